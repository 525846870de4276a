/*
 * Modal dialog for editing the device database. The constructor loads and sorts all entries and
 * hangs one DeviceConfigurationPanel per entry under a tree root, also recording each node in
 * tDeviceNodes. Selecting a leaf swaps its panel into the right side and makes it tEditedPanel,
 * which Delete and name refreshes act on. New and Scan append an edited panel with a numbered
 * default name. OK writes edited entries back only when every panel is committable, and Cancel
 * asks first if anything was edited. OK, Cancel and window closing all call close, detaching the
 * listener registered at construction.
 */
package safe.administration;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import safe.common.Configuration;
import safe.common.Debug;
import safe.common.Language;
import safe.common.QuickSort;
import safe.common.StringSortComparator;
import safe.common.Utilities;
import safe.database.DatabaseListener;
import safe.database.DeviceDatabase;
import safe.database.DeviceDatabaseEntry;
import safe.devicelocator.DeviceInfo;

public class DeviceConfigurationDialog extends JDialog {
    JButton tOkButton;

    JButton tCancelButton;

    JButton tNewButton;

    JButton tDeleteButton;

    JButton tScanButton;

    DefaultMutableTreeNode tTopNode;

    JTree tTree;

    JPanel tRightPanel;

    /**
     * Last number tried for a default device name. It persists across New and Scan, so each search
     * continues from where the previous one stopped.
     */
    private int tNewCounter;

    /**
     * Component in the right panel: a blank bordered placeholder, or a scroll pane wrapping
     * tEditedPanel.
     */
    private JComponent tCurrentPanel;

    /**
     * Panel of the selected device, or null when none is selected.
     */
    private DeviceConfigurationPanel tEditedPanel;

    /**
     * Every device node added to the tree, in insertion order. OK, Cancel and the default-name
     * search iterate this list rather than the tree.
     */
    private List tDeviceNodes;

    private ActionListener tButtonListener;

    private TreeSelectionListener tSelectionListener;

    private DatabaseListener tDatabaseListener;

    private WindowListener tWindowListener;

    public void finalize() {
        close();
    }

    /**
     * Only detaches the database listener and does not dispose the dialog, so OK and Cancel call
     * dispose afterwards.
     */
    public void close() {
        DeviceDatabase.removeDatabaseListener(tDatabaseListener);
    }

