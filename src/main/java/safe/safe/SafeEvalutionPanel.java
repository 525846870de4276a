/*
 * Builds the video evaluation screen: a SafeVideoPanel in the middle, a left column with the
 * camera chooser, marking keys, zoom, flip and save/print panels, and a right column with the
 * playback keys and speed. The control panels are anonymous subclasses that forward each user
 * setting to tSafeVideoPanel. Selecting record data first asks the video panel whether it accepts
 * the data and enables or disables the controls to match. The video panel is registered with
 * ActionHandler under id 101, and it and the track slider are registered as listeners of each
 * other so playback position and slider stay in step.
 */
package safe.safe;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import safe.act.ActionHandler;
import safe.common.Camera;
import safe.common.Configuration;
import safe.common.Debug;
import safe.common.Partition;
import safe.gui.ChooseCameraPanel;
import safe.gui.FlipControlPanel;
import safe.gui.FunctionKeyBoard;
import safe.gui.InfoPanel;
import safe.gui.PrintControlPanel;
import safe.gui.SaveControlPanel;
import safe.gui.SpeedControlPanel;
import safe.gui.TrackSliderPanel;
import safe.gui.VideoKeyBoard;
import safe.gui.ZoomControlPanel;
import safe.tg.SelectTimeDialog;
import safe.tg.TimeFilter;
import safe.tg.TimeFilterDialog;
import safe.tg.TimeInfo;
import safe.ti.TimedImage;

public class SafeEvalutionPanel extends JPanel {

    static {
	// Runs once when the class loads, before any instance is built.
	Configuration.init();
    }

    private SafeWatchPanel tSafeWatchPanel;
    private Dimension tPreferredPanelSize;

    class SafeChooseCameraPanel extends ChooseCameraPanel {
	/**
	 * A camera picked here is passed to the watch panel so its device tree selects the same
	 * camera.
	 */
	public void cameraSelected(Camera camera) {
	    tSafeWatchPanel.selectCameraOnDeviceTree(camera);
	}

	/**
	 * A null record clears the list; a record without a partition leaves the current list as it
	 * is.
	 */
	public void setRecordData(RecordData recordData) {
	    if (recordData != null) {
		Partition partition =
		    recordData.getPartition();
		if (partition != null) {
		    setCameras(partition.getCameras());
		}
	    } else {
		setCameras(null);
	    }
	}

	public SafeChooseCameraPanel(Dimension preferredSize) {
	    super(preferredSize);
	}
    }

    SafeChooseCameraPanel tCamerasPanel;
    private ZoomControlPanel tZoomPanel;
    private SpeedControlPanel tSpeedPanel;
    private FlipControlPanel tFlipPanel;
    private SaveControlPanel tSaveControlPanel;
    private PrintControlPanel tPrintControlPanel;
    private FunctionKeyBoard tFunctionKeyBoard;
    private JPanel tBottomControlPanel;
    private VideoKeyBoard tVideoKeyBoard;
    private TrackSliderPanel tSliderPanel;
    private InfoPanel tInfoPanel;

    SafeVideoPanel tSafeVideoPanel;


    /**
     * Stops playback, takes the start from the image on screen or else from the first frame and
     * the end from the last frame, then applies a filter only if the dialog returned one; either
     * date stays null when the video panel cannot supply it.
     */
    public void handleSetFullMarkEvent() {
	tSafeVideoPanel.videoStop();

	// compute startDate
	Date startDate = null;
	TimeInfo timeInfo;
	// look, if a timed image is currently shown
	TimedImage timedImage =
	    tSafeVideoPanel.getCurrentTimedImage();
	if (timedImage != null) {
	    startDate = timedImage.getTime();
	}
	// if no timed image is currently shown, startDate is time of first image
	if (startDate == null) {
	    timeInfo =
		tSafeVideoPanel.getTimeInfoOfFirstFrame();
	    startDate = (timeInfo == null)
		? null : timeInfo.getDate();
	}

	// compute endDate
	timeInfo =
	    tSafeVideoPanel.getTimeInfoOfLastFrame();
	Date endDate =
	    (timeInfo == null) ? null : timeInfo.getDate();

	// show a dialog in order to let user select a time filter from startDate and endDate
	TimeFilterDialog tfd =
	    new TimeFilterDialog(this, startDate, endDate);
	tfd.show();

	// get selected TimeFilter
	TimeFilter timeFilter =
	    tfd.getSelectedTimeFilter();
	if (timeFilter != null) {
	    tSafeVideoPanel.setFullMarkBySystemTime(timeFilter.getStartDate(),
						    timeFilter.getEndDate());
	}
    }

