/*
 * A Swing panel that draws a month calendar with Monday-first columns, a week-number column,
 * arrows to step months and a status line naming the day under the pointer, and records the day
 * the user clicks. Mouse motion maps the pointer to a cell index 0 to 41 or to an arrow code in
 * tActiveFlag. A press followed by a release over the panel hands that value to initDate, which
 * moves tSelectedDate and, for a cell, tResultDate. initDate then rebuilds tCurrentDate,
 * tDayOfWeek and tNumberOfWeek, which paintContents and drawEl read to turn each cell index into a
 * date.
 */
package safe.tg;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JPanel;

import safe.common.Configuration;
import safe.common.Debug;
import safe.common.Language;

public
class DatePicker extends JPanel
{
// Inner Private Constants ===========================================
	private static final int PREVIOS_MONTH = -10;
	private static final int NEXT_MONTH = -20;
	private static final int UNDEFINED = -1;
	private static final int SET_DATE = -40;

// Inner Private Variables ===========================================
	private static String tJanuaryString;
	private static String tFebruaryString;
	private static String tMarchString;
	private static String tAprilString;
	private static String tMayString;
	private static String tJuneString;
	private static String tJulyString;
	private static String tAugustString;
	private static String tSeptemberString;
	private static String tOctoberString;
	private static String tNovemberString;
	private static String tDecemberString;

	private static String tSundayString;
	private static String tMondayString;
	private static String tTuesdayString;
	private static String tWednesdayString;
	private static String tThursdayString;
	private static String tFridayString;
	private static String tSaturdayString;

	/**
	 * Milliseconds in one day, set in init; every cell-to-date step multiplies it by a day count,
	 * so it must be set before the first initDate call.
	 */
	private long tDayTime;
	private boolean tIsOnButtonFlag;
	private boolean tIsButtonPressedFlag;
	private Color tActiveColor;
	private Color tUnactiveColor;
	private Color tSelectColor;
	private Color tBordertBackgroundColor;
	private Color tButtonsBackgroundColor;
	private Color tSelectBackgroundColor;
	private Color tPointerBackgroundColor;
	private Color tPointerColor;
	/**
	 * First day of the shown month at 00:00, rebuilt by each initDate; grid cell p shows this date
	 * plus p + 1 - tDayOfWeek days.
	 */
	private Calendar tCurrentDate;
	/**
	 * Picks the shown month; after an arrow click it holds the 1st of the new month.
	 */
	private Calendar tSelectedDate;
	/**
	 * Day returned by getDate and highlighted in the grid; only selectDate and a cell click change
	 * it.
	 */
	private Calendar tResultDate;
	private String tMonthArray[];
	private String tDayArray[];
	/**
	 * Weekday of the 1st, 2 for Tuesday up to 7 for Sunday, with Monday stored as 8 rather than 1,
	 * so a month starting on Monday opens with a full row of the previous month.
	 */
	private int tDayOfWeek;
	/**
	 * Week number printed on the first grid row; the five rows below count up from it.
	 */
	private int tNumberOfWeek;
	private Font tFont;
	private Font tSelectFont;
	private FontMetrics wMetrics;
	private int tWidth ;
	private int tHeight ;
	private int tButtonHeight ;
	private int tButtonWidth ;
	/**
	 * Cell index 0 to 41 under the pointer, PREVIOS_MONTH or NEXT_MONTH over an arrow, or
	 * UNDEFINED.
	 */
	private int tActiveFlag;

