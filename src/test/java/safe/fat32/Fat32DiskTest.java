/*
 * Builds a small recorder disk out of plain files and reads it back through Fat32CommonHandler,
 * Fat32Partition and Fat32PartitionDataParser, then downloads one event with Downloader. makeDisk
 * writes a long-time partition file, an event partition split in the middle of a frame across two
 * files, and HEADER.000. That header holds two copies of a device header followed by two partition
 * entries, with save count 5 in the first copy and 4 in the second. Every structure is built from
 * little-endian 32-bit fields and ends in a checksum byte. The BeforeAll method makes two
 * identical disks, so one test can damage disk2 while the other reads disk, plus a header too
 * short to be valid.
 */
package safe.fat32;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import safe.Fresh;
import safe.common.Camera;
import safe.download.DownloadTableModel;
import safe.download.Downloader;
import safe.common.ConfigurationHandler;
import safe.devices.Track;
import safe.safe.RecorderJobsTest;

/**
 * A recorder disk made here (HEADER.000 with two copies; a long-time partition in PART01.000;
 * an event partition of two cameras in PART02.000 and PART02.001, cut inside a frame).
 */
public class Fat32DiskTest
{
	/**
	 * Written at the start and near the end of each header, partition and event structure.
	 */
	static final int		MAGIC	= 0x4946494D;
	/**
	 * In seconds: one day after RecorderJobsTest.T0, which is in milliseconds.
	 */
	public static final long	T0		= RecorderJobsTest.T0 / 1000 + 86400;

	/**
	 * Stores the low 32 bits of pValue little-endian: 0x01020304 at pAt gives bytes 04 03 02 01.
	 */
	static void put(byte[] pBytes, int pAt, long pValue)
	{
		for (int i = 0; i < 4; i++)
		{
			pBytes[pAt + i] = (byte) (pValue >> (8 * i));
		}
	}

	/** Makes the first pLength bytes sum to zero by their last byte. */
	static byte[] checksum(byte[] pBytes, int pLength)
	{
		// Adds the signed bytes and stores the negated low byte, so the first pLength bytes sum to
		// 0 modulo 256: if the others sum to 300, the last byte is -44 (0xD4), and 300 - 44 = 256.
		int tSum = 0;
		for (int i = 0; i < pLength - 1; i++)
		{
			tSum += pBytes[i];
		}
		pBytes[pLength - 1] = (byte) -tSum;
		return pBytes;
	}

	/** A sample frame with the recorder's fields in its comment segment: time, MAC, size, camera, IP. */
	public static byte[] frame(int pSample, long pSeconds, int pCamera) throws Exception
	{
		// pSample is appended after "000", so it must be a single digit for the sample name to
		// match.
		final byte[] tFrame = Files.readAllBytes(new File(RecorderJobsTest.SAMPLE, "frames/p1/c1/e1/000" + pSample + ".jpg").toPath());
		put(tFrame, 24, pSeconds);
		// The last three MAC bytes; the partition later reports a MAC ending in "123456".
		tFrame[28] = 0x12;
		tFrame[29] = 0x34;
		tFrame[30] = 0x56;
		// Only the low 16 bits of the frame length are stored, at offsets 32 and 33.
		tFrame[32] = (byte) tFrame.length;
		tFrame[33] = (byte) (tFrame.length >> 8);
		tFrame[34] = (byte) pCamera;
		tFrame[35] = 10;
		tFrame[36] = 1;
		tFrame[37] = 2;
		tFrame[38] = 3;
		return tFrame;
	}

	/**
	 * Builds one 512-byte partition entry; makeDisk passes type 0 for the long-time partition and
	 * type 2 for the event partition.
	 */
	static byte[] partition(int pIndex, int pType, long pStartInfo, long pStart, long pNext, int pBlock, int pCameraBlock, int pCameras, int pEvents, int pSaveCount)
	{
		final byte[] tStruct = new byte[512];
		put(tStruct, 0, MAGIC);
		put(tStruct, 24, pIndex);
		put(tStruct, 28, pSaveCount);
		put(tStruct, 40, pStartInfo);
		put(tStruct, 44, pStart);
		put(tStruct, 48, pNext + 100);
		put(tStruct, 52, pNext);
		put(tStruct, 68, pBlock);
		put(tStruct, 72, pCameraBlock);
		put(tStruct, 76, 4);
		put(tStruct, 80, pType);
		put(tStruct, 84, 2);
		put(tStruct, 96, pCameras);
		put(tStruct, 124, 8);
		put(tStruct, 128, pEvents);
		put(tStruct, 328, pType == 2 ? 500 : 1000);
		put(tStruct, 492, MAGIC);
		// The magic at 492 fills bytes 492 to 495, so the checksum byte lands at 496.
		return checksum(tStruct, 497);
	}

