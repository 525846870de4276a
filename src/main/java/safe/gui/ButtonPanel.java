/*
 * Lays out buttons left to right in a raised, padded strip and hands every button click to the
 * subclass through buttonPressed. The horizontal glue added in the constructor pushes the buttons
 * toward the right end, and a 10-pixel gap goes between buttons but not before the first.
 */
package safe.gui;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;

public abstract class ButtonPanel extends javax.swing.JPanel
{
    private boolean separator;
    private ActionListener buttonListener;

    /**
     * The first button gets no gap because separator stays false until a button goes through here.
     * The constructor's glue is a plain Component, so it uses the inherited add(Component) and
     * never sets the flag.
     */
    public void add(JButton button)
    {
        if (separator)
        {
            super.add(Box.createRigidArea(new Dimension(10, 10)));
        }

        super.add(button);
        button.addActionListener(buttonListener);
        separator = true;
    }

    public abstract void buttonPressed(JButton button);

    private final void init()
    {
        separator = false;
        buttonListener = new ActionListener()
        {
            public final void actionPerformed(ActionEvent e)
            {
                // The shared listener is only ever attached to buttons by add, but the check keeps
                // the cast from failing.
                if (e.getSource() instanceof JButton)
                {
                    buttonPressed((JButton) e.getSource());
                }
            }
        };
    }

    public ButtonPanel()
    {
        init();
        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        setBorder(BorderFactory.createCompoundBorder(BorderFactory.createRaisedBevelBorder(),
            BorderFactory.createEmptyBorder(5, 5, 5, 5)));
        add(Box.createHorizontalGlue());
    }
}
