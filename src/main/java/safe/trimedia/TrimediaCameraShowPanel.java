/*
 * Paints one horizontal timeline row for a single camera, or a header row of date and time labels
 * when info mode is on. `updateView` swaps in a new `TrimediaCameraShowPanelPaintInfo` under a
 * lock and asks for a repaint. `paintComponent` holds that same lock while it draws the
 * background, the recorded columns, the time lines and the motion bars, so a swap cannot happen
 * halfway through a paint. Only rows that are not in info mode react to the mouse. A click is
 * turned into a time around the centre time, which goes to the shared panel to position video. A
 * popup offers ways to delete protection areas.
 */
package safe.trimedia;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Date;

import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

import safe.common.Debug;
import safe.common.Language;
import safe.tg.TimeInfo;

/*
 * The class represents one line panel with times and motion
 */
public class TrimediaCameraShowPanel extends JPanel {
	// --------------------------------------
	// DEFINITIONS
	// --------------------------------------

	private static final Color OUTSIDE_RECORD_COLOR = Color.WHITE;

	private static final Color INSIDE_RECORD_COLOR = Color.WHITE;

	private static final Color TIME_LINE_COLOR_YAER = new Color(0, 0, 0);

	private static final Color TIME_LINE_COLOR_MONTH = new Color(120, 120, 120);

	private static final Color TIME_LINE_COLOR_DAY = new Color(160, 160, 160);

	private static final Color TIME_LINE_COLOR_HOUR = new Color(180, 180, 180);

	private static final Color TIME_LINE_COLOR_MINUTE = new Color(200, 200,
			200);

	private static final Color TIME_LINE_COLOR_SECOND = new Color(230, 230,
			230);

	private static final Color TEXT_COLOR = Color.BLACK;

	private static final Color CURRENT_TIME_COLOR = Color.RED;

	private static final Color MOTION_SELECTED_CAMERA_COLOR = new Color(0, 0,
			255);

	private static final Color MOTION_UNSELECTED_CAMERA_COLOR = new Color(100,
			200, 255);

	private static final Color RECORD_AREA_COLOR = new Color(221, 253, 255);

	private static final Color PROTECTED_MOTION_SELECTED_CAMERA_COLOR = new Color(
			150, 0, 150);

	private static final Color PROTECTED_MOTION_UNSELECTED_CAMERA_COLOR = new Color(
			210, 0, 210);

	private static final Color PROTECTED_RECORD_AREA_COLOR = new Color(240,
			225, 240);

	public static final int EVENT_LINE_HEIGHT = 2;

	public static final int EVENT_LINE_BOTTOM_OFSET = 5;

	private static String tCameraString = "Camera";

	// --------------------------------------
	// ATTRIBUTES
	// --------------------------------------

	/*
	 * Contains specific index of camera to show
	 */
	int tCameraIndex;

	/*
	 * Shows whether the panel is selected
	 */
	private boolean tIsCameraSelected;

	/*
	 * Handles event on the panel
	 */
	private MouseAdapter tMouseListener;

	/*
	 * For common synchronization
	 */
	private Object tLockObjeckt;

	/*
	 * true - shows date and time labels above the time lines.
	 * false - shows record areas, motion data and the current time line.
	 */
	private boolean tInfoEnabled;

	TrimediaCameraShowPanelPaintInfo tPaintInfo;

	TrimediaCommonShowPanel tCommonShowPanel;

	private boolean tDataFlag;

	// ------------------------------------------
	// public methods
	// ------------------------------------------

	public void updateView(TrimediaCameraShowPanelPaintInfo thePaintInfo) {
		// Pairs with the synchronized block in `paintComponent`, so one paint pass reads a single
		// consistent info object from start to finish.
		synchronized (tLockObjeckt) {
			tPaintInfo = thePaintInfo;
		}
		// Called outside the lock; Swing only schedules the paint here, and the paint later takes
		// the lock itself.
		repaint();
	}

	public void paintComponent1(Graphics g) {
		super.paintComponent(g);
	}

