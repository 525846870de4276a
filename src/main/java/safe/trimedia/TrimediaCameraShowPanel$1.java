package safe.trimedia;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Date;

/**
 * Mouse handler tied to one panel; it reads the panel's paint info and camera index when each
 * event arrives.
 */
final class TrimediaCameraShowPanel$1 extends MouseAdapter {

	final TrimediaCameraShowPanel owner;

	public final void mouseClicked(MouseEvent e) {
		if (owner.tCommonShowPanel == null) {
			return;
		}
		// Popup-trigger clicks show the menu instead of seeking.
		if (maybeShowPopup(e)) {
			return;
		}
		Date clickDate = calculatePositionDate(e);
		if (clickDate != null) {
			owner.tCommonShowPanel.setVideoBySystemTime(owner.tCameraIndex,
					clickDate);
		}
	}

	public final void mouseEntered(MouseEvent e) {
		Cursor cursor = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
		owner.changeCursor(cursor);
	}

	public final void mouseExited(MouseEvent e) {
		Cursor cursor = Cursor.getDefaultCursor();
		owner.changeCursor(cursor);
	}

	public final void mousePressed(MouseEvent e) {
		maybeShowPopup(e);
	}

	public final void mouseReleased(MouseEvent e) {
		maybeShowPopup(e);
	}

	private final boolean maybeShowPopup(MouseEvent e) {
		if (e.isPopupTrigger()) {
			owner.showPopup(e);
			return true;
		}
		return false;
	}

	private final Date calculatePositionDate(MouseEvent e) {
		Date date = null;
		// With no paint info yet, there is no date and the click does nothing.
		if (owner.tPaintInfo == null) {
			return null;
		}
		int posX = e.getX();
		// The product is computed in long; e.g. width 600, visibleTime 60000 and x 300 give a
		// shift of 30000, which lands exactly on currentTime.
		long timeShift = owner.tPaintInfo.visibleTime * posX
				/ owner.tPaintInfo.width;
		long midTime = owner.tPaintInfo.currentTime;
		long startTime = midTime - owner.tPaintInfo.visibleTime / 2;
		long currTime = startTime + timeShift;
		date = new Date(currTime);
		TrimediaCameraShowPanel.debug(date);
		return date;
	}

	TrimediaCameraShowPanel$1(TrimediaCameraShowPanel panel) {
		owner = panel;
	}
}
