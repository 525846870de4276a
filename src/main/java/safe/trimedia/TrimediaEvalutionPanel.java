/*
 * Swing panel that lays the video view out between camera, zoom, flip, save and print controls on
 * the left and playback, marking and speed controls on the right, and turns user actions into
 * calls on a TrimediaVideoPanel. The watch panel given to the constructor converts times the user
 * enters to system time, selects cameras on the device tree and reloads data after protection
 * changes. setData must run before marking or protection are used, because it stores the entry,
 * controller and partition, hands them to the video panel, and enables or disables the controls
 * depending on whether that succeeded. Both time dialogs stop playback, prefill dates from frame
 * time info, and send the user's choice back to the video panel as system time.
 */
package safe.trimedia;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

import safe.act.ActionHandler;
import safe.common.Camera;
import safe.common.Configuration;
import safe.common.Debug;
import safe.common.Partition;
import safe.database.DeviceDatabaseEntry;
import safe.devices.HdController;
import safe.gui.ChooseCameraPanel;
import safe.gui.FlipControlPanel;
import safe.gui.FunctionKeyBoard;
import safe.gui.InfoPanel;
import safe.gui.PrintControlPanel;
import safe.gui.SaveControlPanel;
import safe.gui.SpeedControlPanel;
import safe.gui.VideoKeyBoard;
import safe.gui.ZoomControlPanel;
import safe.safe.RecordData;
import safe.tg.SelectTimeDialog;
import safe.tg.TimeFilter;
import safe.tg.TimeFilterDialog;
import safe.tg.TimeInfo;
import safe.ti.TimedImage;

public class TrimediaEvalutionPanel extends JPanel {
    /**
     * Stays null until the constructor assigns it; reinitData checks for null, but the dialog
     * handlers and camera chooser call it directly.
     */
    private TrimediaWatchPanel tTrimediaWatchPanel;

    /**
     * One 165x70 size shared by the camera chooser and the zoom, speed and flip panels, so these
     * control blocks line up.
     */
    private Dimension tPreferredPanelSize;
    TrimediaChooseCameraPanel tCamerasPanel;
    private ZoomControlPanel tZoomPanel;
    private SpeedControlPanel tSpeedPanel;
    private FlipControlPanel tFlipPanel;
    private SaveControlPanel tSaveControlPanel;
    private PrintControlPanel tPrintControlPanel;

    private FunctionKeyBoard tFunctionKeyBoard;
    private JPanel tBottomControlPanel;
    private VideoKeyBoard tVideoKeyBoard;
    private JPanel tSliderPanel;
    private InfoPanel tInfoPanel;
    /**
     * Created in the constructor only after initFields, so the anonymous control panels built in
     * initFields can reach it only from callbacks that run once construction has finished.
     */
    TrimediaVideoPanel tTrimediaVideoPanel;

    /**
     * Entry and controller stay null until setData; setProtection refuses to act while either one
     * is null.
     */
    private DeviceDatabaseEntry tEntry;
    private HdController tHdController;

    private Partition tPartition;
    private Camera tCamera;

    static {
        Configuration.init();
    }

