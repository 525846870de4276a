/*
 * Plays back recorded camera images from a recording's tracks and shows them in an image panel
 * inside a fixed-size scroll pane. setRecordData loads a recording, keeps its non-null tracks and
 * builds the HdControllerUtility through which every frame and video stream is fetched. Each
 * navigation call (rewind, forward, step, play, jump by date) first calls videoStop, then moves
 * the shared position tIndexOfCurrentTrack/tCurrentFrameIndex, shows the image through
 * showOneTimedImage and reports the position to the track position listeners. Playback runs on a
 * PlayThread that reads images from a stream; it is stopped by clearing tThread, which the loop
 * checks on each pass. Start and end marks, or a date range, become SafeFragment objects handed to
 * DownloadPanel.
 */
package safe.safe;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.io.BufferedInputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;

import safe.common.AbstractVideoPanel;
import safe.common.Camera;
import safe.common.Debug;
import safe.common.Partition;
import safe.devices.DeviceAddress;
import safe.devices.HdController;
import safe.devices.Track;
import safe.download.DownloadPanel;
import safe.gui.ImagePushPanel;
import safe.gui.InfoPanel;
import safe.gui.TrackPositionListener;
import safe.images.ImageUtilities;
import safe.tg.TimeInfo;
import safe.ti.TimedImage;
import safe.ti.TimedImageCreator;

public class SafeVideoPanel extends AbstractVideoPanel {
    /**
     * Separator picture, loaded once for all panels, that is shown for SHOW_SEPERATOR_TIME
     * milliseconds whenever navigation crosses from one track into another.
     */
    private static Image tSeparatImage = ImageUtilities.getImage("Convision".toLowerCase() + "testpicture.gif");
    /**
     * Number of shown frames between two FPS updates; for example 100 frames shown in 4000 ms give
     * 100 / 4.0 = 25 fps.
     */
    private static final int FPS_CALCULATE_VALUE = 100;
    private static final int SHOW_SEPERATOR_TIME = 700;

    // Darstellung
    private ImagePushPanel tImagePushPanel;
    /**
     * Null while no valid recording is loaded; every public navigation method returns early in
     * that case.
     */
    private RecordData tRecordData;
    private HdController tHdController;
    private DeviceAddress tDeviceAddress;
    private Partition tPartition;
    private Camera tCamera;
    /**
     * Only the non-null tracks of the record data, in their original order; the track indexes kept
     * by listeners, marks and fragments point into this array.
     */
    private Track[] tTracks;
    /**
     * Together with tCurrentFrameIndex this is the position reported to listeners and stored by
     * the marks.
     */
    private int tIndexOfCurrentTrack;
    private long tCurrentFrameIndex;
    /**
     * Target time in milliseconds between two frames; the play loop reads it on every frame, so a
     * change takes effect during playback.
     */
    private int tPlayDelay;
    /**
     * Last shown image that carried a date; it starts as a placeholder object, so it can serve as
     * the lock in showOneTimedImage before any real image arrives.
     */
    private TimedImage tCurrentTimedImage;
    /**
     * Set by showOneTimedImage and cleared by showOneImage, so getCurrentTimedImage gives null
     * while the separator is on screen.
     */
    private boolean tRealyImageFlag; // zeigt an, ob schon Bilder gezeigt werden
    private JScrollPane tScrollPane;
    // Fragmentsteuerung
    Date tStartSelectedDate;
    /**
     * Start mark written by setStartMark and read by setEndMark; -1 indexes mean no mark has been
     * set yet.
     */
    Date tStartFragmentDate;
    int tTrackIndexOfFirstFragmentFrame;
    long tFrameIndexOfFirstFragmentFrame;
    // Steuerung
    private boolean tRecordChangedFlag;
    /**
     * The thread that is currently playing, or null when stopped; the play loop compares itself
     * with this field to know whether it is still current.
     */
    private PlayThread tThread;
    private HdControllerUtility tHdControllerUtility;
    /**
     * Lower bound in milliseconds for the sleep between two frames in the play loop.
     */
    private int MIN_SLEEP_TIME;
    // Anzeige von Statusinformationen
    private InfoPanel tInfoPanel;
    // Slider
    private transient Set tTrackPositionListeners;

    // Öffentliche Methoden
    public boolean setRecordData(RecordData pRecordData) {
        // Resizes the pane and stops any playback before the new data is checked, so the old play
        // thread has ended before the fields are replaced.
        setScrollPanePrefferedSize();
        videoStop();
        // Invalid data clears every recording field through reset, and the panel shows nothing.
        if (!testRecordData(pRecordData)) {
            reset();
            return false;
        } else {
            tRecordChangedFlag = true;
            tRecordData = pRecordData;
            tHdController = tRecordData.getHdController();
            tDeviceAddress = tRecordData.getDeviceAddress();
            tPartition = tRecordData.getPartition();
            tCamera = tRecordData.getCamera();
            Track[] lTracks = tRecordData.getTracks();
            // Null tracks are dropped; for example [A, null, B] becomes [A, B], and if no track
            // remains the recording is rejected like invalid data.
            ArrayList lTmpList = new ArrayList();
            for (int i = 0; lTracks != null && i < lTracks.length; i++) {
                if (lTracks[i] != null) {
                    lTmpList.add(lTracks[i]);
                }
            }
            if (lTmpList.size() == 0) {
                reset();
                return false;
            } else {
                tTracks = new Track[lTmpList.size()];
                lTmpList.toArray(tTracks);
            }
            // Listeners get the new track array before the position is reset to the first track.
            initSliderPositionListeners();
            tIndexOfCurrentTrack = 0;
            // Built with the login name and password of the record data; all frame and stream
            // requests below go through this utility.
            tHdControllerUtility = new HdControllerUtility(tHdController, tDeviceAddress, tRecordData.getLoginName(), tRecordData.getPassword());
            // Shows the first frame and clears the change flag, so a following setCamera keeps the
            // position instead of rewinding again.
            if (tCamera != null) {
                videoRewind();
                tRecordChangedFlag = false;
                setScrollPanePrefferedSize();
            }
            return true;
        }
    }

