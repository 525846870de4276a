/*
 * Owns four localized buttons for start mark, end mark, full mark and position, and each button's
 * click calls the matching abstract method. The getControlPanel methods build bordered grids out
 * of these same four button objects rather than copies. A Swing component has only one parent, so
 * adding a button to a new panel takes it out of any panel built earlier. Each builder also
 * overwrites the margins of the buttons it uses, so the last panel built decides their look. The
 * enable setters and the getters work on the same shared buttons.
 */
package safe.gui;

import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;

import safe.common.Language;
import safe.images.ImageUtilities;

public abstract class FunctionKeyBoard extends JPanel
{
    private JButton tSetStartMarkButton;
    private JButton tSetEndMarkButton;
    private JButton tSetFullMarkButton;
    private JButton tSetPositionButton;

    /**
     * These getters return the live buttons held by this object, so a caller's changes show in
     * every panel that holds them.
     */
    public JButton getSetStartMarkButton()
    {
        return tSetStartMarkButton;
    }

    public JButton getSetEndMarkButton()
    {
        return tSetEndMarkButton;
    }

    public JButton getSetFullMarkButton()
    {
        return tSetFullMarkButton;
    }

    public JButton getSetPositionButton()
    {
        return tSetPositionButton;
    }


    /**
     * Holds only the position button, wrapped in an InsetsPanel with a one-cell grid and 2-pixel
     * Insets. Its margin is set to zero.
     */
    public JPanel getControlPanel1v1()
    {
        JPanel panel = new JPanel(new GridLayout(1, 1, 10, 10));
        Insets buttonInsets = new Insets(0, 0, 0, 0);
        Insets panelInsets = new Insets(2, 2, 2, 2);

        InsetsPanel setPositionPanel = new InsetsPanel(new GridLayout(1, 1),
            panelInsets);

        tSetPositionButton.setMargin(buttonInsets);

        setPositionPanel.add(tSetPositionButton);

        panel.add(setPositionPanel);

        panel.setBorder(BorderFactory.createTitledBorder(
            BorderFactory.createEtchedBorder(), ""));

        return panel;
    }

    public JPanel getControlPanel2v1()
    {
        // Three rows with 10-pixel gaps, holding start, end and full mark in that order, each
        // button with a zero margin.
        JPanel panel = new JPanel(new GridLayout(3, 1, 10, 10));
        Insets buttonInsets = new Insets(0, 0, 0, 0);
        Insets panelInsets = new Insets(2, 2, 2, 2);

        InsetsPanel setStartMarkPanel = new InsetsPanel(new GridLayout(1, 1),
            panelInsets);
        InsetsPanel setEndMarkPanel = new InsetsPanel(new GridLayout(1, 1),
            panelInsets);
        InsetsPanel setFullMarkPanel = new InsetsPanel(new GridLayout(1, 1),
            panelInsets);

        tSetStartMarkButton.setMargin(buttonInsets);
        tSetEndMarkButton.setMargin(buttonInsets);
        tSetFullMarkButton.setMargin(buttonInsets);

        setStartMarkPanel.add(tSetStartMarkButton);
        setEndMarkPanel.add(tSetEndMarkButton);
        setFullMarkPanel.add(tSetFullMarkButton);

        panel.add(setStartMarkPanel);
        panel.add(setEndMarkPanel);
        panel.add(setFullMarkPanel);

        panel.setBorder(BorderFactory.createTitledBorder(
            BorderFactory.createEtchedBorder(), ""));

        return panel;
    }

    public JPanel getControlPanel1v2()
    {
        // Two rows with no gaps, holding start and end mark. Their margins become 5 pixels above
        // and below.
        JPanel panel = new JPanel(new GridLayout(2, 1, 0, 0));
        Insets buttonInsets = new Insets(5, 0, 5, 0);

        InsetsPanel setStartMarkPanel = new InsetsPanel(new GridLayout(1, 1),
            new Insets(2, 2, 2, 2));
        InsetsPanel setEndMarkPanel = new InsetsPanel(new GridLayout(1, 1),
            new Insets(2, 2, 2, 2));

        tSetStartMarkButton.setMargin(buttonInsets);
        tSetEndMarkButton.setMargin(buttonInsets);

        setStartMarkPanel.add(tSetStartMarkButton);
        setEndMarkPanel.add(tSetEndMarkButton);

        panel.add(setStartMarkPanel);
        panel.add(setEndMarkPanel);

        panel.setBorder(BorderFactory.createTitledBorder(
            BorderFactory.createEtchedBorder(), ""));

        return panel;
    }

