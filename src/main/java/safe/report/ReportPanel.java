/*
 * Shows the report data directory as an editable tree, with a detail panel on the right, and
 * offers buttons plus a popup menu to convert data to a movie, rename and delete. Package-visible
 * fields are shared with the listener classes, which call back into the handle methods. Renaming
 * takes two steps: handleRenameEvent stores the new name as a String user object and fires
 * nodeChanged, then the tree model listener calls handleRenameNodeEvent, which renames the file
 * using the node's previous FileTester. Successful renames and confirmed deletes recompile the
 * report, and the tree is rebuilt when the database's working directory changes.
 */
package safe.report;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.io.File;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeSelectionModel;

import safe.act.ActionHandler;
import safe.common.Configuration;
import safe.common.Debug;
import safe.common.Language;
import safe.common.LocalDataHandler;
import safe.database.DatabaseListener;
import safe.database.UserDatabase;
import safe.gui.InsetsPanel;
import safe.images.ImageUtilities;

/**
 * GUI for creating QuickTime movies. On the left panel the JTree is shown,
 * which contains the data to be converted into QuickTime movie.
 * Right side panel shows some selected data.
 * 
 */
public class ReportPanel extends JPanel
{
		
		/**
		 * The root holds a localized label String rather than a FileTester, so the rename and
		 * selection code treats it separately.
		 */
		private ReportTreeNode tTopNode;
		/**
		 * Package-visible so the listeners can read the selection and position the popup.
		 */
		JTree tTree;
		
		private JPanel tRightPanel;
		
		// Used for observing changes in our database
		private File tWorkingDirectory;
		
		// Current right side panel
		private JComponent tCurrentPanel;
		
		// Buttons
		ImageIcon tQuickTimeIcon;
		/**
		 * These buttons and menu items are matched by identity in ReportActionListener to choose
		 * the action.
		 */
		JButton tMovieButton;
		JButton tRenameButton;
		JButton tDeleteButton;
		JButton tReportViewButton;
		
		JPopupMenu tPopupMenu;
		JMenuItem tMovieMenuItem;
		JMenuItem tRenameMenuItem;
		JMenuItem tDeleteMenuItem;
		
		// Listeners
		private ActionListener tActionListener;
		private MouseListener tMouseListener;
		private TreeSelectionListener tSelectionListener;
		
		// Report root file
		private File tRootReportFile;
		
	/** 
	 * Run load in thread
	 */
	public void updateData ()
	{
		// Loading runs on its own thread so the caller returns at once; that thread hands the
		// rebuild of the tree to the event thread, one rebuild at a time.
		Thread thread = new Thread() {
			public final void run () {
				// Because of invokeLater, the directory scan in updateDataThreadFunction runs on
				// the event dispatch thread, not on the new thread.
				SwingUtilities.invokeLater(ReportPanel.this::updateDataThreadFunction);
			}
		};
		
		thread.setPriority(Thread.NORM_PRIORITY);
		thread.start();
	}
	
	/**
	 * load files to the tree
	 */
	public void updateDataThreadFunction ()
	{
		// Calling this directly rebuilds on the caller's thread; updateData is the path that goes
		// through the event thread.
		updateDataDirectory();
	}

	/**
	 * set data to be  shown in this panel. The data is recursively read from the
	 * working data directory.
	 */
	private final void updateDataDirectory ()
	{
		// Disabled for the rebuild and re-enabled only after the model has been reloaded at the
		// end.
		tTree.setEnabled(false);
		tReportViewButton.setEnabled(false);
		
		// Delete old data from the tree
		tTopNode.removeAllChildren();
		
		// Open new data structure...
		File dir = Report.getWorkingDataDirectory();
		
		// Empty subdirectories are pruned first so they do not appear as nodes. The data directory
		// itself is kept, because aRemoveItself is false.
		removeEmptyDirs(dir, false);

		// .. and go through it
		createNode(tTopNode, dir, 0);
		
		// Show changes
		DefaultTreeModel model = (DefaultTreeModel)tTree.getModel();
		// removeAllChildren and add change nodes without notifying the model, so reload is what
		// makes the JTree show the new structure.
		model.reload(tTopNode);
		tTree.repaint();
		tTree.setEnabled(true);
		tReportViewButton.setEnabled(true);
	}
	
