/*
 * Decodes a fixed-size binary header block into fourteen 4-byte values plus a checksum result. The
 * constructor clears all fields and then parses, throwing RuntimeException when the array is null
 * or shorter than STRUCT_SIZE. isValid requires a passing checksum and both magic words equal to
 * MAGIC. toString prints every field, showing each magic word in hex and as four characters.
 */
package safe.fat32;

import safe.common.Debug;

public class LTRDeviceStruct
{
	/**
	 * 4*15+1 = 61 bytes. Fields are read from offsets 0 through 59, bytes 52 to 55 go unread, and
	 * the checksum check covers all 61 bytes.
	 */
	public final static int  STRUCT_SIZE = 4*15+1; 
	public final static int   MAGIC      = 0x4946494D;

	private long    tMagic;
	private long    tMagic2;
	private long    tVersion;
	private long    tMaxPartition;
	private long    tLtrMaxPartition;
	private long    tNextPartitionIndex;
	private long    tSaveCount;

	private long    tTotalSectors;
	private long    tLTRStartPartitionSector;
	private long    tLTREndPartitionSector;
	private long    tLTRStartSector;
	private long    tLTREndSectors;
	private long    tLTRFreeSectors;
	private long    tLTRNextSector;

	/**
	 * Result of Fat32Utilities.checkChecksum over the first STRUCT_SIZE bytes; false until init
	 * runs.
	 */
	private boolean tChecksum;

	public long getVersion()
	{
		return tVersion;
	}

	public long getMaxPartition()
	{
		return tMaxPartition;
	}
	
	public long getSaveCount()
	{
		return tSaveCount;
	}


	/**
	 *
	 * Method isValid.
	 * @return boolean
	 */
 	public boolean isValid()
	{
		boolean lValid = false;

		// The magic value must appear both at offset 0 and at offset 56, and the checksum must
		// pass.
		if( tChecksum &&
			tMagic == MAGIC &&
			tMagic2 == MAGIC)
		{
			lValid = true;  
		}
		return lValid;
	}


	/**
	 *
	 * Method getPartitionCount.
	 * @return int
	 */
 	public int getPartitionCount()
	{
		// Returns the value read at offset 48, narrowed to int, so values above Integer.MAX_VALUE
		// are truncated.
		return (int)tNextPartitionIndex;
	}

	public String toString()
	{
		char[] lMagic  = Fat32Utilities.longToCharArray(tMagic);
		char[] lMagic2 = Fat32Utilities.longToCharArray(tMagic2);

		String lString = "LTRDeviceStruct [ "+
						  "Magic=0x"+ Long.toHexString(tMagic)+"('"+
										   lMagic[0] + "', '" +
										   lMagic[1] + "', '" +
										   lMagic[2] + "', '" +
										   lMagic[3] + "')\n " +
						 "Version=0x" + Long.toHexString(tVersion)+" "+
						 "MaxPartition=0x" + Long.toHexString(tMaxPartition) +
						 "tTotalSectors = "+tTotalSectors+"\n"+ 
						 "tLTRStartPartitionSector = "+tLTRStartPartitionSector+"\n"+ 
						 "tLTREndPartitionSector = "+tLTREndPartitionSector+"\n"+ 
						 "tLTRStartSector = "+tLTRStartSector+"\n"+ 
						 "tLTREndSectors = "+tLTREndSectors+"\n"+ 
						 "tLTRFreeSectors = "+tLTRFreeSectors+"\n"+  
						 "tLTRNextSector = "+tLTRNextSector+"\n "+  
						 "Magic2=0x" + Long.toHexString(tMagic2)+"('"+
											 lMagic2[0] + "', '" +
											 lMagic2[1] + "', '" +
											 lMagic2[2] + "', '" +
											 lMagic2[3] + "')\n"+
						 "]  Checksum = " + tChecksum + "  "+
						 "SaveCount = "+tSaveCount; 
	
		return lString;
	}

