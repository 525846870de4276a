package safe.download;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.Date;

import javax.swing.JOptionPane;

import safe.common.Camera;
import safe.common.Configuration;
import safe.common.Debug;
import safe.common.FileUtilities;
import safe.common.Language;
import safe.common.LocalDataHandler;
import safe.common.Partition;
import safe.database.DeviceDatabaseEntry;
import safe.devices.Track;
import safe.fat32.Fat32Fragment;
import safe.fat32.Fat32Partition;
import safe.gui.ProcessWithProgressDialog2;
import safe.localdata.LocalDataFragment;
import safe.safe.HdControllerUtility;
import safe.safe.Routing;
import safe.safe.SafeFragment;
import safe.ti.TimedImage;
import safe.ti.TimedImageCreator;
import safe.trimedia.TrimediaFragment;
import safe.trimedia.TrimediaHdControllerUtility;
import safe.trimedia.TrimediaUtilities;

/**
 * This class handles downloads entries which are visible in the download table.
 * As this is generally a time consuming process, the class is implemented
 * to run as a background thread.
 *
 */
public class Downloader extends ProcessWithProgressDialog2 {

  /** Successful termination of a process like a download. */
  public static final int OK = 0;
  /** Unsuccessful termination of a process like a download. */
  public static final int ERROR = 1;

  /** Number of digits in an index number. */
  public static final int INDEX_LENGTH = 10;

  /** <code>DownloadTableModel</code> containing the download entries. */
  private DownloadTableModel  tDownloadTableModel;
  /** Root directory of the destination where the files will be stored. */
  private File                tRootDirectory ;
  /** Total progress state of the download process (entries together). */
  private int                 tTotalDownloadProgress;
  /** Progress state of a single fragment of the download process. */
  private double              tOneFragmentProgress;


  /**
   * Runs the download as the observed thread function.
   * The method handles downloads and displays the progress while downloading.
   *
   * @return  An object instance of type <code>ResultObject</code>, or
   *   <code>null</code> if there is nothing to download.
   */
  public Object observedThreadFunction() {
    ResultObject rObject = null;
    if ( tDownloadTableModel == null ||tDownloadTableModel.getRowCount() == 0
         || tRootDirectory == null) {
      // Returns null without a table, rows or root directory. Otherwise an OK result is always
      // returned, even when single fragments failed. Failures are reported by dialog, and those
      // rows stay in the table.
      return null;
    }
    setProgressTitle1("");
    tTotalDownloadProgress = 0;
    setProgressState1(tTotalDownloadProgress);
    setProgressTitle2("Total:");
    setProgressState2(tTotalDownloadProgress);

    /*
     * Number of fragments in the queue, to be able to split 100 download
     * progress percentage into the equal parts for all fragments in the queue.
     */
    int fragmentCount = 0;
    int rowNumber;
    // Counts every fragment entry, whether download is enabled or not, so each share of the 100
    // percent is based on that full count.
    for (rowNumber = 0; tDownloadTableModel != null
                        && rowNumber < tDownloadTableModel.getRowCount()
                        && !isProcessInterrupted(); rowNumber++) {
      Object object = tDownloadTableModel.getEntry(rowNumber);
      if (object != null && object instanceof FragmentInterface) {
        fragmentCount++;
      }
    }
    tOneFragmentProgress = 0;
    if (fragmentCount != 0) {
      tOneFragmentProgress = 100.0 / fragmentCount;
    }
    /*
     * The single fragments are taken as long as tDownloadTableModel or
     * the observed thread has not been interrupted.
     */
    rowNumber = 0;
    while (tDownloadTableModel != null
           && rowNumber < tDownloadTableModel.getRowCount()
           && !isProcessInterrupted()) {
      Object object = tDownloadTableModel.getEntry(rowNumber);
      if ( object == null || !(object instanceof FragmentInterface)) {
        rowNumber++;
        continue;
      }
      // Disabled entries stay in the table and are not downloaded.
      if (!((FragmentInterface) object).getDownloadEnabled()) {
        rowNumber++;
        continue;
      }
      /*
       * This fragment entry is going to be downloaded and removed from the
       * download table.
       */
      rObject = downloadFragment((FragmentInterface) object);
      // A removed row shifts the next entry into rowNumber, so the index only advances when the
      // entry stays, either on error or when skipped.
      if (rObject.getStatus() == OK) {
        tDownloadTableModel.removeEntry(rowNumber);
      } else {
        String message = "<html><h2><b>Download Error</b></h2><p></html>";
        JOptionPane.showMessageDialog(Configuration.getFrame(),
                                    message,
                                    "Error",
                                    JOptionPane.ERROR_MESSAGE);
        rowNumber++;
      }
      // Compound assignment truncates the double share into the int total at every step. With
      // three fragments the share is 33.33, and the total goes 33, 66, 99. The final
      // setProgressState2(100) below closes that gap.
      tTotalDownloadProgress += tOneFragmentProgress;
      setProgressState2(tTotalDownloadProgress);
    }
    // Sets the total bar to 100 at the end, also when the loop stopped early on interruption.
    setProgressState2(100);
    return new ResultObject();
  }

