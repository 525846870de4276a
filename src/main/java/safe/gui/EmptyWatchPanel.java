/*
 * Fills its area with a vertical split of two empty, bevel-bordered panels, giving a blank
 * placeholder layout.
 */
package safe.gui;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JSplitPane;

public class EmptyWatchPanel extends javax.swing.JPanel
{

    public EmptyWatchPanel()
    {
        javax.swing.JPanel topPanel1 = new javax.swing.JPanel();
        javax.swing.JPanel bottomPanel1 = new javax.swing.JPanel();
        JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, topPanel1, bottomPanel1);

        topPanel1.setBorder(BorderFactory.createCompoundBorder(BorderFactory
            .createLoweredBevelBorder(), BorderFactory.createEmptyBorder(5, 5, 5, 5)));
        bottomPanel1.setBorder(BorderFactory.createCompoundBorder(BorderFactory
            .createLoweredBevelBorder(), BorderFactory.createEmptyBorder(5, 5, 5, 5)));

        setLayout(new BorderLayout());
        // The divider sits 150 pixels from the top, and disabling the split pane keeps the user
        // from dragging it.
        splitPane.setDividerLocation(150);
        splitPane.setEnabled(false);
        add(splitPane, BorderLayout.CENTER);

    }

}
