package safe.trimedia;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedInputStream;
import java.io.File;
import java.util.Date;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import safe.Fresh;
import safe.administration.FirstLoginTest;
import safe.common.Camera;
import safe.common.Partition;
import safe.database.DeviceDatabaseEntry;
import safe.devices.TrimediaHdController;
import safe.safe.ConnectObject;
import safe.safe.MainInfoFileReceiver;
import safe.safe.RecorderJobsTest;
import safe.safe.SafePanel;
import safe.tg.DayLightSavingTime;
import standin.TrimediaStandIn;

/** The Trimedia view against its stand-in and sample recording (two cameras, two minutes). */
class TrimediaJobsTest
{
	static final long				T1	= 1765172800L;
	static TrimediaStandIn			tStandIn;
	static DeviceDatabaseEntry		tEntry;
	static TrimediaHdController		tController;
	static ConnectObject			tConnect;

	@BeforeAll
	static void connect() throws Exception
	{
		Fresh.workingFolder();
		tStandIn = new TrimediaStandIn(new File(RecorderJobsTest.SAMPLE.getParentFile(), "trimedia"));
		final int tPort = RecorderJobsTest.freePort();
		tStandIn.start("127.0.0.1", tPort);
		tEntry = new DeviceDatabaseEntry();
		tEntry.setName("box");
		tEntry.setIpAddress("127.0.0.1");
		tEntry.setHttpPort(tPort);
		final MainInfoFileReceiver tReceiver = new MainInfoFileReceiver(tEntry.getDeviceAddress(), "", "");
		tReceiver.receiveFile();
		// Polls for up to about ten seconds (100 tries of 100 ms) until the receiver has produced
		// its ConnectObject.
		for (int i = 0; i < 100 && tReceiver.getConnectObject() == null; i++)
		{
			Thread.sleep(100);
		}
		tConnect = tReceiver.getConnectObject();
		tController = (TrimediaHdController) tConnect.getHdController();
	}

	@AfterAll
	static void stop()
	{
		tStandIn.stop();
	}

	static TrimediaFragmentIndexData overview()
	{
		// Calls observedThreadFunction directly, so the overview loads on the test thread. After
		// it returns with status 0, the controller holds the fragment index data.
		assertEquals(0, ((ConnectObject) new TrimediaOverviewDataReceiver(tEntry, tController, 0).observedThreadFunction()).getStatus());
		return tController.getTrimediaFragmentIndexData();
	}

	@Test
	void overviewSecondsFramesAndUnprotect() throws Exception
	{
		TrimediaFragmentIndexData tOverview = overview();
		assertEquals(T1 * 1000, tOverview.getStartTimeInfo().getDate().getTime());
		assertEquals((T1 + 119) * 1000, tOverview.getEndTimeInfo().getDate().getTime());
		assertArrayEquals(new int[] { 1, 2 }, tOverview.getCameras());
		// T1 lies 40 seconds into a clock minute, so T1 to T1 + 119 touches three minutes (seconds
		// 40-59, then a full minute, then 0-39), which gives 3 entries.
		assertEquals(3, tOverview.getIndexData().length);
		assertTrue(tOverview.getIndexData()[0].isProtected());

		// a chunk a second: camera 2 has no frames from second 60 to 89
		final TrimediaIndexDataController tSeconds = new TrimediaIndexDataController(null);
		final Date tStart = new Date(T1 * 1000), tEnd = new Date((T1 + 119) * 1000);
		tSeconds.reinit(tEntry, 0, tStart, tEnd);
		TrimediaIndexData[] tIndex = null;
		// Polls getIndexData until it stops returning null, for about ten seconds at most.
		for (int i = 0; i < 100 && tIndex == null; i++)
		{
			tIndex = tSeconds.getIndexData(tStart, tEnd);
			Thread.sleep(100);
		}
		// There is one entry per second from tStart to tEnd inclusive: 119 + 1 = 120.
		assertEquals(120, tIndex.length);
		// Camera indexes here are 0-based, so index 1 is camera 2.
		assertTrue(tIndex[65].isRecorded(0));
		assertFalse(tIndex[65].isRecorded(1));
		assertEquals(1, tIndex[95].getCameraMotionValue(1));
		assertTrue(tIndex[20].isProtected());
		assertFalse(tIndex[50].isProtected());
		assertFalse(tIndex[0].isDaylightSavingTime());

		// the frame of camera 2 at a time, with its own time; a backward stream runs back in time
		final TrimediaHdControllerUtility tUtility = new TrimediaHdControllerUtility(tEntry, tController);
		// Asking for second T1 + 30 returns a frame stamped 500 ms later.
		assertEquals((T1 + 30) * 1000 + 500, tUtility.getTimedImageByDate(0, new Date((T1 + 30) * 1000), tEnd, 2).getTime().getTime());
		final BufferedInputStream tBackward = tUtility.getStreamRangedByDates(0, new Date((T1 + 50) * 1000), tStart, 1);
		for (long tSecond = 50; tSecond > 47; tSecond--)
		{
			// The three frames read are expected at seconds 50, 49 and 48, in that order.
			assertEquals((T1 + tSecond) * 1000, TrimediaHdControllerUtility.receiveTimedImage(tBackward).getTime().getTime());
		}
		tBackward.close();

		final DayLightSavingTime[] tSummer = tUtility.getDayLightSavingTimes();
		assertEquals(1, tSummer.length);
		// A moment 100 days before the recording lies inside the one span, while the recording's
		// start does not.
		assertTrue(tSummer[0].contains(new Date((T1 - 86400 * 100) * 1000)));
		assertFalse(tSummer[0].contains(tStart));

		assertTrue(tUtility.setProtection(0, tStart, tEnd, false));
		tOverview = overview();
		for (TrimediaIndexData tMinute : tOverview.getIndexData())
		{
			assertFalse(tMinute.isProtected());
		}
	}

	@Test
	void reloadsInARowKeepTheCameraAndItsData() throws Exception
	{
		// invokeAndWait runs the panel code on the event dispatch thread, and a failed assertion
		// inside it reaches the test wrapped in an InvocationTargetException.
		SwingUtilities.invokeAndWait(() -> {
			final SafePanel tPanel = new SafePanel();
			tPanel.trimediaServerSelected(tEntry, false, tConnect);
			assertTrue(tPanel.partitionSelected(tEntry, new Partition(0, null, true)));
			tPanel.cameraSelected(new Camera(1, "1"));
			final TrimediaWatchPanel tWatch = FirstLoginTest.find(tPanel, TrimediaWatchPanel.class).get(0);
			// as after each protection change
			tWatch.reinit();
			tWatch.reinit();
			// After two reloads in a row, the watch panel must hold exactly one show panel,
			// neither none nor a duplicate.
			assertEquals(1, FirstLoginTest.find(tWatch, TrimediaCommonShowPanel.class).size());
		});
	}
}
