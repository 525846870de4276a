/*
 * Shared fixture and tests for the recorder path. startStandIn serves SAMPLE over FTP and HTTP on
 * free ports and records them in a DeviceDatabaseEntry, and other test classes reuse T0, SAMPLE,
 * freePort, browse and the start/stop pair. browse follows the Safe tab's chain:
 * MainInfoFileReceiver yields a ConnectObject with the HdController and main info file, then
 * PartitionDataReceiver fetches the partition's info file, then PartitionDataParser turns it into
 * Tracks. RecordData bundles the result with one camera. The tests step through frames in
 * SafeVideoPanel, turn marks into download tasks, and check the zoom control and DatePicker.
 */
package safe.safe;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import javax.swing.DebugGraphics;
import javax.swing.JButton;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import safe.Fresh;
import safe.common.Camera;
import safe.common.Language;
import safe.common.Partition;
import safe.database.DeviceDatabaseEntry;
import safe.devices.HdController;
import safe.devices.Track;
import safe.download.DownloadPanel;
import safe.download.DownloadTableModel;
import safe.gui.InfoPanel;
import safe.gui.ZoomControlPanel;
import safe.tg.DatePicker;
import safe.ti.TimedImageCreator;
import standin.RecorderStandIn;

/** Browsing, watching and marking against the recorder stand-in and its sample recording. */
public class RecorderJobsTest
{
	/**
	 * In milliseconds.
	 */
	public static final long			T0			= 1765000000L * 1000;
	/**
	 * The system property "sample" can point this at another sample folder.
	 */
	public static final File			SAMPLE		= new File(System.getProperty("sample", "../../../stubs/sample/recorder"));

	public static RecorderStandIn		tStandIn;
	public static DeviceDatabaseEntry	tEntry;

	/**
	 * Binds port 0 to learn a free port and closes the socket at once, so the number is only free
	 * at that moment.
	 */
	public static int freePort() throws Exception
	{
		try (ServerSocket tSocket = new ServerSocket(0))
		{
			return tSocket.getLocalPort();
		}
	}

	@BeforeAll
	public static void startStandIn() throws Exception
	{
		Fresh.workingFolder();
		tStandIn = new RecorderStandIn(SAMPLE, "127.0.0.1", "admin", "pw");
		final int tFtpPort = freePort(), tHttpPort = freePort();
		// The third port is 0 here; DeviceLocatorTest passes a scan port there.
		tStandIn.start(tFtpPort, tHttpPort, 0);
		tEntry = new DeviceDatabaseEntry();
		tEntry.setName("standin");
		tEntry.setIpAddress("127.0.0.1");
		tEntry.setFtpPort(tFtpPort);
		tEntry.setHttpPort(tHttpPort);
		tEntry.setUsePassiveFtpMode(true);
	}

	@AfterAll
	public static void stopStandIn()
	{
		tStandIn.stop();
	}

	static ConnectObject connect(DeviceDatabaseEntry pEntry) throws Exception
	{
		final MainInfoFileReceiver tReceiver = new MainInfoFileReceiver(pEntry.getDeviceAddress(), pEntry.getUsername(), pEntry.getPassword());

		tReceiver.receiveFile();
		// The ConnectObject arrives later, so this polls every 100 ms for up to about ten seconds
		// and returns null if none comes.
		for (int i = 0; i < 100 && tReceiver.getConnectObject() == null; i++)
		{
			Thread.sleep(100);
		}
		return tReceiver.getConnectObject();
	}

	/** Connects, reads partition N (0-based) and returns its tracks, as the Safe tab does. */
	public static RecordData browse(int pPartition, int pCamera) throws Exception
	{
		final ConnectObject tConnect = connect(tEntry);
		final HdController tController = tConnect.getHdController();
		// The controller needs the main info file before partition and camera queries.
		tController.setMainInfoFile(tConnect.getIniFile());
		final Partition tPartition = new Partition(pPartition, null);
		final ConnectObject tPartitionData = (ConnectObject) new PartitionDataReceiver(tEntry, tPartition, null).observedThreadFunction();
		// The partition's own info file must be set before the parser below reads it.
		tPartition.setIniFile(tPartitionData.getIniFile());
		final ArrayList<?> tTracks = (ArrayList<?>) new PartitionDataParser(tEntry, tController, tPartition, tPartition.getIniFile()).observedThreadFunction();
		// The camera is named through the controller, which is how camera 2 becomes "Yard".
		return new RecordData(tEntry, tController, tPartition, new Camera(pCamera, tController.getCameraName(pCamera)), tTracks.toArray(new Track[0]));
	}

