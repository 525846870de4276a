/*
 * Reads event records and their frame blocks from an event partition of type 2 through the
 * superclass's getDataBlockBuffer. Each event has a 512-byte info record, which is parsed into
 * EventInfoStruct and checked with isValid. The event's frames are blocks located from that
 * record's start sector, its ring counters and the partition block size.
 * getHdEventIndexByEventIndex maps a chronological index to an on-disk slot. The count, date and
 * block methods all read records through getEventInfoStruct, which caches the last record. The
 * read offset starts at 0 and may be replaced once by a byte scan for the magic.
 */
package safe.fat32;

import java.awt.Cursor;
import java.awt.Frame;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Date;

import safe.common.Configuration;
import safe.common.Debug;

public class EventPartitionHandler extends PartitionHandler
{	
	/**
	 * Copied from the partition record at construction; it is the modulus used to wrap event
	 * indexes.
	 */
	private long tEventCount;
	private long tAcceptedEventCount;
	private long tEventType;
	/**
	 * Base added to every read location; starts at 0 and may be replaced once by
	 * findOnPartitionMagicOffSet.
	 */
	private long tPartitionOffSet;	
	/**
	 * Set before the retry in getEventInfoStruct, so the magic scan runs at most once per handler.
	 */
	private boolean isPartitionOffSetFound;
	
	private EventInfoIndexObject tEventInfoIndexObject;
	/**
	 * Without overflow, the chronological index and the slot are the same. With overflow, the
	 * oldest event sits at the next write index, so the result is next plus eventIndex, wrapped by
	 * the count: count 10, next 7, index 5 gives 12 - 10 = 2. For types 1 and 5, count and next
	 * are first raised to 11 and 8, so the same index gives 13 - 11 = 2. Returns 0 when there is
	 * no partition record.
	 */
	public int getHdEventIndexByEventIndex(int eventIndex)
	{
		int returnValue = 0;
		PartitionInfoStruct partStruct = getPartitionInfoStruct();
		if(partStruct == null)
		{
			return returnValue;
		}		
		long lMaxEventCount = partStruct.getMaxEventCount();
		long lNextEventIndex = partStruct.getNextEventIndex();
		long dEventOverflow = partStruct.getEventOverflow();
		long lEventType = partStruct.getEventType();		
		long lEventCount = getEventCount();
		if(dEventOverflow == 0)
		{
			returnValue = eventIndex;			
		}
		else
		{
			if(lEventType == 1||lEventType == 5)
			{
				lEventCount++;
				lNextEventIndex++;
				if(lNextEventIndex >= lEventCount)
				{
					lNextEventIndex = 0;						
				}
			}
			returnValue = (int)(lNextEventIndex + eventIndex);
			if(returnValue >= lEventCount)
			{
				returnValue -= lEventCount;				
			}
		}		
		return returnValue;		
	}
	public int getEventCount()
	{
		return (int)tEventCount;
	}
	public int getAcceptedEventCount()
	{
		return (int)tAcceptedEventCount;
	}

