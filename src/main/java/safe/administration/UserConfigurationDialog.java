package safe.administration;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import safe.common.Configuration;
import safe.common.Debug;
import safe.common.Language;
import safe.common.QuickSort;
import safe.common.StringSortComparator;
import safe.database.UserDatabase;
import safe.database.UserDatabaseEntry;

/**
 * Configuration dialog for the user administration. This dialog lists all
 * the user and allows the administrator to change the user on the fly. Additionally
 * the administrator can create new users and delete existing ones.
 * @see UserConfigurationPanel
 */
public class UserConfigurationDialog extends JDialog {
    /**
     * The "Ok" button. It is made visible to the package local listeners.
     */
    JButton tOkButton;

    /**
     * The "Cancel" button. It is made visible to the package local listeners.
     */
    JButton tCancelButton;

    /**
     * The button to create a new user. This button is only visible to package internal
     * classes to provide model classes access to the button.
     */
    JButton tNewButton;

    /**
     * The button to delete a user. This button is only visible to internal classes to
     * provide model classes access to the button
     */
    JButton tDeleteButton;

    /**
     * This is the root node of the user tree. New users are added below this node.
     */
    private DefaultMutableTreeNode tTopNode;

    /**
     * The user tree.This variable is only visible to internal classes to provide internal
     * classes access to the tree.
     */
    JTree tTree;

    /**
     * The right panel. This panel is only visible to internal classes allowing internal
     * classes to replace the user preferences panel dynamically.
     */
    JPanel tRightPanel;

    /**
     * This counter grows each time a "new" event was fired. It is used to create
     * the all new datasets names in a unique way.
     */
    private int tNewCounter;

    /**
     * The current main screen panel.
     */
    private JComponent tCurrentPanel;

    /**
     * The currently edited user configuration panel. This variable keeps a reference to
     * the currently edited entry in a extra variable.
     */
    private UserConfigurationPanel tEditedPanel;

    /**
     * A collection of all active user nodes. This collection is useful by other
     * methods to check if they need to take any extra action if, for example the user
     * changes anything.
     */
    private List tUserNodes;

    /**
     * Listens to all button events.
     */
    private ActionListener tButtonListener;

    /**
     * Listens to all selection events for the tree.
     */
    private TreeSelectionListener tSelectionListener;

    /**
     * Refreshes the tree node of the currently edited panel so that a changed
     * user name is shown in the tree.
     */
    protected void handleUserNameChanged() {
        DefaultTreeModel treeModel = (DefaultTreeModel)tTree.getModel();

        for(int i = 0; i < treeModel.getChildCount(tTopNode); i ++) {
            final DefaultMutableTreeNode node = (DefaultMutableTreeNode)tTopNode.getChildAt(i);

            // The edited panel is matched by reference. Only the first matching direct leaf child
            // is refreshed.
            if(node.isLeaf() && node.getUserObject() instanceof UserConfigurationPanel
                    && node.getUserObject() == tEditedPanel) {
                // Tells the tree to repaint this node's label without rebuilding the tree.
                treeModel.nodeChanged(node);
                break;
            }
        }
    }

    /**
     * Returns all user configuration panels currently shown in the tree.
     */
    protected Collection getCurrentActiveUserConfigurationPanels() {
        // Panels are returned in tree order. The top node itself is never included.
        ArrayList panels = new ArrayList();
        DefaultTreeModel treeModel = (DefaultTreeModel)tTree.getModel();

        for(int i = 0; i < treeModel.getChildCount(tTopNode); i ++) {
            final DefaultMutableTreeNode node = (DefaultMutableTreeNode)tTopNode.getChildAt(i);

            if(node.isLeaf() && node.getUserObject() instanceof UserConfigurationPanel) {
                panels.add(node.getUserObject());
            }
        }

        return panels;
    }