	public void paintComponent(Graphics g) {
		if (g == null) {
			return;
		}
		super.paintComponent(g);
		g.setFont(TrimediaCameraShowPanelPaintInfo.font);
		int definedHorInterval = TrimediaCameraShowPanelPaintInfo.HOR_INTERVAL;
		// Metrics stored in the paint info are preferred; otherwise they come from `g` after the
		// shared font has been set on it.
		FontMetrics fm = (tPaintInfo != null && tPaintInfo.fontMetrics != null) ? tPaintInfo.fontMetrics
				: g.getFontMetrics();

		Dimension theDimension = this.getSize();

		final int CAMERA_LINE_HIGHT = 15;
		final int CAMERA_LINE_BOTTOM_OFSET = 3;

		int panelHeight = theDimension.height;
		int panelWidth = theDimension.width;
		// The lock covers every drawing step up to the motion bars. The red centre line at the end
		// is drawn after the lock is released.
		synchronized (tLockObjeckt) {
			// With no paint info yet, only the default background from `super.paintComponent` is
			// shown.
			if (tPaintInfo == null) {
				return;
			}

			// painting background
			g.setColor(INSIDE_RECORD_COLOR);
			// The fill width comes from the paint info, not from the panel size. While it is still
			// UNDEFINED, which is `Integer.MIN_VALUE`, the width is negative and nothing is
			// filled.
			g.fillRect(0, 0, tPaintInfo.width, panelHeight);
			int tempWidth = tPaintInfo.width;

			if (tPaintInfo.widthBeforeRecord != TrimediaCameraShowPanelPaintInfo.UNDEFINED) {
				tempWidth -= tPaintInfo.widthBeforeRecord;
				g.setColor(OUTSIDE_RECORD_COLOR);
				g.fillRect(0, 0, tPaintInfo.widthBeforeRecord, panelHeight);
			}

			if (tPaintInfo.widthAfterRecord != TrimediaCameraShowPanelPaintInfo.UNDEFINED) {
				tempWidth -= tPaintInfo.widthAfterRecord;
				g.setColor(OUTSIDE_RECORD_COLOR);
				g.fillRect(tPaintInfo.width - tPaintInfo.widthAfterRecord, 0,
						tPaintInfo.widthAfterRecord, panelHeight);
			}

			// painting record area
			if (tPaintInfo.cameraIndexInfos != null && tCameraIndex >= 0
					&& tCameraIndex < tPaintInfo.cameraIndexInfos.length) {
				// Each entry of this camera's array stands for one pixel column, shifted right by
				// `widthBeforeRecord` when that value is defined. For example, an offset of 30 and
				// i=5 give x=35.
				TrimediaCameraIndexInfo[] theInfo = tPaintInfo.cameraIndexInfos[tCameraIndex];
				// The `!tInfoEnabled` test in the loop condition stops label rows from ever
				// drawing record areas.
				for (int i = 0; !tInfoEnabled && theInfo != null
						&& i < theInfo.length; i++) {
					if (theInfo[i] != null && theInfo[i].tIsRecorded == true) {
						int pixelXStart = i;
						if (tPaintInfo.widthBeforeRecord != TrimediaCameraShowPanelPaintInfo.UNDEFINED) {
							pixelXStart = tPaintInfo.widthBeforeRecord + i;
						}
						int pixelXEnd = pixelXStart;
						if (theInfo[i].tIsProtected) {
							g.setColor(PROTECTED_RECORD_AREA_COLOR);
						} else {
							g.setColor(RECORD_AREA_COLOR);
						}
						// A recorded second is shown as a one-pixel vertical stripe over the full
						// height, tinted differently when it is protected.
						g.drawLine(pixelXStart, 0, pixelXEnd, panelHeight);
					}
				}
			}

			Object temp = null;
			// painting timelines
			for (int i = 0; tPaintInfo.timeLinesInfoList != null
					&& i < tPaintInfo.timeLinesInfoList.length; i++) {
				if (tPaintInfo.timeLinesInfoList[i] == null) {
					continue;
				}

				Date currData = tPaintInfo.timeLinesInfoList[i].infoDate;
				int currHorPos = tPaintInfo.timeLinesInfoList[i].horPos;

				final int FIXED_TIME_HEIGHT = 0;
				int currHeight = FIXED_TIME_HEIGHT;

				Color currLineColor = Color.BLACK;
				int currLineWidth = 1;// per width

				// Types 0 to 5 run from year down to second, and the colour gets lighter and the
				// line narrower as the type goes down. Any other type value keeps the black
				// default with a width of 1.
				int currType = tPaintInfo.timeLinesInfoList[i].type;

				// year
				if (currType == 0) {
					currLineColor = TIME_LINE_COLOR_YAER;
					currLineWidth = 5;
				}
				// month
				if (currType == 1) {
					currLineColor = TIME_LINE_COLOR_MONTH;
					currLineWidth = 4;
				}
				// day
				if (currType == 2) {
					currLineColor = TIME_LINE_COLOR_DAY;
					currLineWidth = 3;
				}
				// hour
				if (currType == 3) {
					currLineColor = TIME_LINE_COLOR_HOUR;
					currLineWidth = 2;
				}
				// minute
				if (currType == 4) {
					currLineColor = TIME_LINE_COLOR_MINUTE;
					currLineWidth = 1;
				}
				// second
				if (currType == 5) {
					currLineColor = TIME_LINE_COLOR_SECOND;
					currLineWidth = 1;
				}

				// In info mode, entries that carry a date get two centred labels and a line below
				// them. Entries without a date only get a short tick at the bottom.
				if (tInfoEnabled) {
					// check whether there are a specific date for this entry
					// and if it so -write it
					if (currData != null) {
						int stringHeight = fm.getHeight();

						g.setColor(TEXT_COLOR);
						int drawXPos = definedHorInterval;

						drawXPos = currHorPos;
						int dateRowIndex = TrimediaCameraShowPanelPaintInfo.DATE_ROW_INDEX;
						int timeRowIndex = TrimediaCameraShowPanelPaintInfo.TIME_ROW_INDEX;
						// The baseline of row r is r*(2+h)+2+h, where h is the font height. With
						// h=12, the date row (0) sits at y=14 and the time row (1) at y=28.
						int dateStringVerPos = dateRowIndex
								* (definedHorInterval + stringHeight)
								+ definedHorInterval + stringHeight;

						int timeStringVerPos = timeRowIndex
								* (definedHorInterval + stringHeight)
								+ definedHorInterval + stringHeight;

						TimeInfo theTimeInfo = tCommonShowPanel
								.createTimeInfoBySystemTime(currData);
						String dateString = TrimediaUtilities
								.getDateString(theTimeInfo);
						// Subtracting half the string width centres the label on the line
						// position.
						g.drawString(dateString, drawXPos
								- fm.stringWidth(dateString) / 2,
								dateStringVerPos);
						String timeString = TrimediaUtilities
								.getUserTimeString(theTimeInfo);
						g.drawString(timeString, drawXPos
								- fm.stringWidth(timeString) / 2,
								timeStringVerPos);
						// draw a line with specific parametres
						int drawingXPos = currHorPos + 1;
						final int LINE_HEIGHT = 2;
						int drawingYPos = timeStringVerPos + LINE_HEIGHT;
						g.setColor(currLineColor);
						if (currLineWidth == 1) {
							g.drawLine(drawingXPos, drawingYPos, drawingXPos,
									panelHeight);
						} else {
							// Wider lines are filled centred on `drawingXPos`. For example, width
							// 5 at `horPos` 100 gives `drawingXPos` 101, so the fill covers
							// x=99..103.
							g
									.fillRect(drawingXPos - currLineWidth / 2,
											drawingYPos, currLineWidth,
											panelHeight - drawingYPos);
						}
					} else {
						// Undated entries are marked by a 4-pixel tick rising from the bottom
						// edge.
						int currLineHeight = 4;
						g.setColor(currLineColor);
						if (currLineWidth == 1) {
							g.drawLine(currHorPos + 1, panelHeight
									- currLineHeight, currHorPos + 1,
									panelHeight);
						} else {
							g.fillRect(currHorPos + 1 - currLineWidth / 2,
									panelHeight - currLineHeight, currLineWidth,
									currLineHeight);
						}
					}
				} else { // if (tInfoEnabled == false
					// Outside info mode, lines are drawn at `horPos` itself, without the +1 shift
					// used in info rows, and span the full height.
					g.setColor(currLineColor);
					if (currLineWidth == 1) {
						g.drawLine(currHorPos, 0, currHorPos, panelHeight);
					} else {
						g.fillRect(currHorPos - currLineWidth / 2, 0,
								currLineWidth, panelHeight);
					}
				}
			}

		// painting motion data
		if (tPaintInfo.cameraIndexInfos != null && tCameraIndex >= 0
				&& tCameraIndex < tPaintInfo.cameraIndexInfos.length) {
			TrimediaCameraIndexInfo[] theInfo = tPaintInfo.cameraIndexInfos[tCameraIndex];
			for (int i = 0; !tInfoEnabled && theInfo != null
					&& i < theInfo.length; i++) {
				if (theInfo[i] != null && theInfo[i].tIsRecorded == true) {
					int xPos = i;
					if (tPaintInfo.widthBeforeRecord != TrimediaCameraShowPanelPaintInfo.UNDEFINED) {
						xPos = tPaintInfo.widthBeforeRecord + i;
					}
					int yPosUpper = panelHeight;
					// Height per motion unit: (panelHeight-4)/15, raised to at least 1. For
					// example, height 20 gives 16/15=1 and height 50 gives 46/15=3.
					int lineLen = (panelHeight - CAMERA_LINE_BOTTOM_OFSET - 1)
							/ CAMERA_LINE_HIGHT; // total minus bottom offset
					if (lineLen == 0) {
						lineLen = 1;
					}
					int scaledIntensity = theInfo[i].tMotionValue;
					Color motionColor;
					if (theInfo[i].tIsProtected) {
						motionColor = (isCameraSelected()) ? PROTECTED_MOTION_SELECTED_CAMERA_COLOR
								: PROTECTED_MOTION_UNSELECTED_CAMERA_COLOR;
					} else {
						motionColor = (isCameraSelected()) ? MOTION_SELECTED_CAMERA_COLOR
								: MOTION_UNSELECTED_CAMERA_COLOR;
					}
					g.setColor(motionColor);
					// The bar rises from the bottom edge to lineLen*motion+3 pixels. For example,
					// motion 4 with lineLen 1 in a 20-pixel panel reaches y=13.
					g.drawLine(xPos, yPosUpper - (lineLen * scaledIntensity
							+ CAMERA_LINE_BOTTOM_OFSET), xPos, yPosUpper);
				}
			}
		}
		}

		// painting current time
		g.setColor(CURRENT_TIME_COLOR);
		if (!tInfoEnabled) {
			// The centre of the panel stands for `currentTime`, the same midpoint that
			// `calculatePositionDate` uses when it turns a click into a time.
			g.drawLine(panelWidth / 2, 0, panelWidth / 2, panelHeight);
		}
	} // end of method

