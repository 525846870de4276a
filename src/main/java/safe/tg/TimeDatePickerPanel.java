/*
 * Combines a DatePicker for the day with a SelectTimePanel for hour, minute and second, and
 * converts between them and a GMT instant. Both subpanels are static fields, so each constructor
 * replaces them for every instance, and initDate and getDate act on the latest pair. initDate
 * gives the picker local noon of the date's GMT calendar day and gives the time panel the GMT time
 * of day; getDate reverses this mapping.
 */
package safe.tg;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import javax.swing.JPanel;

import safe.common.Debug;

public class TimeDatePickerPanel
  extends JPanel
{
  private static DatePicker tDatePicker;
  private static SelectTimePanel tTimePanel;

  private BorderLayout tBorderLayout;
  private FlowLayout tCenterLayout;
  private JPanel tBasePanel, tBottomPanel;


  public static void initDate(Date pDate)
  {
    if (pDate == null)
    {
      pDate = new Date();
    }
  
    tDatePicker.selectDate(gmtDayAsLocal(pDate));
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeZone(TimeZone.getTimeZone("GMT"));
    calendar.setTime(pDate);

    tTimePanel.setHour(calendar.get(Calendar.HOUR_OF_DAY));
    tTimePanel.setMinute(calendar.get(Calendar.MINUTE));
    tTimePanel.setSecond(calendar.get(Calendar.SECOND));
  }


  /**
   * Reads year, month and day from the picker in the local zone and joins them with the chosen
   * time in a GMT calendar; e.g. a day picked locally with 14:05:09 selected yields 14:05:09 GMT
   * on that same calendar day.
   */
  public Date getDate()
  {
    Calendar calendar = Calendar.getInstance();
    Calendar retCalendar = Calendar.getInstance();
    retCalendar.setTimeZone(TimeZone.getTimeZone("GMT"));
    calendar.setTime(tDatePicker.getDate());
    retCalendar.set(
      calendar.get(Calendar.YEAR),
      calendar.get(Calendar.MONTH),
      calendar.get(Calendar.DATE),
      tTimePanel.getHour(),
      tTimePanel.getMinute(),
      tTimePanel.getSecond());
    return retCalendar.getTime();
  }


  
  private final void init()
  {
    setLayout(tCenterLayout);
    add(tBasePanel);

    tBasePanel.add(tDatePicker, BorderLayout.CENTER);
    tBottomPanel.add(tTimePanel);
    tBasePanel.add(tBottomPanel, BorderLayout.SOUTH);
    // The FlowLayout on this panel keeps the base panel centered at this preferred size instead of
    // stretching it.
    tBasePanel.setPreferredSize(new Dimension(200, 250));
  }


  private final static void debug(Object pMessage)
  {
    Debug.debug(TimeDatePickerPanel.class, pMessage);
  }


  /**
   * Noon lies 12 hours from either midnight, so zone offsets under 12 hours cannot move the result
   * to another day. For example, 23:30 GMT is already 01:30 of the next day at GMT+2, but this
   * method still returns local noon of the GMT day. clear() resets the milliseconds.
   */
  private static Date gmtDayAsLocal(Date pDate)
  {
    Calendar gmt = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
    gmt.setTime(pDate);
    Calendar local = Calendar.getInstance();
    local.clear();
    local.set(gmt.get(Calendar.YEAR), gmt.get(Calendar.MONTH), gmt.get(Calendar.DATE), 12, 0, 0);
    return local.getTime();
  }


  private final void initFields()
  {
    tBorderLayout = new BorderLayout();
    tCenterLayout = new FlowLayout();

    tBasePanel = new JPanel(new BorderLayout());
    tBottomPanel = new JPanel(new GridLayout(1, 1));
  }


  public TimeDatePickerPanel()
  {
    this(null);
  }


  public TimeDatePickerPanel(Date pDate)
  {
    initFields();
    
    if (pDate != null)
    {
      Calendar calendar = Calendar.getInstance();
      calendar.setTimeZone(TimeZone.getTimeZone("GMT"));
      calendar.setTime(pDate);
      tDatePicker = new DatePicker(gmtDayAsLocal(pDate));
      tTimePanel = new SelectTimePanel(
        calendar.get(Calendar.HOUR_OF_DAY),
        calendar.get(Calendar.MINUTE),
        calendar.get(Calendar.SECOND));
    }
    else
    {
      // Without a date, the DatePicker uses its own default and the time panel starts at 00:00:00.
      tDatePicker = new DatePicker();
      tTimePanel = new SelectTimePanel();
    }

    try
    {
      init();
    }
    catch(Exception e)
    {
      debug(e);
    }
  }
}