  /**
   * This method downloads the data of one entry. The entry is given by
   * the <code>FragmentInterface</code> reference.
   *
   * @param fragmentInterface  The reference to an object of the type
   *   <code>FragmentInterface</code>.
   * @return      A reference to an object of the type <code>ResultObject</code>
   *   the <code>status</code> is either OK or ERROR. The message may contain
   *   a descriptive string that explains in more detail what the status tells
   *   you.
   */
  private final ResultObject downloadFragment(FragmentInterface fragmentInterface) {
    if (fragmentInterface == null) {
      return new ResultObject(ERROR, "Fragment == null");
    }

    File downloadDirectory = downloadDirectoryFile(fragmentInterface);
    // mkdirs() returns false when nothing was created. downloadDirectoryFile() only returns a path
    // that did not exist yet, so false here means creation failed.
    if (downloadDirectory == null || !downloadDirectory.mkdirs()) {
      String s = "cs_d_1";
      String s1 = downloadDirectory == null ? "" : downloadDirectory.getAbsolutePath();
      String args[] = { s1};
      String message = MessageFormat.format(Language.localize(s), args);
      return new ResultObject(ERROR, message);
    }
    // The type checks run after the directory has been created, so an unknown type still leaves an
    // empty directory behind.
    if (fragmentInterface instanceof SafeFragment) {
      return downloadSafeFragment((SafeFragment) fragmentInterface,
                                  downloadDirectory);
    }
    if (fragmentInterface instanceof LocalDataFragment) {
      return downloadLocalDataFragment((LocalDataFragment) fragmentInterface,
                                       downloadDirectory);
    }
    if (fragmentInterface instanceof Fat32Fragment) {
      return downloadFat32Fragment((Fat32Fragment) fragmentInterface,
                                   downloadDirectory);
    }
    if (fragmentInterface instanceof TrimediaFragment) {
      return downloadTrimediaFragment((TrimediaFragment) fragmentInterface,
                                      downloadDirectory);
    }
    // Reached only for a fragment type that none of the checks above handles.
    return new ResultObject(ERROR, "UNDEFINED DATA TYPE");
  }

