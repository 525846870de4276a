/*
 * Decodes one fixed 497-byte partition record, read from a byte array, into 31 numeric fields plus
 * a checksum flag, and reports them through getters and toString. The constructor clears every
 * field with reset and then fills them from the array with init. init copies each 4-byte word from
 * a fixed offset and converts it with Fat32Utilities. It also records whether the checksum passes.
 * isValid combines that checksum result with the two magic words. getEventCount uses the partition
 * type to choose between a sector-based estimate and an event-index count.
 */
package safe.fat32;

import safe.common.Debug;

public class PartitionInfoStruct {

	/**
	 * Expected value of both the leading word (offset 0) and the trailing word (offset 492);
	 * isValid needs both to match.
	 */
	public final static int MAGIC = 0x4946494D;
	/**
	 * Minimum accepted array length in bytes, and the length passed to the checksum check. The
	 * last word read by init ends at byte 495, so byte 496 is covered only by the checksum.
	 */
	public final static int STRUCT_SIZE = 497;

	/**
	 * Partition types compared against tPartitionType in getEventCount: types 0 and 1 take the
	 * sector-based path, and type 2 takes the event-index path.
	 */
	public static final int LTR_PAR_TYPE_LONGTIME = 0;

	public static final int LTR_PAR_TYPE_MULTI = 1;

	public static final int LTR_PAR_TYPE_EVENT = 2;

	/**
	 * Event types compared against tEventType. Only ALARM (1) and PREALARM (5) change the result,
	 * reducing the wrapped event count by one.
	 */
	public static final int LTR_EVENT_TYPE_LONGTIME = 0;

	public static final int LTR_EVENT_TYPE_ALARM = 1;

	public static final int LTR_EVENT_TYPE_START_STOP = 2;

	public static final int LTR_EVENT_TYPE_AUTOSTOP = 3;

	public static final int LTR_EVENT_TYPE_PREALARM = 5;

	public static final int LTR_EVENT_TYPE_LONGTIME_VARIABLE = 6;

	/**
	 * Each field holds one 4-byte word from the record, widened to long by
	 * Fat32Utilities.byteArrayToLong.
	 */
	private long tMagic;
	private long tIsRubnning;
	private long tPartitionIndex;
	private long tSaveCount;
	private long tEventStartInfoSector;
	private long tStartSector;
	private long tEndSector;
	private long tNextSector;
	private long tOverflowCount;
	private long tBlockSize;
	private long tCameraBlockSize;
	private long tPicType;
	private long tPartitionType;
	private long tEventType;
	private long tStartCamera;
	private long tCameraCount;
	private long tState;
	private long tRingBuffer;
	private long tRingOverflow;
	private long tMaxEventCount;
	private long tNextEventIndex;
	private long tEventOverflow;
	private long tEventRingStartSector;
	private long tEventRingEndSector;
	private long tEventRingNextSector;
	private long tEventRestStartSector;
	private long tEventRestEndSector;
	private long tEventRestNextSector;
	private long tDelayMS;
	private long tConfigCaptureSpeed;
	private long tMagic2;
	/**
	 * True only if Fat32Utilities.checkChecksum accepted the first STRUCT_SIZE bytes of the array
	 * given to the constructor.
	 */
	private boolean tChecksum;

	/**
	 * The record counts as valid only if the checksum passed and both magic words equal MAGIC.
	 * Checking both ends means a record read from a shifted or truncated position fails.
	 */
	public boolean isValid() {
		return tChecksum && (tMagic == MAGIC) && (tMagic2 == MAGIC);
	}

	public long getIsRunning() {
		return tIsRubnning;
	}

	public long getPartitionIndex() {
		return tPartitionIndex;
	}

	public long getSaveCount() {
		return tSaveCount;
	}

	public long getEventStartInfoSector() {
		return tEventStartInfoSector;
	}

	public long getStartSector() {
		return tStartSector;
	}

	public long getEndSector() {
		return tEndSector;
	}

	public long getNextSector() {
		return tNextSector;
	}

	public long getOverflowCount() {
		return tOverflowCount;
	}

	public long getBlockSize() {
		return tBlockSize;
	}

	public long getCameraBlockSize() {
		return tCameraBlockSize;
	}

	public long getPicType() {
		return tPicType;
	}

	public long getPartitionType() {
		return tPartitionType;
	}

	public long getEventType() {
		return tEventType;
	}

	public long getStartCamera() {
		return tStartCamera;
	}

	public long getCameraCount() {
		return tCameraCount;
	}

	public long getState() {
		return tState;
	}

