/*
 * A download fragment of FAT32 recordings. It shares the partition, camera and track list of the
 * record data it is built from, and marks a span from a first frame (track index, frame index) to
 * a last frame, with start and end dates and a name. getFrameCount walks the shared track list to
 * count the frames in that span. getExpectedSize and getExpectedCopyTime scale that count by
 * per-frame values set through their setters. Source name, IP and MAC address come from the FAT32
 * partition, with "<unknown>" when there is none, and no database entry is kept.
 */
package safe.fat32;

import safe.common.Partition;
import safe.database.DatabaseEntry;
import safe.download.FragmentInterface;
import safe.images.ImageUtilities;

public class Fat32Fragment extends Fat32RecordData implements FragmentInterface
{
	final static private javax.swing.ImageIcon tFat32ImageIcon = new javax.swing.ImageIcon(ImageUtilities.getImage("ConvisionHD.gif"));

	private java.util.Date tStartDate = null;
	private java.util.Date tEndDate = null;
	private String tFragmentName = null;
	private boolean tDownloadEnabledFlag = true;
	/**
	 * -1 marks an unset index, and getFrameCount returns -1 while any of the four is unset.
	 */
	private int tTrackIndexOfFirstFrame = -1;
	private long tFrameIndexOfFirstFrame = -1;
	private int tTrackIndexOfLastFrame = -1;
	private long tFrameIndexOfLastFrame = -1;
	/**
	 * For the size, -1 means unknown; the copy time treats any value of 0 or below as unknown.
	 */
	private long tExpectedOneFrameSize = -1;
	private long tExpectedOneFrameCopyTime = 0;

	// Implementierung von FragmentInterface
	public String getEntryId()
	{
		return null;
	}

	public boolean setDatabaseEntry(DatabaseEntry databaseEntry)
	{
		return false;
	}

	public DatabaseEntry getDatabaseEntry()
	{
		return null;
	}

	public Partition getPartition()
	{
		Partition partition = null;
		var fat32Partition = getFat32Partition();
		if (fat32Partition != null)
		{
			// A new Partition is built on each call from the partition index, narrowed to int, and
			// the partition's cameras; without a FAT32 partition the result is null.
			var partitionIndex = (int) (fat32Partition.getPartitionIndex());
			var partitionCameras = fat32Partition.getCameras();
			partition = new Partition(partitionIndex, partitionCameras);
		}
		return partition;
	}

	public void setDownloadEnabled(boolean downloadEnabledFlag)
	{
		tDownloadEnabledFlag = downloadEnabledFlag;
	}

	public boolean getDownloadEnabled()
	{
		return tDownloadEnabledFlag;
	}

	public String getSourceName()
	{
		var sourceString = "<unknown>";
		var fat32Partition = getFat32Partition();
		if (fat32Partition != null) sourceString = fat32Partition.getSourceName();
		// The MAC address is always appended, so with no partition the result is "<unknown>
		// (<unknown>)".
		sourceString += (" (" + getMacAddress() + ')');
		return sourceString;
	}

	public String getIpAddress()
	{
		var ipAddressString = "<unknown>";
		var fat32Partition = getFat32Partition();
		if (fat32Partition != null) ipAddressString = fat32Partition.getIpAddress();
		return ipAddressString;
	}

	public String getMacAddress()
	{
		var macAddressString = "<unknown>";
		var fat32Partition = getFat32Partition();
		if (fat32Partition != null) macAddressString = fat32Partition.getMacAddress();
		return macAddressString;
	}

	public javax.swing.ImageIcon getSourceIcon()
	{
		return tFat32ImageIcon;
	}

	public java.util.Date getStartDate()
	{
		return tStartDate;
	}

	public boolean isStartDateDaylightSavingTime()
	{
		return false;
	}

	public int getTrackIndexOfFirstFrame()
	{
		return tTrackIndexOfFirstFrame;
	}

	public long getFrameIndexOfFirstFrame()
	{
		return tFrameIndexOfFirstFrame;
	}

	public java.util.Date getEndDate()
	{
		return tEndDate;
	}

	public boolean isEndDateDaylightSavingTime()
	{
		return false;
	}

	public int getTrackIndexOfLastFrame()
	{
		return tTrackIndexOfLastFrame;
	}

	public long getFrameIndexOfLastFrame()
	{
		return tFrameIndexOfLastFrame;
	}

	public String getFragmentName()
	{
		return tFragmentName;
	}

	public void setFragmentName(String aFragmentName)
	{
		tFragmentName = aFragmentName;
	}

	public void setExpectedOneFrameSize(long expectedOneFrameSize)
	{
		tExpectedOneFrameSize = expectedOneFrameSize;
	}

	public long getExpectedSize()
	{
		long expectedFragmentSize = -1;
		var availableFrameCount = getFrameCount();
		if (availableFrameCount != -1 && tExpectedOneFrameSize != -1)
		{
			// For example, 70 frames at 200000 per frame give 14000000; the unit follows whatever
			// was passed to setExpectedOneFrameSize.
			expectedFragmentSize = availableFrameCount * tExpectedOneFrameSize;
		}
		return expectedFragmentSize;
	}

