/*
 * Shows recorded video from a hard-disk controller for one camera and lets the user step, play and
 * mark time ranges for download. setRecordData loads the record's first and last frame times from
 * the controller's fragment index, and setCamera then shows the current frame, so both must
 * succeed before navigation works. Single-frame actions look up one image by date; play and step
 * actions start a background thread that reads frames from a stream covering a date range. Both
 * paths end in showOneTimedImage, which updates tCurrentTimeInfo, notifies the attached common
 * show panel and paints the image. The tPlayThread and tStepThread fields act as ownership tokens:
 * a thread keeps running only while the field still refers to it.
 */
package safe.trimedia;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Image;
import java.io.BufferedInputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.Date;

import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import safe.common.AbstractVideoPanel;
import safe.common.Camera;
import safe.common.Debug;
import safe.database.DeviceDatabaseEntry;
import safe.devices.DeviceAddress;
import safe.devices.HdController;
import safe.download.DownloadPanel;
import safe.gui.ImagePushPanel;
import safe.gui.InfoPanel;
import safe.images.ImageUtilities;
import safe.safe.Routing;
import safe.tg.TimeInfo;
import safe.ti.TimedImage;

public class TrimediaVideoPanel extends AbstractVideoPanel {

    private static Image tSeparatImage = ImageUtilities.getImage(new StringBuffer()
            .append("Convision".toLowerCase()).append("testpicture.gif").toString());

    /**
     * Number of shown frames per frames-per-second measurement; the rate is recomputed and pushed
     * to the info panel after each such batch.
     */
    private static final int FPS_CALCULATE_VALUE = 100;

    private static final int SHOW_SEPERATOR_TIME = 700;

    private ImagePushPanel tImagePushPanel;
    private HdController tHdController;
    private int tHdIndex;
    private DeviceDatabaseEntry tDeviceDatabaseEntry;
    private DeviceAddress tDeviceAddress;
    private TrimediaHdControllerUtility tTrimediaHdControllerUtility;

    private Camera tCamera;
    /**
     * Target time in milliseconds between two shown frames during play; the play loop subtracts
     * the time spent reading and showing from it.
     */
    private int tPlayDelay;
    private TimedImage tCurrentTimedImage;
    /**
     * Set once any frame has been shown through showOneTimedImage; until then getCurrentTimedImage
     * returns null instead of the empty placeholder image.
     */
    private boolean tRealyImageFlag;
    /**
     * Serializes showOneTimedImage so that updating the current time and painting happen for one
     * frame at a time, whichever thread calls it.
     */
    private final Object tShowLockObject = new Object();

    private JScrollPane tScrollPane;

    private TimeInfo tStartTimeInfo; // first frame of record
    private TimeInfo tEndTimeInfo; // last frame of record
    private TimeInfo tCurrentTimeInfo; // last show frame
    private TimeInfo tStartSelectedTimeInfo;

    private InfoPanel tInfoPanel;

    /**
     * Running play thread, or null; clearing or replacing it is the signal for the running thread
     * to finish.
     */
    private PlayThread tPlayThread;
    private int MIN_SLEEP_TIME = 5;

    /**
     * Running step thread, or null; while set, it sits suspended between frames so further steps
     * in the same direction can reuse its open stream.
     */
    private StepThread tStepThread;
    private Object tStepLockObject = new Object();

    private TrimediaCommonShowPanel tTrimediaCommonShowPanel;