  /**
   * Download a SAFE fragment. This method may be really long lasting
   * especially for large fragments with many frames.
   *
   * @param safeFragment  The SAFE fragment to download.
   * @param downloadDirectory  The directory specification in the file system
   *   of the operating system where the downloaded files will be stored.
   * @return  A <code>ResultObject</code> that describes the result of the
   *   SAFE fragment download.
   */
  private final ResultObject downloadSafeFragment(SafeFragment safeFragment,
                                            File         downloadDirectory) {
    if (safeFragment == null ) {
      return new ResultObject(ERROR, "Fragment == null");
    }
    Partition partition = safeFragment.getPartition();
    Camera camera = safeFragment.getCamera();
    Track track[] = safeFragment.getTracks();
    if (partition == null || camera == null || track == null || track.length == 0) {
      return new ResultObject(ERROR, "partition == null || camera == null || tracks == null || tracks.length == 0");
    }

    int partitionIndex = partition.getIndex();
    int cameraNumber = camera.getNumber();
    int trackFirst  = safeFragment.getTrackIndexOfFirstFrame();
    long firstFrameIndex = safeFragment.getFrameIndexOfFirstFrame();
    int trackLast  = safeFragment.getTrackIndexOfLastFrame();
    long lastFrameIndex = safeFragment.getFrameIndexOfLastFrame();

    // One utility instance serves every track of this fragment.
    HdControllerUtility hdControllerUtility
      = new HdControllerUtility(safeFragment.getHdController(),
                                safeFragment.getDeviceAddress(),
                                safeFragment.getLoginName(),
                                safeFragment.getPassword());
    long frameIndex = 0;
    // The fragment's total frame count is the base for the per-fragment progress across all
    // tracks.
    long frameCount = safeFragment.getFrameCount();

    String progressMsg = new StringBuffer("<html><body>")
      .append(safeFragment.getFragmentName()).append("</body></html>").toString();
    setProgressTitle1(progressMsg);
    setProgressState1(0);
    // Refreshes the total bar when a new fragment starts, before any frame arrives.
    setProgressState2(tTotalDownloadProgress);

    // In a single track the range is inclusive on both ends, so indices 120 to 180 give 61 frames.
    if (trackFirst == trackLast) {
      // Download in one step.
      frameIndex = downloadSafeFragment(downloadDirectory,  hdControllerUtility,
                           0,
                           partitionIndex, cameraNumber,
                           track[trackFirst], firstFrameIndex,
                           lastFrameIndex - firstFrameIndex + 1,
                           frameCount);
    } else {
      // Download in multiple tracks.
      if (trackFirst < track.length && track[trackFirst] != null) {
        // The first track is read from firstFrameIndex to its end. For example, 500 images with a
        // first index of 120 give 380 frames.
        long frames = track[trackFirst].getImageCount() - firstFrameIndex;
        // The returned value is the next free output file number. It is passed on to every
        // following track so that file names never collide across tracks.
        frameIndex = downloadSafeFragment(downloadDirectory,  hdControllerUtility,
                                          frameIndex,
                                          partitionIndex, cameraNumber,
                                          track[trackFirst], firstFrameIndex,
                                          frames, frameCount);
      }
      // Only the tracks strictly between the first and the last are downloaded whole here.
      for (int i = trackFirst + 1; track != null
                                   && i < track.length && i < trackLast
                                   && !isProcessInterrupted();
           i++)
      {
        if (track[i] != null) {
          long frames = track[i].getImageCount();
          frameIndex = downloadSafeFragment(downloadDirectory,
                                            hdControllerUtility,
                                            frameIndex,
                                            partitionIndex, cameraNumber,
                                            track[i],
                                            0L, frames, frameCount);
        }
      }
      // The last track is read from its start up to lastFrameIndex inclusive, so a last index of
      // 49 gives 50 frames.
      frameIndex = downloadSafeFragment(downloadDirectory, hdControllerUtility,
                           frameIndex,
                           partitionIndex, cameraNumber,
                           track[trackLast], 0L, lastFrameIndex + 1,
                           frameCount);
    }
    // A fragment of which no frame arrived, e.g. from a device that does not answer, stays in
    // the list.
    return frameIndex > 0 ? new ResultObject() : new ResultObject(ERROR, "no frame received");
  }

