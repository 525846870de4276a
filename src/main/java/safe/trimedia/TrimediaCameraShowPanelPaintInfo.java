/*
 * Carries everything one paint pass of a camera row needs: pixel widths, the visible time span and
 * its centre, time-line positions, font metrics and per-camera motion entries. The constructor
 * marks the widths and the times as UNDEFINED. The panel tests the before-record and after-record
 * widths against that marker before using them as offsets and fills.
 */
package safe.trimedia;

import java.awt.Font;
import java.awt.FontMetrics;
import java.util.Date;

/*
 * Class contains information for paint TrimediaCameraShowPanel
 */
public class TrimediaCameraShowPanelPaintInfo {

	// --------------------------------------
	// DEFINITIONS
	// --------------------------------------

	public static final int MINIMUM_LINE_DEFAULT_DISTANCE = 8;

	public static final int MINIMUM_LINE_MINUT_DISTANCE = 4;

	public static final int MINIMUM_LINE_SECOND_DISTANCE = 4;

	/**
	 * `Integer.MIN_VALUE` marks a value that has not been set. Because it is negative, using it as
	 * a fill width draws nothing.
	 */
	public static final int UNDEFINED = Integer.MIN_VALUE;

	protected static final int HOR_INTERVAL = 2;

	protected static final int VER_INTERVAL = 2;

	protected static final int ROW_COUNT = 2;

	/**
	 * Row indexes feed the panel's baseline formula, so row 0 holds dates and row 1 holds times.
	 */
	protected static final int DATE_ROW_INDEX = 0;

	protected static final int TIME_ROW_INDEX = 1;

	protected static final Font font = new Font("Arial", Font.BOLD, 10);

	// --------------------------------------
	// ATTRIBUTES
	// --------------------------------------

	protected int width;

	protected int widthBeforeRecord;

	protected int widthAfterRecord;

	/**
	 * Both values are handled as milliseconds, because the panel adds them to build a
	 * `java.util.Date`.
	 */
	protected long visibleTime;

	protected long currentTime;

	protected Date startVisibleDate;

	protected Date endVisibleDate;

	protected TrimediaTimeLinesInfo[] timeLinesInfoList;

	protected FontMetrics fontMetrics;

	/**
	 * Indexed first by camera and then by pixel column inside the record area.
	 */
	protected TrimediaCameraIndexInfo[][] cameraIndexInfos;

	// --------------------------------------
	// PRIVATE METHODS
	// --------------------------------------

	private final void initFields() {
		width = 0;
		widthBeforeRecord = 0;
		widthAfterRecord = 0;
		visibleTime = 0;
		currentTime = 0;
		startVisibleDate = null;
		endVisibleDate = null;
		timeLinesInfoList = null;
		fontMetrics = null;
		cameraIndexInfos = null;
	}

	// --------------------------------------
	// CONSTRUCTORS
	// --------------------------------------

	public TrimediaCameraShowPanelPaintInfo() {
		super();
		initFields();
		width = UNDEFINED;
		widthBeforeRecord = UNDEFINED;
		widthAfterRecord = UNDEFINED;
		visibleTime = UNDEFINED;
		currentTime = UNDEFINED;
		timeLinesInfoList = null;
	}
}
