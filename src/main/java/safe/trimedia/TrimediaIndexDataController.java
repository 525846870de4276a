package safe.trimedia;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Set;

import safe.database.DeviceDatabaseEntry;
import safe.safe.Routing;
import safe.tg.TimeInfo;

public class TrimediaIndexDataController
{
	/** If true the temporary file cash for indexdata is used. */
	protected static final boolean ENABLE_FILE_CASH = true;

	/**
	 * From the requested time range (tRequestStartDate, tRequestEndDate) the
	 * startTime and endTime are calculated. This is the default time range 
	 */
	private static final long DEFAULT_REQUEST_TIME_RANGE = 
		10 * 60 * 60; // 10 h

	/** Database entry. */
	private DeviceDatabaseEntry tEntry;
		
	/** Synchronize lock. */
	protected Object tLockObject;
				
	/** Common panel for method informResponseReceived. */
	private TrimediaCommonShowPanel tCommonShowPanel;
	
	/** Start date for data request. */
	private Date tRequestStartDate;
	
	/** End date for data request. */
	private Date tRequestEndDate;
	
	/** Start date of the recording. */
	private Date tStartDate;
	
	/** End date of the recording. */
	private Date tEndDate;
		
	/** 
	 * Index data cash, keyed by the second time.
	 */
	private Hashtable tInitDataCash;

	
	/** 
	 * Time ranges already written to the temp file, keyed by their
	 * first second time.
	 */
	private HashMap tFileCashInfo;

	
	/** Harddisk number. */
	private int tHdIndex;
	
	/** Optional temp file controller. */
	private TrimediaTempFileController tTempFileController;
	
	/** Asynchronous data request thread from Netrauser. */
	private Thread tThread;
				
	//////////////////////////////////////////////////////////////////////
	////////////////////////// thread handling ///////////////////////////
	//////////////////////////////////////////////////////////////////////
	
	/**
	 * Interrupt the thread.
	 */
	private final void stop()
	{
		// Indicate data request time range to be null.
		//
		synchronized(tLockObject)
		{
			tRequestStartDate = null;
			tRequestEndDate = null;
		}
	
		// Stop thread.
		//
		if(tThread != null)
		{
			tThread.interrupt();
			tThread = null;
		}
	}

	/**
	 * Stops the request thread, stores the new partition parameters,
	 * clears the caches and starts a new request thread.
	 */
	protected void reinit(DeviceDatabaseEntry tEntry, int tHdIndex,
		Date tStartDate, Date tEndDate)
	{
		// Stop the thread.
		//
		stop();

		this.tEntry = tEntry;
		this.tHdIndex = tHdIndex;
		this.tStartDate = tStartDate;
		this.tEndDate = tEndDate;

		tInitDataCash.clear();

		if(tTempFileController != null)
			tTempFileController.reinit(this.tStartDate, this.tEndDate);

		synchronized(tLockObject)
		{
			tFileCashInfo.clear();
		}
		
		// Start the thread.
		//
		tThread = new Thread()
		{
			public final void run()
			{
				Date tStartDate = null;
				Date tEndDate = null;
					
				while(true)
				{
					// Wait or exit.
					//
					try
					{
						sleep(100);
						Thread.yield();
					} 
					catch (InterruptedException e)
					{
						break;
					}
					
					// Get the parameters.
					//
					synchronized(tLockObject)
					{
						if(tRequestStartDate == null || tRequestEndDate == null)
							continue;
							
						tStartDate = tRequestStartDate;
						tEndDate = tRequestEndDate;
						tRequestStartDate = null;
						tRequestEndDate = null;
					}
					
					// First we try to get the indexdata from the temp file.
					// If this fails we try to read data from the Netraservice
					// index data port.
					//
					if(receiveAndCashFileIndexData(tStartDate, tEndDate) ||
						receiveAndCashUrlIndexData(TrimediaIndexDataController.this.tHdIndex,
							tStartDate, tEndDate))
					{
						// Inform GUI panel about received data.
						//
						if(tCommonShowPanel != null)
							tCommonShowPanel.informResponseReceived();
					}
				}
			} 
		};
		
		tThread.setPriority(Thread.NORM_PRIORITY);
		tThread.start();
	}
	