  private final ResultObject downloadLocalDataFragment(LocalDataFragment localDataFragment,
      File downloadDirectory) {
    if (localDataFragment == null || downloadDirectory == null) {
      return new ResultObject(ERROR, "Fragment == null || downloadDirectory == null");
    }
    // Both indices are narrowed to int here. The frame count below is then computed from these int
    // values.
    int startFrameIndex = (int) localDataFragment.getStartFrameIndex();
    int endFrameIndex = (int) localDataFragment.getEndFrameIndex();
    LocalDataHandler localDatahandler = localDataFragment.getLocalDatahandler();
    if (localDatahandler.isValid() == false) {
      return new ResultObject(ERROR, "LocalDatahandler is not valid");
    }

    long frameIndex = 0;
    // Inclusive range, so indices 10 to 19 give 10 frames.
    long frameCount = endFrameIndex - startFrameIndex + 1;

    String progressMsg = new StringBuffer("<html><body>")
      .append(localDataFragment.getFragmentName()).append("</body></html>").toString();
    setProgressTitle1(progressMsg);
    setProgressState1(0);
    setProgressState2(tTotalDownloadProgress);

    int i = startFrameIndex;
    // Copies one file per frame until the end index or an interruption. Output numbering always
    // starts at 0 for this fragment.
    while (isProcessInterrupted() == false && i <= endFrameIndex) {
      File output = getDownloadFile(downloadDirectory, frameIndex);
      File input = localDatahandler.getFile(i);
      FileUtilities.copyFile(input, output, true);

      frameIndex++;
      if (frameCount != 0) {
        // Integer percentage of this fragment, scaled into its share of the total bar. With 37 of
        // 150 frames done, progress is 24. With a share of 25 and a total of 25, the total bar
        // shows 25 + 24 * 25 / 100 = 31.
        long progress = frameIndex * 100 / frameCount;
        setProgressState1((int) progress);
        setProgressState2((int) (tTotalDownloadProgress + progress * tOneFragmentProgress / 100.0));
      }
      i++;
    }
    return new ResultObject();
  }

  private final ResultObject downloadFat32Fragment(Fat32Fragment fat32Fragment,
                                             File         downloadDirectory) {
    if (fat32Fragment == null || downloadDirectory == null) {
      return new ResultObject(ERROR, "Fragment == null || downloadDirectory == null");
    }

    Fat32Partition partition = fat32Fragment.getFat32Partition();
    Camera camera = fat32Fragment.getCamera();
    Track track[] = fat32Fragment.getTracks();
    if (partition == null || camera == null || track == null || track.length == 0) {
      return new ResultObject(ERROR, "partition == null || camera == null || tracks == null || tracks.length == 0");
    }

    int partitionIndex = (int) partition.getPartitionIndex();
    int cameraNumber = camera.getNumber();
    int trackFirst  = fat32Fragment.getTrackIndexOfFirstFrame();
    long firstFrameIndex = fat32Fragment.getFrameIndexOfFirstFrame();
    int trackLast  = fat32Fragment.getTrackIndexOfLastFrame();
    long lastFrameIndex = fat32Fragment.getFrameIndexOfLastFrame();

    long frameIndex = 0;
    long frameCount = fat32Fragment.getFrameCount();

    String progressMsg = new StringBuffer("<html><body>")
      .append(fat32Fragment.getFragmentName()).append("</body></html>").toString();
    setProgressTitle1(progressMsg);
    setProgressState1(0);
    setProgressState2(tTotalDownloadProgress);

    if (trackFirst == trackLast) {
      // Download in one step.
      downloadFromFat32Partition(downloadDirectory,  partition,
                                 0,
                                 cameraNumber,
                                 track[trackFirst], firstFrameIndex,
                                 lastFrameIndex - firstFrameIndex + 1,
                                 frameCount);
    } else {
      // Download in multiple tracks.
      if (trackFirst < track.length && track[trackFirst] != null) {
        long frames = track[trackFirst].getImageCount() - firstFrameIndex;
        frameIndex = downloadFromFat32Partition(downloadDirectory,  partition,
                                                frameIndex,
                                                cameraNumber,
                                                track[trackFirst], firstFrameIndex,
                                                frames, frameCount);
      }
      for (int i = trackFirst + 1; track != null
                                   && i < track.length && i < trackLast
                                   && !isProcessInterrupted();
           i++)
      {
        if (track[i] != null) {
          long frames = track[i].getImageCount();
          frameIndex = downloadFromFat32Partition(downloadDirectory,  partition,
                                                  frameIndex,
                                                  cameraNumber,
                                                  track[i],
                                                  0L, frames, frameCount);
        }
      }
      downloadFromFat32Partition(downloadDirectory, partition,
                                 frameIndex,
                                 cameraNumber,
                                 track[trackLast], 0L, lastFrameIndex + 1,
                                 frameCount);
    }
    return new ResultObject();
  }

