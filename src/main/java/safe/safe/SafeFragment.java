package safe.safe;

import java.util.Date;

import javax.swing.ImageIcon;

import safe.database.DeviceDatabaseEntry;
import safe.devices.Track;
import safe.download.FragmentInterface;
import safe.download.FragmentName;

/**
 * A fragment is a span of frames inside the tracks of its record data. It runs from a first frame
 * (track index, frame index) to a last frame (track index, frame index). Every index and the
 * expected frame size use -1 to mean unknown.
 */
public class SafeFragment extends RecordData implements FragmentInterface {

	private Date    tStartDate;
	private Date    tEndDate;
	private String  tFragmentName;
	private boolean tDownloadEnabledFlag;
	  
	private int     tTrackIndexOfFirstFrame;
	private long    tFrameIndexOfFirstFrame;
	private int     tTrackIndexOfLastFrame;
	private long    tFrameIndexOfLastFrame;
	
	private long    tExpectedOneFrameSize;

/**
 * get method <code>getEntryId</code>. <br>
 * <br>
 * this method returns the entry id of the
 *		database entry of this fragment. If this fragment has not
 *		a database entry object or its entry id is invalid it
 *		returns null.<br>
 *<br>
 * @return the entry id
 */
public String getEntryId () {
	// Returns null when there is no database entry. The entry is fetched twice, once for the test
	// and once for the value.
	return ((getDatabaseEntry() == null) ? null : getDatabaseEntry ().getEntryId ());
	}

/**
 * set method <code>setDownloadEnabled</code>. <br>
 * <br>
 * this method enables or disables this fragment
 *		for a download action.<br>
 *<br>
 * @param      downloadEnabledFlag defines whether this fragment
 *	can be downloaded (true) or not.
 */
public void setDownloadEnabled (boolean downloadEnabledFlag) {
	tDownloadEnabledFlag = downloadEnabledFlag;
	}

/**
 * get method <code>getDownloadEnabled</code>. <br>
 * <br>
 * this method returns whether this fragment is
 *		enabled for a download action (true) or not (false).<br>
 * <br>
 * @return 		whether this fragment is enabled or not
 *			for a download action.
 */
public boolean getDownloadEnabled () { return (tDownloadEnabledFlag); }

/**
 * get method <code>getSourceName</code>. <br>
 * <br>
 * this method returns the name of the
 *		database entry of this fragment. If this fragment has not
 *		a database entry object or its name is invalid it
 *		returns null.<br>
 *<br>
 * @return the name of the database entry
 */
public String getSourceName () {
	return ((getDatabaseEntry() == null) ? null : getDatabaseEntry ().getName ());
	}

/**
 * get method <code>getSourceIcon</code>. <br>
 * <br>
 * this method returns the icon of the entry of
 *		this fragment.<br>
 *<br>
 * @return the icon of the database entry
 */
public ImageIcon getSourceIcon () {
	return ((getDatabaseEntry() == null) ? null : getDatabaseEntry ().getIcon ());
	}
	
/**
 * get method <code>getStartDate</code>. <br>
 * <br> 
 * returns the date on which the first image of
 *		this fragment is expected.
 * <br>
 * @return		the start date
 */
public Date getStartDate () { return (tStartDate); }

/**
 * get method <code>isStartDateDaylightSavingTime</code>. <br>
 * <br> 
 * returns whether the date on which the first image of
 *		this fragment is expected is a daylight saving time date
 *		or not. If daylight saving times are not supported it
 *		always returns false.
 * <br>
 * @return		whether the start date is a daylight saving time date
 */
public boolean isStartDateDaylightSavingTime () { return (false); }

/**
 * get method <code>getTrackIndexOfFirstFrame</code>. <br>
 * <br> 
 *		this method returns the track index of the track which contains the
 *		first frame of this fragment.
 * <br>
 * @return		the track index of the first frame
 */
public int getTrackIndexOfFirstFrame () { return (tTrackIndexOfFirstFrame); }

/**
 * get method <code>getFrameIndexOfFirstFrame</code>. <br>
 * <br> 
 *		this method returns the frame index of the frame which
 *		is the first frame of this fragment.
 * <br>
 * @return		the frame index of the first frame
 */
public long getFrameIndexOfFirstFrame () { return (tFrameIndexOfFirstFrame); }

/**
 * get method <code>getEndDate</code>. <br>
 * <br> 
 * returns the date on which the last image of
 *		this fragment is expected.
 * <br>
 * @return		the end date
 */
public Date getEndDate () { return (tEndDate); }

/**
 * get method <code>isEndDateDaylightSavingTime</code>. <br>
 * <br> 
 * returns whether the date on which the last image of
 *		this fragment is expected is a daylight saving time date
 *		or not. If daylight saving times are not supported it
 *		always returns false.
 * <br>
 * @return		whether the end date is a daylight saving time date
 */
public boolean isEndDateDaylightSavingTime () { return (false); }

/**
 * get method <code>getTrackIndexOfLastFrame</code>. <br>
 * <br> 
 *		this method returns the track index of the track which contains the
 *		last frame of this fragment.
 * <br>
 * @return		the track index of the last frame
 */
public int getTrackIndexOfLastFrame () { return (tTrackIndexOfLastFrame); }

/**
 * get method <code>getFrameIndexOfLastFrame</code>. <br>
 * <br> 
 *		this method returns the frame index of the frame which
 *		is the last frame of this fragment.
 * <br>
 * @return		the frame index of the last frame
 */
public long getFrameIndexOfLastFrame () { return (tFrameIndexOfLastFrame); }

/**
 * get method <code>getFragmentName</code>. <br>
 * <br> 
 * this method returns the name of this fragment.
 * <br>
 * @return		the name of this fragment
 */
public String getFragmentName () { return (tFragmentName); }

/**
 * set method <code>setFragmentName</code>. <br>
 * <br> 
 * this method sets the name of this fragment to the
 *		string object passed.
 * <br>
 * @param		fragmentName the new name of this fragment
 */
public void setFragmentName (String fragmentName) { tFragmentName = fragmentName; }

/**
 * set method <code>setExpectedOneFrameSize</code>. <br>
 * <br> 
 * this method sets the expected size in bytes of a single frame out
 *		of this fragment.
 * <br>
 * @param		expectedOneFrameSize the expected size in bytes
 *		of one image out of this fragment
 */
public void setExpectedOneFrameSize (long expectedOneFrameSize) { tExpectedOneFrameSize = expectedOneFrameSize; }

/**
 * get method <code>getExpectedSize</code>. <br>
 * <br> 
 * this method returns the total size in bytes this fragments requires
 *		on hard disk.
 * <br>
 * @return		the size in bytes this fragment requires on hard disk
 */
public long getExpectedSize () { 
	// The -1 of an unknown frame count or an unknown frame size is passed on rather than
	// multiplied. For example, 16 frames of 20000 bytes each give 320000.
	long frameCount = getFrameCount ();
	if ((frameCount == -1) || (tExpectedOneFrameSize == -1)) return (-1);

	return (frameCount*tExpectedOneFrameSize);
	}

/**
 * get method <code>getFrameCount</code>. <br>
 * <br> 
 * this method returns the number of frames out of this fragment.
 * <br>
 * @return		the number of frames out of this fragment
 */
public long getFrameCount () { 
	long frameCount 		= 0;
	int i;

	// If any of the four indices is still -1 from resetFields, the count is unknown.
	if ((tTrackIndexOfFirstFrame == -1) || (tFrameIndexOfFirstFrame == -1) ||
		(tTrackIndexOfLastFrame == -1)  || (tFrameIndexOfLastFrame == -1)) return (-1);

	Track[] tracks = super.getTracks ();
	// Both track indices must lie inside the track array. Negative indices were already rejected
	// as -1 just above, since the constructor never stores other negative values.
	if ((tracks == null) ||
		(tTrackIndexOfFirstFrame >= tracks.length) ||
		(tTrackIndexOfLastFrame >= tracks.length)) return (-1);

	// all frames in same track?

	if ((tTrackIndexOfFirstFrame == tTrackIndexOfLastFrame) && (tracks[tTrackIndexOfFirstFrame] != null)) {

		// special handling for DummyMeister recorder required
		if (!tracks[tTrackIndexOfFirstFrame].isDummyMeister ())	return (tFrameIndexOfLastFrame - tFrameIndexOfFirstFrame + 1);

		// two rings overlapping ?
		if ((tFrameIndexOfFirstFrame > tracks[tTrackIndexOfFirstFrame].getRingCount ()) ||
			(tFrameIndexOfLastFrame < tracks[tTrackIndexOfFirstFrame].getRingCount ()))	return (tFrameIndexOfLastFrame - tFrameIndexOfFirstFrame + 1);

		// The first frame counts up to the last ring image, and the last frame counts back down to
		// the ring count. For example, with last ring image 99, ring count 100, first 90 and last
		// 105: (99-90+1) + (105+1-100) = 10 + 6 = 16.
		return (tracks[tTrackIndexOfFirstFrame].getLastRingImageIndex() - tFrameIndexOfFirstFrame + 1 +
					tFrameIndexOfLastFrame + 1 - tracks[tTrackIndexOfFirstFrame].getRingCount ());
		} /* if */

	///////////////////////////////////////////////////////////////
	// get image count of first track the frames of this fragment
	// are in starting at frame index
	///////////////////////////////////////////////////////////////

	if ((tracks != null) &&
		(tTrackIndexOfFirstFrame < tracks.length) &&
		(tracks[tTrackIndexOfFirstFrame] != null))
		frameCount += tracks[tTrackIndexOfFirstFrame].getImageCount () - tFrameIndexOfFirstFrame;

	///////////////////////////////////////////////////////////////
	// get image count of following tracks ignoring DummyMeister
	// tracks
	///////////////////////////////////////////////////////////////

	for (i = tTrackIndexOfFirstFrame + 1; (tracks != null) && (i < tracks.length) && (i < tTrackIndexOfLastFrame); i++) {
		if ((tracks[i] == null) || (tracks[i].isDummyMeister())) continue;
		frameCount += tracks[i].getImageCount ();
		}

	///////////////////////////////////////////////////////////////
	// get image count of last track the frames of this fragment
	// are in until frame index
	///////////////////////////////////////////////////////////////

	// special handling for DummyMeister recorder required
	if (tracks[tTrackIndexOfLastFrame] == null) return (-1);
	if (!tracks[tTrackIndexOfLastFrame].isDummyMeister ())	return (frameCount+tFrameIndexOfLastFrame+1);

	// two rings overlapping ?
	if (tFrameIndexOfLastFrame < tracks[tTrackIndexOfLastFrame].getRingCount ())	return (frameCount+tFrameIndexOfLastFrame+1);

	// The gap between the last ring image and the ring count is taken off. For example, with ring
	// count 100, last ring image 40 and last index 105: 106 - 60 = 46 frames from this track.
	return (frameCount+
			tFrameIndexOfLastFrame+1 -
			(tracks[tTrackIndexOfLastFrame].getRingCount () - tracks[tTrackIndexOfLastFrame].getLastRingImageIndex()));
	}

/**
 * Sets the defaults: all indices and the frame size unknown (-1), no name or dates, and download
 * enabled.
 */
private final void resetFields () {
	tStartDate	    				= null;
	tEndDate	        			= null;
	tFragmentName	    		= null;
	tDownloadEnabledFlag		= true;
  
	tTrackIndexOfFirstFrame		= -1;
	tFrameIndexOfFirstFrame    	= -1;
	tTrackIndexOfLastFrame		= -1;
	tFrameIndexOfLastFrame   	= -1;
	tExpectedOneFrameSize		= -1;
	}

/**
 * constructor <code>SafeFragment</code>. <br>
 * <br>
 * this method returns the instance handle of the safe fragment 
 *		methods.<br>
 *<br>
 * @param	 	recordData the record data this fragment belongs to
 *	@param	 	startDate the timestamp of the first frame out of this fragment
 * @param	 	trackIndexOfFirstFrame the track index of the track which contains the
 *		first frame out of this fragment
 * @param	 	frameIndexOfFirstFrame the frame index the first frame out of this
 *		track within the track whose index was passed
 * @param	 	endDate the timestamp of the last frame out of this fragment
 * @param	 	trackIndexOfLastFrame the track index of the track which contains the
 *		last frame out of this fragment
 * @param	 	frameIndexOfLastFrame the frame index the last frame out of this
 *		track within the track whose index was passed
 * @param	 	downloadEnabledFlag the enabled flag of this fragment
 */
public SafeFragment (RecordData recordData, 
					 Date startDate,
					 int trackIndexOfFirstFrame, 
					 long frameIndexOfFirstFrame,
					 Date endDate,
					 int trackIndexOfLastFrame,
					 long frameIndexOfLastFrame,
					 boolean downloadEnabledFlag
					 ) {
	// The fragment name is derived from the start date through FragmentName.
	this (recordData,
		  startDate,
		  trackIndexOfFirstFrame,
		  frameIndexOfFirstFrame, 
		  endDate,
		  trackIndexOfLastFrame,
		  frameIndexOfLastFrame,
	  	  FragmentName.getFragmentName (startDate),
	  	  downloadEnabledFlag
		  );
	}

/**
 * constructor <code>SafeFragment</code>. <br>
 * <br>
 * this method returns the instance handle of the safe fragment 
 *		methods.<br>
 *<br>
 * @param	 	recordData the record data this fragment belongs to
 *	@param	 	startDate the timestamp of the first frame out of this fragment
 * @param	 	trackIndexOfFirstFrame the track index of the track which contains the
 *		first frame out of this fragment
 * @param	 	frameIndexOfFirstFrame the frame index the first frame out of this
 *		     track within the track whose index was passed
 * @param	 	endDate the timestamp of the last frame out of this fragment
 * @param	 	trackIndexOfLastFrame the track index of the track which contains the
 *		last frame out of this fragment
 * @param	 	frameIndexOfLastFrame the frame index the last frame out of this
 *		track within the track whose index was passed
 * @param	 	fragmentName the name of this fragment
 * @param	 	downloadEnabledFlag the enabled flag of this fragment
 */
public SafeFragment (RecordData recordData, 
			  Date startDate,
			  int trackIndexOfFirstFrame, 
			  long frameIndexOfFirstFrame,
			  Date endDate,
			  int trackIndexOfLastFrame,
			  long frameIndexOfLastFrame,
			  String fragmentName,
			  boolean downloadEnabledFlag
			  ) {

	// recordData must not be null. Its database entry, controller, partition, camera and tracks
	// are handed to RecordData as they are.
	super ((DeviceDatabaseEntry) recordData.getDatabaseEntry(),
		   recordData.getHdController(),
		   recordData.getPartition(),
		   recordData.getCamera(),
		   recordData.getTracks()
		   );

	// This must run after the super call and before the assignments below. A negative argument
	// then leaves the matching field at -1 (unknown) instead of storing the value.
	resetFields ();
  
	tStartDate	    = startDate;
	if (trackIndexOfFirstFrame >= 0) tTrackIndexOfFirstFrame     = trackIndexOfFirstFrame;
	if (frameIndexOfFirstFrame >= 0) tFrameIndexOfFirstFrame     = frameIndexOfFirstFrame;
  
	tEndDate	        			= endDate;
	if (trackIndexOfLastFrame >= 0)  tTrackIndexOfLastFrame       = trackIndexOfLastFrame;
	if (frameIndexOfLastFrame >= 0)  tFrameIndexOfLastFrame       = frameIndexOfLastFrame;

	tFragmentName	    = fragmentName;
	tDownloadEnabledFlag = downloadEnabledFlag;
  	}
}