    /**
     * Handles the ok event of this dialog. If the ok event is fired this methods
     * will check all
     * currently edited entries if they are committable. If one entry is not
     * the configuration dialog will be kept around. If
     * everything is fine all entries will be checked for edits and the list of all edited
     * dialogs will be filtered. Of all edited entries information will be stored in the
     * user database and the method will finalize the operation by disposing the configuration
     * dialog.
     */
    final void handleOKEvent() {
        // If there are no user nodes, every check passes and OK always closes the dialog.
        boolean allcommittable = true;

        // first check if all dialogs are committable
        for(Iterator eIterator = tUserNodes.iterator(); eIterator.hasNext() && allcommittable;) {
            final DefaultMutableTreeNode node = (DefaultMutableTreeNode)eIterator.next();

            if(node.getUserObject() instanceof UserConfigurationPanel) {
                // The first panel that is not committable ends the loop.
                allcommittable = ((UserConfigurationPanel)node.getUserObject()).isCommittable();
            }
        }

        // collect the changed settings
        List changed = new ArrayList();

        // If any panel was not committable, this loop does nothing, so no changes are collected.
        for(Iterator eIterator = tUserNodes.iterator(); eIterator.hasNext() && allcommittable;) {
            final DefaultMutableTreeNode node = (DefaultMutableTreeNode)eIterator.next();

            if(node.getUserObject() instanceof UserConfigurationPanel) {
                UserConfigurationPanel panel = (UserConfigurationPanel)node.getUserObject();

                if(panel.hasBeenEdited()) {
                    changed.add((UserDatabaseEntry)panel.getChanges());
                }
            }
        }

        if(allcommittable) {
            // The whole list is handed over in one call, even when it is empty. The dialog only
            // closes if every panel passed isCommittable.
            UserDatabase.changeEntries(changed);
            dispose();
        }
    }

    /**
     * The cancel event. This method will inspect the tUserNodes collection of all user nodes and
     * inspect if any of the panels has been edited. If so, the user is asked whether the
     * changes should be discarded; the dialog is only closed if the user confirms.
     */
    final void handleCancelEvent() {
        boolean discarded = true;

        for(Iterator eIterator = tUserNodes.iterator(); eIterator.hasNext() && discarded;) {
            final DefaultMutableTreeNode node = (DefaultMutableTreeNode)eIterator.next();

            // Any edited ConfigurationPanel counts, not only UserConfigurationPanel. One edited
            // panel is enough to ask.
            if((node.getUserObject() instanceof ConfigurationPanel)
                    && ((ConfigurationPanel)node.getUserObject()).hasBeenEdited()) {
                discarded = false;
            }
        }

        if(discarded == false) {
            // The dialog stays open unless the user confirms that the changes should be discarded.
            discarded = showCancelDialog();
        }

        // finally dispose the user configuration dialog if the user wanted to dispose the dialog
        if(discarded) {
            dispose();
        }
    }

    /**
     * Deals with additions of new users to the system. This method will iterate over
     * all users and check if the default name has already been taken. If that is the
     * case the current counter will be incremented to creathe the next standard name
     * similar to the ways file managers deal with folder creation.
     */
    final void handleNewEvent() {
        final String baseName = Language.localize("aucd_2");
        String uniqueName = "";

        // The bound keeps tNewCounter from overflowing. The counter is never reset, so each new
        // user continues from the last number used in this dialog, even if earlier new users were
        // deleted.
        while(tNewCounter < Integer.MAX_VALUE) {
            boolean nameStillTaken = false;

            tNewCounter++;
            // Candidates look like "<base> 1", "<base> 2", and so on. If "<base> 1" is already
            // taken, the next pass tries "<base> 2".
            uniqueName = baseName + " " + tNewCounter;

            // now check all names
            for(Iterator eIterator = tUserNodes.iterator(); eIterator.hasNext() && nameStillTaken == false;) {
                final DefaultMutableTreeNode node = (DefaultMutableTreeNode)eIterator.next();

                // Nodes, panels without a user name and non-panel nodes are skipped, so they never
                // block a candidate name.
                if(node != null) {
                    if(node.getUserObject() instanceof UserConfigurationPanel) {
                        final UserConfigurationPanel panel = (UserConfigurationPanel)node.getUserObject();
                        final String userName = panel.getUserName();

                        if(userName != null) {
                            // A true result is never overwritten by a later false one, because the
                            // loop condition stops at the first match.
                            nameStillTaken = userName.equals(uniqueName);
                        }
                    }
                }
            }

            // in nameStillTaken is false uniqueName currently holds a unique name for
            // the user. Otherwise another attempt to create a unique name is taken
            if(nameStillTaken == false) {
                break;
            }
        }

        // now uniqueName contains a unique name for the new user configuration panel
        final UserDatabaseEntry newEntry = new UserDatabaseEntry(uniqueName);
        // The new panel is marked as edited. OK therefore commits it and Cancel asks for
        // confirmation, even if no field was touched.
        final UserConfigurationPanel newPanel = new UserConfigurationPanel(newEntry, this);

        // make sure the panel is edited
        newPanel.setEdited(true);

        // add the panel as an entry to the node
        final DefaultMutableTreeNode newNode = new DefaultMutableTreeNode(newPanel);

        // now add the node to the tree
        DefaultTreeModel treeModel = (DefaultTreeModel)tTree.getModel();
        // New users are appended at the end of the tree, outside the sorted order built in the
        // constructor.
        treeModel.insertNodeInto(newNode, tTopNode, treeModel.getChildCount(tTopNode));
        // Registering the node makes it part of the OK, Cancel and name-uniqueness checks.
        tUserNodes.add(newNode);

        // by calling nodeStructureChanged on the top node the entire tree will vanish and then
        // be redrawn properly.
        treeModel.nodeStructureChanged(tTopNode);

        // finally select the path to the new element
        final TreePath editedPath = new TreePath(treeModel.getPathToRoot(newNode));
        DefaultTreeSelectionModel model = (DefaultTreeSelectionModel)tTree.getSelectionModel();
        model.setSelectionPath(editedPath);

        // finally force a selection event using the new panel
        handleSelectionEvent(newPanel);
    }