	static
	{
		Configuration.init();
		tJanuaryString   = Language.localize("january");
		tFebruaryString  = Language.localize("february");
		tMarchString     = Language.localize("march");
		tAprilString     = Language.localize("april");
		tMayString       = Language.localize("may");
		tJuneString      = Language.localize("june");
		tJulyString      = Language.localize("july");
		tAugustString    = Language.localize("august");
		tSeptemberString = Language.localize("september");
		tOctoberString   = Language.localize("october");
		tNovemberString  = Language.localize("november");
		tDecemberString  = Language.localize("december");
		tSundayString    = Language.localize("sunday");
		tMondayString    = Language.localize("monday");
		tTuesdayString   = Language.localize("tuesday");
		tWednesdayString = Language.localize("wednesday");
		tThursdayString  = Language.localize("thursday");
		tFridayString    = Language.localize("friday");
		tSaturdayString  = Language.localize("saturday");
	}

// Constractors ======================================================
	private final
	void init()
	{
		tActiveColor            = Color.black;
		tUnactiveColor          = Color.gray;
		tSelectColor            = Color.red;
		tButtonsBackgroundColor = Color.white;
		tPointerColor           = Color.black;
		tActiveFlag             = UNDEFINED;
		// Size comes from tWidth and tHeight, which initDefaults sets before the constructor calls
		// init.
		setMaximumSize(new Dimension(tWidth, tHeight));
		setPreferredSize(new Dimension(tWidth, tHeight));
		tSelectedDate           = Calendar.getInstance();
		tCurrentDate            = Calendar.getInstance();
		tResultDate             = Calendar.getInstance();

		// two timestamps one hour apart give the length of a day
		tCurrentDate.set(2002, 1, 2, 2, 0, 0);
		tSelectedDate.set(2002, 1, 2, 1, 0, 0);
		tDayTime = (tCurrentDate.getTime().getTime() - tSelectedDate.getTime().getTime())*24;
		// Index equals Calendar.MONTH, 0 for January, which paintContents uses directly.
		tMonthArray = new String[12];
		tDayArray   = new String[8];
		tMonthArray[0] = tJanuaryString;
		tMonthArray[1] = tFebruaryString;
		tMonthArray[2] = tMarchString;
		tMonthArray[3] = tAprilString;
		tMonthArray[4] = tMayString;
		tMonthArray[5] = tJuneString;
		tMonthArray[6] = tJulyString;
		tMonthArray[7] = tAugustString;
		tMonthArray[8] = tSeptemberString;
		tMonthArray[9] = tOctoberString;
		tMonthArray[10] = tNovemberString;
		tMonthArray[11] = tDecemberString;

		// Index 0 and index 7 are both Sunday. Calendar.DAY_OF_WEEK (1 to 7, Sunday first) indexes
		// it less one, and the header row reads 1..7 to get Monday through Sunday.
		tDayArray[0] = tDayArray[7] = tSundayString;
		tDayArray[1] = tMondayString;
		tDayArray[2] = tTuesdayString;
		tDayArray[3] = tWednesdayString;
		tDayArray[4] = tThursdayString;
		tDayArray[5] = tFridayString;
		tDayArray[6] = tSaturdayString;

		tCurrentDate.set(2001, 11, 31, 1, 0, 0);
		tSelectedDate.set(2001, 11, 31, 1, 0, 0);
		// UNDEFINED makes initDate take today as tSelectedDate, so the panel opens on the current
		// month.
		initDate(UNDEFINED);

		// tFont comes from initDefaults. With the default tWidth of 200, tButtonWidth is (200 -
		// 6)/8 = 24, giving one week-number column plus seven day columns, and a row is 120
		// percent of the font height.
		wMetrics = getFontMetrics(tFont);
		tButtonWidth = (tWidth - 6)/8;
		tButtonHeight =  wMetrics.getHeight()*120/100;

		addMouseListener
		(
			new MouseAdapter ()
			{
				public final
				void mouseEntered(final MouseEvent e)
				{
					tIsOnButtonFlag = true;
				}

				public final
				void mouseExited(final MouseEvent e)
				{
					tIsButtonPressedFlag = false;
					tIsOnButtonFlag = false;
					// Clearing the target hides the hover frame and status line once the pointer
					// leaves.
					tActiveFlag = UNDEFINED;
					repaint();
				}

				public final
				void mousePressed(final MouseEvent e)
				{
					// Only redraws the hovered cell sunken; nothing is chosen until release.
					tIsButtonPressedFlag = true;
					repaint();
				}

				public final
				void mouseReleased(final MouseEvent e)
				{
					// A choice takes effect only when a press was seen and the pointer is still
					// over the panel; mouseExited clears both flags.
					if
					(
						tIsButtonPressedFlag &&
						tIsOnButtonFlag
					)
					{
						tIsButtonPressedFlag = false;


						tActiveFlag = validDate(tActiveFlag);
						// Cell indexes and both arrow codes (-10 and -20, each at most
						// PREVIOS_MONTH) go to initDate; UNDEFINED, a release outside every
						// target, changes nothing.
						if
						(
							(tActiveFlag >  UNDEFINED) ||
							(tActiveFlag <= PREVIOS_MONTH)
						)
						{
							initDate(tActiveFlag);
						}
						repaint();
					} else
					{
						System.out.println("AAAAAAAA  4");
			  			repaint();
			  		}
				}
			}
		);

		addMouseMotionListener
		(
			new MouseMotionAdapter()
			{
				public final
				void mouseMoved(final MouseEvent e)
				{
					// Stays -1 (UNDEFINED) when the pointer is off the grid and off both arrows.
					int wRes = -1;
					boolean wFlag = false;
					final int wX = e.getX();
					final int wY = e.getY();

					// The grid starts one column in, past the week numbers, and two rows down,
					// past the month bar and weekday header; it spans seven columns and six rows.
					if
					(
						(wX > 3 + tButtonWidth) &&
						(wX < 3 + 8*tButtonWidth) &&
						(wY > 8 + tButtonHeight + tButtonHeight) &&
						(wY < 8 + 8*tButtonHeight)
					)
					{
						// Row times seven plus column, matching the layout in drawEl: with
						// tButtonWidth 24, wX = 80 gives column (80 - 3 - 24)/24 = 2, Wednesday.
						wRes = (((wY - 8 - tButtonHeight - tButtonHeight)/tButtonHeight) * 7) + ((wX - 3 - tButtonWidth)/tButtonWidth);
					}

					// Hit boxes of the two arrow buttons that paintContents draws at x 6 and
					// tWidth - 21, each 12 wide.
					if
					(
						(wX > 5) && (wX < 18) &&
						(wY > 5) && (wY < 2 + tButtonHeight)
					)
					{
						wRes = PREVIOS_MONTH;
					}else if
					(
						(wX > tWidth - 20) && (wX < tWidth - 9) &&
						(wY > 5) && (wY < 2 + tButtonHeight)
					)
					{
						wRes = NEXT_MONTH;
					}

					// Repaints only when the target changes, so moving within one cell does not
					// redraw.
					if
					(
						tActiveFlag != wRes
					)
					{


						tActiveFlag = validDate(wRes);
						wFlag = true;
					}
					if (wFlag)
					{
			  			repaint();
			  		}
				}
			}
		);
	}