	public long getFrameCount()
	{
		long fragmentFrameCount = 0;
		if (tTrackIndexOfFirstFrame != -1 && tFrameIndexOfFirstFrame != -1 && tTrackIndexOfLastFrame != -1 && tFrameIndexOfLastFrame != -1)
		{
			var partitionTracks = super.getTracks();
			// Within one track the span is inclusive: for example, frames 10 to 19 count as 10
			// frames.
			if (tTrackIndexOfFirstFrame == tTrackIndexOfLastFrame)
			{
				fragmentFrameCount += (tFrameIndexOfLastFrame - tFrameIndexOfFirstFrame + 1);
			}
			else
			{
				// Across tracks, the count adds the rest of the first track, each whole track in
				// between, and frames 0 through the last index of the last track. For example,
				// with image counts 100, 50 and 80, first frame 90 in track 0 and last frame 9 in
				// track 2, the count is 10 + 50 + 10 = 70.
				if (tTrackIndexOfFirstFrame < partitionTracks.length && partitionTracks[tTrackIndexOfFirstFrame] != null)
				{
					fragmentFrameCount += (partitionTracks[tTrackIndexOfFirstFrame].getImageCount() - tFrameIndexOfFirstFrame);
				}
				for (int i = tTrackIndexOfFirstFrame + 1; partitionTracks != null && i < partitionTracks.length && i < tTrackIndexOfLastFrame; i++)
				{
					if (partitionTracks[i] != null)
					{
						fragmentFrameCount += partitionTracks[i].getImageCount();
					}
				}
				// The last track's image count is not read; only the last frame index plus one is
				// counted.
				fragmentFrameCount += tFrameIndexOfLastFrame;
				++fragmentFrameCount;
			}
		}
		else
		{
			fragmentFrameCount = -1;
		}
		return fragmentFrameCount;
	}

	public void setExpectedOneFrameCopyTime(long expectedOneFrameCopyTime)
	{
		tExpectedOneFrameCopyTime = expectedOneFrameCopyTime;
	}

	public long getExpectedCopyTime()
	{
		long expectedFrameCopyTime = -1;
		var availableFrameCount = getFrameCount();
		if (availableFrameCount != -1 && tExpectedOneFrameCopyTime > 0)
		{
			// The copy time is doubled: for example, 70 frames at 30 per frame give 4200.
			expectedFrameCopyTime = 2 * availableFrameCount * tExpectedOneFrameCopyTime;
		}
		return expectedFrameCopyTime;
	}

	private final void initFields()
	{
		tStartDate = null;
		tEndDate = null;
		tFragmentName = null;
		tDownloadEnabledFlag = true;
		tTrackIndexOfFirstFrame = -1;
		tFrameIndexOfFirstFrame = -1;
		tTrackIndexOfLastFrame = -1;
		tFrameIndexOfLastFrame = -1;
		tExpectedOneFrameSize = -1;
		tExpectedOneFrameCopyTime = 0;
	}

	public Fat32Fragment(Fat32RecordData fat32RecordData, java.util.Date aStartDate, int aTrackIndexOfFirstFrame, long aFrameIndexOfFirstFrame, java.util.Date anEndDate,
						 int aTrackIndexOfLastFrame, long aFrameIndexOfLastFrame, boolean downloadEnabled)
	{
		// The fragment name is derived from the start date.
		this(fat32RecordData, aStartDate, aTrackIndexOfFirstFrame, aFrameIndexOfFirstFrame, anEndDate, aTrackIndexOfLastFrame, aFrameIndexOfLastFrame, safe.download.FragmentName.getFragmentName(aStartDate), downloadEnabled);
	}

	public Fat32Fragment(Fat32RecordData fat32RecordData, java.util.Date aStartDate, int aTrackIndexOfFirstFrame, long aFrameIndexOfFirstFrame, java.util.Date anEndDate,
						 int aTrackIndexOfLastFrame, long aFrameIndexOfLastFrame, String aFragmentName, boolean downloadEnabled)
	{
		// The parent is built from the given record data's partition, camera and tracks, so the
		// frame count reads those same tracks.
		super(fat32RecordData.getFat32Partition(), fat32RecordData.getCamera(), fat32RecordData.getTracks());
		initFields();
		tStartDate = aStartDate;
		// Negative indices are ignored and stay -1, which makes getFrameCount return -1.
		if (aTrackIndexOfFirstFrame >= 0) tTrackIndexOfFirstFrame = aTrackIndexOfFirstFrame;
		if (aFrameIndexOfFirstFrame >= 0) tFrameIndexOfFirstFrame = aFrameIndexOfFirstFrame;
		tEndDate = anEndDate;
		if (aTrackIndexOfLastFrame >= 0) tTrackIndexOfLastFrame = aTrackIndexOfLastFrame;
		if (aFrameIndexOfLastFrame >= 0) tFrameIndexOfLastFrame = aFrameIndexOfLastFrame;
		tFragmentName = aFragmentName;
		tDownloadEnabledFlag = downloadEnabled;
	}
}
