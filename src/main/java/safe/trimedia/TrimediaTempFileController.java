package safe.trimedia;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Date;

import safe.common.Debug;
import safe.common.RWLock;
import safe.report.Report;

/**
 * Keeps one fixed-size record per second of the overview span in a shared temp file, so the byte
 * offset of a record follows from its second alone. The file and its path are static and shared by
 * every instance.
 */
public class TrimediaTempFileController
{
  // Record consist of hdId - 8 Bytes, second time - 8 Bytes, and record data - 12 Bytes
  private final static int RECORD_SIZE = 28;

  /**
   *  Default temporarry overview file name.
   */
  private static final String tTempFileName = new StringBuffer("temp").append(File.separator).append("overview.tmp").toString();
  /**
   *  Default temporarry overview file instance.
   */
  private static File tTempFile = null;
  /**
   *  Start date of the overview time space.
   */
  private Date tStartDate;
  /**
   *  End date of the overview time space.
   */
  private Date tEndDate;
  /**
   *  Read / write lock
   */
  private RWLock tRWLock;

  private Object tLockObject;

  /**
   *  Class body. Resolves the temporarry overview file, inside the
   *  working directory if one is available.
   */
  static{
    // The path is relative to the current directory unless a working directory is known. Only then
    // is the file marked for deletion on exit.
    tTempFile = new File(tTempFileName);
    File lFile = Report.getWorkingDirectory();
    if (  lFile != null )
    {
      tTempFile = new File( lFile, tTempFileName );
      // delete this file after run
      tTempFile.deleteOnExit();
    }
  }


  /**
   *  Method to reinitialize temporary wrapper buffer controller. Use
   *  this method, if the controller is already been initialized.
   *  @param lStartDate start date of the overview time space.
   *  @param lEndDate end date of the overview time space.
   *  @return true if the temporarry overview file controller has been
   *  initialized successfuly. false otherwise.
   */
  public boolean reinit(Date lStartDate, Date lEndDate)
  {
    boolean lReturn = true;
    tStartDate = lStartDate;
    tEndDate = lEndDate;
    // Initialize read/write lock object.
    tRWLock = new RWLock();
    // If all inputs vaild
    if ( (tStartDate != null) && (tEndDate != null) )
    {
      // Get number of records for this.
      int lSecondCount = calculateSecondCount();
      // Only a span over Integer.MAX_VALUE seconds gets here, because the inclusive count is at
      // least 1 for non-null dates.
      if ( lSecondCount < 0 )
      {
        return false;
      }
      // Empty an existing file or create the parent directory.
      synchronized( tLockObject )
      {
        try
        {
          if ( tTempFile.exists() )
          {
            // If the file cannot be deleted, it is truncated to zero length so no old records
            // survive at their offsets.
            if ( !tTempFile.delete() )
            {
              debug( new StringBuffer("Temp file '").append(tTempFile.getAbsolutePath())
                                                    .append("' could not be removed!").toString());
              RandomAccessFile lFile = new RandomAccessFile(tTempFile, "rw");
              // Set length of file to 0 bytes.
              lFile.setLength( 0);
              // Close file
              lFile.close();
            }
          }
          else // ( !tTempFile.exists() )
          {
            // Get parent directory.
            File lParentDir = tTempFile.getParentFile();
            // If parent directory exists ok, else create it.
            if ( lParentDir != null )
            {
              if ( !lParentDir.exists() )
              {
                if ( !lParentDir.mkdirs() )
                { // Try to create it with all it's parent directories.
                  debug( new StringBuffer("The directory '").append(lParentDir.getAbsolutePath())
                                                            .append("' could not be created.").toString());
                  // Init is unsuccessful.
                  return false;
                }
              }
            }
          }
        }
        catch ( SecurityException alSSEx )
        {
          // Failures while emptying the file are only logged, and the method still starts the
          // sizing thread and returns true.
          debug( alSSEx );
        }
        catch ( IOException alIOEx )
        { // Unknown IOException.
          debug( alIOEx );
        }
      }
      // Start file initialization thread
      TempFileInitThread lInitThread = new TempFileInitThread(tStartDate, lSecondCount)
      {
        public final void run()
        {
          // Lock for write operation.
          tRWLock.getWriteLock();

          // Create file.
          RandomAccessFile lFile = null;
          try
          {
            lFile = new RandomAccessFile(tTempFile, "rw");
            // Reserves one 28-byte slot per second, so a span of 3600 seconds gives 100800 bytes.
            lFile.setLength( (long)(getSecondCount() * getRecordSize()) );
            sleep(0);
          }
          catch ( IOException alIOEx )
          {
            debug( alIOEx );
          }
          catch ( InterruptedException alIEx )
          {
            debug( alIEx );
          }
          // Close file.
          closeRandomAccessFile( lFile );

          // The lock is released on every path, including after a logged failure.
          tRWLock.releaseLock();
        }
      };
      lInitThread.setPriority( Thread.NORM_PRIORITY );
      // Run file initialization thread.
      lInitThread.start();
    }
    else
    { // Parameters not set.
      lReturn = false;
    }
    return lReturn;
  }

