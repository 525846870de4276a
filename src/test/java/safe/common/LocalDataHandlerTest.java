/*
 * Copies six sample frames into files numbered 10 to 15 and reads them from number 11, then checks
 * that an empty folder and a missing folder are not valid.
 */
package safe.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

import safe.safe.RecorderJobsTest;

/** A folder of numbered JPEGs plays with each frame's own time. */
class LocalDataHandlerTest
{
	@Test
	void readsNumberedFramesWithTheirTime() throws Exception
	{
		final File tFolder = new File("numbered");
		tFolder.mkdirs();
		for (int i = 0; i < 6; i++)
		{
			Files.copy(new File(RecorderJobsTest.SAMPLE, String.format("frames/p1/c1/e2/%04d.jpg", i)).toPath(),
				new File(tFolder, String.format("%05d.jpg", 10 + i)).toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		}
		final LocalDataHandler tHandler = new LocalDataHandler(tFolder, 11);
		// Numbers 11 to 15 make five frames; the expected times are the sample frames' own, with
		// indexes 0, 2 and 4 lying 1000 ms apart each.
		assertEquals(5, tHandler.getFrameCount());
		assertEquals(RecorderJobsTest.T0 + 600000, tHandler.getFirstFrame().getTime().getTime());
		assertEquals(RecorderJobsTest.T0 + 601000, tHandler.getFrameByIndex(2).getTime().getTime());
		assertEquals(RecorderJobsTest.T0 + 602000, tHandler.getLastFrame().getTime().getTime());

		new File("empty").mkdirs();
		assertFalse(new LocalDataHandler(new File("empty")).isValid());
		assertFalse(new LocalDataHandler(new File("missing")).isValid());
	}
}