	////////////////////// Get current indexdata /////////////////////////
	
	/**
	 * Get and cash IndexData from a netrauser. 
	 * From this data the initCash is created.
	 */
	private final boolean receiveAndCashUrlIndexData(int tHdIndex, Date tRequestStartDate, Date tRequestEndDate)
	{
		// Check the parameter.
		//
		if(tRequestStartDate == null || tRequestEndDate == null)
			return false;
								
		// Calculate request times from the requested time range.
		//
		Date[] times = calculateRequestTimes(tRequestStartDate, tRequestEndDate);
		
		if(times == null || times[0] == null || times[1] == null)
			return false;
			
		tRequestStartDate = times[0];
		tRequestEndDate = times[1];
	
		BufferedInputStream tBufferedInputStream = null;
		long startTime = tRequestStartDate.getTime();
		URLConnection urlConnection = null;
		String tUrlString = getIndexDataRequestUrlString(tHdIndex,
			tRequestStartDate, tRequestEndDate);

		if(tUrlString == null)
			return false;

		TrimediaIndexDataRecord[] tRecords;
			
		try
		{
			// Open url connection to the Netrauser.
			//
			urlConnection = Routing.getURLConnection(tEntry.getDeviceAddress(),
				tUrlString, tEntry.getUsername(), tEntry.getPassword(), true);
					
			if(urlConnection == null)
				return false;

			// Create InputStreamReader
			//
			InputStream tInputStream = urlConnection.getInputStream();
			if(tInputStream == null)
				return false;

			tBufferedInputStream = new BufferedInputStream(tInputStream);

			// Read number of returned indexdata fields.
			//
			byte[] intBuffer = new byte[4];
			int count, numberOfChunks, totalLength = 0;
			for(totalLength = 0; totalLength < intBuffer.length; totalLength += count)
			{
				count = tBufferedInputStream.read(intBuffer, totalLength, 
					intBuffer.length - totalLength);

				if(count < 0)
				{
					closeInputStream(tBufferedInputStream);
					return false;
				}
			}
		
			numberOfChunks =  
				(intBuffer[3] << 24 & 0xFF000000) |
				(intBuffer[2] << 16 & 0x00FF0000) | 
				(intBuffer[1] << 8 & 0x0000FF00)  | 
				(intBuffer[0]      & 0x000000FF);
		
			if(numberOfChunks <= 0)
			{
				closeInputStream(tBufferedInputStream);
				return false;
			}
			
			//////// Read and newly init the indexdata cash.
			//
			Hashtable tLocalCash = new Hashtable();
			final int CHUNK_SIZE = 3 * 4 /* 3 integers */;
			byte[] buffer = new byte[CHUNK_SIZE];
			Long tSecondTime;
			ArrayList tRecordList = new ArrayList();

			for(int i = 0; i < numberOfChunks; i++)
			{
				for(totalLength = 0; totalLength < buffer.length; totalLength += count)
				{
					count = tBufferedInputStream.read(buffer, totalLength, 
						buffer.length - totalLength);
			
					if(count < 0)
					{
						closeInputStream(tBufferedInputStream);
						return false;
					}
				}	
			
				tSecondTime = new Long(startTime / 1000 + i);
			
				// Convert the byte order.
				//
				byte[] converted = convertLitleEndianData(buffer);
				
				tLocalCash.put(tSecondTime, converted);

				tRecordList.add(new TrimediaIndexDataRecord(tHdIndex, 
					startTime / 1000 + i, converted));
			}
			
			tRecords = (TrimediaIndexDataRecord[]) tRecordList.toArray(
				new TrimediaIndexDataRecord[tRecordList.size()]);
			
			synchronized(tLockObject)
			{
				// The thread was stopped by reinit while reading.
				if(Thread.currentThread().isInterrupted())
				{
					closeInputStream(tBufferedInputStream);
					return false;
				}
				tInitDataCash.clear();
				tInitDataCash = tLocalCash;
			}
		}
		catch (Exception e)
		{
			closeInputStream(tBufferedInputStream);
			
			debug(e);
			
			return false;
		}			
		
		closeInputStream(tBufferedInputStream);

		//////// Write the data records to the temp file.
		//
		if(	ENABLE_FILE_CASH &&
			!Thread.currentThread().isInterrupted() &&
			tTempFileController != null && 
			tRecords != null &&
			tRecords.length > 0)
		{
			boolean written = tTempFileController.writeIndexDataRecordsByDate(
				tRecords);
			
			if(written && tRecords[0] != null && tRecords[tRecords.length - 1] != null)
			{
				Long firstSecondTime = new Long(tRecords[0].tSecondTime);
				long[] validTimeRanges = new long[]{
					tRecords[0].tSecondTime, tRecords[tRecords.length - 1].tSecondTime};
					
				synchronized(tLockObject)
				{
					if(!Thread.currentThread().isInterrupted())
						tFileCashInfo.put(firstSecondTime, validTimeRanges);
				}
			}
		}
		
		return true;
	}
	