    public boolean setRecordData(DeviceDatabaseEntry devDatabaseEntryArg,
                                 HdController hdControllerArg, int indexArg) {
        // Any running thread reads the old record's fields, so it is stopped before they are
        // replaced.
        videoStop();
        setScrollPanePrefferedSize();
        if ((devDatabaseEntryArg == null) || (hdControllerArg == null))
            return false;
        tHdIndex = indexArg;
        tHdController = hdControllerArg;
        tDeviceDatabaseEntry = devDatabaseEntryArg;
        // A fresh utility is built for each record so later frame and stream lookups go to the
        // given entry and controller.
        tTrimediaHdControllerUtility =
            new TrimediaHdControllerUtility(devDatabaseEntryArg, hdControllerArg);
        TrimediaFragmentIndexData trimediaFragmentIndexData =
            tHdController.getTrimediaFragmentIndexData();
        // Without a fragment index there is no known time range, so the controller and entry are
        // dropped and setCamera will refuse to work until valid record data arrives.
        if (trimediaFragmentIndexData == null) {
            tHdController = null;
            tDeviceDatabaseEntry = null;
            return false;
        }
        else {
            tStartTimeInfo = trimediaFragmentIndexData.getStartTimeInfo();
            tEndTimeInfo = trimediaFragmentIndexData.getEndTimeInfo();
            // Both ends of the record need a date, because every lookup and clamp below compares
            // against them.
            if ((tStartTimeInfo == null) || (tStartTimeInfo.getDate() == null) ||
                (tEndTimeInfo == null) || (tEndTimeInfo.getDate() == null)) {
                tStartTimeInfo = null;
                tEndTimeInfo = null;
                return false;
            }
        }
        tCurrentTimeInfo = tStartTimeInfo;
        // Without a camera no frame can be fetched yet; setCamera shows the first frame later,
        // since tCurrentTimeInfo now points at the record start.
        if (tCamera != null) {
            videoRewind();
            setScrollPanePrefferedSize();
        }
        return true;
    }

    public boolean setCamera(Camera cameraArg) {
        videoStop();
        tCamera = cameraArg;
        // A camera alone is not enough: the record data from setRecordData must already be loaded,
        // otherwise false is returned and nothing is shown.
        if ((tCamera == null) || (tHdController == null) ||
            (tDeviceDatabaseEntry == null) || (tStartTimeInfo == null) ||
            (tEndTimeInfo == null))
            return false;
        // Clears the old camera's picture first, so it does not stay visible if no frame is found
        // for the new camera.
        tImagePushPanel.setImage(null);
        // Keeps the position reached with the previous camera, so switching cameras shows the same
        // moment of the record.
        tCurrentTimeInfo = (tCurrentTimeInfo != null) ? tCurrentTimeInfo : tStartTimeInfo;
        showFrameByTimeInfo(tCurrentTimeInfo);
        return true;
    }

    public void videoRewind() {
        videoStop();
        showFrameByTimeInfo(tStartTimeInfo);
    }

    public void videoStepBack() {
        // Only play is stopped here; an existing step thread is kept so makeStep can resume it
        // rather than reopen a stream.
        stopPlayThread();
        makeStep( -1);
    }

    public void videoPlayBack(int maxFramesBetweenShowArg) {
        videoStop();
        // Direction code 2 means backwards; the second argument is how many frames are read per
        // shown frame.
        startPlay(2, maxFramesBetweenShowArg); // backwards
    }

    public void videoStop() {
        stopPlayThread();
        stopStepThread();
    }

    private final void stopPlayThread() {
        try {
            if (tPlayThread != null) {
                Thread tMyPlayThread = tPlayThread;
                // The field is cleared before the interrupt, so the thread sees that it no longer
                // owns the field even if the interrupt arrives while it is not sleeping.
                tPlayThread = null;
                tMyPlayThread.interrupt();
            }
        }
        catch (NullPointerException npe) {
        }
        // The FPS display only makes sense during play, so it is reset whenever play stops.
        tInfoPanel.resetFPS();
    }

    private final void stopStepThread() {
        try {
            if (tStepThread != null) {
                Thread tMyStepThread = tStepThread;
                tStepThread = null;
                tMyStepThread.interrupt();
            }
        }
        catch (NullPointerException npe) {
        }
    }

    public void videoPlayForward(int maxFramesBetweenShowArg) {
        videoStop();
        startPlay(1, maxFramesBetweenShowArg); // forwards
    }

    public void videoStepForward() {
        stopPlayThread();
        makeStep(1);
    }