  private final ResultObject downloadTrimediaFragment(TrimediaFragment trimediaFragment,
                                                File         downloadDirectory)
  {
    if (trimediaFragment == null || downloadDirectory == null) {
      return new ResultObject(ERROR, "Fragment == null || || downloadDirectory == null");
    }
    Partition partition = trimediaFragment.getPartition();
    Camera camera = trimediaFragment.getCamera();
    if (partition == null || camera == null) {
      return new ResultObject(ERROR, "partition == null || camera == null");
    }

    int partitionIndex = partition.getIndex();
    int cameraNumber = camera.getNumber();

    TrimediaHdControllerUtility trimediaHdControllerUtility
      = new TrimediaHdControllerUtility((DeviceDatabaseEntry) trimediaFragment.getDatabaseEntry(),
                                        trimediaFragment.getHdController());
    long frameIndex = 0;

    String progressMsg = new StringBuffer("<html><body>")
      .append(trimediaFragment.getFragmentName()).append("</body></html>").toString();
    setProgressTitle1(progressMsg);
    setProgressState1(0);
    setProgressState2(tTotalDownloadProgress);
    BufferedInputStream bis = null;
    try {
      Date startDate = trimediaFragment.getStartDate();
      Date endDate = trimediaFragment.getEndDate();
      long timeRange = TrimediaUtilities.getSecondCount(startDate, endDate);
      bis = trimediaHdControllerUtility.getDownloadStreamRangedByDates(
          trimediaFragment.getPartition().getIndex(), startDate, endDate,
          trimediaFragment.getCamera().getNumber());
      if (bis == null) {
        return new ResultObject(ERROR, "BufferedInputStream bis  == null");
      }
      TimedImage timedImage = null;
      do {
        timedImage = TrimediaHdControllerUtility.receiveTimedImage(bis);
        if (timedImage != null) {
          File outputFile = getDownloadFile(downloadDirectory, frameIndex);
          // frameIndex only advances after a successful write, so output file numbers stay
          // gapless, and a failed write's name is reused.
          if (saveDistanceFile(outputFile, timedImage.getByteArray())) {
            frameIndex++;
          }
          Date currentDate = timedImage.getTime();
          // A zero time range or an image without a time leaves the bars unchanged instead of
          // dividing by zero.
          if (currentDate != null && timeRange != 0) {
            // Progress follows the timestamp of each image rather than a frame count. An image 900
            // seconds into a 3600 second range gives 25.
            long progress = TrimediaUtilities.getSecondCount(startDate, currentDate) * 100 / timeRange;
            setProgressState1((int) progress);
            setProgressState2((int) (tTotalDownloadProgress + progress * tOneFragmentProgress / 100.0));
          }
          // Short pause between the received images.
          if (sleepThread(10) == false) {
            // Interruption of the download. The control was claimed from outside.
            Routing.closeInputStream(bis);
            return new ResultObject();
          }
        }
      } while (timedImage != null);
    } catch (Exception exc) {
      // The stream is closed before reporting the exception as an ERROR result.
      Routing.closeInputStream(bis);
      return new ResultObject(ERROR, exc.toString());
    }
    Routing.closeInputStream(bis);
    return new ResultObject();
  }

