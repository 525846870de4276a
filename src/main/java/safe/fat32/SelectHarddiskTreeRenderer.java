/*
 * Draws each node of the disk tree with an icon and label picked by the node's user object: disks
 * show their root directory path, partitions change icon with their expanded state and cameras
 * with their selection state. The icons are loaded once in a static block; an image that is
 * missing or fails to load leaves its icon null, so that node shows no icon.
 */
package safe.fat32;

import java.awt.Component;
import java.awt.Image;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

import safe.common.Camera;
import safe.images.ImageUtilities;

class SelectHarddiskTreeRenderer extends DefaultTreeCellRenderer {
	
	private static ImageIcon tHarddiskOnIcon = null;
	private static ImageIcon tHarddiskOffIcon = null;
	private static ImageIcon tPartitionOnIcon = null;
	private static ImageIcon tPartitionOffIcon = null;
	private static ImageIcon tCameraOnIcon = null;
	private static ImageIcon tCameraOffIcon = null;

	static {
		try {
			SelectHarddiskTreeRenderer.tHarddiskOnIcon = getImageResource("ConvisionHD.gif");
			SelectHarddiskTreeRenderer.tHarddiskOffIcon = getImageResource("ConvisionHD.gif");
			SelectHarddiskTreeRenderer.tPartitionOnIcon = getImageResource("partition_on.gif");
			SelectHarddiskTreeRenderer.tPartitionOffIcon = getImageResource("partition_off.gif");
			SelectHarddiskTreeRenderer.tCameraOnIcon = getImageResource("cam_on.gif");
			SelectHarddiskTreeRenderer.tCameraOffIcon = getImageResource("cam_off.gif");
		}
		catch (RuntimeException re) {}
	}
	
	public Component getTreeCellRendererComponent(final JTree tree, final Object value, final boolean selected, final boolean expanded, final boolean leaf, final int row, final boolean hasFocus) {
		// The superclass call sets colours, default text and icon first, so nodes of any other
		// type, such as the root label, keep that default look.
		super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
		final DefaultMutableTreeNode defaultmutableTreeNode = (DefaultMutableTreeNode) value;
		final Object userData = defaultmutableTreeNode.getUserObject();
		if (userData instanceof Fat32CommonHandler) {
			// Disks always get the on icon; a null root file shows "<unknown>", and any exception
			// leaves the defaults set above.
			try {
				this.setIcon(SelectHarddiskTreeRenderer.tHarddiskOnIcon);
				final File rootDirectory = ((Fat32CommonHandler) userData).getRootFile();
				this.setText(rootDirectory == null ? "<unknown>" : rootDirectory.getAbsolutePath());
			}
			catch (Exception exc) {}
		}
		if (userData instanceof Fat32Partition) {
			// A partition gets the on icon only while it is expanded, which is the case once its
			// camera nodes have been shown.
			if (expanded) {
				this.setIcon(SelectHarddiskTreeRenderer.tPartitionOnIcon);
			}
			else {
				this.setIcon(SelectHarddiskTreeRenderer.tPartitionOffIcon);
			}
			final Fat32Partition fat32Partition = (Fat32Partition) userData;
			this.setText(fat32Partition == null ? "<unknown>" : fat32Partition.toString());
		}
		else if (userData instanceof Camera) {
			if (selected) {
				this.setIcon(SelectHarddiskTreeRenderer.tCameraOnIcon);
			}
			else {
				this.setIcon(SelectHarddiskTreeRenderer.tCameraOffIcon);
			}
			final Camera camera = (Camera) userData;
			this.setText(camera == null ? "<unknown>" : camera.toString());
		}
		return this;
	}

	/**
	 * Wraps the loaded image in an ImageIcon; a null image or a RuntimeException gives null, which
	 * setIcon accepts as no icon.
	 */
	private static final ImageIcon getImageResource(final String resourcePath) {
		try {
			final Image res = ImageUtilities.getImage(resourcePath);
			if (res == null) {
				return null;
			}
			return new ImageIcon(res);
		}
		catch (RuntimeException re) {
			return null;
		}
	}

	public SelectHarddiskTreeRenderer() {}
}