	/**
	 * recursively create node and subnodes from the given file, up to three
	 * levels deep. Only viewable non-file entries get a node.
	 */
	private final void createNode (ReportTreeNode aNode, File aFile,
		                      int aLevel)
	{
		if (aFile == null || aNode == null) {
			return;
		}

		// The level is the depth of aFile's children. Starting from 0, the children of the data
		// directory are level 1, and recursion happens at levels 1 and 2. So entries appear at
		// depths 1 to 3, and level-3 nodes get no children.
		aLevel++;
		
		if (aFile.isDirectory()) {
			ReportTreeNode node;

			// Create subdirectory nodes recursively
			File childs[] = aFile.listFiles();
			for (int i = 0; childs != null && i < childs.length; i++) {
				
				// Plain files never get a node; only non-file entries are tested.
				if (childs[i] == null || childs[i].isFile()) {
					continue;
				}
				
				FileTester tester = new FileTester(childs[i]);
				// A non-viewable directory is dropped together with its whole subtree.
				if (tester.isViewable()) {
					node = new ReportTreeNode(tester);
					aNode.add(node);
					if (childs[i].isDirectory() && aLevel < 3) {
						createNode(node, childs[i], aLevel);
					}
				}
			}
		}
	}
	
	/**
	 * Tree selection has changed
	 */
	final void handleSelectionEvent (Object aObject)
	{
		// The video interface and timed image owner are cleared before the old right-side panel is
		// discarded.
		ActionHandler.setVideoInterface(null, 103);
		ActionHandler.setTimedImageOwner(null, 103);
		FileTester tester = null;
		// A String user object (the root label or a pending rename) or null gets a FileTester for
		// null, so the button logic below runs the same way for every selection.
		if (aObject != null && aObject instanceof FileTester) {
			tester = (FileTester) aObject;
		} else {
			tester = new FileTester(null);
		}
		// invalidate and validate bracket the remove and add, so the layout is redone once for the
		// swapped component.
		invalidate();
		tRightPanel.remove(tCurrentPanel);
		// Only convertable data gets a ReportWatchPanel; anything else shows an empty panel.
		if (tester.isConverable()) {
			tCurrentPanel = new JScrollPane(new ReportWatchPanel(tester.getFile()));
		} else {
			tCurrentPanel = new JPanel();
		}
		tRightPanel.add(tCurrentPanel, BorderLayout.CENTER);
		validate();
		repaint();
		
		// Set the state of the buttons
		tDeleteButton.setEnabled(tester.isRemoveable());
		tDeleteMenuItem.setEnabled(tester.isRemoveable());
		tRenameButton.setEnabled(tester.isRenameable());
		tRenameMenuItem.setEnabled(tester.isRenameable());
		tMovieButton.setEnabled(tester.isConverable());
		tMovieMenuItem.setEnabled(tester.isConverable());
	}
	
	/**
	 * convert button pressed
	 */
	final void handleConvertEvent (ReportTreeNode aNode)
	{
		if (aNode == null) {
			return;
		}
		
		Object obj = aNode.getUserObject();
		if (!(obj instanceof FileTester)) {
			return;
		}
		FileTester tester = (FileTester)obj;
		
		if (tester == null) {
			return;
		}
		File inputFile = tester.getFile();
		LocalDataHandler dataHandler = new LocalDataHandler(inputFile);
		// Stops without a message if the data handler rejects the selected file.
		if (!dataHandler.isValid()) {
			return;
		}
		
		// Collect file names of the data
		Collection fileNames = dataHandler.getFileNames();
		// Copied into a Vector, the collection type QTConverter is given.
		Vector vmgFiles = new Vector(fileNames);
		
		// Ask movie parameters from the user
		MovieInputDataDialog dialog = new MovieInputDataDialog(inputFile.getName());
		dialog.show();
		InitMovieData movieData = dialog.getMovieData();
		if (movieData == null) {
			return;	// User has pressed Cancel
		}
		File distancesFile = movieData.getDistanceFile();
		int delay = movieData.getDelay();
		
		// Convert
		File outputFile = null;
		// An existing distances file is replaced only after confirmation; any answer but Yes,
		// including closing the dialog, abandons the conversion.
		if (distancesFile.exists()) {
			Object param[] = { distancesFile.getAbsolutePath() };
			String msg = MessageFormat.format(Language.localize("cs_tiha_2"), param);
			String title = Language.localize("cs_tiha_1");
			int result = JOptionPane.showConfirmDialog(Configuration.getFrame(), msg, title,
													   JOptionPane.YES_NO_OPTION,
													   JOptionPane.QUESTION_MESSAGE, null);
			if (result != JOptionPane.YES_OPTION) {
				return;
			}
		}
		QTConverter conv = new QTConverter(vmgFiles, distancesFile, delay);
		Object result = conv.doIt(Configuration.getFrame(), Language.localize("rp_rp_8"), false);
		// doIt's result is cast to Boolean; false shows an error naming the distances file.
		if (! ((Boolean)result).booleanValue()) {
			Object param[] = { distancesFile.getAbsolutePath() };
			String msg = MessageFormat.format(Language.localize("rp_rp_9"), param);
			String title = Language.localize("rp_rp_10");
			JOptionPane.showMessageDialog(Configuration.getFrame(), msg, title,
										  JOptionPane.ERROR_MESSAGE);
		}
	}
	
