/*
 * Swing panel that draws a time line of one hard disk's recording, with a shared header row of
 * grid lines and one row per camera showing motion, recorded and protected state per pixel.
 * setInitData reads the recording bounds and a per-minute overview from the HdController, sets up
 * the day scroller (in seconds from the recording start) and a zoom table of halving spans.
 * Scroller moves, zoom steps, resizes, camera selection and video positions all end in
 * informViewChanged. It centres a window of tMillisecondsCountInCurrentView on tCurrentTimeInfo,
 * computes margins and grid lines, then fills each camera row from second-level data or the minute
 * overview. Most handlers read the bounds that setInitData sets, so that call comes first.
 * Protection dialogs convert entered wall-clock times to system time through the daylight-saving
 * periods before passing them to the evaluation panel.
 */
package safe.trimedia;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.TimeZone;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.Timer;

import safe.common.Configuration;
import safe.common.Debug;
import safe.common.Language;
import safe.database.DeviceDatabaseEntry;
import safe.devices.HdController;
import safe.gui.InsetsPanel;
import safe.gui.InsetsPanel2;
import safe.tg.DayLightSavingTime;
import safe.tg.TimeFilter;
import safe.tg.TimeFilterDialog;
import safe.tg.TimeInfo;

public class TrimediaCommonShowPanel extends JPanel{
	
	/**
	 * Texts shown in the corner mode label: the minute text while rows come from the per-minute
	 * overview, the second text while they come from second-level index data.
	 */
	private static String MINUTE_KIND_OF_VIEW = "min";
	private static String SECOND_KIND_OF_VIEW = "sec";
	private static Color MINUTE_KIND_OF_VIEW_COLOR = Color.RED;
	private static Color SECOND_KIND_OF_VIEW_COLOR = Color.RED;
	
	/**
	 * Values of tCurrentOverviewFlag; UNDEFINE forces the next setIndicatorTo* call to rewrite the
	 * mode label.
	 */
	private static final int OVERVIEW_FLAG_MIN = 0;
	private static final int OVERVIEW_FLAG_SEC = 1;
	private static final int OVERVIEW_FLAG_UNDEFINE = 2;
	/**
	 * Milliseconds the one-shot timer waits after the last user scroll before it seeks the video.
	 */
	private static final int DAY_SCROLLER_DELAY = 1000;
	/**
	 * Period lengths in milliseconds, used to gate grid-line steps and to bound the grid-line
	 * loops.
	 */
	private static final long TIME_PERIOD_SEC = 1000L;
	private static final long TIME_PERIOD_MIN = TIME_PERIOD_SEC * 60L;
	private static final long TIME_PERIOD_HOUR = TIME_PERIOD_MIN * 60L;
	private static final long TIME_PERIOD_DAY = TIME_PERIOD_HOUR * 24L;
	/**
	 * Month and year are fixed approximations of 30 and 360 days; calendar stepping itself uses
	 * Calendar fields.
	 */
	private static final long TIME_PERIOD_MONTH = TIME_PERIOD_DAY * 30L;
	private static final long TIME_PERIOD_YEAR = TIME_PERIOD_DAY * 360L;
	/**
	 * Grid-line step sizes per unit, coarse to fine; calculateTimeInfoLineList tries them in this
	 * order.
	 */
	private static final int[] tMonthStepArray = {6, 3, 1};
	private static final int[] tDayStepArray = {15, 5, 1};
	private static final int[] tHourStepArray = {12, 6, 3, 1};
	private static final int[] tMinutStepArray = {30, 15, 5, 1};
	private static final int[] tSecondStepArray = {30, 15, 5, 1};
	/**
	 * Size of the outer cameraIndexInfos array; rows whose camera index is this or larger get no
	 * data and are not updated.
	 */
	public static final int MAX_CAMERA_COUNT = 16;
	public static final int PREFERRED_HEIGHT = 350;
	/**
	 * Zoom halving stops once the span falls below this many seconds.
	 */
	private static final int MIN_ZOOM_VALUE = 10;
	
	/**
	 * Prefix of each row label; the 1-based camera number is appended, e.g. "Camera3".
	 */
	private static String tCameraString = "Camera";
	private static Color CAMERA_LABEL_COLOR = Color.black;
	
	
	private BorderLayout tBorderLayout;
	/**
	 * Value is seconds after tStartDate and marks the centre of the view; the extent equals the
	 * visible span in seconds.
	 */
	private JScrollBar tDayScroller;
	/**
	 * Hard-disk index passed on to setProtection.
	 */
	private int tHdIndex;
	private JLabel tStartVisibleDateLabel;	
	private JLabel tCurrentVisibleDateLabel;
	private JLabel tEndVisibleDateLabel;
	private TrimediaCameraShowPanel tCameraInfoShowPanel;
	/**
	 * One row panel per entry of the constructor's camera list, in that order.
	 */
	private TrimediaCameraShowPanel[] tCameraReviewArray;
	private TrimediaZoomController tZoomController;
	/**
	 * Per-minute entries; entry k belongs to the k-th minute as counted by
	 * TrimediaUtilities.getMinutCount from tStartDate, minus one.
	 */
	private TrimediaIndexData[] tIndexDataOverview;
	/**
	 * Always null in the shown code; setInitData uses a local of the same name.
	 */
	private TrimediaIndexData[] tIndexData;
	/**
	 * Monitor held while setInitData replaces the overview array reference.
	 */
	private Object tLockObject;
	
	
	private TrimediaCommonShowPanel tCommonShowPanel;
	
	private JLabel tViewModeLabel;
	private TrimediaIndexDataController tIndexDataController;
	private HdController tHdController;
	/**
	 * One of the OVERVIEW_FLAG_* values; it records which text the mode label shows so the label
	 * is only rewritten on a change.
	 */
	private int tCurrentOverviewFlag;
	private AdjustmentListener tAdjustmentListener;
	private Timer tDayScrollerTimer;
	private ActionListener tDayScrollerActionListener;
	
	private TimeInfo tStartTimeInfo;
	private TimeInfo tEndTimeInfo;
	/**
	 * Centre time of the current view; package-visible, and read by the timer listener when the
	 * scrolled position is handed to the video.
	 */
	TimeInfo tCurrentTimeInfo;
	/**
	 * Recording bounds; start is never after end because setInitData swaps them if needed.
	 */
	private Date tStartDate;
	private Date tEndDate;
	/**
	 * Set to the full recording range by setInitData; the window actually drawn is computed anew
	 * in calculatePaintInfoForCameraShowPanel.
	 */
	private TimeInfo tStartVisibleTimeInfo;
	private TimeInfo tEndVisibleTimeInfo;
	/**
	 * Starts out as the visible start time; its only assignment is in setInitData.
	 */
	private TimeInfo tSelectedTimeInfo;
	/**
	 * False means the next scroller event came from a programmatic setValue and must not stop or
	 * seek the video; informViewChangedByDateScroller sets it back to true.
	 */
	private boolean tDayScrollerValueChangedByUser;
	
	
	private TrimediaEvalutionPanel tTrimediaEvalutionPanel;
	/**
	 * Recording length in ms and in whole seconds; the second count sizes the scroller, e.g. 7 200
	 * 500 ms gives 7200 s.
	 */
	private long tTotalMillisecondCount;
	private int tTotalSecondCount;
	/**
	 * Epoch milliseconds divided by one minute, e.g. 90 000 ms gives index 1.
	 */
	private long tStartMinutIndex;
	private long tEndMinutIndex;
	private long tMillisecondsCountInCurrentView;
	/**
	 * Recording bounds in epoch ms; calculatePaintInfoForCameraShowPanel and the grid-line loop
	 * read them as the outer limits.
	 */
	private long tStartTime;
	private long tEndTime;
	
	/**
	 * Captured by calculateInfoStringWidth from the panel's graphics; stays null until the panel
	 * can be drawn, and no grid lines are built while it is null.
	 */
	private FontMetrics tFontMetrics;
	/**
	 * Pixel width kept free for one grid-line label; 0 means not yet measured, so the measurement
	 * is retried on every redraw until it succeeds.
	 */
	private int tInfoStringWidth;
	
	/**
	 * Element k holds the total span divided by 2^k in ms; setZoomStep picks from it by index.
	 */
	private ArrayList tZoomArrayList;
	/**
	 * Daylight-saving periods of the device; the empty default makes both time conversions return
	 * their input unchanged.
	 */
	private DayLightSavingTime[] tDayLightSavingTimes;
	/**
	 * Class used as the debug tag; filled lazily by debug().
	 */
	static Class cachedClass; /* synthetic field */
	