    /**
     * Deletes the currently selected user. This method is called by the
     * button listener if the user presses the delete button. If the current
     * edited panel is not null the method will remove the user configuration
     * in the panel. It will also remove the panel from the JTree to reflect
     * the changes and will remove the node from the list of user nodes to
     * make sure it no longer contributes to methods checking for changes.
     */
    final void handleDeleteEvent() {
        // Without a current panel (initially or after a deletion) the request is ignored.
        if(tEditedPanel != null) {
            Object[] args = { (tEditedPanel).getUserName() };
            final String message = MessageFormat.format(Language.localize("aucd_5"), args);
            final String title = Language.localize("aucd_4");

            // ask if that real intention is to delete that panel
            if(JOptionPane.showConfirmDialog(Configuration.getFrame(), message, title, JOptionPane.YES_NO_OPTION)
                    == JOptionPane.YES_OPTION) {
                // the deletion was confirmed, so remove the entry from the user database
                UserDatabase.removeEntry(tEditedPanel.getUserDatabaseEntry());

                // finally remove this panel from the tree model
                DefaultTreeModel treeModel = (DefaultTreeModel)tTree.getModel();
                // By this point the database entry has already been removed. Cancelling the dialog
                // afterwards does not bring it back.
                DefaultMutableTreeNode editedNode = null;

                // find the edited tree node
                for(int i = 0; i < treeModel.getChildCount(tTopNode) && editedNode == null; i ++) {
                    final DefaultMutableTreeNode node = (DefaultMutableTreeNode)tTopNode.getChildAt(i);

                    if(node.isLeaf()) {
                        if(node.getUserObject() instanceof UserConfigurationPanel) {
                            if(node.getUserObject() == tEditedPanel) {
                                editedNode = node;
                            }
                        }
                    }
                }

                // now remove this node from the tree
                treeModel.removeNodeFromParent(editedNode);
                // Once the node is gone from tUserNodes, OK no longer commits it and its name can
                // be reused by new users.
                tUserNodes.remove(editedNode);

                // by calling nodeStructureChanged on the top node the entire tree will vanish and then
                // be redrawn properly.
                treeModel.nodeStructureChanged(tTopNode);

                // now remove this panel from the center
                invalidate();

                // get the main panel
                tRightPanel.remove(tCurrentPanel);

                // finally reset the editedPanel variable to null again.
                tEditedPanel = null;

                // add a dummy panel and add it to the middle of the main panel
                tCurrentPanel = new JPanel();
                tCurrentPanel.setBorder(BorderFactory.createEtchedBorder());

                tRightPanel.add(tCurrentPanel, BorderLayout.CENTER);
                // Nothing is selected after the deletion, so there is nothing to delete until the
                // next selection.
                tDeleteButton.setEnabled(false);
                validate();
                repaint();
            }
        }
    }

