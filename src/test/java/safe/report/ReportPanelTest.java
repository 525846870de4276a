/*
 * Creates three task folders under two sources, then lets ReportPanel build its tree on the event
 * thread. It checks that renaming a task node through setUserObject and nodeChanged also renames
 * the folder on disk. A tree model listener then records whether the structure change that
 * updateData causes arrives on the event dispatch thread. The future carries that answer and is
 * waited on for up to ten seconds.
 */
package safe.report;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

import org.junit.jupiter.api.Test;

import safe.Fresh;
import safe.safe.RecorderJobsTest;

/** The downloaded folders are listed by source, camera and task, and renamed on disk. */
class ReportPanelTest
{
	@Test
	void listsTheDataTreeAndRenamesAFolder() throws Exception
	{
		Fresh.workingFolder();
		for (String tTask : new String[] { "gate/Entrance/morning", "gate/Entrance/evening", "shop/door/one" })
		{
			final File tFolder = new File("download/html/data/" + tTask);
			tFolder.mkdirs();
			Files.copy(new File(RecorderJobsTest.SAMPLE, "frames/p1/c1/e1/0000.jpg").toPath(), new File(tFolder, "0000000000.jpg").toPath());
		}
		final ReportPanel tPanel = new ReportPanel();
		// invokeAndWait makes sure the tree is built before it is read.
		SwingUtilities.invokeAndWait(tPanel::updateDataThreadFunction);
		final TreeNode tRoot = (TreeNode) tPanel.tTree.getModel().getRoot();
		assertEquals(2, tRoot.getChildCount());
		// The order of the two sources in the tree is not relied on.
		TreeNode tGate = tRoot.getChildAt(0).toString().equals("gate") ? tRoot.getChildAt(0) : tRoot.getChildAt(1);
		// The first camera under gate holds the two tasks morning and evening.
		assertEquals(2, tGate.getChildAt(0).getChildCount());

		final ReportTreeNode tTask = (ReportTreeNode) tGate.getChildAt(0).getChildAt(0);
		final String tOld = tTask.toString();
		tTask.setUserObject("renamed");
		((DefaultTreeModel) tPanel.tTree.getModel()).nodeChanged(tTask);
		// The task folder must move with the node, keeping its frame.
		assertTrue(new File("download/html/data/gate/Entrance/renamed/0000000000.jpg").exists());
		assertTrue(!new File("download/html/data/gate/Entrance/" + tOld).exists());

		// a reload after a change rebuilds the tree on the event thread
		final CompletableFuture<Boolean> tOnEventThread = new CompletableFuture<>();
		tPanel.tTree.getModel().addTreeModelListener(new TreeModelListener()
		{
			public void treeStructureChanged(TreeModelEvent e) { tOnEventThread.complete(SwingUtilities.isEventDispatchThread()); }
			public void treeNodesChanged(TreeModelEvent e) {}
			public void treeNodesInserted(TreeModelEvent e) {}
			public void treeNodesRemoved(TreeModelEvent e) {}
		});
		// Called from the test thread; only the listener shows where the rebuild happens.
		tPanel.updateData();
		// get throws a TimeoutException if no structure change arrives within ten seconds.
		assertTrue(tOnEventThread.get(10, TimeUnit.SECONDS));
	}
}
