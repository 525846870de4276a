/*
 * Holds a closed time interval between two Date values and tests whether an instant falls in it,
 * both ends included. The Date constructor refuses a null end or a start after the end, and the
 * long constructor wraps both millisecond values and goes through it. toString prints both ends in
 * GMT.
 */
package safe.tg;

import java.text.DateFormat;
import java.util.Date;
import java.util.TimeZone;

public class DayLightSavingTime
{
// Inner Private Variables ===========================================
	private static DateFormat tDateTimeFormat = DateFormat.getDateTimeInstance();

	static
	{
		tDateTimeFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
	}

	private Date tStartDate;
	private Date tEndDate;

// get set
	public Date getStartDate()
	{
		return tStartDate;
	}

	public long getStartTime()
	{
		return tStartDate.getTime();
	}

	public Date getEndDate()
	{
		return tEndDate;
	}

	public long getEndTime()
	{
		return tEndDate.getTime();
	}

// object
	public String toString()
	{
		return
			new StringBuffer()
				.append(tDateTimeFormat.format(tStartDate))
				.append(' ')
				.append(tDateTimeFormat.format(tEndDate))
				.toString();
	}

	public boolean contains(final long aTimeInMilisecond)
	{
		return
			contains
			(
				new Date
				(
					aTimeInMilisecond
				)
			);
	}

	public boolean contains(final Date aDate)
	{
		// A null date is outside; an instant equal to either end is inside.
		return
		aDate != null &&
		!aDate.before(tStartDate) &&
		!aDate.after(tEndDate);
	}

// constructors
	private final
	void initDefaults()
	{
		tStartDate = null;
		tEndDate = null;
	}

	public
	DayLightSavingTime
	(
		final long aStartTimeInMilisecond,
		final long aEndTimeInMilisecond
	)
	{
		this
		(
			new Date
			(
				aStartTimeInMilisecond
			),
			new Date
			(
				aEndTimeInMilisecond
			)
		);
	}

	public
	DayLightSavingTime
	(
		final Date aStartDate,
		final Date aEndDate
	)
	throws IllegalArgumentException
	{
		initDefaults();

		// Equal start and end are accepted, giving a one-instant interval.
		if
		(
			aStartDate == null ||
			aEndDate == null ||
			aStartDate.after(aEndDate)
		)
		{
			throw new IllegalArgumentException("startDate == null || endDate == null || startDate.after(endDate)");
		}

		tStartDate = aStartDate;
		tEndDate = aEndDate;
	}
}