	// ------------------------------------------
	// other methods
	// ------------------------------------------

	final void changeCursor(Cursor cursor) {
		if (cursor == null) {
			return;
		}
		setCursor(cursor);
	}

	final static void debug(Object o) {
		Debug.debug(TrimediaCameraShowPanel.class, o);
	}

	/**
	 * Only the height is fixed: 20 pixels, or 40 for an info row so it can hold the two label
	 * rows. The width comes from the superclass.
	 */
	public Dimension getPreferredSize() {
		Dimension dim = super.getPreferredSize();
		final int height = 20;
		int fontDoubledHeight = height;

		if (tInfoEnabled) {
			return new Dimension(dim.width, 2 * fontDoubledHeight);
		} else {
			return new Dimension(dim.width, fontDoubledHeight);
		}
	}

	public int getCameraIndex() {
		return tCameraIndex;
	}

	public boolean isCameraSelected() {
		return tIsCameraSelected;
	}

	public void setCameraSelected(boolean isCameraSelected) {
		this.tIsCameraSelected = isCameraSelected;
	}

	// ------------------------------
	// POPUP

	public void showPopup(MouseEvent theMouseEvent) {
		// Both menu labels are looked up through `Language`. The separator is added before the
		// second item, so it sits between the two entries.
		JPopupMenu jp = new JPopupMenu();
		JMenuItem jm = new JMenuItem(Language
				.localize("gui_trimedia_camshowpan_1"));
		jm.addActionListener(new ActionListener() {
			public final void actionPerformed(ActionEvent e) {
				tCommonShowPanel.deleteAllProtectionAreas();
			}
		});
		jp.add(jm);
		jm = new JMenuItem(Language.localize("gui_trimedia_camshowpan_2"));
		jm.addActionListener(new ActionListener() {
			public final void actionPerformed(ActionEvent e) {
				// Passing null for both bounds is how this item asks the shared panel for its
				// time-based deletion.
				tCommonShowPanel.deleteProtectionAreasByTime(null, null);
			}
		});
		jp.addSeparator();
		jp.add(jm);
		jp.show(theMouseEvent.getComponent(), theMouseEvent.getX(),
				theMouseEvent.getY());
	}