    /**
     * Switches the camera of the loaded recording; tCamera takes the argument even when false is
     * returned. After a record change, or at track 0 frame 0, it rewinds; otherwise it fetches the
     * same track and frame index from the new camera, so the position is kept across cameras.
     */
    public boolean setCamera(Camera pCamera) {
        videoStop();
        tCamera = pCamera;
        if (tCamera == null || tRecordData == null) {
            return false;
        } else {
            // Clears the previous camera's picture before the new camera's frame is fetched.
            tImagePushPanel.setImage(null);
            tRecordData.setCamera(tCamera);
            if (tRecordChangedFlag) {
                tRecordChangedFlag = false;
                tIndexOfCurrentTrack = 0;
                videoRewind();
            } else if (tCurrentFrameIndex == 0 && tIndexOfCurrentTrack == 0) {
                videoRewind();
            } else {
                showOneTimedImage(tHdControllerUtility.getFrameByFrameIndex(tPartition.getIndex(), tCamera.getNumber(), tTracks[tIndexOfCurrentTrack], tCurrentFrameIndex));
            }
            setScrollPanePrefferedSize();
            return true;
        }
    }

    /**
     * Goes to the first frame of the first track; the track index is set to 0 even when no frame
     * comes back, but the frame index and listeners change only when a frame was shown.
     */
    public void videoRewind() {
        if (tRecordData == null) {
            return;
        }
        videoStop();
        tIndexOfCurrentTrack = 0;
        if (showOneTimedImage(getFirstFrame(tTracks[tIndexOfCurrentTrack]))) {
            tCurrentFrameIndex = 0;
            setProgressValue();
        }
    }

    public void videoStepBack() {
        // Moves one frame backward through step, which also handles track and ring/rest
        // boundaries.
        step(-1);
    }

    public void videoPlayBack(int pCountOfFrames) {
        // Direction 2 means backward; pCountOfFrames is the number of frames advanced per shown
        // image.
        play(2, pCountOfFrames);
    }

    /**
     * Does nothing without a recording. Afterwards no play loop is running, and the FPS display is
     * reset in every case.
     */
    public void videoStop() {
        if (tRecordData == null) {
            return;
        }
        try {
            if (tThread != null) {
                // The field is cleared before the interrupt so that the running loop sees it is no
                // longer current. The interrupt cuts short a pending sleep or hand-off to the event
                // thread, and sleepThread swallows InterruptedException.
                PlayThread lThread = tThread;
                tThread = null;
                lThread.interrupt();
                // The device is then told to stop the stream for the current track, and the old
                // loop is awaited so it no longer moves the position.
                tHdControllerUtility.stop(tPartition.getIndex(), tCamera.getNumber(), tTracks[tIndexOfCurrentTrack]);
                lThread.join();
            }
        } catch (NullPointerException e) {
        } catch (InterruptedException e) {
        }
        tInfoPanel.resetFPS();
    }

    public void videoPlayForward(int pCountOfFrames) {
        // Direction 1 means forward, advancing pCountOfFrames frames per shown image.
        play(1, pCountOfFrames);
    }

    public void videoStepForward() {
        step(1);
    }

    /**
     * Goes to the last frame of the last track. For a normal track that is imageCount - 1; for a
     * track whose isDummyMeister is true it is the last rest index, or the last ring index when
     * the rest index is 0, e.g. rest 0 and ring 499 give 499.
     */
    public void videoForward() {
        if (tRecordData == null) {
            return;
        }
        videoStop();
        tIndexOfCurrentTrack = (tTracks.length - 1);
        if (!tTracks[tIndexOfCurrentTrack].isDummyMeister()) {
            if (showOneTimedImage(getLastFrame(tTracks[tIndexOfCurrentTrack]))) {
                tCurrentFrameIndex = tTracks[tIndexOfCurrentTrack].getImageCount() - 1;
                setProgressValue();
            }
        } else {
            if (showOneTimedImage(getLastFrame(tTracks[tIndexOfCurrentTrack]))) {
                tCurrentFrameIndex = tTracks[tIndexOfCurrentTrack].getLastRestImageIndex() == 0 ? tTracks[tIndexOfCurrentTrack].getLastRingImageIndex() : tTracks[tIndexOfCurrentTrack]
                        .getLastRestImageIndex();
                setProgressValue();
            }
        }
    }

    public void videoPlayLoop() {
        // Direction 0 is loop play, one frame at a time, wrapping from the last track back to the
        // first.
        play(0, 1);
    }

    public void showFrameBySystemTime(Date pSystemTime) {
        // The date is first clamped into the recording's time span, so a date before the first
        // track shows the first track's start.
        IndexObject lSystemTimeData = getFrameDataByDate(pSystemTime, true);
        if (lSystemTimeData == null) {
            return;
        }
        // The position moves only if the fetched frame could be shown; otherwise the panel is
        // cleared and the old position is kept.
        if (showOneTimedImage(tHdControllerUtility.getFrameByFrameIndex(tPartition.getIndex(), tCamera.getNumber(), tTracks[lSystemTimeData.trackIndex], lSystemTimeData.frameIndex))) {
            tIndexOfCurrentTrack = lSystemTimeData.trackIndex;
            tCurrentFrameIndex = lSystemTimeData.frameIndex;
            setProgressValue();
        }
    }

    public void setFlipHorizontally(boolean pFlip) {
        tImagePushPanel.setFlipHorizontally(pFlip);
    }

    public void setFlipVertically(boolean pFlip) {
        tImagePushPanel.setFlipVertically(pFlip);
    }

    /**
     * No bound is applied here; the play loop raises any value below MIN_SLEEP_TIME to that
     * minimum.
     */
    public void setPlayDelay(int pDelay) {
        tPlayDelay = pDelay;
    }

    public void setZoomFactor(float pZoomFactor) {
        tImagePushPanel.setZoomFactor(pZoomFactor);
    }

    public boolean setStartMark() {
        // The position is stored even when false is returned; false means no dated image is
        // current, for example while the separator is shown.
        tTrackIndexOfFirstFragmentFrame = tIndexOfCurrentTrack;
        tFrameIndexOfFirstFragmentFrame = tCurrentFrameIndex;
        TimedImage lTimedImage = getCurrentTimedImage();
        tStartFragmentDate = lTimedImage == null ? null : lTimedImage.getTime();
        if (tStartFragmentDate != null) {
            return true;
        } else {
            return false;
        }

    }