  /**
   * Download the files of a range of frames from the SAFE device.
   *
   * @param downloadDirectory  The directory in the file system of the operating
   *   system where the download will be stored.
   * @param hdControllerUtility  The HD Controller utility class to access
   *   the device.
   * @param frameIndex  The index number of the frames in the collection.
   *
   */
  private final long downloadSafeFragment(File downloadDirectory,
                                    HdControllerUtility hdControllerUtility,
                                    long frameIndex,
                                    int      partitionNumber,
                                    int      cameraNumber,
                                    Track    track,
                                    long     frameStartNumber,
                                    long     frameCount,
                                    long     totalFrameCount)
  {
    // Returns 0 as the file number when a required argument is null.
    if (downloadDirectory == null || hdControllerUtility == null || track == null) {
      return 0;
    }

    // Non-dummy tracks are downloaded as one plain range.
    if (track.isDummyMeister() == false) {
      return downloadSafeFragment2(downloadDirectory,  hdControllerUtility,
                                   frameIndex,
                                   partitionNumber, cameraNumber,
                                   track, frameStartNumber, frameCount,
                                   totalFrameCount);
    }

   /*
    * If the range of a dummy track reaches over the ring count, the range
    * is split and downloaded in two parts.
    */
    if (frameStartNumber <= track.getRingCount()
        && frameStartNumber + frameCount >= track.getRingCount())
    {
      long lastTrackFrameNumber = track.getLastRingImageIndex();
      long preCount = lastTrackFrameNumber - frameStartNumber + 1;
      frameIndex = downloadSafeFragment2(downloadDirectory,  hdControllerUtility,
                                   frameIndex,
                                   partitionNumber, cameraNumber,
                                   track, frameStartNumber, preCount,
                                   totalFrameCount);
      frameCount = frameCount - (track.getRingCount() - frameStartNumber);
      frameStartNumber = track.getRingCount() + 1;
      return downloadSafeFragment2(downloadDirectory,  hdControllerUtility,
                                   frameIndex,
                                   partitionNumber, cameraNumber,
                                   track, frameStartNumber, frameCount,
                                   totalFrameCount);
    }
    frameIndex = downloadSafeFragment2(downloadDirectory,  hdControllerUtility,
                                 frameIndex,
                                 partitionNumber, cameraNumber,
                                 track, frameStartNumber, frameCount,
                                 totalFrameCount);
    return frameIndex;
  }

  /**
   * Download frames in the given range from the SAFE device.
   */
  private final long downloadSafeFragment2(File downloadDirectory,
                                    HdControllerUtility hdControllerUtility,
                                    long frameIndex,
                                    int     partitionNumber,
                                    int     cameraNumber,
                                    Track Track,
                                    long     frameStartNumber,
                                    long     frameCount,
                                    long     totalFrameCount)
  {
    if (downloadDirectory == null || hdControllerUtility == null || Track == null) {
      return 0;
    }
    BufferedInputStream bis = hdControllerUtility.getVideoStreamHttpCommand(partitionNumber,
                                                              cameraNumber,
                                                              Track,
                                                              frameStartNumber,
                                                              frameCount);
    if (bis == null) {
      return 0;
    }
    while (isProcessInterrupted() == false) {
      TimedImage ti = TimedImageCreator.getTimedImage(bis);
      if (ti == null) {
        break;
      }
      File outputFile = getDownloadFile(downloadDirectory, frameIndex);
      byte data[] = ti.getByteArray();
      // Progress and the running file number only advance for frames actually written.
      if (saveDistanceFile(outputFile, data)) {
        frameIndex++;
        if (totalFrameCount != 0) {
          long progress = frameIndex * 100 / totalFrameCount;
          setProgressState1((int) progress);
          setProgressState2((int) (tTotalDownloadProgress + progress * tOneFragmentProgress / 100.0));
        }
      }
    }
    // Reached both at the end of the stream and on interruption.
    HdControllerUtility.closeStream(bis);
    return frameIndex;
  }

