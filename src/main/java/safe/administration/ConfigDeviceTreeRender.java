/*
 * Tree cell renderer that first applies the default look. For nodes holding a ConfigurationPanel
 * it then replaces the icon and text with those of the entry the panel returns from getChanges, so
 * the tree shows names as currently edited rather than as stored.
 */
package safe.administration;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

import safe.database.DatabaseEntry;

public class ConfigDeviceTreeRender extends DefaultTreeCellRenderer {
    public ConfigDeviceTreeRender() {
        super();
    }

    public Component getTreeCellRendererComponent(JTree tree,
                                                  Object value, boolean selected, boolean expanded,
                                                  boolean leaf, int row, boolean hasFocus) {
        super.getTreeCellRendererComponent(tree, value,
            selected, expanded, leaf, row,
            hasFocus);
        // Assumes every node is a DefaultMutableTreeNode; the root's string user object fails the
        // instanceof test and keeps the default rendering.
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
        Object userObject = node.getUserObject();
        if ((userObject != null) && userObject instanceof ConfigurationPanel) {
            try {
                // getChanges is called on every repaint. If it throws or returns null, the default
                // text and icon from the superclass call stay in place.
                DatabaseEntry entry = ((ConfigurationPanel) userObject).getChanges();
                if (entry != null) {
                    setIcon(entry.getIcon());
                    setText(entry.getName());
                }
            } catch (Exception exception) {
            }
        }
        return this;
    }
}