    public boolean setEndMark() {
        // The current position becomes the end of the fragment. When the start lies later, first
        // compared by track and then by frame within the same track, the two are swapped, and the
        // start fields keep the earlier point. For example a start at track 2 frame 10 and an end
        // at track 1 frame 50 give a fragment from track 1 frame 50 to track 2 frame 10.
        int lTrackIndexOfLastFragment = tIndexOfCurrentTrack;
        long lFrameIndexOfLastFragment = tCurrentFrameIndex;
        TimedImage lTimedImage = getCurrentTimedImage();
        Date lStartFragmentDate = lTimedImage == null ? null : lTimedImage.getTime();
        // Both marks need a dated frame; otherwise no fragment is added.
        if (lStartFragmentDate != null && tStartFragmentDate != null) {
            // tausche ggf. Beginn und Ende des Fragmentes
            if (tTrackIndexOfFirstFragmentFrame > lTrackIndexOfLastFragment) { // falscher Track zum Start des Fragments gesetzt
                int lTmpInt = lTrackIndexOfLastFragment;
                lTrackIndexOfLastFragment = tTrackIndexOfFirstFragmentFrame;
                tTrackIndexOfFirstFragmentFrame = lTmpInt;
                long lTmpLong = lFrameIndexOfLastFragment;
                lFrameIndexOfLastFragment = tFrameIndexOfFirstFragmentFrame;
                tFrameIndexOfFirstFragmentFrame = lTmpLong;
                Date lTmpDate = lStartFragmentDate;
                lStartFragmentDate = tStartFragmentDate;
                tStartFragmentDate = lTmpDate;
            } else if (lTrackIndexOfLastFragment == tTrackIndexOfFirstFragmentFrame && tFrameIndexOfFirstFragmentFrame > lFrameIndexOfLastFragment) {
                // falscher Frame im Track zum Start des Fragments gesetzt
                long lTmpLong = lFrameIndexOfLastFragment;
                lFrameIndexOfLastFragment = tFrameIndexOfFirstFragmentFrame;
                tFrameIndexOfFirstFragmentFrame = lTmpLong;
                Date lTmpDate = lStartFragmentDate;
                lStartFragmentDate = tStartFragmentDate;
                tStartFragmentDate = lTmpDate;
            }
            // The fragment carries the record data, both dates and both track/frame positions.
            DownloadPanel.addFragment(new SafeFragment(tRecordData, tStartFragmentDate, tTrackIndexOfFirstFragmentFrame, tFrameIndexOfFirstFragmentFrame, lStartFragmentDate, lTrackIndexOfLastFragment,
                    lFrameIndexOfLastFragment, true));
            return true;
        }
        return false;
    }

    public void setFullMarkBySystemTime(Date pMarkStartDate, Date pMarkEndDate) {
        // Marks a fragment from two dates; nothing is added without tracks or with a missing date.
        if (pMarkStartDate == null || pMarkEndDate == null || tTracks == null) {
            return;
        }
        TimeInfo lTimeInfoOfFirstFrame = getTimeInfoOfFirstFrame();
        Date lTmpFirstFrameDate = lTimeInfoOfFirstFrame == null ? null : lTimeInfoOfFirstFrame.getDate();
        TimeInfo lTimeInfoOfLastFrame = getTimeInfoOfLastFrame();
        Date lTmpLastFrameDate = lTimeInfoOfLastFrame == null ? null : lTimeInfoOfLastFrame.getDate();
        // Start- und Enddatum eventuell tauschen
        if (pMarkEndDate.before(pMarkStartDate)) {
            Date lTmpDate = pMarkStartDate;
            pMarkStartDate = pMarkEndDate;
            pMarkEndDate = lTmpDate;
        }

        // A range lying wholly before the first track or wholly after the last track adds no
        // fragment.
        if (lTmpFirstFrameDate != null && lTmpFirstFrameDate.after(pMarkEndDate)) {
            return;
        }
        if (lTmpLastFrameDate != null && lTmpLastFrameDate.before(pMarkStartDate)) {
            return;
        }

        // The start is resolved with the flag set and the end without it, so a date in a gap snaps
        // inward: the start to the next track's first frame, the end to the previous track's last
        // frame.
        IndexObject lStartIndex = getFrameDataByDate(pMarkStartDate, true);
        IndexObject lEndIndex = getFrameDataByDate(pMarkEndDate, false);
        if (lStartIndex == null || lEndIndex == null) {
            return;
        }
        // When both dates lie in the same gap, the start snaps to the later track and the end to
        // the earlier one; the start track index is then greater, and no fragment is added.
        if (lStartIndex.trackIndex <= lEndIndex.trackIndex) {
            DownloadPanel.addFragment(new SafeFragment(tRecordData, lStartIndex.date, lStartIndex.trackIndex, lStartIndex.frameIndex, lEndIndex.date, lEndIndex.trackIndex, lEndIndex.frameIndex,
                    true));
        }
    }

    protected TimedImage getFirstFrame(Track pTrack) {
        // Null without a recording or track; otherwise the utility's rewind gives the track's
        // first frame.
        if ((tRecordData == null) || (pTrack == null)) {
            return null;
        }
        return tHdControllerUtility.rewind(tPartition.getIndex(), tCamera.getNumber(), pTrack);
    }

    protected TimedImage getLastFrame(Track pTrack) {
        if ((tRecordData == null) || (pTrack == null)) {
            return null;
        }
        TimedImage lTmp = null;
        // Normal tracks are wound to their end; if that frame has no date, it is fetched again by
        // index imageCount - 1, so the last image used carries a time. Meister tracks are fetched
        // directly at the last rest index, or the last ring index when the rest index is 0.
        if (!pTrack.isDummyMeister()) {
            lTmp = tHdControllerUtility.forward(tPartition.getIndex(), tCamera.getNumber(), pTrack);
            if (lTmp != null && lTmp.getTime() == null) {
                // Bild ohne Zeitangabe → das letzte Bild über den Index holen
                lTmp = tHdControllerUtility.getFrameByFrameIndex(tPartition.getIndex(), tCamera.getNumber(), pTrack, pTrack.getImageCount() - 1);
            }
        } else {
            lTmp = tHdControllerUtility.getFrameByFrameIndex(
                    tPartition.getIndex(),
                    tCamera.getNumber(),
                    pTrack,
                    (pTrack.getLastRestImageIndex() == 0) ? pTrack.getLastRingImageIndex() : pTrack.getLastRestImageIndex());
        }
        return lTmp;
    }

    private final void closeInputStream(BufferedInputStream pBufferedInputStream) {
        // Errors while closing are ignored, because the stream is being dropped either way.
        if (pBufferedInputStream != null) {
            try {
                pBufferedInputStream.close();
            } catch (IOException e) {
            }
        }
    }