    public void videoForward() {
        videoStop();
        showFrameByTimeInfo(tEndTimeInfo);
    }

    public void videoPlayLoop() {
        videoStop();
        // Direction 0 loops over the whole record with every frame shown; on reaching the end the
        // play thread reopens the stream at the record start.
        startPlay(0, 1); // loop
    }

    public void showFrameBySystemTime(Date dateArg) {
        videoStop();
        // The system time is converted to a TimeInfo, through the common show panel when one is
        // attached, before the lookup.
        showFrameByTimeInfo(getTimeInfoBySystemTime(dateArg));
    }

    public void showFrameByTimeInfo(TimeInfo timeInfoArg) {
        videoStop();
        if (timeInfoArg != null)
            showFrameByTimeSearchForwarts(timeInfoArg);
    }

    private final void showFrameByTimeSearchForwarts(TimeInfo timeInfoArg) {
    	// Returns without showing anything until record data has been loaded, since the utility is
    	// created in setRecordData.
    	if (timeInfoArg == null || timeInfoArg.getDate() == null || 
    		tTrimediaHdControllerUtility == null)
    		return;
        // Looks for the first image from the requested date up to the end of the record for the
        // current camera.
        TimedImage timedImage = tTrimediaHdControllerUtility.
            getTimedImageByDate(tHdIndex, timeInfoArg.getDate(),
                                tEndTimeInfo.getDate(),
                                tCamera.getNumber());
        // If no frame exists there but the date lies inside the record, a placeholder with no
        // image and the requested time is shown, so the current time still moves and listeners
        // follow it; outside the record the null result clears the picture.
        if ((timedImage == null) && (!timeInfoArg.getDate().before(tStartTimeInfo.getDate())) &&
            (!timeInfoArg.getDate().after(tEndTimeInfo.getDate())))
            timedImage = new TimedImage(null, timeInfoArg.getDate(), timeInfoArg.isDaylightSavingTime());
        showOneTimedImage(timedImage);

    }

    private final void showFrameByTimeSearchBack(Date dateArg) {
    	if (dateArg == null || tTrimediaHdControllerUtility == null)
    		return;
        // Mirror of the forward search: the lookup runs from the given date towards the start of
        // the record.
        TimedImage timedImage = tTrimediaHdControllerUtility.
            getTimedImageByDate(tHdIndex, dateArg,
                                tStartTimeInfo.getDate(),
                                tCamera.getNumber());
        if ((timedImage == null)  && (!dateArg.before(tStartTimeInfo.getDate())) &&
            (!dateArg.after(tEndTimeInfo.getDate())))
            timedImage = new TimedImage(null, dateArg);
        showOneTimedImage(timedImage);

    }

    public void setFlipHorizontally(boolean flagArg) {
        tImagePushPanel.setFlipHorizontally(flagArg);
    }

    public void setFlipVertically(boolean flagArg) {
        tImagePushPanel.setFlipVertically(flagArg);
    }

    public void setPlayDelay(int timeArg) {
        tPlayDelay = timeArg;
    }

    public void setZoomFactor(float zoomFactorArg) {
        tImagePushPanel.setZoomFactor(zoomFactorArg);
    }

    public boolean setStartMark() {
        // Only remembers the position; the fragment is created when setEndMark is called.
        tStartSelectedTimeInfo = tCurrentTimeInfo;
        return (tStartSelectedTimeInfo != null);
    }

    public boolean setEndMark() {
        TimeInfo tEndSelectedTimeInfo = tCurrentTimeInfo;
        if ((tStartSelectedTimeInfo == null) || (tStartSelectedTimeInfo.getDate() == null) ||
            (tEndSelectedTimeInfo == null) || (tEndSelectedTimeInfo.getDate() == null))
            return false;
        // The marks may be set in either order; swapping makes the earlier time the fragment
        // start, e.g. start 10:05 and end 10:00 become 10:00 to 10:05.
        if (tStartSelectedTimeInfo.getDate().after(tEndSelectedTimeInfo.getDate())) {
            TimeInfo timeInfo = tStartSelectedTimeInfo;
            tStartSelectedTimeInfo = tEndSelectedTimeInfo;
            tEndSelectedTimeInfo = timeInfo;
        }
        // The marked range for this device, controller index and camera is handed to the download
        // panel as a new fragment.
        DownloadPanel.addFragment(new TrimediaFragment(tDeviceDatabaseEntry, tHdController,
                tHdIndex, tCamera, tStartSelectedTimeInfo, tEndSelectedTimeInfo));
        return true;
    }

