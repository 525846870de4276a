package safe.devices;

import java.util.Date;

/**
 * One recorded track. Everything is fixed at construction except the end date and image count,
 * which have setters.
 */
public class Track
{

/*
 ***************************************************************************
 *                          M E M B E R S                                  *
 ***************************************************************************
 */

/* +-----------------------------------------------------------------------+
 * | Name:                                                                 |
 * |   NOTVALID_INDEX                                                      |
 * | Description:                                                          |
 * |   Индекс не валидный. Применяется для обозначения что отсутствует инде-*
 * | кс в архиве, сохраненном во вложенном архиве дещюреги.                |
 * +-----------------------------------------------------------------------+
 */
  public static final int NOTVALID_INDEX = -1;
  /* +-----------------------------------------------------------------------+
   * | Name:                                                                 |
   * |   LTR_MODE                                                            |
   * | Description:                                                          |
   * |   Признак записи LTR.                                                 |
   * +-----------------------------------------------------------------------+
   */
  public static final int LTR_MODE   = 1;
  /* +-----------------------------------------------------------------------+
   * | Name:                                                                 |
   * |   EVENT_MODE                                                          |
   * | Description:                                                          |
   * |   Признак событийной записи.                                          |
   * +-----------------------------------------------------------------------+
   */
  public static final int EVENT_MODE = 2;

  /* +-----------------------------------------------------------------------+
   * | Name:                                                                 |
   * |   tTrackType                                                          |
   * | Description:                                                          |
   * |   Тип трэка.                                                          |
   * +-----------------------------------------------------------------------+
   */
  private int             tTrackType;
  /* +-----------------------------------------------------------------------+
   * | Name:                                                                 |
   * |   tTrackIndex                                                         |
   * | Description:                                                          |
   * |   Номер трэка.                                                        |
   * +-----------------------------------------------------------------------+
   */
  private long            tTrackIndex;
  /* +-----------------------------------------------------------------------+
   * | Name:                                                                 |
   * |   tHdTrackIndex                                                       |
   * | Description:                                                          |
   * |   Трэки, в которых сохранены события и записи на т.п. могут находится *
   * | как в п.ж или отдельном архиве дещюреги. tHdTrackIndex показывает при-*
   * | надлежность. Показывает индекс дополнительного трэка, т.е. если собы- *
   * | тие в п.ж. имеет тип 2, то в деще по данному событию является трэком  *
   * | 2, но, в общем архиве курсор проставлено в 3, то параметры aTrackType *
   * | и aIndexInTrack указывают на событие в п.ж, а  tHdTrackIndex то, что  *
   * | у данного трека (события) есть "братский трек", находящийся в совер-  *
   * | шенно другом архиве. В данном случае можно сформировать запрос, ука-  *
   * | зав камеру, партицию и все параметры, кроме tTrackIndex,  и в HTTP-    *
   * | запрос поместить tHdTrackIndex.                                       |
   * +-----------------------------------------------------------------------+
   */
  private long            tHdTrackIndex;
  /* +-----------------------------------------------------------------------+
   * | Name:                                                                 |
   * |   tStartDate                                                          |
   * | Description:                                                          |
   * |   Время начала записи.                                                |
   * +-----------------------------------------------------------------------+
   */
  private Date            tStartDate;
  /* +-----------------------------------------------------------------------+
   * | Name:                                                                 |
   * |   tEndDate                                                            |
   * | Description:                                                          |
   * |   Время конца записи.                                                 |
   * +-----------------------------------------------------------------------+
   */
  private Date            tEndDate;
  /* +-----------------------------------------------------------------------+
   * | Name:                                                                 |
   * |   tImageCount                                                         |
   * | Description:                                                          |
   * |   Количество картинок в данном треке.                                 |
   * +-----------------------------------------------------------------------+
   */
  private long            tImageCount;
  /* +-----------------------------------------------------------------------+
   * | Name:                                                                 |
   * |   tQulityImageType                                                    |
   * | Description:                                                          |
   * |   Тип качетсва изображений в данном трэке.                            |
   * +-----------------------------------------------------------------------+
   */
  private int             tQulityImageType;
  /* +-----------------------------------------------------------------------+
   * | Name:                                                                 |
   * |   tDelay                                                              |
   * | Description:                                                          |
   * |   Значение задержки трэка.                                            |
   * +-----------------------------------------------------------------------+
   */
  private int             tDelay;
  /**
   * Both of these are set only through the full constructor. The short constructor passes false
   * and null.
   */
  private boolean         tDummyMeisterElectronics;
  private Date            tEventTime;