    // Springt beim Abspielen zwischen Ringpuffer und Restbereich eines Meister-Tracks
    private final BufferedInputStream handleMeisterElectronicEventTrack(BufferedInputStream pBufferedInputStream, int pDirection, int pCountOfFrames) {
        // Called from the play loop for the current track and position; returns the stream to read
        // next, a reopened one, or null to end playback.
        long lCurrentFrameIndex = 0;
        if (pDirection == 0 || pDirection == 1) {
            // Forward: when the next position would reach within 2 of the last ring index while
            // the position is still below the rest count, the position jumps to the ring count and
            // the stream is reopened there. For example step 1, last ring index 500 and position
            // 498 give 499 >= 498, which triggers the jump.
            if ((tCurrentFrameIndex + pCountOfFrames >= tTracks[tIndexOfCurrentTrack].getLastRingImageIndex() - 2) && (tCurrentFrameIndex < tTracks[tIndexOfCurrentTrack].getRestCount())) {
                lCurrentFrameIndex = tTracks[tIndexOfCurrentTrack].getRingCount();
                tCurrentFrameIndex = lCurrentFrameIndex;
                closeInputStream(pBufferedInputStream);
                pBufferedInputStream = tHdControllerUtility.getVideoStream(tPartition.getIndex(), tCamera.getNumber(), tTracks[tIndexOfCurrentTrack], pDirection, lCurrentFrameIndex,
                        pCountOfFrames);
            } else if (tCurrentFrameIndex + pCountOfFrames > tTracks[tIndexOfCurrentTrack].getLastRestImageIndex()) {
                closeInputStream(pBufferedInputStream);
                return null;
            }
        } else if ((tCurrentFrameIndex <= tTracks[tIndexOfCurrentTrack].getRingCount() + 1) && (tCurrentFrameIndex >= tTracks[tIndexOfCurrentTrack].getLastRingImageIndex())) {
            lCurrentFrameIndex = tTracks[tIndexOfCurrentTrack].getLastRingImageIndex();
            tCurrentFrameIndex = lCurrentFrameIndex;
            closeInputStream(pBufferedInputStream);
            pBufferedInputStream = tHdControllerUtility.getVideoStream(tPartition.getIndex(), tCamera.getNumber(), tTracks[tIndexOfCurrentTrack], pDirection, lCurrentFrameIndex,
                    pCountOfFrames);
        }
        return pBufferedInputStream;
    }

    // Private Methoden

    /**
     * Hilfsklasse, in der die Werte gespeichert werden, die sich ergeben, wenn ein bestimmtes Datum ausgewählt
     * wurde und
     * nach dem Start eines Tracks oder Endes eines Tracks gesucht wird.
     */
    class IndexObject {
        /**
         * Result of a date search: the track index and the frame index in that track, plus the
         * date actually used, which may be a clamped date or a track boundary rather than the
         * requested one.
         */
        protected int trackIndex;
        protected long frameIndex;
        protected Date date;

        private final void init() {
            // Instanzvariablen
            trackIndex = 0;
            frameIndex = 0;
            date = null;
        }

        public IndexObject(Date pDate, int pTrackIndex, long pFrameIndex) {
            init();
            date = pDate;
            trackIndex = pTrackIndex;
            frameIndex = pFrameIndex;
        }
    }

    /**
     * Hilfsklasse um Events in die AWT-Eventqueue einzutragen
     */
    class ShowTimedImageRunnable implements Runnable {
        private TimedImage timedImage;

        /**
         * Runs on the event thread through invokeAndWait from the play thread, so picture and time
         * info change together.
         */
        public void run() {
            tImagePushPanel.setImage(timedImage.getImage());
            tInfoPanel.displayTimedImageInfo(timedImage);
        }

        private final void init() {
            timedImage = null;
        }

        public ShowTimedImageRunnable(TimedImage pTimedImage) {
            init();
            timedImage = pTimedImage;
        }
    }

    class ShowImageRunnable implements Runnable {
        private Image image;

        public void run() {
            tImagePushPanel.setImage(image);
        }

        private final void init() {
            image = null;
        }

        public ShowImageRunnable(Image pImage) {
            init();
            image = pImage;
        }
    }

    /**
     * Posted with invokeLater, so the play thread does not wait for the FPS display.
     */
    class ShowFpsRunnable implements Runnable {
        private float fps;

        public void run() {
            tInfoPanel.setFPS(fps);
        }

        private final void init() {
            fps = 0;
        }

        public ShowFpsRunnable(float pFPS) {
            init();
            fps = pFPS;
        }
    }

    /**
     * Base of the play thread. The anonymous subclass in play reads the captured parameters
     * pDirection and pCountOfFrames.
     */
    abstract class PlayThread extends Thread {
        int direction;
        int step;

        private final void init() {
            direction = 0;
            step = 0;
        }

        public PlayThread(String pName, int pDirection, int pCountOfFrames) {
            super(pName);
            init();
            direction = pDirection;
            step = pCountOfFrames;
        }

    }