  /**
   *  Method to close specified random access file.
   *  @param alFile file to be closed.
   */
  private final void closeRandomAccessFile(RandomAccessFile alFile)
  {
    try
    {
      if ( alFile != null )
      {
        alFile.close();
      }
    }
    catch ( Exception alEx )
    {
      debug( alEx );
    }
  }


  /**
   *  Method to get overview data record size.
   *  @return overview data record size.
   */
  protected int getRecordSize()
  {
    return RECORD_SIZE;
  }


  /**
   *  Method to read overview data record values from temporarry
   *  overview file.
   *  @param alLookDate date when to lookup for the overview data records.
   *  @param alEndSaveTime end save time of the information.
   *  @param alStartDateTime indicates time when to start search for data records.
   *  @param alEndDateTime indicates time when to stop search for data records.
   *  @param alHdId hdId the records have to match.
   *  @return overview data record values from temporarry
   *  overview file.
   */
  protected TrimediaIndexDataRecord[] readIndexDataRecordsByDate(Date alLookDate, Date alEndSaveTime, Date alStartDateTime,
                                                                 Date alEndDateTime, long alHdId)
  {
    // Returns null if any date is missing, the file is absent, a read reaches the end of the file,
    // or a second between look time and end save time has no matching record.
    if ( (tStartDate != null) && (alLookDate != null) && (alEndSaveTime != null)
         && (alStartDateTime != null) && (alEndDateTime != null) )
    {
      RandomAccessFile lFile = null;
      // Records
      TrimediaIndexDataRecord[] lReturn = null;
      // Start & end time in seconds of this buffer.
      long lThisStartTimeInSeconds = tStartDate.getTime() / 1000;
      // Lookup time in seconds.
      long lLookTimeInSeconds = alLookDate.getTime() / 1000;
      // Start time of the event in seconds.
      long lStartTimeInSeconds = alStartDateTime.getTime() / 1000;
      // End time of the event in seconds.
      long lEndTimeInSeconds = alEndDateTime.getTime() / 1000;
      // End save time of the event in seconds.
      long lEndSaveTimeInSeconds = alEndSaveTime.getTime() / 1000;
      // Get buffer ending time in seconds,
      long lEndThisTimeInSeconds = tEndDate.getTime() / 1000;
      // Compute newTimeInSeconds.
      long lPosition = (lStartTimeInSeconds - lThisStartTimeInSeconds);
      // Ensure that is not negative.
      if ( lPosition < 0 )
      { // Reset start time to 0
        // A start before the buffer start reads from the first slot.
        lPosition = 0;
        lStartTimeInSeconds = lThisStartTimeInSeconds;
      }
      // Lock for read operation.
      tRWLock.getReadLock();
      try
      {
        if ( !tTempFile.exists() )
        { // temp file does not exists.
          // Release lock.
          tRWLock.releaseLock();
          return null;
        }
        lFile = new RandomAccessFile(tTempFile, "r");
        // Set position according to above computed newTimeInSeconds
        lFile.seek( (lPosition * getRecordSize()) );
        // The list stays null until the first match. A miss before the look time drops it again,
        // so only the last unbroken run of matches is kept.
        ArrayList lList = null;
        // Search for the nearest record in the past until it is found
        // and entry is within given interval.
        for ( long lSearchTimeInSeconds = lStartTimeInSeconds; (lSearchTimeInSeconds <= lEndTimeInSeconds) &&
                                                               (lSearchTimeInSeconds <= lEndThisTimeInSeconds);
              )
        {
          // Read & compare hdId and second time.
          try
          {
            // Each pass consumes one 28-byte slot, and every branch that continues also advances
            // the search second by one, keeping the two in step.
            long lHdId = lFile.readLong();
            long lSecondTime = lFile.readLong();
            // Read trimedia index data record.
            int lBufferSize = 12;
            byte[] lBufferData = new byte[lBufferSize];
            // read may return fewer bytes than asked, so this loops until all 12 are in. A result
            // of -1 means the file ended mid-record.
            for( int lBytesReadSum = 0; lBytesReadSum < lBufferData.length; )
            { // Read all bytes.
              int lBytesRead = lFile.read( lBufferData, lBytesReadSum, lBufferData.length - lBytesReadSum );
              // If EOF reached.
              if ( lBytesRead < 0 )
              {
                throw new EOFException();
              }
              lBytesReadSum += lBytesRead;
            }
            // A match needs both the requested hdId and exactly the second being searched.
            if ( (lHdId == alHdId) && (lSecondTime == lSearchTimeInSeconds) )
            { // OK! Take this one.
              if ( lList == null )
              {
                lStartTimeInSeconds = lSearchTimeInSeconds;
                // Create array list if is not created yet.
                lList = new ArrayList();
              }
              // Return record values if record is found.
              lList.add( new TrimediaIndexDataRecord(lHdId, lSearchTimeInSeconds, lBufferData) );
              // Increment search time by 1 second.
              lSearchTimeInSeconds = lSearchTimeInSeconds + 1;
            }
            else if ( lSearchTimeInSeconds < lLookTimeInSeconds )
            { // Discard records found before the lookup time.
              lList = null;
              // Increment search time by 1 second.
              lSearchTimeInSeconds = lSearchTimeInSeconds + 1;
            }
            else if ( (lSearchTimeInSeconds >= lLookTimeInSeconds) &&
                      (lSearchTimeInSeconds <= lEndSaveTimeInSeconds) )
            { // No record available.
              // Release locks.
              closeRandomAccessFile( lFile );
              // A gap at or after the look time but not past the end save time gives null. A gap
              // after that only ends the search and keeps what was found.
              tRWLock.releaseLock();
              return null;
            }
            else if ( (lSearchTimeInSeconds >= lEndSaveTimeInSeconds) &&
                      (lSearchTimeInSeconds <= lEndTimeInSeconds ) )
            { // Search operation is over, copy received values in array and return it.
              // Close search loop
              break;
            }
          }
          catch ( EOFException alBEx )
          {
            // Reaching the end of the file counts as no data. The lock is released here because
            // this return skips the release below.
            debug( alBEx );
            // Release lock.
            closeRandomAccessFile( lFile );
            tRWLock.releaseLock();
            return null;
          }
        }
        // Copy found records into array; without any the result stays null.
        if ( lList != null )
        {
          lReturn = new TrimediaIndexDataRecord[lList.size()];
          lList.toArray(lReturn);
        }
      }
      catch ( IOException alEx )
      {
        debug( alEx );
        // Release lock.
        closeRandomAccessFile( lFile );
        tRWLock.releaseLock();
        return null;
      }
      // Normal exit. Every early return above closes the file and releases the read lock itself.
      closeRandomAccessFile( lFile );
      tRWLock.releaseLock();
      return lReturn;
    }
    return null;
  }


