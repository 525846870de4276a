package safe.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

import safe.common.Camera;
import safe.common.Debug;
import safe.common.FileUtilities;
import safe.common.LocalDataHandler;
import safe.common.Partition;
import safe.devices.Track;
import safe.fat32.Fat32Fragment;
import safe.fat32.Fat32Partition;
import safe.gui.ProcessWithProgressDialog;
import safe.localdata.LocalDataFragment;
import safe.safe.HdControllerUtility;
import safe.safe.SafeFragment;
import safe.trimedia.TrimediaFragment;

/**
 * This class implements a ProcessWithProgressDialog that receives information
 * about expected length of all download tasks.
 *
 * @see ProcessWithProgressDialog
 */
public class ExpectedSizeReceiver extends ProcessWithProgressDialog {

    /**
     * Download table model that contains all download tasks to obtain
     * expected length of tasks.
     */
    private DownloadTableModel tDownloadTableModel;

    /**
     * Constructor.
     *
     * @param tDownloadTableModel download table model that contains all
     *                            download tasks to obtain expected length of tasks
     */
    public ExpectedSizeReceiver(DownloadTableModel tDownloadTableModel) {
        super();
        this.tDownloadTableModel = tDownloadTableModel;
    }

    /**
     * The thread's function that will be invoked if the thread starts.
     * That means the thread obtains expected length of all tasks in
     * the download table and stores this information into a result object.
     */
    public Object observedThreadFunction() {
        // Stays null when the model is missing or has no rows, so callers must handle a null
        // result.
        ResultObject resultObject = null;

        // check if download table model is defined
        if ((tDownloadTableModel != null) &&
                (tDownloadTableModel.getRowCount() != 0)) {

            setProgressState(0);

            long commonServerDataExpectedSize = 0;
            int commonServerDataExpectedFrameCount = 0;
            long commonFileDataExpectedSize = 0;
            long commonFileDataExpectedCopyTime = 0;
            long commonFat32DataExpectedTotalSize = 0;
            long commonFat32DataExpectedCopyTime = 0;

            // download task properties
            boolean downloadTaskHasTrimediaFragment = false;
            long trimediaCommonSecondsCountToDownload = 0;

            // The row count is read once. The loop and the progress percentage both rely on this
            // snapshot.
            int downloadTasksCount = tDownloadTableModel.getRowCount();

            // walk trough all download tasks
            for (int n = 0;
                    (tDownloadTableModel != null) && (n < downloadTasksCount);
                    n++) {

                // Progress is the share of rows already handled. For example, row 1 of 4 gives 25.
                // It reaches 100 only after the loop finishes.
                setProgressState((n * 100) / downloadTasksCount);

                Object value = tDownloadTableModel.getEntry(n);

                // get expected download size for safe server entries
                if ((value != null) && (value instanceof SafeFragment)) {
                    SafeFragment fragment = (SafeFragment) value;
                    if (fragment.getDownloadEnabled() == true) {
                        // A separate utility is built for each fragment, using that fragment's own
                        // controller, address and login.
                        HdControllerUtility safeUtility = new HdControllerUtility(
                                                                 fragment.getHdController(),
                                                                 fragment.getDeviceAddress(),
                                                                 fragment.getLoginName(),
                                                                 fragment.getPassword());

                        Partition partition = fragment.getPartition();
                        Camera camera = fragment.getCamera();
                        Track[] tracks = fragment.getTracks();
                        // A fragment without a partition, a camera or at least one track adds
                        // nothing to the totals, and its one-frame size is never set.
                        if ((partition != null)
                                && (camera != null)
                                && (tracks != null)
                                && (tracks.length != 0)) {

                            int partitionId = partition.getIndex();
                            int cameraId = camera.getNumber();
                            int firstTrackIndex = fragment
                                                      .getTrackIndexOfFirstFrame();
                            long firstFrameId = fragment.getFrameIndexOfFirstFrame();
                            int lastTrackIndex = fragment
                                                     .getTrackIndexOfLastFrame();

                            int frameSize = 0;

                            // get framesize
                            frameSize = safeUtility.getFrameSize(partitionId,
                                                                 cameraId,
                                                                 tracks[firstTrackIndex],
                                                                 firstFrameId);

                            // The sampled size is stored on the fragment before its expected size
                            // is read and added to the server total.
                            fragment.setExpectedOneFrameSize(frameSize);

                            commonServerDataExpectedSize += fragment.getExpectedSize();
                            // This adds the number of tracks from the first to the last track
                            // index, both included. For example, indices 2 to 5 add 4. The result
                            // object exposes this sum as the server track count.
                            commonServerDataExpectedFrameCount += lastTrackIndex
                                                                      - firstTrackIndex
                                                                      + 1;
                        }
                    }
                } else {

                    // get expected download size for file entries
                    if ((value != null) && (value instanceof LocalDataFragment)) {
                        LocalDataFragment fragment = (LocalDataFragment) value;
                        if (fragment.getDownloadEnabled() == true) {
                            LocalDataHandler localDataHandler = fragment
                                                                    .getLocalDatahandler();

                            // The handler is dereferenced without a null check. An invalid handler
                            // leaves the fragment out of both the size and the copy-time totals.
                            if (localDataHandler.isValid() == true) {
                                // get framesize
                                fragment.setExpectedOneFrameSize(localDataHandler
                                                                     .getFrameSize(fragment
                                                                                       .getStartFrameIndex()));
                                commonFileDataExpectedSize += fragment
                                                                  .getExpectedSize();

                                // get copy time
                                File tempPath = new File("temp");
                                if (tempPath.exists() == false) {
                                    tempPath.mkdirs();
                                }
                                // If the directory could not be created, no copy is timed. The
                                // fragment's size still counts, but it adds no copy time.
                                if (tempPath.exists() == true) {
                                    // The timing covers the copy of one data file only. That
                                    // single sample is the basis of the fragment's expected copy
                                    // time.
                                    long startTime = System
                                                         .currentTimeMillis();

                                    // copy one datafile
                                    File inputFile = localDataHandler
                                                         .getFile((int) fragment
                                                                      .getStartFrameIndex());

                                    // Every fragment writes to the same test.tmp, which overwrites
                                    // the previous sample.
                                    File outputFile = new File(tempPath,
                                                               "test.tmp");
                                    FileUtilities.copyFile(inputFile,
                                                           outputFile);

                                    long endTime = System.currentTimeMillis();

                                    fragment.setExpectedOneFrameCopyTime(endTime
                                                                         - startTime);

                                    commonFileDataExpectedCopyTime += fragment
                                                                          .getExpectedCopyTime();
                                    // If the file cannot be deleted now, it is removed when the
                                    // JVM exits.
                                    if (outputFile.delete() == false) {
                                        outputFile.deleteOnExit();
                                    }
                                }
                            }
                        }
                    } else if ((value != null) &&
                            (value instanceof Fat32Fragment)) {
                        Fat32Fragment fragment = (Fat32Fragment) value;
                        if (fragment.getDownloadEnabled() == true) {
                            Fat32Partition fat32Partition = fragment.getFat32Partition();
                            Camera camera = fragment.getCamera();
                            Track[] tracks = fragment.getTracks();
                            if ((fat32Partition != null)
                                    && (camera != null)
                                    && (tracks != null)
                                    && (tracks.length != 0)) {

                                // The clock starts before the frame is read, so the measured time
                                // covers both reading from the partition and writing the temp
                                // file.
                                long startTime = System.currentTimeMillis();

                                // getFrame takes a camera index one below the camera number. For
                                // example, camera 1 is passed as 0.
                                int cameraId = camera.getNumber() - 1;
                                int trackId = fragment
                                                  .getTrackIndexOfFirstFrame();
                                long frameId = fragment
                                                   .getFrameIndexOfFirstFrame();
                                int lastTrackIndex = fragment
                                                         .getTrackIndexOfLastFrame();

                                // The sample uses the best-quality image type, so the estimate
                                // reflects the largest frames of that type.
                                int imageType = fat32Partition
                                                    .getBestQualityImageType();

                                byte[] data = null;

                                // get copy time
                                File tempPath = new File("temp");
                                if (tempPath.exists() == false) {
                                    tempPath.mkdirs();
                                }

                                // The frame is read even if the temp directory is missing, because
                                // its length is still needed for the frame size below.
                                data = fat32Partition.getFrame(tracks[trackId].getHdTrackIndex(),
                                                               frameId,
                                                               cameraId,
                                                               imageType);

                                // Without data or a temp directory, no copy time is recorded for
                                // this fragment.
                                if ((tempPath.exists() == true) &&
                                        (data != null)) {

                                    File outputFile = new File(tempPath,
                                                               "test.tmp");
                                    FileOutputStream fin = null;
                                    // An IOException while writing is ignored, and the elapsed
                                    // time is still stored as the copy time.
                                    try {
                                        fin = new FileOutputStream(outputFile);
                                        fin.write(data);
                                    } catch (java.io.IOException ex) {
                                    } finally {
                                        if (fin != null) {
                                            try {
                                                fin.close();
                                            } catch (java.io.IOException ex) {
                                            }
                                        }
                                    }

                                    long endTime = System.currentTimeMillis();

                                    fragment.setExpectedOneFrameCopyTime(endTime
                                                                         - startTime);

                                    commonFat32DataExpectedCopyTime += fragment
                                                                           .getExpectedCopyTime();
                                    // If the file cannot be deleted now, it is removed when the
                                    // JVM exits.
                                    if (outputFile.delete() == false) {
                                        outputFile.deleteOnExit();
                                    }
                                }

                                // A frame that could not be read gives a frame size of 0, which is
                                // stored before the expected size is summed.
                                int frameSize = 0;
                                if (data != null) {
                                    frameSize = data.length;
                                }

                                fragment.setExpectedOneFrameSize(frameSize);

                                commonFat32DataExpectedTotalSize += fragment
                                                                        .getExpectedSize();
                            }
                        }
                    } else if ((value != null) &&
                            (value instanceof TrimediaFragment)) {
                        // The flag and the seconds count are set for every Trimedia fragment,
                        // whether or not its download is enabled.
                        downloadTaskHasTrimediaFragment = true;

                        TrimediaFragment fragment = (TrimediaFragment) value;
                        Date startDate = fragment.getStartDate();
                        Date endDate = fragment.getEndDate();
                        long secondsCount = fragment.getSecondCount();
                        trimediaCommonSecondsCountToDownload += secondsCount;
                    }
                }
            }

            // The progress is set to 100 only here, after the loop has finished.
            setProgressState(100);

            // The argument order must match the ResultObject constructor. The frame count fills
            // the server track count there.
            resultObject = new ResultObject(commonServerDataExpectedSize,
                                            commonServerDataExpectedFrameCount,
                                            commonFileDataExpectedSize,
                                            commonFileDataExpectedCopyTime,
                                            commonFat32DataExpectedTotalSize,
                                            commonFat32DataExpectedCopyTime,
                                            downloadTaskHasTrimediaFragment,
                                            trimediaCommonSecondsCountToDownload);
        }

        return resultObject;
    }

