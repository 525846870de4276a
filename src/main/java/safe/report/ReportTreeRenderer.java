package safe.report;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

import safe.images.ImageUtilities;

/**
 * This class is used for rendering the report tree nodes as JLabels
 * which can have icons on them.
 */
class ReportTreeRenderer extends DefaultTreeCellRenderer
{
	private ImageIcon tFolderIcon;
	private ImageIcon tDataIcon;
	
	/**
	 * get cell render component
	 */
	public Component getTreeCellRendererComponent (JTree tree, Object value, boolean sel, boolean expanded,
											  boolean leaf, int row, boolean hasFocus)
	{
		// The superclass sets the default text, icon and colours first; the lines below only
		// override icon and text.
		super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
		
		DefaultMutableTreeNode node = (DefaultMutableTreeNode)value;
		Object nodeObj = node.getUserObject();
		
		// Convertable data gets the data icon, everything else the folder icon
		if (nodeObj != null) {
			if (nodeObj instanceof String) {
				setIcon(tFolderIcon);
			}
			if (nodeObj instanceof FileTester) {
				FileTester tester = (FileTester)nodeObj;
				if (tester.isConverable()) {
					setIcon(tDataIcon);
				} else {
					setIcon(tFolderIcon);
				}
			}
			String displayName = nodeObj.toString();
			setText(displayName);
		}
		return this;
	}
	
	private final void initialize ()
	{
		tFolderIcon = new ImageIcon(ImageUtilities.getImage("folder.gif"));
		tDataIcon = new ImageIcon(ImageUtilities.getImage("data.gif"));
	}
	
	public ReportTreeRenderer() {
		super();
		initialize();
	}
}