	// --------------------------------------
	// CONSTRUCTORS
	// --------------------------------------

	public TrimediaCameraShowPanel(TrimediaCommonShowPanel theCommonShowPanel,
			int theCameraIndex) {
		// A plain camera row: info mode is off, so the mouse listener and the tooltip are
		// attached.
		this(theCommonShowPanel, false, theCameraIndex);
	}

	public TrimediaCameraShowPanel(TrimediaCommonShowPanel theCommonShowPanel,
			boolean theInfoEnabled, int theCameraIndex) {
		super();
		// `initFields` must run first. It creates the lock and the listener, but it also sets
		// `tInfoEnabled` and `tCommonShowPanel` to defaults, which the assignments that follow
		// then replace.
		initFields();
		tInfoEnabled = theInfoEnabled;
		tCameraIndex = theCameraIndex;
		tCommonShowPanel = theCommonShowPanel;
		if (tInfoEnabled == false) {
			this.addMouseListener(tMouseListener);
			// The tooltip number is one higher than the index: index 0 shows as "Camera1".
			String tooltipText = tCameraString + (tCameraIndex + 1);
			this.setToolTipText(tooltipText);
		}
	}

	private final void initFields() {
		tCameraIndex = 0;
		tIsCameraSelected = false;
		// This anonymous listener reads the outer panel's fields when each event arrives, so a
		// shared panel or paint info set later is still picked up.
		tMouseListener = new MouseAdapter() {

			public final void mouseClicked(MouseEvent e) {
				if (tCommonShowPanel == null) {
					return;
				}
				// A click that counts as a popup trigger opens the menu and does not move the
				// video. Pressed and released events are checked as well, because different
				// platforms raise the trigger on different events.
				if (maybeShowPopup(e)) {
					return;
				}
				Date clickDate = calculatePositionDate(e);
				if (clickDate != null) {
					tCommonShowPanel.setVideoBySystemTime(tCameraIndex,
							clickDate);
				}
			}

			public final void mouseEntered(MouseEvent e) {
				Cursor cursor = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
				changeCursor(cursor);
			}

			public final void mouseExited(MouseEvent e) {
				Cursor cursor = Cursor.getDefaultCursor();
				changeCursor(cursor);
			}

			public final void mousePressed(MouseEvent e) {
				maybeShowPopup(e);
			}

			public final void mouseReleased(MouseEvent e) {
				maybeShowPopup(e);
			}

			private final boolean maybeShowPopup(MouseEvent e) {
				if (e.isPopupTrigger()) {
					showPopup(e);
					return true;
				}
				return false;
			}

			private final Date calculatePositionDate(MouseEvent e) {
				Date date = null;
				if (tPaintInfo == null) {
					return null;
				}
				int posX = e.getX();
				// The click's share of the width is scaled to the visible time span and added to
				// the left-edge time, which is the centre time minus half the span. For example, a
				// span of 600000 ms over 600 pixels with a click at x=450 gives centre+150000 ms.
				long timeShift = tPaintInfo.visibleTime * posX
						/ tPaintInfo.width;
				long midTime = tPaintInfo.currentTime;
				long startTime = midTime - tPaintInfo.visibleTime / 2;
				long currTime = startTime + timeShift;
				date = new Date(currTime);
				debug(date);
				return date;
			}
		};
		// The lock object is created here, so `updateView` and `paintComponent` depend on the
		// constructor having finished.
		tLockObjeckt = new Object();
		tInfoEnabled = false;
		tPaintInfo = null;
		tCommonShowPanel = null;
		tDataFlag = false;
	}