    /**
     * Container to store the result.
     */
    class ResultObject {

        /**
         * Expected size of all download tasks that are stored by the
         * safe server.
         */
        private long commonServerDataExpectedSize;

        /**
         * Expected size of all download tasks that are stored by the
         * local files.
         */
        private long commonFileDataExpectedSize;

        /**
         * Expected count of tracks of all download tasks that are stored by the
         * safe server.
         */
        private int commonServerTrackCount;

        /**
         * Expected copy time when copying frames from local files
         * into target files.
         */
        private long commonFileDataExpectedCopyTime;

        /**
         * Expected size of all download tasks that are stored in FAT-32
         * partitions.
         */
        private long commonFat32DataExpectedSize;

        /**
         * Expected copy time when copying frames from FAT-32
         * partitions into target files.
         */
        private long commonFat32DataExpectedCopyTime;

        /**
         * Download tasks contains download tasks for trimedia
         * DVRs.
         */
        private boolean downloadTaskHasTrimediaFragment;

        /**
         * Total number of seconds to download for trimedia
         * DVRs.
         */
        private long trimediaCommonSecondsCountToDownload;

        /**
         * Returns expected size of all download tasks that are stored by the
         * safe server.
         *
         * @return expected size of all download tasks that are stored by the
         *         safe server
         */
        public long getCommonServerExpectedSize() {
            return commonServerDataExpectedSize;
        }

