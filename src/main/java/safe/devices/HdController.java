/*
 * Base for version-specific controllers of a device's recorded video store. Subclasses take info
 * files and fragment index data, then build HTTP command paths for playback, frame lookup and
 * streaming. A static registry picks the subclass instance that accepts a device version string.
 * Static helpers supply FTP paths of the info files and parse the device's HTML replies into a
 * date or a frame index. The registry holds one instance per controller type and hands the same
 * instance to every caller, so any state a setter keeps on it is shared.
 */
package safe.devices;

import java.util.Date;

import safe.common.Debug;
import safe.common.INIFile;
import safe.trimedia.TrimediaFragmentIndexData;

public abstract class HdController
{
  public final static int PLAY_FORWARD_LOOP = 0;
  public final static int PLAY_FORWARD = 1;
  public final static int PLAY_REWIND = 2;

  //============================================================================

  private final static boolean LOCAL_DEBUG_ENABLED = true;
  /**
   * Order sets precedence: the first entry whose isVersionSupported accepts the version wins.
   */
  private final static HdController [] tControllers =

    {
      new HdControllerV4xx (),
      new TrimediaHdController (),
    };

  //============================================================================

  public static HdController getController (String aDeviceVersion)
  {
    HdController lController = null;

    // A null version returns null, and so does a version that no entry accepts.
    if (aDeviceVersion != null)
    {
      for (int lIndex = 0; (tControllers != null) && (lIndex < tControllers.length); lIndex++)
      {
        if (tControllers [lIndex].isVersionSupported (aDeviceVersion))
        {
          lController = tControllers [lIndex];

          break;
        }
      }
    }

    return (lController);
  }

  //============================================================================

  public static String [] getFtpPathOfMainInfoFile ()
  {
    // Two candidate paths in a new array on each call.
    return (new String [] { "/HD/info.txt", "/HD/info1.txt" });
  }

  public abstract void setMainInfoFile (INIFile aMainInfoFile)
   throws  IllegalArgumentException;

  public static String getFtpPathOfPartitionInfoFile (int aPartition)
  {
    // Partitions are counted from 0 here but from 1 in the path, so partition 0 maps to
    // "/HD/1/info.txt".
    return ("/HD/" + (aPartition + 1) + "/info.txt");
  }

  public abstract void setPartitionInfoFile (INIFile aPartitionInfoFile)
   throws  IllegalArgumentException;

  public abstract void setTrimediaFragmentIndexData (
    TrimediaFragmentIndexData aTrimediaFragmentIndexData)
      throws  IllegalArgumentException;

  public abstract TrimediaFragmentIndexData getTrimediaFragmentIndexData ();

  public abstract int getPartitionCount ();

  public abstract int [] getCameras (int aPartition);

  public abstract String getCameraName (int aCamera);

  public abstract boolean isVersionSupported (String aDeviceVersion);

  public abstract String getRewindHttpCommand (
    int aPartition, int aCamera, Track aTrack);

  public abstract String getForwardHttpCommand (
    int aPartition, int aCamera, Track aTrack);

  public abstract String getNextFrameHttpCommand (
    int aPartition, int aCamera, Track aTrack);

  public abstract String getPreviosFrameHttpCommand (
    int aPartition, int aCamera, Track aTrack);

  public abstract String getFrameByIndexHttpCommand (
    int aPartition, int aCamera, Track aTrack, long aFrameIndex);

  public abstract String getVideoStreamHttpCommand (
    int aPartition, int aCamera, Track aTrack, long aIndexStart,
    long aIndexEnd);

  public abstract String getVideoStreamHttpCommand (
      int aPartition, int aCamera, Track aTrack, int aMode, long aStart,
      int  aSpeed);

  public abstract String getVideoStreamHttpCommand (
      int aPartition, int aCamera, Track aTrack, int aStartOsdIndex,
      int  aProgressOsdIndex);

  public abstract String getStopVideoStreamHttpCommand (
    int aPartition, int aCamera, Track aTrack);

  public abstract String getFrameIndexByTimeHttpCommand (
    int aPartition, int aCamera, Track aTrack, long aTime);

  public abstract String getTimeByFrameIndexHttpCommand (
    int aPartition, int aCamera, Track aTrack, long aFrameIndex);

  public abstract String getTimeByFrameIndexHttpCommand (int aPartition,
    int aMode, int aOsdIndex, long aLeftColor, long aRightColor, int aMask,
    long aMaskColor);

  public static Date getFrameDateFromHtmlFormatedResponse (
    String aResponceHtmlString)
  {
    long lSec = 0;

    if (aResponceHtmlString != null)
    {
      String lStr = null;
      // Keeps everything after the first '='; without one, indexOf gives -1 and the whole string
      // is kept.
      String lUnformatedTime = aResponceHtmlString
                               .substring (aResponceHtmlString.indexOf ("=") + 1,
                                 aResponceHtmlString.length ());
      int lFinishIncicator = lUnformatedTime.indexOf ("</body></html>");
      // Without the closing tags the cut point is 0, so the substring is empty, parsing throws
      // NumberFormatException, and the seconds stay 0.
      lFinishIncicator = (lFinishIncicator >= 0) ? lFinishIncicator : 0;

      try
      {
        lStr = lUnformatedTime.substring (0, lFinishIncicator);
        // Example: "time=1200</body></html>" leaves "1200", which becomes 1200 seconds.
        lSec = new Long(lStr).longValue ();
      }
      catch (StringIndexOutOfBoundsException e)
      {
        debug (e);
      }
      catch (NumberFormatException nfe)
      {
        debug (nfe);
      }
    }

    // Seconds are converted to milliseconds, so 1200 gives 1,200,000 ms; null input gives null,
    // and a parse failure gives the epoch-zero date.
    return ((aResponceHtmlString != null) ? new Date (lSec * 1000) : null);
  }

  public static long getFrameIndexFromHtmlFormatedResponse (
    String aResponceHtmlString)
  {
    long lIndex = 0L;

    if (aResponceHtmlString != null)
    {
      try
      {
        String lUnformatedIndex = aResponceHtmlString
                                  .substring (aResponceHtmlString
                                    .indexOf ("=") + 1,
                                      aResponceHtmlString.length ());
        // Unlike the date parser, a missing closing tag gives indexOf -1, so substring throws, the
        // catch below logs it, and the index stays 0; "idx=42</body></html>" yields 42.
        lIndex =
          new Long(lUnformatedIndex
            .substring (0, lUnformatedIndex.indexOf ("</body></html>")))
            .longValue ();
      }
      catch (Exception aException)
      {
        debug (aException);
      }
    }

    return (lIndex);
  }

  public static String getStopTimersHttpCommand ()
  {
    return ("/record/ltrcs?timerstop=1");
  }

  private final static void debug (final Object aMessage)
  {
    // A compile-time constant that gates this class's debug output.
    if (LOCAL_DEBUG_ENABLED)
    {
      Debug.debug (HdController.class, aMessage);
    }
  }
}