	/**
	 * Read IndexData for the requested time range from the temp file.
	 * @param tRequestStartDate Request time range start date.
	 * @param tRequestEndDate Request time range end date
	 * @return true, if successful.
	 */
	private final boolean receiveAndCashFileIndexData(
		Date tRequestStartDate, Date tRequestEndDate)
	{
		//////// First we try to get the indexdata from the temp file.
		//
		if(!ENABLE_FILE_CASH || tTempFileController == null)
			return false;
		
		// Get the partition start and end time in seconds.
		//
		long psSeconds = tStartDate.getTime() / 1000;
		long peSeconds = tEndDate.getTime() / 1000;
						
		// Calculate centred request times.
		//
		// Get the request start and end time in seconds.
		//
		long sSeconds = tRequestStartDate.getTime() / 1000;
		long eSeconds = tRequestEndDate.getTime() / 1000;
		
		long cSeconds = (sSeconds + eSeconds) / 2;
		long duration = DEFAULT_REQUEST_TIME_RANGE;
		if(eSeconds - sSeconds > duration)
			duration = eSeconds - sSeconds;
		long tempStartTime = cSeconds - (duration / 2);
		if(psSeconds > tempStartTime)
			tempStartTime = psSeconds;
		long tempEndTime = tempStartTime + duration;
		if(tempEndTime > peSeconds)
			tempEndTime = peSeconds;
		
		// Get indexdata from the temp file.
		//
		TrimediaIndexDataRecord[] tRecords = 
			tTempFileController.readIndexDataRecordsByDate(
			tRequestStartDate, tRequestEndDate,
			new Date(tempStartTime * 1000), new Date(tempEndTime * 1000),
			tHdIndex);
		
		if(tRecords == null)
			return false;
			
		// Got indexdata from temp file.
		//
		Hashtable localCash = new Hashtable();
		 
		// Save these indexdata in a local cash.
		//		
		for(int i = 0; i < tRecords.length; i++)
			localCash.put(new Long(tRecords[i].tSecondTime), tRecords[i].tData);

		// Switch caches.
		//
		synchronized(tLockObject)
		{
			tInitDataCash.clear();
			tInitDataCash = localCash;
		}                   
		
		return true;
	}
	