    /**
     * Moves one frame (pDirection is +1 or -1) and handles every boundary case before showing the
     * result.
     */
    private final void step(int pDirection) {
        if (tRecordData == null) {
            return;
        }
        videoStop();
        TimedImage lTimedImage = null;
        // Candidate index for the plain cases; the Meister ring/rest crossing below is checked
        // first.
        long lIndex = tCurrentFrameIndex + pDirection;
        // On a Meister track, stepping forward from last ring index - 1 jumps to ring count + 1,
        // and stepping back from ring count + 1 jumps to the last ring index, so the gap between
        // ring buffer and rest area is skipped.
        if (tTracks[tIndexOfCurrentTrack].isDummyMeister() &&
                ((pDirection > 0 &&
                        tCurrentFrameIndex == tTracks[tIndexOfCurrentTrack].getLastRingImageIndex() - 1) ||
                (pDirection < 0 &&
                        tCurrentFrameIndex == tTracks[tIndexOfCurrentTrack].getRingCount() + 1))) {
            // Übergang zwischen Ringpuffer und Restbereich
            if (pDirection > 0) {
                tCurrentFrameIndex = tTracks[tIndexOfCurrentTrack].getRingCount() + 1;
            } else {
                tCurrentFrameIndex = tTracks[tIndexOfCurrentTrack].getLastRingImageIndex();
            }
            lTimedImage = tHdControllerUtility.getFrameByFrameIndex(tPartition.getIndex(), tCamera.getNumber(), tTracks[tIndexOfCurrentTrack], tCurrentFrameIndex);
        } else if (lIndex < 0) {
            // Ist ein Rücksprung in einen anderen Track als den ersten nötig?
            if (tIndexOfCurrentTrack > 0) {
                tIndexOfCurrentTrack--;
                showOneImage(tSeparatImage);
                // Blocks the calling thread for the separator time, since step is not run on the
                // play thread.
                sleepThread(SHOW_SEPERATOR_TIME);
                lTimedImage = getLastFrame(tTracks[tIndexOfCurrentTrack]);
                if (!tTracks[tIndexOfCurrentTrack].isDummyMeister()) {
                    tCurrentFrameIndex = tTracks[tIndexOfCurrentTrack].getImageCount() - 1;
                } else {
                    tCurrentFrameIndex = tTracks[tIndexOfCurrentTrack].getLastRestImageIndex() == 0 ? tTracks[tIndexOfCurrentTrack].getLastRingImageIndex() : tTracks[tIndexOfCurrentTrack]
                            .getLastRestImageIndex();
                }
            } else { // Erste Aufnahme wird angezeigt
                videoRewind();
                return;
            }
        } else {
            // On a Meister track, indexes past imageCount are still valid up to the last rest
            // index. A normal track moves on to the next track's frame 0, or to the recording's
            // last frame when it is already the last track.
            if (lIndex >= tTracks[tIndexOfCurrentTrack].getImageCount()) {
                if (tTracks[tIndexOfCurrentTrack].isDummyMeister()) {
                    // When neither branch applies, lTimedImage stays null, so the panel is cleared
                    // and the position is kept.
                    if (pDirection > 0 && lIndex <= tTracks[tIndexOfCurrentTrack].getLastRestImageIndex()) {
                        lTimedImage = tHdControllerUtility.getNextFrame(tPartition.getIndex(), tCamera.getNumber(), tTracks[tIndexOfCurrentTrack]);
                        tCurrentFrameIndex++;
                    } else if (pDirection < 0) {
                        lTimedImage = tHdControllerUtility.getPreviosFrame(tPartition.getIndex(), tCamera.getNumber(), tTracks[tIndexOfCurrentTrack]);
                        tCurrentFrameIndex--;
                    }
                } else {
                    if (tIndexOfCurrentTrack < tTracks.length - 1) {
                        tIndexOfCurrentTrack++;
                        showOneImage(tSeparatImage);
                        sleepThread(SHOW_SEPERATOR_TIME);
                        lTimedImage = getFirstFrame(tTracks[tIndexOfCurrentTrack]);
                        tCurrentFrameIndex = 0;
                    } else { // Letzte Aufnahme wird angezeigt
                        videoForward();
                        return;
                    }
                }
            } else {
                // Within a track, the next or previous frame comes from the utility's own position
                // for the track, and the index counter is moved to match.
                if (pDirection == 1) {
                    lTimedImage = tHdControllerUtility.getNextFrame(tPartition.getIndex(), tCamera.getNumber(), tTracks[tIndexOfCurrentTrack]);
                    tCurrentFrameIndex++;
                } else {
                    lTimedImage = tHdControllerUtility.getPreviosFrame(tPartition.getIndex(), tCamera.getNumber(), tTracks[tIndexOfCurrentTrack]);
                    tCurrentFrameIndex--;
                }
            }
        }
        // Listeners hear about the move only when an image was actually shown.
        if (showOneTimedImage(lTimedImage)) {
            setProgressValue();
        }
    }

