/*
 * Provides the zoom slider and the minus and plus buttons, which subclasses turn into a zoom
 * factor through setZoomValue. The buttons step the slider by one within 10..40. The slider's
 * change listener reacts only once dragging has ended. handleZoomSliderEvent then enables the
 * buttons to match the position and passes value / 10 as the zoom. setEnabled resets the zoom to
 * the minimum whenever the panel is enabled or disabled.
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
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import safe.common.Language;
import safe.images.ImageUtilities;

/**
 * The base for panels designed for controling zoom.
 * 
 */
public abstract class ZoomControlPanel extends JPanel
{
	/**
	 * Slider units are tenths of zoom: 10 is 1.0x and 40 is 4.0x.
	 */
	private static final int ZOOM_SLIDER_MINIMUM = 10;
	private static final int ZOOM_SLIDER_MAXIMUM = 40;
	private static final int ZOOM_SLIDER_STEP = 1;

	private String tZoomString;
	private ActionListener tActionListener;
	private ChangeListener tChangeListener;

	JSlider tZoomSlider;
	/** The zoom out button. */
	JButton tZoomMinusButton;
	/** The zoom in button. */
	JButton tZoomPlusButton;
	
	
	public abstract void setZoomValue(float pZoomValue);
	
	public void setEnabled(boolean pFlag)
	{
		super.setEnabled(pFlag);
		// Enabling or disabling always resets the zoom to the minimum slider position. This comes
		// first, because the change event it fires enables the plus button.
		tZoomSlider.setValue(ZOOM_SLIDER_MINIMUM);
		tZoomMinusButton.setEnabled(pFlag);
		tZoomPlusButton.setEnabled(pFlag);
		tZoomSlider.setEnabled(pFlag);
		// Called directly for two reasons: setValue fires no change event when the value was
		// already the minimum, and both buttons were just set to pFlag. This call disables minus
		// again and passes a zoom of 1.0.
		if(pFlag)
			handleZoomSliderEvent(tZoomSlider.getMinimum());
	}
	
	final void handleZoomButtonEvent(boolean pZoomIn)
	{
		int currentValue = tZoomSlider.getValue();
		if(pZoomIn)
		{
			currentValue += ZOOM_SLIDER_STEP;
		}
		else
		{
			currentValue -= ZOOM_SLIDER_STEP;
		}
		// Clamps to the range: at 40, plus gives 41, which is held at 40; setValue then changes
		// nothing and no event follows.
		if(currentValue >= ZOOM_SLIDER_MAXIMUM)
		{
			currentValue = ZOOM_SLIDER_MAXIMUM;
		}
		else if(currentValue <= ZOOM_SLIDER_MINIMUM)
		{
			currentValue = ZOOM_SLIDER_MINIMUM;
		}
		// The zoom is not applied here; the slider's change listener calls handleZoomSliderEvent.
		tZoomSlider.setValue(currentValue);
	}

	final void handleZoomSliderEvent(int sliderValue)
	{
		if (sliderValue == ZOOM_SLIDER_MAXIMUM)
		{
			tZoomPlusButton.setEnabled(false);
			tZoomMinusButton.setEnabled(true);
		} 
		else if (sliderValue == ZOOM_SLIDER_MINIMUM)
		{
			tZoomPlusButton.setEnabled(true);
			tZoomMinusButton.setEnabled(false);
		} 
		else
		{
			tZoomPlusButton.setEnabled(true);
			tZoomMinusButton.setEnabled(true);
		}
		float zoomValue = 1.0f;
		if (sliderValue != ZOOM_SLIDER_MINIMUM)
		{
			// Example: slider 15 gives 1.5 and 40 gives 4.0; the minimum, 10, also yields 1.0
			// through the default.
			zoomValue = ((float) sliderValue / 10.0f);
		}
		setZoomValue(zoomValue);
	}

	
	private final static ImageIcon getImageResource(String filename)
	{
		try
		{
			// If loading fails, the icon is null and the button is built without an image.
			return new ImageIcon(ImageUtilities.getImage(filename));
		}
		catch(RuntimeException e)
		{
			return null;
		}
	}
	private void initFields()
	{
		tZoomString = Language.localize("cs_ep_3");
		tZoomSlider = new JSlider(SwingConstants.HORIZONTAL);
		tZoomMinusButton = new JButton(getImageResource("minus.gif"));
		tZoomPlusButton = new JButton(getImageResource("plus.gif"));
		
		tActionListener = new ActionListener()
		{
			public final void actionPerformed(ActionEvent e)
			{
				Object source = e.getSource();
				if (source == tZoomPlusButton)
				{
					handleZoomButtonEvent(true);
				} 
				else if (source == tZoomMinusButton)
				{
					handleZoomButtonEvent(false);
				}
			}
		};
		tChangeListener = new ChangeListener()
		{
			public final void stateChanged(ChangeEvent e)
			{
				JSlider slider = (JSlider) e.getSource();
				// Events are ignored while the knob is still being dragged, so the zoom is applied
				// once, on release.
				if ((!slider.getValueIsAdjusting()) && (slider == tZoomSlider)) 
				{
					handleZoomSliderEvent(tZoomSlider.getValue());
				}
			}
		};
	}
	
	public ZoomControlPanel()
	{
		// No preferred size is forced.
		this(null);
	}
	/**
	 * @param pDimension A default preferred dimension. If null, the preferred
	 * size is set automatically.
	 */
	public ZoomControlPanel(Dimension pDimension)
	{
		super();
		initFields();
		setLayout(new BorderLayout()); 
		// Create a zoom panel.
		Insets buttonMargin = new Insets(0, 0, 0, 0);
		JPanel zoomPanel = new JPanel(new BorderLayout());

		tZoomMinusButton.setMargin(buttonMargin);
		tZoomPlusButton.setMargin(buttonMargin);
		tZoomMinusButton.addActionListener(tActionListener);
		tZoomPlusButton.addActionListener(tActionListener);

		tZoomSlider.setMinimum(ZOOM_SLIDER_MINIMUM);
		tZoomSlider.setMaximum(ZOOM_SLIDER_MAXIMUM);
		// Major ticks every 40 units, minor ticks every 10.
		tZoomSlider.setMajorTickSpacing(40);
		tZoomSlider.setMinorTickSpacing(ZOOM_SLIDER_MINIMUM);
		tZoomSlider.setPaintTicks(true);
		// The initial value 15 is set before the listener is attached, so construction never calls
		// setZoomValue.
		tZoomSlider.setValue(15);
		tZoomSlider.addChangeListener(tChangeListener);

		JPanel minusPanel = new JPanel();
		minusPanel.add(tZoomMinusButton);
		zoomPanel.add(minusPanel, BorderLayout.WEST);
		zoomPanel.add(tZoomSlider, BorderLayout.CENTER);
		JPanel plusPanel = new JPanel();
		plusPanel.add(tZoomPlusButton);
		zoomPanel.add(plusPanel, BorderLayout.EAST);
		
		if(pDimension != null)
		{
			setPreferredSize(pDimension);
		}
		add(zoomPanel,BorderLayout.NORTH);
		// The border title is the localized tZoomString.
		setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), tZoomString));
	}
}