    /**
     * Default end date is the last frame's time and default start date is the current image's
     * time. Each is shifted with systemTimeToSummerTime when its time info is flagged as daylight
     * saving. If the dialog yields no filter, no mark is set.
     */
    public void handleSetFullMarkEvent() {
        tTrimediaVideoPanel.videoStop();

        Date tLastDate = null;
        TimeInfo eTimeInfo = tTrimediaVideoPanel.getTimeInfoOfLastFrame();
        if (eTimeInfo != null) {
            tLastDate = eTimeInfo.getDate();
            if (eTimeInfo.isDaylightSavingTime()) {
                tLastDate = TimeInfo.systemTimeToSummerTime(tLastDate);
            }
        }

        TimedImage tTimedImage = tTrimediaVideoPanel.getCurrentTimedImage();
        TimeInfo cTimeInfo = null;
        if (tTimedImage != null)
            cTimeInfo = tTimedImage.getTimeInfo();
        // Falls back to the first frame when there is no current image or its time info has no
        // date.
        if (cTimeInfo == null || cTimeInfo.getDate() == null)
            cTimeInfo = tTrimediaVideoPanel.getTimeInfoOfFirstFrame();

        Date tFirstDate = null;
        if (cTimeInfo != null) {
            tFirstDate = cTimeInfo.getDate();
            if (cTimeInfo.isDaylightSavingTime()) {
                tFirstDate = TimeInfo.systemTimeToSummerTime(tFirstDate);
            }
        }

        TimeFilterDialog dialog = new TimeFilterDialog(this, tFirstDate,
                tLastDate);
        dialog.show();

        TimeFilter tFilter = dialog.getSelectedTimeFilter();
        if (tFilter != null) {
            Date tStartDate = tFilter.getStartDate();
            Date tEndDate = tFilter.getEndDate();

            // Dialog dates are in entered time, so both ends are converted back to system time
            // before the video panel marks the range.
            Date tSystemStartDate = tTrimediaWatchPanel
                    .enteredTimeToSysrtemTime(tStartDate);
            Date tSystemEndDate = tTrimediaWatchPanel
                    .enteredTimeToSysrtemTime(tEndDate);

            tTrimediaVideoPanel.setFullMarkBySystemTime(tSystemStartDate,
                    tSystemEndDate);
        }
    }

    /**
     * Same prefill rule as the full-mark handler: current image time, otherwise first frame time,
     * shifted when daylight saving is flagged. The chosen time is converted to system time and the
     * view seeks to it.
     */
    public void handleSetPositionEvent() {
        tTrimediaVideoPanel.videoStop();

        TimeInfo cTimeInfo = null;

        TimedImage tTimedImage = tTrimediaVideoPanel.getCurrentTimedImage();
        if (tTimedImage != null)
            cTimeInfo = tTimedImage.getTimeInfo();

        if (cTimeInfo == null || cTimeInfo.getDate() == null)
            cTimeInfo = tTrimediaVideoPanel.getTimeInfoOfFirstFrame();

        Date tStartDate = null;

        if (cTimeInfo != null) {
            tStartDate = cTimeInfo.getDate();
            if (cTimeInfo.isDaylightSavingTime()) {
                tStartDate = TimeInfo.systemTimeToSummerTime(tStartDate);
            }
        }

        SelectTimeDialog dialog = new SelectTimeDialog(this, tStartDate);
        dialog.show();

        tStartDate = dialog.getSelectedTime();

        Date tStartSysDate = tTrimediaWatchPanel
                .enteredTimeToSysrtemTime(tStartDate);
        setPositionBySystemTime(tStartSysDate);

    }

    /**
     * Shows a wait cursor while the video panel looks up and displays the frame for the given
     * system time, then restores the default cursor.
     */
    protected void setPositionBySystemTime(Date time) {
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        tTrimediaVideoPanel.showFrameBySystemTime(time);
        setCursor(Cursor.getDefaultCursor());
    }

    /**
     * Selects the camera in the chooser before seeking, so the frame is looked up for that camera.
     */
    protected void setPositionBySystemTime(int cameraIndex, Date time) {
        tCamerasPanel.setCameraSelected(cameraIndex);
        setPositionBySystemTime(time);
    }

    private final void reinitData() {
        if (tTrimediaWatchPanel != null)
            tTrimediaWatchPanel.reinit();
    }

    protected void stopVideoStream() {
        tTrimediaVideoPanel.videoStop();
    }

    /**
     * The end-mark button is only ever disabled here, because it should become active only after a
     * successful start mark. Video and timed-image actions are toggled under the same id 105 the
     * constructor registers the video panel with.
     */
    private final void setControlsEnabled(boolean flag) {
        tFunctionKeyBoard.setStartMarkButtonEnabled(flag);
        if (!flag)
            tFunctionKeyBoard.setEndMarkButtonEnabled(flag);
        tFunctionKeyBoard.setFullMarkButtonEnabled(flag);
        tFunctionKeyBoard.setPositionButtonEnabled(flag);

        ActionHandler.setVideoActionsEnabled(flag, 105);
        ActionHandler.setTimnedImageOwnersActionEnabled(flag, 105);

        tZoomPanel.setEnabled(flag);
        tSpeedPanel.setEnabled(flag);
        tFlipPanel.setEnabled(flag);

    }