    /**
     * Uses the same start-date rule as handleSetFullMarkEvent, then passes the dialog's selected
     * time to the video panel without checking it for null.
     */
    public void handleSetPositionEvent() {
	tSafeVideoPanel.videoStop();

	// compute startDate
	Date startDate = null;
	TimeInfo timeInfo;
	// look, if a timed image is currently shown
	TimedImage timedImage =
	    tSafeVideoPanel.getCurrentTimedImage();
	if (timedImage != null) {
	    startDate = timedImage.getTime();
	}
	// if no timed image is currently shown, startDate is time of first image
	if (startDate == null) {
	    timeInfo =
		tSafeVideoPanel.getTimeInfoOfFirstFrame();
	    startDate = (timeInfo == null)
		? null : timeInfo.getDate();
	}

	// show a dialog in order to let user select a time from startDate
	SelectTimeDialog std =
	    new SelectTimeDialog(this, startDate);
	std.show();

	// get selected time
	Date selectedTime =
	    std.getSelectedTime();
	tSafeVideoPanel.showFrameBySystemTime(selectedTime);
    }

    /**
     * The end-mark button is only ever disabled here; enabling it is left to a successful
     * setStartMark, so a start mark must come first.
     */
    private final void setControlsEnabled(boolean enabled) {
	tFunctionKeyBoard.setStartMarkButtonEnabled(enabled);
	if (!enabled) {
	    tFunctionKeyBoard.setEndMarkButtonEnabled(enabled);
	}
	tFunctionKeyBoard.setFullMarkButtonEnabled(enabled);
	tFunctionKeyBoard.setPositionButtonEnabled(enabled);

	// Id 101 matches the id under which the constructor registers tSafeVideoPanel with
	// ActionHandler.
	ActionHandler.setVideoActionsEnabled(enabled, 101);
	ActionHandler.setTimnedImageOwnersActionEnabled(enabled, 101);

	tZoomPanel.setEnabled(enabled);
	tSpeedPanel.setEnabled(enabled);
	tFlipPanel.setEnabled(enabled);
    }

    /**
     * The controls follow the test result, but the record data is passed to the video panel and
     * the camera chooser in both cases.
     */
    public void setSelectedRecordData(RecordData recordData) {
	if (tSafeVideoPanel.testRecordData(recordData)) {
	    setControlsEnabled(true);
	} else{
	    setControlsEnabled(false);
	}

	tSafeVideoPanel.setRecordData(recordData);
	tCamerasPanel.setRecordData(recordData);
    }

    public void setSelectedCamera(Camera camera) {
	// Disabling the end-mark button means a new start mark has to be set for the newly chosen
	// camera.
	tFunctionKeyBoard.setEndMarkButtonEnabled(false);
	tSafeVideoPanel.setCamera(camera);
	tCamerasPanel.setSelectedCamera(camera);
    }



    private static final void debug(Object message) {
        Debug.debug(SafeEvalutionPanel.class, message);
    }


