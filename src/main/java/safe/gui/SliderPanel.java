package safe.gui;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.TimeZone;

import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import safe.common.AbstractVideoPanel;
import safe.common.Debug;

/**
 * {@link SliderPanel} provides basic functionality for a horizontal slider to control an
 * event based video. It translates the slider position into a position within
 * a video, that is the elapsed time since the start of the event.
 * Duties of the slider:
 * 
 *  - map the slider position to an elapsed time of an event
 *  - communicate with listeners which use the elapsed time information
 */
public abstract class SliderPanel extends JPanel {
	/**
	 * The maximum used when a slider does not refer to an actual media item
	 */
	public static final int MAX_PERCENT_VALUE = 100;
    
    /**
     * Date format used within Slider Panels
     */
    protected static DateFormat tDateFormat = DateFormat.getDateTimeInstance();
    
    static {
        // All slider panels share this one formatter, so times are always shown in GMT regardless
        // of the local time zone.
        tDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
    }
    
    // time in ms that must pass after user input on slider
    // before actual action is performed
    private static final int SLIDER_DELAY = 1500;
        
	/**
	 * A set containing all video panels that shall be informed whenever the
	 * slider changes its position
	 */
	private transient Set<AbstractVideoPanel> tListeners;

	/** The displayed slider */
	private JSlider tSlider;

	/**
	 * The timer that tracks the last change of the sliders value and ensures a
	 * certain delay until the listeners are notified
	 */
	private Timer tSliderTimer;

	/** A label that displays info messages */
	private ColoredLabel tInfoLabel;

	/**
	 * True if the slider's range stands for a percentaged range. False if it
	 * stands for a limited time interval
	 */
	private boolean tPercentFlag;

	/**
	 * True if the slider has been changed by the listeners itself. If so, the
	 * SliderPanel will not inform the listeners of the changes since it was the
	 * one to cause them
	 */
	private boolean tActiveFlag;

	/**
	 * True if the slider has been controlled by the user. If so, the
	 * SliderPanel will inform the listeners of the changes, since it was he one
	 * to cause them
	 */
	private boolean tUserActiveFlag;

	/**
	 * A listener that is called when the {@link #tSliderTimer} runs out
	 */
	private ActionListener tSliderActionListener;

	/**
	 * Enables or disables the slider. If no media is available for this time,
	 * so probably the slider should be disabled
	 * 
	 * @param enabled
	 *            if false resets the slider minimum to zero, maximum to 100 and
	 *            the slider's value to 50 and disables it
	 */
	public void enableSlider(boolean enabled) {
		showInfoMessage("");

		if (enabled) {
			tSlider.setEnabled(true);
		} else {
			// The disabled state always shows the middle of a 0 to 100 range, e.g. value 50.
			tActiveFlag = true;
			tSlider.setMinimum(0);
			tActiveFlag = true;
			tSlider.setMaximum(MAX_PERCENT_VALUE);
			tActiveFlag = true;
			tSlider.setValue((MAX_PERCENT_VALUE/2));
			tSlider.setEnabled(false);
		}

		// reset active flags
		tActiveFlag = enabled;
		// When enabling, the next change event on the slider is swallowed and only clears
		// tActiveFlag. Only a later change stops the listeners and starts the timer.
		tUserActiveFlag = false;
	}

	/**
	 * Adds a new listener for slider actions
	 * 
	 * @param listener
	 *            the listener to add
	 */
	public void addListener(AbstractVideoPanel listener) {
	    // A listener already in the set is not added again, so it is notified once.
	    this.tListeners.add(listener);
	}

	
	/**
	 * Removes the given listener for slider actions
	 * 
	 * @param listener
	 *            the listener to remove
	 * @return true, if the listener could be removed
	 */
	public boolean removeListener(AbstractVideoPanel listener) {
        return this.tListeners.remove(listener);
	}

	
	public void setPercentFlag(boolean percentFlag) {
		tPercentFlag = percentFlag;
	}

	
	/**
	 * True if the slider's range stands for a percentaged range. False if it
	 * stands for a limited time interval
	 * <p>
	 * <b>Comment:</b> Maybe this property is redundant to the associated
	 * {@link AbstractVideoPanel}
	 * </p>
	 * 
	 * @return see above comment
	 */
	public boolean getPercentFlag() {
		return tPercentFlag;
	}

	
	public void setActiveFlag(boolean activeFlag) {
		tActiveFlag = activeFlag;
	}

	
	/**
	 * True if the slider has been changed only by the media. If so, the
	 * SliderPanel will not inform the listeners of the changes, since it was
	 * they who has originally changed the slider's position
	 * 
	 * @return see above explanation
	 */
	public boolean getActiveFlag() {
		return tActiveFlag;
	}

	
	public void setUserActiveFlag(boolean activeFlag) {
		tUserActiveFlag = activeFlag;
	}

	
	/**
	 * True if the slider has been controlled by the user. If so, the
	 * SliderPanel will inform the listeners of the changes, since it was he one
	 * to cause them
	 * 
	 * @return see above explanation
	 */
	public boolean getUserActiveFlag() {
		return tUserActiveFlag;
	}

	
	public void setSliderMinimum(int min) {
		tSlider.setMinimum(min);
	}

	
	public int getSliderMinimum() {
		return tSlider.getMinimum();
	}

	
	public void setSliderMaximum(int max) {
		tSlider.setMaximum(max);
	}

	
	public int getSliderMaximum() {
		return tSlider.getMaximum();
	}

	
	public void setSliderValue(int pos) {
		tSlider.setValue(pos);
	}

	
	/**
	 * Returns the value of the slider
	 * 
	 * @return the value of the slider
	 */
	public int getSliderValue() {
		return tSlider.getValue();
	}

	
	/**
	 * Shows the time represented by the current position of the slider time
	 */
	protected void showSliderTime() {
		// calculateCurrentDate may return null; the label is then cleared instead of formatted.
		Date timestamp = this.calculateCurrentDate();
		if (timestamp == null) {
			showInfoMessage("");
		} else {
			showInfoMessage(tDateFormat.format(timestamp));
		}
	}

	
	/**
	 * Displays the given message in the tInfoLabel
	 * 
	 * @param message
	 *            the message to display
	 */
	public void showInfoMessage(String message) {
		tInfoLabel.setText(message);
	}