	/**
	 * node renamed in the tree (notifier)
	 */
	final private void handleRenameNodeEvent (ReportTreeNode aNode)
	{
		if (aNode == null) {
			return;
		}
		
		// Runs after every nodeChanged on the model. The previous and current user objects decide
		// whether a rename is pending.
		Object prevObj = aNode.getPreviosUserObject();
		Object obj = aNode.getUserObject();
		
		// The root is not a file, so an edit of its label is reverted.
		if (aNode == tTopNode) {
			if (prevObj != null) {
				aNode.setUserObject(prevObj);
			}
			return;
		}
		// Only a String replacing a FileTester counts as a rename. That pair is left by
		// handleRenameEvent or by an in-tree edit, since the tree model stores the edited text as
		// the user object. The nodeChanged fired after success sees a FileTester and stops here,
		// which ends the recursion.
		if (obj == null || !(obj instanceof String) ||
				prevObj == null || !(prevObj instanceof FileTester)) {
			return;
		}
		
		File prevFile = ((FileTester)prevObj).getFile();
		
		String name = (String)obj;
		// The new name stays in the same parent directory: renaming data/a to b gives data/b.
		File nodeFile = new File(prevFile.getParentFile(), name);
		
		ReportTreeNode childNode;
		Enumeration childs;

		// File.renameTo reports failure by returning false.
		boolean result = prevFile.renameTo(nodeFile);
		if (result) {
			FileTester tester = new FileTester(nodeFile);
			aNode.setUserObject(tester);
			DefaultTreeModel model = (DefaultTreeModel)tTree.getModel();
			model.nodeChanged(aNode);

			// The children's FileTesters still point under the old directory, so each one is
			// repointed to nodeFile recursively.
			childs = aNode.children();
			while (childs != null && childs.hasMoreElements()) {
				childNode = (ReportTreeNode)childs.nextElement();
				changeParentFile(childNode, nodeFile);
			}
			ReportCompiler.compile();
		} else {
			// On failure the original FileTester is put back as the user object.
			aNode.setUserObject(prevObj);
			JOptionPane.showMessageDialog(Configuration.getFrame(), 
										  Language.localize("rp_rp_2"), Language.localize("rp_rp_3"),
										  JOptionPane.ERROR_MESSAGE);
		}
	}
	
	/**
	 * rename button pressed (user event)
	 */
	final void handleRenameEvent (ReportTreeNode aNode)
	{
		if (aNode == null) {
			return;
		}
		
		Object obj = aNode.getUserObject();
		if (!(obj instanceof FileTester)) {
			return;
		}
		FileTester tester = (FileTester)obj;
		
		if (tester == null) {
			return;
		}
		File inputFile = tester.getFile();
		if (inputFile == null) {
			return;
		}
		Object param[] = { inputFile.getName() } ;
		String msg = MessageFormat.format(Language.localize("rp_rp_1"), param);
		String result = "";
		
		// The dialog is prefilled with the current name. Cancel returns null, and an unchanged
		// name is ignored.
		result = JOptionPane.showInputDialog(Configuration.getFrame(), msg, inputFile.getName());
		if (result != null && !result.equals(inputFile.getName())) {
			// Storing the String and firing nodeChanged triggers the model listener, which
			// performs the file rename in handleRenameNodeEvent.
			aNode.setUserObject(result);
			DefaultTreeModel model = (DefaultTreeModel)tTree.getModel();
			model.nodeChanged(aNode);
		}
	}
	
	/**
	 * Change parent directory file of the node's file
	 */
	final private void changeParentFile (ReportTreeNode aNode, File aFile)
	{
		if (aNode == null) {
			return;
		}
		
		Object obj = aNode.getUserObject();
		if (obj == null || !(obj instanceof FileTester)) {
			return;
		}

		FileTester tester = (FileTester)obj;
		// After the tester is moved under aFile, its new file becomes the parent passed to its own
		// children. Each level keeps its own name under the renamed ancestor.
		tester.changeParentFile(aFile);
		DefaultTreeModel model = (DefaultTreeModel)tTree.getModel();
		model.nodeChanged(aNode);

		ReportTreeNode childNode;
		Enumeration childs;
		
		childs = aNode.children();
		while (childs != null && childs.hasMoreElements()) {
			childNode = (ReportTreeNode)childs.nextElement();
			changeParentFile(childNode, tester.getFile());
		}
	}

