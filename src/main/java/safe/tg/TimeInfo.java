package safe.tg;

import java.util.Date;

/** A time information container. */
public class TimeInfo
{      
  private Date
    tDate;
  
  private boolean
    tIsDaylightSavingTime;

  /** Get time in system time format.
      @return time in system time format.*/      
  public Date getDate()
  {
    return tDate;
  }
  
  /** Get information if time is summer time.
      @return true for summer time, false otherwise.*/
  public boolean isDaylightSavingTime()
  {
    return tIsDaylightSavingTime;
  }

  /** Convert time given in system time format into summer time format.
      @return summer time.*/
  public static Date systemTimeToSummerTime(Date systemTime)
  {
    if (systemTime==null)
    {
      return null;
    }
    
    return new Date(systemTime.getTime()+3600000);
  }    

  /** Convert time given in summer time format into system time format.
      @return system time.*/
  public static Date summerTimeToSystemTime(Date summerTime)
  {
    if (summerTime==null)
    {
      return null;
    }
    
    return new Date(summerTime.getTime()-3600000);
  }    

  /** Get info as string.
      @return info TimeInfo as string.*/
  public String toString()
  {
    if (tDate!=null)
    {
      return tDate.toString()+' '+tIsDaylightSavingTime;
    }
    else
    {
      return "null "+tIsDaylightSavingTime;
    }
  }
  
  private final void initFields()
  {
    tDate=null;
    tIsDaylightSavingTime=false;
  }  
  
  public TimeInfo(Date date)
  {
    this(date, false);
  }  
  
  public TimeInfo(Date date, boolean isDaylightSavingTime)
  {
    initFields();
    
    tDate=date;
    tIsDaylightSavingTime=isDaylightSavingTime;
  }
}
