/*
 * Serves a directory of numbered JPEG frames (start index, zero-padded to a fixed width, plus
 * ".jpg") as a time-ordered sequence, where relative index 0 is the start frame. The constructor
 * probes the disk once to fix the name width and the last contiguous index; every later lookup
 * builds a file name from those fields and reads the image through TimedImageCreator. Date lookups
 * binary-search the frames' timestamps, so they assume frame times never decrease with index.
 */
package safe.common;

import java.awt.Frame;
import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

import javax.swing.JOptionPane;

import safe.tg.TimeInfo;
import safe.ti.TimedImage;
import safe.ti.TimedImageCreator;
import safe.trimedia.TrimediaUtilities;

public class LocalDataHandler {

  /**
   * Shared zero-length payload for the placeholder frame returned when an index is out of range.
   */
  private static final byte tEmptyImage[] = new byte[0];

  private File tFile;
  /**
   * Digit count that frame numbers are left-padded to; set by findIndexLength, or 10 if no width
   * matched.
   */
  private int tIndexLength;
  /**
   * Absolute frame numbers as they appear in file names; public indices are offsets from
   * tStartFrameNameIndex.
   */
  private long tStartFrameNameIndex, tLastFrameNameIndex;
  private boolean tValidFlag;

  public long getStartFrameNameIndex() {
    return tStartFrameNameIndex;
  }

  public boolean isValid() {
    return tValidFlag;
  }

  public Collection getFileNames() {
    Collection result = new ArrayList();
    for (long i = tStartFrameNameIndex; i <= tLastFrameNameIndex; ++i) {
      File file = getFile(i - tStartFrameNameIndex);
      if (file != null)
        result.add(file.getAbsolutePath());
    }
    return result;
  }

  /**
   * Inclusive range, so start 5 and last 9 gives 5 frames.
   */
  public long getFrameCount() {
    if (!tValidFlag)
      return 0;
    else
      return tLastFrameNameIndex + 1 - tStartFrameNameIndex;
  }

  public TimedImage getFirstFrame() {
    return TimedImageCreator.getTimedImage(getFile(0));
  }

  public TimedImage getLastFrame() {
    return TimedImageCreator.getTimedImage(getFile(getFrameCount() - 1));
  }

  /**
   * Out-of-range requests get a placeholder with no bytes and a null time rather than null.
   */
  public TimedImage getFrameByIndex(long index) {
    if (index < 0 || index >= getFrameCount())
      return new TimedImage(tEmptyImage, null);

    return TimedImageCreator.getTimedImage(getFile(index));
  }

  /**
   * Returns true only when the frame at the summer-time-adjusted date is itself in daylight saving
   * time, and the frame at the raw date is missing or also in daylight saving time. A raw-date
   * frame in standard time always yields false; with showWarning set, a dialog is shown first if
   * the adjusted date lands on a daylight-saving frame.
   */
  public boolean isEnteredSummertime(Date date, boolean showWarning) {
    if (date == null)
      return false;

    long index = -1;

    long count = getFrameCount();
    index = getIndexByDate(date);
    TimeInfo timeInfo = (index < 0 || index >= count) ? null : getTimeInfoByIndex(index);
    if (timeInfo == null || timeInfo.isDaylightSavingTime()) {
      index = getIndexByDate(TimeInfo.summerTimeToSystemTime(date));
      if (index < 0 || index >= getFrameCount())
        return false;

      timeInfo = getTimeInfoByIndex(index);
      if (timeInfo == null || !timeInfo.isDaylightSavingTime())
        return false;

      return true;
    }

    if (showWarning) {
      index = getIndexByDate(TimeInfo.summerTimeToSystemTime(date));

      if (index < 0 || index >= getFrameCount())
        return false;

      timeInfo = getTimeInfoByIndex(index);
      if (timeInfo == null || !timeInfo.isDaylightSavingTime())
        return false;

      Frame frame = Configuration.getFrame();

      String message = MessageFormat.format(Language.localize("ambiguous_time_1"),
          new Object[] { TrimediaUtilities.getUserDateTimeString(date) });
      Language.localize("ambiguous_time_2");

      JOptionPane.showMessageDialog(frame, message);
    }

    return false;
  }

  public long getFrameSize(long index) {
    if (index < 0 || index >= getFrameCount())
      return 0;

    File file = getFile(index);
    if (file == null || !file.exists())
      return 0;

    return file.length();
  }

  /**
   * Index is relative; with start 7 and width 4, index 3 maps to "0010.jpg".
   */
  public File getFile(long index) {
    if (tFile == null)
      return null;

    return new File(tFile, createIndexString(tStartFrameNameIndex + index));
  }

  private final File getFile(long i, int length) {
    if (tFile == null)
      return null;

    return new File(tFile, createIndexString(i, length));
  }

