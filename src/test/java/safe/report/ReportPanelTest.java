package safe.report;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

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
		tPanel.updateDataThreadFunction();
		final TreeNode tRoot = (TreeNode) tPanel.tTree.getModel().getRoot();
		assertEquals(2, tRoot.getChildCount());
		TreeNode tGate = tRoot.getChildAt(0).toString().equals("gate") ? tRoot.getChildAt(0) : tRoot.getChildAt(1);
		assertEquals(2, tGate.getChildAt(0).getChildCount());

		final ReportTreeNode tTask = (ReportTreeNode) tGate.getChildAt(0).getChildAt(0);
		final String tOld = tTask.toString();
		tTask.setUserObject("renamed");
		((DefaultTreeModel) tPanel.tTree.getModel()).nodeChanged(tTask);
		assertTrue(new File("download/html/data/gate/Entrance/renamed/0000000000.jpg").exists());
		assertTrue(!new File("download/html/data/gate/Entrance/" + tOld).exists());
	}
}
