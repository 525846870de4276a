package safe.trimedia;

import java.util.Date;

/**
 * Holds the date and horizontal position of one time-line mark. type takes one of the *_LINE
 * constants and is stored unchecked.
 */
public class TrimediaTimeLinesInfo
{

  public static final int UNDEFINED_LINE = -1;
  public static final int YEAR_LINE = 0;
  public static final int MONTH_LINE = 1;
  public static final int DAY_LINE = 2;
  public static final int HOUR_LINE = 3;
  public static final int MINUTE_LINE = 4;
  public static final int SECOND_LINE = 5;

  protected Date infoDate;
  protected int horPos;
  protected int type;

  /**
   *  Method to initialize class members. This method is only helping method and not
   *  initialize class members depending another classes functionalities. This method
   *  is called from ALL constructors.
   */
  private final void init()
  {
    infoDate = null;
    horPos = 0;
    type = UNDEFINED_LINE;
  }

  public TrimediaTimeLinesInfo(int horPosition, int lineType, Date dateInfo)
  {
  	init();
  	infoDate = dateInfo;
  	horPos = horPosition;
  	type = lineType;
  }


}