	private void init(byte[] lBytearray)
	{
		// This precondition is checked before any field is assigned, so a rejected array leaves no
		// half-parsed object.
		if(lBytearray == null || lBytearray.length < STRUCT_SIZE)
		{
			throw new RuntimeException("byteArray == null || byteArray.length < LTRDeviceStruct.STRUCT_SIZE");
		}

		byte lM1[]  = new byte[4];
		byte lM2[]  = new byte[4];
		byte lM3[]  = new byte[4];
		byte lM4[]  = new byte[4];
		byte lM5[]  = new byte[4];
		byte lM6[]  = new byte[4];
		byte lM7[]  = new byte[4];
		byte lM8[]  = new byte[4];
		byte lM9[]  = new byte[4];
		byte lM10[]  = new byte[4];
		byte lM11[]  = new byte[4];
		byte lM12[]  = new byte[4];
		byte lM13[]  = new byte[4];
		byte lM14[]  = new byte[4];

		// The array names do not follow offset order: lM6 holds offset 12 (save count), lM4 offset
		// 44, lM5 offset 48 and lM14 offset 56. Every other lMn holds offset 4*(n-1).
		for(int i = 0; i < 4; i++)
		{
			lM1[i]   = lBytearray[i];
			lM2[i]   = lBytearray[4+i];
			lM3[i]   = lBytearray[8+i];
			lM6[i]   = lBytearray[12+i];
			lM7[i]   = lBytearray[16+i];
			lM8[i]   = lBytearray[20+i];
			lM9[i]   = lBytearray[24+i];
			lM10[i]   = lBytearray[28+i];
			lM11[i]   = lBytearray[32+i];
			lM12[i]   = lBytearray[36+i];
			lM13[i]   = lBytearray[40+i];
			lM4[i]   = lBytearray[44+i];
			lM5[i]   = lBytearray[48+i];
			lM14[i]   = lBytearray[56+i];
		}

		tMagic        = Fat32Utilities.byteArrayToLong(lM1);
		tVersion      = Fat32Utilities.byteArrayToLong(lM2);
		tMaxPartition = Fat32Utilities.byteArrayToLong(lM3);
		tSaveCount   = Fat32Utilities.byteArrayToLong(lM6);

		tTotalSectors = Fat32Utilities.byteArrayToLong(lM7);
		tLTRStartPartitionSector = Fat32Utilities.byteArrayToLong(lM8);
		tLTREndPartitionSector   = Fat32Utilities.byteArrayToLong(lM9);
		tLTRStartSector          = Fat32Utilities.byteArrayToLong(lM10);
		tLTREndSectors           = Fat32Utilities.byteArrayToLong(lM11);
		tLTRFreeSectors          = Fat32Utilities.byteArrayToLong(lM12);
		tLTRNextSector           = Fat32Utilities.byteArrayToLong(lM13);
		


		tMagic2       = Fat32Utilities.byteArrayToLong(lM14); 

		// The checksum covers the whole STRUCT_SIZE block, including bytes that no field reads.
		tChecksum     = Fat32Utilities.checkChecksum(lBytearray, STRUCT_SIZE);
		// Offset 44 becomes tLtrMaxPartition and offset 48 becomes tNextPartitionIndex, the value
		// that getPartitionCount reports.
		tLtrMaxPartition = Fat32Utilities.byteArrayToLong(lM4);
		tNextPartitionIndex = Fat32Utilities.byteArrayToLong(lM5);
	}

	private final void debug(Object lObject)
	{
		Debug.debug(LTRDeviceStruct.class, lObject);
	}

	private void initFields()
	{
		tMagic                 = 0;
		tMagic2                = 0;
		tVersion               = 0;
		tMaxPartition          = 0;
		tLtrMaxPartition       = 0;
		tNextPartitionIndex    = 0;
		tSaveCount             = 0;

		tTotalSectors          = 0;
		tLTRStartPartitionSector = 0;
		tLTREndPartitionSector   = 0;
		tLTRStartSector          = 0;
		tLTREndSectors           = 0;
		tLTRFreeSectors          = 0;
		tLTRNextSector           = 0; 

		tChecksum              = false;
	}

	public LTRDeviceStruct(byte[] lByteArray) throws RuntimeException
	{
		initFields();
		// initFields runs first so every field starts at zero or false before parsing; init either
		// sets every field or throws.
		init(lByteArray);
	}
}