  private final long downloadFromFat32Partition(File downloadDirectory,
                                    Fat32Partition  partition,
                                    long     frameIndex,
                                    int      cameraNumber,
                                    Track    track,
                                    long     frameStartNumber,
                                    long     frameCount,
                                    long     totalFrameCount)
  {
    if (downloadDirectory == null || partition == null || track == null) {
      return 0;
    }
    long hdTrackIndex =  track.getHdTrackIndex();
    // Frames of a FAT32 track are addressed by ring number, starting at frameStartNumber and
    // counting up by one per frame.
    long ringNumber = frameStartNumber;
    // Camera numbers start at 1, while the partition expects a zero-based camera index.
    int cameraIndex = cameraNumber - 1;
    // Always requests the best quality image type that the partition offers.
    int qualityIndex = partition.getBestQualityImageType();
    while (frameCount > 0 && isProcessInterrupted() == false) {
      // ringNumber and frameCount advance even when the frame is rejected below. A rejected frame
      // is therefore skipped, and its output file name is reused by the next accepted frame.
      byte data[] = partition.getFrame(hdTrackIndex, ringNumber, cameraIndex, qualityIndex);
      ringNumber++;
      frameCount--;
      File outputFile = getDownloadFile(downloadDirectory, frameIndex);
      boolean validImage = false;
      // Accept only data starting with the JPEG/JFIF marker bytes.
      if (data != null && data.length > 50
          && data[0] == -1 && data[1] == -40
          && data[2] == -1 && data[3] == -32)
      {
        validImage = true;
      }
      if (validImage && saveDistanceFile(outputFile, data)) {
        frameIndex++;
        if (totalFrameCount != 0) {
          long progress = frameIndex * 100 / totalFrameCount;
          setProgressState1((int) progress);
          setProgressState2((int) (tTotalDownloadProgress + progress * tOneFragmentProgress / 100.0));
        }
      }
    }
    return frameIndex;
  }

  /**
   * Compute the download directory. This method may return <code>null</code>.
   */
  private final File downloadDirectoryFile(FragmentInterface fragmentInterface) {
    if (fragmentInterface == null) { return null; }

    Camera camera = fragmentInterface.getCamera();
    if (camera == null) {
      return null;
    }

    String target = fragmentInterface.getSourceName();
    // FAT32 fragments are grouped under their MAC address instead of the source name.
    if (fragmentInterface instanceof Fat32Fragment) {
      target = ((Fat32Fragment) fragmentInterface).getMacAddress();
    }
    // Each of the three path levels is sanitised separately, so a separator inside a name cannot
    // add an extra directory level.
    String target2 = new StringBuffer()
                    .append(checkFileNameString(target))
                    .append(File.separator)
                    .append(checkFileNameString(camera.getCameraName()))
                    .append(File.separator)
                    .append(checkFileNameString(fragmentInterface.getFragmentName()))
                    .toString();

    File targetDirectory = new File(tRootDirectory, target2);
    int alternativeNumber = 2;
    // Appends "(2)", "(3)" and so on to the whole relative path until an unused name is found, so
    // the suffix lands on the fragment folder. Earlier downloads are never written into.
    while (targetDirectory.exists()) {
      targetDirectory = new File(tRootDirectory, new StringBuffer()
                             .append(target2)
                             .append('(').append(alternativeNumber).append(')')
                             .toString());
      alternativeNumber++;
    }
    return targetDirectory;
  }

  private final File getDownloadFile(File downloadDirectory, long frameIndex) {
    if (downloadDirectory == null) { return null; }
    // Index 42 gives "0000000042.jpg". Indices with more than INDEX_LENGTH digits are not padded
    // or cut.
    String fragmentName = createIndexString(frameIndex);
    String fileName = new StringBuffer().append(fragmentName)
                             .append(".jpg").toString();
    return new File(downloadDirectory, fileName);
  }

  /**
   * Returns false on null input or a write error. A write error is also shown in a dialog.
   */
  private final boolean saveDistanceFile(File outputFile, byte[] data) {
    if (data == null || outputFile == null) {
      return false;
    }
    BufferedOutputStream bos = null;
    try {
      bos = new BufferedOutputStream(new FileOutputStream(outputFile));
      bos.write(data);
      bos.flush();
      bos.close();
    } catch (IOException exc) {
      if (bos != null) {
        try {
          bos.close();
        } catch (IOException closeExc) {
          // Nothing more can be done here.
        }
      }
      String errorMessage = new StringBuffer()
                  .append("<html><h2><b>Error</b></h2><p>")
                  .append(exc.getLocalizedMessage())
                  .append("</html>").toString();
      JOptionPane.showMessageDialog(Configuration.getFrame(),
                                    errorMessage,
                                    "Error",
                                    JOptionPane.ERROR_MESSAGE);
      return false;
    }
    return true;
  }