	/**
	 * Get current indexdata from cash.
	 */
	protected TrimediaIndexData[] getIndexData(
		Date tRequestStartDate, Date tRequestEndDate)
	{
		if(tRequestStartDate == null || tRequestEndDate == null)
			return null;
		
		TrimediaIndexData[] out = null;
		
		long startTime = tRequestStartDate.getTime();
		long endTime = tRequestEndDate.getTime();
		
		Long tStartSecondTime = new Long(startTime / 1000);
		Long tEndSecondTime = new Long(endTime / 1000);	

		//////////
		synchronized(tLockObject)
		{
			if(tInitDataCash == null)
				return null;
					
			if(!(tInitDataCash.containsKey(tStartSecondTime) &&
				tInitDataCash.containsKey(tEndSecondTime)))
			{
				// Request the missing range from the thread.
				this.tRequestStartDate = tRequestStartDate;
				this.tRequestEndDate = tRequestEndDate;

				return null;
			}
			
			// Get the range length.
			//	
			long longLength = (endTime / 1000 - startTime / 1000) + 1; 
						
			if(longLength > Integer.MAX_VALUE)
				return null;
	
			int length = (int) longLength; 
		
			out = new TrimediaIndexData[length];
			
			long startSeconds = startTime / 1000;
			long endSeconds = endTime / 1000;
			int m = 0;
			for(long l = startSeconds; l <= endSeconds; l++, m++)
			{
				Long totalSeconds = new Long(l);
				
				Object tOut = tInitDataCash.get(totalSeconds);
		
				if(tOut == null)
					return null;
				
				out[m] = new TrimediaIndexData((byte[]) tOut);
			}
		}
		//////////

		return out;
	}

	/**
	 * Get the best fitting start and end time for indexdata request
	 * to the partition concerning the current timerange and the already
	 * existing cash ranges.
	 * Note they should be centred around the requested time range.
	 */
	protected Date[] calculateRequestTimes(
		Date tRequestStartDate, Date tRequestEndDate)
	{
		if(tRequestStartDate == null || tRequestEndDate == null)
			return null;

		if(tStartDate == null || tEndDate == null)
			return null;
			
		// Get the partition start and end time in seconds.
		//
		long psSeconds = tStartDate.getTime() / 1000;
		long peSeconds = tEndDate.getTime() / 1000;
						
		// Calculate centred request times.
		//
		// Get the request start and end time in seconds.
		//
		long sSeconds = tRequestStartDate.getTime() / 1000;
		long eSeconds = tRequestEndDate.getTime() / 1000;
				
		long cSeconds = (sSeconds + eSeconds) / 2;

		long duration = DEFAULT_REQUEST_TIME_RANGE;
		if(eSeconds - sSeconds > duration)
			duration = eSeconds - sSeconds;
			
		long requestStartSeconds = cSeconds - (duration / 2);
		if(psSeconds > requestStartSeconds)
			requestStartSeconds = psSeconds;
			
		long requestEndSeconds = requestStartSeconds + duration;
		if(requestEndSeconds > peSeconds)
			requestEndSeconds = peSeconds;
	
		// Check the existing data ranges in the partition cash.
		//
		synchronized(tLockObject)
		{
			Set s = tFileCashInfo.keySet();
			ArrayList list = new ArrayList(s);
			Collections.sort(list);
				
			long[] l;
			for(Object key : list)
			{
				l = (long[]) tFileCashInfo.get(key);
				
				if(l == null)
					continue;
					
				if(requestStartSeconds >= l[0] && 
					requestStartSeconds <= l[1])
				{
					requestStartSeconds = l[1] + 1;
				}
				else
				if(requestEndSeconds >= l[0] && 
					requestEndSeconds <= l[1])
				{
					requestEndSeconds = l[0] - 1;
				}
					
				if(requestStartSeconds > requestEndSeconds)
					return null;
			}
			
			if(psSeconds > requestStartSeconds)
				requestStartSeconds = psSeconds;
				
			if(requestEndSeconds > peSeconds)
				requestEndSeconds = peSeconds;
		}
	
		return new Date[]{
			new Date(requestStartSeconds * 1000),
			new Date(requestEndSeconds * 1000)};
	}

	//////////////////////////////////////////////////////////////////////
	////////////////////////// Get overview //////////////////////////////
	//////////////////////////////////////////////////////////////////////

	/**
	 * Get a string which is used for querying the netrauser index data port.
	 */
	public static String getOverviewRequestUrlString(int tHdIndex)
	{
		return new StringBuffer("/hdplayer.info?target=").append(
			tHdIndex).toString();
	}
	