    public void setFullMarkBySystemTime(Date startMark, Date endMark) {
        if ((startMark == null) || (endMark == null))
            return;
        TimeInfo startSelectedTimeInfo = getTimeInfoBySystemTime(startMark);
        TimeInfo endSelectedTimeInfo = getTimeInfoBySystemTime(endMark);
        // The two dates are ordered so the earlier one becomes the start, as in setEndMark.
        if ((startSelectedTimeInfo != null) && (startSelectedTimeInfo.getDate() != null) &&
            (endSelectedTimeInfo != null) && (endSelectedTimeInfo.getDate() != null)) {
            if (startSelectedTimeInfo.getDate().after(endSelectedTimeInfo.getDate())) {
                TimeInfo timeInfo = startSelectedTimeInfo;
                startSelectedTimeInfo = endSelectedTimeInfo;
                endSelectedTimeInfo = timeInfo;
            }
        }
        // Both ends are clamped to the record, e.g. a request from 09:50 to 10:20 on a record from
        // 10:00 to 10:15 becomes 10:00 to 10:15.
        if (startSelectedTimeInfo.getDate().before(tStartTimeInfo.getDate()))
            startSelectedTimeInfo = tStartTimeInfo;
        if (endSelectedTimeInfo.getDate().after(tEndTimeInfo.getDate()))
            endSelectedTimeInfo = tEndTimeInfo;
        DownloadPanel.addFragment(new TrimediaFragment(tDeviceDatabaseEntry, tHdController,
                tHdIndex, tCamera, startSelectedTimeInfo, endSelectedTimeInfo));
    }

    /**
     * Steps one frame in the given direction, reusing a suspended step thread when it runs the
     * same way with the same step size.
     */
    private final void makeStep(int directionArg) { // direction = -1 || 1
        // directionArg -1 maps to direction code 2 and step 1; directionArg 1 maps to direction
        // code 1 and step 1.
        int direction = (directionArg > 0) ? 1 : 2; // 1 forwards, 2 backwards
        int step = (directionArg > 0) ? directionArg : -1 * directionArg;
        if ((tStepThread != null) && (tStepThread.getDirection() == direction) &&
            (tStepThread.getStep() == step)) {
                // The existing thread already has the stream open just past the shown frame, so
                // waking it shows the next one.
                tStepThread.resuming();
        }
        else {
            stopStepThread();
            // Falls back to the record start when no frame has been shown yet.
            tCurrentTimeInfo =
                ( (tCurrentTimeInfo != null) && (tCurrentTimeInfo.getDate() != null)) ? tCurrentTimeInfo :
                tStartTimeInfo;
            Date startDate = tCurrentTimeInfo.getDate();
            boolean daylightSavingTime = tCurrentTimeInfo.isDaylightSavingTime();
            // The start date is moved 10 ms past the shown frame so the new stream does not return
            // that same frame again, e.g. a frame at 12:00:00.000 gives a forward stream from
            // 12:00:00.010; at the record edge the date is left as it is.
            if (direction == 1)
                startDate = startDate.before(tEndTimeInfo.getDate()) ? new Date(startDate.getTime() + 10) : startDate;
            else
                startDate = startDate.after(tStartTimeInfo.getDate()) ? new Date(startDate.getTime() - 10) : startDate;
            tCurrentTimeInfo = new TimeInfo(startDate, daylightSavingTime);
            startSteping(direction, step);
        }
    }

