package safe.trimedia;

import java.text.DateFormat;
import java.util.Date;
import java.util.TimeZone;

import safe.tg.TimeInfo;

/**
 *  Utility class for trimedia server. This class provides different
 *  useful methods to manipulate with TG wrappers.
 */

public class TrimediaUtilities
{ 
  /**
   *  Instance of time and date formating object.
   */
  private static DateFormat tDateTimeFormat = DateFormat.getDateTimeInstance();
  /**
   *  Instance of date formating object.
   */  
  private static DateFormat tDateFormat = DateFormat.getDateInstance();
  /**
   *  Instance of time formating object.
   */  
  private static DateFormat tTimeFormat = DateFormat.getTimeInstance();

  /**
   *  Class body. Set time zone for date and time formatters.
   */
  static{
    // All three formatters print in GMT regardless of the default zone, and every caller shares
    // them.
    tDateTimeFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
    tDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
  	tTimeFormat.setTimeZone(TimeZone.getTimeZone("GMT"));    
  }
  
  /**
   *  Method to return minut count between starting and ending dates
   *
   *  @param lStartTime - date and time of starting moment
   *  @param lEndTime - date and time of ending moment
   *  @return minuts count, 0 if any parameter is null
   */

  public static long getMinutCount(Date lStartTime, Date lEndTime)
  {
    if ( lStartTime != null && lEndTime != null )
    {
      Date tmpDate;
      if(lEndTime.before(lStartTime))
      {
        tmpDate = lEndTime;
        lEndTime = lStartTime;
        lStartTime = tmpDate;
      }
      long minutCount = 0;
      long startMinutes =  lStartTime.getTime()/60000;
      long endMinutes = lEndTime.getTime()/60000;
      // Both ends count, and seconds within a minute are dropped first: 10:00:30 to 10:02:10 gives
      // 3. Reversed arguments are swapped, so non-null dates give at least 1.
      minutCount += (endMinutes - startMinutes + 1);
      
      return minutCount;
    }
    else return 0;
  }


  /**
   *  Method to return second count between starting and ending dates
   *
   *  @param lStartTime - date and time of starting moment
   *  @param lEndTime - date and time of ending moment
   *  @return second count, 0 if any parameter is null
   */
  public static long getSecondCount(Date lStartTime, Date lEndTime)
  {
    if ( lStartTime != null && lEndTime != null )
    {
      Date tmpDate;
      if(lEndTime.before(lStartTime))
      {
        tmpDate = lEndTime;
        lEndTime = lStartTime;
        lStartTime = tmpDate;
      }
      long secondCount = 0;
      long startSec = lStartTime.getTime()/1000;
      long endSec = lEndTime.getTime()/1000;
      // The count is inclusive as well: 10:00:00 to 10:00:59 gives 60, and equal dates give 1.
      secondCount += (endSec - startSec + 1);

      return secondCount;

    }
    else return 0;
    
  }

  /**
   *	Method to return formated date and time
   *
   *	@param date - TimeInfo instance
   *	@return formated time and date string
   */
  public static String getUserDateTimeString(TimeInfo date)
  {
  	// Returns an empty string, not null, when the TimeInfo or its date is missing.
  	String returnDateTime = "";

		if ( date != null && date.getDate() != null )
		{
			Date dateVar = date.getDate();
            //From default time to summer time.
            if( date.isDaylightSavingTime() )
            {
                // The date is shifted only when the TimeInfo flags daylight saving. The Date
                // overloads format the plain value.
                dateVar = TimeInfo.systemTimeToSummerTime(dateVar);
            }
			synchronized (tDateTimeFormat) { returnDateTime = tDateTimeFormat.format( dateVar ); }
		}

  	return returnDateTime;
  }

  public static String getUserDateTimeString(Date date)
  {
  	String returnDateTime = "";

  	if (date != null)
  	{
  		synchronized (tDateTimeFormat) { returnDateTime = tDateTimeFormat.format(date); }
  	}

  	return returnDateTime;
  }


  /**
   *	Method to return formated date
   *
   *	@param date - TimeInfo instance
   *	@return formated date string
   */
  public static String getDateString(TimeInfo date)
  {
  	String returnDate = "";
    
		if ( date != null && date.getDate() != null )
		{
			Date dateVar = date.getDate();
            //From default time to summer time.
            if( date.isDaylightSavingTime() )
            {
                dateVar = TimeInfo.systemTimeToSummerTime(dateVar);
            }
			synchronized (tDateFormat) { returnDate = tDateFormat.format( dateVar ); }
		}

  	return returnDate;
  }
  
  public static String getDateString(Date date)
  {
  	String returnDate = "";

  	if (date != null)
  	{
  		synchronized (tDateFormat) { returnDate = tDateFormat.format(date); }
  	}

  	return returnDate;
  }
  
  
  /**
   *	Method to return formated time
   *
   *	@param date - TimeInfo instance
   *	@return formated time string
   */
  public static String getUserTimeString(TimeInfo date)
  {
  	String returnTime = "";

		if ( date != null && date.getDate() != null )
		{
			Date dateVar = date.getDate();
            //From default time to summer time.
            if( date.isDaylightSavingTime() )
            {
                dateVar = TimeInfo.systemTimeToSummerTime(dateVar);
            }
			synchronized (tTimeFormat) { returnTime = tTimeFormat.format( dateVar ); }
		}

  	return returnTime;
  }	
  
  public static String getUserTimeString(Date date)
  {
  	String returnTime = "";

  	if (date != null)
  	{
  		synchronized (tTimeFormat) { returnTime = tTimeFormat.format(date); }
  	}

  	return returnTime;
  }	  
}
