/*
 * Adapts the generic hard-disk controller to a device whose partitions and cameras come from two
 * injected values: an array of available disks and a fragment-index object. The partition count
 * and camera list are read from these values. Every HTTP command builder returns the empty
 * NO_ENABLED_FOR_THIS_DEVICE string, so this controller produces no playback commands. Both values
 * start null in the constructor and stay null until their setters are called.
 */
package safe.devices;

import safe.common.Debug;
import safe.common.INIFile;
import safe.trimedia.TrimediaFragmentIndexData;

//====================================================================================================================
//====================================================================================================================
//                                                             TrimediaHdController
//====================================================================================================================
//====================================================================================================================

public
class TrimediaHdController 
extends HdController
{
	/**
	 * Empty string returned by every HTTP command builder below, marking the operation as
	 * unavailable for this device.
	 */
	public static final String NO_ENABLED_FOR_THIS_DEVICE	= "";
	public static final String SUPPORTED_VERSION 			= "Trimedia 1.0";

	private static final void debug( final Object aMessage )
	{
		Debug.debug( TrimediaHdController.class, aMessage );
	}

	public void setMainInfoFile( INIFile aFile ) throws IllegalArgumentException
	{
	}

	public static String getFtpPathOfPartitionInfoFile( int aPartitionNumber )
	{
		return "";
	}

	public void setPartitionInfoFile( INIFile aDataFile ) throws IllegalArgumentException
	{
	}

	public int getPartitionCount()
	{
		// Falls back to one partition while no disk array is set. Once an array is set, the count
		// is its length, so an empty array yields zero.
		int retVal = 1;
		
		if ( tAvalableHd != null )
		{
			retVal = tAvalableHd.length;
		}
		
		return retVal;
	}

	public int[] getCameras( int aPartition )
	{
		// The partition argument is ignored: every partition gets the same camera list from the
		// fragment-index data, and an empty array is returned until that data is set.
		if ( tTrimediaFragmentIndexData != null )
		{
			return tTrimediaFragmentIndexData.getCameras();
		}
		else
		{
			return new int[0];
		}
	}

	public String getCameraName( int aCamera )
	{
		// Builds the label by appending the number to a fixed prefix with no lookup, e.g. 3 gives
		// "Camera3".
		return new StringBuffer( "Camera" ).append( aCamera ).toString();
	}

	public boolean isVersionSupported( String aVersion )
	{
		// Exact, case-sensitive match against SUPPORTED_VERSION; a null argument yields false.
		return SUPPORTED_VERSION.equals( aVersion );
	}

	public String getRewindHttpCommand( int aPartition, int aCamera, Track aTrack )
	{
		return NO_ENABLED_FOR_THIS_DEVICE;
	}

	public String getForwardHttpCommand( int aPartition, int aCamera, Track aTrack )
	{
		return NO_ENABLED_FOR_THIS_DEVICE;
	}

	public String getNextFrameHttpCommand( int aPartition, int aCamera, Track aTrack )
	{
		return NO_ENABLED_FOR_THIS_DEVICE;
	}

	public String getPreviosFrameHttpCommand( int aPartition, int aCamera, Track aTrack )
	{
		return NO_ENABLED_FOR_THIS_DEVICE;
	}

	public String getFrameByIndexHttpCommand( int aPartition, int aCamera, Track aTrack, long aFrameIndex )
	{
		return NO_ENABLED_FOR_THIS_DEVICE;
	}

	public String getVideoStreamHttpCommand( int aPartition, int aCamera, Track aTrack, long aStartDateTimeInMs, long aEndDateTimeInMs )
	{
		return NO_ENABLED_FOR_THIS_DEVICE;
	}

	public String getVideoStreamHttpCommand( int aPartition, int aCamera, Track aTrack, int aFrameStep, long aStartFrame, int aFrameCount )
	{
		return NO_ENABLED_FOR_THIS_DEVICE;
	}

	public String getVideoStreamHttpCommand( int aPartition, int aCamera, Track aTrack, int aFrameStep, int aFrameCount )
	{
		return NO_ENABLED_FOR_THIS_DEVICE;
	}

	public String getStopVideoStreamHttpCommand( int aPartition, int aCamera, Track aTrack )
	{
		return NO_ENABLED_FOR_THIS_DEVICE;
	}

	public String getFrameIndexByTimeHttpCommand( int aPartition, int aCamera, Track aTrack, long aTimeInMs )
	{
		return NO_ENABLED_FOR_THIS_DEVICE;
	}

	public String getTimeByFrameIndexHttpCommand( int aPartition, int aCamera, Track aTrack, long aFrameIndex )
	{
		return NO_ENABLED_FOR_THIS_DEVICE;
	}

	public String getTimeByFrameIndexHttpCommand( int aPartition, int aCamera, int aFrameStep, long aStartFrame, long aFrameCount, int aFirstTrackIndex, long aFrameIndex )
	{
		return NO_ENABLED_FOR_THIS_DEVICE;
	}

	// Trimedia only
	private TrimediaFragmentIndexData tTrimediaFragmentIndexData;
	private int[] tAvalableHd;

	public void setTrimediaFragmentIndexData( TrimediaFragmentIndexData aTrimediaFtpData ) throws IllegalArgumentException
	{
		tTrimediaFragmentIndexData = aTrimediaFtpData;
	}

	public TrimediaFragmentIndexData getTrimediaFragmentIndexData()
	{
		return tTrimediaFragmentIndexData;
	}

	public void setTrimediaAvailbleHd( int[] aAvalableHd )
	{
		// Stores the caller's array itself, so later changes the caller makes to it also change
		// what getPartitionCount reports.
		tAvalableHd = aAvalableHd;
	}
	
	public int[] getTrimediaAvailbleHd()
	{
		return tAvalableHd;
	}

	private final void initFields()
	{
		// Resets both Trimedia fields to null, the state in which getPartitionCount reports 1 and
		// getCameras returns an empty array.
		tTrimediaFragmentIndexData = null;
		tAvalableHd = null;
	}

	public TrimediaHdController()
	{
		initFields();
	}
}
