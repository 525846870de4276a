package safe.fat32;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.lang.reflect.InvocationTargetException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.TimeZone;

import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;

import safe.common.AbstractVideoPanel;
import safe.common.Camera;
import safe.common.Debug;
import safe.devices.Track;
import safe.download.DownloadPanel;
import safe.gui.ImagePushPanel;
import safe.gui.InfoPanel;
import safe.gui.TrackPositionListener;
import safe.images.ImageUtilities;
import safe.tg.TimeInfo;
import safe.ti.TimedImage;

/**
 * A class for displaying the record data from a FAT32 file system.
 * The class uses the {@link ImagePushPanel} class
 * to display the pictures.
 *
 */
public class Fat32VideoPanel extends AbstractVideoPanel {
    /**
     * Code value for the rewind play mode.
     */
    public final static int PLAY_REWIND = 1;

    /**
     * Code value for the forward playmode.
     */
    public final static int PLAY_FORWARD = 2;

    /**
     * Code value for the forward loop playmode.
     */
    public final static int PLAY_FORWARD_LOOP = 3;

    /**
     * The image of the separator picture.
     */
    private static Image tSeparatImage
        = ImageUtilities.getImage("Convision".toLowerCase()
                                 +"testpicture.gif");

    /**
     * The number of frames over which the fps value is calculated.
     */
    private final static int FPS_CALCULATE_VALUE = 100;

    /**
     * The time in ms in which the separator picture is shown.
     */
    private final static int SHOW_SEPERATOR_TIME = 700;

    /**
     * The panel on which the image is shown.
     */
    private ImagePushPanel tImagePushPanel;

    /**
     * The record data stored on the FAT32 partition.
     */
    private Fat32RecordData tRecordData;

    /**
     * The FAT32 partition where the record data stored.
     */
    private Fat32Partition tPartition;

    /**
     * The camera containing the data, that are currently displayed.
     */
    private Camera tCamera;

    /**
     * The tracks containing the data to be displayed.
     */
    private Track[] tTracks;

    /**
     * The type of the image shown.
     */
    private int tImageQuality;

    /**
     * The index of the current track.
     */
    private int tIndexOfCurrentTrack;

    /**
     * The index of the current frame.
     */
    private long tCurrentFrameIndex;

    /**
     * The delay of two pictures in output
     */
    private int tPlayDelay;

    /**
     * The timed image that is displayed currently.
     */
    private TimedImage tCurrentTimedImage;

    /**
     * A flag telling if the current image really exists
     * or if a separator picture is currently displayed.
     */
    private boolean tRealyImageFlag;

    /**
     * The scroll panel containing the image panel.
     */
    private JScrollPane tScrollPane;

    private Date tStartSelectedDate;

    /**
     * The date of the start of a selected fragment.
     */
    private Date tStartFragmentDate;

    /**
     * The index of the start of a selected fragment.
     */
    int tTrackIndexOfFirstFragmentFrame;

    /**
     * The index of the start of a selected fragment.
     */
    long tFrameIndexOfFirstFragmentFrame;

    /**
     * A flag to tell if the record data has changed.
     */
    private boolean tRecordChangedFlag;

    /**
     * The thread executing the currently running video process.
     */
    private PlayThread tThread;

    /**
     * The minimum sleep time in between of two pictures.
     */
    private int MIN_SLEEP_TIME;

    /**
     * The info panel to display time data.
     */
    private InfoPanel tInfoPanel;

    /**
     * A set of all registered track position listeners.
     */
    private transient Set tTrackPositionListeners;

    /**
     * Sets the record data to be displayed.
     *
     * @param recordData
     *      The record data to be displayed.
     *
     * @return
     *      {@code true} if the record data was set
     *      and is valid, else {@code false}.
     */
    public boolean setRecordData(Fat32RecordData recordData) {
        // Sizing and stopping happen before validation, so even rejected data leaves no playback
        // running.
        setScrollPanePrefferedSize();
        videoStop();

        // Invalid data clears all state, so later calls see no record and return early.
        if (!testRecordData(recordData)) {
            reset();
            return false;
        }

        tRecordChangedFlag = true;
        tRecordData = recordData;
        tPartition = recordData.getFat32Partition();
        tCamera = recordData.getCamera();
        tImageQuality = tPartition.getBestQualityImageType();

        Track[] srcTracks = recordData.getTracks();
        ArrayList<Track> targetTracks = new ArrayList<Track>();

        // Null entries are dropped, so indexes into tTracks can differ from positions in the
        // source array, and tTracks never holds null.
        for (int i = 0; srcTracks != null && i < srcTracks.length ; i ++) {
            if (srcTracks[i] != null) {
                targetTracks.add(srcTracks[i]);
            }
        }

        // Record data whose tracks are all null is treated as invalid and clears the panel.
        if (targetTracks.size() == 0) {
            reset();
            return false;
        }

        tTracks = new Track [targetTracks.size()];
        targetTracks.toArray(tTracks);
        // Listeners receive the new track array before any position is reported against it.
        initSliderPositionListeners();

        tIndexOfCurrentTrack = 0;

        // The first frame is shown at once, and the pane is sized again afterwards to fit it.
        if (tCamera != null) {
            videoRewind();
            tRecordChangedFlag = false;
            setScrollPanePrefferedSize();
        }
        return true;
    }