	/**
	 * Before the ring wraps, only the ring index slots are filled; after it wraps, the whole ring
	 * is. The rest count is added in both cases: ring index 30 and rest 5 give 35, while an
	 * overflowed ring of 100 gives 105.
	 */
	public long getFrameCountPerCamera(int eventIndex)
	{
		long returnValue = 0;
		EventInfoStruct eventInfoStruct = getEventInfoStruct(eventIndex);
		if(eventInfoStruct == null||eventInfoStruct.isValid() == false)
		{
			return 0;
		}
		long lRingCount = eventInfoStruct.getMaxRingCount();
		long lLastImageCount = eventInfoStruct.getMaxRestCount();		
		long dOverFlow = eventInfoStruct.getRingOverflow();
				
		if(dOverFlow == 0)
		{
			lRingCount = eventInfoStruct.getRingIndex();
		}
		returnValue = lRingCount + lLastImageCount;		
		return returnValue;
	}
	/**
	 * The argument is used as an event index. A positive start time is taken as seconds and scaled
	 * to milliseconds; otherwise the date comes from getDateByFrameIndex for frame 0.
	 */
	public Date getDateByFirstFrameIndex(int frameIndex)
	{
		Date date = null;
		EventInfoStruct eventInfoStruct = getEventInfoStruct(frameIndex);
		if(eventInfoStruct == null||eventInfoStruct.isValid() == false)
		{
			return null;
		}
		long startTime = eventInfoStruct.getStartTime();
		if(startTime > 0)
		{
			date = new Date(startTime * 1000);
		}
		else
		{
			date = getDateByFrameIndex(frameIndex,0);
		}
		return date;
	}
	/**
	 * Only a negative end time falls back to the date of the event's last frame, which is the
	 * frame count minus one, or 0 for an empty event.
	 */
	public Date getDateByLastFrameIndex(int frameIndex)
	{
		Date date = null;
		EventInfoStruct eventInfoStruct = getEventInfoStruct(frameIndex);
		if(eventInfoStruct == null||eventInfoStruct.isValid() == false)
		{
			return null;
		}
		long endTime = eventInfoStruct.getEndTime();
		if(endTime >= 0)
		{
			date = new Date(endTime * 1000);
		}
		else
		{
			long lastFrameIndex = getFrameCountPerCamera(frameIndex);
			if(lastFrameIndex > 0)
			{
				lastFrameIndex = lastFrameIndex - 1;
			}
			else
			{
				lastFrameIndex = 0;
			}
			date = getDateByFrameIndex(frameIndex,lastFrameIndex);
		}
		return date;
	}
	/**
	 * Returns null for a missing partition record, an invalid event record, or a block index
	 * outside 0 to used ring count plus rest count minus one.
	 */
	protected byte[] getCamerasBlockByFrameIndex(long frameIndex,long blockIndex)
	{
		int lEventIndex = (int)frameIndex;
		
		PartitionInfoStruct  partStruct = getPartitionInfoStruct();
		if(partStruct == null)
		{
			return null;
		}
		EventInfoStruct eventInfoStruct = getEventInfoStruct(lEventIndex);
		if(eventInfoStruct == null||eventInfoStruct.isValid() == false)
		{
			return null;
		}		
		long eventStartInfoSector = partStruct.getEventStartInfoSector();
		long lNextEventIndex = partStruct.getNextEventIndex();
		long lRingCount = eventInfoStruct.getMaxRingCount();
		long lLastImageCount = eventInfoStruct.getMaxRestCount();
		long dOverFlow = eventInfoStruct.getRingOverflow();
		long lUsedRingCount = lRingCount;
		long startSector = eventInfoStruct.getStartSector();
		long endSector = eventInfoStruct.getEndSector();
		long lRingIndex = eventInfoStruct.getRingIndex();
		long lBlockSize = partStruct.getBlockSize();	
		if(dOverFlow == 0)
		{
			lUsedRingCount = eventInfoStruct.getRingIndex();
		}		
		if(blockIndex < 0||blockIndex >= lUsedRingCount+lLastImageCount)
		{
			return null;
		}		
        byte[] blockData = null;
        // Offset of the event's first block: its sector distance from the event info start sector
        // times 512, shifted by the partition offset plus the same one as in getEventInfoStruct.
        long dataBlockOffSet = (startSector - eventStartInfoSector)*512L;
        dataBlockOffSet += tPartitionOffSet + 1;
        long blockIndexTemp = 0;
        if(blockIndex<lUsedRingCount)
        {
        	// ring blocks: once the ring has wrapped, the oldest block sits at the ring index
        	if(dOverFlow > 0)
        	{
        		// With ring 100, ring index 40 and requested block 70, the sum 110 wraps to 10.
        		blockIndexTemp =  blockIndex + lRingIndex;
        		if(blockIndexTemp >= lUsedRingCount)
        		{
        			blockIndexTemp -= lUsedRingCount;
        		}
        		blockIndex = blockIndexTemp;
        	}
        	// Without overflow, slots 0 up to the ring index were written in order, so the block
        	// index is used directly.
        	dataBlockOffSet += lBlockSize*blockIndex;
        }
        else
        {
        	// remaining blocks are stored after the full ring area
        	dataBlockOffSet += lBlockSize*(lRingCount+(blockIndex-lUsedRingCount));
        }    	
        
        blockData = getDataBlockBuffer(dataBlockOffSet,lBlockSize);        
		return blockData;
	} 
	public String toString()
	{		
		return "EventPartitionHandler \n[EventCount = "+tEventCount+"]\n";		
	}
	/**
	 * Returns the cached record when the index matches. Otherwise it reads 512 bytes at the
	 * partition offset plus index times 512 plus one; a null or short buffer makes the
	 * EventInfoStruct constructor throw. If either magic mismatches and no scan has run yet, the
	 * read is repeated once at the scanned offset. After that, a mismatching record is cached and
	 * returned, and callers reject it through isValid.
	 */
	private final EventInfoStruct getEventInfoStruct(int eventHDIndex)
	{
		EventInfoStruct eventInfoStruct = null;
		if(tEventInfoIndexObject != null&&tEventInfoIndexObject.getHdIndex() == eventHDIndex)
		{
			eventInfoStruct = tEventInfoIndexObject.getEventInfoStruct();
		}		
		if(eventInfoStruct == null)
		{
			
			long location = tPartitionOffSet+(eventHDIndex*512)+1L;
			byte[] infoStructTemp = getDataBlockBuffer(location,512L);
			eventInfoStruct = new EventInfoStruct(infoStructTemp,tEventType);
			// on a magic mismatch, locate the real partition offset once and retry
			if(eventInfoStruct != null&&(eventInfoStruct.getMagic() != EventInfoStruct.MAGIC||eventInfoStruct.getMagic2() != EventInfoStruct.MAGIC)&&isPartitionOffSetFound == false)
			{
				tPartitionOffSet = findOnPartitionMagicOffSet();
				isPartitionOffSetFound = true;
				return getEventInfoStruct(eventHDIndex);
			}
			tEventInfoIndexObject = new EventInfoIndexObject(eventInfoStruct,eventHDIndex);
		}
		return eventInfoStruct;
	}
	// scans the first partition file for the "MIFI" marker and returns its offset
	private final long findOnPartitionMagicOffSet()
	{
		long returnValue = 0;
		char charOfMagic;
		FileInputStream inputStream = null; 
		Frame frame = Configuration.getFrame();
		if(frame != null)
		{
			frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));	
		}
		File[] partitionFiles = getPartitionDataFiles();
		if(partitionFiles == null || partitionFiles.length == 0 || partitionFiles[0] == null)
		{	
			if(frame != null)
			{
				frame.setCursor(Cursor.getDefaultCursor());	
			}
			return returnValue;
		}	
		try
		{
			inputStream = new FileInputStream(partitionFiles[0]);
			
			// Reads the first partition file one byte at a time, up to about a million bytes.
			// returnValue holds the position of the first byte tested in each round, so a match at
			// bytes 100 to 103 returns 100. End of file yields -1, whose char cast never matches,
			// so without a match the scan reaches the cap.
			long countOfTry = 0;
			while(inputStream != null&&countOfTry < 1000000)
			{
				charOfMagic = (char)inputStream.read();				
				returnValue = countOfTry;
				countOfTry++;
				if(charOfMagic == 'M')
				{
					charOfMagic = (char)inputStream.read();
					countOfTry++;
					if(charOfMagic == 'I')
					{
						charOfMagic = (char)inputStream.read();
						countOfTry++;
						if(charOfMagic == 'F')
						{
							charOfMagic = (char)inputStream.read();
							countOfTry++;
							if(charOfMagic == 'I')
							{
								break;
							}
						}
					}
				}							
			}
			inputStream.close();			
		}
		catch(IOException ioException)
		{
			debug(ioException);
			if(inputStream != null)
			{
				try
				{
					inputStream.close();
				}
				catch(IOException closeException)
				{
					debug(closeException);
				}
			}
		}
		if(frame != null)
		{
			frame.setCursor(Cursor.getDefaultCursor());	
		}		
		return returnValue;
	}
	private final void debug(Object obj)
	{
		Debug.debug(safe.fat32.EventPartitionHandler.class, obj);
	}
	
	private final void clearFields()
    {
        tEventCount = 0L;
        tAcceptedEventCount = 0L;
        tEventType = 0L;
        tPartitionOffSet = 0L;
        isPartitionOffSetFound = false;
        tEventInfoIndexObject = null;
    }
	/**
	 * The superclass receives the arguments before the check runs; a null record, or any partition
	 * type other than 2, then throws.
	 */
	public EventPartitionHandler(File file,PartitionInfoStruct struct)
        throws RuntimeException
    {
		super(file,struct);
		clearFields();
		if(struct == null  || struct.getPartitionType()!= 2)
		{
			throw new RuntimeException("struct == null  || struct.getPartitionType()!= PartitionInfoStruct.LTR_PAR_TYPE_EVENT");
		}
		isPartitionOffSetFound = false;		
		tEventCount = struct.getEventCount();
		tEventType = struct.getEventType();
    }
	/**
	 * Pairs a parsed record with the on-disk index it came from; getEventInfoStruct replaces it on
	 * each cache miss.
	 */
	class EventInfoIndexObject
	{
		
		EventInfoStruct struct;
        int eventHdIndex;
        public EventInfoIndexObject(EventInfoStruct struct,int index)
        {
            clearFields();
        	this.struct = struct;
            eventHdIndex = index;
        }
        public int getHdIndex()
        {
            return eventHdIndex;
        }
        public EventInfoStruct getEventInfoStruct()
        {
            return struct;
        }
        private final void clearFields()
        {
            struct = null;
            eventHdIndex = 0;
        }		
	}	
}