    /**
     * Creates a new center panel by taking the change in the selection and
     * reflecting this change in the UI. For a selection event the method will
     * bake a surrounding scroll pane around the selected panel and will
     * replace the previously shown component with it.
     */
    final void handleSelectionEvent(UserConfigurationPanel selected) {
        // Invalidate before swapping the center component and validate afterwards, so the new
        // panel is laid out.
        invalidate();

        // see if this is the administrator account the administrator account can not
        // be removed.
        UserDatabaseEntry entry = selected.getUserDatabaseEntry();

        if(entry != null) {
            // Administrator entries can never be deleted. If the panel has no entry, the delete
            // button keeps its previous state.
            tDeleteButton.setEnabled(entry.isAdministrator() == false);
        }

        // get the main panel
        tRightPanel.remove(tCurrentPanel);

        // wrap the selected panel in a scroll pane and add it to the middle of the main panel
        final JScrollPane panel = new JScrollPane(selected);

        // The scroll pane, not the panel itself, is stored here. It is what the next selection or
        // deletion removes from tRightPanel.
        tCurrentPanel = panel;
        // Delete and name-change refresh both act on this panel.
        tEditedPanel = selected;
        tRightPanel.add(tCurrentPanel, BorderLayout.CENTER);
        validate();
        repaint();
    }

    private final boolean showCancelDialog() {
        int answer = JOptionPane.showConfirmDialog(Configuration.getFrame(),
                Language.localize("aucd_7"),
                Language.localize("aucd_6"),
                JOptionPane.YES_NO_OPTION);
        boolean returnValue = false;

        // Only YES counts as confirmation. NO and closing the message box both keep the dialog
        // open.
        if(answer == JOptionPane.YES_OPTION) {
            returnValue = true;
        }

        return(returnValue);
    }

    /**
     * Forwards the passed object to the debug facility on behalf of this class.
     */
    private static final void debug(Object object) {
        Debug.debug(UserConfigurationDialog.class, object);
    }

    /**
     * Initializes the elements managed by this subclass. This subclass keeps a reference to
     * all it's UI elements in this class.
     */
    private final void initComponents() {
        // create all the buttons and edit the label contents
        tOkButton = new JButton(Language.localize("Ok"));
        tCancelButton = new JButton(Language.localize("Cancel"));
        tNewButton = new JButton(Language.localize("New"));
        tDeleteButton = new JButton(Language.localize("Delete"));

        // the rest of the setup method now sets up the management panel and then the
        // user tree model
        tTopNode = new DefaultMutableTreeNode(Language.localize("aucd_3"));
        tTree = new JTree(tTopNode);
        tRightPanel = new JPanel();
        tNewCounter = 0;
        tCurrentPanel = new JPanel();
        tEditedPanel = null;
        tUserNodes = new LinkedList();

        // initialize the action listener for the buttons, dispatching to the matching handler.
        tButtonListener = new ActionListener() {
            public final void actionPerformed(ActionEvent e) {
                // Buttons are told apart by object identity, so one listener serves all four.
                if(e.getSource() == tOkButton) {
                    handleOKEvent();
                } else if(e.getSource() == tCancelButton) {
                    handleCancelEvent();
                }
                // for the new button a new configuration panel needs to be created
                // the panel also needs to be initialized and shown - after adding
                // the panel to the tree the path based selection model needs to
                // be set again
                else if(e.getSource() == tNewButton) {
                    handleNewEvent();
                }
                // delete button deletes the currently selected user form the whole system
                // including the user database.
                else if(e.getSource() == tDeleteButton) {
                    handleDeleteEvent();
                }
            }
        };

        // setup the selection listener for the tree
        tSelectionListener = new TreeSelectionListener() {
            public final void valueChanged(TreeSelectionEvent e) {
                // get the newly selected element - if this is a configuration panel it
                // should be added to the main panel.
                DefaultMutableTreeNode node = (DefaultMutableTreeNode)tTree.getLastSelectedPathComponent();

                if(node != null) {
                    if(node.isLeaf()) {
                        if(node.getUserObject() instanceof UserConfigurationPanel) {
                            handleSelectionEvent((UserConfigurationPanel)node.getUserObject());
                        }
                    }
                }
            }
        };
    }