	/**
	 * delete button pressed
	 */
	final void handleDeleteEvent (ReportTreeNode aNode)
	{
		if (aNode == null) {
			return;
		}
		
		Object obj = aNode.getUserObject();
		if (!(obj instanceof FileTester)) {
			return;
		}
		FileTester tester = (FileTester)obj;
		
		if (tester == null) {
			return;
		}
		File inputFile = tester.getFile();
		if (inputFile == null) {
			return;
		}
		
		Object param[] = { inputFile.getName() } ;
		String text = MessageFormat.format(Language.localize("rp_rp_4"), param);
		String title = Language.localize("rp_rp_5");
		int result = JOptionPane.showConfirmDialog(Configuration.getFrame(),
												   text, title, JOptionPane.YES_NO_OPTION);
		if (result == JOptionPane.YES_OPTION) {
			boolean deleteSuccessful = deleteFile(inputFile);
			if (deleteSuccessful) {
				// The root has no parent, so it is never removed from the model.
				if (aNode.getParent() != null) {
					DefaultTreeModel model = (DefaultTreeModel)tTree.getModel();
					model.removeNodeFromParent(aNode);
				}
			} else {
				// A partly failed delete rebuilds the tree from disk, so it shows what remains.
				updateData();
				JOptionPane.showMessageDialog(Configuration.getFrame(),
											  Language.localize("rp_rp_6"), Language.localize("rp_rp_7"),
											  JOptionPane.ERROR_MESSAGE);
			}
			// The recompile runs after every confirmed delete, whether it succeeded or not.
			ReportCompiler.compile();
		}
	}

	/**
	 * Remove empty directories under the given directory
	 * @param aDir The dir..
	 * @param aRemoveItself flag to control, is it allowed to remove the idected directory
	 */
	private final void removeEmptyDirs (File aDir, boolean aRemoveItself)
	{
		if (aDir == null || !aDir.isDirectory()) {
			return;
		}
		
		File childs[] = aDir.listFiles();
		for (int i = 0;childs != null && i < childs.length; i++) {
			// Depth-first: children are pruned before this directory's emptiness is checked, so
			// nested empty directories collapse in one call.
			removeEmptyDirs(childs[i], true);
		}
		
		// Listed again because the recursive calls may have deleted entries.
		childs = aDir.listFiles();
		if (aRemoveItself && (childs == null || childs.length == 0)) {
			aDir.delete();
		}
	}
	
	/**
	 * Delete the file given as a parameter. If it is directory, all files under
	 * it tree is deleted.
	 */
	private final boolean deleteFile (File aFile)
	{
		if (aFile == null) {
			return false;
		}
		
		// Deletion continues past failures and returns false if any child or the file itself
		// failed. A directory with an undeletable child also fails its own delete, since it is not
		// empty.
		boolean result = true;
		
		if (aFile.isDirectory()) {
			File childs[] = aFile.listFiles();
			for (int i = 0;childs != null && i < childs.length; i++) {
				boolean deleteResult = deleteFile(childs[i]);
				if (!deleteResult) {
					result = deleteResult;
				}
			}
		}
		
		boolean deleteResult = aFile.delete();
		if (!deleteResult) {
			result = deleteResult;
		}
		
		return result;
	}
	
	private static final void debug (Object aString)
	{
	    Debug.debug(ReportPanel.class, aString);
	}

	/**
	 * treemodel listener
	*/
	class ReportTreeModelListener implements TreeModelListener
	{
		public void treeNodesChanged (TreeModelEvent e)
		{
			ReportTreeNode node;
			node = (ReportTreeNode)e.getTreePath().getLastPathComponent();
			
			try {
				// For a non-root node, the event path is its parent and the child index picks the
				// node. For the root, getChildIndices is null, and the caught NullPointerException
				// leaves node as the root.
				int index = e.getChildIndices()[0];
				node = (ReportTreeNode)(node.getChildAt(index));
			} catch (NullPointerException exc) {
			}
			
			handleRenameNodeEvent(node);
		}
		
		public void treeNodesInserted (TreeModelEvent e)
		{
			
		}
		
		public void treeNodesRemoved (TreeModelEvent e)
		{
			
		}
		
		public void treeStructureChanged (TreeModelEvent e)
		{
			
		}
	};
	
