/*
 * Speed control made of a horizontal slider from 0 to 40 with a minus button and a plus button
 * beside it. The buttons move the slider by one step, clamped to the range. Slider changes reach
 * handleSpeedSliderEvent only once a drag ends. That method enables or disables the buttons at the
 * two ends of the range and passes a frame period of 100 * (40 - value) ms to the abstract
 * setSpeedValue. Subclasses implement setSpeedValue to apply that period to playback.
 */
package safe.gui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import safe.common.Language;
import safe.images.ImageUtilities;

/**
 * {@link SpeedControlPanel} represents a speed slider.
 * 
 */
public abstract class SpeedControlPanel extends JPanel {
    private static final int SPEED_SLIDER_MINIMUM = 0; 
    private static final int SPEED_SLIDER_MAXIMUM = 40;
    private static final int SPEED_SLIDER_STEP = 1;
    
    private String tSpeedString;

    JSlider tSpeedSlider;
    JButton tSpeedMinusButton;
    JButton tSpeedPlusButton;
    private ActionListener tActionListener;
    private ChangeListener tChangeListener;
    
	
    /**
     * Sets the current playback speed.
     * 
     * @param period Time (in milliseconds) between two consecutive frames.
     */
    public abstract void setSpeedValue(int period);
    
  
    /**
     * Sets the enabledness of the JSlider and JButtons.
     * 
     * @param enabled true if sliders and buttons are to be enabled, 
     *                false otherwise
     */
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The slider is reset to its maximum on every call, whether enabling or disabling. If the
        // value changes, the change listener runs and may enable the minus button. The button
        // calls that follow run after it, so their state wins.
        tSpeedSlider.setValue(SPEED_SLIDER_MAXIMUM);
        tSpeedSlider.setEnabled(enabled);
        tSpeedPlusButton.setEnabled(enabled);
        tSpeedMinusButton.setEnabled(enabled);
        