    /**
     * Main constructor. This constructor will setup the dialog and will
     * configure it to act a properly modal dialog.
     */
    public UserConfigurationDialog(Frame parent) {
        // Modal: the caller is blocked until the dialog is disposed.
        super(parent, Language.localize("aucd_1"), true);

        // initialize all the components and prepare all the tree elements first
        initComponents();

        // add all user database nodes to the tree - these nodes should be presented in a
        // sorted form.
        UserDatabaseEntry[] userEntries = new UserDatabaseEntry[UserDatabase.getEntriesCount()];
        // The array is sized by getEntriesCount. The iteration must yield exactly that many
        // entries, or the index runs past the end.
        int index = 0;

        for(final Iterator eIterator = UserDatabase.getEntries().iterator(); eIterator.hasNext();) {
            userEntries[index++] = (UserDatabaseEntry)eIterator.next();
        }

        // now that the array is filled perform a quick sort on the array
        QuickSort.sort(userEntries, new StringSortComparator());

        // add the entries to the tree and to the list of user nodes
        for(int i = 0; i < userEntries.length; i ++) {
            // Each tree node owns one panel built with this dialog as owner. Tree order follows
            // the sorted array.
            DefaultMutableTreeNode node = new DefaultMutableTreeNode(new UserConfigurationPanel(userEntries[i], this));
            tTopNode.add(node);
            tUserNodes.add(node);
        }

        // make sure all the nodes are visible
        for(Iterator eIterator = tUserNodes.iterator(); eIterator.hasNext();) {
            TreePath treeSelectPath = new TreePath(((DefaultTreeModel)tTree.getModel()).getPathToRoot((DefaultMutableTreeNode)eIterator.next()));
            // Expands every path leading to a user node, so all users are visible when the dialog
            // opens.
            tTree.makeVisible(treeSelectPath);
        }

        // tree selection mode single line  - visual behaviour no root handles and angled lines
        tTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        // The top node gets no expand/collapse handle.
        tTree.setShowsRootHandles(false);
        tTree.putClientProperty("JTree.lineStyle", "Angled");

        // initialize the model by adding the listeners to the different elements
        tTree.addTreeSelectionListener(tSelectionListener);

        // the ok and cancel buttons
        JPanel okcancelPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        okcancelPanel.add(tOkButton);
        okcancelPanel.add(tCancelButton);

        // add the different components to the left button area
        JPanel leftButtonArea = new JPanel(new FlowLayout(FlowLayout.LEFT));
        leftButtonArea.add(tNewButton);
        leftButtonArea.add(tDeleteButton);

        // init the left panel containing the tree and both buttons
        JPanel leftPanel = new JPanel(new BorderLayout());
        leftPanel.add(new JScrollPane(tTree, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED), BorderLayout.CENTER);
        leftPanel.add(leftButtonArea, BorderLayout.SOUTH);

        // create the right panel
        tRightPanel.setLayout(new BorderLayout());
        tRightPanel.add(tCurrentPanel, BorderLayout.CENTER);
        tRightPanel.add(okcancelPanel, BorderLayout.SOUTH);

        // finally init the main layout
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(leftPanel, BorderLayout.WEST);
        getContentPane().add(tRightPanel, BorderLayout.CENTER);

        // nothing is selected yet, so disable deletion and register the button listener
        tDeleteButton.setEnabled(false);
        // Delete is disabled above because nothing is selected yet. The same listener handles all
        // four buttons.
        tOkButton.addActionListener(tButtonListener);
        tCancelButton.addActionListener(tButtonListener);
        tNewButton.addActionListener(tButtonListener);
        tDeleteButton.addActionListener(tButtonListener);

        // get an example UserConfigurationPanel - this is done to determine the optimum size
        // for the panel to be shown at the right.
        final Dimension size = (new JScrollPane(new UserConfigurationPanel(new UserDatabaseEntry("dummy"), this))).getPreferredSize();

        // Makes the empty right side 30% wider than a scroll-wrapped sample user panel, at the
        // same height. For example, a 400 x 300 sample gives 520 x 300. Only this first
        // placeholder gets that size.
        tCurrentPanel.setPreferredSize(new Dimension((int)((double)size.width * 1.3), size.height));

        // now place a border around the panel to make it nicer looking
        tCurrentPanel.setBorder(BorderFactory.createEtchedBorder());
    }
}