	/**
	 * Must run before the constructor's layout, because the listeners created here receive this
	 * panel and use the fields set just above.
	 */
	private final void initialize ()
	{
		// Create nodes
		tTopNode = new ReportTreeNode(Language.localize("r_r_5"));
		tTree = new JTree(tTopNode);
		tRightPanel = new JPanel(new BorderLayout());
		tWorkingDirectory = null;
		tCurrentPanel = new JPanel();

		// Buttons
		tQuickTimeIcon = new ImageIcon(ImageUtilities.getImage("QuickTime.gif"));
		tMovieButton = new JButton(Language.localize("r_rp_1"), tQuickTimeIcon);
		tRenameButton = new JButton(Language.localize("r_rp_2"));
		tDeleteButton = new JButton(Language.localize("r_rp_3"));
		tReportViewButton = new JButton(Language.localize("r_rp_4"));
		
		tPopupMenu = new JPopupMenu();
		tMovieMenuItem = new JMenuItem(Language.localize("r_rp_1"));
		tRenameMenuItem = new JMenuItem(Language.localize("r_rp_2"));
		tDeleteMenuItem = new JMenuItem(Language.localize("r_rp_3"));
		
		// Listeners
		tActionListener = new ReportActionListener(this);
		tMouseListener = new ReportMouseListener(this);
		tSelectionListener = new ReportSelectionListener(this);
		
		tRootReportFile = null;
	}
	
	public ReportPanel ()
	{
		/* Set up the GUI of this class. */
		initialize();
		Configuration.setReportPanel(this);

		/* Set layout */
		this.setLayout(new BorderLayout());

		/* Create GUI components */
		JPanel leftPanel = new JPanel(new BorderLayout());
		JPanel tree = new JPanel(new BorderLayout());
		tree.add(new JScrollPane(tTree), BorderLayout.CENTER);
		tree.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(),
														  BorderFactory.createEmptyBorder(5, 5, 5, 5)));
		// Two rows: the action buttons on top and the view-report button below.
		InsetsPanel buttons = new InsetsPanel(new GridLayout(2, 1), 
											  new Insets(5, 5, 5, 5));
		JPanel line = new JPanel(new FlowLayout(FlowLayout.LEFT));

		tMovieButton.addActionListener(tActionListener);
		tRenameButton.addActionListener(tActionListener);
		tDeleteButton.addActionListener(tActionListener);
		
		line.add(tMovieButton);
		line.add(tRenameButton);
		line.add(tDeleteButton);
		
		JPanel line2 = new JPanel(new GridLayout(1, 1));
		tReportViewButton.addActionListener(tActionListener);
		line2.add(tReportViewButton);
		
		buttons.add(line);
		buttons.add(line2);
		
		leftPanel.add(tree, BorderLayout.CENTER);
		leftPanel.add(buttons, BorderLayout.SOUTH);

		leftPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(),
										   BorderFactory.createLoweredBevelBorder()));

		this.add(leftPanel, BorderLayout.WEST);
		this.add(tRightPanel, BorderLayout.CENTER);

		tTree.addTreeSelectionListener(tSelectionListener);
		
		// Create editable tree
		tTree.setEditable(true);

		// Add listener to handle renames made in the tree
		TreeModel model = tTree.getModel();
		// This listener is what turns a tree edit or a nodeChanged call into a file rename.
		model.addTreeModelListener(new ReportTreeModelListener());

		// Set the selection mode for the tree
		tTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		
		// Set the renderer to use our updated method
		tTree.setCellRenderer(new ReportTreeRenderer());
		
		// Read data
		updateData();
		
		// The tree is rebuilt only when the working directory differs from the last one seen.
		// Since the field starts as null, the first notification always rebuilds.
		UserDatabase.addDatabaseListener(new DatabaseListener() {
			public final void databaseChanged () {
				File oldFile = tWorkingDirectory;
				tWorkingDirectory = Report.getWorkingDirectory();
				if (tWorkingDirectory != null && oldFile != null &&
						tWorkingDirectory.equals(oldFile)) {
					return;
				}
				updateData();
			}
		});
		
		// Popup menu contents
		tPopupMenu.add(tMovieMenuItem);
		tPopupMenu.addSeparator();
		tPopupMenu.add(tRenameMenuItem);
		tPopupMenu.addSeparator();
		tPopupMenu.add(tDeleteMenuItem);
		
		// The menu items share the buttons' action listener, so both paths reach the same
		// handlers.
		tMovieMenuItem.addActionListener(tActionListener);
		tRenameMenuItem.addActionListener(tActionListener);
		tDeleteMenuItem.addActionListener(tActionListener);
		
		tTree.addMouseListener(tMouseListener);

		// Display initial
		handleSelectionEvent(null);
	}
}
