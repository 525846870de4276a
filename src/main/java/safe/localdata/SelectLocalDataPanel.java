/*
 * Shows, as a flat tree under a localized root, the local hard-disk database entries whose user
 * list contains the user from Configuration, and passes the selected entry to the owning
 * LocalDataPanel. The constructor builds the tree, runs initTree once and registers a database
 * listener, so each database change rebuilds the tree through initTree. A rebuild clears the
 * parent's selection, refills the sorted children, then selects again the entry whose id matched
 * the old selection. Tree selection changes pass the chosen entry, or null for the root or an
 * empty selection, through handleLocalHdDatabaseEntrySelected.
 */
package safe.localdata;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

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
import safe.database.DatabaseListener;
import safe.database.LocalHdDatabase;
import safe.database.LocalHdDatabaseEntry;

public class SelectLocalDataPanel extends JPanel
{
   private DefaultMutableTreeNode tTopNode;

   JTree tTree;

   private LocalDataPanel tLocalDataPanel;

   /**
    * Rebuilds the tree on each database change; it is registered with LocalHdDatabase in the
    * constructor.
    */
   private DatabaseListener tDatabaseListener;
   private TreeSelectionListener tTreeSelectionListener;

   public SelectLocalDataPanel(LocalDataPanel pLocalDataPanel) {
      super();
      // initFields must run first because it creates the tree and listeners used below and resets
      // tLocalDataPanel to null, so the assignment that follows has to come after it.
      initFields();

      tLocalDataPanel=pLocalDataPanel;

      setLayout(new BorderLayout());

      tTree.addTreeSelectionListener(tTreeSelectionListener);
      tTree.setCellRenderer(new LocalDataTreeRenderer());

      // Runs after tLocalDataPanel is set, so the first clearing of the selection reaches the
      // parent panel.
      initTree();

      add(new JScrollPane(tTree), "Center");

      LocalHdDatabase.addDatabaseListener(tDatabaseListener);
   }

   /**
    * Synchronized so a rebuild started by the database listener cannot interleave with another
    * rebuild on this panel.
    */
   synchronized final void initTree() {
      DefaultMutableTreeNode src=(DefaultMutableTreeNode)(tTree.getLastSelectedPathComponent());
      // The id of the entry selected before the rebuild, selected again afterwards.
      Object ldbe = (src != null && src.getUserObject() instanceof LocalHdDatabaseEntry) ? ((LocalHdDatabaseEntry)src.getUserObject()).getEntryId() : null;

      tTopNode.removeAllChildren();

      ArrayList nodes=new ArrayList();

      DefaultTreeModel model=(DefaultTreeModel)(tTree.getModel());
      DefaultTreeSelectionModel selModel=(DefaultTreeSelectionModel)(tTree.getSelectionModel());
      // Tells the parent panel that nothing is selected before the children are rebuilt; the old
      // selection comes back only if its id is found again below.
      this.handleLocalHdDatabaseEntrySelected(null);

      model.nodeStructureChanged(tTopNode);

      // A null collection leaves the iterator null, so the loop is skipped and the tree stays
      // empty.
      Collection dbCollection=LocalHdDatabase.getEntries();

      Iterator it=null;
      if(dbCollection != null) {
         it=dbCollection.iterator();
      }

      ArrayList entriesList=new ArrayList();
      // Keeps only entries whose user collection contains the configured user; with no configured
      // user or no user list, the entry is skipped.
      while(it != null && it.hasNext() == true) {
         LocalHdDatabaseEntry aEntry=(LocalHdDatabaseEntry)(it.next());
         if(aEntry != null) {
            Collection userCollection=aEntry.getUserCollection();
            String currentUser=Configuration.getUser();
            if(userCollection != null && currentUser != null) {
               Iterator userIt=userCollection.iterator();
               while(userIt.hasNext() == true) {
                  String userName=(String)(userIt.next());
                  if(userName != null) {
                     if(currentUser.equals(userName) == true) {
                        entriesList.add(aEntry);
                     }
                  }
               }
            }
         }
      }

      LocalHdDatabaseEntry localDbEntries[]=new LocalHdDatabaseEntry[entriesList.size()];
      entriesList.toArray(localDbEntries);

      // Orders the entries with the shared string comparator before they become nodes, so the
      // children appear in that order.
      QuickSort.sort(localDbEntries, new StringSortComparator());

      DefaultMutableTreeNode nsel=null;
      for(int i=0;localDbEntries != null && i < localDbEntries.length; i++) {
         DefaultMutableTreeNode child=new DefaultMutableTreeNode(localDbEntries[i]);

         tTopNode.add(child);
         nodes.add(child);

         // If several entries share the old id, the last one in sorted order becomes the one
         // selected again.
         if(ldbe != null) {
            String entryId=localDbEntries[i].getEntryId();
            if(entryId != null && entryId.equals(ldbe) == true) {
               nsel=child;
            }
         }
      }

      Iterator nit=nodes.iterator();
      while(nit.hasNext() == true) {
         DefaultMutableTreeNode cNode=(DefaultMutableTreeNode)(nit.next());
         // Makes the path to each child visible so all entries show under the root.
         tTree.makeVisible(new TreePath(model.getPathToRoot(cNode)));
      }

      selModel.setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

      tTree.setShowsRootHandles(false);

      tTree.putClientProperty("JTree.lineStyle", "Angled");

      // With no match or no earlier selection the tree stays unselected, consistent with the null
      // already sent to the parent panel.
      if(nsel != null) {
         TreePath selPath=new TreePath(model.getPathToRoot(nsel));
         tTree.setSelectionPath(selPath);
      }
   }

   final void handleLocalHdDatabaseEntrySelected(LocalHdDatabaseEntry pLhde) {
      // A null panel turns selection changes into a no-op.
      if(tLocalDataPanel == null) {
         return;
      }

      tLocalDataPanel.setSelectedLocalHdaDatabaseEntry(pLhde);      
   }

   private static final void debug(Object o) {
      Debug.debug(SelectLocalDataPanel.class, o);
   }

   private final void initFields() {
      tTopNode=new DefaultMutableTreeNode(Language.localize("cd_sldp_1"));
      tTree=new JTree(tTopNode);

      tLocalDataPanel=null;

      tDatabaseListener=new DatabaseListener() {
         public final void databaseChanged()
         {
            initTree();
         }
      };

      tTreeSelectionListener=new TreeSelectionListener() {
         public final void valueChanged(TreeSelectionEvent e)
         {
            LocalHdDatabaseEntry ldbe=null;

            DefaultMutableTreeNode node=(DefaultMutableTreeNode)(tTree.getLastSelectedPathComponent());
            if(node != null) {
               Object nobj=node.getUserObject();
               if(nobj instanceof LocalHdDatabaseEntry) {
                  ldbe=(LocalHdDatabaseEntry)nobj;
               }
            }

            // Selecting the root, whose user object is a localized string, or clearing the
            // selection sends null.
            if(ldbe != null) {
               handleLocalHdDatabaseEntrySelected(ldbe);
            } else {
               handleLocalHdDatabaseEntrySelected(null);
            }
         }
      };
   }
}
