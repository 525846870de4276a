/*
 * Builds a Swing tree of disks, their valid partitions and, on demand, the cameras of the chosen
 * partition, and passes each selection on to registered HarddiskSelectListener objects. The
 * constructor fills the root from the handler array through initTree, then installs a
 * TreeSelectionHandler and a PartitionDoubleClickHandler, which both call back into the panel.
 * Selecting a disk moves the selection to its first partition. Selecting a partition initialises
 * it, moves the camera children from the previous partition to this one and selects the first
 * camera. updateHarddiskTree rebuilds everything under the same root and installs a fresh model.
 */
package safe.fat32;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import safe.common.Camera;
import safe.common.Debug;
import safe.common.Language;

/**
 * Ein JPanel, dass einen JTree enthaelt. In diesem Tree koennen Festplatten und Kameras ausgewaehlt werden
 */
public class SelectHarddiskPanel extends JPanel {
	// Notifikationsmekanismus
	private transient Set tListeners;

	// TreeNode und JTree
	private TreeNode tRootNode;
	/**
	 * Partition node whose camera children are currently shown; handlePartitionSelected empties it
	 * before filling a new one, so at most one partition carries camera nodes at a time.
	 */
	private DefaultMutableTreeNode tLastSelectedPartitionNode;
	/**
	 * Package-private so the nested handlers can reach the model and tree; updateHarddiskTree
	 * replaces the model object.
	 */
	DefaultTreeModel tTreeModel;
	JTree tTree;
	
	// Listeners
	private TreeSelectionListener tTreeSelectionListener;
	private MouseListener tMouseListener;

	/**
	 * Cached class handed to Debug.debug, filled on the first call of debug().
	 */
	static Class selectHarddiskPanelClass;

	/**
	 * Erzeugt das Panel mit einem Baum aus den uebergebenen Fat32CommonHandlern
	 */
	public SelectHarddiskPanel(final Fat32CommonHandler[] phandler) {
		// Must run before the tree is built: it creates the listener set and both handler objects
		// registered below, which would otherwise still be null.
		initFields();
		
		this.tRootNode = new DefaultMutableTreeNode(Language.localize("fat32_shp_1"));
		// The root is filled before the model exists, so the first model holds disk and partition
		// nodes but no camera nodes yet.
		this.initTree((DefaultMutableTreeNode) this.tRootNode, phandler);
		this.tTreeModel = new DefaultTreeModel(this.tRootNode);

		// Tree aufbauen
		this.tTree = new JTree(this.tTreeModel);
		this.tTree.setEditable(false);
		// Single selection lets every handler treat getLastSelectedPathComponent as the one chosen
		// node.
		this.tTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		this.tTree.setShowsRootHandles(false);
		this.tTree.putClientProperty("JTree.lineStyle", "Angled");
		this.tTree.addTreeSelectionListener(this.tTreeSelectionListener);
		this.tTree.addMouseListener(this.tMouseListener);

		// Ui aufbauen
		this.setLayout(new BorderLayout());
		this.tTree.setRowHeight(22);
		this.tTree.setCellRenderer(new SelectHarddiskTreeRenderer());
		this.add(new JScrollPane(this.tTree), BorderLayout.CENTER);
	}

	private final void initFields() {
		// Notifikationsmechanismus
		this.tListeners = new HashSet();

		// Rootnode und lastselectednode
		this.tRootNode = null;
		this.tLastSelectedPartitionNode = null;
		
		this.tTreeSelectionListener = new TreeSelectionHandler(this);
		
		this.tMouseListener = new PartitionDoubleClickHandler(this);
	}

	/**
	 * Informiert alle an diesem Ereignis interessierten
	 * SelectHarddiskListener ueber das Auswaehlen einer Kamera
	 * 
	 * @param pcam
	 *            die Kamera, die ausgewaehlt wurde
	 */
	final void informCameraSelected(final Camera pcam) {
		// The set is a HashSet, so listeners are notified in no fixed order; null entries are
		// skipped and a null camera means that no camera is selected.
		Iterator it = this.tListeners.iterator();
		while (it != null && it.hasNext()) {
			final HarddiskSelectListener selectListener = (HarddiskSelectListener) it.next();
			if (selectListener != null) {
				selectListener.cameraSelected(pcam);
			}
		}
	}

