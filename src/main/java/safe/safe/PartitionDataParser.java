/*
 * Turns one partition's section of a downloaded info file into a list of Track objects, reporting
 * progress through the inherited progress dialog. observedThreadFunction reads the section
 * "partition<index+1>". It then builds one event track per index in the event range via
 * getEventTrack, or, when eventcount is not positive, a single track via getLTRTrack. Both can
 * query image dates from the device through getDateByImageIndex, which builds a new
 * HdControllerUtility from the database entry and hd controller on every lookup.
 * findLastImageIndex and the search in getLTRTrack use these lookups to find recorded image
 * boundaries. All four constructor arguments must be non-null, otherwise the thread function
 * returns null.
 */
package safe.safe;

import java.util.ArrayList;
import java.util.Date;

import safe.common.Debug;
import safe.common.INIFile;
import safe.common.Partition;
import safe.database.DeviceDatabaseEntry;
import safe.devices.DeviceAddress;
import safe.devices.HdController;
import safe.devices.Track;
import safe.gui.ProcessWithProgressDialog;

/**
 * obtain tree definition of DVR or NVR data
 */
public class PartitionDataParser extends ProcessWithProgressDialog {


	/**
	 * Key names in the partition section that narrow the inclusive range of event indices to read;
	 * when the start key does not parse, every event from 0 to eventcount-1 is read.
	 */
	public static final String START_EVENT_RANGE_INDEX = "startEvtRangeIndex";
	public static final String END_EVENT_RANGE_INDEX = "endEvtRangeIndex";

	//-------------------------------------------------------------------------------------------------------------------------------//
	private DeviceDatabaseEntry tDeviceDatabaseEntry = null;
	private HdController tHdController = null;
	private Partition tPartition = null;
	/**
	 * Parsed info file holding the partition sections; every lookup in this class goes through it,
	 * including the one in getCameraNumber.
	 */
	private INIFile tIniFile = null;
	//-------------------------------------------------------------------------------------------------------------------------------//
	/**
	 * parse events from info.txt file
	 * @param pDeviceDatabaseEntry
	 * @param pHdController
	 * @param pPartition
	 * @param pIniFile
	 */
	public PartitionDataParser(DeviceDatabaseEntry pDeviceDatabaseEntry, HdController pHdController, Partition pPartition, INIFile pIniFile)
	{
		tDeviceDatabaseEntry = pDeviceDatabaseEntry;
		tHdController = pHdController;
		tPartition = pPartition;
		tIniFile = pIniFile;
	}