  public Date getDateByIndex(long index) {
    TimeInfo ti = getTimeInfoByIndex(index);
    return ti == null ? null : ti.getDate();
  }

  public TimeInfo getTimeInfoByIndex(long index) {
    if (index < 0 || index >= getFrameCount())
      return null;

    TimedImage timedImage = TimedImageCreator.getTimedImage(getFile(index));
    if (timedImage == null)
      return null;

    return new TimeInfo(timedImage.getTime(), timedImage.isDaylightSavingTime());
  }

  /**
   * Returns the exact match, else the last frame earlier than the date, clamped to 0 when the date
   * precedes every frame. Example with times 10,20,30,40: date 25 probes index 1, then index 2,
   * ends with endIndex 1. With no frames, the first probe reads nothing, so the result is -1.
   */
  public long getIndexByDate(Date date) {
    if (date == null)
      return -1;

    long count = getFrameCount();
    long startIndex = 0;
    long endIndex = count - 1;

    while (true) {
      long index = (startIndex + endIndex) / 2;
      Date date1 = getDateByIndex(index);
      if (date1 == null)
        return -1;
      if (date.before(date1))
        endIndex = index - 1;
      else if (date.after(date1))
        startIndex = index + 1;
      else
        return index;

      if (startIndex > endIndex)
        break;
    }

    if (endIndex < 0)
      endIndex = 0;
    if (endIndex >= count)
      endIndex = count - 1;

    return endIndex;
  }

  public TimedImage getFrameByDate(Date date) {
    return getFrameByIndex(getIndexByDate(date));
  }

  /**
   * Milliseconds per frame, measured between the first two changes of timestamp. For times
   * 0,0,1000,1000,2000 it sets startIndex 2 at the first change, then returns
   * (2000-1000)/(4-2)=500 at i=4. Returns -1 if fewer than two changes occur.
   */
  public long getFrameDelay() {
    Date startDate = null;
    long startIndex = -1;

    for (long i = 0; i < getFrameCount(); ++i) {
      TimedImage timedImage = TimedImageCreator.getTimedImage(getFile(i));
      if (timedImage == null)
        continue;

      Date date = timedImage.getTime();
      if (date == null)
        continue;

      if (startDate == null) {
        startDate = date;
      } else {
        if (!startDate.equals(date)) {
          if (startIndex != -1)
            return (date.getTime() - startDate.getTime()) / (i - startIndex);

          startIndex = i;
          startDate = date;
        }
      }
    }

    return -1;
  }

  // ---------- private: ---------------------------------------------

  private final String createIndexString(long i) {
    return createIndexString(i, tIndexLength);
  }

  /**
   * Numbers wider than indexLength are kept whole, not truncated.
   */
  private final String createIndexString(long i, int indexLength) {
    String s = "" + i;
    while (s.length() < indexLength)
      s = '0' + s;

    return s + ".jpg";
  }

  /**
   * Takes the first width at which the start frame exists. For example, "00000.jpg" gives 5.
   */
  private final int findIndexLength(long i) {
    for (int length = 1; length < 10; ++length) {
      File file = getFile(i, length);
      if (file == null)
        break;

      if (file.exists())
        return length;
    }

    return 10;
  }

  // binary search for the highest frame name index whose file exists
  private final long findLastIndex(long startIndex, long maxIndex) {
    long index;
    while (true) {
      index = (startIndex + maxIndex) / 2;

      File file = getFile(index - tStartFrameNameIndex);
      if (file == null)
        return -1;

      if (!file.exists())
        maxIndex = index - 1;
      else
        startIndex = index + 1;

      if (startIndex > maxIndex)
        break;
    }

    // The loop can end on a probe that is missing, in which case the last existing file is one
    // below it.
    File file = getFile(index - tStartFrameNameIndex);
    if (file == null || file.exists())
      return index;
    else
      return index - 1;
  }

  private static final void debug(Object o) {
    Debug.debug(LocalDataHandler.class, o);
  }

  private final void reset() {
    tFile = null;
    tIndexLength = 10;
    tStartFrameNameIndex = 0;
    tLastFrameNameIndex = 0;
    tValidFlag = false;
  }

  public LocalDataHandler(File file) {
    this(file, 0);
  }

  /**
   * A negative start is clamped to 0. The order matters: width must be known before findLastIndex
   * builds names.
   */
  public LocalDataHandler(File file, long startFrameNameIndex) {
    reset();

    tStartFrameNameIndex = startFrameNameIndex < 0 ? 0 : startFrameNameIndex;
    tValidFlag = false;

    if ((tFile = file) == null || !tFile.isDirectory())
      return;

    tIndexLength = findIndexLength(tStartFrameNameIndex);
    // Upper bound of the search, assuming files run without gaps from the start index.
    tLastFrameNameIndex = findLastIndex(tStartFrameNameIndex, 999999999L);

    if (tLastFrameNameIndex == -1)
      return;

    tValidFlag = true;
  }
}
