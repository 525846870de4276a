/*
 * Checks that the save-image action writes the owner's current frame, byte for byte, to the file
 * picked in its chooser dialog.
 */
package safe.act;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.Date;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import safe.administration.FirstLoginTest;
import safe.safe.RecorderJobsTest;
import safe.ti.TimedImage;
import safe.ti.TimedImageOwner;

/** The frame shown is written to the file the user chooses. */
class HandlerTest
{
	@Test
	void savesTheOwnersFrameToTheChosenFile() throws Exception
	{
		final byte[] tFrame = Files.readAllBytes(new File(RecorderJobsTest.SAMPLE, "frames/p1/c1/e1/0003.jpg").toPath());
		final TimedImageOwner tOwner = new TimedImageOwner()
		{
			public TimedImage getCurrentTimedImage()
			{
				return new TimedImage(tFrame, new Date());
			}

			public void videoStop()
			{
			}
		};
		final File tTarget = new File("saved.jpg").getAbsoluteFile();
		// Removes any file left by an earlier run, so only a fresh write can pass the comparison.
		tTarget.delete();
		// The action runs on another thread so that this one can find and drive the dialog it
		// opens.
		final CompletableFuture<Void> tSaved = CompletableFuture.runAsync(() -> Handler.handleSaveImageEvent(tOwner));
		JFileChooser tChooser = null;
		// Looks for a showing dialog that holds a file chooser, up to 50 times at 100 ms apart,
		// about five seconds in all.
		for (int i = 0; i < 50 && tChooser == null; i++)
		{
			Thread.sleep(100);
			for (Window tWindow : Window.getWindows())
			{
				if (tWindow instanceof JDialog && tWindow.isShowing() && !FirstLoginTest.find(((JDialog) tWindow).getContentPane(), JFileChooser.class).isEmpty())
				{
					tChooser = FirstLoginTest.find(((JDialog) tWindow).getContentPane(), JFileChooser.class).get(0);
				}
			}
		}
		final JFileChooser tFound = tChooser;
		// The chooser is driven on the event thread; approving the selection lets the action go on
		// and write the file.
		SwingUtilities.invokeAndWait(() -> {
			tFound.setCurrentDirectory(tTarget.getParentFile());
			tFound.setSelectedFile(tTarget);
			tFound.approveSelection();
		});
		tSaved.get(10, TimeUnit.SECONDS);
		assertArrayEquals(tFrame, Files.readAllBytes(tTarget.toPath()));
	}
}