	public long getRingBuffer() {
		return tRingBuffer;
	}

	public long getRingOverflow() {
		return tRingOverflow;
	}

	public long getMaxEventCount() {
		return tMaxEventCount;
	}

	public long getNextEventIndex() {
		return tNextEventIndex;
	}

	public long getEventOverflow() {
		return tEventOverflow;
	}

	public long getEventRingStartSector() {
		return tEventRingStartSector;
	}

	public long getEventRingEndSector() {
		return tEventRingEndSector;
	}

	public long getEventRingNextSector() {
		return tEventRingNextSector;
	}

	public long getEventRestStartSector() {
		return tEventRestStartSector;
	}

	public long getEventRestEndSector() {
		return tEventRestEndSector;
	}

	public long getEventRestNextSector() {
		return tEventRestNextSector;
	}

	public long getDelayMS() {
		return tDelayMS;
	}

	public long gettConfigCaptureSpeed() {
		return tConfigCaptureSpeed;
	}

	/**
	 * Prints each magic word both as hex and as the four characters returned by longToCharArray,
	 * with every other field given in decimal.
	 */
	public String toString() {
		char[] magic = Fat32Utilities.longToCharArray(tMagic);
		char[] magic2 = Fat32Utilities.longToCharArray(tMagic2);

		StringBuffer sb = new StringBuffer();

		sb.append("PartitionInfoStruct :\n")
		.append("Magic=0x").append(Long.toHexString(tMagic))
		.append("('").append(magic[0])
		.append("', '").append(magic[1])
		.append("', '").append(magic[2])
		.append("', '").append(magic[3]).append("')\n")

		.append("tIsRubnning = ").append(tIsRubnning).append("\n")
		.append("tPartitionIndex = ").append(tPartitionIndex).append("\n")
		.append("tSaveCount = ").append(tSaveCount).append("\n")
		.append("tEventStartInfoSector = ").append(tEventStartInfoSector).append("\n")
		.append("tStartSector = ").append(tStartSector).append("\n")
		.append("tEndSector = ").append(tEndSector).append("\n")
		.append("tNextSector =").append(tNextSector).append("\n")
		.append("tOverflowCount =").append(tOverflowCount).append("\n")
		.append("tBlockSize =").append(tBlockSize).append("\n")
		.append("tCameraBlockSize =").append(tCameraBlockSize).append("\n")
		.append("tPicType =").append(tPicType).append("\n")
		.append("tPartitionType =").append(tPartitionType).append("\n")
		.append("tEventType =").append(tEventType).append("\n")
		.append("tStartCamera =").append(tStartCamera).append("\n")
		.append("tCameraCount =").append(tCameraCount).append("\n")
		.append("tState = ").append(tState).append("\n")
		.append("tRingBuffer = ").append(tRingBuffer).append("\n")
		.append("tRingOverflow = ").append(tRingOverflow).append("\n")
		.append("tMaxEventCount = ").append(tMaxEventCount).append("\n")
		.append("tNextEventIndex = ").append(tNextEventIndex).append("\n")
		.append("tEventOverflow = ").append(tEventOverflow).append("\n")
		.append("tEventRingStartSector = ").append(tEventRingStartSector).append("\n")
		.append("tEventRingEndSector = ").append(tEventRingEndSector).append("\n")
		.append("tEventRingNextSector = ").append(tEventRingNextSector).append("\n")
		.append("tEventRestStartSector = ").append(tEventRestStartSector).append("\n")
		.append("tEventRestEndSector = ").append(tEventRestEndSector).append("\n")
		.append("tEventRestNextSector = ").append(tEventRestNextSector).append("\n")
		.append("tDelayMS = ").append(tDelayMS).append("\n")
		.append("tConfigCaptureSpeed = ").append(tConfigCaptureSpeed).append("\n")

		.append("Magic2 = 0x").append(Long.toHexString(tMagic2))
		.append("('").append(magic2[0])
		.append("', '").append(magic2[1])
		.append("', '").append(magic2[2])
		.append("', '").append(magic2[3]).append("')\n")

		.append("Checksum = ").append(tChecksum).append("\n\n");
		return sb.toString();
	}

	/**
	 * Returns 0 for any partition type other than the three known ones.
	 */
	public int getEventCount() {
		int count = 0;
		if (getPartitionType() == LTR_PAR_TYPE_LONGTIME || getPartitionType() == LTR_PAR_TYPE_MULTI) {
			count = calculateEventCountFromLTRPartition();
		}
		else {
			if (getPartitionType() == LTR_PAR_TYPE_EVENT) {
				count = calculateEventCountFromEventPartition();
			}
		}
		return count;
	}

