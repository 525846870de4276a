/*
 * Shows two stacked check boxes that forward their states to the subclass. Each change of the
 * horizontal or vertical box calls setFlipHorizontally or setFlipVertically with that box's new
 * state. setEnabled also switches both boxes and clears them whenever the panel is enabled.
 */
package safe.gui;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.ItemSelectable;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

import safe.common.Language;

public abstract class FlipControlPanel extends JPanel
{
    private String tFlipString;
    JCheckBox tFlipHorizontallyCheckBox;
    JCheckBox tFlipVerticallyCheckBox;
    private ItemListener tItemListener;

    /**
     * Enabling clears both boxes. Clearing a checked box fires the item listener, so the subclass
     * receives false for each flip that was on. Disabling only greys the boxes out and keeps their
     * states.
     */
    public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);

        tFlipHorizontallyCheckBox.setEnabled(enabled);
        tFlipVerticallyCheckBox.setEnabled(enabled);

        if (enabled)
        {
            tFlipHorizontallyCheckBox.setSelected(false);
            tFlipVerticallyCheckBox.setSelected(false);
        }
    }

    public abstract void setFlipVertically(boolean flip);

    public abstract void setFlipHorizontally(boolean flip);

    private final void init()
    {
        tFlipString = Language.localize("cs_ep_5");
        tFlipHorizontallyCheckBox = new JCheckBox(Language.localize("cs_ep_6"));
        tFlipVerticallyCheckBox = new JCheckBox(Language.localize("cs_ep_7"));
        tItemListener = new ItemListener()
        {
            public final void itemStateChanged(ItemEvent e)
            {
                // Item events arrive on both check and uncheck, and passing isSelected() hands the
                // box's current state to the subclass each time.
                ItemSelectable selectable = e.getItemSelectable();
                if (selectable == tFlipHorizontallyCheckBox)
                {
                    setFlipHorizontally(tFlipHorizontallyCheckBox.isSelected());
                }
                else if (selectable == tFlipVerticallyCheckBox)
                {
                    setFlipVertically(tFlipVerticallyCheckBox.isSelected());
                }
            }
        };
    }

    public FlipControlPanel()
    {
        this(null);
    }

    /**
     * A null dimension keeps the default preferred size. The two-row grid puts the horizontal box
     * above the vertical one.
     */
    public FlipControlPanel(Dimension d)
    {
        super();
        init();
        if (d != null)
        {
            setPreferredSize(d);
        }
        setLayout(new GridLayout(2, 1));
        tFlipHorizontallyCheckBox.addItemListener(tItemListener);
        tFlipVerticallyCheckBox.addItemListener(tItemListener);
        add(tFlipHorizontallyCheckBox);
        add(tFlipVerticallyCheckBox);
        setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), ""));
    }

}