    /**
     * The partition must be non-null because its index is read at once. The camera list is
     * refreshed only when the video panel accepts the record data; otherwise the old cameras stay
     * and the controls are disabled.
     */
    protected void setData(DeviceDatabaseEntry entry, HdController ctrl,
            Partition part) {
        tEntry = entry;
        tHdController = ctrl;
        tPartition = part;

        int index = tPartition.getIndex();

        boolean flag = tTrimediaVideoPanel.setRecordData(entry, ctrl, index);
        if (flag) {
            tCamerasPanel.setCameras(tPartition.getCameras());
            setControlsEnabled(true);
        } else {
            setControlsEnabled(false);
        }
    }

    /**
     * Returns false only when entry or controller is missing; otherwise it returns true whatever
     * the utility reports, and data is reloaded through the watch panel only when the utility
     * reports success.
     */
    protected boolean setProtection(int index, Date start, Date end,
            boolean statusOn) {
        if (tHdController == null || tEntry == null) {
            return false;
        }

        TrimediaHdControllerUtility trimUtil = new TrimediaHdControllerUtility(
                tEntry, tHdController);
        boolean flag = trimUtil.setProtection(index, start, end, statusOn);
        if (flag) {
            reinitData();
        }
        return true;
    }

    /**
     * Clears every registered time listener first, so after this call the given panel is the only
     * one the video panel reports to.
     */
    protected void setCurrentTimeListener(TrimediaCommonShowPanel listener) {
        tTrimediaVideoPanel.removeAllCurrentTimeListeners();
        tTrimediaVideoPanel.setTrimediaCommonShowPanel(listener);
    }

    /**
     * Disables end marking because a start mark must be set again for the newly selected camera
     * before an end mark can follow.
     */
    public void setSelectedCamera(Camera camera) {
        tCamera = camera;
        tFunctionKeyBoard.setEndMarkButtonEnabled(false);

        tTrimediaVideoPanel.setCamera(camera);
        tCamerasPanel.setSelectedCamera(camera);
    }

    private final void changeCursor(Cursor cursor) {
        if (cursor == null)
            return;
        this.setCursor(cursor);
    }

    private static final void debug(Object o) {
        Debug.debug(TrimediaEvalutionPanel.class, o);
    }