	public
	void selectDate(Date aDate)
	{
		if (aDate == null)
		{
			aDate = new Date();
		}
		tSelectedDate.setTime(aDate);
		tResultDate.setTime(aDate);
		// SET_DATE tells initDate to keep tSelectedDate as set here and only rebuild the grid
		// fields.
		initDate(SET_DATE);
		repaint();
	}

	private final
	void initDate(final int aDate)
	{
		final Calendar wCalendar;
		// SET_DATE keeps tSelectedDate; UNDEFINED takes today; an arrow code moves to the 1st of
		// the month beside the shown one; a cell index takes that cell's date, which may lie in a
		// neighbouring month that then becomes the shown month.
		if (aDate != SET_DATE)
		{
			if (aDate == UNDEFINED)
			{
				tSelectedDate.setTime(new Date());
			} else if (aDate < UNDEFINED)
			{
				int wMonth = tCurrentDate.get(Calendar.MONTH);
				int wYear = tCurrentDate.get(Calendar.YEAR);
				if (aDate == PREVIOS_MONTH)
				{
					// January going back gives December of the previous year, and December going
					// forward gives January of the next.
					if (wMonth > 0)
					{
						wMonth--;
					} else
					{
						wMonth = 11;
						wYear--;
					}
				} else
				{
					if (wMonth < 11)
					{
						wMonth++;
					} else
					{
						wMonth = 0;
						wYear++;
					}
				}
				tSelectedDate.set(wYear, wMonth, 1, 0, 0, 0);
			} else
			{
				// Same cell-to-day offset and daylight saving correction that drawEl uses for
				// display.
				tSelectedDate.setTime
				(
					new Date
					(
						tCurrentDate.getTime().getTime() +
						tDayTime * (aDate + 1 - tDayOfWeek)
					)
				);
				if (tSelectedDate.get(Calendar.HOUR_OF_DAY) != 0)
				{
					tSelectedDate.setTime(new Date(tSelectedDate.getTime().getTime() + tDayTime/24));
				}
				// Only a cell click updates the returned date; arrow moves leave tResultDate as it
				// was.
				tResultDate.setTime(tSelectedDate.getTime());
			}
		}
		wCalendar = Calendar.getInstance();
		// 1 January of the selected year, the base for the week count.
		wCalendar.set(tSelectedDate.get(Calendar.YEAR), Calendar.JANUARY, 1, 0, 0);
		tCurrentDate.set(tSelectedDate.get(Calendar.YEAR), tSelectedDate.get(Calendar.MONTH), 1, 0, 0);
		// Turns DAY_OF_WEEK (1 Sunday to 7 Saturday) into 0 to 6, then moves Sunday to 7 and
		// Monday to 8, so the offset p + 1 - tDayOfWeek puts the 1st under its weekday in a
		// Monday-first row.
		tDayOfWeek = tCurrentDate.get(Calendar.DAY_OF_WEEK)-1;
		if (tDayOfWeek == 0)
		{
			tDayOfWeek = 7;
		}
		if (tDayOfWeek == 1)
		{
			tDayOfWeek = 8;
		}

		// For January 2002, whose 1st is a Tuesday (tDayOfWeek 2): (0 + 8 - 2)/7 = 0, plus 1 gives
		// week 1 on the first row.
		tNumberOfWeek = (int)(((tCurrentDate.getTime().getTime() - wCalendar.getTime().getTime())/tDayTime + 8 - tDayOfWeek)/7) + 1;
	}