    private final void startPlay(int directionArg, int maxFramesBetweenShowArg) {
        // Directions 1 and 0 read towards the record end and direction 2 towards the record start,
        // always from the last shown position.
        tPlayThread = new PlayThread("SafePlayThread", directionArg, maxFramesBetweenShowArg) {
            public final void run() {
                TimedImage timedImage = null;
                PlayThread myselfThread = this;
                long playTime1 = 0;
                long playTime2 = 0;
                int fpsCount = 0;
                Date fpsTime1 = new Date();
                Date fpsTime2 = null;
                BufferedInputStream bufferedInputStream = null;
                Date startDate = null;
                if (tCurrentTimeInfo != null)
                    startDate = tCurrentTimeInfo.getDate();
                // 1 forwards, 0 loop
                if ((direction == 1) ||
                    (direction == 0))
                    bufferedInputStream =
                        tTrimediaHdControllerUtility.getStreamRangedByDates(tHdIndex, startDate,
                            tEndTimeInfo.getDate(),
                            tCamera.getNumber());
                else // backwards
                    bufferedInputStream =
                        tTrimediaHdControllerUtility.getStreamRangedByDates(tHdIndex, startDate,
                            tStartTimeInfo.getDate(),
                            tCamera.getNumber());
                try {
                    while ( (tPlayThread == myselfThread) && (bufferedInputStream != null)) {
                        // playTime2 is the time since the previous frame was taken; the sleep is
                        // the rest of tPlayDelay but at least MIN_SLEEP_TIME, e.g. delay 40 and 15
                        // ms spent give 25 ms, while 38 ms spent give 5 ms.
                        playTime2 = System.currentTimeMillis() - playTime1;
                        sleepThread( (tPlayDelay - playTime2) < MIN_SLEEP_TIME ?
                                    MIN_SLEEP_TIME : (tPlayDelay - playTime2)
                                    );
                        playTime1 = System.currentTimeMillis();
                        // skip frames so that only every step-th one is shown
                        int frameCount = 0;
                        // Reads step frames and keeps only the last; if the stream ends inside a
                        // group the result is null, which ends play or restarts the loop.
                        do {
                            timedImage = TrimediaHdControllerUtility.receiveTimedImage(
                                bufferedInputStream);
                            frameCount++;
                        } while (timedImage != null && frameCount < this.step);
                        
                        // The field may have been cleared or replaced while the read blocked.
                        if (tPlayThread != myselfThread) { // stopped from outside meanwhile
                            Routing.closeInputStream(bufferedInputStream);
                            break;
                        }
                        // When showing succeeds the frame counts toward the FPS figure; with 100
                        // frames in 4000 ms the rate is 100 / 4.0 = 25.
                        if (showOneTimedImage(timedImage)) {
                            fpsCount++;
                            if (fpsCount >= FPS_CALCULATE_VALUE) {
                                fpsTime2 = new Date();
                                float fps = (FPS_CALCULATE_VALUE /
                                 ( (float) (fpsTime2.getTime() - fpsTime1.
                                 getTime()) / (float) 1000));
                                fpsTime1 = fpsTime2;
                                fpsCount = 0;
                                // The FPS label is updated on the Swing event thread without
                                // making the play thread wait for it.
                                SwingUtilities.invokeLater(new ShowFpsRunnable(fps));
                            }
                        }
                        else {
                        	// A null frame means the stream is exhausted; loop mode starts over
                        	// from the record start, any other mode ends the thread.
                        	if(direction == 0) {
                        		// Close old stream.
                        		Routing.closeInputStream(bufferedInputStream);
                        		// Open new stream.
                        		bufferedInputStream =
                                  tTrimediaHdControllerUtility.getStreamRangedByDates(tHdIndex, tStartTimeInfo.getDate(),
                                                                                      tEndTimeInfo.getDate(),
                                                                                      tCamera.getNumber());
                        	} else
                        		break;
                        }
                    }
                }
                catch (InterruptedException ie) {}
                // Closes the stream on every way out of the loop, including an interrupt during
                // the sleep.
                Routing.closeInputStream(bufferedInputStream);
            }
        };
        tPlayThread.setPriority(Thread.NORM_PRIORITY);
        tPlayThread.start();
    }

