/*
 * Extracts a JPEG and its embedded time stamp either from a multipart stream or from a file. For a
 * stream, getTimedImageStreamData reads header text one byte at a time into a 1024-byte buffer
 * until it finds a Content-length label with six digits and then the Content-type line. It then
 * reads exactly that many image bytes and reports the total frame size. For a file, getTimedImage
 * reads the whole file. Both paths inspect fixed byte positions of images longer than 400 bytes to
 * recover a date, user text and a summer-time flag, and wrap the result in TimedImage.
 */
package safe.ti;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Date;

import safe.common.Debug;

/** A Jpeg image creator that handles AXIS cam server pushed images, etc. */
public class TimedImageCreator
{  
  /**
   * The header labels searched for in the decoded text. The content-type string ends in a blank
   * line, so the image bytes begin right after it.
   */
  private static final String
    tConvisionString="--convision",
    tContentLengthString="\nContent-length: ",
    tContentTypeString="Content-type: image/jpeg\n\n";
    
  /**
   * Lengths used as offsets: 17 for the content-length label and 26 for the content-type line.
   */
  private static final int
    tConvisionStringLength=tConvisionString.length(),
    tContentLengthStringLength=tContentLengthString.length(),   
    tContentTypeStringLength=tContentTypeString.length();   
        