    /**
     * Replaces any running playback with a new thread; direction 0 loops, 1 plays forward and 2
     * plays backward, advancing pCountOfFrames frames per image.
     */
    private final void play(final int pDirection, final int pCountOfFrames) {
        if (tRecordData == null) {
            return;
        }
        videoStop();
        tThread = new PlayThread("SafePlayThread", pDirection, pCountOfFrames) {

            public final void run() {
                if (tCurrentTimedImage == null) {
                    return;
                }
                long lBeginFrame = 0;
                Date lSystemTime = null;
                // The start frame is derived from the date of the last dated image, or from the
                // track start date when that image has no date, as with the initial placeholder.
                synchronized (tCurrentTimedImage) {
                    lSystemTime = tCurrentTimedImage.getTime();
                }
                long lTimeValue = lSystemTime == null ? tTracks[tIndexOfCurrentTrack].getStartDate().getTime() : lSystemTime.getTime();
                lBeginFrame = tHdControllerUtility.getFrameIndexByDate(tPartition.getIndex(), tCamera.getNumber(), tTracks[tIndexOfCurrentTrack], lTimeValue);
                // An index at or past the image count from the date lookup is replaced by the
                // in-track search result.
                if (lBeginFrame >= tTracks[tIndexOfCurrentTrack].getImageCount()) {
                    lBeginFrame = tHdControllerUtility.findInTrackFrameIndex(tPartition.getIndex(), tCamera.getNumber(), tTracks[tIndexOfCurrentTrack], new Date(lTimeValue));

                }
                Date lTrackEndDate = tTracks[tIndexOfCurrentTrack].getEndDate();
                // If the date lies inside the track but the index still equals the image count,
                // forward and loop play restart the track at frame 0.
                if (lTrackEndDate != null && lTimeValue < lTrackEndDate.getTime() &&
                        lBeginFrame == tTracks[tIndexOfCurrentTrack].getImageCount() && (
                        pDirection == 0 || pDirection == 1)) {
                    lBeginFrame = 0;
                }
                tCurrentFrameIndex = lBeginFrame;
                // For backward play the reported position starts one step below the stream's start
                // frame, e.g. begin 100 and step 5 give 95.
                if (pDirection == 2) {
                    tCurrentFrameIndex -= pCountOfFrames;
                }
                long lEndFrame = 0;
                // Last valid frame index of the track: imageCount - 1 for normal tracks, the last
                // rest index for Meister tracks.
                if (!tTracks[tIndexOfCurrentTrack].isDummyMeister()) {
                    lEndFrame = tTracks[tIndexOfCurrentTrack].getImageCount() - 1;
                } else {
                    lEndFrame = tTracks[tIndexOfCurrentTrack].getLastRestImageIndex();
                }

                setProgressValue();

                // Loop play asks the device for a forward stream, since direction 0 is passed as
                // 1.
                BufferedInputStream lBufferedInputStream = tHdControllerUtility.getVideoStream(tPartition.getIndex(), tCamera.getNumber(), tTracks[tIndexOfCurrentTrack],
                        (pDirection != 0 ? pDirection : 1), lBeginFrame, pCountOfFrames);
                TimedImage lTimedImage = null;
                long lFullRunning = 0;
                int lTmpCountOfFrames = 0;
                PlayThread lCurrentThread = (PlayThread) Thread.currentThread();
                Date lStartFPSCalculatingDate = new Date();
                // The loop ends when videoStop or a newer play call replaces tThread, or when no
                // stream is left.
                while (tThread == lCurrentThread && lBufferedInputStream != null) {
                    // Wartezeit um die seit dem letzten Bild vergangene Zeit verkürzen
                    long lTmpSleepTime = System.currentTimeMillis() - lFullRunning;
                    lTmpSleepTime = tPlayDelay - lTmpSleepTime;
                    if (lTmpSleepTime < MIN_SLEEP_TIME) {
                        lTmpSleepTime = MIN_SLEEP_TIME;
                    }
                    sleepThread(lTmpSleepTime);
                    lFullRunning = System.currentTimeMillis();
                    lTimedImage = TimedImageCreator.getTimedImage(lBufferedInputStream);
                    // On a Meister track the ring/rest crossing is checked after each read, and
                    // this may reopen the stream or end it.
                    if (tTracks[tIndexOfCurrentTrack].isDummyMeister()) {
                        lBufferedInputStream = handleMeisterElectronicEventTrack(lBufferedInputStream, (pDirection != 0 ? pDirection : 1), pCountOfFrames);
                    }
                    // The tThread check stops images from being shown once playback was stopped
                    // during the sleep or the read.
                    if (tThread != null && showOneTimedImage(lTimedImage)) {
                        // FPS-Berechnung
                        lTmpCountOfFrames++;
                        if (lTmpCountOfFrames >= FPS_CALCULATE_VALUE) {
                            Date lTmpDate = new Date();
                            // Frames per second over the last FPS_CALCULATE_VALUE frames, from the
                            // time elapsed in seconds since the previous update.
                            float lFPS = (float) FPS_CALCULATE_VALUE / ((lTmpDate.getTime() - lStartFPSCalculatingDate.getTime()) / 1000F);
                            lStartFPSCalculatingDate = lTmpDate;
                            lTmpCountOfFrames = 0;
                            SwingUtilities.invokeLater(new ShowFpsRunnable(lFPS));
                        }
                        if (pDirection != 1 && pDirection != 0) {
                            tCurrentFrameIndex -= pCountOfFrames;
                            setProgressValue();
                            // When the next backward step would go below frame 0 and an earlier
                            // track exists, playback moves to that track's last frame after the
                            // separator and opens a new stream from there.
                            if (tCurrentFrameIndex - pCountOfFrames < 0 && tIndexOfCurrentTrack > 0) {
                                tIndexOfCurrentTrack--;
                                if (!tTracks[tIndexOfCurrentTrack].isDummyMeister()) {
                                    lEndFrame = tTracks[tIndexOfCurrentTrack].getImageCount() - 1;
                                } else {
                                    lEndFrame = tTracks[tIndexOfCurrentTrack].getLastRestImageIndex();
                                }
                                showOneImage(tSeparatImage);
                                sleepThread(SHOW_SEPERATOR_TIME);
                                lTimedImage = getLastFrame(tTracks[tIndexOfCurrentTrack]);
                                showOneTimedImage(lTimedImage);
                                tCurrentFrameIndex = lEndFrame;
                                setProgressValue();
                                lTmpCountOfFrames++;
                                HdControllerUtility.closeStream(lBufferedInputStream);
                                lBufferedInputStream = tHdControllerUtility.getVideoStream(tPartition.getIndex(), tCamera.getNumber(), tTracks[tIndexOfCurrentTrack],
                                        pDirection != 0 ? pDirection : 1, lEndFrame, pCountOfFrames);
                            }
                        } else {
                            tCurrentFrameIndex += pCountOfFrames;
                            setProgressValue();
                            // When the next forward step would pass the track's last frame,
                            // playback moves to the next track's frame 0; in loop play the last
                            // track wraps to the first. Forward play on the last track does not
                            // switch and keeps reading the current stream.
                            if (tCurrentFrameIndex + pCountOfFrames > lEndFrame && (tIndexOfCurrentTrack < tTracks.length - 1 || (tIndexOfCurrentTrack == tTracks.length - 1 && pDirection == 0))) { // Dabei wurde der letzte Frame
                                // überschritten
                                HdControllerUtility.closeStream(lBufferedInputStream);
                                if (pDirection == 0 && tIndexOfCurrentTrack == tTracks.length - 1) { // Wenn im Loop der letzte Track gespielt wurde, dann
                                    tIndexOfCurrentTrack = 0; // wieder beim ersten beginnen
                                } else {
                                    tIndexOfCurrentTrack++;
                                }
                                if (!tTracks[tIndexOfCurrentTrack].isDummyMeister()) {
                                    lEndFrame = tTracks[tIndexOfCurrentTrack].getImageCount() - 1;
                                } else {
                                    lEndFrame = tTracks[tIndexOfCurrentTrack].getLastRestImageIndex();
                                }
                                showOneImage(tSeparatImage);
                                sleepThread(SHOW_SEPERATOR_TIME);
                                lTimedImage = getFirstFrame(tTracks[tIndexOfCurrentTrack]);
                                showOneTimedImage(lTimedImage);
                                tCurrentFrameIndex = 0;
                                setProgressValue();
                                lTmpCountOfFrames++;
                                lBufferedInputStream = tHdControllerUtility.getVideoStream(tPartition.getIndex(), tCamera.getNumber(), tTracks[tIndexOfCurrentTrack],
                                        pDirection != 0 ? pDirection : 1, 0, pCountOfFrames);
                            }
                        }
                    } else {
                        // When no image was shown, the stream is passed through the ring/rest
                        // handling for any track type; only a null result ends the loop, otherwise
                        // reading goes on.
                        lBufferedInputStream = handleMeisterElectronicEventTrack(lBufferedInputStream, (pDirection != 0 ? pDirection : 1), pCountOfFrames);
                        if (lBufferedInputStream == null) {
                            break;
                        }
                    }
                }
                // The stream is closed when the loop ends for any reason.
                HdControllerUtility.closeStream(lBufferedInputStream);
            }
        };
        tThread.setPriority(Thread.NORM_PRIORITY);
        tThread.start();
    }