	/**
	 * Sets every field to its default before the constructor builds the layout; the two anonymous
	 * listeners send scroller adjustments to informViewChangedByDateScroller and the timer expiry
	 * to setVideoBySystemTime.
	 */
	private final void initFields()
	{
		tBorderLayout = new BorderLayout();
		tDayScroller = new JScrollBar(JScrollBar.HORIZONTAL, 0, 1, 0, 100);
		tHdIndex = 0;
		tStartVisibleDateLabel = new JLabel();
		tCurrentVisibleDateLabel = new JLabel();
		tEndVisibleDateLabel = new JLabel();
		tCameraInfoShowPanel = null;
		tCameraReviewArray = null;
		tZoomController = null;
		tIndexDataOverview = null;
		tIndexData = null;
		tLockObject = new Object();
		tCommonShowPanel = null;
		tViewModeLabel = new JLabel();
		tIndexDataController = null;
		tHdController = null;
		tCurrentOverviewFlag = OVERVIEW_FLAG_UNDEFINE;
		tAdjustmentListener = new AdjustmentListener()
							   {
									public final void adjustmentValueChanged(AdjustmentEvent pScrollBarAdjustmentEvent)
									{
										informViewChangedByDateScroller();
									}
							   };
		
		
		tDayScrollerTimer = null;
		// The timer is restarted on every user scroll, so this fires only once scrolling has
		// paused for DAY_SCROLLER_DELAY ms, and seeks to the current centre.
		tDayScrollerActionListener = new ActionListener()
						 {
								public final void actionPerformed(ActionEvent pActionEvent)
								{
									
									if(tCurrentTimeInfo != null)
										setVideoBySystemTime(tCurrentTimeInfo.getDate());
								}
						 };
		tStartTimeInfo = null;
		tEndTimeInfo = null;
		tCurrentTimeInfo = null;
		tStartDate = null;
		tEndDate = null;
		tStartVisibleTimeInfo = null;
		tEndVisibleTimeInfo = null;
		tSelectedTimeInfo = null;
		tDayScrollerValueChangedByUser = false;
		
		
		tTrimediaEvalutionPanel = null;
		tTotalMillisecondCount = 0;
		tTotalSecondCount = 0;
		tStartMinutIndex = 0;
		tEndMinutIndex = 0;
		tMillisecondsCountInCurrentView = 0;
		
		tFontMetrics = null;
		tInfoStringWidth = 0;
		tZoomArrayList = null;
		
		tDayLightSavingTimes = new DayLightSavingTime[0];
		
	}	
	/**
	 * CamNo holds 1-based camera numbers; row i gets camera index CamNo[i] - 1 and the label
	 * "Camera" + CamNo[i]. Layout: camera rows in a vertical scroll pane with the grid header as
	 * column header and labels as row header, the date labels and day scroller below, and the zoom
	 * controller to the east.
	 */
	public TrimediaCommonShowPanel(TrimediaEvalutionPanel pTrimediaEvalutionPanel, int[] CamNo)
	{
		initFields();		
		tCommonShowPanel = this;
		tTrimediaEvalutionPanel = pTrimediaEvalutionPanel;

		JPanel ReviewPanel = new JPanel(new BorderLayout());
		JScrollPane tReviewScrollPanel = new JScrollPane(ReviewPanel, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		
		

		tZoomController = new TrimediaZoomController(this);
		setLayout(tBorderLayout);
		add(tReviewScrollPanel, BorderLayout.CENTER);
		// Keeps the scroll pane 20 px below PREFERRED_HEIGHT, e.g. 330 px.
		tReviewScrollPanel.setPreferredSize(new Dimension((int)getPreferredSize().getWidth(), PREFERRED_HEIGHT - 20));
	
		
		JPanel OnlyReview = new JPanel();
		OnlyReview.setLayout(new BoxLayout(OnlyReview, BoxLayout.Y_AXIS ));
		Insets margin = new Insets(1, 1, 1, 1);
		
		// One grid row per camera with no gaps, so rows and their labels line up.
		JPanel tReviewPanel = new JPanel(new GridLayout(CamNo.length, 1, 0, 0));
		JScrollPane tReviewPanelVScroll = new JScrollPane(tReviewPanel);
		tReviewPanelVScroll.setPreferredSize(new Dimension(tReviewPanelVScroll.getPreferredSize().width, 250));
		tReviewPanelVScroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		tReviewPanelVScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		
		// Header panel drawing only the time grid; it gets index -1 and receives paint info with
		// cameraIndexInfos null.
		tCameraInfoShowPanel = new TrimediaCameraShowPanel(this, true, -1);
		tCameraReviewArray = new TrimediaCameraShowPanel[CamNo.length];
		JPanel CamLabelPanel = new JPanel(new GridLayout(tCameraReviewArray.length, 1));
		CamLabelPanel.setBackground(Color.WHITE);
		InsetsPanel2 tInsetsPanel = null;
		Insets CamViewmargin = new Insets(1, 0, 1, 1);
		
		for(int i = 0; CamNo != null && i < tCameraReviewArray.length; i ++)
		{
			tCameraReviewArray[i] = new TrimediaCameraShowPanel(this, CamNo[i] - 1);
			tInsetsPanel = new InsetsPanel2(new GridLayout(1, 1), margin);
			tInsetsPanel.add(tCameraReviewArray[i]);
			tReviewPanel.add(tInsetsPanel);
			JLabel tCamLabel = new JLabel(tCameraString + CamNo[i]);
			InsetsPanel tInsetsPanel2 = new InsetsPanel(new GridLayout(1, 1), margin);
			JPanel tLabelPanel = new JPanel(new GridLayout(1, 1));
			tInsetsPanel2.setBackground(Color.WHITE);
			tCamLabel.setForeground(CAMERA_LABEL_COLOR);
			tInsetsPanel2.add(tLabelPanel);
			
			tLabelPanel.add(tCamLabel);
			CamLabelPanel.add(tInsetsPanel2);
		}
		
		// Label column gets the same height as the rows so each label stays beside its row.
		CamLabelPanel.setPreferredSize(new Dimension(CamLabelPanel.getPreferredSize().width, tReviewPanel.getPreferredSize().height));
		
		tReviewPanelVScroll.setColumnHeaderView(tCameraInfoShowPanel);
		tReviewPanelVScroll.setRowHeaderView(CamLabelPanel);
		JPanel mModePanel = new JPanel(new GridLayout(1, 1));
		JPanel tPanel = new JPanel();
		mModePanel.add(tViewModeLabel);
		tViewModeLabel.setHorizontalAlignment(SwingConstants.CENTER);
		// Upper-left corner shows the min/sec mode label above the camera labels.
		tReviewPanelVScroll.setCorner(JScrollPane.UPPER_LEFT_CORNER, mModePanel);
		tReviewPanelVScroll.setCorner(JScrollPane.UPPER_RIGHT_CORNER, tPanel);
		
		InsetsPanel tDaySpanPanel = new InsetsPanel(new BorderLayout(), margin);
		JPanel tDayScrollerPanel = new JPanel(new GridLayout(2, 1));
		
		InsetsPanel tScrollerPanel = new InsetsPanel(new BorderLayout(), margin);
		JPanel m5Panel = new JPanel();
		tScrollerPanel.add(m5Panel, BorderLayout.WEST);
		
		// Left spacer as wide as the label column and right spacer sized from the scroller's
		// preferred height, so the scroller spans the same width as the rows.
		m5Panel.setPreferredSize(new Dimension(CamLabelPanel.getPreferredSize().width, m5Panel.getPreferredSize().height));
		JPanel m6Panel = new JPanel();
		m6Panel.setPreferredSize(new Dimension(tDayScroller.getPreferredSize().height, m6Panel.getPreferredSize().height));	
		tScrollerPanel.add(m6Panel, BorderLayout.EAST);
		tScrollerPanel.add(tDayScrollerPanel, BorderLayout.CENTER);		
		
		JPanel tDateIndicatorPanel = new JPanel(new GridLayout(1, 3));
		tStartVisibleDateLabel.setHorizontalAlignment(SwingConstants.LEFT);
		tCurrentVisibleDateLabel.setHorizontalAlignment(SwingConstants.CENTER);
		tEndVisibleDateLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		
		tStartVisibleDateLabel.setForeground(Color.BLACK);
		tCurrentVisibleDateLabel.setForeground(Color.BLACK);
		tEndVisibleDateLabel.setForeground(Color.BLACK);
		tDateIndicatorPanel.add(tStartVisibleDateLabel);
		tDateIndicatorPanel.add(tCurrentVisibleDateLabel);
		tDateIndicatorPanel.add(tEndVisibleDateLabel);
		tDayScrollerPanel.add(tDateIndicatorPanel);
		tDayScrollerPanel.add(tDayScroller);
		
		OnlyReview.add(tReviewPanelVScroll);
		OnlyReview.add(tScrollerPanel);
		
		tIndexDataController = new TrimediaIndexDataController(this);
		tReviewPanelVScroll.createHorizontalScrollBar();
		tDayScroller.addAdjustmentListener(tAdjustmentListener);
		// One-shot timer; informViewChangedByDateScroller restarts it on each user scroll.
		tDayScrollerTimer = new Timer(DAY_SCROLLER_DELAY, tDayScrollerActionListener);
		tDayScrollerTimer.setRepeats(false);	
		
		JPanel tEastPanel = new JPanel(new BorderLayout());
		JPanel tDayScrollerZoomPanel = new JPanel(new BorderLayout());
		tDayScrollerZoomPanel.add(tZoomController, BorderLayout.CENTER);
		JPanel m7Panel = new JPanel();		
		// Bottom spacer as tall as the date-label and scroller block, keeping the zoom controller
		// beside the camera rows.
		m7Panel.setPreferredSize(new Dimension(m7Panel.getPreferredSize().width, tDayScrollerPanel.getPreferredSize().height));
		tDayScrollerZoomPanel.add(m7Panel, BorderLayout.SOUTH);
		
		tEastPanel.add(OnlyReview, BorderLayout.CENTER);
		tEastPanel.add(tDayScrollerZoomPanel, BorderLayout.EAST);	
		ReviewPanel.add(tEastPanel, BorderLayout.NORTH);
		
		// A resize changes the pixel widths, so the whole view is recomputed.
		addComponentListener(new ComponentAdapter()
								{										
									public final void componentResized(ComponentEvent pEvent)
									{
										updateCurrentView();
									}
								});				
	}

	/**
	 * Returns silently if the controller or its fragment data is null; throws if a bound or the
	 * index data is missing. Otherwise it resets the mode label, loads the daylight-saving periods
	 * and bounds, and reinitialises the index data controller. It then sizes the scroller and zoom
	 * table and draws the full recording.
	 */
	protected void setInitData(DeviceDatabaseEntry pTrimediaDeviceDbEntry, HdController pHdController, int pHdIndex)
	{
				
		if(pHdController == null)
			return;
		tHdController = pHdController;
		tHdIndex = pHdIndex;
		TrimediaFragmentIndexData tTmpTrimediaFragmentIndexData = pHdController.getTrimediaFragmentIndexData();
		if(tTmpTrimediaFragmentIndexData == null)
			return;
		
		TrimediaHdControllerUtility tmp = new TrimediaHdControllerUtility(pTrimediaDeviceDbEntry,pHdController);
		tDayLightSavingTimes = tmp.getDayLightSavingTimes();
		tCurrentOverviewFlag = OVERVIEW_FLAG_UNDEFINE;
		TimeInfo tTmpStartTimeInfo = tTmpTrimediaFragmentIndexData.getStartTimeInfo();
		TimeInfo tTmpEndTimeInfo = tTmpTrimediaFragmentIndexData.getEndTimeInfo();
		
		if(tTmpStartTimeInfo == null || tTmpStartTimeInfo.getDate() == null || tTmpEndTimeInfo == null || tTmpEndTimeInfo.getDate() == null)		
			throw new RuntimeException("Illegal argument tImeInfo)");
		TrimediaIndexData[] tIndexData = tTmpTrimediaFragmentIndexData.getIndexData();
		
		tIndexDataController.reinit(pTrimediaDeviceDbEntry,pHdIndex, tTmpStartTimeInfo.getDate(), tTmpEndTimeInfo.getDate());
		if(tIndexData == null)
			throw new RuntimeException("illegal value of indexDataOverview");

			
		// Reversed bounds are swapped so later span arithmetic stays non-negative.
		if(tTmpStartTimeInfo.getDate().after(tTmpEndTimeInfo.getDate()))
		{
			TimeInfo tTmpInfo = tTmpEndTimeInfo;
			tTmpEndTimeInfo = tTmpStartTimeInfo;
			tTmpStartTimeInfo = tTmpInfo;
		}

	
		
		synchronized(tLockObject)
		{
			tIndexDataOverview = tIndexData;	
		}
				
		// Detached while the scroller is reconfigured, so setMaximum, setExtent and setValue do
		// not fire view changes against half-set fields.
		tDayScroller.removeAdjustmentListener(tAdjustmentListener);

		tStartTimeInfo = tTmpStartTimeInfo;
		tEndTimeInfo = tTmpEndTimeInfo;
		tStartVisibleTimeInfo = tStartTimeInfo;
		tEndVisibleTimeInfo = tEndTimeInfo;
		tSelectedTimeInfo = tStartVisibleTimeInfo;
		tCurrentTimeInfo = tStartTimeInfo;
		
		tStartDate = tStartTimeInfo.getDate();
		tEndDate = tEndTimeInfo.getDate();
		
		
		
		// Epoch minutes, e.g. a start of 90 000 ms gives index 1.
		tStartMinutIndex = tStartDate.getTime() / TIME_PERIOD_MIN;
		tEndMinutIndex =  tEndDate.getTime() / TIME_PERIOD_MIN;

		tStartTime = tStartDate.getTime();
		tEndTime = tEndDate.getTime();
		tTotalMillisecondCount =  tEndDate.getTime() - tStartDate.getTime();
		
		long tTmpMillisecondCount = tTotalMillisecondCount; 
		tTotalSecondCount = (int)(tTotalMillisecondCount / TIME_PERIOD_SEC);
		int tTmpSecondCount = tTotalSecondCount;
		tDayScroller.setMinimum(0); 
		// Maximum is twice the total and the extent equals the total, so the value runs from 0 to
		// the total. A 2-hour recording gives 7200 s, maximum 14400, extent 7200 and values
		// 0..7200.
		tDayScroller.setMaximum(2 * tTotalSecondCount);
		tDayScroller.getModel().setExtent(tTotalSecondCount);	
		tDayScroller.setValue(0);
        
        // Halves the span until it drops below MIN_ZOOM_VALUE seconds. For 60 000 ms the list is
        // 60000, 30000, 15000, 7500 and tSteps is 3, because 7500 < 10000 ends the loop.
        if(tZoomController != null){
            tZoomArrayList = new ArrayList();
    		tZoomArrayList.add(new Long(tTmpMillisecondCount));
    		int tSteps = 0;
    		while(tTmpMillisecondCount >= MIN_ZOOM_VALUE * 1000L)
    		{
    			tTmpMillisecondCount = tTmpMillisecondCount / 2L;
    			tZoomArrayList.add(new Long(tTmpMillisecondCount));
    			tSteps ++;
    		}        		
            tZoomController.initZoomContoller(tSteps);
        }

		// The initial view shows the whole recording.
		tMillisecondsCountInCurrentView = tTotalMillisecondCount;
		tDayScroller.addAdjustmentListener(tAdjustmentListener);
		
		
		/*
		 * While the panel has no graphics yet (not visible), keep
		 * updating the view until it gets one.
		 */
		if(getGraphics() == null)
		{
			// Polls every 50 ms and redraws after each sleep until the panel has graphics, since
			// font metrics and widths come from it.
			Thread tmpThread = new Thread()
			{
				public final void run()
				{
					while(tCommonShowPanel.getGraphics() == null)
					{
					    try {
					    	sleep(50);
					    	}
					    	catch(InterruptedException e) {}
						
					    updateCurrentView();
						
					}
				}
			};
			
			tmpThread.setPriority(Thread.NORM_PRIORITY);
			tmpThread.start();
		}
		else
			updateCurrentView();

	    		
        repaint();
        
		
	}	
	

	/**
	 * Maps a wall-clock time entered by the user to system time, using the first daylight-saving
	 * period with start <= t < end + 1 h. Null returns null, and a time outside every period is
	 * returned unchanged. Example with period start S: S + 30 min falls in the skipped hour and
	 * becomes S; S + 3 h becomes S + 2 h.
	 */
	protected Date enteredTimeToSysrtemTime(Date date){
	    if(date == null) return date;
	    long result = date.getTime();
	    long hour = 60*60*1000;
	    for(int i=0; date != null && tDayLightSavingTimes != null && i < tDayLightSavingTimes.length; i ++){
	        long tmp = tDayLightSavingTimes[i].getStartTime();
	        
	        long tmp2 = tDayLightSavingTimes[i].getEndTime();
	        if(result >= tmp && result < tmp2+hour ){
	            
	            // Within the first hour after the period starts, the time is clamped to the period
	            // start.
	            if(result < tmp + hour){
	                result = tmp;
	            }else if(result >= tmp2-hour && result < tmp2+hour ){
	                Frame frame = Configuration.getFrame();
	                Object[] inData = {TrimediaUtilities.getUserDateTimeString(date)};
	                String message = MessageFormat.format(Language.localize("ambiguous_time_1"),inData);
	                Language.localize("ambiguous_time_2");
	                JOptionPane.showMessageDialog(frame, message);
	                result -= hour;
	            }else{
	                result -= hour;
	            }
	            break;
	        }
	    }
	    return new Date(result);
	}
	
	/**
	 * Marks the TimeInfo as daylight saving when any period contains the date; with a null date or
	 * no periods, the flag stays false.
	 */
	protected TimeInfo createTimeInfoBySystemTime(Date date){
	    TimeInfo result = new TimeInfo(date, false);
	    if(date == null || tDayLightSavingTimes == null) return result;
	   
	    result = new TimeInfo(date, false);
	    for(int i=0; date != null && tDayLightSavingTimes != null && i < tDayLightSavingTimes.length; i ++){
	        if(tDayLightSavingTimes[i].contains(date)){
	            result = new TimeInfo(date, true);
	            break;
	        }
	    }
	    
	    return result;
	    
	}
	
	
	
	/**
	 * Takes a 1-based camera number and compares it with the 0-based index the constructor stored,
	 * so exactly the matching rows are selected and all others are deselected.
	 */
	protected void setSelectedCamera(int pCamNo)
	{
		pCamNo --;
		
		for(int i = 0; tCameraReviewArray != null && i < tCameraReviewArray.length; i ++)
		{
			if(tCameraReviewArray[i] != null)
			{
				if(tCameraReviewArray[i].getCameraIndex() == pCamNo)
					tCameraReviewArray[i].setCameraSelected(true);
				else
					tCameraReviewArray[i].setCameraSelected(false);	
			}
		}	
		updateCurrentView();
	}
	/**
	 * pStepNo indexes tZoomArrayList; only indices up to size - 2 pass the first check. The other
	 * early exits shrink the scroller to a single position when no recording is loaded or it is
	 * shorter than one second.
	 */
	protected void setZoomStep(int pStepNo)
	{
		
		if(tZoomArrayList == null || pStepNo+1 >= tZoomArrayList.size())
			return;
		
		if(tStartDate == null || tEndDate == null)
		{
			tDayScroller.setValues(0, 1, 0, 1);
			return;
		}
		
		if(tTotalSecondCount == 0)
		{
			tDayScroller.setValues(0, 1, 0, 1);
			return;
		}

		
		Long tValue = (Long)tZoomArrayList.get(pStepNo);
		if(tValue == null)
			return;
		tMillisecondsCountInCurrentView = tValue.longValue();
		
		// The visible span is set in seconds, e.g. 3 600 000 ms gives 3600.
		int tValueVerySmall = (int)(tMillisecondsCountInCurrentView / TIME_PERIOD_SEC);
		
		// Maximum = total + visible with extent = visible, so the value still ranges 0..total. For
		// 7200 s total and a 3600 s view that gives maximum 10800, extent 3600 and values 0..7200.
		long tAbsoluteMax =  (tTotalSecondCount + tValueVerySmall);
		int tOldVaalue = tDayScroller.getValue();
		tDayScroller.setMinimum(0); 
		tDayScroller.setMaximum((int)tAbsoluteMax);
		tDayScroller.getModel().setExtent(tValueVerySmall);
		// The old value is restored, so the centre time stays where it was and only the span
		// changes.
		tDayScroller.setValue(tOldVaalue);
		tDayScroller.setBlockIncrement(tValueVerySmall);
		tDayScroller.setUnitIncrement(1);
  
		updateCurrentView();
	
		
	}
	/**
	 * Turns a video position into scroller seconds from the recording start, clamped to
	 * 0..maximum. For example, start + 90 s gives 90. The listener event from setValue is marked
	 * as not from the user, so it does not stop the stream or restart the seek timer.
	 */
	protected void informViewChangedByVideoPanel(TimeInfo pVideoTime)
	{
		if(pVideoTime == null || pVideoTime.getDate() == null)
			return;
		
			long tTime = pVideoTime.getDate().getTime();
			long tValue = (tTime - tStartDate.getTime()) / TIME_PERIOD_SEC;
            if(tValue < 0)
            	tValue = 0;
            if(tValue > tDayScroller.getMaximum())
            	tValue = tDayScroller.getMaximum();
            
            tDayScrollerValueChangedByUser = false;
        	tDayScroller.setValue((int)tValue);
            informViewChanged(pVideoTime);	//must be called because valueChanged()-> informViewChangedByDateScroller is not called if the value is not changed
	}

	/**
	 * A user scroll stops the stream, restarts the seek timer and redraws centred on start + value
	 * seconds, e.g. value 90 gives start + 90 000 ms. A programmatic change only re-arms the flag,
	 * so the first event after construction is also ignored.
	 */
	protected void informViewChangedByDateScroller()
	{
		if(tDayScrollerValueChangedByUser)
		{
			tTrimediaEvalutionPanel.stopVideoStream();
			
			tDayScrollerTimer.stop();
			tDayScrollerTimer.start();
			
			long tVal = tStartDate.getTime() + tDayScroller.getValue() * TIME_PERIOD_SEC;
			
			TimeInfo tTmpTimeInfo = createTimeInfoBySystemTime(new Date(tVal));
			
			informViewChanged(tTmpTimeInfo);
		}
		else
			tDayScrollerValueChangedByUser = true;
		
	}
	/**
	 * Passes the full recording range; with both bounds present, no time dialog is shown, only the
	 * confirmation.
	 */
	protected void deleteAllProtectionAreas(){
	    deleteProtectionAreasByTime(tStartTimeInfo,tEndTimeInfo);
	}
	
	/**
	 * A missing bound opens a filter dialog prefilled with the recording range as displayed,
	 * shifted for daylight saving where the bound is so flagged; cancelling returns. After the
	 * user confirms, the dates are converted back to system time and protection is cleared on
	 * tHdIndex.
	 */
	protected void deleteProtectionAreasByTime(TimeInfo pStartTimeInfo, TimeInfo pEndTimeInfo)
	{
		
		
		// Bounds flagged as daylight saving are converted with TimeInfo.systemTimeToSummerTime
		// before they are shown in the confirmation.
		Date tStartDate2 = null; if(pStartTimeInfo != null) tStartDate2 = pStartTimeInfo.getDate();
		if(pStartTimeInfo != null && pStartTimeInfo.isDaylightSavingTime())tStartDate2 = TimeInfo.systemTimeToSummerTime(tStartDate2);
		Date tEndDate2 = null; if(pEndTimeInfo != null) tEndDate2 = pEndTimeInfo.getDate();
		if(pEndTimeInfo != null && pEndTimeInfo.isDaylightSavingTime())tEndDate2 = TimeInfo.systemTimeToSummerTime(tEndDate2);
		
		if(tStartDate2 == null || tEndDate2 == null)
		{

			Date tStartTime = tStartTimeInfo.isDaylightSavingTime() ? TimeInfo.systemTimeToSummerTime(tStartDate) : tStartDate;
    		Date tEndTime = tEndTimeInfo.isDaylightSavingTime() ? TimeInfo.systemTimeToSummerTime(tEndDate) : tEndDate;


	    	
	    	TimeFilterDialog tTimeFilterDialog = new TimeFilterDialog(this, tStartTime, tEndTime);
		    tTimeFilterDialog.show();
		    
		    TimeFilter tTimeFilter = tTimeFilterDialog.getSelectedTimeFilter();
		    if(tTimeFilter != null)
		    {
		    	tStartDate2 = tTimeFilter.getStartDate();
		    	tEndDate2 = tTimeFilter.getEndDate();
		    }

			
		    if(tTimeFilter == null || tStartDate2 == null || tEndDate2 == null)
		    	return;
		}
	    // now we are ready to delete protection by tTimeFilter
	    Frame tFrame = Configuration.getFrame();
	    Object[] inData = {TrimediaUtilities.getUserDateTimeString(tStartDate2), TrimediaUtilities.getUserDateTimeString(tEndDate2)};
    	// Only a YES answer clears protection; a NO answer or a closed dialog leaves it unchanged.
    	if (JOptionPane.showConfirmDialog (tFrame, MessageFormat.format(Language.localize("gui_trimedia_commonshowpan_1"),inData), Language.localize("gui_trimedia_commonshowpan_2"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null) == JOptionPane.YES_OPTION) 
    	{
		    if(tTrimediaEvalutionPanel != null)
				{
	    		tStartDate2 = enteredTimeToSysrtemTime(tStartDate2);
	    		tEndDate2 = enteredTimeToSysrtemTime(tEndDate2);		    		
	    		tTrimediaEvalutionPanel.setProtection(tHdIndex, tStartDate2, tEndDate2, false);		    		
				}			
		    }

	}
    
	protected void setProtection()
	{
    	Date tStartDate2 = null;
    	Date tEndDate2 = null;
    	// Always asks for the range, prefilled with the recording bounds as displayed; a cancelled
    	// dialog or a missing date returns without change, otherwise the dates are converted to
    	// system time and protection is set.
    	Date tStartTime = tStartTimeInfo.isDaylightSavingTime() ? TimeInfo.systemTimeToSummerTime(tStartDate) : tStartDate;
		Date tEndTime = tEndTimeInfo.isDaylightSavingTime() ? TimeInfo.systemTimeToSummerTime(tEndDate) : tEndDate;
	    	
	    TimeFilterDialog tTimeFilterDialog = new TimeFilterDialog(this, tStartTime, tEndTime);
	    tTimeFilterDialog.show();
		    
	    TimeFilter tTimeFilter = tTimeFilterDialog.getSelectedTimeFilter();
	    if(tTimeFilter != null)
	    {
	    	tStartDate2 = tTimeFilter.getStartDate();
	    	tEndDate2 = tTimeFilter.getEndDate();
	    }

		if(tTimeFilter == null || tStartDate2 == null || tEndDate2 == null)
			return;		    
        
        // now we are ready to set protection by tTimeFilter
	    tStartDate2 = enteredTimeToSysrtemTime(tStartDate2);
	    tEndDate2 = enteredTimeToSysrtemTime(tEndDate2);
	    tTrimediaEvalutionPanel.setProtection(tHdIndex, tStartDate2, tEndDate2, true);
	}
	
	
	/**
	 * Redraws around the stored centre time; resize, camera selection, zoom and controller
	 * responses all use it.
	 */
	private final void updateCurrentView()
	{
		informViewChanged(tCurrentTimeInfo);
	}
		
	/**
	 * Stores the new centre, then paints the header with grid lines only and each camera row with
	 * its own data. Every row receives the same paint info object, whose 16-slot array is indexed
	 * by camera index. Returns early if the time or header is missing or the span is zero.
	 */
	private final void informViewChanged(TimeInfo pCurrentTimeInfo)
	{
		tCurrentTimeInfo = pCurrentTimeInfo;
		
		if(tCurrentTimeInfo == null || tCurrentTimeInfo.getDate() == null)
			return;
		
		
		tCurrentVisibleDateLabel.setText(TrimediaUtilities.getUserDateTimeString(tCurrentTimeInfo));
		
		long tValue = tCurrentTimeInfo.getDate().getTime();
		long tValueVerySmall = tMillisecondsCountInCurrentView;
		
		if(tCameraInfoShowPanel == null)
			return;
		
		TrimediaCameraShowPanelPaintInfo x = calculatePaintInfoForCameraShowPanel(tCameraInfoShowPanel.getSize().width, tValue, tValueVerySmall);
		if(x == null)
			return;
			
		// The header gets the grid without camera data; the array is set only afterwards for the
		// rows.
		x.cameraIndexInfos = null;
		tCameraInfoShowPanel.updateView(x);

		// All camera arrays are built first, then each row is updated with the complete object.
		x.cameraIndexInfos = new TrimediaCameraIndexInfo[MAX_CAMERA_COUNT][];
		for(int i = 0; i < tCameraReviewArray.length; i ++)
		{
			if(tCameraReviewArray[i] != null)
			{
				if(tCameraReviewArray[i].getCameraIndex() < x.cameraIndexInfos.length)
					x.cameraIndexInfos[tCameraReviewArray[i].getCameraIndex()] = createCameraIndexInfos(x, tCameraReviewArray[i].getCameraIndex());
			}
		
		}
		for(int i = 0; i < tCameraReviewArray.length; i ++)
		{
			if(tCameraReviewArray[i] != null)
			{
				if(tCameraReviewArray[i].getCameraIndex() < x.cameraIndexInfos.length)
					tCameraReviewArray[i].updateView(x);
			}
		
		}
    }
	
	
	
	protected void setVideoBySystemTime(int cameraId, Date date)
	{
	    if(tTrimediaEvalutionPanel != null && date != null)
	    {
	        tTrimediaEvalutionPanel.setPositionBySystemTime(cameraId, date);
	    }
	}
	
	protected void setVideoBySystemTime(Date date)
	{
	    if(tTrimediaEvalutionPanel != null && date != null)
	    {
	        tTrimediaEvalutionPanel.setPositionBySystemTime(date);
	    }
	}
	
	/**
	 * Measures today's date string and time string in the paint font and returns the wider one
	 * plus 30 %, e.g. 100 px gives 130. Without graphics it returns 0, so the next redraw tries
	 * again.
	 */
	private final int calculateInfoStringWidth()
	{
		int tResult = 0;
		Graphics g = getGraphics();
		if(g != null)
		{
			g.setFont(TrimediaCameraShowPanelPaintInfo.font);
			tFontMetrics = g.getFontMetrics();
			if(tFontMetrics != null)
			{
				
				String tDateStr = TrimediaUtilities.getDateString(new TimeInfo(new Date(), false));
				String tTimeStr = TrimediaUtilities.getUserTimeString(new TimeInfo(new Date(), false));
				int tDateWidth = tFontMetrics.stringWidth(tDateStr);
				int tTimeWidth = tFontMetrics.stringWidth(tTimeStr);
				int tMaxWidth = tDateWidth > tTimeWidth ? tDateWidth : tTimeWidth;
				tResult = (int)(tMaxWidth * 1.3);
			}
		}
		return tResult;
	}
	
	private final TrimediaCameraShowPanelPaintInfo calculatePaintInfoForCameraShowPanel(int pWidth, long pCurrentMilliseconds, long pVisibleMilliseconds)
	{
		// A zero span returns null, which stops the redraw before any division by it.
		if(pVisibleMilliseconds == 0)
			return null;
		
		
		if(tInfoStringWidth == 0)
			tInfoStringWidth = calculateInfoStringWidth();
		
		TrimediaCameraShowPanelPaintInfo tResult = new TrimediaCameraShowPanelPaintInfo();
		
		tResult.width = pWidth;
		tResult.visibleTime = pVisibleMilliseconds;	
		tResult.currentTime = pCurrentMilliseconds;
		tResult.fontMetrics = tFontMetrics;
		
		long StartTime2VisibleDate = 0;
		long VisibleTime2EndTime = 0;
		// The window is centred on the current time, half the span on each side.
		long tStartStamp = pVisibleMilliseconds / 2L;
		// Recording start minus window start; a positive value means the window begins before the
		// recording. Likewise, recording end minus window start below the span means the window
		// ends after the recording.
		long VisibleDate2StartTime =  tStartTime - (pCurrentMilliseconds - tStartStamp);
		long VisibleDate2EndTime=  tEndTime - (pCurrentMilliseconds - tStartStamp);
		
		
		Date tStartVisibleDate = new Date(pCurrentMilliseconds - tStartStamp);
		Date tEndVisibleDate = new Date(pCurrentMilliseconds + tStartStamp);
		// Example: recording 10:00–12:00, span 1 h, centre 10:10 and width 600 give window start
		// 09:40. That is 20 min before the recording, so the left margin is 20/60 × 600 = 200 px
		// and the start is clamped to 10:00.
		if(VisibleDate2StartTime > 0)
		{
			tStartVisibleDate = new Date(pCurrentMilliseconds - (tStartStamp - VisibleDate2StartTime));
			StartTime2VisibleDate = VisibleDate2StartTime * pWidth / pVisibleMilliseconds;
			tResult.widthBeforeRecord = (int)StartTime2VisibleDate;			
		}
		// In that example, 12:00 − 09:40 = 140 min exceeds the 60 min span, so there is no right
		// margin and the end stays at 10:40.
		if(VisibleDate2EndTime < pVisibleMilliseconds)
		{
			tEndVisibleDate = new Date((pCurrentMilliseconds - tStartStamp) + VisibleDate2EndTime);
			VisibleTime2EndTime = (pVisibleMilliseconds - VisibleDate2EndTime) * pWidth / pVisibleMilliseconds;
			tResult.widthAfterRecord = (int)VisibleTime2EndTime;
		}

		TimeInfo tVisibleStartTimeInfo = createTimeInfoBySystemTime(tStartVisibleDate);
		TimeInfo tVisibleEndTimeInfo = createTimeInfoBySystemTime(tEndVisibleDate);
		
		tStartVisibleDateLabel.setText(TrimediaUtilities.getUserDateTimeString(tVisibleStartTimeInfo));	
		
		
		tEndVisibleDateLabel.setText(TrimediaUtilities.getUserDateTimeString(tVisibleEndTimeInfo));	

		// Pixels for the recorded part, 400 in the example; grid lines are laid out over that
		// width starting at the left margin.
		int tTimeWidth = (int)(pWidth - (StartTime2VisibleDate + VisibleTime2EndTime));
		
		tResult.startVisibleDate = tStartVisibleDate;
		tResult.endVisibleDate = tEndVisibleDate;
		tResult.timeLinesInfoList = calculateTimeInfoLineList(tStartVisibleDate, tEndVisibleDate, (int)StartTime2VisibleDate, tTimeWidth);

		return tResult;
		
	}

	
	/**
	 * Subtracts the margins, with Integer.MIN_VALUE meaning unset, and returns null when no
	 * recorded width remains. A view with more pixels than visible minutes uses second-level data,
	 * otherwise the minute overview. For example, 400 px over 40 minutes uses seconds; 400 px over
	 * 1200 minutes uses minutes.
	 */
	private final TrimediaCameraIndexInfo[] createCameraIndexInfos(TrimediaCameraShowPanelPaintInfo pPaintInfo, int pCameraIndex)
	{
		if(pPaintInfo == null)
			return null;
		
		int width = pPaintInfo.width;
		if(pPaintInfo.widthBeforeRecord != Integer.MIN_VALUE)
			width -= pPaintInfo.widthBeforeRecord;
		if(pPaintInfo.widthAfterRecord != Integer.MIN_VALUE)
			width -= pPaintInfo.widthAfterRecord;
		
		if(pPaintInfo != null && width > 0)
		{
			TrimediaCameraIndexInfo[] tResult = null;
			if(width > (int)TrimediaUtilities.getMinutCount(pPaintInfo.startVisibleDate, pPaintInfo.endVisibleDate))
				tResult = createCamViewBySeconds(pPaintInfo, width, pCameraIndex);
			else
				tResult = createCamViewByMinutes(pPaintInfo, width, pCameraIndex);
			
			return tResult;
		}
		return null;
	}
	
	/**
	 * Fills one entry per pixel from second-level data; pixels with no data stay null.
	 */
	private final TrimediaCameraIndexInfo[] createCamInfosBySeconds(TrimediaCameraShowPanelPaintInfo pPaintInfo, int CamWidth, TrimediaIndexData[] pIndexData, int pCameraIndex)
	{
		if(pPaintInfo == null || CamWidth == 0 || pIndexData == null)
			return null;
		
		setIndicatorToSecondsView();
		
		TrimediaCameraIndexInfo[] tResult = new TrimediaCameraIndexInfo[CamWidth];
		int tLengthM1 = pIndexData.length - 1;			
		// v is pixels per entry; below 1, several entries share a pixel, keeping the highest
		// motion and OR-ing protected and recorded. For example, 400 px for 2400 entries gives v =
		// 1/6, so six entries per pixel.
		double v = (double)CamWidth / (double)pIndexData.length;
		
		if(v < 1.0)
		{
			double tCounter = 0;
			for(int i = 0; i < tLengthM1; i ++)
			{
				if((int)tCounter < tResult.length)
				{
					int tMotion = 0;
					if(tResult[(int)tCounter] != null)
						tMotion = tResult[(int)tCounter].tMotionValue;
					boolean tIsProtected = false;
					if(tResult[(int)tCounter] != null)
						tIsProtected = tResult[(int)tCounter].tIsProtected;
					boolean tIsRecorded = false;
					if(tResult[(int)tCounter] != null)
						tIsRecorded = tResult[(int)tCounter].tIsRecorded;
					
					if(i < pIndexData.length)
					{
						if(pIndexData[i].getCameraMotionValue(pCameraIndex) > tMotion)
							tMotion = pIndexData[i].getCameraMotionValue(pCameraIndex);
						if(pIndexData[i].isProtected() == true)
							tIsProtected = true;
						if(pIndexData[i].isRecorded(pCameraIndex) == true)
							tIsRecorded = true;
										
						tResult[(int)tCounter] = new TrimediaCameraIndexInfo((byte)tMotion, tIsProtected, tIsRecorded);
						tCounter += v;
					}
				}
			}
		}
		else
		{
			long tStartDate = pPaintInfo.startVisibleDate.getTime();

			int tCounter = 0;
			// Milliseconds per pixel; 1.0 stands in when the window is empty.
			double tPresent = (double)(pPaintInfo.endVisibleDate.getTime() - tStartDate) / (double)CamWidth;
			if(tPresent == 0.0)
				tPresent = 1.0;
          
			// pixels that still belong to the first, partial second
			int t = (int)((TIME_PERIOD_SEC - (tStartDate % TIME_PERIOD_SEC)) / tPresent);
				
			for(int i = 0; i < CamWidth && pIndexData.length != 0; i ++)
			{
				byte tMotion = 0;
				boolean tIsProtected = false;
				boolean tIsRecorded = false;
				// Pixels up to t show the partial first second from entry 0. Later pixels k map to
				// entry floor(tPresent × k / 1000) + 1. With the window starting 250 ms into a
				// second and 100 ms per pixel, 7 pixels come from entry 0, k = 0..9 from entry 1
				// and k = 10 from entry 2.
				if(i < t)
				{
					tMotion = pIndexData[0].getCameraMotionValue(pCameraIndex);
					tIsProtected = pIndexData[0].isProtected();
					tIsRecorded = pIndexData[0].isRecorded(pCameraIndex);
				}
				else
				{
					int z = (int)(tPresent * (double)tCounter / (double)TIME_PERIOD_SEC) + 1;
					// Drawing stops at the end of the data; the remaining pixels stay null.
					if(z >= pIndexData.length)
						break;
					tMotion = pIndexData[z].getCameraMotionValue(pCameraIndex);
					tIsProtected = pIndexData[z].isProtected();
					tIsRecorded = pIndexData[z].isRecorded(pCameraIndex);
					
					tCounter ++;

				}
				
				
				
				tResult[i] =  new TrimediaCameraIndexInfo(tMotion, tIsProtected, tIsRecorded);
			}
		}
		
		
		
		return tResult;
	}

	/**
	 * Maps each pixel directly to one minute of the overview at start index + floor(minutes per
	 * pixel × pixel). For minute indices 9..49 over 400 px, that is 41/400 ≈ 0.1025, so pixel 100
	 * reads minute 19.
	 */
	private final TrimediaCameraIndexInfo[] createCamInfosByMinutes(TrimediaCameraShowPanelPaintInfo pPaintInfo, int CamWidth, int pCameraIndex)
	{
		
		if(pPaintInfo == null || CamWidth == 0)
			return null;
		
		setIndicatorToMinutesView();
		
		// Reads the field once into a local so a concurrent setInitData cannot switch arrays
		// during the loop.
		TrimediaIndexData[] tIndexDataOverview = this.tIndexDataOverview;
		TrimediaCameraIndexInfo[] tResult = new TrimediaCameraIndexInfo[CamWidth];
		
		
		int tTmpStart = (int)TrimediaUtilities.getMinutCount(tStartDate, pPaintInfo.startVisibleDate) - 1;
        int tTmpEnd   = (int)TrimediaUtilities.getMinutCount(tStartDate, pPaintInfo.endVisibleDate) - 1;
		
		double v1 = (double)(tTmpEnd - tTmpStart + 1);
		v1 /= (double)(CamWidth);
		
		for(int i = 0; i < CamWidth ; i ++)
		{
			int tOffset = (int)(v1 * i);
			int tStamp = tTmpStart + tOffset;
			// Minutes outside the overview, e.g. before the recording starts, stay empty.
			if(tStamp >= 0 && tStamp < tIndexDataOverview.length)
			{
				byte tMotion = tIndexDataOverview[tStamp].getCameraMotionValue(pCameraIndex);				
				boolean tIsProtected = tIndexDataOverview[tStamp].isProtected();				
				boolean tIsRecorded = tIndexDataOverview[tStamp].isRecorded(pCameraIndex);
				
				tResult[i] =  new TrimediaCameraIndexInfo(tMotion, tIsProtected, tIsRecorded);
			}
			
			
		}
		
		return tResult;
	}
	
	
	/**
	 * Asks the index data controller for second-level data covering the window; on null, the
	 * minute overview is drawn instead. informResponseReceived redraws the view when called.
	 */
	private final TrimediaCameraIndexInfo[] createCamViewBySeconds(TrimediaCameraShowPanelPaintInfo pPaintInfo, int CamWidth, int pCameraIndex)
	{
		if(pPaintInfo == null || CamWidth == 0)
			return null;


		TrimediaIndexData[] tmpIndexData = null;
		
		tmpIndexData = tIndexDataController.getIndexData(pPaintInfo.startVisibleDate, pPaintInfo.endVisibleDate);
		if(tmpIndexData == null)
			return createCamInfosByMinutes(pPaintInfo, CamWidth, pCameraIndex);
		
		return createCamInfosBySeconds(pPaintInfo, CamWidth, tmpIndexData, pCameraIndex);
	}
	
	
	/**
	 * Folds several minutes into one pixel when there are more minutes than pixels, keeping the
	 * highest motion and OR-ing protected and recorded. The counter advances v = width / minutes
	 * per minute, e.g. 400 px for 1200 minutes gives v = 1/3, so three minutes per pixel.
	 */
	private final TrimediaCameraIndexInfo[] createCamViewByMinutes(TrimediaCameraShowPanelPaintInfo pPaintInfo, int CamWidth, int pCameraIndex)
	{
		if(pPaintInfo == null || CamWidth <= 0)
			return null;

		int tResMotion = 0;
		boolean tResIsProtected = false;
		boolean tResIsRecorded = false;
		TrimediaCameraIndexInfo[] tResult = new TrimediaCameraIndexInfo[CamWidth];
						
		setIndicatorToMinutesView();
		
		int tVisibleStartIndex = (int)TrimediaUtilities.getMinutCount(tStartDate, pPaintInfo.startVisibleDate) - 1;
		int tVisibleEndIndex = (int)TrimediaUtilities.getMinutCount(tStartDate, pPaintInfo.endVisibleDate) - 1;
		
		double v = (double)(CamWidth)/ (tVisibleEndIndex- tVisibleStartIndex);
		double tCounter = 0;
		for(int i = tVisibleStartIndex; i < tVisibleEndIndex; i ++)
		{
			if((int)tCounter < tResult.length)
			{
			    int camIdx = (int)tCounter;
				if(tResult[camIdx] != null)
					tResMotion = tResult[camIdx].tMotionValue;
				else
					tResMotion = 0;
				if(tResult[camIdx] != null)
					tResIsProtected = tResult[camIdx].tIsProtected;
				else
					tResIsProtected = false;
				if(tResult[camIdx] != null)
					tResIsRecorded = tResult[camIdx].tIsRecorded;
				else
					tResIsRecorded = false;
				
				if(i < tIndexDataOverview.length)
				{
					if(tIndexDataOverview[i].getCameraMotionValue(pCameraIndex) > tResMotion)
						tResMotion = tIndexDataOverview[i].getCameraMotionValue(pCameraIndex);	
					if(tIndexDataOverview[i].isProtected() == true)
						tResIsProtected = true;
					if(tIndexDataOverview[i].isRecorded(pCameraIndex) == true)
						tResIsRecorded  = true;
					
					tResult[camIdx] =  new TrimediaCameraIndexInfo((byte)tResMotion, tResIsProtected, tResIsRecorded);
					tCounter += v;
				}
			}		
		}				
		return tResult;
	}
		

	private final TrimediaTimeLinesInfo[] calculateTimeInfoLineList(Date pStartDate, Date pEndDate, int pHorPosition, int pTimeWidth)
	{

		// No font metrics means no graphics yet, so no grid is drawn; an empty window also returns
		// null.
		if(pStartDate == null || pEndDate == null || tFontMetrics == null)
			return null;

		
		long tStartTime = pStartDate.getTime();
		long tEndTime = pEndDate.getTime();
		double tRange = (double)(tEndTime - tStartTime);
		if(tRange == 0)
			return null;
		
		// Lines are keyed by Date, so a time already placed by a coarser unit keeps its kind and
		// label; the returned array follows the table's order, not time order.
		Hashtable tLines = new Hashtable();
		new ArrayList();
		
		// Year lines come first, when the fixed divisor gives more than 8 px per span; their
		// result does not stop later units.
		if((double)pTimeWidth / (tRange / 3.21408E10) > 8.0)
			calculateTimeInfoLinesByStep(tStartTime, tEndTime, pTimeWidth, pHorPosition, tLines, 0, 1);
		
		// finer steps are tried until their lines start to overlap
		for(int i = 0; i < tMonthStepArray.length; i ++)
		{
			// For months, days and hours a step is tried when it gives more than 8 px, for minutes
			// more than 4 px. A step whose labels overlap ends that unit's loop, so no finer step
			// of it is tried. Example: 400 px over 40 min gives 600 px per hour, 300 px per 30 min
			// and 10 px per minute.
			if(pTimeWidth / (tRange / (TIME_PERIOD_MONTH * tMonthStepArray[i])) > 8.0
					&& !calculateTimeInfoLinesByStep(tStartTime, tEndTime, pTimeWidth, pHorPosition, tLines, 1, tMonthStepArray[i]))
				break;
		}
		
		for(int i = 0; i < tDayStepArray.length; i ++)
		{
			if(pTimeWidth / (tRange / (TIME_PERIOD_DAY * tDayStepArray[i])) > 8.0
					&& !calculateTimeInfoLinesByStep(tStartTime, tEndTime, pTimeWidth, pHorPosition, tLines, 2, tDayStepArray[i]))
				break;
		}
		
		for(int i = 0; i < tHourStepArray.length; i ++)
		{
			if(pTimeWidth / (tRange / (TIME_PERIOD_HOUR * tHourStepArray[i])) > 8.0
					&& !calculateTimeInfoLinesByStep(tStartTime, tEndTime, pTimeWidth, pHorPosition, tLines, 3, tHourStepArray[i]))
				break;
		}
		
		for(int i = 0; i < tMinutStepArray.length; i ++)
		{
			if(pTimeWidth / (tRange / (TIME_PERIOD_MIN * tMinutStepArray[i])) > 4
					&& !calculateTimeInfoLinesByStep(tStartTime, tEndTime, pTimeWidth, pHorPosition, tLines, 4, tMinutStepArray[i]))
				break;
		}		
		
		for(int i = 0; i < tSecondStepArray.length; i ++)
		{
			// Second steps are not cut short by overlap: each step with more than 4 px runs. In
			// the 40-minute example, 30 s steps give 5 px and qualify, while 15 s steps give 2.5
			// px and do not.
			if(pTimeWidth / (tRange / (TIME_PERIOD_SEC * tSecondStepArray[i])) > 4)
				calculateTimeInfoLinesByStep(tStartTime, tEndTime, pTimeWidth, pHorPosition, tLines, 5, tSecondStepArray[i]);
		}	
       
		
		Date date = null;
		Enumeration tEnumeration = tLines.keys();
		ArrayList tTmpList = new ArrayList();
		while(tEnumeration != null && tEnumeration.hasMoreElements())
		{
			date = (Date)tEnumeration.nextElement();
			tTmpList.add(tLines.get(date));
		}		
		
		TrimediaTimeLinesInfo[] tResult = new TrimediaTimeLinesInfo[tTmpList.size()];
		tTmpList.toArray(tResult);
		return tResult;
		
	}

	
	private final boolean calculateTimeInfoLinesByStep(long pStartTime, long pEndTime, int pTimeWidth, int pHorPosition, Hashtable pTimeLines, int pTimeLineKind, int pStep)
	{
		
		int horPosition = 0;
		// Alignment and stepping use GMT, matching the modulo checks on epoch milliseconds below.
		Calendar tCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
		tCalendar.setTime(new Date(pStartTime));
		
		int year = tCalendar.get(Calendar.YEAR);
		int month = tCalendar.get(Calendar.MONTH);
		int day = tCalendar.get(Calendar.DAY_OF_MONTH);
		int hour = tCalendar.get(Calendar.HOUR_OF_DAY);
		int min = tCalendar.get(Calendar.MINUTE);
		int sec = tCalendar.get(Calendar.SECOND);
		
		// Each case rounds the start down to the enclosing unit; the day case rounds to the
		// month's first day, so 5-day steps fall on the 1st, 6th, 11th and so on.
		int field = Calendar.YEAR;
		long tPeriod = 0;
		switch(pTimeLineKind)
		{
			case 0: // year
				tCalendar.set(year, 0, 1, 0, 0, 0);
				field = Calendar.YEAR;
				tPeriod = TIME_PERIOD_YEAR;
				break;
				
			case 1: // month
				tCalendar.set(year, month, 1, 0, 0, 0);
				field = Calendar.MONTH;
				tPeriod = TIME_PERIOD_MONTH;
				break;
				
			case 2: // day
				tCalendar.set(year, month, 1, 0, 0, 0);
				field = Calendar.DAY_OF_MONTH;
				tPeriod = TIME_PERIOD_DAY;
				break;

			case 3: // hour
				tCalendar.set(year, month, day, 0, 0, 0);
				field = Calendar.HOUR_OF_DAY;
				tPeriod = TIME_PERIOD_HOUR;
				break;
				
			case 4: // minute
				tCalendar.set(year, month, day, hour, 0, 0);
				field = Calendar.MINUTE;
				tPeriod = TIME_PERIOD_MIN;
				break;
				
			case 5: // second
				tCalendar.set(year, month, day, hour, min, 0);
				field = Calendar.SECOND;
				tPeriod = TIME_PERIOD_SEC;
				break;
				
			default:
				return false;
		}
		
		// Lines of hour or coarser kinds that fall in daylight saving are drawn one hour earlier.
		long tDayLightSavingHour = 3600000L;

		boolean drawOverlap = true;
		ArrayList tTimeLines = new ArrayList();
		// Truncates to whole seconds so stepped times land exactly on unit boundaries.
		long tCalendarTime = (tCalendar.getTime().getTime() / 1000) * 1000;
		tCalendar.setTime(new Date(tCalendarTime));
		long i;
		// Runs until the recording end or two steps past the window end; i is reset from the
		// calendar each pass, so the DST shift below does not change the stepping.
		for(i = tCalendarTime; i < tEndTime && i < (pEndTime + 2 * tPeriod); i = tCalendar.getTime().getTime())
		{
			// Only times strictly after the recording start and no more than two steps before the
			// window start are placed.
			if(i > tStartTime && i >= (pStartTime - 2 * tPeriod))
			{
				int tNumberOfDst = 0;
				Date tCurrentDate = new Date(i);
				
				TimeInfo tDSTCheckTimeInfo = null;
				
				if(pTimeLineKind == 3 ||  pTimeLineKind == 2 || pTimeLineKind == 1 || pTimeLineKind == 0)
				{
					tDSTCheckTimeInfo = createTimeInfoBySystemTime(tCurrentDate);
					if(tDSTCheckTimeInfo != null && tDSTCheckTimeInfo.isDaylightSavingTime()){
						tCurrentDate = new Date(i - tDayLightSavingHour);
						i = tCurrentDate.getTime();
						tNumberOfDst++;
					}					
				}
								
				// Linear position in the recorded width, plus the left margin. With window
				// 10:00–10:40, width 400 and margin 200, a 10:30 line lands at 300 + 200 = 500 px.
				horPosition = (int)((double)((i - pStartTime) * pTimeWidth) / (pEndTime - pStartTime));
				horPosition += pHorPosition;
				
				if(!pTimeLines.containsKey(tCurrentDate))
				{
					int tLineKind = pTimeLineKind;
					
					// Lines on a larger boundary are promoted one kind, e.g. a minute line on a
					// full hour becomes an hour line. An hour line shifted for daylight saving
					// keeps its kind.
					if(tLineKind == 3 && i % TIME_PERIOD_DAY == 0 && !(tNumberOfDst > 0))
						tLineKind = 2;
					else if(tLineKind == 4 && i % TIME_PERIOD_HOUR == 0)
						tLineKind = 3;
					else if(tLineKind == 5 && i % TIME_PERIOD_MIN == 0)
						tLineKind = 4;
					
					
					// Once a label overlaps, the lines this call labelled earlier lose their
					// labels, and every later line of this call is stored unlabelled.
					if(!drawOverlap || !checkAndAddTimeLine(pTimeLines, tCurrentDate, pTimeLineKind, horPosition))
					{
						if(drawOverlap == true)
						{
							// lines overlap: drop the labels of this step
							for(Object o : tTimeLines)
							{
								if(o != null)
								{
									TrimediaTimeLinesInfo tInfo = (TrimediaTimeLinesInfo)pTimeLines.get((Date)o);
									if(tInfo != null)
										tInfo.infoDate = null;
								}
							}

							drawOverlap = false;
						}
						pTimeLines.put(tCurrentDate, new TrimediaTimeLinesInfo(horPosition, tLineKind, null));
					}
					else
					{
						// Fits: stored with its label and remembered so it can be unlabelled if a
						// later line of this step overlaps.
						pTimeLines.put(tCurrentDate, new TrimediaTimeLinesInfo(horPosition, tLineKind, tCurrentDate));
						tTimeLines.add(tCurrentDate);
					}
				}
			}
			tCalendar.add(field, pStep);
		}
		
		return drawOverlap;
	}
	
	/**
	 * Checks whether a label starting at pHorPosition overlaps any labelled line, testing whether
	 * either end of the new label span lies inside an existing one. With a 130 px label and a line
	 * at 200, a new line at 300 overlaps, while 340 fits because neither 340 nor 470 lies in
	 * 200..330.
	 */
	private final boolean checkAndAddTimeLine(Hashtable pTimeLines, Date pTimeDate, int pLineKind, int pHorPosition)
	{
		TrimediaTimeLinesInfo tTimeLinesInfo = null;
		Enumeration tEnumeration = pTimeLines.elements();
		
		while(tEnumeration != null && tEnumeration.hasMoreElements())
		{
			tTimeLinesInfo = (TrimediaTimeLinesInfo)tEnumeration.nextElement();
			if(tTimeLinesInfo != null && tTimeLinesInfo.infoDate != null)
			{
				if(pHorPosition >= tTimeLinesInfo.horPos && pHorPosition <= tTimeLinesInfo.horPos + tInfoStringWidth || pHorPosition + tInfoStringWidth >= tTimeLinesInfo.horPos && pHorPosition + tInfoStringWidth <= tTimeLinesInfo.horPos + tInfoStringWidth)
				{
					// On overlap the line is stored without a label and false tells the caller to
					// stop labelling; on success the caller stores it.
					pTimeLines.put(pTimeDate, new TrimediaTimeLinesInfo(pHorPosition, pLineKind, null));
					
					return false;
				}
			}
		}
		
		return true;
	}

	/**
	 * Redraws around the current centre.
	 */
	protected void informResponseReceived(){
	    updateCurrentView();
	}
	
	/**
	 * Rewrites the mode label only when the view kind changes, since every row redraw calls it.
	 */
	private final void setIndicatorToMinutesView()
	{
		
		if(tCurrentOverviewFlag != OVERVIEW_FLAG_MIN)
		{
			
			tViewModeLabel.setForeground(MINUTE_KIND_OF_VIEW_COLOR);
			tViewModeLabel.setText(MINUTE_KIND_OF_VIEW);
			tCurrentOverviewFlag = OVERVIEW_FLAG_MIN;
		}	
	}
	
	private final void setIndicatorToSecondsView()
	{
		
		if(tCurrentOverviewFlag != OVERVIEW_FLAG_SEC)
		{

			tViewModeLabel.setForeground(SECOND_KIND_OF_VIEW_COLOR);
			tViewModeLabel.setText(SECOND_KIND_OF_VIEW);
			tCurrentOverviewFlag = OVERVIEW_FLAG_SEC;	
		}		
	}
	
	/**
	 * Resolves the panel's class once, from its array descriptor and component type, caches it in
	 * cachedClass, and uses it to tag the message for Debug.debug.
	 */
	private static final void debug(Object obj)
	{
		Class class1;
		if((class1=cachedClass)==null)
			class1=cachedClass=classForName("[Lsafe.trimedia.TrimediaCommonShowPanel;",false);
		Debug.debug(class1, obj);
	}

	static Class classForName(String class1, boolean flag) {
	    try {
	        Class<?> class2 = Class.forName(class1);
	        // With flag false, the component type of the named array class is returned.
	        if(!flag)
	            class2 = class2.getComponentType();
	        return class2;
	    }
	    catch (ClassNotFoundException classnotfoundexception) {
	        // A missing class becomes a NoClassDefFoundError that keeps the lookup failure as its
	        // cause.
	        throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(classnotfoundexception);
	    }
	}


	
}
