/*
 * Pairs a TimedImage with the stream offset and frame size it came from. TimedImageCreator fills
 * it with offset 0 and the frame size computed from the stream's headers.
 */
package safe.ti;

/** Image data as presented in streams. */
public class TimedImageStreamData
{      
  TimedImage
    tTimedImage;
  
  long
    tOffSet, 
    tFrameSize;

  public long getOffSet()
  {
    return tOffSet;
  }
  
  public long getFrameSize()
  {
    return tFrameSize;
  }
  
  public TimedImage getTimedImage()
  {
    return tTimedImage;
  }  
  
  private final void initFields()
  {
    tTimedImage=null;
    tOffSet=0;
    tFrameSize=0;
  }
  
  public TimedImageStreamData(TimedImage timedImage, long offSet, long frameSize)
  {
    initFields();
    
    tOffSet=offSet;
    tFrameSize=frameSize;
    tTimedImage=timedImage;
  }
}