	/**
	 * Informiert alle an diesem Ereignis interessierten
	 * SelectHarddiskListener ueber das Auswaehlen einer Partition
	 * 
	 * @param ppartition
	 *            die Partition, die ausgewaehlt wurde
	 */
	protected void informPartitionSelected(final Fat32Partition ppartition) {
		Iterator it = this.tListeners.iterator();
		while (it != null && it.hasNext()) {
			final HarddiskSelectListener selectListener = (HarddiskSelectListener) it.next();
			if (selectListener != null) {
				selectListener.partitionSelected(ppartition);
			}
		}
	}

	/**
	 * Entfernt einen SelectHarddiskListener aus der Liste der Notifikations-Interessierten
	 * @param pselectListener der SelectHarddiskListener, der deregistriert wird
	 * @return true, wenn der listener vorher schon enthalten war, sonst false
	 */
	protected boolean removeSelectListener(final HarddiskSelectListener pselectListener) {
		// Returns the result of Set.remove, so removing a listener twice yields false the second
		// time.
		return this.tListeners.remove(pselectListener);
	}

	/**
	 * Behandelt das Auswaehlen eines Fat32CommonHandlers
	 * 
	 * @param pnode
	 *            der TreeNode, der das Ereignis ausloeste
	 */
	final void handleFat32CommonHandlerSelected(final DefaultMutableTreeNode pnode) {
		if (pnode == null) {
			return;
		}
		if (!(pnode.getUserObject() instanceof Fat32CommonHandler)) {
			return;
		}

		// Selecting the first partition fires the selection listener again, which leads on to
		// handlePartitionSelected; a disk without valid partitions keeps its own selection.
		if (pnode.getChildCount() > 0) {
			TreeNode tn = pnode.getChildAt(0);
			if (tn != null) {
				TreePath tp = new TreePath(this.tTreeModel.getPathToRoot(tn));
				this.tTree.setSelectionPath(tp);
			}
		}
	}

	/**
	 * Behandelt das Auswaehlen einer Partition (und Moeglichst die Sichtbarkeit des ersten Camera-Teilbaumes fuer deren Camera-Kinder)
	 * 
	 * @param pnode
	 *            der TreeNode, der das Ereignis verursachte
	 */
	final void handlePartitionSelected(final DefaultMutableTreeNode pnode) {
		if (pnode == null) {
			return;
		}
		if (!(pnode.getUserObject() instanceof Fat32Partition)) {
			return;
		}

		final Fat32Partition partition = (Fat32Partition) pnode.getUserObject();

		DefaultMutableTreeNode cameraNodeToSelect = null;

		// lastselectedpartition ggf. entleeren
		if (this.tLastSelectedPartitionNode != null) {
			Fat32Partition lastSelectedPartition = (Fat32Partition) this.tLastSelectedPartitionNode.getUserObject();
			// Children are removed one at a time through the model so the tree receives removal
			// events; a failed removal is only logged.
			while (this.tLastSelectedPartitionNode.getChildCount() > 0) {
				try {
					TreeNode tn = this.tLastSelectedPartitionNode.getChildAt(0);
					this.tTreeModel.removeNodeFromParent((MutableTreeNode) tn);
				}
				catch (Exception e) {
					debug(e);
				}
			}
		}

		// If the partition cannot be initialised, listeners get null and the node is deselected,
		// which fires valueChanged with no selection and clears both choices again;
		// tLastSelectedPartitionNode stays on the emptied node.
		if (!partition.init()) {
			this.informPartitionSelected(null);
			final TreePath tp = new TreePath(this.tTreeModel.getPathToRoot(pnode));
			this.tTree.removeSelectionPath(tp);
			return;
		}

		final int[] idxcams = partition.getIndexesOfCameras();

		// Listeners learn of the partition before its camera nodes exist; camera notification
		// follows through the selection below.
		this.informPartitionSelected(partition);

		for (int i = 0; idxcams != null && i < idxcams.length; i++) {
			// TreeNode hinzufuegen
			final DefaultMutableTreeNode node = new DefaultMutableTreeNode(new Camera(idxcams[i] + 1));
			this.tTreeModel.insertNodeInto(node, pnode, pnode.getChildCount());
			if (i == 0) {
				cameraNodeToSelect = node;
			}

			TreeNode[] path = this.tTreeModel.getPathToRoot(node);
			TreePath tp = new TreePath(path);
			// Scrolling each new node into view also expands the partition so its cameras appear.
			this.tTree.scrollPathToVisible(tp);
		}
		this.tLastSelectedPartitionNode = pnode;

		// ggf. ersten Camera-Subnode auswaehlen!
		if (cameraNodeToSelect != null) {
			final TreePath tp = new TreePath(this.tTreeModel.getPathToRoot(cameraNodeToSelect));
			// Selecting the first camera fires valueChanged, which reports that camera to the
			// listeners.
			this.tTree.setSelectionPath(tp);
		}
	}