  /**
   * initFields does not touch these four. The constructor always assigns them, and the short
   * constructor passes 0 for each. None of them is range-checked.
   */
  private long            tRingImageCount;           //!< Количество кадров в кольце         !
  private long            tRestImageCount;           //!< Количество кадров в остатке        !
  private long            tLastRingImageIndex;       //!< Индекс последнего кадра в кольце   !
  private long            tLastRestImageIndex;       //!< Индекс последнего кадра в остатке  !


/*
 ***************************************************************************
 *                          A C C E S S O R S                              *
 *                            M O D I F I E R S                            *
 ***************************************************************************
 */

/* +-----------------------------------------------------------------------+
 * | Name:                                                                 |
 * |   getTrackType                                                        |
 * | Description:                                                          |
 * |   Возвращает тип трека.                                               |
 * | Parameters:                                                           |
 * +-----------------------------------------------------------------------+
 */
  public int           getTrackType()
  {
    return tTrackType;
  }

/* +-----------------------------------------------------------------------+
 * | Name:                                                                 |
 * |   getTrackIndex                                                       |
 * | Description:                                                          |
 * |   Возвращает индекс трека в пределах своего типа.                     |
 * | Parameters:                                                           |
 * +-----------------------------------------------------------------------+
 */
  public long          getTrackIndex()
  {
    return tTrackIndex;
  }

/* +-----------------------------------------------------------------------+
 * | Name:                                                                 |
 * |   getHdTrackIndex                                                     |
 * | Description:                                                          |
 * |   Возвращает индекс трека во вложенном архиве (деще). Для всех расчс- *
 * | тановок можно трактовать как аналог tTrackIndex, только для деще.     |
 * | Parameters:                                                           |
 * +-----------------------------------------------------------------------+
 */
  public long          getHdTrackIndex()
  {
    return tHdTrackIndex;
  }

/* +-----------------------------------------------------------------------+
 * | Name:                                                                 |
 * |   getStartDate                                                        |
 * | Description:                                                          |
 * |   Возвращает время начала записи.                                     |
 * | Parameters:                                                           |
 * +-----------------------------------------------------------------------+
 */
  public Date          getStartDate()
  {
    return tStartDate;
  }

/* +-----------------------------------------------------------------------+
 * | Name:                                                                 |
 * |   getEndDate                                                          |
 * | Description:                                                          |
 * |   Возвращает время окончания записи                                     |
 * | Parameters:                                                           |
 * +-----------------------------------------------------------------------+
 */
  public Date          getEndDate()
  {
    return tEndDate;
  }

/* +-----------------------------------------------------------------------+
 * | Name:                                                                 |
 * |   setEndDate                                                          |
 * | Description:                                                          |
 * |   Устанавливает значение времени окончания записи                     |
 * | Parameters:                                                           |
 * | aEndDate - устанавливаемое время.                                     |
 * +-----------------------------------------------------------------------+
 */
  public void         setEndDate( Date aEndDate)
  {
    // Accepts null and is not checked against the start date. With a null end, contains returns
    // false for every date.
    tEndDate = aEndDate;
  }

/* +-----------------------------------------------------------------------+
 * | Name:                                                                 |
 * |   contains                                                            |
 * | Description:                                                          |
 * |   Определяет вхождение времени в трек.                                |
 * | Parameters:                                                           |
 * |  aDate - время.                                                       |
 * | Return:                                                               |
 * |   [ false ]                                                           |
 * |   или [ true ]                                                        |
 * +-----------------------------------------------------------------------+
 */
  public boolean      contains( Date aDate)
  {
    // Any missing date means "not contained" rather than an exception.
    if ( ( tStartDate == null) ||
         ( tEndDate == null) ||
         ( aDate == null))
    {
      return false;
    }

    // Both ends are inclusive: a date equal to the start or the end counts as inside. If the start
    // is after the end, no date is contained.
    if ( aDate.before( tStartDate) ||
         aDate.after( tEndDate))
    {
      return false;
    }

    return true;
  }

/* +-----------------------------------------------------------------------+
 * | Name:                                                                 |
 * |   getImageQulityType                                                  |
 * | Description:                                                          |
 * |   Возвращает тип качества изображений в трэке.                        |
 * | Parameters:                                                           |
 * +-----------------------------------------------------------------------+
 */
  public int          getImageQulityType()
  {
    return tQulityImageType;
  }

/* +-----------------------------------------------------------------------+
 * | Name:                                                                 |
 * |   getImageCount                                                       |
 * | Description:                                                          |
 * |   Возвращает количество изображений в трэке.                          |
 * | Parameters:                                                           |
 * +-----------------------------------------------------------------------+
 */
  public long          getImageCount()
  {
    return tImageCount;
  }

/* +-----------------------------------------------------------------------+
 * | Name:                                                                 |
 * |   setImageCount                                                       |
 * | Description:                                                          |
 * |   Устанавливает количество изображений в трэке.                       |
 * | Parameters:                                                           |
 * |   aImageCount - количество кадров.                                    |
 * +-----------------------------------------------------------------------+
 */
  public void         setImageCount( long aImageCount)
  {
    // Unlike the constructor, a negative count is accepted here.
    tImageCount = aImageCount;
  }

/* +-----------------------------------------------------------------------+
 * | Name:                                                                 |
 * |   getDelay                                                            |
 * | Description:                                                          |
 * |   Возвращает значение задержки трэка.                                 |
 * | Parameters:                                                           |
 * +-----------------------------------------------------------------------+
 */
  public int          getDelay()
  {
    return tDelay;
  }

