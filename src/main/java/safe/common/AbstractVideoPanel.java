/*
 * Declares, without implementing, the contract for a Swing panel that shows video. It covers
 * stepping, playing forward or back at a frame rate, looping and stopping, a play delay, zoom and
 * flipping, and showing a frame by wall-clock time. It joins these with the video, view, record
 * and timed-image-owner interfaces.
 */
package safe.common;

import java.util.Date;

import javax.swing.JPanel;

import safe.ti.TimedImage;
import safe.ti.TimedImageOwner;

abstract public class AbstractVideoPanel extends JPanel implements  VideoInterface,
                                                                   ViewInterface,
								   VideoRecordInterface, 
                                                                   TimedImageOwner {
    
    abstract public void videoForward();
    abstract public void videoRewind();
    abstract public void videoStepForward();
    abstract public void videoStepBack();
    abstract public void videoPlayForward(int frameRate);
    abstract public void videoPlayBack(int frameRate);
    abstract public void videoPlayLoop();
    abstract public void videoStop();

    
    abstract public void setPlayDelay(int delay);
    
    abstract public void setZoomFactor(float factor);

    abstract public void setFlipHorizontally(boolean state);
    abstract public void setFlipVertically(boolean state);


    public abstract void showFrameBySystemTime(Date systemTime);

    public abstract TimedImage getCurrentTimedImage();
    
}
