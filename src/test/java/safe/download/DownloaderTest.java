package safe.download;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Dialog;
import java.io.File;
import java.nio.file.Files;
import java.util.Date;

import javax.swing.Timer;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import safe.database.LocalHdDatabaseEntry;
import safe.gui.ProgressDialog;
import safe.gui.ProgressDialog2;
import safe.localdata.LocalDataFragment;
import safe.safe.RecorderJobsTest;
import safe.safe.RecordData;
import safe.safe.SafeFragment;
import safe.tg.TimeInfo;

/** A device task and a local data task are fetched into the download folder. */
class DownloaderTest
{
	@BeforeAll
	static void start() throws Exception
	{
		RecorderJobsTest.startStandIn();
	}

	@AfterAll
	static void stop()
	{
		RecorderJobsTest.stopStandIn();
	}

	/**
	 * Both listings are sorted, so the i-th written file must be named i padded to ten digits and
	 * match source frame pFrom + i byte for byte. Only written files are compared, so callers
	 * check the count separately.
	 */
	static void assertSameFiles(File pExpected, int pFrom, File pFolder)
	{
		final File[] tFrames = pExpected.listFiles();
		java.util.Arrays.sort(tFrames);
		final String[] tNames = pFolder.list();
		java.util.Arrays.sort(tNames);
		for (int i = 0; i < tNames.length; i++)
		{
			assertEquals(String.format("%010d.jpg", i), tNames[i]);
			try
			{
				assertArrayEquals(Files.readAllBytes(tFrames[pFrom + i].toPath()), Files.readAllBytes(new File(pFolder, tNames[i]).toPath()));
			} catch (java.io.IOException e)
			{
				throw new AssertionError(e);
			}
		}
	}

	@Test
	void fetchesEachEnabledTaskFrameForFrame() throws Exception
	{
		final RecordData tRecord = RecorderJobsTest.browse(0, 2);
		final DownloadTableModel tModel = new DownloadTableModel();
		final Date tStart = new Date(RecorderJobsTest.T0);
		// The checks below expect three frames starting at the camera's frame 1.
		tModel.addEntry(new SafeFragment(tRecord, tStart, 0, 1, tStart, 0, 3, true));

		final File tFrames = new File(RecorderJobsTest.SAMPLE, "frames/p1/c2/e1");
		final LocalHdDatabaseEntry tLocal = new LocalHdDatabaseEntry();
		tLocal.setName("shop");
		tLocal.setCameraName("door");
		tLocal.setFileAddress("local");
		new File("local").mkdirs();
		for (int i = 0; i < 6; i++)
		{
			// Copies the first six sample frames into "local" under ten-digit names, the naming
			// the local entry's folder is read with.
			Files.copy(new File(tFrames, String.format("%04d.jpg", i)).toPath(), new File("local", String.format("%010d.jpg", i)).toPath());
		}
		// Frames 2 to 4 inclusive give the frame count of 3 checked next; "three" becomes the
		// task's folder name.
		final LocalDataFragment tLocalTask = new LocalDataFragment(tLocal, new TimeInfo(tStart), 2, new TimeInfo(tStart), 4, "three", true);
		assertEquals(3, tLocalTask.getFrameCount());
		tModel.addEntry(tLocalTask);
		final LocalDataFragment tDisabled = new LocalDataFragment(tLocal, new TimeInfo(tStart), 0, new TimeInfo(tStart), 0, "off", false);
		// With two enabled tasks and one disabled task queued, exactly one row is expected to
		// remain after the run.
		tModel.addEntry(tDisabled);

		new Downloader(tModel, new File("out")).observedThreadFunction();

		assertEquals(1, tModel.getRowCount());
		// The device task lands under the entry name "standin" and camera 2's name "Yard", in a
		// single task folder holding three frames.
		final File[] tDevice = new File("out/standin/Yard").listFiles();
		assertEquals(1, tDevice.length);
		assertEquals(3, tDevice[0].list().length);
		// Offset 1, because the device fragment starts at frame 1.
		assertSameFiles(tFrames, 1, tDevice[0]);
		assertEquals(3, new File("out/shop/door/three").list().length);
		// Offset 2, because the local task starts at frame 2 of the copied frames.
		assertSameFiles(new File("local"), 2, new File("out/shop/door/three"));
	}

	@Test
	void aDeviceThatDoesNotAnswerKeepsItsTask() throws Exception
	{
		final RecordData tRecord = RecorderJobsTest.browse(0, 1);
		final DownloadTableModel tModel = new DownloadTableModel();
		final Date tStart = new Date(RecorderJobsTest.T0);
		tModel.addEntry(new SafeFragment(tRecord, tStart, 0, 0, tStart, 0, 2, true));
		// Stopped after browsing, so the record is known but the download cannot connect.
		RecorderJobsTest.stopStandIn();
		// The download runs on its own thread so this thread can close the error dialog it shows.
		final Thread tDownload = new Thread(() -> new Downloader(tModel, new File("out2")).observedThreadFunction());
		tDownload.start();
		// the error message is shown and closed
		for (int i = 0; i < 100 && tDownload.isAlive(); i++)
		{
			// Polls every 100 ms for up to about ten seconds, disposing each showing JDialog on
			// the event thread so the download thread can finish.
			Thread.sleep(100);
			for (java.awt.Window tWindow : java.awt.Window.getWindows())
			{
				if (tWindow instanceof javax.swing.JDialog && tWindow.isShowing())
				{
					javax.swing.SwingUtilities.invokeLater(tWindow::dispose);
				}
			}
		}
		// The failed task stays in the model.
		assertEquals(1, tModel.getRowCount());
		RecorderJobsTest.startStandIn();
	}

	@Test
	void aProgressDialogClosedWhileShownSaysSo() throws Exception
	{
		// Both dialogs get no owner and an empty title; each is shown in turn and closed by a
		// timer.
		final ProgressDialog tDialog = new ProgressDialog(null, "");
		final ProgressDialog2 tDialog2 = new ProgressDialog2(null, "");
		for (final Dialog tShown : new Dialog[] { tDialog, tDialog2 })
		{
			// closed while shown, as its Cancel button or the worker does
			final Timer tClose = new Timer(300, e -> tShown.dispose());
			// One-shot: the timer fires once, 300 ms after start, on the event thread while show
			// is in progress.
			tClose.setRepeats(false);
			tClose.start();
			tShown.show();
		}
		assertTrue(tDialog.isDisposed());
		assertTrue(tDialog2.isDisposed());
	}
}