	private final
	int validDate(final int aActiveFlag)
	{
		int wActiveFlag = aActiveFlag;

		long wTime = tCurrentDate.getTime().getTime();
		if (wActiveFlag == NEXT_MONTH)
		{
			wTime += 30*tDayTime;
		} else if (wActiveFlag == PREVIOS_MONTH)
		{
			wTime -= tDayTime;
		} else
		{
			wTime += tDayTime * (wActiveFlag + 1 - tDayOfWeek);
		}
		final Calendar wCalendar = Calendar.getInstance();
		wCalendar.setTime(new Date(wTime));

		if (wCalendar.get(Calendar.HOUR_OF_DAY) != 0)
		{
			wTime += tDayTime/24;
		}

		return wActiveFlag;
	}

	public Date getDate()
	{
		// Before any click or selectDate this is the moment the panel was built.
		return tResultDate.getTime();
	}

	public
	void paintComponent(final Graphics g)
	{
		super.paintComponent(g);
		paintContents(g);
	}

// Inner Private Methods =============================================
	private final
	Graphics paintContents(final Graphics aGraphics)
	{
		final Graphics g = aGraphics;
		String wSpace = new String("");
		int wPosition = 0;

		// Clears the whole component before the fixed tWidth by tHeight frame is drawn over it.
		g.setColor(tBordertBackgroundColor);
		g.fillRect(0, 0, getSize().width, getSize().height);

// Рисуем граничный прямоугольник с тенью
		g.fill3DRect(0, 0, tWidth, tHeight, true);
		g.fill3DRect(1, 1, tWidth - 2, tHeight - 2, true);
// Рисуем строку с месяцем и стрелками и большим треугольником справа вверху
		g.setColor(tButtonsBackgroundColor);
		g.fillRect(3, 3, tWidth - 5, 2 + tButtonHeight);
		g.draw3DRect(3, 3, tWidth - 7, 2 + tButtonHeight, false);
		g.setColor(tPointerBackgroundColor);
		g.fillRect(6, 6, 12, tButtonHeight - 4);
		g.fillRect(tWidth - 21, 6, 12, tButtonHeight - 4);
		// Each arrow button is drawn raised unless the pointer is on it, when it looks pressed.
		g.draw3DRect(6, 6, 12, tButtonHeight - 4, tActiveFlag != PREVIOS_MONTH);
		g.draw3DRect(tWidth - 21, 6, 12, tButtonHeight - 4, tActiveFlag != NEXT_MONTH);
		g.setColor(tPointerColor);
		// Baseline for the month title, centred vertically in the bar.
		wPosition = (tButtonHeight - wMetrics.getHeight())/2 + wMetrics.getHeight() + 2;

		final int[] wXArray = new int[3];
		final int[] wYArray = new int[3];

		// Right-pointing triangle in the next-month button; the same y values with mirrored x give
		// the left-pointing one below.
		wXArray[0] = tWidth - 17;
		wXArray[1] = tWidth - 17;
		wXArray[2] = tWidth - 11;
		wYArray[0] = 4 + tButtonHeight/6;
		wYArray[1] = 4 + 5*tButtonHeight/6;
		wYArray[2] = 4 + tButtonHeight/2;
		g.fillPolygon(wXArray, wYArray, 3);
		wXArray[0] = 16;
		wXArray[1] = 16;
		wXArray[2] = 10;
		g.fillPolygon(wXArray, wYArray, 3);

		// Рисуем месяц и год
		g.setColor(tActiveColor);
		wSpace = tMonthArray[tSelectedDate.get(Calendar.MONTH)] + "  " + tSelectedDate.get(Calendar.YEAR);
		g.drawString(wSpace, (tWidth - wMetrics.stringWidth(wSpace))/2, wPosition);

		// Рисуем полоску с днем, месяцем течущей комманды
		if (tActiveFlag > UNDEFINED)
		{
			final Calendar wCalendar = Calendar.getInstance();
			wCalendar.setTime
			(
				new Date
				(
					tCurrentDate.getTime().getTime() +
					tDayTime * (tActiveFlag + 1 - tDayOfWeek)
				)
			);

			if (wCalendar.get(Calendar.HOUR_OF_DAY) != 0)
			{
				wCalendar.setTime
				(
					new Date
					(
						wCalendar.getTime().getTime() + tDayTime/24
					)
				);
			}

			wSpace = "";
			// DAY_OF_WEEK runs 1..7 from Sunday, and tDayArray from Sunday at 0.
			wSpace += tDayArray[wCalendar.get(Calendar.DAY_OF_WEEK) - 1] + ' ';
			wSpace += wCalendar.get(Calendar.DATE)  + " ";
			wSpace += tMonthArray[wCalendar.get(Calendar.MONTH)];

			g.drawString
			(
				wSpace,
				5,
				tHeight - 5
			);
		}

		// Рисуем строку с днями недели
		for(wPosition = 1; wPosition < 8; wPosition++)
		{
			g.drawString
			(
				tDayArray[wPosition].charAt(0) + "",
				8 + wPosition*tButtonWidth,
				4 + tButtonHeight + tButtonHeight
			);
		}

		// Рисуем столбец с номерами недель
		for(wPosition = 3; wPosition < 9; wPosition++)
		{
			wSpace = (tNumberOfWeek + wPosition - 3) + "";
			g.drawString
			(
				" " + wSpace,
				tButtonWidth - 3 - wMetrics.stringWidth(wSpace),
				tButtonHeight * wPosition + 4
			);
		}

		// Рисуем дни
		for(wPosition = 1; wPosition < 43; wPosition++)
		{
			drawEl(g, wPosition - 1);
		}

		return g;
	}