    /**
     * Returns the time represented by this {@link SliderPanel}'s position. 
     * 
     * @return the time represented by this {@link SliderPanel}'s position
     */
    public abstract Date calculateCurrentDate();

	/**
	 * Lets all listeners set their frame position to that represented by the
	 * current slider position.
	 */
	final void informSetPositionByTime() {
		// The date is passed to every listener as is, even when it is null.
		Date setDate = this.calculateCurrentDate();

		showInfoMessage("");

		for(AbstractVideoPanel listener : this.tListeners) {
			// A null entry in the set is skipped rather than called.
			if(listener != null) {
			    listener.showFrameBySystemTime(setDate);
			}
	    }
		
		//reset flag
		tUserActiveFlag = false;
	}

	/**
	 * informs the tListener that the media they represent shall be stopped
	 */
	private final void informStop() {
		// Called on every user-driven change, so playback stops as soon as the slider moves, long
		// before the new position is applied.
		for(AbstractVideoPanel listener : this.tListeners) {
			if(listener != null) {
			    listener.videoStop();
			}
	    }
	}

    private static final void debug(Object debugMessage) {
        Debug.debug(SliderPanel.class, debugMessage);
    }

    private final void initialize() {
		this.tListeners = new HashSet<AbstractVideoPanel>();
		this.tSlider = new JSlider(JSlider.HORIZONTAL);
		this.tSliderTimer = null;
		this.tInfoLabel = new ColoredLabel("", Color.black, Color.red,
                SwingConstants.CENTER);
		this.tPercentFlag = false;
		this.tActiveFlag = false;
		this.tUserActiveFlag = false;
		this.tSliderActionListener = new ActionListener() {
            public final void actionPerformed(ActionEvent actevt) {
            	// A Swing timer fires on the event dispatch thread, so listeners are updated on
            	// the GUI thread.
            	informSetPositionByTime();
            }
		};
	}


	/**
	 * Constructs an instance of {@link SliderPanel}
	 */
	public SliderPanel() {
		super();
		
        initialize();

        setLayout(new GridLayout(2, 1));
		add(this.tInfoLabel);
		add(this.tSlider);
		
		// initialize slider
		enableSlider(false);
		
		//set up timer that listens during slider movement and 
		//notifies listeners after user has finished sliding for a certain time
		tSliderTimer = new Timer(SLIDER_DELAY, this.tSliderActionListener);
		// One-shot: each restart produces a single notification.
		tSliderTimer.setRepeats(false);
		
		//add change event handler
		tSlider.addChangeListener(new ChangeListener() {
            // The change listener is attached only after the timer exists. The events caused by
            // enableSlider(false) above reach no handler.
            public final void stateChanged(ChangeEvent changeevt) {
                // A true tActiveFlag marks a change made by code, not the user. It suppresses
                // exactly one change event and is cleared below.
                if(!tActiveFlag) {
                	//stop all listeners
                	informStop();
                	
                	//reset flag for user control
                	tUserActiveFlag = true;
                	
                	//start slider timer
                	tSliderTimer.stop();
                	// Stop then start restarts the full 1500 ms delay, so listeners are told the
                	// position only once the slider has stayed still that long.
                	tSliderTimer.start();
                	
                	//update displayed timestamp
                	showSliderTime();
                } else {
					tActiveFlag = false;
				}
            }
        });
	}



}
