package safe.fat32;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

final class SelectHarddiskPanel$2 extends MouseAdapter {
    final SelectHarddiskPanel panel;

    public final void mouseClicked(MouseEvent mouseEvent) {
        // Only a double click directly on a partition row selects it; double clicks on other node
        // types or beside any row are ignored.
        if (mouseEvent.getClickCount() >= 2) {
            int x = mouseEvent.getX();
            int y = mouseEvent.getY();
            TreePath clickedPath = this.panel.tTree.getPathForLocation(x, y);
            // Doppelklick ausserhalb eines Knotens
            if (clickedPath == null) {
                return;
            }
            DefaultMutableTreeNode dmtn = (DefaultMutableTreeNode) clickedPath.getLastPathComponent();
            if (dmtn != null && dmtn.getUserObject() instanceof Fat32Partition) {
                TreePath tp = new TreePath(this.panel.tTreeModel.getPathToRoot(dmtn));
                this.panel.tTree.setSelectionPath(tp);
            }
        }
    }

    SelectHarddiskPanel$2(SelectHarddiskPanel selectHarddiskPanel) {
        super();
        this.panel = selectHarddiskPanel;
    }
}