  /** Create image info object from stream.
      @param bis buffered input stream with jpeg data.
      @return the stream data with the time stamped image. */
  public static TimedImageStreamData getTimedImageStreamData(BufferedInputStream bis)
  {
    if (bis==null) return null;
    
    long 
      offSet=0,
      frameSize=0;

    boolean
      readingCompleted=false;

    // Holds header text only; the image goes into a separate array sized by the parsed length.
    byte[]
      byteArray=new byte[1024];
          
    // Multipart jpeg stream handling.
    int
      length=0,
      readCount=0,
      contentLength=0,
      beginIndex=0,
      endIndex=0,
      filterBeginIndex=0;  

    String
      userInfo="";

    Date
      date=null;
    
    try
    {
      do
      {
        // If the buffer fills without both headers being found, it is discarded and the search
        // restarts, and any length already parsed is lost. offSet keeps counting.
        if (readCount>byteArray.length-1)
        {                
          // Strange response, but just remove info and restart search.
          readCount=0;                
          contentLength=0;
          
          debug("  strange stream, but who cares...");
        }

        // One byte per read, so a label is detected as soon as its last byte arrives.
        length=1;
        
        if (readCount+length>byteArray.length)
        {
          length=byteArray.length-readCount;
        }
        
        int
          val=bis.read(byteArray, readCount, length);
          
        // End of stream before the headers are complete leaves readingCompleted false, and the
        // method returns null.
        if (val<0)
        {
          break;
        }
        else
        {
          readCount+=val;
        }
        
        // Counts every byte taken from the stream, including bytes that were discarded, so
        // frameSize is measured from where this call started reading.
        offSet+=val;

        String 
          s=new String(byteArray, 0, readCount);
        
        if (contentLength==0)
        {          
          if (contentLength==0)
          {
            beginIndex=s.indexOf(tContentLengthString);
            // Waits until all six bytes after the label are buffered.
            if (beginIndex>=0 && readCount>beginIndex+tContentLengthStringLength+6)
            {              
              try
              {
                // Exactly six characters are parsed, so "012345" gives 12345. Text such as
                // "4567\r\n" throws, contentLength stays 0, and the same label is tried again on
                // each later byte until the buffer is cleared.
                String 
                  ss=new String(byteArray, beginIndex+tContentLengthStringLength, 6);
                
                contentLength=new Integer(ss).intValue();
                
                // For example, with offSet 60 and contentLength 5000, frameSize is 60 + 26 + 5000
                // = 5086.
                frameSize=offSet+tContentTypeStringLength+contentLength;
              }
              catch (NumberFormatException nfe)
              {
                // Restart...
                contentLength=0;
              } 
            }            
          }
        }
        else
        {
          // Once the length is known, the blank-line content-type marker is searched for anywhere
          // in the buffered text.
          endIndex=s.indexOf(tContentTypeString);
          
          if (endIndex>=0)
          {
            // Extract data & break out of loop.         
            filterBeginIndex=endIndex+tContentTypeStringLength;
            
            readingCompleted=true;
            break;
          }
        }
      }
      while (true);
            
      if (!readingCompleted)
      {
        return null;
      }
              
      // Copy the rest of the stream.
      byte[] 
        sb=new byte[contentLength];
      
      // Any buffered bytes past the marker go first. Usually there are none, because reading stops
      // on the byte that completes the marker.
      System.arraycopy(byteArray, filterBeginIndex, sb, 0, readCount-filterBeginIndex);
     
      int
        len=contentLength-(readCount-filterBeginIndex);
     
      // Reads until sb is full. End of stream or an IOException sets readCount to -1 and the
      // method returns null.
      while (len>0)
      {
        try
        {
          readCount=bis.read(sb, sb.length-len, len);
        }
        catch (IOException ioe)
        {
          readCount=-1;
        }
        
        if (readCount<0)
        {
          break;
        }
                  
        len-=readCount;
      }
    
      if (readCount<0)
      {
        return null;
      }
        
      // Time parsing applies only to images longer than 400 bytes whose bytes 20 to 22 are -1, -2
      // and 0.
      if (sb!=null && sb.length>400)
      {
        // Bruteforce the image date.
        if (sb[20]==-1 && sb[21]==-2 && sb[22]==0)
        {
          // A AXIS image.
          
          // Fix time in image.
          Integer
            timeSec=new Integer(((sb[24]&255)+((sb[25]&255)<<8)+((sb[26]&255)<<16)+((sb[27]&255)<<24)));
          
          // Bytes 24 to 27 are read little-endian into an int, so a set top bit gives a negative
          // value, which the check below skips.
          long
            timeInSeconds=timeSec.longValue();
    
          if (timeInSeconds>0)
          {
            // Seconds become milliseconds; for example, 1000 gives Date(1000000).
            date=new Date(timeInSeconds*1000);
          }
                 
          // Save user info... 42 bytes frame info, then follow the info.
          byte     
            infoLength=sb[41];
            
          // The length byte is signed, so only lengths 1 to 127 produce user text, read from byte
          // 42.
          if (infoLength>0)
          {
            userInfo=new String(sb, 42, infoLength);
          }
        }
      }
    
      TimedImage
        timedImage=new TimedImage(sb, date, userInfo);
      
      // The offset is always 0; frameSize comes from the header parse.
      return new TimedImageStreamData(timedImage, 0, frameSize);
    }
    catch (Exception e)
    {
      // Any exception, such as a negative array size from a negative content length, is logged and
      // the method returns null.
      debug(e);
    }
    
    return null;
  }
  
  /** Create image info object from stream.
      @param bis buffered input stream with jpeg data.
      @return the time stamped image. */
  public static TimedImage getTimedImage(BufferedInputStream bis)
  {
    TimedImageStreamData
      timedImageStreamData=getTimedImageStreamData(bis);
    
    // A failed stream parse gives null instead of an exception.
    if (timedImageStreamData==null) return null;
    
    return timedImageStreamData.getTimedImage();
  }
  