        /**
         * Returns expected count of tracks of all download tasks
         * that are stored by the safe server.
         *
         * @return expected count of tracks of all download tasks
         *         that are stored by the safe server
         */
        public int getCommonServerTrackCount() {
            return commonServerTrackCount;
        }

        /**
         * Returns expected size of all download tasks that are stored by the
         * local files.
         *
         * @return expected size of all download tasks that are stored by the
         *         local files
         */
        public long getCommonFileExpectedSize() {
            return commonFileDataExpectedSize;
        }

        /**
         * Returns expected copy time when copying frames from local files
         * into target files.
         *
         * @return expected copy time when copying frames from local files
         *         into target files
         */
        public long getCommonFileDataExpectedCopyTime() {
            return commonFileDataExpectedCopyTime;
        }

        /**
         * Expected size of all download tasks that are stored in FAT-32
         * filesystem entries.
         *
         * @return expected size of all download tasks that are stored in
         *         FAT-32 filesystem entries
         */
        public long getCommonFat32DataExpectedSize() {
            return commonFat32DataExpectedSize;
        }

        /**
         * Expected copy time when copying frames from FAT-32
         * partitions into target files.
         *
         * @return expected copy time when copying frames from FAT-32
         *         partitions into target files
         */
        public long getCommonFat32DataExpectedCopyTime() {
            return commonFat32DataExpectedCopyTime;
        }

