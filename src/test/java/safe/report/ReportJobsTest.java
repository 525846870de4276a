/*
 * Builds a download/html/data tree of source/camera/task folders with four sample frames each,
 * plus a stray text file, and copies the template jar into jars. ReportCompiler.CompilerThread is
 * then checked for its pages and the tree script in menu.htm. The generated script is compared as
 * exact text, so the order of nodes matters: evening precedes morning, and Entrance precedes Yard.
 * QTConverter is checked by reading its QuickTime output with samplesAndRate.
 */
package safe.report;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Vector;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import safe.Fresh;
import safe.safe.RecorderJobsTest;

/** The report compiled from the templates, and a movie of a folder. */
class ReportJobsTest
{
	@BeforeAll
	static void dataTree() throws Exception
	{
		Fresh.workingFolder();
		new File("jars").mkdirs();
		// Copied from a path relative to the working folder Fresh.workingFolder sets up.
		Files.copy(Paths.get("../../jars/template.jar"), Paths.get("jars/template.jar"));
		for (String tTask : new String[] { "gate/Entrance/morning", "gate/Entrance/evening", "gate/Yard/noon", "shop/door/one" })
		{
			final File tFolder = new File("download/html/data/" + tTask);
			tFolder.mkdirs();
			for (int i = 0; i < 4; i++)
			{
				Files.copy(new File(RecorderJobsTest.SAMPLE, "frames/p1/c1/e1/000" + i + ".jpg").toPath(), new File(tFolder, "000000000" + i + ".jpg").toPath());
			}
		}
		// A plain file at the source level, expected to stay out of the menu.
		Files.write(Paths.get("download/html/data/a-note.txt"), "not a source".getBytes());
	}

	@Test
	void compilesTheMenuOfEverySourceCameraAndTask() throws Exception
	{
		// run is called directly, so compiling finishes on this thread before the files are
		// checked.
		new ReportCompiler.CompilerThread().run();
		assertTrue(new File("download/index.html").exists());
		assertTrue(new File("download/html/index.html").exists());
		assertTrue(new File("download/html/main.htm").exists());
		final String tMenu = new String(Files.readAllBytes(Paths.get("download/html/menu.htm")));
		final String tScript = tMenu.substring(tMenu.indexOf("var actNode"), tMenu.indexOf("</html>"));
		assertTrue(tMenu.contains("</html>"));
		// createChild opens the first node one level down and createNext adds a sibling. After a
		// finished subtree, the script sets actNode back to Root.next.child or Root.next before
		// adding the next sibling.
		final String tExpected = String.join("\n",
			"createNext(actNode);", "actNode.text = \"gate\";",
			"createChild(actNode);", "actNode.text = \"Entrance\";",
			"createChild(actNode);", "actNode.text= \"evening\";", "actNode.url = \"data/gate/Entrance/evening/\";",
			"createNext(actNode);", "actNode.text= \"morning\";", "actNode.url = \"data/gate/Entrance/morning/\";",
			"actNode = Root.next.child;", "createNext(actNode);", "actNode.text = \"Yard\";",
			"createChild(actNode);", "actNode.text= \"noon\";", "actNode.url = \"data/gate/Yard/noon/\";",
			"actNode = Root.next;", "createNext(actNode);", "actNode.text = \"shop\";",
			"createChild(actNode);", "actNode.text = \"door\";",
			"createChild(actNode);", "actNode.text= \"one\";", "actNode.url = \"data/shop/door/one/\";");
		// The generated part follows "return html;\n}\n", which is 15 characters, and runs up to
		// </script>. Tabs and carriage returns are removed, so indentation and line endings do not
		// affect the comparison.
		final String tGenerated = tMenu.substring(tMenu.indexOf("return html;\n}\n") + 15, tMenu.indexOf("</script>")).replaceAll("[\t\r]", "").trim();
		assertEquals(tExpected, tGenerated);
		assertFalse(tScript.contains("a-note"));
	}

	/** Reads the sample count and the time scale of the movie's video track. */
	static int[] samplesAndRate(File pMovie) throws Exception
	{
		final byte[] tBytes = Files.readAllBytes(pMovie.toPath());
		// ISO-8859-1 maps each byte to one character, so indexOf on the text gives byte offsets.
		final String tText = new String(tBytes, "ISO-8859-1");
		// The stsz name is followed by 4 bytes of version and flags, then the sample size and the
		// sample count.
		final DataInputStream tStsz = new DataInputStream(new java.io.ByteArrayInputStream(tBytes, tText.indexOf("stsz") + 8, 8));
		tStsz.readInt();
		// With mdhd fields read as 32-bit values, the time scale is 16 bytes past the name (name,
		// version/flags, creation and modification times), followed by the duration.
		final DataInputStream tMdhd = new DataInputStream(new java.io.ByteArrayInputStream(tBytes, tText.indexOf("mdhd") + 16, 8));
		final int tScale = tMdhd.readInt();
		final int tDuration = tMdhd.readInt();
		// Returns the sample count, the time scale and the duration, in that order.
		return new int[] { tStsz.readInt(), tScale, tDuration };
	}

	@Test
	void makesAMovieOfTheFolderAtTheChosenDelay() throws Exception
	{
		final Vector<String> tFrames = new Vector<String>();
		for (File tFrame : new File("download/html/data/gate/Entrance/morning").listFiles())
		{
			tFrames.add(tFrame.getAbsolutePath());
		}
		for (int tDelay : new int[] { 200, 500 })
		{
			final File tMovie = new File("morning" + tDelay + ".mov");
			// The delay is in milliseconds per frame.
			assertEquals(Boolean.TRUE, new QTConverter(tFrames, tMovie, tDelay).observedThreadFunction());
			final int[] tRead = samplesAndRate(tMovie);
			assertEquals(4, tRead[0]);
			// duration / time scale = frames * delay
			assertEquals(4L * tDelay * tRead[1], 1000L * tRead[2]);
		}
		// Fails because the target's parent is the movie file written above, not a folder.
		assertEquals(Boolean.FALSE, new QTConverter(tFrames, new File("morning200.mov/x.mov"), 200).observedThreadFunction());
	}
}
