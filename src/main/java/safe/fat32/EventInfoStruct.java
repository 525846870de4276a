/*
 * Parses one fixed-layout 317-byte event record into numeric fields and reports whether it can be
 * used. The constructor zeroes every field and then runs init, which copies each four-byte field
 * from its fixed offset in the raw array, converts it with Fat32Utilities.byteArrayToLong, and
 * stores a checksum result over the whole record. Callers use isValid before trusting the getters:
 * both magic fields must equal MAGIC and the valid flag must be 1. The event type passed in
 * matters only for filling in a missing start time.
 */
package safe.fat32;

import safe.common.Debug;

public class EventInfoStruct
{	
	/**
	 * Record length in bytes. The checksum byte is read last, at offset 316, so an input of
	 * exactly 317 bytes covers every field.
	 */
	public static final int STRUCT_SIZE = 317;	
	/**
	 * Length of the text block that lies before the second magic; it is used only in the offset
	 * sums for the second magic and the checksum byte.
	 */
	private static final int LTR_EVENT_INFO_LEN = 256;
	/**
	 * Value both magic fields must hold for isValid to return true; EventPartitionHandler also
	 * compares against it to detect a wrong partition offset.
	 */
	public static final int MAGIC = 0x4946494D;			
    private long tMagic;				
    /**
     * isValid requires this to be exactly 1.
     */
    private long tValid;			 	 	
    private long tStartSector;			    
    private long tEndSector;			    
    private long tPort; 					
    private long tStartTime;				
    private long tTime;				
    private long tEndTime;				
    private long tHDIndex;		
    private long tRingIndex;		
    private long tRingOverflow;		
    private long tMaxRingCount;	   		
    private long tMaxRestCount;	
    private long tMagic2;
    /**
     * Result of Fat32Utilities.checkChecksum over the first STRUCT_SIZE bytes; isValid does not
     * use it, and only toString reports it.
     */
    private boolean tChecksum;
	/**
	 * All three conditions must hold, so a record with matching magics but a valid flag of 0 or 2
	 * is rejected.
	 */
	public boolean isValid()
	{
		return (tMagic == MAGIC&&tMagic2 == MAGIC&&tValid == 1);		
	}
	public long getStartSector()
	{
		return tStartSector;
	}
	public long getEndSector()
	{
		return tEndSector;
	}  
	public long getPort()
	{
		return tPort;
	}    
	public long getStartTime()
	{
		return tStartTime;
	}
	public long getTime()
	{
		return tTime;
	}
	public long getEndTime()
	{
		return tEndTime;
	}
	public long getHDIndex()
	{
		return tHDIndex;
	}   
	public long getRingIndex()
	{
		return tRingIndex;
	}
	public long getRingOverflow()
	{
		return tRingOverflow;
	}	
	public long getMaxRingCount()
	{
		return tMaxRingCount;
	}		
	public long getMaxRestCount()
	{
		return tMaxRestCount;
	}
	public long getMagic()
	{
		return tMagic;
	}
	public long getMagic2()
	{
		return tMagic2;
	}
	/**
	 * Multi-line debug dump. Each magic is printed in hex, followed by the first four characters
	 * that Fat32Utilities.longToCharArray produces for it, so that array must have at least four
	 * elements.
	 */
	public String toString()
	{
		StringBuffer buffer = new StringBuffer("EventInfoStruct :\n");
		
		char[] magicArr = Fat32Utilities.longToCharArray(tMagic);
		char[] magicArr2 = Fat32Utilities.longToCharArray(tMagic2);
		buffer.append("Magic = 0x").append(Long.toHexString(tMagic)).append("('").append(magicArr[0]).append("', '").append(magicArr[1]).append("', '").append(magicArr[2]).append("', '").append(magicArr[3]).append("')\n");
		buffer.append("tValid = ").append(tValid).append("\n");		
		buffer.append("tStartSector = ").append(tStartSector).append("\n");			    			    
		buffer.append("tEndSector = ").append(tEndSector).append("\n");
		buffer.append("tPort = ").append(tPort).append("\n");
		buffer.append("tStartTime = ").append(tStartTime).append("\n");
		buffer.append("tTime = ").append(tTime).append("\n");
		buffer.append("tEndTime = ").append(tEndTime).append("\n");
		buffer.append("tHDIndex = ").append(tHDIndex).append("\n"); 	
		buffer.append("tRingIndex = ").append(tRingIndex).append("\n");
		buffer.append("tRingOverflow = ").append(tRingOverflow).append("\n");
		buffer.append("tMaxRingCount = ").append(tMaxRingCount).append("\n");		
		buffer.append("tMaxRestCount = ").append(tMaxRestCount).append("\n");
		buffer.append("Magic2 = 0x").append(Long.toHexString(tMagic2)).append("('").append(magicArr2[0]).append("', '").append(magicArr2[1]).append("', '").append(magicArr2[2]).append("', '").append(magicArr2[3]).append("')\n");
		buffer.append("Checksum = ").append(tChecksum).append("\n\n");
		return buffer.toString();
	}	
	/**
	 * A field that follows k DWORD fields starts at byte 4k: the magic is at 0, the valid flag at
	 * 4, the start sector at 8 and the max rest count at 48. Null or short input is rejected
	 * before any indexing, so the reads below cannot run past the array.
	 */
	private final void init(byte[] byteArray,long eventType)
	{
		if(byteArray == null || byteArray.length < STRUCT_SIZE)
		{
			throw new RuntimeException("byteArray == null || byteArray.length < EventInfoStruct.STRUCT_SIZE");
		}
		
		byte[] magicByte = new byte[DataDefinition.DWORD]; 
		byte[] iValidByte = new byte[DataDefinition.INT]; 
		byte[] dStartSectorByte = new byte[DataDefinition.DWORD]; 
		byte[] dEndSectorByte = new byte[DataDefinition.DWORD];
		byte[] dPortByte = new byte[DataDefinition.DWORD]; 
		byte[] lStartTimeByte = new byte[DataDefinition.DWORD]; 
		byte[] lTimeByte = new byte[DataDefinition.DWORD]; 
		byte[] lEndTimeByte = new byte[DataDefinition.DWORD]; 
		byte[] lHDIndexByte = new byte[DataDefinition.DWORD]; 
		byte[] lRingIndexByte = new byte[DataDefinition.DWORD]; 
		byte[] dRingOverflowByte = new byte[DataDefinition.DWORD]; 
		byte[] lMaxRingCountByte = new byte[DataDefinition.DWORD]; 
		byte[] lMaxRestCountByte = new byte[DataDefinition.DWORD];
		byte[] tMagic2Byte = new byte[DataDefinition.DWORD];
		byte[] checksumByte = new byte[DataDefinition.BYTE]; 
		// Every sliced field is one DWORD wide, so a single index copies byte i of all of them in
		// the same pass.
		int i = 0;
		for(i = 0; i < DataDefinition.DWORD; i++)
		{
			magicByte[i] = byteArray[i];
			iValidByte[i] = byteArray[i + DataDefinition.DWORD];
			dStartSectorByte[i] = byteArray[i + DataDefinition.DWORD + DataDefinition.DWORD];
			dEndSectorByte[i] = byteArray[i + DataDefinition.DWORD + DataDefinition.DWORD + DataDefinition.DWORD];
			dPortByte[i] = byteArray[i + DataDefinition.DWORD + DataDefinition.DWORD  + DataDefinition.DWORD + DataDefinition.DWORD];
			lStartTimeByte[i] = byteArray[i + DataDefinition.DWORD + DataDefinition.DWORD  + DataDefinition.DWORD + DataDefinition.DWORD + DataDefinition.DWORD];	
			lTimeByte[i] = byteArray[i + DataDefinition.DWORD + DataDefinition.DWORD + DataDefinition.DWORD + DataDefinition.DWORD + DataDefinition.DWORD + DataDefinition.DWORD];
			lEndTimeByte[i] = byteArray[i + DataDefinition.DWORD + DataDefinition.DWORD + DataDefinition.DWORD + DataDefinition.DWORD + DataDefinition.DWORD + DataDefinition.DWORD + DataDefinition.DWORD];
			lHDIndexByte[i] = byteArray[i + DataDefinition.DWORD + DataDefinition.DWORD + DataDefinition.DWORD + DataDefinition.DWORD + DataDefinition.DWORD + DataDefinition.DWORD + DataDefinition.DWORD + DataDefinition.DWORD];
			lRingIndexByte[i] = byteArray[i + DataDefinition.DWORD + DataDefinition.DWORD + DataDefinition.DWORD + DataDefinition.DWORD + DataDefinition.DWORD + DataDefinition.DWORD + DataDefinition.DWORD + DataDefinition.DWORD + DataDefinition.DWORD];
			dRingOverflowByte[i] = byteArray[i + DataDefinition.DWORD + DataDefinition.DWORD + DataDefinition.DWORD + DataDefinition.DWORD + DataDefinition.DWORD + DataDefinition.DWORD + DataDefinition.DWORD + DataDefinition.DWORD + DataDefinition.DWORD + DataDefinition.DWORD];
			lMaxRingCountByte[i] = byteArray[i + DataDefinition.DWORD + DataDefinition.DWORD + DataDefinition.DWORD + DataDefinition.DWORD + DataDefinition.DWORD + DataDefinition.DWORD + DataDefinition.DWORD + DataDefinition.DWORD + DataDefinition.DWORD + DataDefinition.DWORD + DataDefinition.DWORD];
			lMaxRestCountByte[i] = byteArray[i + DataDefinition.DWORD + DataDefinition.DWORD + DataDefinition.DWORD + DataDefinition.DWORD + DataDefinition.DWORD + DataDefinition.DWORD + DataDefinition.DWORD + DataDefinition.DWORD + DataDefinition.DWORD + DataDefinition.DWORD + DataDefinition.DWORD + DataDefinition.DWORD];
			// the second magic follows two reserved DWORDs and the event info text
			tMagic2Byte[i] = byteArray[i + DataDefinition.DWORD + DataDefinition.DWORD + DataDefinition.DWORD + DataDefinition.DWORD + DataDefinition.DWORD + DataDefinition.DWORD + DataDefinition.DWORD + DataDefinition.DWORD + DataDefinition.DWORD + DataDefinition.DWORD + DataDefinition.DWORD + DataDefinition.DWORD + (DataDefinition.DWORD * 2) + LTR_EVENT_INFO_LEN];
		}		
		// Single byte at offset 316, one DWORD after the second magic at 312; it is copied but
		// never turned into a field.
		checksumByte[0] = byteArray[ DataDefinition.DWORD + DataDefinition.DWORD + DataDefinition.DWORD + DataDefinition.DWORD + DataDefinition.DWORD + DataDefinition.DWORD +
					DataDefinition.DWORD + DataDefinition.DWORD + DataDefinition.DWORD + DataDefinition.DWORD + DataDefinition.DWORD + DataDefinition.DWORD + (DataDefinition.DWORD * 2) + LTR_EVENT_INFO_LEN + DataDefinition.DWORD];
			
		// Computed over the raw array rather than the sliced copies, so it covers bytes 0 to 316.
		tChecksum =  Fat32Utilities.checkChecksum(byteArray, STRUCT_SIZE);			
		tMagic = Fat32Utilities.byteArrayToLong(magicByte);
		tValid = Fat32Utilities.byteArrayToLong(iValidByte);
		tStartSector = Fat32Utilities.byteArrayToLong(dStartSectorByte);
		tEndSector = Fat32Utilities.byteArrayToLong(dEndSectorByte);		
		tPort = Fat32Utilities.byteArrayToLong(dPortByte);	
		
		
		tStartTime = Fat32Utilities.byteArrayToLong(lStartTimeByte);
		tTime = Fat32Utilities.byteArrayToLong(lTimeByte);
		
		
		// For event type 3, a zero start time is replaced by the general time field; for example,
		// start 0 and time 1200 give start 1200. For other types, or a nonzero start, the stored
		// value is kept.
		if(tStartTime == 0 && eventType == 3)
		{
			tStartTime = tTime;
		}
		tEndTime = Fat32Utilities.byteArrayToLong(lEndTimeByte);
		tHDIndex = Fat32Utilities.byteArrayToLong(lHDIndexByte);
		tRingIndex = Fat32Utilities.byteArrayToLong(lRingIndexByte);
		tRingOverflow = Fat32Utilities.byteArrayToLong(dRingOverflowByte);
		tMaxRingCount = Fat32Utilities.byteArrayToLong(lMaxRingCountByte);
		tMaxRestCount = Fat32Utilities.byteArrayToLong(lMaxRestCountByte);
		tMagic2 = Fat32Utilities.byteArrayToLong(tMagic2Byte);		
	}	
	private static final void debug(Object o)
	{
		Debug.debug(safe.fat32.EventInfoStruct.class, o);
	}
	private final void clearFields()
    {
        tMagic = 0L;
        tValid = 0L;
        tStartSector = 0L;
        tEndSector = 0L;
        tPort = 0L;
        tStartTime = 0L;
        tTime = 0L;
        tEndTime = 0L;
        tHDIndex = 0L;
        tRingIndex = 0L;
        tRingOverflow = 0L;
        tMaxRingCount = 0L;
        tMaxRestCount = 0L;
        tMagic2 = 0L;
        tChecksum = false;
    }
	/**
	 * Throws RuntimeException from init when the array is null or shorter than STRUCT_SIZE;
	 * eventType is passed through unchanged.
	 */
	public EventInfoStruct(byte[] byteArray,long eventType)
        throws RuntimeException
    {
		clearFields();
        init(byteArray,eventType);
    }
}