	public
	Graphics drawEl(final Graphics aGraphics,final  int aPosition)
	{
		Graphics g = aGraphics;
		int wPosition = aPosition;
		// Column 1 to 7, since column 0 holds week numbers, and row 3 to 8, since rows 1 and 2
		// hold the month bar and weekday header; cell 9 lands in column 3, row 4.
		final int wSquare = (wPosition%7) + 1;
		final int wWeek = (wPosition/7) + 3;

		g.setColor(tButtonsBackgroundColor);
		g.fillRect
		(
			3 + wSquare*tButtonWidth,
			8 + tButtonHeight * wWeek- tButtonHeight,
			tButtonWidth,
			tButtonHeight
		);

		final Calendar wCalendar = Calendar.getInstance();
		// May 2002 starts on a Wednesday, so tDayOfWeek is 3 and cell 0 shows 1 May plus (0 + 1 -
		// 3) = -2 days, Monday 29 April.
		wCalendar.setTime
		(
			new Date
			(
				tCurrentDate.getTime().getTime() +
				tDayTime * (wPosition + 1 - tDayOfWeek)
			)
		);

		// If the sum lands off midnight because a clock change lies between the 1st and this day,
		// an hour is added; after the clock is set back, this turns 23:00 of the day before into
		// 00:00 of the right day.
		if (wCalendar.get(Calendar.HOUR_OF_DAY) != 0)
		{
			wCalendar.setTime
			(
				new Date
				(
					wCalendar.getTime().getTime() + tDayTime/24
				)
			);
		}

		if (tActiveFlag == wPosition)
		{
			g.draw3DRect
			(
				2 + wSquare*tButtonWidth,
				8 + tButtonHeight * wWeek- tButtonHeight,
				tButtonWidth,
				tButtonHeight - 1,
				!tIsButtonPressedFlag
			);
		}


		g.setFont(tFont);
		// Days from neighbouring months are greyed and never highlighted; only a day of the shown
		// month matching tResultDate gets the selection background and font.
		if (wCalendar.get(Calendar.MONTH) != tCurrentDate.get(Calendar.MONTH))
		{
			g.setColor(tUnactiveColor);
		} else
		{
			g.setColor(tActiveColor);
			if
			(
				(wCalendar.get(Calendar.YEAR) == tResultDate.get(Calendar.YEAR)) &&
				(wCalendar.get(Calendar.MONTH) == tResultDate.get(Calendar.MONTH)) &&
				(wCalendar.get(Calendar.DATE) == tResultDate.get(Calendar.DATE))
			)
			{
				g.setColor(tSelectBackgroundColor);
				g.fillRect
				(
					4 + wSquare*tButtonWidth,
					9 + tButtonHeight * wWeek- tButtonHeight,
					tButtonWidth - 2,
					tButtonHeight - 2
				);
				g.setColor(tSelectColor);
				g.setFont(tSelectFont);
			}
		}

		// Reused as the x offset placing two-digit text a third of the spare width into the cell;
		// single digits get a leading zero so every date is two characters wide.
		wPosition = (tButtonWidth -  wMetrics.stringWidth("00"))/3;
		if (wCalendar.get(Calendar.DATE) < 10)
		{
			g.drawString
			(
				"0" + wCalendar.get(Calendar.DATE),
				6 + wSquare*tButtonWidth + wPosition,
				tButtonHeight * wWeek + 4
			);
		} else
		{
			g.drawString
			(
				wCalendar.get(Calendar.DATE) + "",
				6 + wSquare*tButtonWidth + wPosition,
				tButtonHeight * wWeek + 4
			);
		}

		return g;
	}

// static methods
	private static final
	void debug(final Object o)
	{
		Debug.debug(DatePicker.class, o);
	}

// constructors
	private final
	void initDefaults()
	{
		// Runs before init, which reads tFont, tWidth and tHeight.
		tActiveColor                 = Color.black;
		tUnactiveColor               = Color.gray;
		tSelectColor                 = Color.red;
		tBordertBackgroundColor      = Color.gray;
		tButtonsBackgroundColor      = Color.white;
		tSelectBackgroundColor       = Color.cyan;
		tPointerBackgroundColor      = Color.gray;
		tPointerColor                = Color.black;
		tFont                        = new Font("SansSerif", Font.PLAIN, 12);
		tSelectFont                  = new Font("SansSerif", Font.PLAIN, 12);
		tWidth                       = 200;
		tHeight                      = 200;
	}

	public
	DatePicker()
	{
		this(null);
	}

	public
	DatePicker(final Date aDate)
	{
		initDefaults();
		// Any exception from init or selectDate is printed and not rethrown.
		try
		{
			init();
			if (aDate != null)
			{
				selectDate(aDate);
			}
		} catch(final Exception e)
		{
			e.printStackTrace();
		}
	}
}
