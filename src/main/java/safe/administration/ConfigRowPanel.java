/*
 * Builds one bordered row of a settings form. The given component is pinned to the top of its
 * cell, and beside it sits either a help box with the given text or an empty panel.
 */
package safe.administration;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;

import safe.common.Configuration;
import safe.gui.HelpBox;
import safe.gui.SplitLayout;

public class ConfigRowPanel extends JPanel {
    public ConfigRowPanel(JComponent component, String helpText) {
        super();
        setBorder(BorderFactory.createCompoundBorder(BorderFactory
            .createLoweredBevelBorder(), BorderFactory
            .createEmptyBorder(5, 5, 5, 5)));
        JPanel componentPanel = new JPanel();
        componentPanel.setLayout(new BorderLayout());
        componentPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 5));
        componentPanel.add(component, BorderLayout.NORTH);
        setLayout(new SplitLayout(99));
        // Both branches add exactly two children in the same order. An empty JPanel fills the
        // second slot when help boxes are disabled or no help text is given.
        if (Configuration.isHelpBoxesEnabled()) {
            add(componentPanel);
            add((helpText != null) ? new HelpBox(helpText)
                : new JPanel());
        } else {
            add(componentPanel);
            add(new JPanel());
        }
    }
}