  /* +-----------------------------------------------------------------------+
   * | Name:                                                                 |
   * |   isDummyMeister                                                      |
   * | Description:                                                          |
   * |   Показывает была ли оцифровка прервана.                              |
   * | Parameters:                                                           |
   * +-----------------------------------------------------------------------+
   */
  public boolean isDummyMeister()
  {
    return tDummyMeisterElectronics;
  }

/* +-----------------------------------------------------------------------+
 * | Name:                                                                 |
 * |   getEventTime                                                        |
 * | Description:                                                          |
 * |   Возвращает время события.                                           |
 * | Parameters:                                                           |
 * +-----------------------------------------------------------------------+
 */
  public Date         getEventTime()
  {
    return tEventTime;
  }

/* +-----------------------------------------------------------------------+
 * | Name:                                                                 |
 * |   getRingCount                                                        |
 * | Description:                                                          |
 * |   Количество кадров в кольце.                                         |
 * | Parameters:                                                           |
 * +-----------------------------------------------------------------------+
 */
  public long         getRingCount()
  {
    return tRingImageCount;
  }

/* +-----------------------------------------------------------------------+
 * | Name:                                                                 |
 * |   getRestCount                                                        |
 * | Description:                                                          |
 * |   Количество кадров в остатке.                                        |
 * | Parameters:                                                           |
 * +-----------------------------------------------------------------------+
 */
  public long         getRestCount()
  {
    return tRestImageCount;
  }

/* +-----------------------------------------------------------------------+
 * | Name:                                                                 |
 * |   getLastRingImageIndex                                               |
 * | Description:                                                          |
 * |   Последний кадр в кольце.                                            |
 * | Parameters:                                                           |
 * +-----------------------------------------------------------------------+
 */
  public long         getLastRingImageIndex()
  {
    return tLastRingImageIndex;
  }

/* +-----------------------------------------------------------------------+
 * | Name:                                                                 |
 * |   getLastRestImageIndex                                               |
 * | Description:                                                          |
 * |   Последний кадр в остатке.                                           |
 * | Parameters:                                                           |
 * +-----------------------------------------------------------------------+
 */
  public long         getLastRestImageIndex()
  {
    return tLastRestImageIndex;
  }

/***************************************************************************
 *                        P R I V A T E  M E T H O D S                     *
 ***************************************************************************
 */