	/**
	 * For event partitions, a positive tEventOverflow means the event ring has wrapped, so the
	 * count comes from capacity; otherwise tNextEventIndex is the number of events written so far.
	 */
	private final int calculateEventCountFromEventPartition() {
		int count = 0;
		long startEvent = getEventOverflow();
		long nextEvent = getNextEventIndex();
		long maxEvents = getMaxEventCount();
		long eventType = getEventType();

		if (startEvent > 0) {
			if (eventType == LTR_EVENT_TYPE_ALARM ||
			    eventType == LTR_EVENT_TYPE_PREALARM) {
				// With wrapping and an alarm or prealarm type, one slot is left out. For example,
				// tMaxEventCount 100 gives 99, while other types give 100.
				count = (int) (maxEvents - 1);
			}
			else {
				count = (int) maxEvents;
			}
		}
		else {
			// Not wrapped: for example, tNextEventIndex 7 yields 7. The cast to int keeps only the
			// low 32 bits of the long.
			count = (int) nextEvent;
		}
		return count;
	}

	/**
	 * Yields a flag, not a true count: 1 if at least one whole block of data lies in the sector
	 * range, otherwise 0. If blockSize is zero, count stays 0, so the result is 0 and no division
	 * happens.
	 */
	private final int calculateEventCountFromLTRPartition() {
		boolean ok = false;
		long count = 0;
		long startSector = getStartSector();
		long nextSector = getNextSector();
		long endSector = getEndSector();
		long blockSize = getBlockSize();

		// 512 bytes per sector
		if (getOverflowCount() == 0 && blockSize != 0) {
			// No overflow, so the data runs from start to next. For example, start 100, next 132
			// and blockSize 8192 give 32*512/8192 = 2 blocks, so the method returns 1.
			count = ((nextSector - startSector) * 512L / blockSize);
		}
		else {
			if (blockSize != 0) {
				// After an overflow the whole start-to-end range is treated as filled. Integer
				// division drops a partial block, so a range smaller than one block still yields
				// 0.
				count = ((endSector - startSector) * 512L / blockSize);
			}
		}
		if (count == 0) {
			ok = false;
		}
		else {
			ok = true;
		}
		return (ok) ? 1 : 0;
	}