    /**
     * The anonymous panels call tSafeVideoPanel, which is still null here and only assigned in the
     * constructor, so their callbacks must not run before construction ends.
     */
    private final void init() {
	tSafeWatchPanel = null;

	// One Dimension object, 165 by 70, is passed as preferred size to the camera, zoom, speed and
	// flip panels.
	tPreferredPanelSize = new Dimension(165, 70);
	tCamerasPanel = new SafeChooseCameraPanel(tPreferredPanelSize);
	tZoomPanel = new ZoomControlPanel(tPreferredPanelSize) {
		public final void setZoomValue(float zoomFactor) {
		    tSafeVideoPanel.setZoomFactor(zoomFactor);
		}
	    };

	tSpeedPanel = new SpeedControlPanel(tPreferredPanelSize) {
		public final void setSpeedValue(int frameDelay) {
		    tSafeVideoPanel.setPlayDelay(frameDelay);
		}
	    };

	tFlipPanel =
	    new FlipControlPanel(tPreferredPanelSize) {
		public final void setFlipVertically(boolean flipVertically) {
		    tSafeVideoPanel.setFlipVertically(flipVertically);
		}

		public final void setFlipHorizontally(boolean flipHorizontally) {
		    tSafeVideoPanel.setFlipHorizontally(flipHorizontally);
		}
	    };

	tSaveControlPanel = new SaveControlPanel();
	tPrintControlPanel = new PrintControlPanel();


	// A successful start mark enables the end-mark button and a successful end mark disables it
	// again, so marks alternate start then end.
	tFunctionKeyBoard = new FunctionKeyBoard() {
		public final void setStartMark() {
		    if (tSafeVideoPanel.setStartMark()) {
			setEndMarkButtonEnabled(true);
		    }
		}

		public final void setEndMark() {
		    if (tSafeVideoPanel.setEndMark()) {
			setEndMarkButtonEnabled(false);
		    }
		}

		public final void setFullMark() {
		    handleSetFullMarkEvent();
		}

		public final void setPosition() {
		    handleSetPositionEvent();
		}
	    };

	tBottomControlPanel = new JPanel(new BorderLayout());

	tVideoKeyBoard = new VideoKeyBoard();

	tSliderPanel = new TrackSliderPanel();

	tInfoPanel = new InfoPanel();

	tSafeVideoPanel = null;
    }


    public SafeEvalutionPanel(SafeWatchPanel safeWatchPanel) {
	super();
	init();
	tSafeWatchPanel = safeWatchPanel;

	// create SafeVideoPanel
	tSafeVideoPanel = new SafeVideoPanel(tInfoPanel);
	ActionHandler.setVideoInterface(tSafeVideoPanel, 101);
	ActionHandler.setTimedImageOwner(tSafeVideoPanel, 101);

	// Panels For SliderPanel
	JPanel sliderPanel = new JPanel(new BorderLayout());

	tSliderPanel.setBorder(BorderFactory.createEtchedBorder());

	sliderPanel.add(tInfoPanel, BorderLayout.NORTH);
	sliderPanel.add(tSliderPanel, BorderLayout.SOUTH);

	tBottomControlPanel.add(sliderPanel, BorderLayout.NORTH);
	
	Box controlPanel2Box = Box.createVerticalBox();
	controlPanel2Box.add(tVideoKeyBoard.getControlPanel1());
	controlPanel2Box.add(tFunctionKeyBoard.getControlPanel2v1());
	controlPanel2Box.add(tVideoKeyBoard.getControlPanel2());
	controlPanel2Box.add(tSpeedPanel);
	controlPanel2Box.add(Box.createVerticalGlue());
	controlPanel2Box.setBorder(BorderFactory.createEtchedBorder());

	Box controlPanel1Box;
	controlPanel1Box = Box.createVerticalBox();
	controlPanel1Box.add(tCamerasPanel);
	controlPanel1Box.add(tFunctionKeyBoard.getControlPanel1v1());
	controlPanel1Box.add(tZoomPanel);
	controlPanel1Box.add(tFlipPanel);
	JPanel savePrintPanel =
	    new JPanel(new GridLayout(1, 2, 0, 0));
	savePrintPanel.add(tSaveControlPanel);
	savePrintPanel.add(tPrintControlPanel);
	controlPanel1Box.add(savePrintPanel);
	controlPanel1Box.add(Box.createVerticalGlue());
	controlPanel1Box.setBorder(BorderFactory.createEtchedBorder());

	setLayout(new BorderLayout());
	JPanel videoPanel = new JPanel(new BorderLayout());
	Box hBox = Box.createHorizontalBox();
	// the center panel is necessary in order to center hBox
	JPanel centerPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
	add(new JScrollPane(centerPanel, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
			    JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED),
			    BorderLayout.CENTER);
	hBox.add(Box.createVerticalGlue());
	hBox.add(controlPanel1Box);
	hBox.add(videoPanel);
	hBox.add(controlPanel2Box);
	hBox.add(Box.createVerticalGlue());
	centerPanel.add(hBox);
	videoPanel.add(tSafeVideoPanel, BorderLayout.CENTER);
	videoPanel.add(tBottomControlPanel, BorderLayout.SOUTH);

	// The video panel reports track position to the slider and the slider moves the video, a
	// two-way link set up after both exist.
	tSafeVideoPanel.addTrackPositionListener(tSliderPanel);
	tSliderPanel.addListener(tSafeVideoPanel);
    }


}