  private final void initFields()
  {
    // Defaults before validation: LTR type and both indices NOTVALID_INDEX. The constructor
    // overwrites every one of these once the checks pass.
    tTrackType = LTR_MODE;
    tTrackIndex = NOTVALID_INDEX;
    tHdTrackIndex = NOTVALID_INDEX;
    tStartDate = null;
    tEndDate = null;
    tImageCount = 0;
    tQulityImageType = 0;
    tDelay = 0;
    tDummyMeisterElectronics = false;
    tEventTime = null;
  }

/*
 ***************************************************************************
 *                          C O N S T R U C T O R S                        *
 ***************************************************************************
 */

  public Track( int aTrackType, long aTrackIndex, long aHdTrackIndex,
                Date aStartDate, Date aEndDate, long aImageCount,
                int aQulityType, int aDelay)
    throws IllegalArgumentException
  {
    // Short form: not interrupted, no event time, and ring and rest counts and indices all 0. It
    // is subject to the same checks as the full constructor.
    this( aTrackType, aTrackIndex, aHdTrackIndex, aStartDate, aEndDate, aImageCount,
          aQulityType, aDelay, false, null,0,0,0,0);
  }

  public Track( int aTrackType, long aTrackIndex, long aHdTrackIndex,
                Date aStartDate, Date aEndDate, long aImageCount,
                int aQulityType, int aDelay, boolean aIsDummyMeister,
                Date aEventTime,
                long aRingImageCount,
                long aRestImageCount,
                long aLastRingImageIndex,
                long aLastRestImageIndex)
    throws IllegalArgumentException
  {
    //Инициализация полей начальными значениями
    initFields();

    // Only the two known modes are accepted. HdControllerBasic sends an event number only for
    // EVENT_MODE.
    if ( ( aTrackType != LTR_MODE) &&
         ( aTrackType != EVENT_MODE))
    {
      throw new IllegalArgumentException( "Track: aMode != LTR_MODE && aMode != EVENT_MODE");
    }

    if ( aStartDate == null)
    {
      throw new IllegalArgumentException( "Track: invalid parameter aStartDate == null");
    }

    if ( aEndDate == null)
    {
      throw new IllegalArgumentException( "Track: invalid parameter aEndDate == null");
    }

    // The track index must be non-negative. HdControllerBasic sends it plus one, so index 0
    // becomes event=1. NOTVALID_INDEX is therefore rejected here.
    if ( aTrackIndex < 0)
    {
      throw new IllegalArgumentException( "Track: invalid parameter aTrackIndex < 0");
    }

    if ( aImageCount < 0)
    {
      throw new IllegalArgumentException( "Track: invalid parameter aImageCount < 0");
    }

    if ( aDelay < 0)
    {
      throw new IllegalArgumentException( "Track: invalid parameter aDelay < 0");
    }

    tTrackType       = aTrackType;
    tTrackIndex      = aTrackIndex;
    // Not validated. -1 (NOTVALID_INDEX) means the track has no separate HD track, and
    // HdControllerBasic then sends tTrackIndex instead, with re=0.
    tHdTrackIndex    = aHdTrackIndex;
    // The caller's Date objects themselves are kept, so later changes to them change this track.
    // The start is not checked against the end.
    tStartDate       = aStartDate;
    tEndDate         = aEndDate;
    // The quality type is not validated. It is sent as the type parameter by every request
    // builder.
    tQulityImageType = aQulityType;
    tImageCount      = aImageCount;
    tDelay           = aDelay;

    tDummyMeisterElectronics = aIsDummyMeister;
    tEventTime               = aEventTime;
    tRingImageCount          = aRingImageCount;
    tRestImageCount          = aRestImageCount;
    tLastRingImageIndex      = aLastRingImageIndex;
    tLastRestImageIndex      = aLastRestImageIndex;
  }

}