	/**
	 * Fuegt einen SelectHarddiskListener den an diesem Ereignis interessierten hinzu
	 * @param pselectListener der SelectHarddiskListener, der registriert wird
	 */
	protected void addSelectListener(final HarddiskSelectListener pselectListener) {
		this.tListeners.add(pselectListener);
	}

	/**
	 * Initialisiert eine Ebene im baum
	 * 
	 * @param root
	 *            der Knoten, unter dem die Festplatten eingehaengt werden
	 * @param phandler
	 *            die Festplatten, deren gueltige Partitionen angezeigt werden
	 */
	private final void initTree(final DefaultMutableTreeNode root, final Fat32CommonHandler[] phandler) {
		// Null handlers are skipped, but every other handler gets a node even with no valid
		// partitions; partitions with null or invalid info are left out, and Fat32Partition
		// objects are only initialised later, on selection.
		if (root == null) {
			return;
		}
		for (int i = 0; phandler != null && i < phandler.length; i++) {
			if (phandler[i] == null) {
				continue;
			}

			// Node hinzufuegen
			final DefaultMutableTreeNode fnode = new DefaultMutableTreeNode(phandler[i]);
			root.add(fnode);

			// Partitionsinfos hinzufuegen
			final int partCount = phandler[i].getPartitionCount();
			for (int j = 0; j < partCount; j++) {
				final PartitionInfoStruct pis = phandler[i].getPartitionInfo(j);

				if (pis == null || !pis.isValid()) {
					continue;
				}

				final DefaultMutableTreeNode newSubnode = new DefaultMutableTreeNode(new Fat32Partition(phandler[i].getRootFile(), pis));

				fnode.add(newSubnode);
			}
		}
	}

	/**
	 * Aktualisiert den Baum aus einem neuen Array von aktuell vorhandenen Fat32CommonHandlern
	 * @param phandlers Array von aktuell bestehenden Fat32CommonHandlern
	 */
	public void updateHarddiskTree(final Fat32CommonHandler[] phandlers) {
		try {
			if (this.tLastSelectedPartitionNode != null) {
				this.tLastSelectedPartitionNode.getUserObject();
			}

			// Tree entfernen
			while (this.tRootNode.getChildCount() > 0) {
				TreeNode tn = this.tRootNode.getChildAt(0);
				this.tTreeModel.removeNodeFromParent((MutableTreeNode) tn);
			}
			this.informPartitionSelected(null);

			this.initTree((DefaultMutableTreeNode) this.tRootNode, phandlers);

			// set model:
			this.tTreeModel = new DefaultTreeModel(this.tRootNode);
			this.tTree.setModel(this.tTreeModel);
		}
		catch (Exception e) {
			debug(e);
		}
	}