    /**
     * Reads the tree rather than tDeviceNodes. It returns the panel of each leaf child of the root
     * in display order, or an empty list when no devices exist.
     */
    protected Collection getCurrentActiveDeviceConfigurationPanels() {
        ArrayList panels = new ArrayList();
        DefaultTreeModel model = (DefaultTreeModel) tTree
            .getModel();
        int childCount = model.getChildCount(tTopNode);
        for (int j = 0; j < childCount; j++) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) tTopNode
                .getChildAt(j);
            if (node.isLeaf()) {
                Object userObject = node.getUserObject();
                if (userObject instanceof DeviceConfigurationPanel) {
                    panels.add(node.getUserObject());
                }
            }
        }
        return panels;
    }

    /**
     * Finds the root's leaf child holding tEditedPanel by identity and fires nodeChanged on it, so
     * the renderer re-reads the panel's current name. Nothing changes when no panel is selected.
     */
    protected void handleDeviceNameChanged() {
        DefaultTreeModel model = (DefaultTreeModel) tTree
            .getModel();
        int childCount = model.getChildCount(tTopNode);
        boolean found = false;
        for (int j = 0; (j < childCount) && (!found); j++) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) tTopNode
                .getChildAt(j);
            if (node.isLeaf()) {
                Object userObject = node.getUserObject();
                if (userObject instanceof DeviceConfigurationPanel
                    && (userObject == tEditedPanel)) {
                    model.nodeChanged(node);
                    found = true;
                }
            }
        }
    }

    /**
     * Runs two passes. The first stops at the first panel that cannot commit. The second is
     * skipped in that case; otherwise it gathers getChanges from edited panels only. For example,
     * with three committable panels of which only the second is edited, changedEntries holds one
     * entry. One uncommittable panel leaves the dialog open with nothing saved.
     */
    final void handleOKEvent() {
        boolean committable = true;
        Iterator iterator = tDeviceNodes.iterator();
        while (iterator.hasNext() && committable) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) iterator
                .next();
            if (node.getUserObject() instanceof DeviceConfigurationPanel) {
                DeviceConfigurationPanel panel = (DeviceConfigurationPanel) node
                    .getUserObject();
                if (!panel.isCommittable()) {
                    committable = false;
                }
            }
        }
        ArrayList changedEntries = new ArrayList();
        for (Iterator iterator1 = tDeviceNodes.iterator(); iterator1
            .hasNext()
              && committable;) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) iterator1
                .next();
            if (node.getUserObject() instanceof DeviceConfigurationPanel) {
                DeviceConfigurationPanel panel = (DeviceConfigurationPanel) node
                    .getUserObject();
                if (panel.hasBeenEdited()) changedEntries
                    .add((DeviceDatabaseEntry) panel
                        .getChanges());
            }
        }

        if (committable) {
            // All gathered entries go to the database in one call, possibly an empty list. Only
            // after that is the listener detached and the dialog disposed.
            DeviceDatabase.changeEntries(changedEntries);
            close();
            dispose();
        }
    }

    /**
     * Closes at once when no panel is marked edited; otherwise it closes only on a Yes answer to
     * the prompt. Nodes whose object is not a ConfigurationPanel count as unedited.
     */
    final void handleCancelEvent() {
        boolean canClose = true;
        Iterator iterator = tDeviceNodes.iterator();
        while (iterator.hasNext() && canClose) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) iterator
                .next();
            if (node.getUserObject() instanceof ConfigurationPanel) {
                ConfigurationPanel panel = (ConfigurationPanel) node
                    .getUserObject();
                if (panel.hasBeenEdited()) canClose = false;
            }
        }

        if (!canClose) canClose = showCancelDialog();
        if (canClose) {
            close();
            dispose();
        }
    }

    final void handleNewEvent() {
        // An empty address is used for a device added by hand; Scan passes the found address
        // instead.
        addNewDevice("");
    }

    /**
     * Creates an entry with the first free numbered default name and the given address. The
     * current user is its only user, or an empty string when none is configured. The entry is then
     * appended as an edited node and shown.
     */
    private final void addNewDevice(String ipAddress) {
        String prefix = Language.localize("adcd_2");
        String name = "";
        // find the first numbered default name not used by another device
        while (tNewCounter < 0x7fffffff) {
            boolean nameTaken = false;
            // The counter advances before each try. If names numbered 1 and 2 are taken and the
            // counter is 0, the loop tries 1, then 2, and settles on 3; the next search then
            // starts at 4. The bound stops the counter before it could overflow.
            tNewCounter++;
            name = (new StringBuffer()).append(prefix).append(' ')
                .append(tNewCounter).toString();
            for (Iterator iterator = tDeviceNodes.iterator(); iterator
                .hasNext();) {
                DefaultMutableTreeNode node = (DefaultMutableTreeNode) iterator
                    .next();
                // Null nodes and nodes without a device panel cannot clash and are skipped. Names
                // are compared by exact, case-sensitive equality.
                if (node == null
                    || !(node.getUserObject() instanceof DeviceConfigurationPanel))
                    continue;
                DeviceConfigurationPanel panel = (DeviceConfigurationPanel) node
                    .getUserObject();
                String deviceName = panel.getDeviceName();
                if (deviceName != null && deviceName.equals(name)) {
                    nameTaken = true;
                    break;
                }
            }

            if (!nameTaken) break;
        }

        DeviceDatabaseEntry entry = new DeviceDatabaseEntry(name);
        entry.setIpAddress(ipAddress);
        ArrayList users = new ArrayList();
        String user = Configuration.getUser();
        users.add((user != null) ? user : "");
        entry.setUserCollection(users);
        DeviceConfigurationPanel newPanel = new DeviceConfigurationPanel(
            entry, this);
        // Marked edited so OK saves the new entry and Cancel asks before discarding it.
        newPanel.setEdited(true);
        DefaultMutableTreeNode newNode = new DefaultMutableTreeNode(
            newPanel);
        DefaultTreeModel model = (DefaultTreeModel) tTree
            .getModel();
        // Inserting through the model fires the events the tree needs. The node also goes into
        // tDeviceNodes so OK and later name searches see it.
        model.insertNodeInto(newNode,
            tTopNode, model.getChildCount(tTopNode));
        tDeviceNodes.add(newNode);
        model.nodeStructureChanged(tTopNode);
        ((DefaultTreeSelectionModel) tTree.getSelectionModel())
            .setSelectionPath(new TreePath(newNode));
        // The direct call shows the new panel and makes it tEditedPanel, whatever the selection
        // listener does with the path.
        handleSelectionEvent(newPanel);
    }

    /**
     * Acts only on the selected panel and only after a Yes answer. The entry is removed from the
     * database at once rather than on OK. The node then leaves both the tree and tDeviceNodes, and
     * the right side falls back to a blank bordered placeholder with Delete disabled.
     */
    final void handleDeleteEvent() {
        if (tEditedPanel != null) {
            Object arguments[] = new Object[1];
            arguments[0] = tEditedPanel.getDeviceName();
            String message = MessageFormat.format(Language.localize("adcd_7"),
                arguments);
            String title = Language.localize("adcd_6");
            // Option type 0 is YES_NO_OPTION, and an answer of 0 is YES_OPTION.
            int answer = JOptionPane.showConfirmDialog(Configuration.getFrame(),
                message, title, 0);
            if (answer == 0) {
                DeviceDatabaseEntry entry = tEditedPanel
                    .getDeviceDatabaseEntry();
                DeviceDatabase.removeEntry(entry);
                DefaultTreeModel model = (DefaultTreeModel) tTree
                    .getModel();
                DefaultMutableTreeNode editedNode = null;
                int childCount = model.getChildCount(tTopNode);
                // Searches the root's leaf children for the node holding the selected panel by
                // identity, stopping as soon as it is found.
                for (int k = 0; k < childCount && editedNode == null; k++) {
                    DefaultMutableTreeNode child = (DefaultMutableTreeNode) tTopNode
                        .getChildAt(k);
                    if (child.isLeaf()) {
                        Object userObject = child.getUserObject();
                        if (userObject instanceof DeviceConfigurationPanel
                            && (userObject == tEditedPanel))
                            editedNode = child;
                    }
                }

                model.removeNodeFromParent(editedNode);
                tDeviceNodes.remove(editedNode);
                model.nodeStructureChanged(tTopNode);
                // Calling invalidate before and validate after swapping the component makes the
                // container lay out its replacement.
                invalidate();
                tRightPanel.remove(tCurrentPanel);
                tEditedPanel = null;
                tCurrentPanel = new JPanel();
                tCurrentPanel.setBorder(BorderFactory.createEtchedBorder());
                tRightPanel.add(tCurrentPanel, "Center");
                tDeleteButton.setEnabled(false);
                validate();
                repaint();
            }
        }
    }

    /**
     * A device is added only when the scanning dialog reports a selection with a non-null address.
     * That address becomes the new entry's IP address.
     */
    final void handleScanEvent() {
        DeviceScanningDialog scanningDialog = new DeviceScanningDialog(
            true);
        scanningDialog.pack();
        Utilities.centerWindow(scanningDialog);
        scanningDialog.show();
        DeviceInfo deviceInfo = scanningDialog.geSelectedDeviceInfo();
        if (deviceInfo != null && deviceInfo.getIPAddress() != null) addNewDevice(deviceInfo
            .getIPAddress());
    }

    /**
     * Replaces whatever fills the right panel with the given panel in a fresh scroll pane and
     * records it as tEditedPanel. Delete becomes available because a device is now selected.
     */
    final void handleSelectionEvent(DeviceConfigurationPanel panel) {
        invalidate();
        tRightPanel.remove(tCurrentPanel);
        tCurrentPanel = new JScrollPane(panel);
        tEditedPanel = panel;
        tRightPanel.add(tCurrentPanel, "Center");
        tDeleteButton.setEnabled(true);
        validate();
        repaint();
    }

    /**
     * Appends a node for an existing entry without marking it edited, then selects it so the
     * selection listener can display it.
     */
    private final void handleDeviceAddedEvent(DeviceDatabaseEntry entry) {
        DeviceConfigurationPanel panel = new DeviceConfigurationPanel(
            entry, this);
        DefaultMutableTreeNode node = new DefaultMutableTreeNode(
            panel);
        DefaultTreeModel model = (DefaultTreeModel) tTree
            .getModel();
        model.insertNodeInto(node, tTopNode,
            model.getChildCount(tTopNode));
        tDeviceNodes.add(node);
        model.nodeStructureChanged(tTopNode);
        ((DefaultTreeSelectionModel) tTree.getSelectionModel())
            .setSelectionPath(new TreePath(node));
    }

    /**
     * Returns true only for the Yes button. No, or closing the prompt, keeps the dialog open.
     */
    private final boolean showCancelDialog() {
        String message = Language.localize("adcd_4");
        String title = Language.localize("adcd_3");
        int answer = JOptionPane.showConfirmDialog(Configuration.getFrame(), message,
            title, 0);
        boolean confirmed = false;
        if (answer == 0) confirmed = true;
        return confirmed;
    }

    private static final void debug(Object message) {
        Debug.debug(DeviceConfigurationPanel.class, message);
    }

    /**
     * Creates every component and listener before the constructor uses them. The root holds a
     * localized label rather than a panel, so the loops and listeners testing for
     * DeviceConfigurationPanel skip it.
     */
    private final void initFields() {
        tOkButton = new JButton(Language.localize("Ok"));
        tCancelButton = new JButton(Language.localize("Cancel"));
        tNewButton = new JButton(Language.localize("New"));
        tDeleteButton = new JButton(Language.localize("Delete"));
        tScanButton = new JButton(Language.localize("Scan"));
        tTopNode = new DefaultMutableTreeNode(Language.localize("adcd_5"));
        tTree = new JTree(tTopNode);
        tRightPanel = new JPanel();
        tNewCounter = 0;
        tCurrentPanel = new JPanel();
        tEditedPanel = null;
        tDeviceNodes = new LinkedList();
        // One listener serves all five buttons and dispatches on the event source.
        tButtonListener = new ActionListener() {
            public final void actionPerformed(ActionEvent event) {
                if (event.getSource() == tOkButton) handleOKEvent();
                else if (event.getSource() == tCancelButton) handleCancelEvent();
                else if (event.getSource() == tNewButton) handleNewEvent();
                else if (event.getSource() == tDeleteButton) handleDeleteEvent();
                else if (event.getSource() == tScanButton) handleScanEvent();
            }
        };

        // Only leaf nodes holding a device panel are shown; selecting the root leaves the current
        // panel in place.
        tSelectionListener = new TreeSelectionListener() {
            public final void valueChanged(TreeSelectionEvent event) {
                DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) tTree
                    .getLastSelectedPathComponent();
                if (selectedNode != null
                    && selectedNode.isLeaf()
                    && (selectedNode.getUserObject() instanceof DeviceConfigurationPanel)) handleSelectionEvent((DeviceConfigurationPanel) selectedNode
                    .getUserObject());
            }
        };

        tDatabaseListener = new DatabaseListener() {
            public final void databaseChanged() {
            // NO OP
            }
        };

        tWindowListener = new WindowAdapter() {
            // Closing through the window frame only detaches the listener; the dialog's own close
            // operation decides whether it is hidden or disposed.
            public final void windowClosing(WindowEvent event) {
                close();
            }
        };
    }

    public DeviceConfigurationDialog(Frame owner) {
        super(owner, Language.localize("adcd_1"), true);
        initFields();
        // The array is sized from getEntriesCount before iterating getEntries, so that count must
        // match the collection's size.
        DeviceDatabaseEntry entries[] = new DeviceDatabaseEntry[DeviceDatabase
            .getEntriesCount()];
        int i = 0;
        for (Iterator iterator = DeviceDatabase.getEntries().iterator(); iterator
            .hasNext();)
            entries[i++ ] = (DeviceDatabaseEntry) iterator.next();

        // Entries are sorted before nodes are built, so the tree and tDeviceNodes share that
        // order.
        QuickSort.sort(entries, new StringSortComparator());
        for (int j = 0; j < entries.length; j++) {
            DeviceConfigurationPanel panel = new DeviceConfigurationPanel(
                entries[j], this);
            DefaultMutableTreeNode node = new DefaultMutableTreeNode(
                panel);
            // Nodes go straight onto the root before the dialog is shown, so unlike addNewDevice
            // no model events are fired.
            tTopNode.add(node);
            tDeviceNodes.add(node);
        }

        // Making each device's path visible expands the root, so every device is listed when the
        // dialog opens.
        Iterator iterator1 = tDeviceNodes.iterator();
        while (iterator1.hasNext()) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) iterator1
                .next();
            TreeNode pathToRoot[] = ((DefaultTreeModel) tTree.getModel())
                .getPathToRoot(node);
            TreePath treePath = new TreePath(pathToRoot);
            tTree.makeVisible(treePath);
        }
        // Mode 1 is SINGLE_TREE_SELECTION, so at most one device is selected at a time.
        tTree.getSelectionModel().setSelectionMode(1);
        tTree.setShowsRootHandles(false);
        tTree.setCellRenderer(new ConfigDeviceTreeRender());
        tTree.putClientProperty("JTree.lineStyle", "Angled");
        tTree.setRowHeight(22);
        tTree.addTreeSelectionListener(tSelectionListener);
        // FlowLayout 2 is RIGHT and 0 is LEFT: OK and Cancel sit on the right, and the device
        // buttons on the left.
        JPanel dialogButtonPanel = new JPanel(new FlowLayout(2));
        dialogButtonPanel.add(tOkButton);
        dialogButtonPanel.add(tCancelButton);
        JPanel deviceButtonPanel = new JPanel(new FlowLayout(0));
        deviceButtonPanel.add(tNewButton);
        deviceButtonPanel.add(tDeleteButton);
        deviceButtonPanel.add(tScanButton);
        JPanel leftPanel = new JPanel(new BorderLayout());
        // The values 20 and 30 request vertical and horizontal scroll bars only as needed.
        leftPanel.add(new JScrollPane(tTree, 20, 30), "Center");
        tRightPanel.setLayout(new BorderLayout());
        // The placeholder starts in the North slot. The first selection removes it, and from then
        // on panels go into Center.
        tRightPanel.add(tCurrentPanel, "North");
        leftPanel.add(deviceButtonPanel, "South");
        tRightPanel.add(dialogButtonPanel, "South");
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(leftPanel, "West");
        getContentPane().add(tRightPanel, "Center");
        tOkButton.addActionListener(tButtonListener);
        tCancelButton.addActionListener(tButtonListener);
        tNewButton.addActionListener(tButtonListener);
        tDeleteButton.addActionListener(tButtonListener);
        tScanButton.addActionListener(tButtonListener);
        // Delete stays disabled until a device is selected.
        tDeleteButton.setEnabled(false);
        DeviceDatabase.addDatabaseListener(tDatabaseListener);
        addWindowListener(tWindowListener);
        // A throwaway panel for a placeholder entry measures a device panel's size. The blank
        // placeholder gets 1.3 times that width and the same height: for example, 400 by 300
        // becomes 520 by 300. This sizes the dialog before any device is chosen.
        JScrollPane sizingScrollPane = new JScrollPane(
            new DeviceConfigurationPanel(new DeviceDatabaseEntry("dummy"),
            this));
        Dimension preferredSize = sizingScrollPane.getPreferredSize();
        tCurrentPanel.setPreferredSize(new Dimension((int) (preferredSize.width * 1.3D),
            preferredSize.height));
        tCurrentPanel.setBorder(BorderFactory.createEtchedBorder());
    }
}
