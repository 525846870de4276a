/*
 * Checks that ServerINIFile, given an event range, keeps only the per-event keys whose index lies
 * in that range and keeps the other partition keys. It also checks that the file records the range
 * bounds as startEvtRangeIndex and endEvtRangeIndex.
 */
package safe.safe;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.ByteArrayInputStream;

import org.junit.jupiter.api.Test;

import safe.common.INIFile;

class ServerINIFileTest
{
	/**
	 * There are four events, evt0 to evt3, with ring counts 1 to 4, so a kept value shows which
	 * event it came from.
	 */
	static final String	PARTITION	= "[partition1]\neventcount=4\nndelay=40\nevt0ringcount=1\nevt1ringcount=2\nevt2ringcount=3\nevt3ringcount=4\n";

	@Test
	void keepsOnlyTheEventsOfTheAcceptedRange() throws Exception
	{
		final PartitionDataReceiver tReceiver = new PartitionDataReceiver(null, null, new int[] { 1, 2 });
		final INIFile tFile = new ServerINIFile(new ByteArrayInputStream(PARTITION.getBytes()), tReceiver, new int[] { 1, 2 });

		assertNull(tFile.getValue("partition1", "evt0ringcount"));
		assertEquals("2", tFile.getValue("partition1", "evt1ringcount"));
		assertEquals("3", tFile.getValue("partition1", "evt2ringcount"));
		assertNull(tFile.getValue("partition1", "evt3ringcount"));
		assertEquals("40", tFile.getValue("partition1", "ndelay"));
		// Range {1, 2} comes back unchanged as the two bounds. Without a range, the bounds are 0
		// and eventcount - 1 = 3.
		assertEquals("1", tFile.getValue("partition1", "startEvtRangeIndex"));
		assertEquals("2", tFile.getValue("partition1", "endEvtRangeIndex"));
	}

	@Test
	void withoutRangeCoversAllEvents() throws Exception
	{
		final INIFile tFile = new ServerINIFile(new ByteArrayInputStream(PARTITION.getBytes()), null, null);

		assertEquals("4", tFile.getValue("partition1", "evt3ringcount"));
		assertEquals("0", tFile.getValue("partition1", "startEvtRangeIndex"));
		assertEquals("3", tFile.getValue("partition1", "endEvtRangeIndex"));
	}
}