	/**
	 * Reads only the first STRUCT_SIZE bytes; longer arrays are accepted and the extra bytes are
	 * ignored.
	 */
	private final void init(byte[] byteArray) {

		// Rejects a null or short array before any indexing, so no ArrayIndexOutOfBoundsException
		// can come from the copies below.
		if (byteArray == null || byteArray.length < STRUCT_SIZE) {
			throw new RuntimeException("byteArray == null || byteArray.length < PartitionInfoStruct.STRUCT_SIZE");
		}

		byte[] magic = new byte[4];
		byte[] bIsRubnning = new byte[4];
		byte[] bPartitionIndex = new byte[4];
		byte[] bSaveCount = new byte[4];
		byte[] bEventStartInfoSector = new byte[4];
		byte[] bStartSector = new byte[4];
		byte[] bEndSector = new byte[4];
		byte[] bNextSector = new byte[4];
		byte[] bOverflowCount = new byte[4];
		byte[] bBlockSize = new byte[4];
		byte[] bCameraBlockSize = new byte[4];
		byte[] bPicType = new byte[4];
		byte[] bPartitionType = new byte[4];
		byte[] bEventType = new byte[4];
		byte[] bStartCamera = new byte[4];
		byte[] bCameraCount = new byte[4];
		byte[] bState = new byte[4];
		byte[] bRingBuffer = new byte[4];
		byte[] bRingOverflow = new byte[4];
		byte[] bMaxEventCount = new byte[4];
		byte[] bNextEventIndex = new byte[4];
		byte[] bEventOverflow = new byte[4];
		byte[] bEventRingStartSector = new byte[4];
		byte[] bEventRingEndSector = new byte[4];
		byte[] bEventRingNextSector = new byte[4];
		byte[] bEventRestStartSector = new byte[4];
		byte[] bEventRestEndSector = new byte[4];
		byte[] bEventRestNextSector = new byte[4];
		byte[] bDelayMS = new byte[4];
		byte[] bConfigCaptureSpeed = new byte[4];
		byte[] magic2 = new byte[4];


		// Each pass copies byte i of every field. offset restarts at 0 on every pass, so the same
		// chain of additions gives the same field offsets each time.
		for (int i = 0; i < 4; i++) {
			int offset = 0;

			magic[i] = byteArray[i];

			// The steps of 4, 8 and 16 between fields skip words that are not decoded. Traced, the
			// resulting offsets are 20 for IsRunning, 24, 28, then 40 for EventStartInfoSector,
			// and 44, 48, 52 for the start, end and next sectors.
			offset = offset + 4 + 8 + 4 + 4;
			bIsRubnning[i] = byteArray[i + offset];

			offset = offset + 4;
			bPartitionIndex[i] = byteArray[i + offset];

			offset = offset + 4;
			bSaveCount[i] = byteArray[i + offset];

			offset = offset + 4 + 8;
			bEventStartInfoSector[i] = byteArray[i + offset];

			offset = offset + 4;
			bStartSector[i] = byteArray[i + offset];

			offset = offset + 4;
			bEndSector[i] = byteArray[i + offset];

			offset = offset + 4;
			bNextSector[i] = byteArray[i + offset];
			offset = offset + 4 + 4;
			// Offsets continue at 60 for OverflowCount, then 68 to 84 for BlockSize through
			// EventType, 92 to 108 for StartCamera through RingOverflow, 124 for MaxEventCount,
			// 128 for NextEventIndex and 140 for EventOverflow.
			bOverflowCount[i] = byteArray[i + offset];

			offset = offset + 4 + 4;
			bBlockSize[i] = byteArray[i + offset];

			offset = offset + 4;
			bCameraBlockSize[i] = byteArray[i + offset];

			offset = offset + 4;
			bPicType[i] = byteArray[i + offset];

			offset = offset + 4;
			bPartitionType[i] = byteArray[i + offset];

			offset = offset + 4;
			bEventType[i] = byteArray[i + offset];

			offset = offset + 4 + 4;
			bStartCamera[i] = byteArray[i + offset];

			offset = offset + 4;
			bCameraCount[i] = byteArray[i + offset];

			offset = offset + 4;
			bState[i] = byteArray[i + offset];

			offset = offset + 4;
			bRingBuffer[i] = byteArray[i + offset];

			offset = offset + 4;
			bRingOverflow[i] = byteArray[i + offset];

			offset = offset + 4 + 4 + 4 + 4;
			bMaxEventCount[i] = byteArray[i + offset];

			offset = offset + 4;
			bNextEventIndex[i] = byteArray[i + offset];

			offset = offset + 4 + 8;
			bEventOverflow[i] = byteArray[i + offset];

			// skip the event header fields, reserved words and event info table
			offset = offset + 4 + 4 + 12 + 128 + 16;
			// 140 + 164 places EventRingStartSector at 304. The following seven words take
			// consecutive offsets 308 through 332, ending with ConfigCaptureSpeed.
			bEventRingStartSector[i] = byteArray[i + offset];

			offset = offset + 4;
			bEventRingEndSector[i] = byteArray[i + offset];

			offset = offset + 4;
			bEventRingNextSector[i] = byteArray[i + offset];

			offset = offset + 4;
			bEventRestStartSector[i] = byteArray[i + offset];

			offset = offset + 4;
			bEventRestEndSector[i] = byteArray[i + offset];

			offset = offset + 4;
			bEventRestNextSector[i] = byteArray[i + offset];

			offset = offset + 4;
			bDelayMS[i] = byteArray[i + offset];

			offset = offset + 4;
			bConfigCaptureSpeed[i] = byteArray[i + offset];

			// 332 + 160 places the trailing magic word at 492, so its last byte is at 495, inside
			// the 497-byte bound.
			offset = offset + 4 + 156;
			magic2[i] = byteArray[i + offset];

		}
		// The checksum is computed over the raw array, not over the decoded fields, so it covers
		// the skipped words too.
		tChecksum = Fat32Utilities.checkChecksum(byteArray, STRUCT_SIZE);
		tMagic = Fat32Utilities.byteArrayToLong(magic);
		tIsRubnning = Fat32Utilities.byteArrayToLong(bIsRubnning);
		tPartitionIndex = Fat32Utilities.byteArrayToLong(bPartitionIndex);
		tSaveCount = Fat32Utilities.byteArrayToLong(bSaveCount);
		tEventStartInfoSector = Fat32Utilities.byteArrayToLong(bEventStartInfoSector);
		tStartSector = Fat32Utilities.byteArrayToLong(bStartSector);
		tEndSector = Fat32Utilities.byteArrayToLong(bEndSector);
		tNextSector = Fat32Utilities.byteArrayToLong(bNextSector);
		tOverflowCount = Fat32Utilities.byteArrayToLong(bOverflowCount);
		tBlockSize = Fat32Utilities.byteArrayToLong(bBlockSize);
		tCameraBlockSize = Fat32Utilities.byteArrayToLong(bCameraBlockSize);
		tPicType = Fat32Utilities.byteArrayToLong(bPicType);
		tPartitionType = Fat32Utilities.byteArrayToLong(bPartitionType);
		tEventType = Fat32Utilities.byteArrayToLong(bEventType);
		tStartCamera = Fat32Utilities.byteArrayToLong(bStartCamera);
		tCameraCount = Fat32Utilities.byteArrayToLong(bCameraCount);
		tState = Fat32Utilities.byteArrayToLong(bState);
		tRingBuffer = Fat32Utilities.byteArrayToLong(bRingBuffer);
		tRingOverflow = Fat32Utilities.byteArrayToLong(bRingOverflow);
		tMaxEventCount = Fat32Utilities.byteArrayToLong(bMaxEventCount);
		tNextEventIndex = Fat32Utilities.byteArrayToLong(bNextEventIndex);
		tEventOverflow = Fat32Utilities.byteArrayToLong(bEventOverflow);
		tEventRingStartSector = Fat32Utilities.byteArrayToLong(bEventRingStartSector);
		tEventRingEndSector = Fat32Utilities.byteArrayToLong(bEventRingEndSector);
		tEventRingNextSector = Fat32Utilities.byteArrayToLong(bEventRingNextSector);
		tEventRestStartSector = Fat32Utilities.byteArrayToLong(bEventRestStartSector);
		tEventRestEndSector = Fat32Utilities.byteArrayToLong(bEventRestEndSector);
		tEventRestNextSector = Fat32Utilities.byteArrayToLong(bEventRestNextSector);
		tDelayMS = Fat32Utilities.byteArrayToLong(bDelayMS);
		tConfigCaptureSpeed = Fat32Utilities.byteArrayToLong(bConfigCaptureSpeed);
		tMagic2 = Fat32Utilities.byteArrayToLong(magic2);

	}