    /**
     * Base for the play thread, holding the direction code (0 loop, 1 forwards, 2 backwards) and
     * how many frames are read per shown frame.
     */
    abstract class PlayThread
        extends Thread {
        int direction;
        int step;

        public PlayThread(String thrName, int directionArg, int stepArg) {
            super(thrName);
            this.direction = directionArg;
            this.step = stepArg;
        }

    } // end of class PlayThread

    /**
     * Base for the step thread, which shows one frame and then waits until resuming asks for the
     * next.
     */
    abstract class StepThread
        extends Thread {
        int direction;
        int step;
        /**
         * Set by resuming and cleared after each wait, so each resuming call releases the thread
         * for exactly one more frame.
         */
        private boolean resumeRequested;

        public StepThread(String thrName, int directionArg, int stepArg) {
            super(thrName);
            this.direction = directionArg;
            this.step = stepArg;
        }

        public int getDirection() {
            return direction;
        }

        public int getStep() {
            return step;
        }

        public synchronized void suspending() {
            try {
                sleep(0);
                // Waiting in a loop on the flag means a resuming call that comes before the wait
                // is not lost, and a wakeup without the flag set is ignored.
                while (!resumeRequested)
                    wait(); // wait until resuming
            }
            catch (InterruptedException ie) {}
            resumeRequested = false;
        }

        public synchronized void resuming() {
            resumeRequested = true;
            // One waiting step thread at most exists per instance, so notify is enough to wake it.
            notify();
        }

    } // end of class StepThread

    private final void startSteping(int directionArg, int stepArg) {
        tStepThread = new StepThread("SafeStepThread", directionArg, stepArg) {
            public final void run() {
                TimedImage timedImage = null;
                StepThread myselfThread = this;
                BufferedInputStream bufferedInputStream = null;
                Date startDate = null;
                if (tCurrentTimeInfo != null)
                    startDate = tCurrentTimeInfo.getDate();

                // A step thread only moves forwards (code 1) or backwards (code 2); it has no loop
                // mode.
                if (direction == 1) // forwards
                    bufferedInputStream =
                        tTrimediaHdControllerUtility.getStreamRangedByDates(tHdIndex, startDate,
                            tEndTimeInfo.getDate(),
                            tCamera.getNumber());
                else // backwards
                    bufferedInputStream = tTrimediaHdControllerUtility.getStreamRangedByDates(tHdIndex, startDate,
                            tStartTimeInfo.getDate(),
                            tCamera.getNumber());
                try {
                    while ( (tStepThread == myselfThread) && (bufferedInputStream != null)) {
                        // skip frames so that only every step-th one is shown
                        int frameCount = 0;
                        do {
                            timedImage = TrimediaHdControllerUtility.receiveTimedImage(
                                bufferedInputStream);
                            frameCount++;
                        } while (timedImage != null && frameCount < this.step);
                        // stopStepThread clears the field, possibly while the read was blocked, so
                        // the frame just read is not shown after a stop.
                        if (tStepThread == null) { // stopped from outside meanwhile
                            Routing.closeInputStream(bufferedInputStream);
                            break;
                        }
                        // After a frame is shown the thread parks in suspending until the next
                        // step in the same direction; when no frame is left it ends.
                        if (showOneTimedImage(timedImage)) {
                            // set empty time for sleep
                            sleepThread(0);
                            suspending();
                        }
                        else
                            break;
                    }
                }
                catch (InterruptedException ie) {}
                Routing.closeInputStream(bufferedInputStream);
            }
        };
        tStepThread.setPriority(Thread.NORM_PRIORITY);
        tStepThread.start();
    }

    /**
     * Yields first so other threads such as the event thread get a chance to run; an interrupt is
     * passed on so the thread loops can stop.
     */
    private final void sleepThread(long sleepTimeArg) throws
        InterruptedException {
        try {
            Thread.yield();
            Thread.sleep(sleepTimeArg);
        }
        catch (InterruptedException ie) {
            throw ie;
        }
    }