        /**
         * Whether the download list contains any download tasks for trimedia
         * DVRs.
         *
         * @return whether the download list contains any
         *         download task for trimedia DVRs
         */
        public boolean hasDownloadTaskTrimediaFragment() {
            return downloadTaskHasTrimediaFragment;
        }

        /**
         * Gets total number of seconds to download for trimedia
         * DVRs.
         *
         * @return total number of seconds to download for trimedia
         *         DVRs
         */
        public long getTrimediaCommonSecondsCountToDownload() {
            return trimediaCommonSecondsCountToDownload;
        }

        /**
         * Sets all the variables to defaults.
         */
        private void initFields() {
            commonServerDataExpectedSize = 0;
            commonFileDataExpectedSize = 0;
            commonServerTrackCount = 0;
            commonFileDataExpectedCopyTime = 0;
            commonFat32DataExpectedSize = 0;
            commonFat32DataExpectedCopyTime = 0;

            downloadTaskHasTrimediaFragment = false;
            trimediaCommonSecondsCountToDownload = 0;
        }

        /**
         * Constructor.
         *
         * @param commonServerDataExpectedSize             expected size of all download
         *                                                 tasks that are stored by the safe server
         * @param commonServerDataExpectedFrameCount       expected count of
         *                                                 tracks of all download tasks that are stored by the safe server
         * @param commonFileDataExpectedSize               expected size of all
         *                                                 download tasks that are stored by the local files
         * @param commonFileDataExpectedCopyTime           expected copy time when copying
         *                                                 frames from local files into target files
         * @param commonFat32DataExpectedTotalSize         expected size of all download tasks
         *                                                 that are stored in FAT-32 partitions
         * @param commonFat32DataExpectedCopyTime          expected copy time when
         *                                                 copying frames from FAT-32 partitions into target files
         * @param downloadTaskHasTrimediaFragment          download tasks contains
         *                                                 download tasks for trimedia DVRs
         * @param trimediaCommonSecondsCountToDownload     total number of
         *                                                 seconds to download for trimedia DVRs
         */
        public ResultObject(long commonServerDataExpectedSize,
                            int commonServerDataExpectedFrameCount,
                            long commonFileDataExpectedSize,
                            long commonFileDataExpectedCopyTime,
                            long commonFat32DataExpectedTotalSize,
                            long commonFat32DataExpectedCopyTime,
                            boolean downloadTaskHasTrimediaFragment,
                            long trimediaCommonSecondsCountToDownload) {
            initFields();

            this.commonServerDataExpectedSize = commonServerDataExpectedSize;
            // The frame-count argument is stored as the server track count.
            this.commonServerTrackCount = commonServerDataExpectedFrameCount;
            this.commonFileDataExpectedSize = commonFileDataExpectedSize;

            this.commonFileDataExpectedCopyTime = commonFileDataExpectedCopyTime;
            this.commonFat32DataExpectedSize = commonFat32DataExpectedTotalSize;
            this.commonFat32DataExpectedCopyTime = commonFat32DataExpectedCopyTime;

            this.downloadTaskHasTrimediaFragment = downloadTaskHasTrimediaFragment;
            this.trimediaCommonSecondsCountToDownload = trimediaCommonSecondsCountToDownload;
        }
    }

    /**
     * Writes a debug message on behalf of this class.
     *
     * @param object the message to write
     */
    private final static void debug(Object object) {
        // The class is resolved once and then cached in the static field. The array descriptor is
        // loaded and, since arrayType is false, reduced to its component type, which is the
        // ExpectedSizeReceiver class itself.
        if (class$safe$download$ExpectedSizeReceiver == null)
            class$safe$download$ExpectedSizeReceiver = class$("[Lsafe.download.ExpectedSizeReceiver;", false);
        Debug.debug(class$safe$download$ExpectedSizeReceiver, object);
    }

    /**
     * Loads a class by name; returns its component type unless the
     * array type itself is requested.
     */
    static Class class$(String className, boolean arrayType) {
        try {
            Class loadedClass = Class.forName(className);
            if (!arrayType) {
                // getComponentType returns null for a non-array class. A plain class name passed
                // with arrayType false therefore yields null.
                loadedClass = loadedClass.getComponentType();
            }
            return loadedClass;
        } catch (ClassNotFoundException ex) {
            // The ClassNotFoundException is rethrown as an error, with the original exception kept
            // as its cause.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
        }
    }

    static Class class$safe$download$ExpectedSizeReceiver;

}