  /** Create image info object from file.
      @param file file with jpeg data.
      @return the time stamped image. */
  public static TimedImage getTimedImage(File file)
  {
    // A null file or a directory gives null.
    if (file==null || file.isDirectory()) return null;
    
    byte[] 
      sb=null;
    
    String userInfo="";
    
    // The array is sized to the file length cast to int. An empty file gives an empty array and an
    // image with a null date.
    sb=new byte[(int)file.length()];
 
    BufferedInputStream 
      bis=null;

    try
    {
      // Read the file.
      bis=new BufferedInputStream(new FileInputStream(file));
      
      int 
        backPos=0,
        readCount=0;
      
      do
      {
        // Loops until the array is full. Early end of file returns null, and the finally block
        // still closes the stream.
        readCount=bis.read(sb, backPos, sb.length-backPos);
        
        if (readCount<0)
        {
          return null;
        }
        
        backPos+=readCount;
      }
      while (sb.length-backPos>0);
      
    }
    catch (IOException ioe)
    {      
      debug(ioe);
      return null;
    }    
    finally
    {
      if (bis!=null)
      {
        try
        {
          bis.close();
        }
        catch (IOException ioe)
        {
          debug(ioe);
        }
      }
    }

    int
      daylightSavingTime=0;
    
    Date
      date=null;

    if (sb!=null && sb.length>400)
    {
      // Bruteforce the image date.
      int
        offSet=24;
      
      long
        timeInSeconds;
      
      // Frames from alternate cameras with another time format store the total length here.
      timeInSeconds=bytesToLongWithLitleEndianFormat(sb[offSet+12], 
                                                     sb[offSet+13], 
                                                     sb[offSet+14], 
                                                     sb[offSet+15]);
      
      // When the little-endian value at bytes 36 to 39 equals the file length, the alternate
      // layout is assumed.
      if (sb.length==timeInSeconds)
      {
        timeInSeconds=bytesToLongWithLitleEndianFormat(sb[offSet], 
                                                       sb[offSet+1], 
                                                       sb[offSet+2], 
                                                       sb[offSet+3]);

        int
          alternateImageVersion=0;

        // The value at bytes 24 to 27 decides the flag: even gives version 1 and
        // daylightSavingTime 0, odd gives 1.
        if ((timeInSeconds&0x1)==0)
        {
          alternateImageVersion=1;
        }
        
        // An odd marker means summer time.
        daylightSavingTime=1-alternateImageVersion;

        long
          seconds=bytesToLongWithLitleEndianFormat(sb[offSet+4], 
                                                   sb[offSet+5], 
                                                   sb[offSet+6], 
                                                   sb[offSet+7]),
             
          hundredths=bytesToLongWithLitleEndianFormat(sb[offSet+8], 
                                                      sb[offSet+9], 
                                                      sb[offSet+10], 
                                                      sb[offSet+11]); 
              
        // For example, 100 seconds and 25 hundredths give 100 * 1000 + 25 * 10 = 100250 ms.
        date=new Date(seconds*1000+hundredths*10);
      }
      else
      {
        // Otherwise this is the same marker and time check as the stream method, at bytes 20 to 22
        // and 24 to 27.
        if (sb[offSet-4]==-1 && sb[offSet-3]==-2 && sb[offSet-2]==0)
        {
          // AXIS image.

          // Fix time in image.
          Integer
            timeSec=new Integer(((sb[offSet]&255)+((sb[offSet+1]&255)<<8)+((sb[offSet+2]&255)<<16)+((sb[offSet+3]&255)<<24)));

          timeInSeconds=timeSec.longValue();

          if (timeInSeconds>0)
          {
            date=new Date(timeInSeconds*1000);
          }

          // Save user info... 42 bytes frame info, then follow the info.
          byte 
            infoLength=sb[41];

          if (infoLength>0)
          {
            userInfo=new String(sb, 42, infoLength);
          }
        }
      }
    }
      
    // daylightSavingTime is non-zero only in the alternate-layout branch.
    return new TimedImage(sb, 
                          date, 
                          userInfo, 
                          daylightSavingTime!=0);
  }
  
  private static final long bytesToLongWithLitleEndianFormat(byte b1, 
                                                             byte b2,
                                                             byte b3,
                                                             byte b4)
  {
    // b1 is the lowest byte, so 0x10, 0x27, 0, 0 gives 0x2710 = 10000. The int result is widened,
    // so a b4 of 0x80 or more yields a negative long.
    return (b1&0xff)|((b2<<8)&0xff00)|((b3<<16)&0xff0000)|((b4<<24)&0xff000000);
  }
  
  private final static void debug(Object o)
  {
    Debug.debug(TimedImageCreator.class, o);
  }
}