    /**
     * Returns false and clears the picture for a null frame; otherwise stores the frame's time as
     * the current position, notifies the listener and paints it.
     */
    private final boolean showOneTimedImage(TimedImage timedImageArgument) {
        boolean isImage = true;
        if (timedImageArgument == null) {
            tImagePushPanel.setImage(null);
            isImage = false;
        }
        else {
            synchronized (tShowLockObject) {
                TimeInfo timeInfo = timedImageArgument.getTimeInfo();
                if ((timeInfo != null) && (timeInfo.getDate() != null)) {
                    // The instance lock guards the current image and time, which
                    // getCurrentTimedImage reads under the same lock.
                    synchronized (this) {
                        tCurrentTimedImage = timedImageArgument;
                        tCurrentTimeInfo = timeInfo;
                    }
                    informNewCurrentTime(timeInfo);
                }
                // Calls made when no thread is running set the image directly; calls from the play
                // or step thread go through the event thread.
                if ((tPlayThread == null) && (tStepThread == null)) {
                    tImagePushPanel.setImage(timedImageArgument.getImage());
                    tInfoPanel.displayTimedImageInfo(timedImageArgument);
                }
                else {
                    try {
                        // invokeAndWait makes the reading thread wait until the frame is painted,
                        // so play speed stays tied to what is actually shown.
                        SwingUtilities.invokeAndWait(new ShowTimedImageRunnable(
                            timedImageArgument));
                    }
                    catch (InvocationTargetException ite) {
                    }
                    catch (InterruptedException ie) {
                    }
                    catch (Exception e) {
                    }
                }
                synchronized (this) {
                    tRealyImageFlag = true;
                }
            }
        }
        // Shown frames that do not come from play leave no FPS value on display.
        if (tPlayThread == null)
            tInfoPanel.resetFPS();
        return isImage;
    }

    public synchronized TimedImage getCurrentTimedImage() {
            if (tRealyImageFlag)
                return tCurrentTimedImage;
            else
                return null;
    }

    public TimeInfo getTimeInfoOfFirstFrame() {
        return tStartTimeInfo;
    }

    public TimeInfo getTimeInfoOfLastFrame() {
        return tEndTimeInfo;
    }

    public String getDeviceId() {
        return tDeviceDatabaseEntry.getEntryId();
    }

    private final void setScrollPanePrefferedSize() {
        invalidate();
        Dimension dimesion = tImagePushPanel.getImageSize();
        // Before any image is known, the viewport is sized for 352 by 288 pixels.
        dimesion = (dimesion == null) ?
            new Dimension(352,
                          288) : dimesion; // default size if not inicialized
        int verticalBarWidth =
            tScrollPane.getVerticalScrollBar().getWidth();
        int horizontalBarHeight =
            tScrollPane.getHorizontalScrollBar().getHeight();
        // A scrollbar that is not laid out yet reports zero, so 15 pixels is assumed; the default
        // image thus gives a 367 by 303 scroll pane.
        verticalBarWidth = (verticalBarWidth == 0) ?
            15 :
            verticalBarWidth;
        horizontalBarHeight = (horizontalBarHeight == 0) ?
            15 :
            horizontalBarHeight;
        int width = dimesion.width + verticalBarWidth;
        int height = dimesion.height + horizontalBarHeight;
        dimesion = new Dimension(width, height);
        // Preferred, minimum and maximum are set to the same size so the centered flow layout
        // keeps the scroll pane exactly as large as the image plus bars.
        tScrollPane.setPreferredSize(dimesion);
        tScrollPane.setMaximumSize(dimesion);
        tScrollPane.setMinimumSize(dimesion);
        validate();
        repaint();
    }

    protected void removeAllCurrentTimeListeners() {
        tTrimediaCommonShowPanel = null;
    }