	/**
	 * Gives the same click, cursor and popup behaviour as the anonymous listener, but reaches the
	 * panel through `owner` instead of through an enclosing instance.
	 */
	static final class MouseHandler extends MouseAdapter {

		final TrimediaCameraShowPanel owner;

		public final void mouseClicked(MouseEvent e) {
			if (owner.tCommonShowPanel == null) {
				return;
			}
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
			if (owner.tPaintInfo == null) {
				return null;
			}
			int posX = e.getX();
			long timeShift = owner.tPaintInfo.visibleTime * posX
					/ owner.tPaintInfo.width;
			long midTime = owner.tPaintInfo.currentTime;
			long startTime = midTime - owner.tPaintInfo.visibleTime / 2;
			long currTime = startTime + timeShift;
			date = new Date(currTime);
			TrimediaCameraShowPanel.debug(date);
			return date;
		}

		MouseHandler(TrimediaCameraShowPanel panel) {
			owner = panel;
		}
	}

	/**
	 * Forwards its action to `setProtection` on the owner's shared panel.
	 */
	static final class ProtectionActionListener implements ActionListener {

		final TrimediaCameraShowPanel owner;

		public final void actionPerformed(ActionEvent e) {
			owner.tCommonShowPanel.setProtection();
		}

		ProtectionActionListener(TrimediaCameraShowPanel panel) {
			owner = panel;
		}
	}
}