	static byte[] device(int pSaveCount)
	{
		final byte[] tHeader = new byte[512];
		put(tHeader, 0, MAGIC);
		put(tHeader, 4, 1);
		put(tHeader, 8, 2);
		put(tHeader, 12, pSaveCount);
		put(tHeader, 48, 2);
		put(tHeader, 56, MAGIC);
		// The magic at 56 fills bytes 56 to 59, so the checksum byte lands at 60.
		return checksum(tHeader, 61);
	}

	/** Writes the disk; frame k of event e, camera c shows second T0 + e * 600 + k. */
	public static void makeDisk(File pRoot) throws Exception
	{
		pRoot.mkdirs();
		// long-time partition: 4 frames of one camera, 4096 bytes a frame
		final byte[] tLongTime = new byte[4 * 4096];
		for (int k = 0; k < 4; k++)
		{
			final byte[] tFrame = frame(k, T0 - 3600 + k, 0);
			System.arraycopy(tFrame, 0, tLongTime, k * 4096, tFrame.length);
		}
		Files.write(new File(pRoot, "PART01.000").toPath(), tLongTime);
		// event partition: 8 sectors of event infos, then per event 4 blocks of 2 cameras
		final byte[] tEvents = new byte[4096 + 3 * 4 * 8192];
		for (int e = 0; e < 3; e++)
		{
			final byte[] tInfo = new byte[512];
			put(tInfo, 0, MAGIC);
			put(tInfo, 4, 1);
			// Counted in 512-byte sectors from the partition start of 1000: 8 info sectors, then
			// 64 sectors (32768 / 512) per event, so event 1 starts at sector 1072.
			put(tInfo, 8, 1000 + 8 + e * 64);
			put(tInfo, 20, T0 + e * 600);
			// The end second is the start plus 3, matching the four frames timed start + k.
			put(tInfo, 28, T0 + e * 600 + 3);
			put(tInfo, 32, e);
			put(tInfo, 36, 2);
			put(tInfo, 44, 2);
			put(tInfo, 48, 2);
			put(tInfo, 312, MAGIC);
			// The magic at 312 fills bytes 312 to 315, so the checksum byte lands at 316.
			System.arraycopy(checksum(tInfo, 317), 0, tEvents, e * 512, 512);
			for (int k = 0; k < 4; k++)
			{
				for (int c = 0; c < 2; c++)
				{
					final byte[] tFrame = frame(k, T0 + e * 600 + k, c);
					System.arraycopy(tFrame, 0, tEvents, 4096 + e * 32768 + k * 8192 + c * 4096, tFrame.length);
				}
			}
		}
		// event 1, block 0, camera 0 lies across the two files
		final int tCut = 4096 + 32768 + 1000;
		// The cut at 37864 is 1000 bytes into event 1's first frame, which starts at 36864, so the
		// reader must join that frame from both files.
		Files.write(new File(pRoot, "PART02.000").toPath(), java.util.Arrays.copyOfRange(tEvents, 0, tCut));
		Files.write(new File(pRoot, "PART02.001").toPath(), java.util.Arrays.copyOfRange(tEvents, tCut, tEvents.length));

		// two copies of the device header and the partition table; the second is older
		try (RandomAccessFile tHeader = new RandomAccessFile(new File(pRoot, "HEADER.000"), "rw"))
		{
			// Each copy is 1536 bytes: device header, long-time entry, event entry. The first copy
			// has save count 5 and three events; the second has save count 4 and two events.
			for (int tCopy = 0; tCopy < 2; tCopy++)
			{
				tHeader.write(device(tCopy == 0 ? 5 : 4));
				tHeader.write(partition(0, 0, 0, 0, 32, 4096, 4096, 1, 0, tCopy == 0 ? 5 : 4));
				// The event partition starts at sector 1000 with 8192-byte blocks, two cameras,
				// and the event count that differs between the copies.
				tHeader.write(partition(1, 2, 1000, 1000, 1200, 8192, 4096, 2, tCopy == 0 ? 3 : 2, tCopy == 0 ? 5 : 4));
			}
		}
	}

	@BeforeAll
	static void disk() throws Exception
	{
		Fresh.workingFolder();
		makeDisk(new File("disk"));
		makeDisk(new File("disk2"));
		new File("short").mkdirs();
		// 100 bytes is shorter than one 512-byte header, which makes the invalid disk case.
		Files.write(new File("short/HEADER.000").toPath(), new byte[100]);
		String tFolders = "";
		for (String tFolder : new String[] { "disk", "disk2", "short" })
		{
			// Each absolute folder is followed by the path separator, including the last one.
			tFolders += new File(tFolder).getAbsolutePath() + File.pathSeparator;
		}
		ConfigurationHandler.setState("Fat32.DiskFolders", tFolders);
	}

