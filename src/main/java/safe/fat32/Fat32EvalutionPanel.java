/*
 * Builds the Swing playback panel for FAT32 recordings: a central video panel between camera
 * choice, mark, zoom, flip, save and print controls on the left and playback keys and speed on the
 * right, with info and a track slider below. Small nested subclasses of the shared control panels
 * forward their events to the owner's video panel or to its mark handlers, reaching it through the
 * owner field when the event fires. Camera picks are also reported to the watch panel. Callers
 * drive the panel through setSelectedRecordData, which enables or disables the controls by testing
 * the record, and setSelectedCamera.
 */
package safe.fat32;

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
import safe.common.Debug;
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

public class Fat32EvalutionPanel
        extends JPanel {

	class Fat32ChooseCameraPanel
	        extends ChooseCameraPanel {

		public void cameraSelected(Camera oCamera) {
			// Forwards the pick to the owning watch panel, which informs its harddisk tree.
			Fat32EvalutionPanel.this.tFat32WatchPanel.
			        informHarddiskTreeCameraSelected(oCamera);
		}

		public void setRecordData(Fat32RecordData iRecordDara) {
			// Cameras come from the record's partition; a null record or partition hands null to
			// setCameras.
			Camera aoCameras[] = null;
			if (iRecordDara != null) {
				Fat32Partition oPartition = iRecordDara.getFat32Partition();
				if (oPartition != null)
					aoCameras = oPartition.getCameras();
			}
			setCameras(aoCameras);
		}

		public Fat32ChooseCameraPanel(Dimension oDimension) {
			super(oDimension);
		}
	}

	public void setSelectedRecordData(Fat32RecordData oRecordData) {
		// Enablement follows testRecordData on this record, and both the video panel and the
		// camera list receive the record even when it fails that test.
		if (tFat32VideoPanel.testRecordData(oRecordData))
			setControlsEnabled(true);
		else
			setControlsEnabled(false);
		tFat32VideoPanel.setRecordData(oRecordData);
		tCamerasPanel.setRecordData(oRecordData);
	}

	public void setSelectedCamera(Camera oCamera) {
		// The end-mark button goes off on every camera change and comes back on only after
		// MarkKeyBoard.setStartMark succeeds.
		tFunctionKeyBoard.setEndMarkButtonEnabled(false);
		tFat32VideoPanel.setCamera(oCamera);
		tCamerasPanel.setSelectedCamera(oCamera);
	}

	public void handleSetFullMarkEvent() {
		// Playback stops first so the current frame stays fixed while its time seeds the dialog.
		tFat32VideoPanel.videoStop();
		// The dialog's default range ends at the last frame's date and starts at the current
		// image's time, falling back to the first frame; either end may be null.
		TimeInfo oTimeInfo = tFat32VideoPanel.getTimeInfoOfLastFrame();
		Date oEndDate = oTimeInfo == null ? null : oTimeInfo.getDate();
		Date oStartDate = null;
		TimedImage oTimedImage = tFat32VideoPanel.getCurrentTimedImage();
		if (oTimedImage != null)
			oStartDate = oTimedImage.getTime();
		if (oStartDate == null) {
			TimeInfo oTimeInfo_0 = tFat32VideoPanel.getTimeInfoOfFirstFrame();
			oStartDate = oTimeInfo_0 == null ? null : oTimeInfo_0.getDate();
		}
		TimeFilterDialog oTimeFilterDialog = new TimeFilterDialog(this,
		        oStartDate, oEndDate);
		oTimeFilterDialog.show();
		TimeFilter oTimeFilter = oTimeFilterDialog.getSelectedTimeFilter();
		// A null filter leaves the marks unchanged.
		if (oTimeFilter != null)
			tFat32VideoPanel.setFullMarkBySystemTime(oTimeFilter
			        .getStartDate(), oTimeFilter.getEndDate());
	}

	public void handleSetPositionEvent() {
		// Seeds the dialog the same way as the full-mark handler: current image time, else the
		// first frame's date.
		tFat32VideoPanel.videoStop();
		Date oStartDate = null;
		TimedImage oTimedImage = tFat32VideoPanel.getCurrentTimedImage();
		if (oTimedImage != null)
			oStartDate = oTimedImage.getTime();
		if (oStartDate == null) {
			TimeInfo oTimeInfo = tFat32VideoPanel.getTimeInfoOfFirstFrame();
			if (oTimeInfo != null)
				oStartDate = oTimeInfo.getDate();
		}
		SelectTimeDialog oSelectTimeDialog = new SelectTimeDialog(this,
		        oStartDate);
		oSelectTimeDialog.show();
		Date oDate = oSelectTimeDialog.getSelectedTime();
		// Whatever getSelectedTime returns goes to the video panel.
		tFat32VideoPanel.showFrameBySystemTime(oDate);
	}

	private final void setControlsEnabled(boolean bEnabled) {
		tFunctionKeyBoard.setStartMarkButtonEnabled(bEnabled);
		// The end-mark button is only ever switched off here; switching it on is left to a
		// successful start mark.
		if (!bEnabled)
			tFunctionKeyBoard.setEndMarkButtonEnabled(bEnabled);
		tFunctionKeyBoard.setFullMarkButtonEnabled(bEnabled);
		tFunctionKeyBoard.setPositionButtonEnabled(bEnabled);
		// The 104 passed here is the same key under which the constructor registers the video
		// panel with ActionHandler.
		ActionHandler.setVideoActionsEnabled(bEnabled, 104);
		ActionHandler.setTimnedImageOwnersActionEnabled(bEnabled, 104);
		tZoomPanel.setEnabled(bEnabled);
		tSpeedPanel.setEnabled(bEnabled);
		tFlipPanel.setEnabled(bEnabled);
	}

	private final void debug(Object obj) {
		// The class is looked up once through its array-type name with flag false, so loadClass
		// returns the component type, Fat32EvalutionPanel itself, and the result is cached in the
		// static field.
		Debug.debug(
		        fat32EvalutionPanelClass == null ? fat32EvalutionPanelClass = loadClass("[Lsafe.fat32.Fat32EvalutionPanel;",
		                false)
		                : fat32EvalutionPanelClass, obj);
	}

	static Class loadClass(String s, boolean flag) {
		try {
			Class loadedClass;
			try {
				loadedClass = Class.forName(s);
			} catch (ClassNotFoundException classnotfoundexception) {
				// A missing class becomes a NoClassDefFoundError with the original exception as
				// its cause.
				throw new NoClassDefFoundError()
				        .initCause(classnotfoundexception);
			}
			if (flag)
				return loadedClass;
			return loadedClass.getComponentType();
		} catch (Throwable throwable) {
			// Any throwable, checked or not, is rethrown unchanged through rethrow.
			throw rethrow(throwable);
		}
	}

	private final void initFields() {
		tFat32WatchPanel = null;
		// Every side control shares this one 165 by 70 preferred size object.
		tPreferredPanelSize = new Dimension(165, 70);
		tCamerasPanel = new Fat32ChooseCameraPanel(tPreferredPanelSize);
		tZoomPanel = new ZoomControl(this, tPreferredPanelSize);
		tSpeedPanel = new SpeedControl(this, tPreferredPanelSize);
		tFlipPanel = new FlipControl(this, tPreferredPanelSize);
		tSaveControlPanel = new SaveControlPanel();
		tPrintControlPanel = new PrintControlPanel();
		tFunctionKeyBoard = new MarkKeyBoard(this);
		tBottomControlPanel = new JPanel(new BorderLayout());
		tVideoKeyBoard = new VideoKeyBoard();
		tSliderPanel = new TrackSliderPanel();
		tInfoPanel = new InfoPanel();
		// Stays null until the constructor creates it with tInfoPanel; the nested controls reach
		// it only when their events fire, after construction.
		tFat32VideoPanel = null;
	}

	public Fat32EvalutionPanel(Fat32WatchPanel oWatchPanel) {
		initFields();
		tFat32WatchPanel = oWatchPanel;
		tFat32VideoPanel = new Fat32VideoPanel(tInfoPanel);
		// Registers the video panel as video interface and timed-image owner under key 104, the
		// key setControlsEnabled uses.
		ActionHandler.setVideoInterface(tFat32VideoPanel, 104);
		ActionHandler.setTimedImageOwner(tFat32VideoPanel, 104);
		JPanel infoSliderPanel = new JPanel(new BorderLayout());
		tSliderPanel.setBorder(BorderFactory.createEtchedBorder());
		infoSliderPanel.add(tInfoPanel, "North");
		infoSliderPanel.add(tSliderPanel, "South");
		tBottomControlPanel.add(infoSliderPanel, "North");
		Box box = Box.createVerticalBox();
		box.add(tVideoKeyBoard.getControlPanel1());
		box.add(tFunctionKeyBoard.getControlPanel2v1());
		box.add(tVideoKeyBoard.getControlPanel2());
		box.add(tSpeedPanel);
		box.add(Box.createVerticalGlue());
		box.setBorder(BorderFactory.createEtchedBorder());
		Box leftBox = Box.createVerticalBox();
		leftBox.add(tCamerasPanel);
		leftBox.add(tFunctionKeyBoard.getControlPanel1v1());
		leftBox.add(tZoomPanel);
		leftBox.add(tFlipPanel);
		JPanel savePrintPanel = new JPanel(new GridLayout(1, 2, 0, 0));
		savePrintPanel.add(tSaveControlPanel);
		savePrintPanel.add(tPrintControlPanel);
		leftBox.add(savePrintPanel);
		leftBox.add(Box.createVerticalGlue());
		leftBox.setBorder(BorderFactory.createEtchedBorder());
		setLayout(new BorderLayout());
		JPanel videoAreaPanel = new JPanel(new BorderLayout());
		Box horizontalBox = Box.createHorizontalBox();
		JPanel scrollContentPanel = new JPanel(new FlowLayout(1));
		// 20 and 30 are the Swing as-needed policies for the vertical and horizontal scroll bars,
		// and FlowLayout(1) centers, so the whole control row stays centered inside a scrollable
		// area.
		add(new JScrollPane(scrollContentPanel, 20, 30), "Center");
		horizontalBox.add(Box.createVerticalGlue());
		horizontalBox.add(leftBox);
		horizontalBox.add(videoAreaPanel);
		horizontalBox.add(box);
		horizontalBox.add(Box.createVerticalGlue());
		scrollContentPanel.add(horizontalBox);
		videoAreaPanel.add(tFat32VideoPanel, "Center");
		videoAreaPanel.add(tBottomControlPanel, "South");
		// Two-way link: the video panel reports track position to the slider, and the slider
		// reports user moves back.
		tFat32VideoPanel.addTrackPositionListener(tSliderPanel);
		tSliderPanel.addListener(tFat32VideoPanel);
	}


    /**
     * The unchecked cast to T lets a checked exception pass without a throws clause; the
     * RuntimeException return type only lets callers write throw rethrow(...), since it never
     * returns.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable tException) throws T {
        throw (T) tException;
    }

    private Fat32WatchPanel tFat32WatchPanel;
	private Dimension tPreferredPanelSize;
	Fat32ChooseCameraPanel tCamerasPanel;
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
	Fat32VideoPanel tFat32VideoPanel;
	static Class fat32EvalutionPanelClass;

	static final class ZoomControl extends
			ZoomControlPanel {

		public final void setZoomValue(float f) {
			// Passes the zoom factor straight to the owner's video panel.
			owner.tFat32VideoPanel.setZoomFactor(f);
		}

		ZoomControl(Fat32EvalutionPanel panel, Dimension dimension) {
			super(dimension);
			owner = panel;
		}

		final Fat32EvalutionPanel owner;
	}

	static final class SpeedControl extends
			SpeedControlPanel {

		public final void setSpeedValue(int i) {
			// The speed value becomes the video panel's play delay.
			owner.tFat32VideoPanel.setPlayDelay(i);
		}

		SpeedControl(Fat32EvalutionPanel panel, Dimension dimension) {
			super(dimension);
			owner = panel;
		}

		final Fat32EvalutionPanel owner;
	}

	static final class FlipControl extends
			FlipControlPanel {

		public final void setFlipVertically(boolean flag) {
			owner.tFat32VideoPanel.setFlipVertically(flag);
		}

		public final void setFlipHorizontally(boolean flag) {
			owner.tFat32VideoPanel.setFlipHorizontally(flag);
		}

		FlipControl(Fat32EvalutionPanel panel, Dimension dimension) {
			super(dimension);
			owner = panel;
		}

		final Fat32EvalutionPanel owner;
	}

	static final class MarkKeyBoard extends
			FunctionKeyBoard {

		public final void setStartMark() {
			// The end-mark button turns on only when the video panel accepts the start mark.
			if (owner.tFat32VideoPanel.setStartMark())
				setEndMarkButtonEnabled(true);
		}

		public final void setEndMark() {
			// A successful end mark turns the button off again, so another start mark is needed
			// before the next end mark.
			if (owner.tFat32VideoPanel.setEndMark())
				setEndMarkButtonEnabled(false);
		}

		public final void setFullMark() {
			// Hands off to the owner's dialog flow, which stops playback and seeds the range from
			// the video panel.
			owner.handleSetFullMarkEvent();
		}

		public final void setPosition() {
			owner.handleSetPositionEvent();
		}

		MarkKeyBoard(Fat32EvalutionPanel panel) {
			super();
			owner = panel;
		}

		final Fat32EvalutionPanel owner;
	}
}