    private final void reset() {
        // Clears all recording state and the display; listeners get a null track array. Callers
        // stop playback before this.
        tHdControllerUtility = null;
        tRecordData = null;
        tHdController = null;
        tDeviceAddress = null;
        tPartition = null;
        tCamera = null;
        tTracks = null;
        tImagePushPanel.setImage(null);
        tInfoPanel.displayTime(new TimeInfo(null, false));
        tInfoPanel.resetFPS();
        initSliderPositionListeners();
        setScrollPanePrefferedSize();
    }

    private final void sleepThread(long pTime) {
        // An interrupt, as sent by videoStop, ends the sleep early without an error.
        try {
            Thread.yield();
            Thread.sleep(pTime);
        } catch (InterruptedException e) {
        }
    }

    /**
     * Shows a frame and returns whether there was one; null clears the panel and returns false.
     */
    private final boolean showOneTimedImage(TimedImage pTimedImage) {
        boolean lReturn = true;
        if (pTimedImage == null) {
            tImagePushPanel.setImage(null);
            lReturn = false;
        } else {
            synchronized (tCurrentTimedImage) {
                TimeInfo lTimeInfo = pTimedImage.getTimeInfo();
                // Undated images are shown but do not replace tCurrentTimedImage, so play and
                // setStartMark keep using the last dated image.
                if (lTimeInfo != null && lTimeInfo.getDate() != null) {
                    tCurrentTimedImage = pTimedImage;
                }
                // While a play thread exists, the update is handed to the event thread and
                // awaited; otherwise it runs directly on the calling thread.
                if (tThread != null) {
                    try {
                        SwingUtilities.invokeAndWait(new ShowTimedImageRunnable(pTimedImage));
                    } catch (InvocationTargetException ie) {
                    } catch (InterruptedException ie) {
                    } catch (Exception e) {
                    }
                } else {
                    tImagePushPanel.setImage(pTimedImage.getImage());
                    tInfoPanel.displayTimedImageInfo(pTimedImage);
                }
                tRealyImageFlag = true;
            }
        }
        // When not playing, the FPS display is reset, so a single step does not show a stale rate.
        if (tThread == null) {
            tInfoPanel.resetFPS();
        }
        return lReturn;
    }

    /**
     * Shows a plain picture such as the separator, waiting until it is fully loaded; the time
     * display is cleared, and the image is not counted as a dated current image.
     */
    private final boolean showOneImage(Image pImage) {
        try {
            MediaTracker lMediaTracker = new MediaTracker(this);
            lMediaTracker.addImage(pImage, 0);
            lMediaTracker.waitForAll();
        } catch (InterruptedException e) {
        }
        if (tThread != null) {
            try {
                SwingUtilities.invokeAndWait(new ShowImageRunnable(pImage));
            } catch (InvocationTargetException ie) {
            } catch (InterruptedException ie) {
            }
        } else {
            tImagePushPanel.setImage(pImage);
        }
        tInfoPanel.displayTime(new TimeInfo(null, false));
        tRealyImageFlag = false;
        return true;
    }

    /**
     * Null while the separator is shown and before any frame has been shown.
     */
    public synchronized TimedImage getCurrentTimedImage() {
        if (tRealyImageFlag) {
            return tCurrentTimedImage;
        }
        return null;
    }

    public TimeInfo getTimeInfoOfFirstFrame() {
        // Start date of the first track, or null without tracks.
        if (tTracks != null && tTracks[0] != null) {
            return new TimeInfo(tTracks[0].getStartDate(), false);
        }
        return null;
    }

    public TimeInfo getTimeInfoOfLastFrame() {
        // End date of the last track, or null without tracks.
        if (tTracks != null && tTracks[tTracks.length - 1] != null) {
            return new TimeInfo(tTracks[tTracks.length - 1].getEndDate(), false);
        }
        return null;
    }

    public String getDeviceId() {
        return tRecordData.getDeviceId();
    }

