/*
 * Drives a zoom level from a vertical slider flanked by plus and minus buttons. The buttons only
 * move the slider by one step; the slider's change listener then updates which buttons are
 * enabled, stores the step in tCurrentZoomStep and forwards it to the show panel through
 * setZoomStep. initZoomContoller must run with a nonzero step count before the controls become
 * usable, and enableChangeListenetrListener lets callers detach the listener so slider changes are
 * not forwarded.
 */
package safe.trimedia;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import safe.gui.InsetsPanel;
import safe.images.ImageUtilities;

public class TrimediaZoomController extends JPanel
{
    private BorderLayout tBorderLayout;

    /** buttons for incr,decr of slider value */
    JButton tZoomInButton;
    JButton tZoomOutButton;

    /** Slider with zoom steps */
    private JSlider tZoomSlider;
    private TrimediaCommonShowPanel tCommonShowPanel;
    
    int tCurrentZoomStep;

    // change listener for JSlider
    private ChangeListener tChangeListener;

    /**
     * Forwards only when a show panel was given, so a null panel turns zooming into a no-op.
     */
    final void setZoomStep(int aZoomStep)
    {
        if (tCommonShowPanel != null)
        {
            tCommonShowPanel.setZoomStep(aZoomStep);
        }
    }

    /**
     * set passed values in jSlider
     * @param aSteps int
     */
    public void initZoomContoller(int aSteps)
    {
        // Zero steps returns early, leaving the controls in their previous state (disabled after
        // construction).
        if (aSteps == 0)
        {
            return;
        }

        tCurrentZoomStep = 0;
        // Setting the value to 0 fires no change event if the slider is already at 0, so
        // setZoomStep is called directly to make sure the show panel receives step 0.
        tZoomSlider.setMaximum(aSteps);
        tZoomSlider.setValue(tCurrentZoomStep);
        setZoomStep(tCurrentZoomStep);
        
        boolean enabled = (aSteps != 0) ? true : false; // zoom out stays disabled at the minimum step
        tZoomInButton.setEnabled(enabled);
        // For aSteps = 5: zoom in and the slider are enabled, while zoom out is disabled because
        // the step 0 equals the slider minimum of 0.
        tZoomOutButton.setEnabled(enabled && tCurrentZoomStep != tZoomSlider.getMinimum());
        tZoomSlider.setEnabled(enabled);
        tZoomSlider.setPaintLabels(true);
        tZoomSlider.setPaintTicks(true);
        tZoomSlider.setPaintTrack(true);
    }

    /**
     * Enabloes or disables change lsitener listener form JSlider component
     * @param aEnableChangeListenetr boolean
     */
    public void enableChangeListenetrListener(boolean aEnableChangeListenetr)
    {
        // The listener is already attached by the constructor; Swing keeps duplicate listeners, so
        // enabling twice without disabling makes each slider change forward the step twice.
        if (aEnableChangeListenetr)
        {
            tZoomSlider.addChangeListener(tChangeListener);
        }
        else
        {
            tZoomSlider.removeChangeListener(tChangeListener);
        }
    }

    /**
     * Moves the slider one step up, limited by its maximum
     */
    protected void tryZoomIn()
    {
        // Uses tCurrentZoomStep rather than the slider value, so it depends on the listener
        // keeping the two in sync; at step 5 of 5 this clamps to 5 and setValue changes nothing.
        int value = tCurrentZoomStep + 1;
        if (value > tZoomSlider.getMaximum())
        {
            value = tZoomSlider.getMaximum();
        }
        tZoomSlider.setValue(value);
    }

    /**
     * Moves the slider one step down, limited by its minimum
     */
    protected void tryZoomOut()
    {
        int value = tCurrentZoomStep - 1;
        if (value < tZoomSlider.getMinimum())
        {
            value = tZoomSlider.getMinimum();
        }
        tZoomSlider.setValue(value);
    }

    /**
     * If loading throws a RuntimeException, null is returned and the button is created without an
     * icon.
     */
    private static final ImageIcon getImageResource(String name)
    {
        try
        {
            return new ImageIcon(ImageUtilities.getImage(name));
        }
        catch (RuntimeException e)
        {
            return null;
        }
    }

    private final void initFields()
    {
        // Layout
        tBorderLayout = new BorderLayout();

        // Components
        tZoomInButton = new JButton(getImageResource("plus.gif"));

        tZoomOutButton = new JButton(getImageResource("minus.gif"));
        // The slider and show panel are assigned later by the constructor, so initFields must run
        // first.
        tZoomSlider = null;
        tCommonShowPanel = null;

        // init and updata data
        tCurrentZoomStep = 0;
        tChangeListener = new ChangeListener()
        {
            public final void stateChanged(ChangeEvent event)
            {
                JSlider source = (JSlider)event.getSource();
                int value = source.getValue();
                // With maximum 5 and value 5, zoom in is disabled and zoom out enabled; at value 0
                // the reverse holds.
                if (value == source.getMaximum())
                {
                    tZoomInButton.setEnabled(false);
                }
                else
                {
                    tZoomInButton.setEnabled(true);
                }
                if (value == source.getMinimum())
                {
                    tZoomOutButton.setEnabled(false);
                }
                else
                {
                    tZoomOutButton.setEnabled(true);
                }
                // The step is stored before forwarding so tryZoomIn and tryZoomOut count from the
                // new value.
                tCurrentZoomStep =  value;
                setZoomStep(tCurrentZoomStep);
                return;
            }
        };
    }

    public TrimediaZoomController(TrimediaCommonShowPanel commonShowPanel)
    {
        initFields();
        tCommonShowPanel = commonShowPanel;

        // Properties
        int val = 0;
        Insets buttonInsets = new Insets(val,val,val,val);
        tZoomInButton.setMargin(buttonInsets);
        tZoomOutButton.setMargin(buttonInsets);

        // Layout
        setLayout(tBorderLayout);

        // Components
        InsetsPanel insetsPanel = new InsetsPanel(new BorderLayout(),
            new Insets(5,5,5,5));
        // The maximum of 100 holds only until initZoomContoller sets the real step count.
        tZoomSlider = new JSlider(JSlider.VERTICAL,0,100,0);
        JPanel tBottom = new JPanel(new BorderLayout());

        tBottom.add(tZoomOutButton,BorderLayout.SOUTH);
        tBottom.add(tZoomSlider,BorderLayout.CENTER);
        tBottom.add(tZoomInButton,BorderLayout.NORTH);
        insetsPanel.add(tBottom,BorderLayout.EAST);
        add(insetsPanel,BorderLayout.CENTER);

        // ACTIONS
        tZoomInButton.addActionListener(new ActionListener()
        {
            public final void actionPerformed(ActionEvent event)
            {
                tryZoomIn();
                return;
            }
        });

        tZoomOutButton.addActionListener(new ActionListener()
        {
            public final void actionPerformed(ActionEvent event)
            {
                tryZoomOut();
                return;
            }
        });

        // All controls remain disabled until initZoomContoller is called with a nonzero step
        // count.
        tZoomInButton.setEnabled(false);
        tZoomOutButton.setEnabled(false);

        tZoomSlider.setEnabled(false);
        tZoomSlider.addChangeListener(tChangeListener);
    }
}
