/*
 * Runs as a progress-dialog task that builds one Track per event of a FAT32 partition, optionally
 * limited to an accepted event range. The constructor stores the partition, and
 * observedThreadFunction reads every value from it. That method pulls per-event frame counts,
 * first and last frame dates, quality and frame delay, then returns the list of tracks it built.
 */
package safe.fat32;

import java.util.ArrayList;
import java.util.Date;

import safe.common.Debug;
import safe.devices.Track;
import safe.gui.ProcessWithProgressDialog;

public class Fat32PartitionDataParser extends ProcessWithProgressDialog
{
	private Fat32Partition tPartition = null;

 	/**
	 *
	 * Method observedThreadFunction.
	 * @return Object
	 */
 	public Object observedThreadFunction()
	{
		ArrayList    lArrayList = new ArrayList ();

		{
			setProgressState(0);

			if(tPartition == null)
			{
				// With no partition the result is null rather than an empty list.
				return null;
			}

			long lEventCount     = tPartition.getEventCount(); 
			int[] lAcceptedRange = tPartition.getAcceptedEventRange(); 

			int k = 0;

			for(int i = 0; i < lEventCount; i++)
			{  
				// A null range accepts every event; otherwise both bounds are inclusive, so a
				// range of {3,5} keeps events 3, 4 and 5.
				if( lAcceptedRange != null &&
					(i < lAcceptedRange[0] || i > lAcceptedRange[1]) )
				{
					continue;
				}

				int     lType    = 2;
				int     lEvent   = i;
				int     lHdEvent = tPartition.getHdEventIndexByEventIndex(lEvent);
				long    lCount   = tPartition.getFrameCount(lHdEvent);
				Date    lSDate   = tPartition.getDateByFirstFrameIndex(lHdEvent); 
				Date    lEDate   = tPartition.getDateByLastFrameIndex (lHdEvent);
 				int     lQuality = tPartition.getBestQualityImageType(); 
				int     lSize    = tPartition.getFrameDelay(); 
				
				k++;
			
				// A failure only drops that one track.
				try
				{
					Track lTrack = new Track(lType, lEvent, lHdEvent, lSDate, lEDate, lCount, lQuality, lSize);

					lArrayList.add(lTrack);
				}
				catch(Exception ex)
				{
					debug(ex);
				}

				// Skipped events report no progress, so with 4 events and range {0,1} the dialog
				// shows 25, 50, then jumps to the final 100.
				setProgressState((int)(((i+1)*100)/lEventCount));
	
			}
		
			setProgressState(100);
			return lArrayList;
		}
	}

	private static void debug(Object lObject)
	{
		Debug.debug(Fat32PartitionDataParser.class, lObject);
	}

	private void initFields()
	{
		tPartition = null;
	}


	/**
	 *
	 * Method Fat32PartitionDataParser.
	 * @param  lPartition Fat32Partition
	 */
 	public Fat32PartitionDataParser(Fat32Partition lPartition)
	{
		initFields();

		tPartition = lPartition;
	}
}