	@Test
	void readsTheDiskItsPartitionsTracksAndFrames() throws Exception
	{
		final Fat32CommonHandler tDisk = new Fat32CommonHandler(new File("disk").getAbsoluteFile());
		assertTrue(tDisk.isValidHandler());
		assertFalse(new Fat32CommonHandler(new File("short").getAbsoluteFile()).isValidHandler());
		// A folder that does not exist, given as a relative path, is also rejected.
		assertFalse(new Fat32CommonHandler(new File("disk/sub")).isValidHandler());
		assertEquals(2, tDisk.getPartitionCount());

		final Fat32Partition tEvents = new Fat32Partition(tDisk.getRootFile(), tDisk.getPartitionInfo(1));
		assertTrue(tEvents.init());
		assertEquals("10.1.2.3", tEvents.getIpAddress());
		assertEquals("00d0f0123456", tEvents.getMacAddress());
		assertEquals(2, tEvents.getCameras().length);
		// The parser returns the partition's tracks, one per event, in an ArrayList.
		final ArrayList<?> tTracks = (ArrayList<?>) new Fat32PartitionDataParser(tEvents).observedThreadFunction();
		// the copy with the higher save count has three events
		assertEquals(3, tTracks.size());
		final Track tSecond = (Track) tTracks.get(1);
		assertEquals((T0 + 600) * 1000, tSecond.getStartDate().getTime());
		assertEquals((T0 + 603) * 1000, tSecond.getEndDate().getTime());
		assertEquals(4, tSecond.getImageCount());
		// the frame across PART02.000 and PART02.001, and one after it
		assertArrayEquals(frame(0, T0 + 600, 0), tEvents.getFrame(tSecond.getHdTrackIndex(), 0, 0, 4));
		assertArrayEquals(frame(3, T0 + 603, 1), tEvents.getFrame(tSecond.getHdTrackIndex(), 3, 1, 4));
		// Frame 2 of event 1 is stamped T0 + 602 seconds, since frame k is stamped T0 + e * 600 +
		// k.
		assertEquals((T0 + 602) * 1000, tEvents.getTimedImage(1, 2, 1, 4).getTime().getTime());

		// The second event of camera 2 downloaded, frame for frame
		final DownloadTableModel tTasks = new DownloadTableModel();
		// Camera(2) is expected to deliver the frames written with camera byte 1, as the
		// comparison below shows.
		final Fat32RecordData tRecord = new Fat32RecordData(tEvents, new Camera(2), new Track[] { tSecond });
		tTasks.addEntry(new Fat32Fragment(tRecord, tSecond.getStartDate(), 0, 0, tSecond.getEndDate(), 0, 3, "second", true));
		new Downloader(tTasks, new File("out")).observedThreadFunction();
		for (int k = 0; k < 4; k++)
		{
			// The output path uses the partition's MAC, the camera label and the task name
			// "second".
			assertArrayEquals(frame(k, T0 + 600 + k, 1), Files.readAllBytes(new File("out/00d0f0123456/Camera2/second/000000000" + k + ".jpg").toPath()));
		}

		final Fat32Partition tLongTime = new Fat32Partition(tDisk.getRootFile(), tDisk.getPartitionInfo(0));
		assertTrue(tLongTime.init());
		final Track tTrack = (Track) ((ArrayList<?>) new Fat32PartitionDataParser(tLongTime).observedThreadFunction()).get(0);
		assertEquals(4, tTrack.getImageCount());
		assertEquals((T0 - 3600) * 1000, tTrack.getStartDate().getTime());
		// Frame 2 of the long-time partition was stamped T0 - 3600 + 2.
		assertArrayEquals(frame(2, T0 - 3598, 0), tLongTime.getFrame(0, 2, 0, 4));
	}

	@Test
	void aBadChecksumLeavesTheOtherCopy() throws Exception
	{
		try (RandomAccessFile tHeader = new RandomAccessFile(new File("disk2/HEADER.000"), "rw"))
		{
			// the newer copy's event partition entry
			tHeader.seek(1024 + 300);
			tHeader.write(77);
		}
		final Fat32CommonHandler tDisk = new Fat32CommonHandler(new File("disk2").getAbsoluteFile());
		assertTrue(tDisk.isValidHandler());
		final Fat32Partition tEvents = new Fat32Partition(tDisk.getRootFile(), tDisk.getPartitionInfo(1));
		assertTrue(tEvents.init());
		// The damaged newer copy is passed over, and the older copy's two events are read.
		assertEquals(2, ((ArrayList<?>) new Fat32PartitionDataParser(tEvents).observedThreadFunction()).size());
	}
}
