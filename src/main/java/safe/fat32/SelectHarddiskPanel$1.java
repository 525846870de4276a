package safe.fat32;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;

import safe.common.Camera;

final class SelectHarddiskPanel$1 implements TreeSelectionListener {
    final SelectHarddiskPanel panel;

    /**
     * The node type decides what is reported. An empty selection reports null for both partition
     * and camera.
     */
    public final void valueChanged(TreeSelectionEvent treeSelectionEvent) {
        DefaultMutableTreeNode dmtn = (DefaultMutableTreeNode) this.panel.tTree.getLastSelectedPathComponent();
        if (dmtn == null) {
            this.panel.informPartitionSelected(null);
            this.panel.informCameraSelected(null);
        } else {
            // A disk clears partition and camera first, then moves on to its first partition.
            if (dmtn.getUserObject() instanceof Fat32CommonHandler) {
                this.panel.informPartitionSelected(null);
                this.panel.informCameraSelected(null);
                this.panel.handleFat32CommonHandlerSelected(dmtn);
            } else if (dmtn.getUserObject() instanceof Fat32Partition) {
                this.panel.handlePartitionSelected(dmtn);
            } else if (dmtn.getUserObject() instanceof Camera) {
                this.panel.informCameraSelected((Camera) dmtn.getUserObject());
            }
        }
    }

    SelectHarddiskPanel$1(SelectHarddiskPanel selectHarddiskPanel) {
        this.panel = selectHarddiskPanel;
    }
}