	public static String getHdCountInfoUrlString()
	{
		return "/hdmanager.avail";
	}
		
	//////////////////////////////////////////////////////////////////////
	////////////////////////// Get indexdata //////////////////////////
	//////////////////////////////////////////////////////////////////////

	/**
	 * Get a string which is used for querying the netrauser index data port.
	 */
	public static String getIndexDataRequestUrlString(int tHdIndex,
		Date tStartTime, Date tEndTime)
	{
		if(tStartTime == null || tEndTime == null)
			return null;
			
		long startTime = tStartTime.getTime();
		long endTime = tEndTime.getTime();
		
		return new StringBuffer("/hdplayer.info?target=").append(
			tHdIndex).append("&starttime=").append(
				startTime / 1000).append("&endtime=").append(
				endTime / 1000).toString();
	}

	/**
	 * Static method to get IndexData sets from an InputStream object.
	 */
	public static TrimediaFragmentIndexData getOverview(BufferedInputStream tStream,
		int targetIndex)
	{
		ArrayList channelIndex = new ArrayList();
		if(tStream == null)
			return null;

		Date startTime = null, endTime = null;
		
		// Read number of returned indexdata fields.
		//
		byte[] intBuffer = new byte[4];
		int count, numberOfChunks, totalLength = 0;
		TrimediaIndexData[] out = null;
		
		try
		{
			for(totalLength = 0; totalLength < intBuffer.length; totalLength += count)
			{
				count = tStream.read(intBuffer, totalLength, 
					intBuffer.length - totalLength);

				if(count < 0)
				{
					closeInputStream(tStream);
					return null;
				}
			}
		
			numberOfChunks =  
				(intBuffer[3] << 24 & 0xFF000000) |
				(intBuffer[2] << 16 & 0x00FF0000) | 
				(intBuffer[1] << 8 & 0x0000FF00)  | 
				(intBuffer[0]      & 0x000000FF);

			if(numberOfChunks <= 0)
			{
				closeInputStream(tStream);
				return null;
			}

			for(totalLength = 0; totalLength < intBuffer.length; totalLength += count)
			{
				count = tStream.read(intBuffer, totalLength, 
					intBuffer.length - totalLength);

				if(count < 0)
				{
					closeInputStream(tStream);
					return null;
				}
			}
			long longLength = 
				(intBuffer[3] << 24 & 0xFF000000) |
				(intBuffer[2] << 16 & 0x00FF0000) | 
				(intBuffer[1] << 8 & 0x0000FF00)  | 
				(intBuffer[0]      & 0x000000FF);

			startTime = new Date(longLength * 1000);

			for(totalLength = 0; totalLength < intBuffer.length; totalLength += count)
			{
				count = tStream.read(intBuffer, totalLength, 
					intBuffer.length - totalLength);

				if(count < 0)
				{
					closeInputStream(tStream);
					return null;
				}
			}
			longLength = 
				(intBuffer[3] << 24 & 0xFF000000) |
				(intBuffer[2] << 16 & 0x00FF0000) | 
				(intBuffer[1] << 8 & 0x0000FF00)  | 
				(intBuffer[0]      & 0x000000FF);

			endTime = new Date(longLength * 1000);
			
			for(totalLength = 0; totalLength < intBuffer.length; totalLength += count)
			{
				count = tStream.read(intBuffer, totalLength, 
					intBuffer.length - totalLength);

				if(count < 0)
				{
					closeInputStream(tStream);
					return null;
				}
			}
			
			longLength = (intBuffer[1] << 8 & 0xFF00) | (intBuffer[0] & 0xFF);
			
			// Each set bit of the 16 bit mask marks an available channel.
			for(int i = 0; i < 16; i++)
			{
				if((longLength & 0x01l << i) != 0)
					channelIndex.add(new Integer(i + 1));
			}

			if(startTime == null || endTime == null || 
				startTime.after(endTime))
			{
				closeInputStream(tStream);
				return null;
			}
			
			final int CHUNK_SIZE = 3 * 4 /* 3 integers */;
			byte[] buffer = new byte[CHUNK_SIZE];

			ArrayList tDataList = new ArrayList();
				
			for(int i = 0; i < numberOfChunks; i++)
			{
				for(totalLength = 0; totalLength < buffer.length; totalLength += count)
				{
					count = tStream.read(buffer, totalLength, 
						buffer.length - totalLength);
				
					if(count < 0)
					{
						closeInputStream(tStream);
						return null;
					}
				}
										
				// Convert litle endian data.
				//
				tDataList.add(new TrimediaIndexData(convertLitleEndianData(buffer)));
			}
			
			out = (TrimediaIndexData[]) tDataList.toArray(
				new TrimediaIndexData[tDataList.size()]);
		}
		catch (Exception e)
		{
			closeInputStream(tStream);
			debug(e);
			return null;
		}
		
		closeInputStream(tStream);

		boolean startIsDaylightSavingTime = false;
		if(out == null || out.length == 0)
			startIsDaylightSavingTime = false;
		else
		{
			// Gets the daylightsaving time info from the first TrimediaIndexData.
			//
			startIsDaylightSavingTime = out[0].isDaylightSavingTime();
		}
		
		TimeInfo startTimeInfo = new TimeInfo(startTime, startIsDaylightSavingTime);
		
		boolean endIsDaylightSavingTime = false;
		if(out == null || out.length == 0)
			endIsDaylightSavingTime= false;
		else
		{
			// The last Timeinfo (end) is daylight saving time if the last
			// TrimediaIndexData is daylight saving time
			//
			endIsDaylightSavingTime = out[out.length - 1].isDaylightSavingTime();
		}

		TimeInfo endTimeInfo = new TimeInfo(endTime, endIsDaylightSavingTime);

		TrimediaFragmentIndexData returnValue = new 
			TrimediaFragmentIndexData(startTimeInfo, endTimeInfo, out, 
				targetIndex, channelIndex);	

		return returnValue;
	}