    public JPanel getControlPanel2v2()
    {
        JPanel panel = new JPanel(new GridLayout(2, 1, 0, 0));
        Insets buttonInsets = new Insets(5, 0, 5, 0);

        InsetsPanel setStartMarkPanel = new InsetsPanel(new GridLayout(1, 1),
            new Insets(2, 2, 2, 2));
        InsetsPanel setEndMarkPanel = new InsetsPanel(new GridLayout(1, 1),
            new Insets(2, 2, 2, 2));

        // Despite the local names, these two panels hold the position button and the full mark
        // button, each with a 5-pixel top and bottom margin.
        tSetPositionButton.setMargin(buttonInsets);
        tSetFullMarkButton.setMargin(buttonInsets);

        setStartMarkPanel.add(tSetPositionButton);
        setEndMarkPanel.add(tSetFullMarkButton);

        panel.add(setStartMarkPanel);
        panel.add(setEndMarkPanel);

        panel.setBorder(BorderFactory.createTitledBorder(
            BorderFactory.createEtchedBorder(), ""));

        return panel;
    }

    public abstract void setStartMark();

    public abstract void setEndMark();

    public abstract void setFullMark();

    public abstract void setPosition();

    /**
     * These setters only switch the buttons. A disabled JButton fires no action events, so the
     * matching abstract method is not called while it is off.
     */
    public void setStartMarkButtonEnabled(boolean enabled)
    {
        tSetStartMarkButton.setEnabled(enabled);
    }

    public void setEndMarkButtonEnabled(boolean enabled)
    {
        tSetEndMarkButton.setEnabled(enabled);
    }

    public void setFullMarkButtonEnabled(boolean enabled)
    {
        tSetFullMarkButton.setEnabled(enabled);
    }

    public void setPositionButtonEnabled(boolean enabled)
    {
        tSetPositionButton.setEnabled(enabled);
    }

    private final static ImageIcon getImageResource(String path)
    {
        try
        {
            return new ImageIcon(ImageUtilities.getImage(path));
        }
        catch (RuntimeException e)
        {
            return null;
        }
    }

    private final void init()
    {
        tSetStartMarkButton = new JButton(Language.localize("gui_func_keyboard_1"));
        tSetEndMarkButton = new JButton(Language.localize("gui_func_keyboard_2"));
        tSetFullMarkButton = new JButton(Language.localize("gui_func_keyboard_3"));
        tSetPositionButton = new JButton(Language.localize("gui_func_keyboard_4"));
    }

    /**
     * The 10-pixel top and bottom margins set here last only until one of the getControlPanel
     * methods resets them.
     */
    public FunctionKeyBoard()
    {
        super();
        init();
        Insets buttonInsets = new Insets(10, 0, 10, 0);
        tSetStartMarkButton.setMargin(buttonInsets);
        tSetEndMarkButton.setMargin(buttonInsets);
        tSetFullMarkButton.setMargin(buttonInsets);
        tSetPositionButton.setMargin(buttonInsets);

        // Each listener calls its abstract method with no details of the event, so subclasses
        // learn only which button was pressed.
        tSetStartMarkButton.addActionListener(new ActionListener()
        {
            public final void actionPerformed(ActionEvent e)
            {
                setStartMark();
            }
        });

        tSetEndMarkButton.addActionListener(new ActionListener()
        {
            public final void actionPerformed(ActionEvent e)
            {
                setEndMark();
            }
        });

        tSetFullMarkButton.addActionListener(new ActionListener()
        {
            public final void actionPerformed(ActionEvent e)
            {
                setFullMark();
            }
        });

        tSetPositionButton.addActionListener(new ActionListener()
        {
            public final void actionPerformed(ActionEvent e)
            {
                setPosition();
            }
        });
    }

}
