package safe.tg;

import java.util.Date;

/**
   A simple time filter with start and end date.
*/
public class TimeFilter
{
  private Date tStartDate;
  private Date tEndDate;


  public Date getStartDate()
  {
    return tStartDate;
  }


  public Date getEndDate()
  {
    return tEndDate;
  }


  private final void initFields()
  {
    tStartDate = null;
    tEndDate = null;
  }


  /**
     If not both pStartDate and pEndDate are supplied
     <code>IllegalArgumentException</code> is thrown. If startdate is after
     enddate they are switched.
  */
  public TimeFilter(Date pStartDate, Date pEndDate)
    throws IllegalArgumentException
  {
    initFields();

    // A null start or end is rejected, so neither getter returns null after construction.
    if (pStartDate != null && pEndDate != null)
    {
      // Equal dates take the else branch; swapping equal values gives the same range.
      if (pStartDate.before(pEndDate))
      {
        tStartDate = pStartDate;
        tEndDate = pEndDate;
      }
      else
      {
        tEndDate = pStartDate;
        tStartDate = pEndDate;
      }
    }
    else
    {
      throw new IllegalArgumentException();
    }
  }
}