  /**
   *  Method to write overview data record values to temporarry
   *  overview file.
   *  @param alRecord data record values to be writen to temporarry
   *  overview file.
   *  @return true if saving records was successful. false otherwise.
   */
  protected boolean writeIndexDataRecordsByDate(TrimediaIndexDataRecord[] alRecord)
  {
    // Nothing is written, and false is returned, for a missing start date, an empty array, or one
    // whose first entry is null.
    if ( (tStartDate != null) && (alRecord != null) && (alRecord.length != 0) && (alRecord[0] != null) )
    {
      RandomAccessFile lFile = null;
      // Lock for write operation.
      tRWLock.getWriteLock();
      // Start time of this buffer in seconds.
      long lStartTimeInSeconds = tStartDate.getTime() / 1000;
      // Start of the event in seconds.
      long lStartOfRecordTimeInSeconds = alRecord[0].tSecondTime;
      // Compute newTimeInSeconds.
      long lPosition = (lStartOfRecordTimeInSeconds - lStartTimeInSeconds);
      // The first record's second fixes the starting slot, and the rest follow in consecutive
      // slots, so the array must hold one entry per consecutive second. A first record before the
      // buffer start gives a negative seek, which throws and ends in false.
      try
      {
        lFile = new RandomAccessFile(tTempFile, "rw");
        // Set position according to above computed newTimeInSeconds
        lFile.seek( (lPosition * RECORD_SIZE) );
        // Write record(s).
        for ( int i = 0; i < alRecord.length; i++ )
        {
          // A null entry still fills its 28-byte slot with zeros, so later entries keep their
          // offsets.
          long lSecondTime = (alRecord[i] == null ? 0 : alRecord[i].tSecondTime);
          long lHdId = (alRecord[i] == null ? 0 : alRecord[i].tHdId);
          byte[] lRecord = (alRecord[i] == null ? new byte[12] : alRecord[i].tData);
          lFile.writeLong( lHdId );
          lFile.writeLong( lSecondTime );
          // tData is written as is. Only exactly 12 bytes keep the next record on its slot
          // boundary.
          lFile.write( lRecord );
        }
      }
      catch ( IOException alEx )
      {
        debug( alEx );
        // Release lock.
        closeRandomAccessFile( lFile );
        tRWLock.releaseLock();
        return false;
      }
      closeRandomAccessFile( lFile );
      tRWLock.releaseLock();
      return true;
    }
    return false;
  }


