/*
 * Renders local data tree nodes using each node's DatabaseEntry: its own icon and its name as the
 * label. The default renderer first applies the usual look for the selection, expansion and leaf
 * state. Nodes whose user object is not a DatabaseEntry keep that default rendering.
 */
package safe.localdata;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

import safe.database.DatabaseEntry;

class LocalDataTreeRenderer extends DefaultTreeCellRenderer {
    
    
    public Component getTreeCellRendererComponent(
                        JTree tree,
                        Object value,
                        boolean sel,
                        boolean expanded,
                        boolean leaf,
                        int row,
                        boolean hasFocus) {
        
        // Called first so colors, default icons and the node's text are set before the entry's
        // values replace them.
        super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
        
        // The cast assumes every value in the tree is a DefaultMutableTreeNode.
        DefaultMutableTreeNode aNode = (DefaultMutableTreeNode)value;
        Object aObj = aNode.getUserObject();

        if (aObj != null && aObj instanceof DatabaseEntry) {
            
            try {
                DatabaseEntry aEntry = (DatabaseEntry)aObj;
                
                ImageIcon aIcon = aEntry.getIcon();
                
                // An entry without an icon keeps the default folder or leaf icon.
                if (aIcon != null) {
                    
                    setIcon(aIcon);
                }
                
                // Any exception while reading the entry ends the override and leaves whatever was
                // set so far.
                setText(aEntry.getName());
            } catch (Exception e) {}
        }
    
        return this;
    } // getTreeCellRendererComponent()
    
    /**
     * Creates a new instance of LocalDataTreeRenderer
     */
    public LocalDataTreeRenderer() {
    } // LocalDataTreeRenderer()
} // class LocalDataTreeRenderer