  /**
   * Create a string of fixed length where the indexNumberAsLong value is used as
   * a numeric value in the string, padded with leading zeros.
   *
   * @param indexNumberAsLong  The value of the index number.
   * @return  The string representing the index number.
   */
  private final String createIndexString(long indexNumberAsLong) {
    String indexNumberString = new StringBuffer().append(indexNumberAsLong).toString();
    // The string is padded on the left until it holds INDEX_LENGTH characters, so names sort in
    // frame order.
    while (indexNumberString.length() < INDEX_LENGTH) {
      indexNumberString = new StringBuffer().append("0").append(indexNumberString).toString();
    }
    return indexNumberString;
  }

  /**
   * Modify the input string to be valid file and path name. Future versions
   * should take into account the current operating system that does not allow
   * all UTF characters or codes in path / dir strings.
   */
  private final String checkFileNameString(String s) {
    if (s == null) { return ""; }
    // Each of these characters is replaced by '_'. A null name becomes an empty path component.
    char c[] = {'/', '\\', ':', '*', '?', '\"', '<', '>', '|'};
    StringBuffer sbuf = new StringBuffer(s);
    for (int i = 0; i < c.length; i++) {
      if (s.indexOf(c[i]) >= 0) {
        s = s.replace(c[i], '_');
      }
    }
    return s;
  }

  /**
   * Print a debug message if this class is set to be in debug mode.
   */
  private static final void debug(Object object) {
    Debug.debug(Downloader.class, object);
  }

 /**
  * This method is used by the observed thread to yield and sleep for the
  * defined number of milliseconds. During this time the observed thread
  * gets ready for other activities and does not take any CPU capacity.
  *
  * @param millisDelay  Delay time in milliseconds to sleep.
  *
  * @return   Returns a true value in case the sleep did not run into an
  *  interruption of the observed thread. The value false is returned in
  *  case an <code>InterruptedException</code> aborted the sleep.
  */
  private final boolean sleepThread(long millisDelay) {
    // Yields first, then sleeps. Only an InterruptedException makes the result false.
    try {
      Thread.yield();
      Thread.sleep(millisDelay);
      return true;
    } catch (InterruptedException exc) {
      // The interruption is not treated here.
      return false;
    }
  }

  private final void initFields() {
    tDownloadTableModel = null;
    tRootDirectory = null;
    tTotalDownloadProgress = 0;
    tOneFragmentProgress = 0;
  }

  /**
   * Result of one download step. Its status is OK unless ERROR is passed explicitly.
   */
  class ResultObject {
    // Result variables.
    /** Status information, with value OK or ERROR. */
    private int    status;
    /**
     * Message to describe the result in detail. The message is in general
     * only set if the result is ERROR. Otherwise the message is "OK".
     */
    private String message;

    public int getStatus() {
      return status;
    }

    public String getMessage() {
      return message;
    }
    /**
     * Initialize the variables held by this object.
     */
    private final void initFields() {
      status = OK;
      message = "OK";
    }

    /**
     * Standard constructor with definition of the result
     * where the status is OK.
     */
    public ResultObject() {
      initFields();
    }

    /**
     * Constructor with definition of the result.
     * This constructor has to be used in case the status is ERROR.
     */
    public ResultObject(int status,
                        String message) {
      // Defaults are set first, so a status passed here overrides OK and a message overrides "OK".
      initFields();
      this.status = status;
      this.message = message;
    }
  }

   /**
   * Constructor for the <code>Downloader</code>. The class requires a table
   * model <code>DownloadTableModel</code> that holds the download fragments
   * and the path of the root download directory.
   */
  public Downloader(DownloadTableModel downloadTableModel, String downloadDirectoryName) {
    // The name is wrapped in a File. The checks on the directory only happen when the download
    // runs.
    this(downloadTableModel, new File(downloadDirectoryName));
  }


  /**
   * Constructor for the <code>Downloader</code>. The class requires a table
   * model <code>DownloadTableModel</code> that holds the download fragments
   * and the root download directory.
   */
  public Downloader(DownloadTableModel downloadTableModel, File downloadDirectory) {
    // Resets all fields before taking the table model and root directory.
    initFields();
    tDownloadTableModel = downloadTableModel;
    tRootDirectory = downloadDirectory;
  }

}
