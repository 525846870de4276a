/*
 * Routes clicks from the report panel's buttons and popup-menu items to the panel's handlers. The
 * view-report button opens index.html from the report working directory in a browser. Every other
 * action needs a selected tree node, which goes to the convert, rename or delete handler.
 */
package safe.report;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import safe.common.BrowserControl;

/**
 * gets called when a report action is updated
 */
final class ReportActionListener implements ActionListener
{
	final ReportPanel reportPanel;

	/**
	 * handle actionevents
	 */
	public final void actionPerformed (ActionEvent aEvent) {
		Object source = aEvent.getSource();
		// Opening the browser does not return early: the code then falls through to the node
		// lookup, and since no later source matches, nothing more happens.
		if (source == reportPanel.tReportViewButton) {
			try {
				File reportFile = new File(Report.getWorkingDirectory(), "index.html");
				BrowserControl.displayURL("file://" + reportFile.getAbsolutePath());
			} catch (Exception e) {
				
			}
		}

		ReportTreeNode node = (ReportTreeNode)reportPanel.tTree.getLastSelectedPathComponent();
		if (node == null) {
			return;
		}

		// Sources are compared by identity, so one listener instance serves each toolbar button
		// and its popup-menu twin.
		if (source == reportPanel.tMovieButton || source == reportPanel.tMovieMenuItem) {
			reportPanel.handleConvertEvent(node);
		} else if (source == reportPanel.tRenameButton || source == reportPanel.tRenameMenuItem) {
			reportPanel.handleRenameEvent(node);
		} else if (source == reportPanel.tDeleteButton || source == reportPanel.tDeleteMenuItem) {
			reportPanel.handleDeleteEvent(node);
		}
	}
	
	ReportActionListener (ReportPanel aReportPanel)
	{
		reportPanel = aReportPanel;
	}
}