	@Test
	void listsPartitionsCamerasAndTracks() throws Exception
	{
		final ConnectObject tConnect = connect(tEntry);
		assertEquals(0, tConnect.getStatus());
		final HdController tController = tConnect.getHdController();
		tController.setMainInfoFile(tConnect.getIniFile());
		assertEquals(2, tController.getPartitionCount());
		assertArrayEquals(new int[] { 1, 2 }, tController.getCameras(0));
		assertEquals("Yard", tController.getCameraName(2));

		final Track[] tEvents = browse(0, 1).getTracks();
		assertEquals(3, tEvents.length);
		// The second event runs from 600 to 603 seconds after T0 and holds six images.
		assertEquals(T0 + 600000, tEvents[1].getStartDate().getTime());
		assertEquals(T0 + 603000, tEvents[1].getEndDate().getTime());
		assertEquals(6, tEvents[1].getImageCount());
		final Track[] tLongTime = browse(1, 1).getTracks();
		assertEquals(1, tLongTime.length);
		assertEquals(10, tLongTime[0].getImageCount());
		// The long-time partition holds one track of ten images, ending 3609 seconds after T0.
		assertEquals(T0 + 3609000, tLongTime[0].getEndDate().getTime());

		final DeviceDatabaseEntry tWrongPort = (DeviceDatabaseEntry) tEntry.clone();
		tWrongPort.setFtpPort(freePort());
		// With nothing listening on the FTP port, the status is -15 instead of 0.
		assertEquals(-15, connect(tWrongPort).getStatus());
	}

	@Test
	void showsEachFrameWithItsTime() throws Exception
	{
		final RecordData tRecord = browse(0, 2);
		final SafeVideoPanel tPanel = new SafeVideoPanel(new InfoPanel());
		tPanel.setRecordData(tRecord);
		assertEquals(T0, tPanel.getCurrentTimedImage().getTime().getTime());
		tPanel.videoStepForward();
		tPanel.videoStepForward();
		tPanel.videoStepForward();
		// Three steps from frame 0 reach frame 3, one second later, and stepping back to frame 2
		// stays in that second. This means camera 2's frames come two to a second.
		assertEquals(T0 + 1000, tPanel.getCurrentTimedImage().getTime().getTime());
		tPanel.videoStepBack();
		assertEquals(T0 + 1000, tPanel.getCurrentTimedImage().getTime().getTime());
		tPanel.videoStepBack();
		assertEquals(T0, tPanel.getCurrentTimedImage().getTime().getTime());
		tPanel.videoForward();
		// videoForward lands on the frame 1202 seconds after T0.
		assertEquals(T0 + 1202000, tPanel.getCurrentTimedImage().getTime().getTime());
		tPanel.showFrameBySystemTime(new Date(T0 + 601000));
		assertEquals(T0 + 601000, tPanel.getCurrentTimedImage().getTime().getTime());

		final HdControllerUtility tUtility = new HdControllerUtility(tRecord.getHdController(), tEntry.getDeviceAddress(), "", "");
		// a play from a frame's time starts on the first frame of that second
		assertEquals(2, tUtility.getFrameIndexByDate(0, 2, tRecord.getTracks()[0], T0 + 1000));
		// play forward at step 2 from the first frame: frames 0, 2, 4
		final BufferedInputStream tStream = tUtility.getVideoStream(0, 2, tRecord.getTracks()[0], 1, 0, 2);
		// Each timed image is read from the stream in order; with two frames a second, frames 0, 2
		// and 4 fall on seconds 0, 1 and 2.
		for (long tSeconds : new long[] { 0, 1, 2 })
		{
			assertEquals(T0 + tSeconds * 1000, TimedImageCreator.getTimedImageStreamData(tStream).getTimedImage().getTime().getTime());
		}
		tStream.close();
	}

