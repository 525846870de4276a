package safe.common;

import java.util.Date;

/**
 * Classes implementing this interface must provide methods for viewing a video record.
 * Each video frame is associated with a time record.
 * @exclude 
 */
public interface VideoRecordInterface {

    /**
     * Sets the delay between 2 frames when showing a sequence of frames (the video)
     * @param pTime the delay to wait
     */
    void setPlayDelay(int pTime);

    /**
     * Shows the video frame whose system time match the argument passed in
     * @param pTime the system time of the video frame to show 
     */
    void showFrameBySystemTime(Date pTime);
}
