/*
 * Builds a readable fragment label from timestamps: the core Date overload formats a moment in GMT
 * as zero-padded day, three-letter month, year and hours, minutes and seconds, while the other
 * overloads turn their input into a Date and delegate to it. The two-argument overloads then
 * append the whole number of seconds between start and end. Any missing start falls back to the
 * current time, so a label is always produced.
 */
package safe.download;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import safe.tg.TimeInfo;

/**
 * this class provides a method to generate a
 * fragment name from several input arguments.
 *
 */

public class FragmentName {

    /**
     * This method gets a fragment custom name depending
     * on start and end date of the represented images.
     *
     * @param startDate
     * @param endDate
     * @return the fragment's name
     */
    public static String getFragmentName(Date startDate,
                                         Date endDate) {
        // The start part is always built; when startDate is null, the Date overload substitutes
        // the current time. The duration suffix is added only when both dates exist.
        String name = getFragmentName(startDate);
        if ((startDate != null) && (endDate != null)) {
            // Milliseconds become whole seconds by integer division, so a start of 10:00:00 and an
            // end of 10:01:30.9 give 90900 / 1000 = 90, i.e. " 90sec". An end before the start
            // gives a negative count.
            long deltaTime = (endDate.getTime() -
                              startDate.getTime()) /
                             1000;
            name = (new StringBuffer(name)).
                   append(' ').
                   append(deltaTime).
                   append("sec").toString();
        }
        return name;
    }

    /**
     * This method gets a fragment custom name depending
     * on start and end time of the represented images.
     *
     * @param startTime
     * @param endTime
     * @return the fragment's name
     */
    public static String getFragmentName(TimeInfo startTime,
                                         TimeInfo endTime) {
        // The start part goes through the TimeInfo overload, which may shift the start for
        // daylight saving time. The duration below uses the unshifted dates of both arguments.
        String name = getFragmentName(startTime);
        if ((startTime != null) &&
            (startTime.getDate() != null) &&
            (endTime != null) &&
            (endTime.getDate() != null)) {

            // Both TimeInfo objects and their dates were checked for null above, so these getDate
            // calls are not null here.
            long deltaTime = (endTime.getDate().getTime() -
                              startTime.getDate().getTime()) /
                             1000;
            name = (new StringBuffer(name)).
                   append(' ').
                   append(deltaTime).
                   append("sec").toString();
        }
        return name;
    }

    /**
     * This method gets a fragment custom name depending
     * on start  time of the represented images.
     *
     * @param startTime
     * @return the fragment's name
     */
    public static String getFragmentName(TimeInfo startTime) {
        Date startDate = null;
        if ((startTime != null) && (startTime.getDate() != null)) {
            startDate = startTime.getDate();
            // When the start is flagged as daylight saving time, TimeInfo.systemTimeToSummerTime
            // converts it before formatting; the Date overload itself applies no such shift.
            if (startTime.isDaylightSavingTime() == true) {
                startDate = TimeInfo.systemTimeToSummerTime(startDate);
            }
        } else {
            // A null TimeInfo, or one without a date, labels the fragment with the current time.
            startDate = new Date();
        }
        return FragmentName.getFragmentName(startDate);
    }

    /**
     * This method gets a fragment custom name depending
     * on  date input parameter.
     *
     * @param date
     * @return the fragment's name
     */
    public static String getFragmentName(Date date) {
        // A null date also falls back to the current time, so callers may pass null.
        if (date == null) {
            date = new Date();
        }

        // Fixing the calendar to GMT makes the label independent of the machine's default time
        // zone.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone
                                     .getTimeZone("GMT"));
        calendar.setTime(date);

        String dayOfMonth = (new StringBuffer()).
                            append(calendar.get(Calendar.DAY_OF_MONTH)).
                            toString();
        // Calendar months are zero-based numbers; the switch below replaces this with a
        // three-letter name for every one of the twelve month constants.
        String month = (new StringBuffer()).
                       append(calendar.get(Calendar.MONTH)).
                       toString();
        String year = (new StringBuffer()).
                      append(calendar.get(Calendar.YEAR)).
                      toString();
        String hourOfDay = (new StringBuffer()).
                           append(calendar.get(Calendar.HOUR_OF_DAY)).
                           toString();
        String minute = (new StringBuffer()).
                        append(calendar.get(Calendar.MINUTE)).
                        toString();
        String second = (new StringBuffer()).
                        append(calendar.get(Calendar.SECOND)).
                        toString();

        if (dayOfMonth.length() == 1) {
            dayOfMonth = (new StringBuffer("0")).
                         append(dayOfMonth).toString();
        }

        switch (calendar.get(Calendar.MONTH)) {
            case Calendar.JANUARY:
                month = "Jan";
                break;
            case Calendar.FEBRUARY:
                month = "Feb";
                break;
            case Calendar.MARCH:
                month = "Mar";
                break;
            case Calendar.APRIL:
                month = "Apr";
                break;
            case Calendar.MAY:
                month = "May";
                break;
            case Calendar.JUNE:
                month = "Jun";
                break;
            case Calendar.JULY:
                month = "Jul";
                break;
            case Calendar.AUGUST:
                month = "Aug";
                break;
            case Calendar.SEPTEMBER:
                month = "Sep";
                break;
            case Calendar.OCTOBER:
                month = "Okt";
                break;
            case Calendar.NOVEMBER:
                month = "Nov";
                break;
            case Calendar.DECEMBER:
                month = "Dec";
                break;
        }
        if (year.length() == 1) {
            year = (new StringBuffer("0")).append(year).toString();
        }
        // Single-digit hours, minutes and seconds are padded to two digits, e.g. 7 becomes "07",
        // so labels keep a fixed width.
        if (hourOfDay.length() == 1) {
            hourOfDay = (new StringBuffer("0")).
                        append(hourOfDay).toString();
        }
        if (minute.length() == 1) {
            minute = (new StringBuffer("0")).
                     append(minute).toString();
        }
        if (second.length() == 1) {
            second = (new StringBuffer("0")).
                     append(second).toString();
        }

        // Day 5, March, hour 9, minute 4 and second 7 produce "05 Mar <year> 09h04m07s", with the
        // year taken unchanged from the calendar.
        return (new StringBuffer()).
               append(dayOfMonth).append(' ').
               append(month).append(' ').
               append(year).append(' ').
               append(hourOfDay).append('h').
               append(minute).append('m').
               append(second).append('s').
               toString();
    }

}
