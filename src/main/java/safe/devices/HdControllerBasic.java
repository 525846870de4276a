package safe.devices;

import java.util.Date;

import safe.common.Debug;
import safe.common.INIFile;
import safe.trimedia.TrimediaFragmentIndexData;

/**
 * Base for controllers that build "/record/ltrplay" request strings. Partition numbers passed in
 * are zero-based. Every request and INI section name uses the number plus one. Both INI files are
 * set after construction. Until setMainInfoFile is called, the INI readers below return their
 * empty results instead of throwing.
 */
public abstract class HdControllerBasic
    extends HdController
{

/*
 ***************************************************************************
 *                          D E F I N E S                                  *
 ***************************************************************************
 */

    private static final boolean LOCAL_DEBUG_ENABLED = true;

/*
 ***************************************************************************
 *                          M E M B E R S                                  *
 ***************************************************************************
 */

    private static final int tPlayerId = (int)(new Date()).getTime() %
                                         Integer.MAX_VALUE;

    protected INIFile        tMainIniFile;
    protected INIFile        tPartitionIniFile;


/*
 ***************************************************************************
 *                     P U B L I C  M E T H O D S                          *
 ***************************************************************************
 */

  /* +-----------------------------------------------------------------------+
   * |  Name:                                                                |
   * |    setMainInfoFile                                                    |
   * |  Description:                                                         |
   * |    Устанавливает значение файла с информацией о версии ASP-ядра.      |
   * |  Parameters:                                                          |
   * |    aIniFile - файл.                                                   |
   * |  Return:                                                              |
   * +-----------------------------------------------------------------------+
   */
  public void setMainInfoFile( INIFile aIniFile)
    throws IllegalArgumentException
  {
    // A null file is refused, so once set, tMainIniFile stays non-null. Before the first call it
    // is null from initFields.
    if( aIniFile == null)
    {
      throw( new IllegalArgumentException(
               "setMainInfoFile() : aIniFile equals null" ));
    }

    tMainIniFile = aIniFile;
  }

  /* +-----------------------------------------------------------------------+
   * |  Name:                                                                |
   * |    setPartitionInfoFile                                               |
   * |  Description:                                                         |
   * |    Устанавливает значение файла с информацией о партиции, на которой   |
   * |    расположен данный контроллер.                                      |
   * |  Parameters:                                                          |
   * |    aIniFile - файл.                                                   |
   * |  Return:                                                              |
   * +-----------------------------------------------------------------------+
   */
  public void setPartitionInfoFile( INIFile aIniFile)
    throws IllegalArgumentException
  {
    // A null file is refused, so once set, tPartitionIniFile stays non-null. Before the first call
    // it is null from initFields.
    if( aIniFile == null)
    {
      throw( new IllegalArgumentException(
               "setPartitionInfoFile() : aIniFile equals null" ));
    }

    tPartitionIniFile = aIniFile;
  }

  /* +-----------------------------------------------------------------------+
   * | Name:                                                                 |
   * |   getPartitionCount                                                   |
   * | Description:                                                          |
   * |   Возвращает количество используемых партиций.                        |
   * | Return:                                                               |
   * |   [ 0 ] если информация не доступна.                                  |
   * |   или количество                                                      |
   * +-----------------------------------------------------------------------+
   */
  public int getPartitionCount()
  {
    // Stays 0 in several cases: the main file is not set, key "usedpartition" in section "hd" is
    // missing, or its value is not a decimal integer. Every such exception is swallowed.
    int tRet = 0;

    try
    {
      tRet = (new Integer( tMainIniFile.getValue( "hd", "usedpartition"))).intValue();
    }
    catch ( Exception e)
    {}

    return tRet;
  }

  /* +-----------------------------------------------------------------------+
   * | Name:                                                                 |
   * |   getCameras                                                          |
   * | Description:                                                          |
   * |   Возвращает список номеров камер, установленных для данной партиции. *
   * | Parameters:                                                           |
   * |     aPartition - номер партиции.                                      |
   * | Return:                                                               |
   * |   Массив, содержащий номера камер.                                    |
   * +-----------------------------------------------------------------------+
   */
  public int[] getCameras( int aPartition)
  {
    int[] tRet    = null;
    int   tStart  = 0;
    int   tMax    = 0;
    int   tCount  = 0;
    int   tNumber = 0;

    // The result stays null in several cases: the file is not set, a key is missing, a value is
    // not numeric, or a negative maxcam makes the array allocation throw. A maxcam of 0 gives an
    // empty array, not null.
    try
    {
      // The section name is one-based: aPartition 0 reads section "partition1".
      tStart =
          (new Integer( tMainIniFile.getValue(
          "partition" + (new Integer( aPartition + 1)).toString(), "startcam"))).
          intValue();

      tMax   =
          (new Integer( tMainIniFile.getValue(
          "partition" + (new Integer( aPartition + 1)).toString(), "maxcam"))).
          intValue();

      // Создадим массив для номеров камер
      tRet =  new int[ tMax];

      // Camera numbers run consecutively from startcam: startcam 5 and maxcam 3 give {5, 6, 7}.
      tNumber = tStart;

      // Формируем массив номеров камер
      for ( tCount = 0; tCount < tMax; tCount++)
      {
        tRet[ tCount]  = tNumber++;
      }
    }
    catch (Exception e)
    {}

    return tRet;
  }

  /**
   * Looks up the camera number, written in decimal, as the key in section "cameras".
   */
  public String getCameraName( int aCamera)
  {
    String tRet = null;

    if ( tMainIniFile != null)
    {
      tRet = tMainIniFile.getValue( "cameras", (new Integer( aCamera)).toString());
    }

    // Falls back to a generated name such as "Camera3" when the file is not set or the key is
    // missing or empty, so the result is never null or empty.
    if ( ( tRet == null) || ( tRet.length() <= 0))
    {
      tRet = "Camera" + aCamera;
    }

    return tRet;
  }

  /* +-----------------------------------------------------------------------+
   * | Name:                                                                 |
   * |   getVideoStreamHttpCommand                                           |
   * | Description:                                                          |
   * |   Возвращает строку http-запроса и параметров для начала воспроизведе-*
   * | ния видеопотока.                                                      |
   * | Parameters:                                                           |
   * |   aPartition  - идентификационный номер партиции                      |
   * |   aCamera     - идентификационный номер камеры, поток который         |
   * |                 необходимо начать воспроизводить.                     |
   * |   aTrack      - трэк, информация для которого получается.             |
   * |   aPlay       - значение параметра play (0, 1 или 2).                 |
   * |   aStartCount - индекс кадра, с которого начинается воспроизведение.  |
   * |   aStep       - шаг воспроизведения.                                  |
   * | Return:                                                               |
   * |   Строка http-запроса.                                                |
   * +-----------------------------------------------------------------------+
   */
  public String getVideoStreamHttpCommand( int aPartition, int aCamera,
                                           Track aTrack, int aPlay,
                                           long aStartCount, int aStep)
  {
    String tRet      = null;
    String tEventStr = null;
    int    tEventType;
    long   tHdTrack;
    long   tTrack;
    int    tQuality;
    long   tEventVal;
    int    tPlayValue;
    int    tPlayReal  = 1;
    int    tPartition = 2;


    // A null track yields null and no request is built. Every request builder below does the same.
    if ( aTrack == null)
    {
      return null;
    }

    tEventType = aTrack.getTrackType();
    tTrack     = aTrack.getTrackIndex();
    tHdTrack   = aTrack.getHdTrackIndex();
    tQuality   = aTrack.getImageQulityType();

    // The request partition is one-based: aPartition 0 is sent as partition=1.
    tPartition = aPartition + 1;
    tPlayReal  = 0;
    tEventVal  = 0;

    // Only event tracks carry an event number. With no separate HD track (HD index -1,
    // Track.NOTVALID_INDEX), the zero-based track index is sent plus one with re=0. Otherwise the
    // HD track index is sent plus one with re=1. Example: event track 2 with HD index -1 gives
    // event=3&re=0; with HD index 4 it gives event=5&re=1. LTR tracks always send event=0&re=0.
    if ( tEventType == Track.EVENT_MODE)
    {
      if ( tHdTrack == -1)
      {
        tEventVal  = tTrack + 1;
      }
      else
      {
        tEventVal = tHdTrack + 1;
        tPlayReal = 1;
      }
    }
    else
    {
      tPlayReal = 0;
    }

    tEventStr = "" + tEventVal;

    //
    //  Если функция вызвана с параметром aPlay == 1,0,2 то
    //  устанавливаем параметр play в соответствующее состояние.
    //
    if ( ( aPlay == 1) || ( aPlay == 0) || ( aPlay == 2)) {
      tPlayValue = aPlay;
    }
    else {
      //
      //  В остальных случаях устанавливаем параметр play в 1.
      //
      tPlayValue = 1;
    }

    // Every value is a number, so nothing needs escaping in the query. This is the only play
    // variant that takes both aStep and aStartCount.
    tRet = "/record/ltrplay" +
           "?step=" + aStep +
           "&play=" + tPlayValue +
           "&stop=0" +
           "&rewind=0" +
           "&startcount=" + aStartCount +
           "&type=" + tQuality +
           "&pos=-1&re=" + tPlayReal +
           "&partition=" + tPartition +
           "&camera=" + aCamera +
           "&event=" + tEventStr;

    return tRet;
  }

  /**
   * This variant fixes step=1 and play=1 and adds aPushcount as pushcount after startcount.
   * Partition, camera, event and re are derived as in the other overloads.
   */
  public String getVideoStreamHttpCommand( int aPartition, int aCamera,
                                           Track aTrack, long aStartcount,
                                           long aPushcount)
  {
    String tRet      = null;
    String tEventStr = null;
    long   tHdTrack;
    long   tTrack;
    int    tQuality;
    int    tEventType;
    long   tEventVal;
    int    tPlayReal  = 1;
    int    tPartition = 2;


    if ( aTrack == null)
    {
      return null;
    }

    tEventType = aTrack.getTrackType();
    tTrack     = aTrack.getTrackIndex();
    tHdTrack   = aTrack.getHdTrackIndex();
    tQuality   = aTrack.getImageQulityType();

    tPartition = aPartition + 1;
    tPlayReal  = 0;
    tEventVal  = 0;

    // Same event and re derivation as the first overload: the HD index, when not -1, wins and sets
    // re=1.
    if ( tEventType == Track.EVENT_MODE)
    {
      if ( tHdTrack == -1)
      {
        tEventVal  = tTrack + 1;
      }
      else
      {
        tEventVal = tHdTrack + 1;
        tPlayReal = 1;
      }
    }
    else
    {
      tPlayReal = 0;
    }

    tEventStr = "" + tEventVal;

    tRet = "/record/ltrplay" +
           "?step=1" +
           "&play=1" +
           "&stop=0" +
           "&rewind=0" +
           "&startcount=" + aStartcount +
           "&pushcount=" + aPushcount +
           "&type=" + tQuality +
           "&pos=-1&re=" + tPlayReal +
           "&partition=" + tPartition +
           "&camera=" + aCamera +
           "&event=" + tEventStr;

    return tRet;
  }

  /**
   * This variant sends no startcount at all, unlike the overloads that take a start frame. aPlay
   * values outside 0, 1, 2 still become play=1.
   */
  public String getVideoStreamHttpCommand( int aPartition, int aCamera,
                                           Track aTrack, int aPlay,
                                           int aStep)
  {
    String tRet = null;
    String tEventStr = null;
    int tEventType;
    long tHdTrack;
    long tTrack;
    int tQuality;
    long tEventVal;
    int tPlayValue;
    int tPlayReal  = 1;
    int tPartition = 2;


    if ( aTrack == null)
    {
      return null;
    }

    tEventType = aTrack.getTrackType();
    tTrack     = aTrack.getTrackIndex();
    tHdTrack   = aTrack.getHdTrackIndex();
    tQuality   = aTrack.getImageQulityType();

    tPartition = aPartition + 1;
    tPlayReal  = 0;
    tEventVal  = 0;

    if ( tEventType == Track.EVENT_MODE)
    {
      if ( tHdTrack == -1)
      {
        tEventVal = tTrack + 1;
      }
      else
      {
        tEventVal = tHdTrack + 1;
        tPlayReal = 1;
      }
    }
    else
    {
      tPlayReal = 0;
    }

    //
    //  Если функция вызвана с параметром aPlay == 1,0,2 то
    //  устанавливаем параметр play в соответствующее состояние.
    //
    if ( ( aPlay == 1) || ( aPlay == 0) || ( aPlay == 2)) {
      tPlayValue = aPlay;
    }
    else {
      //
      //  В остальных случаях устанавливаем параметр play в 1.
      //
      tPlayValue = 1;
    }

    tEventStr = tEventVal + "";

    // Same parameters as the aStartCount overload except startcount, which is left out.
    tRet = "/record/ltrplay" +
           "?step=" + aStep +
           "&play=" + tPlayValue +
           "&stop=0" +
           "&rewind=0" +
           "&type=" + tQuality +
           "&pos=-1&re=" + tPlayReal +
           "&partition=" + tPartition +
           "&camera=" + aCamera +
           "&event=" + tEventStr;
    return tRet;
  }

  /**
   * Builds the stop request: step=0, play=0, stop=1. Partition, camera, event and re match those
   * of the play requests for the same track, so it addresses the same stream.
   */
  public String getStopVideoStreamHttpCommand( int aPartition, int aCamera,
                                               Track aTrack)
  {
    String tRet = null;
    String tEventStr = null;
    long tHdTrack;
    long tTrack;
    int tQuality;
    long tEventVal;
    int tEventType;
    int tPlayReal  = 1;
    int tPartition = 2;


    if ( aTrack == null)
    {
      return null;
    }

    tEventType = aTrack.getTrackType();
    tTrack     = aTrack.getTrackIndex();
    tHdTrack   = aTrack.getHdTrackIndex();
    tQuality   = aTrack.getImageQulityType();

    tPartition = aPartition + 1;
    tPlayReal  = 0;
    tEventVal  = 0;

    // Same event and re derivation as the play requests. A mismatch here would send the stop to a
    // different event number.
    if ( tEventType == Track.EVENT_MODE)
    {
      if ( tHdTrack == -1)
      {
        tEventVal = tTrack + 1;
      }
      else
      {
        tEventVal = tHdTrack + 1;
        tPlayReal = 1;
      }
    }
    else
    {
      tPlayReal = 0;
    }

    tEventStr = tEventVal + "";

    tRet = "/record/ltrplay" +
           "?step=0" +
           "&play=0" +
           "&stop=1" +
           "&rewind=0" +
           "&type=" + tQuality +
           "&pos=-1&re=" + tPlayReal +
           "&partition=" + tPartition +
           "&camera=" + aCamera +
           "&event=" + tEventStr;
    return tRet;
  }

  /* +-----------------------------------------------------------------------+
   * | Name:                                                                 |
   * |   getRewindHttpCommand                                                |
   * | Description:                                                          |
   * |   Получить строку для http-запроса для переместки видеопотока на первые
   * | кадры.                                                                |
   * | Parameters:                                                           |
   * |   aPartition - идентификационный номер партиции                       |
   * |   aCamera    - идентификационный номер камеры, поток который          |
   * |                необходимо перемотать перемотать.                      |
   * |   aTrack     - трэк, информация для которого получается.              |
   * | Return:                                                               |
   * |   Строка http-запроса.                                                |
   * +-----------------------------------------------------------------------+
   */
  public String getRewindHttpCommand( int aPartition, int aCamera,
                                      Track aTrack)
  {
    String tRet      = null;
    String tEventStr = null;
    long   tHdTrack;
    long   tTrack;
    int    tQuality;
    long   tEventVal;
    int    tEventType;
    int    tPlayReal  = 1;
    int    tPartition = 2;


    if ( aTrack == null)
    {
      return null;
    }

    tEventType = aTrack.getTrackType();
    tTrack     = aTrack.getTrackIndex();
    tHdTrack   = aTrack.getHdTrackIndex();
    tQuality   = aTrack.getImageQulityType();

    tPartition = aPartition + 1;
    tPlayReal  = 0;
    tEventVal  = 0;

    if ( tEventType == Track.EVENT_MODE)
    {
      if ( tHdTrack == -1)
      {
        tEventVal = tTrack + 1;
      }
      else
      {
        tEventVal = tHdTrack + 1;
        tPlayReal = 1;
      }
    }
    else
    {
      tPlayReal = 0;
    }

    tEventStr = tEventVal + "";

    // rewind=1 with startcount=-1. getForwardHttpCommand sends the same parameters with rewind=2.
    tRet = "/record/ltrplay" +
           "?partition=" + tPartition +
           "&camera=" + aCamera +
           "&event=" + tEventStr +
           "&type=" + tQuality +
           "&step=0" +
           "&play=0" +
           "&stop=0" +
           "&rewind=1" +
           "&startcount=-1" +
           "&pos=-1" +
           "&re=" + tPlayReal;

    return tRet;
  }

  /* +-----------------------------------------------------------------------+
   * | Name:                                                                 |
   * |   getForwardHttpCommand                                               |
   * | Description:                                                          |
   * |   Получить строку для http-запроса для переместки видеопотока на последние кадры.*
   * | Parameters:                                                           |
   * |   aPartition - идентификационный номер партиции                       |
   * |   aCamera    - идентификационный номер камеры, поток который          |
   * |                необходимо перемотать перемотать.                      |
   * |   aTrack     - трэк, информация для которого получается.              |
   * | Return:                                                               |
   * |   Строка http-запроса.                                                |
   * +-----------------------------------------------------------------------+
   */
  public String getForwardHttpCommand( int aPartition, int aCamera,
                                       Track aTrack)
  {
    String tRet      = null;
    String tEventStr = null;
    long   tHdTrack;
    long   tTrack;
    int    tQuality;
    long   tEventVal;
    int    tEventType;
    int    tPlayReal  = 1;
    int    tPartition = 2;


    if ( aTrack == null)
    {
      return null;
    }

    tEventType = aTrack.getTrackType();
    tTrack     = aTrack.getTrackIndex();
    tHdTrack   = aTrack.getHdTrackIndex();
    tQuality   = aTrack.getImageQulityType();

    tPartition = aPartition + 1;
    tPlayReal  = 0;
    tEventVal  = 0;

    if ( tEventType == Track.EVENT_MODE)
    {
      if ( tHdTrack == -1)
      {
        tEventVal = tTrack + 1;  // индекс реального архива начинается с единицы
      }                          // в индексном файле для календаря индекс реального архива с нуля
      else
      {
        tEventVal = tHdTrack + 1;
        tPlayReal = 1;
      }
    }
    else
    {
      tPlayReal = 0;
    }

    tEventStr = tEventVal + "";

    // Identical to the rewind request except rewind=2.
    tRet = "/record/ltrplay" +
           "?partition=" + tPartition +
           "&camera=" + aCamera +
           "&event=" + tEventStr +
           "&type=" + tQuality +
           "&step=0" +
           "&play=0" +
           "&stop=0" +
           "&rewind=2" +
           "&startcount=-1" +
           "&pos=-1" +
           "&re=" + tPlayReal;
    return tRet;
  }

  /* +-----------------------------------------------------------------------+
   * | Name:                                                                 |
   * |   getNextFrameHttpCommand                                             |
   * | Description:                                                          |
   * |   Получить строку для http-запроса для переместки видеопотока на след-*
   * | ющий кадр.                                                            |
   * | Parameters:                                                           |
   * |   aPartition - идентификационный номер партиции                       |
   * |   aCamera    - идентификационный номер камеры, поток который          |
   * |                необходимо перемотать.                                 |
   * |   aTrack     - трэк, информация для которого получается.              |
   * | Return:                                                               |
   * |   Строка http-запроса.                                                |
   * +-----------------------------------------------------------------------+
   */
  public String getNextFrameHttpCommand( int aPartition, int aCamera,
                                         Track aTrack)
  {
    String tRet      = null;
    String tEventStr = null;
    long   tHdTrack;
    long   tTrack;
    int    tQuality;
    long   tEventVal;
    int    tEventType;
    int    tPlayReal  = 1;
    int    tPartition = 2;


    if ( aTrack == null)
    {
      return null;
    }

    tEventType = aTrack.getTrackType();
    tTrack     = aTrack.getTrackIndex();
    tHdTrack   = aTrack.getHdTrackIndex();
    tQuality   = aTrack.getImageQulityType();

    tPartition = aPartition + 1;
    tPlayReal  = 0;
    tEventVal  = 0;

    if ( tEventType == Track.EVENT_MODE)
    {
      if ( tHdTrack == -1)
      {
        tEventVal = tTrack + 1;
      }
      else
      {
        tEventVal = tHdTrack + 1;
        tPlayReal = 1;
      }
    }
    else
    {
      tPlayReal = 0;
    }

    tEventStr = tEventVal + "";

    // Single-frame moves use step=1 with play=0. stop=2 is sent here and stop=3 by
    // getPreviosFrameHttpCommand. No rewind parameter is sent.
    tRet = "/record/ltrplay" +
           "?partition=" + tPartition +
           "&camera=" + aCamera +
           "&event=" + tEventStr +
           "&type=" + tQuality +
           "&step=1" +
           "&play=0" +
           "&stop=2" +
           "&startcount=-1" +
           "&pos=-1" +
           "&re=" + tPlayReal;
    return tRet;
  }

  /* +-----------------------------------------------------------------------+
   * | Name:                                                                 |
   * |   getPreviosFrameHttpCommand                                          |
   * | Description:                                                          |
   * |   Получить строку для http-запроса для переместки видеопотока на пред-*
   * | ыдущий кадр.                                                          |
   * | Parameters:                                                           |
   * |   aPartition - идентификационный номер партиции                       |
   * |   aCamera    - идентификационный номер камеры, поток который          |
   * |                необходимо перемотать.                                 |
   * |   aTrack     - трэк, информация для которого получается.              |
   * | Return:                                                               |
   * |   Строка http-запроса.                                                |
   * +-----------------------------------------------------------------------+
   */
  public String getPreviosFrameHttpCommand( int aPartition, int aCamera,
                                            Track aTrack)
  {
    String tRet      = null;
    String tEventStr = null;
    long   tHdTrack;
    long   tTrack;
    int    tQuality;
    long   tEventVal;
    int    tEventType;
    int    tPlayReal  = 1;
    int    tPartition = 2;


    if ( aTrack == null)
    {
      return null;
    }

    tEventType = aTrack.getTrackType();
    tTrack     = aTrack.getTrackIndex();
    tHdTrack   = aTrack.getHdTrackIndex();
    tQuality   = aTrack.getImageQulityType();

    tPartition = aPartition + 1;
    tPlayReal  = 0;
    tEventVal  = 0;

    if ( tEventType == Track.EVENT_MODE)
    {
      if ( tHdTrack == -1)
      {
        tEventVal = tTrack + 1;
      }
      else
      {
        tEventVal = tHdTrack + 1;
        tPlayReal = 1;
      }
    }
    else
    {
      tPlayReal = 0;
    }

    tEventStr = tEventVal + "";

    // Same as the next-frame request except stop=3.
    tRet = "/record/ltrplay" +
           "?partition=" + tPartition +
           "&camera=" + aCamera +
           "&event=" + tEventStr +
           "&type=" + tQuality +
           "&step=1" +
           "&play=0" +
           "&stop=3" +
           "&startcount=-1" +
           "&pos=-1" +
           "&re=" + tPlayReal;
    return tRet;
  }

  /* +-----------------------------------------------------------------------+
   * | Name:                                                                 |
   * |   getFrameByIndexHttpCommand                                          |
   * | Description:                                                          |
   * |   сформировать строку с http-запросом для получения кадра пот идексу *
   * | его в сквозном архиве.                                                |
   * | Parameters:                                                           |
   * |   aPartition - номер паритции                                         |
   * |   aCamera    - номер камеры                                           |
   * |   aTrack     - соответсвующий трэк                                    |
   * |   aIndex     - индекс кадра в сквозном архиве.                        |
   * | Return:                                                               |
   * |   [ null ] ошибка.                                                    |
   * |   или строку с http-запросом для получения кадра                      |
   * +-----------------------------------------------------------------------+
   */
  public String getFrameByIndexHttpCommand( int aPartition, int aCamera,
                                            Track aTrack, long aIndex)
  {
    String tRet      = null;
    String tEventStr = null;
    long   tHdTrack;
    long   tTrack;
    int    tQuality;
    long   tEventVal;
    int    tEventType;
    int    tPlayReal  = 1;
    int    tPartition = 2;


    if ( aTrack == null)
    {
      return null;
    }

    tEventType = aTrack.getTrackType();
    tTrack     = aTrack.getTrackIndex();
    tHdTrack   = aTrack.getHdTrackIndex();
    tQuality   = aTrack.getImageQulityType();

    tPartition = aPartition + 1;
    tPlayReal  = 0;
    tEventVal  = 0;

    if ( tEventType == Track.EVENT_MODE)
    {
      if ( tHdTrack == -1)
      {
        tEventVal = tTrack + 1;  // индекс реального архива начинается с единицы
      }                          // в индексном файле для календаря индекс реального архива с нуля
      else
      {
        tEventVal = tHdTrack + 1;
        tPlayReal = 1;
      }
    }
    else
    {
      tPlayReal = 0;
    }

    tEventStr = tEventVal + "";

    // Same parameters as the previous-frame request, but startcount carries aIndex instead of -1.
    tRet = "/record/ltrplay" +
           "?partition=" + tPartition +
           "&camera=" + aCamera +
           "&event=" + tEventStr +
           "&type=" + tQuality +
           "&step=1" +
           "&play=0" +
           "&stop=3" +
           "&startcount=" + aIndex +
           "&pos=-1" +
           "&re=" + tPlayReal;
    return tRet;
  }

/* +-----------------------------------------------------------------------+
 * | Name:                                                                 |
 * |   setTrimediaFragmentIndexData                                        |
 * | Description:                                                          |
 * |   Данный контроллер эти данные не использует, вызов игнорируется.     |
 * | Parameters:                                                           |
 * |   aIndexData - Desired fragment information                            |
 * | Return:                                                               |
 * |   none                                                                |
 * +-----------------------------------------------------------------------+
 */
  public void setTrimediaFragmentIndexData( TrimediaFragmentIndexData aIndexData)
    throws IllegalArgumentException
  {
    return;
  }

/* +-----------------------------------------------------------------------+
 * | Name:                                                                 |
 * |   getTrimediaFragmentIndexData                                        |
 * | Description:                                                          |
 * |   Данный контроллер эти данные не хранит.                             |
 * |                                                                       |
 * | Parameters:                                                           |
 * |   None                                                                |
 * | Return:                                                               |
 * |   [ null ] - всегда                                                   |
 * +-----------------------------------------------------------------------+
 */
  public TrimediaFragmentIndexData getTrimediaFragmentIndexData()
  {
    return null;
  }

  /* +-----------------------------------------------------------------------+
   * | Name:                                                                 |
   * |   getFrameIndexByTimeHttpCommand                                      |
   * | Description:                                                          |
   * |   Возвращает строку для http-запроса, по которой можно получить индекс|
   * | кадра в сквозном архиве, соотвествующий времени.                      |
   * | Parameters:                                                           |
   * |   aPartition - номер паритции                                         |
   * |   aCamera    - номер камеры                                           |
   * |   aTrack     - соответсвующий трэк                                    |
   * |   aTime      - время для которогопонадобился индекс.                  |
   * | Return:                                                               |
   * |   [ null ] ошибка.                                                    |
   * |   или строку с http-запросом для получения кадра                      |
   * | Remark:                                                               |
   * |   Данный метод не проверяет вхождение времени aTime в трэк.           |
   * +-----------------------------------------------------------------------+
   */
  public String getFrameIndexByTimeHttpCommand( int aPartition, int aCamera,
                                                Track aTrack, long aTime)
  {
    String tRet      = null;
    String tEventStr = null;
    long   tHdTrack;
    long   tTrack;
    int    tQuality;
    long   tEventVal;
    int    tEventType;
    int    tPlayReal  = 1;
    int    tPartition = 2;


    if ( aTrack == null)
    {
      return null;
    }

    tEventType = aTrack.getTrackType();
    tTrack     = aTrack.getTrackIndex();
    tHdTrack   = aTrack.getHdTrackIndex();
    tQuality   = aTrack.getImageQulityType();

    tPartition = aPartition + 1;
    tPlayReal  = 0;
    tEventVal  = 0;

    if ( tEventType == Track.EVENT_MODE)
    {
      if ( tHdTrack == -1)
      {
        tEventVal = tTrack + 1;  // индекс реального архива начинается с единицы
      }                          // в индексном файле для календаря индекс реального архива с нуля
      else
      {
        tEventVal = tHdTrack + 1;
        tPlayReal = 1;
      }
    }
    else
    {
      tPlayReal = 0;
    }

    tEventStr = tEventVal + "";

    // starttime is aTime divided by 1000 with the remainder dropped, e.g. 12345 gives 12. Negative
    // values round toward zero.
    tRet = "/record/ltrplay" +
           "?info=1" +
           "&step=1" +
           "&play=1" +
           "&stop=0" +
           "&rewind=0" +
           "&starttime=" + (aTime / 1000) +
           "&type=" + tQuality +
           "&pos=-1" +
           "&re=" + tPlayReal +
           "&partition=" + tPartition +
           "&camera=" + aCamera +
           "&event=" + tEventStr;

    return tRet;
  }

  /* +-----------------------------------------------------------------------+
   * | Name:                                                                 |
   * |   getTimeByFrameIndexHttpCommand                                      |
   * | Description:                                                          |
   * |   Возвращает строку для http-запроса, по которой можно получить время,|
   * | соотвествующее кадру в сквозном архиве.                               |
   * | Parameters:                                                           |
   * |   aPartition - номер паритции                                         |
   * |   aCamera    - номер камеры                                           |
   * |   aTrack     - соответсвующий трэк                                    |
   * |   aIndex     - индекс кадра в сквозном архиве.                        |
   * | Return:                                                               |
   * |   [ null ] ошибка.                                                    |
   * |   или строку с http-запросом для получения кадра                      |
   * | Remark:                                                               |
   * |   Данный метод не проверяет вхождение индекса кадра в трэк.           |
   * |   Для определения времени вне трэка, следует использовать             |
   * |   getTimeByFrameIndexHttpCommand(int,int,int,long,long,int,long), но  |
   * |   для этого нужно иметь значения переменных aTrackType,aIndexInTrack, |
   * |   aIndexInHd                                                          |
   * +-----------------------------------------------------------------------+
   */
  public String getTimeByFrameIndexHttpCommand( int aPartition, int aCamera,
                                                Track aTrack, long aIndex)
  {
    // Unpacks the track into the seven-argument overload, so both forms build the same string for
    // the same track.
    if ( aTrack == null)
    {
      return null;
    }
    return getTimeByFrameIndexHttpCommand( aPartition, aCamera,
                                           aTrack.getTrackType(),
                                           aTrack.getTrackIndex(),
                                           aTrack.getHdTrackIndex(),
                                           aTrack.getImageQulityType(),
                                           aIndex);
  }

  /* +-----------------------------------------------------------------------+
   * | Name:                                                                 |
   * |   getTimeByFrameIndexHttpCommand                                      |
   * | Description:                                                          |
   * |   Возвращает строку для http-запроса, по которой можно получить время,|
   * | соотвествующее кадру в сквозном архиве.                               |
   * | Parameters:                                                           |
   * |   aPartition    - номер паритции                                      |
   * |   aCamera       - номер камеры                                        |
   * |   aTrackType    - тип трэка (LTR_MODE или EVENT_MODE)                 |
   * |   aIndexInTrack - индекс трэка в пределах своего типа                 |
   * |   aIndexInHd    - трэки, в которых сохранены события и записи на т.п. |
   * |                   могут находится как в п.ж или отдельном архиве де-  |
   * |                   щюреги. aIndexInHd показывает принадлежность. Показы-*
   * |                   вает индекс дополнительного трэка, т.е. если событие*
   * |                   в п.ж. имеет тип 2, то в деще по данному событию яв- *
   * |                   ляется трэком 2, но, в общем архиве курсор проставле-*
   * |                   но в 3, то параметры aTrackType и aIndexInTrack       |
   * |                   указывают на событие в п.ж, а  aIndexIHd на то, что  |
   * |                   у данного трека (события) есть "братский трек",      |
   * |                   находящийся в совершенно другом архиве. В данном слу- *
   * |                   чае можно сформировать запрос, указав камеру, партицию*
   * |                   и все параметры, кроме aIndexInTrack, и в HTTP-запрос *
   * |                   поместить aIndexIHd.                                  |
   * |                   Если не во вложенном архиве, то указываем -1.         |
   * |   aImageQuality - тип качества изображений.                           |
   * |   aIndex        - индекс кадра в сквозном архиве.                        |
   * | Return:                                                               |
   * |   [ null ] ошибка.                                                    |
   * |   или строка с http-запросом для получения кадра                      |
   * | Remark:                                                               |
   * |   Данный метод не проверяет вхождение индекса кадра в трэк.           |
   * +-----------------------------------------------------------------------+
   */
  public String getTimeByFrameIndexHttpCommand( int aPartition, int aCamera,
                                                int aTrackType, long aIndexInTrack,
                                                long aIndexInHd, int aImageQuality, long aIndex)
  {
    String tRet      = null;
    String tEventStr = null;
    long   tHdTrack;
    long   tTrack;
    int    tQuality;
    long   tEventVal;
    int    tEventType;
    int    tPlayReal  = 1;
    int    tPartition = 2;


    // No checks here. Any aTrackType other than Track.EVENT_MODE is treated like LTR and sends
    // event=0&re=0. aIndexInHd of -1 selects aIndexInTrack.
    tEventType = aTrackType;
    tTrack     = aIndexInTrack;
    tHdTrack   = aIndexInHd;
    tQuality   = aImageQuality;

    tPartition = aPartition + 1;
    tPlayReal  = 0;
    tEventVal  = 0;

    if ( tEventType == Track.EVENT_MODE)
    {
      if ( tHdTrack == -1)
      {
        tEventVal = tTrack + 1;  // индекс реального архива начинается с единицы
      }                          // в индексном файле для календаря индекс реального архива с нуля
      else
      {
        tEventVal = tHdTrack + 1;
        tPlayReal = 1;
      }
    }
    else
    {
      tPlayReal = 0;
    }

    tEventStr = tEventVal + "";

    // Short form with info=1. It carries only partition, re, event, camera, type and startcount,
    // with no step, play, stop, rewind or pos.
    tRet = "/record/ltrplay" +
           "?info=1" +
           "&partition=" + tPartition +
           "&re=" + tPlayReal +
           "&event=" + tEventStr +
           "&camera=" + aCamera +
           "&type=" + tQuality +
           "&startcount=" + aIndex;

    return tRet;
  }

/***************************************************************************
 *                        P R I V A T E  M E T H O D S                     *
 ***************************************************************************
 */

  private static final void debug( Object aDebugObj)
  {
    if ( LOCAL_DEBUG_ENABLED)
    {
      Debug.debug( HdControllerBasic.class, aDebugObj);
    }
  }

  /**
   * Leaves both INI files unset. The readers above then give 0, null or a generated camera name
   * until the setters are called.
   */
  private final void initFields()
  {
    tMainIniFile = null;
    tPartitionIniFile = null;
  }

/*
 ***************************************************************************
 *                          C O N S T R U C T O R S                        *
 ***************************************************************************
 */

  public HdControllerBasic()
  {
    //Инициализация полей начальными значениями
    initFields();
  }

}
