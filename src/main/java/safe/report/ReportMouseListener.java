/*
 * Shows the report panel's popup menu at the mouse position on the platform's popup trigger.
 * Before showing it, the tree row nearest the click is selected, so the menu acts on that row.
 */
package safe.report;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.tree.TreePath;

/**
 * This listener observes mouse events on the tree
 */
final class ReportMouseListener extends MouseAdapter
{
	final ReportPanel reportPanel;
	
	public final void mousePressed (MouseEvent aEvent)
	{
		// Both press and release are checked, because platforms differ in which event reports the
		// popup trigger.
		maybeShowPopup(aEvent);
	}
	
	public final void mouseReleased (MouseEvent aEvent)
	{
		maybeShowPopup(aEvent);
	}
	
	private final void maybeShowPopup (MouseEvent aEvent)
	{
		if (reportPanel.tTree != null && aEvent.isPopupTrigger())  {
			TreePath path = reportPanel.tTree.getClosestPathForLocation(aEvent.getX(),
																 aEvent.getY());
			if (path == null) {
				return;
			}
		
			// Selecting fires the selection listener, which enables or disables the menu items
			// before the menu appears.
			reportPanel.tTree.setSelectionPath(path);
			
			reportPanel.tPopupMenu.show(aEvent.getComponent(), aEvent.getX(),
							   aEvent.getY());
		}
	}
	
	 ReportMouseListener (ReportPanel aReportPanel)
	{
		reportPanel = aReportPanel;
	}
}