	/**
	 * Resolves this class once through loadClass and caches it in partitionInfoStructClass, then
	 * tags the Debug output with it.
	 */
	private static final void debug(Object object) {
	    Class cls = partitionInfoStructClass;
	    if (cls == null)
	        cls = partitionInfoStructClass = loadClass("[Lsafe.fat32.PartitionInfoStruct;", false);
	    Debug.debug(cls, object);
	}

	/**
	 * With flag false, the array class named by s is loaded and its element type is returned. For
	 * example, "[Lsafe.fat32.PartitionInfoStruct;" yields PartitionInfoStruct. With flag true, the
	 * named class itself is returned.
	 */
	static Class loadClass(String s, boolean flag)
	{
	    try
	    {
	        Class obj = Class.forName(s);
	        return !flag ? obj.getComponentType() : obj;
	    }
	    catch(ClassNotFoundException classnotfoundexception)
	    {
	        // A missing class is rethrown as an Error that keeps the ClassNotFoundException as its
	        // cause.
	        throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(classnotfoundexception);
	    }
	}

	/**
	 * Cache filled on the first debug call; null until then.
	 */
	static Class partitionInfoStructClass;
	/**
	 * Puts every field back to zero and the checksum flag back to false.
	 */
	private final void reset() {
		tMagic = 0;
		tIsRubnning = 0;
		tPartitionIndex = 0;
		tSaveCount = 0;
		tEventStartInfoSector = 0;
		tStartSector = 0;
		tEndSector = 0;
		tNextSector = 0;
		tOverflowCount = 0;
		tBlockSize = 0;
		tCameraBlockSize = 0;
		tPicType = 0;
		tPartitionType = 0;
		tEventType = 0;
		tStartCamera = 0;
		tCameraCount = 0;
		tState = 0;
		tRingBuffer = 0;
		tRingOverflow = 0;
		tMaxEventCount = 0;
		tNextEventIndex = 0;
		tEventOverflow = 0;
		tEventRingStartSector = 0;
		tEventRingEndSector = 0;
		tEventRingNextSector = 0;
		tEventRestStartSector = 0;
		tEventRestEndSector = 0;
		tEventRestNextSector = 0;
		tDelayMS = 0;
		tConfigCaptureSpeed = 0;
		tMagic2 = 0;
		tChecksum = false;
	}

	/**
	 * If init throws for a null or short array, construction fails and no object is returned.
	 */
	public PartitionInfoStruct(byte[] byteArray) throws RuntimeException {
		reset();
		init(byteArray);
	}
}