    /**
     * Testet, ob die Daten der Kamera gültig sind, z.B. ob ein Track vorhanden ist
     */
    public boolean testRecordData(RecordData pRecordData) {
        // Needs a controller, a partition, a camera and at least one track entry; a track array
        // holding only nulls passes here and is rejected later in setRecordData.
        if ((pRecordData == null) || (pRecordData.getHdController() == null) || (pRecordData.getPartition() == null) || (pRecordData.getCamera() == null)) {
            return false;
        }
        Track[] lTracks = pRecordData.getTracks();
        if (lTracks == null || lTracks.length == 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Turns a date into a track and frame position; the flag chooses which side of a gap between
     * tracks is taken.
     */
    private final IndexObject getFrameDataByDate(Date pSystemTime, boolean pTakeStartOfTrackIfAfterEndTimeOfLastTrack) {
        if (pSystemTime == null) {
            return null;
        }
        TimeInfo lTimeInfoOfFirstFrame = getTimeInfoOfFirstFrame();
        Date lTmpFirstFrameDate = lTimeInfoOfFirstFrame == null ? null : lTimeInfoOfFirstFrame.getDate();
        TimeInfo lTimeInfoOfLastFrame = getTimeInfoOfLastFrame();
        Date lTmpLastFrameDate = lTimeInfoOfLastFrame == null ? null : lTimeInfoOfLastFrame.getDate();
        // The date is clamped to the first track's start and the last track's end, so dates
        // outside the recording resolve to its edges.
        if (lTmpFirstFrameDate != null && lTmpFirstFrameDate.after(pSystemTime)) {
            pSystemTime = lTmpFirstFrameDate;
        }
        if (lTmpLastFrameDate != null && lTmpLastFrameDate.before(pSystemTime)) {
            pSystemTime = lTmpLastFrameDate;
        }
        // Gibt es in einem Track einen Index, der dem gewünschten Datum entspricht?
        int lTrackIndex = -1;
        // The first track that contains the date is used.
        for (int i = 0; tTracks != null && i < tTracks.length; i++) {
            if (tTracks[i] != null) {
                if (tTracks[i].contains(pSystemTime)) {
                    lTrackIndex = i;
                    break;
                }
            }
        }
        if (lTrackIndex != -1) {
            long lFrameIndex = tHdControllerUtility.getFrameIndexByDate(tPartition.getIndex(), tCamera.getNumber(), tTracks[lTrackIndex], pSystemTime.getTime());
            // An index at or past the image count is replaced by the in-track search result.
            if (lFrameIndex >= tTracks[lTrackIndex].getImageCount()) {
                lFrameIndex = tHdControllerUtility.findInTrackFrameIndex(tPartition.getIndex(), tCamera.getNumber(), tTracks[lTrackIndex], pSystemTime);
            }
            // übergebe den neuen Index
            return new IndexObject(pSystemTime, lTrackIndex, lFrameIndex);
        } else {
            // Es muss nach dem Ende des vorherigen oder dem Start des nachfolgenden Tracks gesucht werden
            // Befindet sich der gesuchte Rohwert zwischen Start und Endwert der Tracks?
            for (int i = 0; tTracks != null && i < tTracks.length - 1; i++) {
                if (tTracks[i] != null && tTracks[i + 1] != null) {
                    Date lTmpEndDate = tTracks[i].getEndDate();
                    Date lTmpStartDate = tTracks[i + 1].getStartDate();
                    if (lTmpEndDate != null && lTmpStartDate != null) {
                        if (pSystemTime.after(lTmpEndDate) && pSystemTime.before(lTmpStartDate)) {
                            // In a gap, a set flag gives the next track from frame index 0.
                            // Otherwise it gives the end of the previous track, which for a
                            // Meister track is its last rest index.
                            if (pTakeStartOfTrackIfAfterEndTimeOfLastTrack) {
                                return new IndexObject(lTmpStartDate, i + 1, 0);
                            } else if (!tTracks[i].isDummyMeister()) {
                                return new IndexObject(lTmpEndDate, i, tTracks[i].getImageCount() - 1);
                            } else {
                                return new IndexObject(lTmpEndDate, i, tTracks[i].getLastRestImageIndex());
                            }
                        }
                    }
                }
            }
        }
        // Null when the date lies in no track and in no gap between two dated tracks.
        return null;
    }

    // Slider
    protected void addTrackPositionListener(TrackPositionListener pListener) {
        // A new listener is brought up to date at once with the current tracks and position.
        tTrackPositionListeners.add(pListener);
        if (pListener != null) {
            pListener.init(tTracks);
            pListener.setCurrentPosition(tIndexOfCurrentTrack, tCurrentFrameIndex);
        }
    }

    protected boolean removeTrackPositionListener(TrackPositionListener pListener) {
        // Returns whether the listener was registered.
        return tTrackPositionListeners.remove(pListener);
    }

    private final void initSliderPositionListeners() {
        // Passes the current track array, which is null after reset.
        Iterator lIter = tTrackPositionListeners.iterator();
        while (lIter.hasNext()) {
            TrackPositionListener lTmpListener = (TrackPositionListener) lIter.next();
            if (lTmpListener != null) {
                lTmpListener.init(tTracks);
            }
        }
    }

    /**
     * Fixes the scroll pane to the image size plus the scroll bars: no image gives 384×288, and
     * unlaid-out bars count as 15, so the pane becomes 399×303. Preferred, minimum and maximum
     * sizes are set equal, so the layout keeps exactly this size.
     */
    private final void setScrollPanePrefferedSize() {
        invalidate();
        Dimension lDimension = tImagePushPanel.getImageSize();
        lDimension = lDimension == null ? new Dimension(384, 288) : lDimension;
        int lVerticalImageScrollBarWidth = tScrollPane.getVerticalScrollBar().getWidth();
        int lHorizontalImageScrollBarHeight = tScrollPane.getHorizontalScrollBar().getHeight();
        lVerticalImageScrollBarWidth = lVerticalImageScrollBarWidth == 0 ? 15 : lVerticalImageScrollBarWidth;
        lHorizontalImageScrollBarHeight = lHorizontalImageScrollBarHeight == 0 ? 15 : lHorizontalImageScrollBarHeight;
        lVerticalImageScrollBarWidth += lDimension.width;
        lHorizontalImageScrollBarHeight += lDimension.height;
        lDimension = new Dimension(lVerticalImageScrollBarWidth, lHorizontalImageScrollBarHeight);
        tScrollPane.setPreferredSize(lDimension);
        tScrollPane.setMaximumSize(lDimension);
        tScrollPane.setMinimumSize(lDimension);
        validate();
        repaint();
    }

    /**
     * Reports the current position to every non-null listener; it runs on the play thread as well
     * as on the caller of the navigation methods.
     */
    private final void setProgressValue() {
        Iterator lIter = tTrackPositionListeners.iterator();
        while (lIter.hasNext()) {
            TrackPositionListener lTmpListener = (TrackPositionListener) lIter.next();
            if (lTmpListener != null) {
                lTmpListener.setCurrentPosition(tIndexOfCurrentTrack, tCurrentFrameIndex);
            }
        }
    }

    private static final void debug(Object pObject) {
        Debug.debug(SafeVideoPanel.class, pObject);
    }

    /**
     * The placeholder TimedImage keeps tCurrentTimedImage non-null for the synchronized block in
     * showOneTimedImage.
     */
    private final void init() {
        // Instanzvariablen
        // Darstellung
        tImagePushPanel = new ImagePushPanel();
        tRecordData = null;
        tHdController = null;
        tDeviceAddress = null;
        tPartition = null;
        tCamera = null;
        tTracks = null;
        tIndexOfCurrentTrack = 0;
        tCurrentFrameIndex = 0;
        tPlayDelay = 0;
        tCurrentTimedImage = new TimedImage(null, null);
        tRealyImageFlag = false;
        tScrollPane = new JScrollPane(tImagePushPanel, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        // Fragmentsteuerung
        tStartSelectedDate = null;
        tStartFragmentDate = null;
        tTrackIndexOfFirstFragmentFrame = -1;
        tFrameIndexOfFirstFragmentFrame = -1;
        // Steuerung
        tRecordChangedFlag = true;
        tThread = null;
        tHdControllerUtility = null;
        MIN_SLEEP_TIME = 5;
        // Anzeige von Statusinformationen
        tInfoPanel = null;
        // Slider
        tTrackPositionListeners = new HashSet();
    }

    // Konstruktoren
    public SafeVideoPanel(InfoPanel pInfoPanel) {
        // init must run first, because it creates the scroll pane and image panel that the layout
        // calls below use.
        init();
        setBackground(Color.black);
        setLayout(new FlowLayout(FlowLayout.CENTER));
        add(tScrollPane);
        tScrollPane.setBackground(Color.black);
        setScrollPanePrefferedSize();
        tInfoPanel = pInfoPanel;
    }
}