        if (enabled) {
            // The explicit call makes sure setSpeedValue(0) and the button states are applied even
            // when the slider was already at its maximum, in which case setValue fires no change
            // event.
            handleSpeedSliderEvent(tSpeedSlider.getMaximum());
        }
    }

    
    /**
     * Handles ActionEvents of the Speed Buttons.
     * 
     * @param up true if the button up is pressed, false otherwise.
     */
    final void handleSpeedButtonEvent(boolean up) {
        int value = tSpeedSlider.getValue();

        if(up) {
            value = value + 1;
        } else {
            value = value - 1;
        }

        // Clamps the stepped value. For example, plus at 40 gives 41, which becomes 40 again, so
        // setValue changes nothing and no event follows.
        if(value >= SPEED_SLIDER_MAXIMUM) {
            value = SPEED_SLIDER_MAXIMUM;
        } else if(value <= SPEED_SLIDER_MINIMUM) {
            value = SPEED_SLIDER_MINIMUM;
        }

        // A real change fires the slider's change listener, which calls handleSpeedSliderEvent, so
        // the buttons do not call it directly.
        tSpeedSlider.setValue(value);
    }

    
    /**
     * Handles Speed Slider change events.
     *
     * @param value The value of the Speed Slider.
     */
    final void handleSpeedSliderEvent(int value) {
		if(value == SPEED_SLIDER_MAXIMUM) {
            tSpeedPlusButton.setEnabled(false);
            tSpeedMinusButton.setEnabled(true);
        } else if(value == SPEED_SLIDER_MINIMUM) {
            tSpeedPlusButton.setEnabled(true);
            tSpeedMinusButton.setEnabled(false);
        } else {
            tSpeedPlusButton.setEnabled(true);
            tSpeedMinusButton.setEnabled(true);
        }

        // A higher slider value gives a shorter period between frames, so playback is faster.
        // Value 40 gives 0 ms, value 20 gives 2000 ms and value 0 gives 4000 ms.
        setSpeedValue(100*(SPEED_SLIDER_MAXIMUM - value));
    }
    

    /**
     * Gets the Image Resource provided by a String.
     *
     * @param imageName Name of the Image.
     *
     * @return Requested Image.
     */
    private static final ImageIcon getImageResource(String imageName) {
        try {
            return new ImageIcon(ImageUtilities.getImage(imageName));
        } catch(RuntimeException rte) {
                // A missing image gives null, and the button is then created with no icon.
                return null;
        }
    }

    
    private final void initialize() {
        this.tSpeedString = Language.localize("cs_ep_4");
        this.tSpeedSlider = new JSlider(JSlider.HORIZONTAL);
        this.tSpeedMinusButton = new JButton(getImageResource("minus.gif"));
        this.tSpeedPlusButton = new JButton(getImageResource("plus.gif"));
        this.tActionListener = new ActionListener() {
            public final void actionPerformed(ActionEvent actevt) {
                Object source = actevt.getSource();

                if(source == tSpeedPlusButton) {
                    handleSpeedButtonEvent(true);
                } else if(source == tSpeedMinusButton) {
                    handleSpeedButtonEvent(false);
                }
            }
        };
        this.tChangeListener = new ChangeListener() {
            public final void stateChanged(ChangeEvent changeevt) {
            	JSlider source = (JSlider) changeevt.getSource();

                // Events fired while the user is still dragging are skipped, so setSpeedValue runs
                // once, when the thumb is released.
                if(!source.getValueIsAdjusting()) {
                    if(source == tSpeedSlider) {
                        handleSpeedSliderEvent(tSpeedSlider.getValue());
                    }
                }
            }
        };
    }
    
    
    /**
     * Instantiates a SpeedControlPanel without a preferred size.
     */
    public SpeedControlPanel() {
        this(null);
    }
    
    /**
     * Instantiates a SpeedControlPanel of the given size.
     *
     * @param dim Preferred Size of the Speed Slider.
     */
    public SpeedControlPanel(Dimension dim) {
    	super();
    	initialize();

        setLayout(new BorderLayout());

        JPanel panel = new JPanel(new BorderLayout());

        Insets insets = new Insets(0, 0, 0, 0);
        tSpeedMinusButton.setMargin(insets);
        tSpeedPlusButton.setMargin(insets);
        tSpeedMinusButton.addActionListener(tActionListener);
        tSpeedPlusButton.addActionListener(tActionListener);

        tSpeedSlider.setMinimum(SPEED_SLIDER_MINIMUM);
        tSpeedSlider.setMaximum(SPEED_SLIDER_MAXIMUM);
        // A major spacing equal to the maximum puts major ticks only at 0 and 40. The minor ticks
        // fall at 0, 8, 16, 24, 32 and 40.
        tSpeedSlider.setMajorTickSpacing(SPEED_SLIDER_MAXIMUM);
        tSpeedSlider.setMinorTickSpacing(8);
        tSpeedSlider.setPaintTicks(true);
        // The start value is set before the listener is attached, so construction does not call
        // setSpeedValue. The period is first applied by setEnabled(true) or by the user.
        tSpeedSlider.setValue(SPEED_SLIDER_MAXIMUM/2);
        tSpeedSlider.addChangeListener(this.tChangeListener);

        JPanel panelSpeedMinus = new JPanel();
        panelSpeedMinus.add(tSpeedMinusButton);
        panel.add(panelSpeedMinus, BorderLayout.WEST);

        panel.add(tSpeedSlider, BorderLayout.CENTER);

        JPanel panelSpeedPlus = new JPanel();
        panelSpeedPlus.add(tSpeedPlusButton);
        panel.add(panelSpeedPlus, BorderLayout.EAST);

        // With a null dim, as passed by the no-argument constructor, the layout decides the
        // preferred size.
        if(dim != null) {
            this.setPreferredSize(dim);
        }

        add(panel, BorderLayout.NORTH);

        this.setBorder(BorderFactory.createTitledBorder(
                BorderFactory.createEtchedBorder(), tSpeedString));
    }
}
