package safe.ti;

/** Something that can handle the TimedImage abstraction. */
public interface TimedImageOwner
{      
  /** Get current image.
      @return a timed image. */
  public TimedImage getCurrentTimedImage();
  
  /** Stop the video. */
  public void videoStop();      
}
