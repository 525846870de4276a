/*
 * Reads INI text from UTF-8 bytes and checks section order, duplicate keys, comment lines and a
 * write-then-read round trip.
 */
package safe.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import org.junit.jupiter.api.Test;

class INIFileTest
{
	static InputStream text(String pText)
	{
		return new ByteArrayInputStream(pText.getBytes(StandardCharsets.UTF_8));
	}

	@Test
	void readsSectionsInOrderFirstKeyWinsAndSkipsComments() throws Exception
	{
		// The x=0 line before any header and the blank line are dropped, and the ; line is a
		// comment. The first usedpartition wins, and name is split at its first = only, keeping
		// the spaces.
		final INIFile tFile = new INIFile(text("x=0\n[hd]\n;usedpartition=9\nusedpartition=2\nusedpartition=3\n\nname= a=b \n[cameras]\n1=Gate\n"));

		assertEquals("[hd, cameras]", Collections.list(tFile.getSectionNames()).toString());
		assertEquals("2", tFile.getValue("hd", "usedpartition"));
		assertEquals(" a=b ", tFile.getValue("hd", "name"));
		assertEquals("Gate", tFile.getValue("cameras", "1"));
		assertNull(tFile.getValue("hd", "x"));
		assertNull(tFile.getValue("none", "1"));
	}

	@Test
	void writtenTextReadsBackToTheSameValues() throws Exception
	{
		final INIFile tFile = new INIFile();

		tFile.addValue("user0", "name", "Jürgen");
		// The null value leaves the key out; the empty section is still written as a header and
		// reads back.
		tFile.addValue("user0", "comment", null);
		tFile.addSection("empty");

		final INIFile tRead = new INIFile(tFile.getInputStream());
		assertEquals("Jürgen", tRead.getValue("user0", "name"));
		assertNull(tRead.getValue("user0", "comment"));
		assertEquals("[user0, empty]", Collections.list(tRead.getSectionNames()).toString());
	}

	@Test
	void nullStreamMeansNoFile()
	{
		assertThrows(NullPointerException.class, () -> new INIFile(null));
	}
}
