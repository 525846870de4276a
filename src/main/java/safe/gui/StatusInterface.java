package safe.gui;

import javax.swing.SwingConstants;

/**
 * The {@link StatusInterface} class provides methods to
 * show messages in gui interface elements
 */
public interface StatusInterface {
    
    /** Indicates alignment at the left */
    static final int LEFT=SwingConstants.LEFT;
    
    /** Indicates alignment at the center */
    static final int CENTER=SwingConstants.CENTER;
    
    /** Indicates alignment at the right */
    static final int RIGHT=SwingConstants.RIGHT;

    /**
     * Displays a message
     * 
     * @param message the message to be displayed
     */
    public void showStatus(String message);

    /**
     * Displays a message
     * 
     * @param message the message to be displayed
     * @param alignment the alignment for the message
     */
	public void showStatus(String message, int alignment);
}