	/**
	 * The incoming indexdata are converted for the use in java.
	 */
	public static byte[] convertLitleEndianData(byte[] tByteArray)
	{
		byte[] data = new byte[12];
		
		data = new byte[] {
			tByteArray[3], tByteArray[2], tByteArray[1], tByteArray[0],
			tByteArray[7], tByteArray[6], tByteArray[5], tByteArray[4],
			tByteArray[9], tByteArray[8],
			tByteArray[11], tByteArray[10]
		};

		return data;							
	}	

	///////////////////////////////////////////////////////////////////////////////////
	//////////////////////////////////// Miscellaneous methods ////////////////////////////	
	///////////////////////////////////////////////////////////////////////////////////

	/**
	 * Close InputStream.
	 */
	private static final void closeInputStream(BufferedInputStream tInputStream)
	{
		try
		{
			if(tInputStream != null)
				tInputStream.close();
		}
		catch (IOException ioe)
		{
			ioe.printStackTrace();
		}
	}
		
	/** 
	 * Output data.
	 */
	private static final void debug(Object o)
	{
		System.out.println("<IndexDataController> " + o);	
	}
	
	/**
	 * Init instance fields.
	 */		
	private final void initFields()
	{
		tEntry  = null;
		tLockObject = new Object();
		tCommonShowPanel = null;
		tRequestStartDate = null;
		tRequestEndDate = null;
		tStartDate = null;
		tEndDate = null;
		tInitDataCash = new Hashtable();
		tFileCashInfo = new HashMap();
		tHdIndex = 0;
		tTempFileController = null;
		tThread = null;
	}
	
	/** 
	 * Init the class with the panel to be informed about received data
	 * and create the temp file controller.
	 */ 
	public TrimediaIndexDataController(TrimediaCommonShowPanel tCommonShowPanel)  
	{
		initFields();
		
		this.tCommonShowPanel = tCommonShowPanel;
		
		tTempFileController = new TrimediaTempFileController();
	}
}
