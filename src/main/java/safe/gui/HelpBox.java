package safe.gui;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextArea;

import safe.common.Language;

/**
 * Help text looked up by ID, with a More button row shown only when a URL is given.
 */
public class HelpBox extends javax.swing.JPanel
{
    private static final Color textColor = new Color(69, 66, 244);
    private static final Color backColor = new Color(0, 220, 220);
    private JButton moreButton;
    private String moreURL;

    private final void init()
    {
        moreButton = new JButton("More");
        moreURL = null;
    }

    /**
     * This constructor takes a string identifying a localized text.
     * @param helpID The identifier of the help string.
     */
    public HelpBox(String helpID)
    {
        this(helpID, null);
    }

    /**
     * This constructor takes a string identifying a localized text and an URL
     * to more information.
     * @param helpID The identifier of the help string.
     * @param url The URL for furter info.
     */
    public HelpBox(String helpID, String url)
    {
        super();
        init();
        String help = Language.localize(helpID);
        // A null localization is replaced with placeholder text.
        if (help == null)
        {
            help = "(help text missing)";
        }

        moreURL = url;
        JTextArea text = new JTextArea(help);
        text.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        text.setEditable(false);
        // Wraps on word boundaries so long help fits the panel width.
        text.setLineWrap(true);
        text.setWrapStyleWord(true);
        text.setBackground(backColor);
        text.setForeground(textColor);
        // Panel, text area, button row and button share the same colors so the box reads as one
        // block.
        setBackground(backColor);
        setForeground(textColor);
        setLayout(new BorderLayout());
        setBorder(BorderFactory.createCompoundBorder(BorderFactory
            .createMatteBorder(2, 2, 2, 2, textColor), BorderFactory
            .createEmptyBorder()));
        add(text, BorderLayout.CENTER);

        JPanel tmp = new JPanel();
        tmp.setLayout(new BoxLayout(tmp, BoxLayout.X_AXIS));
        tmp.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
        tmp.add(Box.createHorizontalGlue());
        tmp.add(moreButton);
        tmp.setBackground(backColor);
        tmp.setForeground(textColor);
        moreButton.setBackground(backColor);
        moreButton.setForeground(textColor);
        if (moreURL != null)
        {
            add(tmp, BorderLayout.SOUTH);
        }
    }

}
