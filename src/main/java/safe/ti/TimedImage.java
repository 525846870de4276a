package safe.ti;

import java.awt.Image;
import java.awt.Toolkit;
import java.util.Date;

import safe.tg.TimeInfo;

/** An image with a time stamp. */
public class TimedImage
{      
  private Date
    tDate;
  
  private byte[]
    tByteArray;  
  
  private String
    tUserInfo;
    
  private boolean
    tIsDaylightSavingTime;

  /** Get the image.
      @return image object. */      
  public Image getImage()
  {
    Image image=null;
    
    if (tByteArray!=null)
    {
      try
      {
        image=Toolkit.getDefaultToolkit().createImage(tByteArray);
      }
      catch (Exception e)
      {            
      }
    }
    
    return image;
  }
  
  /** Get the image byte array.
      @return the image byte array. */
  public byte[] getByteArray()
  {
    return tByteArray;
  }
  
  /** Get the time of the image.
      @return time object. */
  public Date getTime()
  {
    return tDate;
  }
  
  /** Get the time info for the image.
      @return time info object. */
  public TimeInfo getTimeInfo()
  {
    return new TimeInfo(tDate, tIsDaylightSavingTime);
  } 
  
  /** Get user info for the image.
      @return user info. */
  public String getUserInfo()
  {
    return tUserInfo==null ? "" : tUserInfo;
  }
  
  /** Get information if image time is for a summer-time camera or not.
      @return true if the camera producing the image is in summer time. */
  public boolean isDaylightSavingTime()
  {
    return tIsDaylightSavingTime;
  }
  
  private final void initFields()
  {
    tDate=null;
    tByteArray=null;
    tUserInfo="";
    tIsDaylightSavingTime=false;
  }
  
  public TimedImage(byte[] byteArray, Date date)
  {
    this(byteArray, date, null, false);
  }
  
  public TimedImage(byte[] byteArray, Date date, boolean isDaylightSavingTime)
  {
    this(byteArray, date, null, isDaylightSavingTime);
  }  
  
  public TimedImage(byte[] byteArray, Date date, String userInfo)
  {
    this(byteArray, date, userInfo, false);
  }
    
  public TimedImage(byte[] byteArray, 
                    Date date, 
                    String userInfo, 
                    boolean isDaylightSavingTime)
  {
    initFields();
    
    tByteArray=byteArray;
    tDate=date;
    tUserInfo=userInfo==null ? "" : userInfo;
    tIsDaylightSavingTime=isDaylightSavingTime;
  }
}