	@Override
	public Object observedThreadFunction() {
		// Progress starts at 0 and is set to 100 before each non-null return; the early null
		// returns leave it at 0.
		this.setProgressState(0);

		if (tDeviceDatabaseEntry == null || tHdController == null || tPartition == null || tIniFile == null) {
			return null;
		}

		ArrayList<Track> arrayList = new ArrayList<Track>();
		String strSectionName = "partition1";
		String strIdent = "";
		long evtRangeIndex = 0;
		int startEvtRangeIndex = 0;
		int endEvtRangeIndex = 0;
		int picType = 4;
		long evtIndex;
		int eventCount = 0;
		Integer ndelay;

		try {
			// Partition indices are zero-based while section names count from one: index 0 reads
			// section "partition1". If eventcount or ndelay does not parse, the run ends with
			// null, since neither has a default.
			strSectionName = new StringBuffer("partition").append(tPartition.getIndex() + 1).toString();
			eventCount = new Integer(tIniFile.getValue(strSectionName, "eventcount")).intValue();
			ndelay = Integer.valueOf(tIniFile.getValue(strSectionName, "ndelay"));
		}
		catch (NumberFormatException nfe) {
			return null;
		}
		try {
			// pictype is optional; if it does not parse, picType keeps its default of 4.
			picType = new Integer(tIniFile.getValue(strSectionName, "pictype")).intValue();
		} catch (NumberFormatException nfex) {	}

		// A positive eventcount selects per-event tracks; zero or a negative count selects the
		// single track built by getLTRTrack.
		if (eventCount > 0) {
			startEvtRangeIndex = 0;
			endEvtRangeIndex = eventCount - 1;

			//read the event index range, if present
			try {
				// If only the start index parses, it is kept and the end stays at eventcount-1.
				startEvtRangeIndex = new Integer(tIniFile.getValue(strSectionName, START_EVENT_RANGE_INDEX)).intValue();
				endEvtRangeIndex = new Integer(tIniFile.getValue(strSectionName, END_EVENT_RANGE_INDEX)).intValue();
			}
			catch (NumberFormatException nfe) {
			}

			// Both bounds are inclusive, so the default range reads entries 0 through eventcount-1.
			for (evtIndex=startEvtRangeIndex; evtIndex<=endEvtRangeIndex; evtIndex++) {
				// Yields every 1000 indices (0, 1000, 2000, ...) so other threads get a chance to
				// run during long event lists.
				if (evtIndex%1000 == 0)
					Thread.yield();
				// getEventTrack catches its own exceptions and returns null for a failed event, so
				// the loop continues and the list can contain null entries.
				arrayList.add(this.getEventTrack(evtIndex, strSectionName, picType, ndelay.intValue()));
				// The percentage is relative to eventcount, not to the range length: evtIndex 49
				// with eventcount 200 gives 50*100/200 = 25.
				this.setProgressState((int) ((evtIndex+1) * 100 / eventCount));
			}

			System.gc();
			this.setProgressState(100);
			return arrayList;
		}
		else {
			// The result is a one-element list whose element may be null, for example when usedpic
			// is 0.
			arrayList.add(this.getLTRTrack(tPartition.getIndex(), strSectionName, picType, ndelay.intValue()));
			this.setProgressState(100);
			return arrayList;
		}
	}
	//-------------------------------------------------------------------------------------------------------------------------------//
	/**
	 * get event track with specified index from info.txt file
	 * @param pEvtRangeIndex
	 * @param pStrSectionName
	 * @param pPicType
	 * @param pNDelay
	 * @return
	 */
	private final Track getEventTrack(long pEvtRangeIndex, String pStrSectionName, int pPicType, int pNDelay)
	{
		Track track = null;
		long ringcount;
		long restcount;
		long time;
		long pictotalcount;
		long hdindex = -1;

		try {
			// Each event is stored under keys evt<index>ringcount, evt<index>restcount and
			// evt<index>time, e.g. evt7ringcount; if one of these three does not parse, the
			// exception is logged and the result stays null.
			ringcount = new Long(tIniFile.getValue(pStrSectionName, new StringBuffer("evt").append(pEvtRangeIndex).append("ringcount").toString())).longValue();
			restcount = new Long(tIniFile.getValue(pStrSectionName, new StringBuffer("evt").append(pEvtRangeIndex).append("restcount").toString())).longValue();
			time = new Long(tIniFile.getValue(pStrSectionName, new StringBuffer("evt").append(pEvtRangeIndex).append("time").toString())).longValue();
			pictotalcount = ringcount + restcount;
			// The start steps back ringcount images from the event time in seconds, treating
			// ndelay as milliseconds per image: time 1000, ringcount 5, ndelay 200 gives 1,000,000
			// - 1,000 = 999,000 ms, and with restcount 3 the end is 999,000 + 8*200 = 1,000,600
			// ms.
			Date startDate = new Date(time*1000-ringcount*pNDelay);
			Date endDate = new Date(startDate.getTime() + pictotalcount*pNDelay);
			try {
				// hdindex is optional and stays -1 when it does not parse.
				hdindex = new Long(tIniFile.getValue(pStrSectionName, new StringBuffer("evt").append(pEvtRangeIndex).append("hdindex").toString())).longValue();
			}
			catch (NullPointerException npe) {	}
			catch (NumberFormatException nfe) {	}
			try {
				// Explicit starttime and endtime in seconds override the computed dates only when
				// positive; both are parsed before either is applied, so if endtime fails to parse
				// neither override takes effect.
				long starttime = new Long(tIniFile.getValue(pStrSectionName, new StringBuffer("evt").append(pEvtRangeIndex).append("starttime").toString())).longValue();
				long endtime = new Long(tIniFile.getValue(pStrSectionName, new StringBuffer("evt").append(pEvtRangeIndex).append("endtime").toString())).longValue();
				if (starttime > 0)
					startDate = new Date(starttime*1000);
				if (endtime > 0)
					endDate = new Date(endtime*1000);
			}
			catch (NullPointerException npe) {	}
			catch (NumberFormatException nfe) {	}

			track = new Track(
								2,
								pEvtRangeIndex,
								hdindex,
								startDate,
								endDate,
								pictotalcount,
								pPicType,
								pNDelay
							 );

			//if it is last track, recalculate end date and image count
			if (hdindex == tPartition.getEventCount() - 1 && this.getHdControllerUtility() != null) {

				// Runs only for the event whose hdindex equals the partition's last event index
				// and when a device utility can be built. It reads the device date of the event's
				// last image (pictotalcount-1); a null or zero date triggers the recount below.
				Date hdControllerStartDate = this.getDateByImageIndex
												(
													tPartition.getIndex(),
													2,
													pEvtRangeIndex,
													hdindex,
													pPicType,
													pictotalcount-1
												);

				if (hdControllerStartDate == null || hdControllerStartDate.getTime() == 0) {

					// Two searches find the last image with a usable date: one over the ring part
					// (offsets 0 to ringcount-1) and one over the rest part starting at offset
					// ringcount. The image total is then recomputed from their results.
					long startLastImageIndex = this.findLastImageIndex(tPartition.getIndex(), 2, pEvtRangeIndex, hdindex, pPicType, 0, ringcount);
					if (startLastImageIndex == 0)
						startLastImageIndex = 0;
//for debugging purposes
System.out.println("lastRingIndex = " + startLastImageIndex);
					long lastEndImageIndex = this.findLastImageIndex(tPartition.getIndex(), 2, pEvtRangeIndex, hdindex, pPicType, ringcount, restcount);
					// When the rest search returns exactly ringcount, only the ring result is
					// used; otherwise the rest images past ringcount are added: ring result 4 and
					// rest result 12 with ringcount 5 give 4 + 12 - 5 = 11.
					if (lastEndImageIndex - ringcount == 0)
						pictotalcount = startLastImageIndex;
					else
						pictotalcount = startLastImageIndex + lastEndImageIndex - ringcount;

					Date hdControllerEndDate = this.getDateByImageIndex
												(
													tPartition.getIndex(),
													2,
													pEvtRangeIndex,
													hdindex,
													pPicType,
													lastEndImageIndex
												);

					// The rebuilt track keeps the computed start date and takes its end from the
					// device date of lastEndImageIndex. It also carries the event time converted
					// to milliseconds, the raw counts and both search results.
					track = new Track(
										2,
										pEvtRangeIndex,
										hdindex,
										startDate,
										hdControllerEndDate,
										pictotalcount,
										pPicType,
										pNDelay,
										true,
										new Date(time*1000),	//real event start date
										ringcount,
										restcount,
										startLastImageIndex,
										lastEndImageIndex
									 );
				}
			}
		}
		catch (NumberFormatException nfe) {
			// A NumberFormatException leaves whatever track was already built, which is null if it
			// happened before construction; any other exception discards the track.
			debug(nfe.toString());
		} catch (Exception e) {
			debug(e);
			track = null;
		}
		return track;
	}
	//-------------------------------------------------------------------------------------------------------------------------------//
	private final Track getLTRTrack(int partitionIndex, String pStrSectionName, int pPicType, int pNDelay)
	{
		Track track = null;
		long usedpic = 0;
		Date startDate = null;
		Date endDate = null;
		Object result = null;
		long imageIndex = 0;
		long startSearchIndex = 0;
		long endSearchIndex = 0;

		try {
			// usedpic is the image count of the single track; 0 returns null, and a value that
			// does not parse also ends with null through the outer catch.
			usedpic = new Long(tIniFile.getValue(pStrSectionName, "usedpic")).longValue();

			if (usedpic == 0)
				return null;

			//get natural period of images
			int ndelay = new Integer(tIniFile.getValue(pStrSectionName, "ndelay")).intValue();

			// starttime and endtime are optional; if either fails to parse, or neither exceeds
			// 10000, both dates stay null and are estimated from image dates.
			try {
				long starttime = new Long(tIniFile.getValue(pStrSectionName, "starttime")).longValue();
				long endtime = new Long(tIniFile.getValue(pStrSectionName, "endtime")).longValue();
				//only values > 10000 are taken as real times
				if (starttime > 10000 || endtime > 10000) {
					startDate = new Date(starttime*1000);
					endDate = new Date(endtime*1000);
				}
			} catch (Exception e) { }

			if (startDate == null || endDate == null) {
				//try to guess message start and end dates
				startDate = getDateByImageIndex(partitionIndex, 1, 0, -1, pPicType, startSearchIndex + 1);
				// The end estimate reads image usedpic-1, e.g. 499 for usedpic 500, while the
				// start estimate reads image 1; either returns null when no device utility can be
				// built.
				endSearchIndex = usedpic;
				endDate = getDateByImageIndex(partitionIndex, 1, 0, -1, pPicType, endSearchIndex - 1);
			}

			//start binary search
			if (!startDate.before(endDate)) {
				//first, find start date of information
				Date informationStartDate = startDate;

				// Advances startSearchIndex while the start date is null, so the first dated image
				// becomes the lower bound for the search below.
				while (informationStartDate == null && startSearchIndex <= usedpic - 1) {
					startSearchIndex++;
					informationStartDate = getDateByImageIndex(partitionIndex, 1, 0, -1, pPicType, startSearchIndex);
				}

				//second, find end date of information
				Date informationCurrentEndDate = endDate;
				// Likewise moves endSearchIndex down until a dated image is found, stopping once
				// it passes startSearchIndex.
				while (informationCurrentEndDate == null && endSearchIndex >= startSearchIndex) {
					endSearchIndex--;
					informationCurrentEndDate = getDateByImageIndex(partitionIndex, 1, 0, -1, pPicType, endSearchIndex);
				}

				//if we reached here we have set the information end date
				Date informationEndDate = informationCurrentEndDate;

				//now, try to find imageIndex for which startDate >= startDateOfInformation and endDate <= endDateOfInformation

				imageIndex = (startSearchIndex + endSearchIndex) / 2;
				// The midpoint is probed first, e.g. image 250 for bounds 0 and 500;
				// previousImageIndex remembers it so the downward retry can start just below it.
				long previousImageIndex = imageIndex;
				Date currentDate = getDateByImageIndex(partitionIndex, 1, 0, -1, pPicType, imageIndex);

				//found image which has not null date
				while (currentDate == null && imageIndex < endSearchIndex) {
					imageIndex++;
					currentDate = getDateByImageIndex(partitionIndex, 1, 0, -1, pPicType, imageIndex);
				}

				//if we reach here then down search of image index which has not null date is necessary
				if (imageIndex >= endSearchIndex) {
					// If no dated image lies between the midpoint and endSearchIndex, probing
					// restarts one below the midpoint and walks down toward startSearchIndex.
					imageIndex = previousImageIndex - 1;

					currentDate = getDateByImageIndex(partitionIndex, 1, 0, -1, pPicType, imageIndex);
					//found image which has not null date
					while (currentDate == null && imageIndex >= startSearchIndex) {
						imageIndex--;
						currentDate = getDateByImageIndex(partitionIndex, 1, 0, -1, pPicType, imageIndex);
					}
				}


				//imageIndex corrected; corresponds to an existing date; now do binary search

				long currentImageIndex = imageIndex;//imageIndex we will use for now

				// Each round moves one bound to the current dated image. A date earlier than the
				// current end reference replaces the upper bound and that reference; any other
				// date replaces the lower bound and informationStartDate. The loop stops once the
				// probe is within two images of the lower bound.
				while (currentImageIndex > startSearchIndex + 2) {

					if (currentDate.before(informationEndDate)) {//down search
						endSearchIndex = currentImageIndex;
						informationEndDate = currentDate;
					}
					else {//up search
						startSearchIndex = currentImageIndex;
						informationStartDate = currentDate;
					}

					currentImageIndex = (startSearchIndex + endSearchIndex) / 2;//imageIndex we will use for now
					previousImageIndex = currentImageIndex;
					currentDate = getDateByImageIndex(partitionIndex, 1, 0, -1, pPicType, currentImageIndex);

					//found image which has not null date
					while (currentDate == null && currentImageIndex < endSearchIndex) {
						currentImageIndex++;
						currentDate = getDateByImageIndex(partitionIndex, 1, 0, -1, pPicType, currentImageIndex);
					}

					//if we reach here then down search of image index which has not null date is necessary
					if (currentImageIndex >= endSearchIndex) {
						currentImageIndex = previousImageIndex - 1;

						currentDate = getDateByImageIndex(partitionIndex, 1, 0, -1, pPicType, currentImageIndex);
						//found image which has not null date
						while (currentDate == null && currentImageIndex >= startSearchIndex) {
							currentImageIndex--;
							currentDate = getDateByImageIndex(partitionIndex, 1, 0, -1, pPicType, currentImageIndex);
						}
					}
				}

				// The track uses index 0 and hdindex -1, passes informationEndDate as its first
				// date and informationStartDate as its second, and uses usedpic as its image
				// count.
				track = new Track(
								1,
								0,
								-1,
								informationEndDate,
								informationStartDate,
								usedpic,
								pPicType,
								ndelay
							 );
			}
			else {
				// When the start date precedes the end date, no search is needed and the track
				// spans them directly.
				track = new Track(
								1,
								0,
								-1,
								startDate,
								endDate,
								usedpic,
								pPicType,
								ndelay
							 );
			}
		} catch (Exception e) { debug(e);	}

		if (usedpic == 0)
			track = null;
		return track;
	}
	//-------------------------------------------------------------------------------------------------------------------------------//
	private final Date getDateByImageIndex(int pPartitionIndex, int pTrackType, long pEvtRangeIndex, long pHdIndex, int pPicType, long pImageIndex)
	{
		// A new utility is built on every call; when none can be built the method returns null,
		// which the search loops treat like an image without a date.
		HdControllerUtility hdControllerUtility = this.getHdControllerUtility();

		if (hdControllerUtility == null)
			return null;
		// The camera number comes from getCameraNumber, which reads the ini section again on every
		// call.
		return hdControllerUtility.getDateByFrameIndex(pPartitionIndex, this.getCameraNumber(), pTrackType, pEvtRangeIndex, pHdIndex, pPicType, pImageIndex);
	}
	//-------------------------------------------------------------------------------------------------------------------------------//
	private final int getCameraNumber()
	{
		// Defaults to camera 1 when the section has no parsable startcam value.
		int cameraNumber = 1;
		try {
			int partitionIndex = tPartition.getIndex();
			String strSectionName = new StringBuffer("partition").append(partitionIndex+1).toString();
			String strValue = tIniFile.getValue(strSectionName, "startcam");
			cameraNumber = new Integer(strValue).intValue();
		}
		catch (NullPointerException npe) {	}
		catch (NumberFormatException nfe) {	}

		return cameraNumber;
	}
	//-------------------------------------------------------------------------------------------------------------------------------//
	private final HdControllerUtility getHdControllerUtility()
	{
		// Returns null if any constructor argument was null or the entry has no address; otherwise
		// the entry's login name and password are passed through as they are.
		if (tDeviceDatabaseEntry == null || tHdController == null || tPartition == null || tIniFile == null) {
			return null;
		}
		DeviceAddress address = tDeviceDatabaseEntry.getDeviceAddress();
		String loginname = tDeviceDatabaseEntry.getUsername();
		String password = tDeviceDatabaseEntry.getPassword();

		if (address == null)
			return null;
		return new HdControllerUtility(tHdController, address, loginname, password);
	}
	//-------------------------------------------------------------------------------------------------------------------------------//
	public long findLastImageIndex(int partitionIndex, int trackID, long eventRangeIndex, long hdIndex, int picType, long low, long high)
	{
		// Binary search over offsets 0 to high-1, counted from low, for the boundary where images
		// stop having a non-zero date that is not earlier than image low+1. It returns low plus
		// the found offset, clamped to at most high-1.
		long mid = 0;

		//date of the first searched image
		Date startSearchImageDate = getDateByImageIndex(partitionIndex, trackID, eventRangeIndex, hdIndex, picType, low+1);

		long left = 0;
		// Offsets are relative to low: with low 5 and high 10, images 5 through 14 can be probed.
		long right = high - 1;
		Date midImageDate = null;

		do {
			mid = (left + right) / 2;
			// A null date at any probe returns 0 at once, regardless of low.
			midImageDate = getDateByImageIndex(partitionIndex, trackID, eventRangeIndex, hdIndex, picType, low+mid);

			//if mid date is null, nothing is found
			if (midImageDate == null)
				return 0;

			//mid image is older than the first searched image: search left part
			if (startSearchImageDate != null && midImageDate.before(startSearchImageDate))
				right = mid - 1;
			else if(midImageDate.getTime() == 0)//image outside range
				right = mid - 1;
			else
				left = mid + 1;
		}
		while (left <= right);

		// If every probe moved left, right ends at -1 and the offset clamps to 0: low 5 and high
		// 10, with every probed image older than image 6, returns 5.
		long result = (right < 0) ? 0 : right;
		mid = (result >= high) ? high - 1 : result;
		return low + mid;
	}
	//-------------------------------------------------------------------------------------------------------------------------------//
	private static final void debug(Object o)
	{
		Debug.debug(PartitionDataParser.class, o);
	}
	//-------------------------------------------------------------------------------------------------------------------------------//
}
