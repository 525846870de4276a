/*
 * Forwards each tree selection change to the panel. It passes the selected node's user object, or
 * null when nothing is selected, so the right side and the buttons reset.
 */
package safe.report;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * A class to handle selections from the report tree
 */
final class ReportSelectionListener implements TreeSelectionListener
{
	final ReportPanel reportPanel;

	/**
	 * listen tree actions
	 */
	public final void valueChanged (TreeSelectionEvent e) {
		ReportTreeNode node;
		node = (ReportTreeNode)reportPanel.tTree.getLastSelectedPathComponent();
		
		if (node != null) {
			reportPanel.handleSelectionEvent(node.getUserObject());
		} else {
			reportPanel.handleSelectionEvent(null);
		}
	}
	
	ReportSelectionListener (ReportPanel aReportPanel)
	{
		reportPanel = aReportPanel;
	}
}
