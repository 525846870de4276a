package safe.fat32;

import java.io.File;
import java.util.Date;

import safe.common.Camera;
import safe.common.Configuration;
import safe.common.Debug;
import safe.common.Language;
import safe.gui.SelectEventRangeDialog;
import safe.ti.TimedImage;

//==================================================================================================
public class Fat32Partition
{
	/**
	 * Partitions with more events than this make init() ask the user for a sub-range of at most
	 * this many events.
	 */
	public static final int EVENT_RANGE           = 10000; // max number of events accepted at once; larger partitions ask for a range

//-variables---------------------------------------------------------------------------------------

	private File tRootFile;
	private int[] tAcceptedEventRange;
	private PartitionInfoStruct tPartitionInfo;
	private PartitionHandler tPartitionHandler;
	private String tIpAddress;
	private String tMacAddress;

//==================================================================================================
/**
 * Initializes this partition.
 */
	public boolean init()
	{
		// Both are set only by the constructor, so without them the partition cannot be opened at
		// all.
		if (tPartitionInfo == null  ||  tRootFile == null)
			return false;

		int nEventCount = tPartitionInfo.getEventCount();
		// The range stays null when the event count fits within EVENT_RANGE.
		// getAcceptedEventRange() then returns null, meaning no range was chosen.
		tAcceptedEventRange = null;

		if (nEventCount > EVENT_RANGE)
		{
			SelectEventRangeDialog dialog = new SelectEventRangeDialog(Configuration.getFrame(), nEventCount, EVENT_RANGE);
			dialog.show();
			// The range is read before the cancel check, so a canceled dialog still leaves
			// whatever range it reports in the field.
			tAcceptedEventRange = dialog.getAcceptedEventIndexRange();

			if (dialog.isCanceled())
				return false;
		}

		// Types 0 and 1 are read as track partitions and type 2 as an event partition. Any other
		// type leaves the handler null, and init() returns false.
		if (tPartitionInfo.getPartitionType() == 0L || tPartitionInfo.getPartitionType() == 1L)
			tPartitionHandler = new LtrPartitionHandler(tRootFile, tPartitionInfo);

		if (tPartitionInfo.getPartitionType() == 2)
			tPartitionHandler = new EventPartitionHandler(tRootFile, tPartitionInfo);

		tIpAddress = "<unknown>";

		// The address scans read frames through the handler, so they must run after it is created
		// and only when it exists.
		if (tPartitionHandler != null)
		{
			tIpAddress = tryReceiveIpAddress();
			tMacAddress = tryReceiveMacAddress();
		}

		boolean blStateLocal = !(tPartitionHandler == null);
		return blStateLocal;
	}

//==================================================================================================
/**
 * Returns true if this partition is valid, false otherwise.
 */
	public boolean isValid()
	{
		boolean blStateLocal = false;

		if (tPartitionInfo != null)
			blStateLocal = tPartitionInfo.isValid();

		return blStateLocal;
	}

//==================================================================================================
/**
 */
	public int getHdEventIndexByEventIndex(int p_nEventIndex)
	{
		//0 is returned when there is no partition handler
		int nHdEventIndexLocal = 0;

		// Without a handler every event maps to 0.
		if (tPartitionHandler != null)
			nHdEventIndexLocal = tPartitionHandler.getHdEventIndexByEventIndex(p_nEventIndex);

		return nHdEventIndexLocal;
	}

//==================================================================================================
/**
 * Returns a string identifying source root path of this partition.
 */
	public String getSourceName()
	{
		return (tRootFile == null) ? "<unknown>" : tRootFile.getAbsolutePath();
	}
//==================================================================================================
/**
 * Gets IP address from partition
 */
	public String getIpAddress()
	{
		return tIpAddress;
	}
//==================================================================================================
/**
 * Gets MAC address from partition
 */
	public String getMacAddress()
	{
		return tMacAddress;
	}
//==================================================================================================
/**
 * Returns an index of this partition in source.
 */
	public long getPartitionIndex()
	{
		return (tPartitionInfo == null) ? 0 : tPartitionInfo.getPartitionIndex();
	}

//==================================================================================================
/**
 * Return a array of indexes of active cameras. If no cameras, or cameras informations
 * dont exists then this method returns null.
 */
	public int[] getIndexesOfCameras()
	{
		return (tPartitionHandler == null)  ?  null  :  tPartitionHandler.getIndexesOfCameras();
	}

//==================================================================================================
/**
 * Returns cameras for this event on this partition.
 */
	public Camera[] getCameras()
	{
		Camera[] aCamerasLocal = null;
		int[] anIndexesOfCameras = getIndexesOfCameras();

		if (anIndexesOfCameras != null)
		{
			//for safe depended file system camera is provided by convention
			aCamerasLocal = new Camera[anIndexesOfCameras.length];

			for (int nInd = 0; nInd < aCamerasLocal.length; nInd++)
			{
				// Camera numbers are one-based, so index 0 becomes camera 1 and index 3 becomes
				// camera 4.
				aCamerasLocal[nInd] = new Camera(anIndexesOfCameras[nInd] + 1);
			}
		}

		return aCamerasLocal;
	}

//==================================================================================================
/*
 * Returns number of events or tracks on in this partition.
 */
	public long getEventCount()
	{
		int nEventCount = 0;

		if (tPartitionHandler != null)
			nEventCount = tPartitionHandler.getEventCount();

		return nEventCount;
	}

//==================================================================================================
/**
 * Returns number of accepted events on in this partition according to selected range.
 */
	public int getAcceptedEventCount()
	{
		int nEventCount = 0;

		if (tPartitionHandler != null)
			nEventCount = tPartitionHandler.getAcceptedEventCount();

		return nEventCount;
	}

//==================================================================================================
/**
 * Returns range of accepted events on in this partition according to selected range.
 */
	public int[] getAcceptedEventRange()
	{
		return tAcceptedEventRange;
	}

//==================================================================================================
/**
 * Returns a number of frames on a video record for a specified event.
 * Indexation begins from 0.
 */
	public long getFrameCount(int p_nEventIndex)
	{
		return (tPartitionHandler == null)  ?  0  :  tPartitionHandler.getFrameCountPerCamera(p_nEventIndex);
	}

//==================================================================================================
/**
 * Returns localized Date when index of frame is equals p_lFrameIndex
 * Indexation begins from 0.
 */
	public Date getDateByFrameIndex(int p_nEventIndex, long p_lFrameIndex)
	{
		return (tPartitionHandler == null)  ?  null  :  tPartitionHandler.getDateByFrameIndex(p_nEventIndex,p_lFrameIndex);
	}

//==================================================================================================
/**
 * Returns localized index of video frame by Date
 * Indexation begins from 0.
 */
	public long getFrameIndexByDate(long p_lEventIndex, Date p_dDate)
	{
		// A null date or an event index outside [0, event count) gives 0 rather than an error.
		if (p_dDate == null  ||  p_lEventIndex < 0  ||  p_lEventIndex >= getEventCount())
			return 0;

		long nFrameCount = getFrameCount((int) p_lEventIndex);
		long nIndexMin = 0;
		long nIndexMax = nFrameCount - 1;
		long nIndexMedium = 0;

		// Binary search that assumes frame dates ascend with the frame index. An exact match
		// returns at once. Otherwise the loop ends with max just below min, and max is the last
		// frame dated before the target. For example, with frames at 0, 10, 20 and 30 s and a
		// target of 25 s, the probes are 1, 2, 3, and the result is frame 2. The do-while probes
		// frame (0 + -1) / 2 = 0 once even when the frame count is 0.
		do
		{
			nIndexMedium = (nIndexMin + nIndexMax) / 2;
			Date dDateMedium = getDateByFrameIndex((int) p_lEventIndex, nIndexMedium);

			// A frame with no readable date stops the search with 0.
			if (dDateMedium == null)
				return 0;

			if (p_dDate.before(dDateMedium))
				nIndexMax = nIndexMedium - 1;
			else if (p_dDate.after(dDateMedium))
				nIndexMin = nIndexMedium + 1;
			else
				return nIndexMedium;
		}
		while (nIndexMin <= nIndexMax);

		// A target earlier than the first frame leaves max at -1, which is clamped to 0. A target
		// later than the last frame leaves max at count - 1.
		nIndexMedium = nIndexMax;

		if (nIndexMedium < 0)
			nIndexMedium = 0;

		if (nIndexMedium >= nFrameCount)
			nIndexMedium = nFrameCount - 1;

		return nIndexMedium;
	}

//==================================================================================================
/**
 * Returns localized Date when index of first frame equals 0
 * Indexation begins from 0.
 */
	public Date getDateByFirstFrameIndex(int p_nEventIndex)
	{
		return (tPartitionHandler == null)  ?  null  :  tPartitionHandler.getDateByFirstFrameIndex(p_nEventIndex);
	}

//==================================================================================================
/**
 * Returns localized Date when index of first frame equals max on current track
 * Indexation begins from 0.
 */
	public Date getDateByLastFrameIndex(int p_nEventIndex)
	{
		return (tPartitionHandler == null)  ?  null  :  tPartitionHandler.getDateByLastFrameIndex(p_nEventIndex);
	}

//==================================================================================================
/**
 * Returns a byte array representing a single video frame.
 * @param p_nHdEventIndex    the index of event in the carected interval
 * @param p_lFrameIndex      the index of the requested frame
 * @param p_nCameraIndex     the index of the requested camera
 * @param p_nImageType       the type of image (tumbnail or full quality) or or subtype (tumbnail high or low quality)
 */
	public byte[] getFrame(long p_nHdEventIndex, long p_lFrameIndex, int p_nCameraIndex, int p_nImageType)
	{
		return (tPartitionHandler == null)  ?  null  :  tPartitionHandler.getFrameByIndex(p_nHdEventIndex, p_lFrameIndex, p_nCameraIndex, p_nImageType);
	}

//==================================================================================================
/**
 * Returns a TimedImage representing a single video frame.
 * @param p_nHdEventIndex    the index of event in the carected interval
 * @param p_lFrameIndex      the index of the requested frame
 * @param p_nCameraIndex     the index of the requested camera
 * @param p_nImageType       the type of image (tumbnail or full quality) or or subtype (tumbnail high or low quality)
 */
	public TimedImage getTimedImage(long p_nHdEventIndex, long p_lFrameIndex, int p_nCameraIndex, int p_nImageType)
	{
		byte[] aTemp = getFrame(p_nHdEventIndex, p_lFrameIndex, p_nCameraIndex, p_nImageType);
		// The timestamp is taken from the same bytes returned for the frame.
		return new TimedImage(aTemp, Fat32Utilities.getDateFromImageByteArray(aTemp));
	}

//==================================================================================================
/*
 * Returns the frame delay of the video.
 */
	public int getFrameDelay()
	{
		int delay = 0;
		if (tPartitionHandler != null)
		{
			delay = tPartitionHandler.getFrameDelay();
		}
		return delay;
	}

//==================================================================================================
/*
 * Returns the type of the best quality ( the highest resolution ) of video
 */
	public int getBestQualityImageType()
	{
		int nImageType = 0;
		if (tPartitionHandler != null)
		{
			nImageType = tPartitionHandler.getBestQualityImageType();
		}
		return nImageType;
	}

//==================================================================================================
/**
 * Provides a string representation of this partition.
 */
	public String toString()
	{
		if (tPartitionInfo == null)
			return super.toString();
		// The index is shown one-based, so partition index 0 is displayed as 1.
		return (Language.localize("cs_p_1") + (tPartitionInfo.getPartitionIndex()+1));
	}

//==================================================================================================
	protected String tryReceiveIpAddress()
	{
		String s_ipAddress = "<unknown>";
		// Only the first 10 events, their first 10 frames and each camera are scanned, so the cost
		// is bounded at 1000 frame reads.
		long nTrackCount = getEventCount();
		int[] anCameraList = getIndexesOfCameras();
		//check only 10 first events or less then 10
		for (int nTrackInd = 0; nTrackInd < nTrackCount && nTrackInd < 10; nTrackInd++)
		{
			// Frame counts and frames are both addressed by the hard disk slot.
			int nHdIndex = tPartitionHandler.getHdEventIndexByEventIndex(nTrackInd);
			long nFrameCount = getFrameCount(nHdIndex);
			int nQualityLocal = getBestQualityImageType();
			//check only 10 first frames in the event or less then 10
			for (int nFrameInd = 0; nFrameInd < 10 && nFrameInd < nFrameCount; nFrameInd++)
			{
				for (int nCamInd = 0; anCameraList != null && nCamInd < anCameraList.length; nCamInd++)
				{
					// This calls the handler directly, so the method needs a non-null handler, as
					// init() guarantees. The camera argument is the value stored in the camera
					// list.
					byte[] imageBuffer = getFrame(nHdIndex, nFrameInd, anCameraList[nCamInd], nQualityLocal);
					if (imageBuffer != null)
					{
						String sFound = Fat32Utilities.getIpAddressFromImageByteArray(imageBuffer);
						if (sFound != null)
						{
							// the first frame that carries it is taken
							return sFound;
						}
					}
				}
			}
		}
		return s_ipAddress;
	}
//==================================================================================================
	protected String tryReceiveMacAddress()
	{
		String s_macAddress = "<unknown>";
		long nTrackCount = getEventCount();
		int[] anCameraList = getIndexesOfCameras();
		//check only 10 first events or less then 10
		for (int nTrackInd = 0; nTrackInd < nTrackCount && nTrackInd < 10; nTrackInd++)
		{
			// Frame counts and frames are both addressed by the hard disk slot.
			int nHdIndex = tPartitionHandler.getHdEventIndexByEventIndex(nTrackInd);
			long nFrameCount = getFrameCount(nHdIndex);
			int nQualityLocal = getBestQualityImageType();
			//check only 10 first frames in the event or less then 10
			for (int nFrameInd = 0; nFrameInd < 10 && nFrameInd < nFrameCount; nFrameInd++)
			{
				for (int nCamInd = 0; anCameraList != null && nCamInd < anCameraList.length; nCamInd++)
				{
					// Same scan and handler precondition as tryReceiveIpAddress(). The camera
					// argument is the value stored in the list.
					byte[] imageBuffer = getFrame(nHdIndex, nFrameInd, anCameraList[nCamInd], nQualityLocal);
					if (imageBuffer != null)
					{
						String sFound = Fat32Utilities.getMacAddressFromImageByteArray(imageBuffer);
						if (sFound != null)
						{
							// the first frame that carries it is taken
							return sFound;
						}
					}
				}
			}
		}
		return s_macAddress;
	}

//==================================================================================================
	private static final void debug(Object p_oMessage)
	{
		Debug.debug(Fat32Partition.class, p_oMessage);
	}

//--------------------------------------------------------------------------------------------------

	private void initFields()
	{
		this.tRootFile   = null;
		this.tAcceptedEventRange = null;
		this.tPartitionInfo = null;
		this.tPartitionHandler = null;
		// This is the placeholder the address getters return until init() reads real values.
		this.tIpAddress  = "<unknown>";
		this.tMacAddress  = "<unknown>";
	}

//==================================================================================================
/**
 * Constructor.
 * @param p_oRootFile      the root File object for the partition
 * @param p_tPartitionInfo the PartitionInfoStruct object with common informations stored in the root
 *                         file
 */
	public Fat32Partition(File p_oRootFile, PartitionInfoStruct p_tPartitionInfo)
	{
		initFields();
		tRootFile         = p_oRootFile;
		// The partition cannot be used until init() succeeds. Before that, every handler-based
		// getter returns 0 or null.
		tPartitionInfo    = p_tPartitionInfo;
}

//end////////////////////////////////////////////////////////////////////////////////////////////////
}