    /**
     * When a new track is set, this method tests its validity.
     *
     * @param testRecordData
     *      The track to be tested.
     *
     * @return
     *      {@code true} or {@code false} depending on the validity of the data.
     */
    public boolean testRecordData(Fat32RecordData testRecordData) {
        if (   testRecordData == null
            || testRecordData.getFat32Partition() == null
            || testRecordData.getCamera() == null)
        {
            return false;
        } else {
            Track[] testTracks = testRecordData.getTracks();
            if (testTracks == null || testTracks.length == 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Selects a new camera to display. Does not change
     * the current position of the tRecordData.
     *
     * @param camera
     *      The new camera to display video data from.
     *
     * @return
     *      {@code true} if the image was successfuly changed, else {@code false}.
     */
    public boolean setCamera(Camera camera) {
        videoStop();
        tCamera = camera;

        if (tCamera != null && tRecordData != null) {
            tImagePushPanel.setImage(null);

            tRecordData.setCamera(tCamera);

            // After new record data the first camera selection starts from the beginning. Later
            // switches keep the current track and frame.
            if (tRecordChangedFlag) {
                tRecordChangedFlag = false;
                tIndexOfCurrentTrack = 0;
                videoRewind();
            } else if (   tCurrentFrameIndex == 0
                       && tIndexOfCurrentTrack == 0)
            {
                videoRewind();
            } else {
                // The third argument is the camera number minus one, so camera 1 is passed as 0.
                showOneTimedImage(tPartition.getTimedImage (tTracks[tIndexOfCurrentTrack].getHdTrackIndex()
                                                           ,tCurrentFrameIndex
                                                           ,tCamera.getNumber() - 1
                                                           ,tImageQuality));
            }
            setScrollPanePrefferedSize();
            return true;
        }
        return false;
    }

    /**
     * Brings the video to the first frame.
     */
    public void videoRewind() {
        if (tRecordData == null) {
            return;
        }
        videoStop();

        tIndexOfCurrentTrack = 0;
        tCurrentFrameIndex = 0;

        showOneTimedImage(tPartition.getTimedImage (tTracks[tIndexOfCurrentTrack].getHdTrackIndex()
                                                   ,tCurrentFrameIndex
                                                   ,tCamera.getNumber() - 1
                                                   ,tImageQuality));
        setProgressValue();
    }

    /**
     * Goes a single frame back in the video.
     */
    public void videoStepBack() {
        step(-1);
    }

    /**
     * Start a backwards playing video.
     */
    public void videoPlayBack(int skippedFrames) {
        play(PLAY_REWIND,skippedFrames);
    }

    /**
     * Stops the currently running video process.
     */
    public void videoStop() {
        // Without record data there is nothing to stop, and the rate display is left as it is.
        if (tRecordData == null) {
            return;
        }

        try {
            if (tThread != null) {
                // The field is cleared before the interrupt so the play loop sees that it is no
                // longer current. The interrupt cuts short the sleep in sleepThread, which
                // swallows the exception, or a hand-off to the event thread, so the loop ends at
                // its next check of tThread; that end is awaited so it no longer moves the
                // position.
                PlayThread thread = tThread;
                tThread =null;
                thread.interrupt();
                thread.join();
            }
        } catch (NullPointerException e) {
        } catch (InterruptedException e) {
        }
        tInfoPanel.resetFPS();
    }

    /**
     * Start a forwards playing video.
     */
    public void videoPlayForward(int skippedFrames) {
        play(PLAY_FORWARD,skippedFrames);
    }

    /**
     * Goes a single frame forward in the video.
     */
    public void videoStepForward() {
        step(+1);
    }

    /**
     * Brings the video to the last frame.
     */
    public void videoForward() {
        if (tRecordData == null) {
            return;
        }
        videoStop();
        tIndexOfCurrentTrack = tTracks.length-1;
        tCurrentFrameIndex = tTracks[tIndexOfCurrentTrack].getImageCount() - 1;
        showOneTimedImage(tPartition.getTimedImage (tTracks[tIndexOfCurrentTrack].getHdTrackIndex()
                                                   ,tCurrentFrameIndex
                                                   ,tCamera.getNumber() - 1
                                                   ,tImageQuality));
        setProgressValue();
    }

    public void videoPlayLoop() {
        play(PLAY_FORWARD_LOOP,1);
    }

    /**
     * Lets the player jump to the frame with a given time mark.
     *
     * @param selectedDate
     *      The Date to that the video has to jump.
     */
    public void showFrameBySystemTime(Date selectedDate) {
        IndexObject indexObject = getFrameDataByDate(selectedDate,true);
        if (indexObject == null) {
            // Nothing changes when the date cannot be mapped to a frame.
            return;
        }

        debug(indexObject);
        videoStop();

        tIndexOfCurrentTrack = indexObject.trackIndex;
        tCurrentFrameIndex = indexObject.frameIndex;

        showOneTimedImage(tPartition.getTimedImage (tTracks[indexObject.trackIndex].getHdTrackIndex()
                                                   ,indexObject.frameIndex
                                                   ,tCamera.getNumber() - 1
                                                   ,tImageQuality));
        setProgressValue();
    }

    /**
     * Flips the Video horizontally.
     *
     * @param on
     *     If {@code true} turn on flipped view.
     */
    public void setFlipHorizontally(boolean on) {
        tImagePushPanel.setFlipHorizontally(on);
    }

    /**
     * Flips the Video vertically.
     *
     * @param on
     *     If {@code true} turn on flipped view.
     */
    public void setFlipVertically(boolean on) {
        tImagePushPanel.setFlipVertically(on);
    }

    /**
     * Set the delay of two pictures in output
     *
     * @param delay
     *     the interval between two pictures in output
     */
    public void setPlayDelay(int delay) {
        tPlayDelay = delay;
    }

    /**
     * Set the factor for video zooming.
     *
     * @param factor
     *          {@code newFactor},
     *              a {@code float} value for the new zoom factor.
     */
    public void setZoomFactor(float factor) {
        tImagePushPanel.setZoomFactor(factor);
    }

    /**
     * Sets the start of a part of the current video
     * to be downloaded.
     */
    public boolean setStartMark() {
        tTrackIndexOfFirstFragmentFrame = tIndexOfCurrentTrack;
        tFrameIndexOfFirstFragmentFrame = tCurrentFrameIndex;

        TimedImage actualImage = getCurrentTimedImage();
        // The indexes are recorded even if no dated frame is on screen; the return value tells
        // whether the start date could be taken.
        tStartFragmentDate = (actualImage == null
                                 ? null
                                 : actualImage.getTime());

        if (tStartFragmentDate != null) {
            return true;
        }
        return false;
    }

    /**
     * Sets the end of a part of the current video
     * to be downloaded.
     */
    public boolean setEndMark() {
        int iEnd = tIndexOfCurrentTrack;
        long fEnd = tCurrentFrameIndex;

        TimedImage actualImage = getCurrentTimedImage();
        Date endDate = (actualImage == null
                           ? null
                           : actualImage.getTime());

        if (endDate != null && tStartFragmentDate != null) {
            // Puts the start before the end whatever order the marks were set in. When the start
            // track is later, both track and frame indexes swap; on the same track only the frame
            // indexes swap. The dates swap together with the indexes.
            if (tTrackIndexOfFirstFragmentFrame > iEnd) {
                int vi = iEnd;
                iEnd = tTrackIndexOfFirstFragmentFrame;
                tTrackIndexOfFirstFragmentFrame = vi;

                long vf = fEnd;
                fEnd = tFrameIndexOfFirstFragmentFrame;
                tFrameIndexOfFirstFragmentFrame = vf;

                Date vd = endDate;
                endDate = tStartFragmentDate;
                tStartFragmentDate = vd;
            } else if (iEnd == tTrackIndexOfFirstFragmentFrame && tFrameIndexOfFirstFragmentFrame > fEnd){
                long vf = fEnd;
                fEnd = tFrameIndexOfFirstFragmentFrame;
                tFrameIndexOfFirstFragmentFrame = vf;

                Date vd = endDate;
                endDate = tStartFragmentDate;
                tStartFragmentDate = vd;
            }

            DownloadPanel.addFragment(new Fat32Fragment(tRecordData
                                                       ,tStartFragmentDate
                                                       ,tTrackIndexOfFirstFragmentFrame
                                                       ,tFrameIndexOfFirstFragmentFrame
                                                       ,endDate
                                                       ,iEnd
                                                       ,fEnd
                                                       ,true)
                                     );
            return true;
        }
        return false;
    }

    /**
     * Sets the start and the end of a part of the current video
     * to be downloaded, defined by its start and end dates.
     *
     * @param d1
     *      The start date of the video.
     *
     * @param d2
     *      The end date of the video.
     *
     */
    public void setFullMarkBySystemTime(Date d1, Date d2) {
        if (   d1 == null || d2 == null
            || tTracks == null)
        {
            return;
        }

        // A range that lies completely before or after the record adds nothing. A reversed range
        // is swapped into order.
        Date d3 = (tTracks[0].getStartDate());
        Date d4 = (tTracks[tTracks.length - 1]).getEndDate();

        if (d2.before(d1)) {
            Date temp = d1;
            d1 = d2;
            d2 = temp;
        }
        if (   d3 != null
            && d3.after(d2))
        {
            return;
        } else if (   d4 != null
                   && d4.before(d1))
        {
            return;
        }

        // The start date rounds forward to the next track and the end date rounds back to the
        // previous track. Example: tracks 0 and 1 with both dates in the gap between them give io1
        // at track 1 frame 0 and io2 at the last frame of track 0, and the check below then adds
        // no fragment.
        IndexObject io1 = getFrameDataByDate(d1,true);
        IndexObject io2 = getFrameDataByDate(d2,false);

        if (   io1 == null ||
               io2 == null ||
               io1.trackIndex > io2.trackIndex)
        {
            // io1 after io2 means both dates fell into the same gap between tracks.
            return;
        }

        DownloadPanel.addFragment(new Fat32Fragment (tRecordData
                                                    ,io1.date
                                                    ,io1.trackIndex
                                                    ,io1.frameIndex
                                                    ,io2.date
                                                    ,io2.trackIndex
                                                    ,io2.frameIndex
                                                    ,true)
                                 );
    }

    /**
     * Steps one frame backwards or forwards.
     *
     * @param sign
     *      {@code -1} or {@code 1} indicating in which
     *      direction the video has to be stepped.
     */
    private final void step(int sign) {
        if (tRecordData == null) {
            return;
        }
        videoStop();

        long tempFrameIndex = tCurrentFrameIndex + sign;

        TimedImage actualTimedImage = null;
        if (tempFrameIndex < 0) {
            // At the first frame of the first track a step back just shows frame 0 again.
            if (tIndexOfCurrentTrack <= 0) {
                videoRewind();
                return;
            } else {
                tIndexOfCurrentTrack--;
                // Crossing into another track shows the separator picture and blocks the calling
                // thread for SHOW_SEPERATOR_TIME ms before the neighbouring frame appears.
                showOneImage(tSeparatImage);

                sleepThread(SHOW_SEPERATOR_TIME);

                tCurrentFrameIndex = tTracks[tIndexOfCurrentTrack].getImageCount() - 1;
                actualTimedImage = tPartition.getTimedImage (tTracks[tIndexOfCurrentTrack].getHdTrackIndex()
                                                            ,tCurrentFrameIndex
                                                            ,tCamera.getNumber() - 1
                                                            ,tImageQuality);
            }
        } else if (tempFrameIndex >= tTracks[tIndexOfCurrentTrack].getImageCount()) {
            // At the last frame of the last track a step forward stays on that frame.
            if (tIndexOfCurrentTrack >= tTracks.length-1) {
                videoForward();
                return;
            } else {
                tIndexOfCurrentTrack++;
                showOneImage(tSeparatImage);

                sleepThread(SHOW_SEPERATOR_TIME);

                tCurrentFrameIndex = 0;
                actualTimedImage = tPartition.getTimedImage (tTracks[tIndexOfCurrentTrack].getHdTrackIndex()
                                                            ,tCurrentFrameIndex
                                                            ,tCamera.getNumber() - 1
                                                            ,tImageQuality);
            }
        } else {
            if (sign == 1) {
                ++tCurrentFrameIndex;

                actualTimedImage = tPartition.getTimedImage (tTracks[tIndexOfCurrentTrack].getHdTrackIndex()
                                                            ,tCurrentFrameIndex
                                                            ,tCamera.getNumber() - 1
                                                            ,tImageQuality);
            } else {
                --tCurrentFrameIndex;

                actualTimedImage = tPartition.getTimedImage (tTracks[tIndexOfCurrentTrack].getHdTrackIndex()
                                                            ,tCurrentFrameIndex
                                                            ,tCamera.getNumber() - 1
                                                            ,tImageQuality);
            }

        }
        // Listeners are moved only when a frame was actually found.
        if (showOneTimedImage(actualTimedImage)) {
            setProgressValue();
        }
    }

    /**
     * Starts playing in a new thread. Before
     * the playing is started, if there is a
     * running thread, that thread is stopped.
     *
     * @param mode
     *      The play mode, that can be one of the following:
     *      {@link #PLAY_REWIND}, {@link #PLAY_FORWARD} and
     *      {@link #PLAY_FORWARD_LOOP}.
     */
    private final void play(int mode, final int skippedFrames) {
        if (tRecordData ==  null) {
            return;
        }
        videoStop();

        // The thread moves the panel's own position fields, so after a stop the panel stays on the
        // last frame shown.
        tThread = new Fat32VideoPanel.PlayThread ("Fat32PlayThread"
                                                 ,mode
                                                 ,skippedFrames)
            {
                public final void run() {
                    if (tCurrentTimedImage == null) {
                        return;
                    }

                    Date actualFrameDate = null;
                    synchronized (tCurrentTimedImage) {
                        actualFrameDate = tCurrentTimedImage.getTime();
                    }

                    // If the current image has no time, the start date of the current track is
                    // used instead.
                    long tCurrentDateValue = (actualFrameDate != null
                                                  ? actualFrameDate.getTime()
                                                  : tTracks[tIndexOfCurrentTrack].getStartDate().getTime()
                                             );
                    long frameIndex = tPartition
                                          .getFrameIndexByDate(tTracks[tIndexOfCurrentTrack].getHdTrackIndex()
                                                              ,new Date (tCurrentDateValue));

                    Date endDate = tTracks[tIndexOfCurrentTrack].getEndDate();

                    if (    endDate != null
                            && tCurrentDateValue < endDate.getTime()
                            && frameIndex == tTracks[tIndexOfCurrentTrack].getImageCount()
                            && (direction == PLAY_FORWARD_LOOP || direction == PLAY_FORWARD))
                    {
                        frameIndex = 0;
                    }

                    // In rewind mode the first frame shown is already skippedFrames before the
                    // current one, but never before frame 0.
                    if (direction == PLAY_REWIND) {
                        tCurrentFrameIndex = Math.max(0, tCurrentFrameIndex - skippedFrames);
                    }

                    long lastImageIndex = tTracks[tIndexOfCurrentTrack].getImageCount() - 1;

                    setProgressValue();

                    // Loop mode advances exactly like forward mode; only the end-of-last-track
                    // handling differs.
                    int play_direction = (direction == PLAY_FORWARD_LOOP
                                             ? PLAY_FORWARD
                                             : direction);
                    TimedImage actualTimedImage = null;

                    PlayThread me = (PlayThread) Thread.currentThread();

                    long lastFrameTime = 0;

                    long frameCount = 0;

                    // Variable for calculation of fps value
                    int calcIndex = 0;
                    Date tStartDate = new Date();
                    Date tEndDate;

                    // The loop runs only while this thread is still the one registered in tThread.
                    // Stopping sets the field to null and a later play replaces it, so either way
                    // an old thread leaves at its next check and two play threads never keep
                    // advancing the same position.
                    while (tThread == me) {
                        // Sleep the calculated time.
                        long sleepTime = System.currentTimeMillis() - lastFrameTime;
                        sleepTime = tPlayDelay - sleepTime;
                        if (sleepTime < MIN_SLEEP_TIME) {
                            sleepTime = MIN_SLEEP_TIME;
                        }
                        sleepThread(sleepTime);

                        lastFrameTime =  System.currentTimeMillis();

                        // Get the next frame and update screen.
                        actualTimedImage = tPartition.getTimedImage (tTracks[tIndexOfCurrentTrack].getHdTrackIndex()
                                                                    ,tCurrentFrameIndex
                                                                    ,tCamera.getNumber() - 1
                                                                    ,tImageQuality);
                        showOneTimedImage(actualTimedImage);
                        setProgressValue();
                        // The panel may have been stopped while the frame was being shown, so the
                        // loop is left before the position advances further.
                        if (tThread == null) {
                            break;
                        } else {
                            // Every FPS_CALCULATE_VALUE frames the rate is measured over that
                            // span. Example: 100 frames in 4000 ms gives 25 fps. The result is
                            // posted with invokeLater because this runs off the event dispatch
                            // thread.
                            if (++calcIndex == FPS_CALCULATE_VALUE) {
                                tEndDate = new Date();

                                float fps = ((float) FPS_CALCULATE_VALUE)
                                            /(((float) (tEndDate.getTime() - tStartDate.getTime())) / 1000f);
                                calcIndex = 0;
                                tStartDate = tEndDate;
                                SwingUtilities.invokeLater(new ShowFpsRunnable(fps));
                            }

                            // Calculate the next frame index value.
                            if (   play_direction != PLAY_FORWARD
                                && direction != PLAY_FORWARD_LOOP)
                            {
                                if (tCurrentFrameIndex - skippedFrames >= 0) {
                                    tCurrentFrameIndex -= skippedFrames;
                                } else {
                                    if (tIndexOfCurrentTrack <= 0) {
                                        break;
                                    } else {
                                        --tIndexOfCurrentTrack;
                                        frameIndex = tTracks[tIndexOfCurrentTrack].getImageCount() - 1;
                                        tCurrentFrameIndex = frameIndex;
                                    }
                                }
                            } else {
                                setProgressValue();
                                // Going forward, a step that passes lastImageIndex goes to frame 0
                                // of the next track and drops the overshoot. Example: last index
                                // 99, frame 95 and skip 10 give frame 0 of the next track. Only
                                // loop mode wraps from the last track back to track 0; otherwise
                                // playback stops.
                                if (tCurrentFrameIndex + skippedFrames <= lastImageIndex) {
                                    tCurrentFrameIndex += skippedFrames;
                                } else {
                                    if (    tIndexOfCurrentTrack < (tTracks.length-1)
                                         || (   tIndexOfCurrentTrack == (tTracks.length-1)
                                             && direction == PLAY_FORWARD_LOOP))
                                    {
                                        if (    direction == PLAY_FORWARD_LOOP
                                             && tIndexOfCurrentTrack == (tTracks.length-1))
                                        {
                                            tIndexOfCurrentTrack = 0;
                                        } else {
                                            ++tIndexOfCurrentTrack;
                                        }

                                        // lastImageIndex must follow the track change, since the
                                        // forward bound check uses it.
                                        lastImageIndex = tTracks[tIndexOfCurrentTrack].getImageCount() - 1;
                                        tCurrentFrameIndex = 0;
                                    } else {
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            };

        // 5 equals Thread.NORM_PRIORITY.
        tThread.setPriority(5);
        tThread.start();
    }

    /**
     * Resets the video. The objects referenced by the
     * class are set to {@code null} and the current
     * image is removed from the image panel.
     */
    private final void reset() {
        tRecordData = null;
        tPartition = null;
        tCamera = null;
        tTracks = null;

        tImagePushPanel.setImage(null);

        tInfoPanel.displayTime(new TimeInfo(null,false));
        tInfoPanel.resetFPS();

        initSliderPositionListeners();
        setScrollPanePrefferedSize();
    }

    /**
     * Sleeps the current running thread {@code delta} millis.
     *
     * @param delta
     *      The time to sleep in millis.
     */
    private final void sleepThread(long delta) {
        try {
            // Interruptions are ignored here, so the sleep simply ends early.
            Thread.yield();
            Thread.sleep(delta);
        } catch (InterruptedException e) {
        }
    }

    /**
     * Shows one timed image on the image panel.
     *
     * @param image
     *      The image to be displayed.
     */
    private final boolean showOneTimedImage (TimedImage image) {
        boolean back = true;
        if (image == null) {
            tImagePushPanel.setImage(null);
            back = false;
        } else {
            synchronized (tCurrentTimedImage) {
                TimeInfo timeInfo = image.getTimeInfo();
                // The remembered image is replaced only when the new one carries a date. Otherwise
                // the previous one is kept, so the play thread still finds a start time.
                if (timeInfo != null && timeInfo.getDate() != null) {
                    tCurrentTimedImage = image;
                }

                // While a play thread exists, the Swing update is handed to the event dispatch
                // thread and this call waits for it. Without a play thread the panel is updated
                // directly on the calling thread, which is why callers stop playback first.
                if (tThread != null) {
                    try
                    {
                        SwingUtilities.invokeAndWait(new ShowTimedImageRunnable(image));
                    } catch (InvocationTargetException e)
                    {
                    } catch (InterruptedException e)
                    {
                    } catch (Exception e)
                    {
                    }
                } else {
                    tImagePushPanel.setImage(image.getImage());
                    tInfoPanel.displayTimedImageInfo(image);
                }

                tRealyImageFlag = true;
            }
        }

        // The rate display is cleared whenever no playback is running.
        if (tThread == null) {
            tInfoPanel.resetFPS();
        }

        return back;
    }

    /**
     * Waits until the image has finished loading before it is shown, so the separator is never
     * drawn half-loaded.
     */
    private final boolean showOneImage(Image image) {
        try
        {
            MediaTracker tracker = new MediaTracker(this);
            tracker.addImage(image, 0);
            tracker.waitForAll();
        } catch (InterruptedException e) {
        }

        if (tThread != null) {
            try
            {
                SwingUtilities.invokeAndWait(new ShowImageRunnable(image));
            } catch (InvocationTargetException e)
            {
            } catch (InterruptedException e)
            {
            }
        } else {
            tImagePushPanel.setImage(image);
        }

        tInfoPanel.displayTime(new TimeInfo(null,false));

        // Marks that a separator, not a recorded frame, is on screen. getCurrentTimedImage then
        // returns null, so a start or end mark cannot be set on it.
        tRealyImageFlag = false;
        return true;
    }

    /**
     * @return
     *      The timed image that is displayed currently.
     */
    public synchronized TimedImage getCurrentTimedImage() {
        // Returns null while the separator is shown and before any dated frame has been displayed.
        return tRealyImageFlag ? tCurrentTimedImage : null;
    }

    /**
     * @return
     *          The time of the first frame as a {@link TimeInfo}
     *          object, or {@code null} if not found.
     */
    public TimeInfo getTimeInfoOfFirstFrame() {
        // A non-null tTracks is never empty, because setRecordData rejects empty track lists.
        return tTracks != null && tTracks[0] != null
                   ? new TimeInfo(tTracks[0].getStartDate(), false)
                   : null;
    }

    /**
     * @return
     *          The time of the last frame as a {@link TimeInfo}
     *          object, or {@code null} if not found.
     */
    public TimeInfo getTimeInfoOfLastFrame() {
        return tTracks != null && tTracks[tTracks.length - 1] != null
                   ? new TimeInfo(tTracks[tTracks.length-1].getEndDate(), false)
                   : null;
    }

    protected void addTrackPositionListener(TrackPositionListener listener) {
        // The set may take a null listener, but only non-null listeners are initialised. The
        // tracks passed in are null when no record is loaded.
        tTrackPositionListeners.add(listener);
        if (listener != null) {
            listener.init(tTracks);
            listener.setCurrentPosition (tIndexOfCurrentTrack
                                        ,tCurrentFrameIndex);
        }
    }

    protected boolean removeTrackPositionListener(TrackPositionListener listener) {
        return tTrackPositionListeners.remove(listener);
    }

    private final IndexObject getFrameDataByDate(Date aDate, boolean getNext) {
        if (   aDate == null
            || tTracks == null)
        {
            return null;
        }

        Date d1 = tTracks[0].getStartDate();
        Date d2 = tTracks[tTracks.length-1].getEndDate();

        // Dates outside the record are clamped to its first start or last end. For example, a date
        // before the first track maps to frame index of the first track's start.
        if (   d1 != null
            && d1.after(aDate))
        {
            aDate = d1;
        }
        if (   d2 != null
            && d2.before(aDate))
        {
            aDate = d2;
        }

        int trackIndex = -1;
        for (int i = 0; tTracks != null && i < tTracks.length; i++)
        {
            if (   tTracks[i] != null
                && tTracks[i].contains(aDate))
            {
                trackIndex = i;
                break;
            }
        }

        // A date in no track but between two tracks resolves to the first frame of the next track
        // when getNext is set, otherwise to the last frame of the previous track. If no track or
        // gap matches, the result is null.
        if (trackIndex != -1) {
            long frameIndex = tPartition.getFrameIndexByDate(tTracks[trackIndex].getHdTrackIndex(),aDate);

            return new IndexObject (aDate,trackIndex,frameIndex);
        } else {
            for (int i = 0; tTracks != null && i < tTracks.length-1; i++) {
                if (   tTracks[i] != null
                    && tTracks[i + 1] != null) {
                    Date currentEndDate = tTracks[i].getEndDate();
                    Date nextStartDate = tTracks[i + 1].getStartDate();

                    if (    currentEndDate != null
                        &&  nextStartDate != null
                        &&  aDate.after(currentEndDate)
                        &&  aDate.before(nextStartDate))
                    {
                        if (getNext) {
                            return new IndexObject (nextStartDate
                                                   ,i+1
                                                   ,0);
                        } else {
                            return new IndexObject (currentEndDate
                                                   ,i
                                                   ,tTracks[i].getImageCount()-1);
                        }
                    }
                }
            }
            return null;
        }
    }

    /**
     * Sets the tracks for all presently registered listeners.
     */
    private final void initSliderPositionListeners() {
        // After reset, listeners are initialised with a null track array.
        Iterator iterator = tTrackPositionListeners.iterator();
        while (iterator.hasNext()) {
            TrackPositionListener listener = (TrackPositionListener) iterator.next();
            if (listener != null) {
                listener.init(tTracks);
            }
        }
    }

    private final void setScrollPanePrefferedSize() {
        // The layout is marked invalid before the size change and validated after it, so the new
        // size takes effect right away.
        invalidate();

        Dimension imageSize = tImagePushPanel.getImageSize();
        if (imageSize == null) {
            // Without an image the pane is sized for a 384 by 288 picture.
            imageSize = new Dimension (384
                                      ,288);
        }

        int vsWidth = (tScrollPane.getVerticalScrollBar()).getWidth();
        int hsHeight = (tScrollPane.getHorizontalScrollBar()).getHeight();

        // Scroll bars report a size of 0 before the first layout, so 15 pixels are assumed.
        // Example: with no image the pane becomes 399 by 303.
        if (vsWidth == 0) {
            vsWidth = 15;
        }
        if (hsHeight == 0) {
            hsHeight = 15;
        }

        int width = imageSize.width + vsWidth;
        int height = imageSize.height + hsHeight;

        Dimension d = new Dimension (width,height);
        // Preferred, minimum and maximum are all set to the same size, so the FlowLayout keeps the
        // pane at exactly the image size plus scroll bars.
        tScrollPane.setPreferredSize(d);
        tScrollPane.setMaximumSize(d);
        tScrollPane.setMinimumSize(d);

        validate();
        repaint();
    }

    /**
     * Sets the current position for all presently registered listeners.
     */
    private final void setProgressValue() {
        Iterator iterator = tTrackPositionListeners.iterator();

        while (iterator.hasNext()) {
            TrackPositionListener listener = (TrackPositionListener) iterator.next();
            if (listener != null) {
                listener.setCurrentPosition(tIndexOfCurrentTrack,tCurrentFrameIndex);
            }
        }
    }

    private final static void debug (Object o) {
        Debug.debug(Fat32VideoPanel.class,o);
    }

    private final void initFields() {
        tImagePushPanel = new ImagePushPanel();

        tRecordData = null;
        tPartition = null;
        tCamera = null;
        tTracks = null;
        // Replaced by the partition's best quality type when record data is set.
        tImageQuality = 4;
        tIndexOfCurrentTrack = 0;
        tCurrentFrameIndex = 0;
        tPlayDelay = 0;
        // This placeholder is never replaced by null, so the synchronized blocks that lock on
        // tCurrentTimedImage always have a lock object before any real image is shown.
        tCurrentTimedImage = new TimedImage(null,null);
        tRealyImageFlag  =  false;

        tScrollPane = new JScrollPane(tImagePushPanel,
                                               ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                                               ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);

        tStartSelectedDate = null;
        tStartFragmentDate = null;
        // A value of -1 means no start mark has been set yet.
        tTrackIndexOfFirstFragmentFrame = -1;
        tFrameIndexOfFirstFragmentFrame = -1;
        tRecordChangedFlag = true;
        tThread = null;
        MIN_SLEEP_TIME = 5;

        tInfoPanel = null;
        // A HashSet registers each listener only once and notifies in no fixed order.
        tTrackPositionListeners = new HashSet();
    }

    /**
     * Class constructor, specifying the info panel to be used.
     *
     * @param infoPanel
     *      The info panel to be used.
     */
    public Fat32VideoPanel(InfoPanel infoPanel) {
        super();
        initFields();

        setBackground(Color.black);
        setLayout(new FlowLayout(FlowLayout.CENTER));
        add(tScrollPane);
        tScrollPane.setBackground(Color.black);
        setScrollPanePrefferedSize();

        // The info panel is set only after layout, since setScrollPanePrefferedSize does not use
        // it.
        tInfoPanel = infoPanel;
    }

    /**
     * Class for encapsulation of an index triple.
     *
     */
    class IndexObject {
        /**
         * The index of the track containing the data.
         */
        protected int trackIndex;

        /**
         * The index of the frame containing the data.
         */
        protected long frameIndex;

        /**
         * The date of this index.
         */
        protected Date date;

        /**
         * @see Object#toString()
         */
        public String toString() {
            DateFormat df = DateFormat.getDateTimeInstance();
            // Formatted in GMT, so debug output does not depend on the local time zone.
            df.setTimeZone(TimeZone.getTimeZone("GMT"));
            String s = (date == null ? "<unknown>" : df.format(date));

            return "date = "+s+" trackIndex="+trackIndex+" frameIndex="+frameIndex;
        }

        private final void initFields() {
            trackIndex = 0;

            frameIndex = 0;

            date = null;
        }

        /**
         * Class constructor.
         *
         * @param aDate
         *      The date of this index.
         *
         * @param aTrackIndex
         *      The index of the track containing the data.
         *
         * @param aFrameIndex
         *      The index of the frame containing the data.
         *
         */
        public IndexObject(Date aDate, int aTrackIndex, long aFrameIndex) {
            super();
            initFields();

            date = aDate;
            trackIndex = aTrackIndex;
            frameIndex = aFrameIndex;
        }

    }

    /**
     * Runnable class for displaying a
     * {@link TimedImage} object.
     *
     */
    class ShowTimedImageRunnable implements Runnable {
        /**
         * The timed image to be displayed.
         */
        private TimedImage timedImage;

        /**
         * Runs on the event dispatch thread through invokeAndWait.
         */
        public void run() {
            tImagePushPanel.setImage(timedImage.getImage());
            tInfoPanel.displayTimedImageInfo(timedImage);
        }

        private final void initFields() {
            timedImage = null;
        }

        public ShowTimedImageRunnable(TimedImage timedImage0) {
            super();
            initFields();

            timedImage = timedImage0;
        }
    }

    /**
     * Runnable class for displaying a image.
     *
     */
    class ShowImageRunnable implements Runnable {
        /**
         * The image to be displayed.
         */
        private Image image;

        public void run() {
            tImagePushPanel.setImage(image);
        }

        private final void initFields() {
            image = null;

        }

        public ShowImageRunnable(Image image0) {
            super();
            initFields();

            image = image0;
        }
    }

    /**
     * Runnable class for displaying the fps on the info panel.
     *
     */
    class ShowFpsRunnable implements Runnable {
        /**
         * The number of frames per second to be displayed.
         */
        private float fps;

        public void run() {
            tInfoPanel.setFPS(fps);
        }

        private final void initFields() {
            fps = 0f;

        }

        public ShowFpsRunnable(float fps0) {
            super();
            initFields();

            fps = fps0;
        }
    }

    /**
     * The class representing the different cases
     * of functionality depending on the play mode.
     * This thread can be interrupted in running time.
     *
     */
    abstract class PlayThread extends Thread {

        /**
         * the mode of play direction
         */
        int direction;

        /**
         * step length of fast forward or rewind
         */
        int step;


        private final void initFields() {
            direction = 0;

            step = 0;
        }

        /**
         * Class constructor.
         *
         * @param str
         *      The name of the thread.
         *
         * @param mode
         *      The play mode, can be one of the following values:
         *      {@link Fat32VideoPanel#PLAY_REWIND},
         *      {@link Fat32VideoPanel#PLAY_FORWARD} and
         *      {@link Fat32VideoPanel#PLAY_FORWARD_LOOP}.
         *
         * @param increment
         *      The number of frames advanced per step.
         */
        public PlayThread(String str, int mode, int increment) {
            super(str);
            initFields();

            direction = mode;
            step=increment;
        }
    }
}