	/**
	 * Acts only while a camera node is selected: it searches that camera's partition for a sibling
	 * with the same number and selects it, e.g. with Camera 2 selected and pcam numbered 4, Camera
	 * 4 is selected if present, otherwise nothing changes.
	 */
	public void setCameraSelected(final Camera pcam) {
		if (pcam == null) {
			return;
		}

		final DefaultMutableTreeNode min = (DefaultMutableTreeNode) this.tTree.getLastSelectedPathComponent();
		if (min == null) {
			return;
		}
		if (!(min.getUserObject() instanceof Camera)) {
			return;
		}

		final DefaultMutableTreeNode parent = (DefaultMutableTreeNode) min.getParent();
		if (parent == null || !(parent.getUserObject() instanceof Fat32Partition)) {
			return;
		}
		final Enumeration enume = parent.children();
		while (enume != null && enume.hasMoreElements()) {
			DefaultMutableTreeNode dmtn = (DefaultMutableTreeNode)enume.nextElement();
			if (dmtn == null) {
				continue;
			}
			if (!(dmtn.getUserObject() instanceof Camera)) {
				continue;
			}
			if (((Camera)dmtn.getUserObject()).getNumber() == pcam.getNumber()) {
				// ausgewaehlt!
				DefaultTreeModel dtm = (DefaultTreeModel)this.tTree.getModel();
				TreePath tp = new TreePath(dtm.getPathToRoot(dmtn));
				this.tTree.setSelectionPath(tp);
				return;
			}
		}
	}

	/**
	 * Mach gewoehnliche Fehlermeldungen
	 */
	private static final void debug(final Object m) {
		// The class is resolved once from an array type name; loadClass with false returns its
		// component type, SelectHarddiskPanel.class.
		Debug.debug(selectHarddiskPanelClass == null ? (selectHarddiskPanelClass = loadClass("[Lsafe.fat32.SelectHarddiskPanel;", false)) : selectHarddiskPanelClass, m);
	}
	/**
	 * With bl true the loaded class is returned as is, otherwise its component type; a
	 * ClassNotFoundException becomes a NoClassDefFoundError and any throwable leaves through
	 * rethrow.
	 */
	static Class loadClass(String string, boolean bl) {
		try {
			try {
				Class cls = Class.forName(string);
				if (bl) {
					return cls;
				}
				return cls.getComponentType();
			}
			catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError().initCause(e);
			}
		}
		catch (Throwable t){
			throw SelectHarddiskPanel.rethrow(t);
		}
	}
	/**
	 * The unchecked cast lets any throwable, checked ones included, propagate without a throws
	 * clause; the return type lets callers write throw in front of the call.
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
		throw (T) t;
	}

	static final class TreeSelectionHandler implements TreeSelectionListener {
		final SelectHarddiskPanel panel;

		/**
		 * A disk node clears both partition and camera before handing over to the first partition;
		 * a node of another type, such as the root, fires nothing.
		 */
		public final void valueChanged(TreeSelectionEvent treeSelectionEvent) {
			DefaultMutableTreeNode dmtn = (DefaultMutableTreeNode) this.panel.tTree.getLastSelectedPathComponent();
			if (dmtn == null) {
				this.panel.informPartitionSelected(null);
				this.panel.informCameraSelected(null);
			} else {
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

		TreeSelectionHandler(SelectHarddiskPanel selectHarddiskPanel) {
			this.panel = selectHarddiskPanel;
		}
	}

	static final class PartitionDoubleClickHandler extends MouseAdapter {
		final SelectHarddiskPanel panel;

		public final void mouseClicked(MouseEvent mouseEvent) {
			// Two or more clicks on a partition select it again through the model path, which runs
			// handlePartitionSelected when the selection actually changes; clicks outside a node
			// are ignored.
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

		PartitionDoubleClickHandler(SelectHarddiskPanel selectHarddiskPanel) {
			super();
			this.panel = selectHarddiskPanel;
		}
	}
}