	@Test
	void marksMakeADownloadTask() throws Exception
	{
		// Constructing a DownloadPanel sets up the static task table that isTaskListEmpty and the
		// reflected tTableModel read.
		new DownloadPanel();
		final SafeVideoPanel tPanel = new SafeVideoPanel(new InfoPanel());
		tPanel.setRecordData(browse(0, 1));
		tPanel.videoStepForward();
		tPanel.setStartMark();
		tPanel.videoStepForward();
		tPanel.videoStepForward();
		// A start mark alone adds no task; setEndMark adds it and returns true.
		assertTrue(DownloadPanel.isTaskListEmpty());
		assertTrue(tPanel.setEndMark());
		assertFalse(DownloadPanel.isTaskListEmpty());

		// marks set in reverse order give a fragment that runs from the earlier to the later frame
		tPanel.setStartMark();
		// The start mark is now on frame 3 and the end mark goes on frame 1, two steps back.
		tPanel.videoStepBack();
		tPanel.videoStepBack();
		assertTrue(tPanel.setEndMark());
		// The table model is a private static field, so it is read through reflection with a null
		// instance.
		final Field tModel = DownloadPanel.class.getDeclaredField("tTableModel");
		tModel.setAccessible(true);
		final SafeFragment tReversed = (SafeFragment) ((DownloadTableModel) tModel.get(null)).getEntry(1);
		assertEquals(T0, tReversed.getStartDate().getTime());
		assertEquals(T0 + 1000, tReversed.getEndDate().getTime());

		// an end mark with no start mark adds nothing
		final SafeVideoPanel tUnmarked = new SafeVideoPanel(new InfoPanel());
		tUnmarked.setRecordData(browse(0, 1));
		// setEndMark returns false when no start mark is set.
		assertFalse(tUnmarked.setEndMark());
	}

	@Test
	void aDisabledZoomControlOffersNoZoom()
	{
		final ZoomControlPanel tZoom = new ZoomControlPanel()
		{
			// Overridden to do nothing, so any zoom value set while the panel is disabled is
			// ignored.
			public void setZoomValue(float pZoomValue)
			{
			}
		};
		// the slider starts above its minimum, so disabling moves it back
		tZoom.setEnabled(false);
		// Walks the whole component tree: children of each container are appended to the list, and
		// the loop re-reads size() on each pass.
		final ArrayList<Component> tAll = new ArrayList<Component>(Arrays.asList(tZoom.getComponents()));
		for (int i = 0; i < tAll.size(); i++)
		{
			if (tAll.get(i) instanceof Container)
			{
				tAll.addAll(Arrays.asList(((Container) tAll.get(i)).getComponents()));
			}
			// No button anywhere in the panel may stay enabled.
			assertFalse(tAll.get(i) instanceof JButton && tAll.get(i).isEnabled());
		}
	}

	@Test
	void timeFilterCalendarNamesAndPicksTheDayUnderThePointer()
	{
		final TimeZone tZone = TimeZone.getDefault();
		// The default zone is changed for the calendar and restored in finally, so other tests
		// keep the original zone.
		TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
		try
		{
			// October 2026 starts on a Thursday; the clocks go back on Sunday the 25th
			final Calendar tDay = Calendar.getInstance();
			tDay.set(2026, Calendar.OCTOBER, 1, 12, 0, 0);
			final DatePicker tPicker = new DatePicker(tDay.getTime());
			assertEquals(new Dimension(200, 200), tPicker.getPreferredSize());
			// The cell width is (200 - 6) / 8 = 24 pixels in integer arithmetic, and the cell
			// height is 120% of the font height: a 15-pixel font gives 18.
			final int tCellWidth = (200 - 6) / 8, tCellHeight = tPicker.getFontMetrics(new Font("SansSerif", Font.PLAIN, 12)).getHeight() * 120 / 100;
			// the fifth row's first cell is Monday the 26th
			for (int tId : new int[] { MouseEvent.MOUSE_ENTERED, MouseEvent.MOUSE_MOVED, MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED })
			{
				// x = 3 + 24 * 3 / 2 = 39, the middle of the second 24-pixel column. y is the
				// middle of the seventh cell height below an offset of 8. The four events in turn
				// make a full click at that point.
				tPicker.dispatchEvent(new MouseEvent(tPicker, tId, 0, 0, 3 + tCellWidth * 3 / 2, 8 + tCellHeight * 13 / 2, 1, false));
			}
			tDay.setTime(tPicker.getDate());
			assertEquals(26, tDay.get(Calendar.DATE));
			final StringBuilder tDrawn = new StringBuilder();
			// A DebugGraphics subclass records every drawString call, each text followed by '|',
			// instead of drawing it.
			tPicker.paintComponent(new DebugGraphics(new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB).createGraphics())
			{
				public void drawString(String pText, int pX, int pY)
				{
					tDrawn.append(pText).append('|');
				}
			});
			// The drawn strings are passed as the failure message, so a mismatch shows everything
			// the picker drew.
			assertTrue(tDrawn.toString().contains("|" + Language.localize("monday") + " 26 "), tDrawn.toString());
		} finally
		{
			TimeZone.setDefault(tZone);
		}
	}
}