  /**
   *  Method computes the number of seconds between start date and end
   *  date of the buffer.
   *  @return number of seconds between start date and end
   *  date of the buffer as integer.
   */
  private final int calculateSecondCount()
  {
    // -1 signals both missing dates and a span that does not fit in an int.
    if ( (tStartDate != null) && (tEndDate != null) )
    {
      long lSecondCount = TrimediaUtilities.getSecondCount( tStartDate, tEndDate );
      if( lSecondCount > Integer.MAX_VALUE )
      {
        // Too big time span.
        return -1;
      }
      return (int)lSecondCount;
    }
    return -1;
  }


  /**
   *  Method for debugging.
   *  @param alObj object to debug.
   */
  public static void debug( Object alObj )
  {
    Debug.debug( TrimediaTempFileController.class, alObj );
  }


  /**
   *  Method to initialize class members. This method is only helping method and not
   *  initialize class members depending another classes functionalities. This method
   *  is called from ALL constructors.
   */
  private final void init()
  {
    tStartDate = null;
    tEndDate = null;
    tRWLock = null;
    // reinit synchronizes on this object, so it must exist before reinit runs. Every constructor
    // goes through init.
    tLockObject = new Object();
  }


  /**
   *  Default trimedia temporarry overview file controller constructor.
   */
  public TrimediaTempFileController()
  {
    init();
  }
}