    /**
     * Builds the child panels; the zoom, speed, flip and keyboard subclasses forward to
     * tTrimediaVideoPanel, which is still null here and is set by the constructor afterwards.
     */
    private final void initFields() {
        tTrimediaWatchPanel = null;

        tPreferredPanelSize = new Dimension(165, 70);
        tCamerasPanel = new TrimediaChooseCameraPanel(tPreferredPanelSize);
        tZoomPanel = new ZoomControlPanel(tPreferredPanelSize) {
            public final void setZoomValue(float value) {
                tTrimediaVideoPanel.setZoomFactor(value);
            }
        };
        tSpeedPanel = new SpeedControlPanel(tPreferredPanelSize) {
            public final void setSpeedValue(int value) {
                tTrimediaVideoPanel.setPlayDelay(value);
            }
        };
        tFlipPanel = new FlipControlPanel(tPreferredPanelSize) {
            public final void setFlipVertically(boolean flag) {
                tTrimediaVideoPanel.setFlipVertically(flag);
            }

            public final void setFlipHorizontally(boolean flag) {
                tTrimediaVideoPanel.setFlipHorizontally(flag);
            }
        };
        tSaveControlPanel = new SaveControlPanel();
        tPrintControlPanel = new PrintControlPanel();

        // A successful start mark enables the end-mark button and a successful end mark disables
        // it again, so marks go in start/end pairs.
        tFunctionKeyBoard = new FunctionKeyBoard() {
            public final void setStartMark() {
                if (tTrimediaVideoPanel.setStartMark()) {
                    setEndMarkButtonEnabled(true);
                }
            }

            public final void setEndMark() {
                if (tTrimediaVideoPanel.setEndMark()) {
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
        tSliderPanel = new JPanel();
        tInfoPanel = new InfoPanel();
        tTrimediaVideoPanel = null;

        tEntry = null;
        tHdController = null;

        tPartition = null;
        tCamera = null;
    }

    /**
     * Camera chooser that forwards a user's pick to the device tree of the watch panel; it ignores
     * record data, since cameras reach it through setCameras in setData.
     */
    class TrimediaChooseCameraPanel extends ChooseCameraPanel {
        public void cameraSelected(Camera camera) {
            tTrimediaWatchPanel.selectCameraOnDeviceTree(camera);
        }

        public void setRecordData(RecordData rdata) {
        }

        public TrimediaChooseCameraPanel(Dimension dimension) {
            super(dimension);
        }
    }

    /**
     * initFields must run first, because the layout below adds the panels it creates. The video
     * panel is registered with ActionHandler under id 105 as both the video interface and the
     * timed-image owner.
     */
    public TrimediaEvalutionPanel(TrimediaWatchPanel watchPanel) {
        initFields();
        tTrimediaWatchPanel = watchPanel;

        tTrimediaVideoPanel = new TrimediaVideoPanel(tInfoPanel);
        ActionHandler.setVideoInterface(tTrimediaVideoPanel, 105);
        ActionHandler.setTimedImageOwner(tTrimediaVideoPanel, 105);

        JPanel infoPanel = new JPanel(new BorderLayout());
        tSliderPanel.setBorder(BorderFactory.createEtchedBorder());

        infoPanel.add(tInfoPanel, BorderLayout.NORTH);
        infoPanel.add(tSliderPanel, BorderLayout.SOUTH);

        tBottomControlPanel.add(infoPanel, BorderLayout.NORTH);
        tBottomControlPanel.add(tVideoKeyBoard, BorderLayout.SOUTH);

        // Right column: playback controls, marking keys, further playback controls and speed, with
        // glue pushing them to the top.
        Box centerControlPanels = Box.createVerticalBox();
        centerControlPanels.add(tVideoKeyBoard.getControlPanel1());
        centerControlPanels.add(tFunctionKeyBoard.getControlPanel2v1());
        centerControlPanels.add(tVideoKeyBoard.getControlPanel2());
        centerControlPanels.add(tSpeedPanel);
        centerControlPanels.add(Box.createVerticalGlue());
        centerControlPanels.setBorder(BorderFactory.createEtchedBorder());

        // Left column: camera chooser, marking keys, zoom, flip, then save and print side by side
        // in one grid row.
        Box leftControlPanels = Box.createVerticalBox();
        leftControlPanels.add(tCamerasPanel);
        leftControlPanels.add(tFunctionKeyBoard.getControlPanel1v1());
        leftControlPanels.add(tZoomPanel);
        leftControlPanels.add(tFlipPanel);

        JPanel printsave = new JPanel(new GridLayout(1, 2, 0, 0));
        printsave.add(tSaveControlPanel);
        printsave.add(tPrintControlPanel);

        leftControlPanels.add(printsave);
        leftControlPanels.add(Box.createVerticalGlue());
        leftControlPanels.setBorder(BorderFactory.createEtchedBorder());

        setLayout(new BorderLayout());

        /* video panel with the bottom controls */
        JPanel callPanel = new JPanel(new BorderLayout());

        /* videoPanel */
        Box videoPanel = Box.createHorizontalBox();
        // A centered FlowLayout inside a scroll pane keeps the whole block at its preferred size
        // and adds scroll bars when the window is smaller than that.
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.CENTER));
        JScrollPane pane = new JScrollPane(panel,
                ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        add(pane, BorderLayout.CENTER);

        // Horizontal order is left controls, video with info and keyboard beneath, then right
        // controls.
        videoPanel.add(Box.createVerticalGlue());
        videoPanel.add(leftControlPanels);
        videoPanel.add(callPanel);
        videoPanel.add(centerControlPanels);
        videoPanel.add(Box.createVerticalGlue());
        panel.add(videoPanel);

        callPanel.add(tTrimediaVideoPanel, BorderLayout.CENTER);
        callPanel.add(tBottomControlPanel, BorderLayout.SOUTH);
    }
}