    protected void setTrimediaCommonShowPanel(TrimediaCommonShowPanel
                                              trimediaCommonShowPanelArg) {
        // Sends the current position at once so the newly attached panel matches what is shown.
        tTrimediaCommonShowPanel = trimediaCommonShowPanelArg;
        if ((tTrimediaCommonShowPanel != null) &&
            (tCurrentTimeInfo != null)) {
            tTrimediaCommonShowPanel.informViewChangedByVideoPanel(
                tCurrentTimeInfo);
        }
    }

    private final void informNewCurrentTime(TimeInfo timeInfoArg) {
        if (tTrimediaCommonShowPanel != null)
            tTrimediaCommonShowPanel.informViewChangedByVideoPanel(
                timeInfoArg);

    }

    private final TimeInfo getTimeInfoBySystemTime(Date dateArg) {
        // Without an attached common show panel, the date is taken as is and marked as not
        // daylight saving time.
        TimeInfo timeInfo = new TimeInfo(dateArg, false) ;
        if (tTrimediaCommonShowPanel != null)
            timeInfo = tTrimediaCommonShowPanel.createTimeInfoBySystemTime(
                dateArg);
        return timeInfo;
    }

    private static final void debug(Object object) {
        Debug.debug(TrimediaVideoPanel.class, object);
    }

    /**
     * Puts every field into its empty state; the image panel and scroll pane are created here,
     * before the constructor lays them out.
     */
    private final void initFields() {
        tImagePushPanel = new ImagePushPanel();
        tHdController = null;
        tHdIndex = 0;
        tDeviceDatabaseEntry = null;
        tDeviceAddress = null;
        tTrimediaHdControllerUtility = null;
        tCamera = null;
        tPlayDelay = 0;
        // A placeholder with no image and no date; getCurrentTimedImage hides it until
        // tRealyImageFlag is set.
        tCurrentTimedImage = new TimedImage(null, null);
        tRealyImageFlag = false;
        tScrollPane =
            new JScrollPane(tImagePushPanel,
                            JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                            JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        tStartTimeInfo = null;
        tEndTimeInfo = null;
        tCurrentTimeInfo = null;
        tStartSelectedTimeInfo = null;
        tInfoPanel = null;
        tPlayThread = null;
        MIN_SLEEP_TIME = 5;
        tStepThread = null;
        tStepLockObject = new Object();
        tTrimediaCommonShowPanel = null;
    }

    public TrimediaVideoPanel(InfoPanel infoPanel) {
        initFields();
        // Flow layout centers the fixed-size scroll pane inside this panel.
        setLayout(new FlowLayout(FlowLayout.CENTER));
        add(tScrollPane);
        setScrollPanePrefferedSize();

        // The info panel is assigned after the first sizing, which does not use it; it is needed
        // as soon as a frame is shown or play stops.
        tInfoPanel = infoPanel;

    }

    /**
     * Paints one frame and its details on the event thread for the play and step threads.
     */
    class ShowTimedImageRunnable
        implements Runnable {
        private TimedImage timedImage;

        public void run() {
            tImagePushPanel.setImage(timedImage.getImage());
            tInfoPanel.displayTimedImageInfo(timedImage);
        }

        public ShowTimedImageRunnable(TimedImage timedImageArg) {
            this.timedImage = timedImageArg;
        }
    }

    /**
     * Carries one measured frames-per-second value to the info panel on the event thread.
     */
    class ShowFpsRunnable
        implements Runnable {
        private float fps;

        public void run() {
            tInfoPanel.setFPS(fps);
        }

        public ShowFpsRunnable(float fpsArg) {
            this.fps = fpsArg;
        }
    }

    /**
     * Holds a date together with a track index and a frame index.
     */
    class IndexObject {
        protected Date date;
        protected int trackIndex;
        protected long frameIndex;

        public IndexObject(Date dateArg, int trackIndexArg, long frameIndexArg) {
            this.date = dateArg;
            this.trackIndex = trackIndexArg;
            this.frameIndex = frameIndexArg;
        }
    }

} // end of class TrimediaVideoPanel
