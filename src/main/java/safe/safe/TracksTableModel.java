/*
 * Swing table model listing Track objects in five visible columns: number, start time, end time,
 * frame count and speed. makeTableRowArray builds each row as an Object[] of six cells, and the
 * hidden sixth cell holds the Track, which getEntry and getEntrys read back. The static block
 * prepares a shared DateFormat fixed to GMT and the localized headers once. Each change to the
 * list fires a table event. A column's class comes from its value in row 0, and a cell is editable
 * only when that class is Boolean.
 */
package safe.safe;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;

import safe.common.Configuration;
import safe.common.Debug;
import safe.common.Language;
import safe.devices.Track;

public class TracksTableModel extends AbstractTableModel
{
	private static final int		tHeadersCount	= 5;
	private static DateFormat		tDateFormat;

	private static String			tNumberString;
	private static String			tStartTimeString;
	private static String			tEndTimeString;
	private static String			tFrameCountString;
	private static String			tSpeedString;

	private TableModelListener		tTableModelListener;
	private ArrayList				tDataArrayList;


	static
	{

		tDateFormat = DateFormat.getDateTimeInstance();
		Configuration.init();
		// Fixing GMT makes the formatted times independent of the local time zone.
		tDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));

		tNumberString = Language.localize("cs_ttm_1");
		tStartTimeString = Language.localize("cs_ttm_2");
		tEndTimeString = Language.localize("cs_ttm_3");
		tFrameCountString = Language.localize("cs_ttm_4");
		tSpeedString = Language.localize("cs_ttm_5");
	}


	public int getColumnCount()
	{
		return tHeadersCount;
	}


	public int getRowCount()
	{
		int tSize = 0;

		if (null != tDataArrayList)
		{
			tSize = tDataArrayList.size();

		}

		return tSize;
	}


	public Object getValueAt(final int pRowIndex, final int pColumnIndex)
	{
		Object tReturnObject;

		// Rows outside the list, and null rows, give null instead of throwing.
		if ((null != tDataArrayList) && (pRowIndex >= 0) && (pRowIndex < tDataArrayList.size()))
		{
			Object tRowArray = tDataArrayList.get(pRowIndex);

			if (null == tRowArray)
			{
				return null;

			}
			Object[] tAllColumnsArray = (Object[]) tRowArray;

			if (pColumnIndex > tAllColumnsArray.length)
			{
				return null;
			}

			tReturnObject = tAllColumnsArray[pColumnIndex];

		} else
		{
			tReturnObject = null;

		}

		return tReturnObject;
	}


	/**
	 * Reads the Track from the last cell of the row, which makeTableRowArray fills with the Track
	 * itself.
	 */
	public Track getEntry(final int pRowIndex)
	{
		Track tReturnObject = null;

		if ((null != tDataArrayList) && (pRowIndex >= 0) && (pRowIndex < tDataArrayList.size()))
		{
			Object tRowArray = tDataArrayList.get(pRowIndex);

			if (null == tRowArray)
			{
				return null;

			}
			Object[] tAllColumnsArray = (Object[]) tRowArray;

			tReturnObject = (Track) tAllColumnsArray[(tAllColumnsArray.length - 1)];

		} else
		{
			tReturnObject = null;

		}

		return tReturnObject;
	}


	public Track[] getEntrys()
	{

		// Returns null, not an empty array, when there are no rows.
		if ((null != tDataArrayList) && (getRowCount() != 0))
		{
			Track[] tReturnTracks = new Track[tDataArrayList.size()];

			for (int i = 0; i < getRowCount(); i++)
			{
				tReturnTracks[i] = getEntry(i);
			}

			return tReturnTracks;
		}

		return null;
	}


	public void setValueAt(final Object pValueObject, final int pRowIndex, final int pColumnIndex)
	{

		if ((null != tDataArrayList) && (pRowIndex >= 0) && (pRowIndex < tDataArrayList.size()))
		{
			Object tRowArray = tDataArrayList.get(pRowIndex);

			if (null == tRowArray)
			{
				return;

			}
			Object[] tAllColumnsArray = (Object[]) tRowArray;

			if (pColumnIndex > tAllColumnsArray.length)
			{
				return;
			}

			tAllColumnsArray[pColumnIndex] = pValueObject;

			// Notifies listeners of this one cell only.
			fireTableCellUpdated(pRowIndex, pColumnIndex);
		}

		return;
	}


	public void addEntry(final Track pTrack)
	{

		if (null == tDataArrayList)
		{
			return;
		}

		// A null Track, or one missing a start or end date, is not added.
		Object[] tTableRowArray = makeTableRowArray(pTrack);


		if (null == tTableRowArray)
		{
			return;
		}

		tDataArrayList.add(tTableRowArray);
		fireTableDataChanged();

		return;
	}


	public void removeEntry(int pEntryIndex)
	{

		if ((null != tDataArrayList) && (pEntryIndex >= 0) && (pEntryIndex < tDataArrayList.size()))
		{
			tDataArrayList.remove(pEntryIndex);
			fireTableDataChanged();
		}
		return;
	}


	public void removeAll()
	{

		if (null == tDataArrayList)
		{
			return;
		}

		// Removes from the end so no elements shift, then fires a single change event for the
		// whole clear.
		for (int i = tDataArrayList.size(); i > 0; i--)
		{
			tDataArrayList.remove(i - 1);


		}

		fireTableDataChanged();

	}

	/*
	 * Returns null if pTrack is null or have null Date's
	 */
	private final Object[] makeTableRowArray(final Track pTrack)
	{
		if (null == pTrack)
		{
			return null;
		}

		// Five visible cells plus one hidden cell that holds the Track.
		Object[] tTableRowArray = new Object[(getColumnCount() + 1)];
		// The row number is the 1-based position the new row will take, and the device number is
		// the track index plus one. For example, a third row for track index 4 shows "3\t(5)", and
		// matching numbers show just "3".
		long 	tCurrentNumber = getRowCount() + 1;
		long 	tDeviceNumber = pTrack.getTrackIndex() + 1L;

		if (tCurrentNumber == tDeviceNumber)
		{
			tTableRowArray[0] = tCurrentNumber + "";

		} else
		{
			tTableRowArray[0] = tCurrentNumber + "\t(" + tDeviceNumber + ')';

		}
		Date tStartDate = pTrack.getStartDate();
		Date tEndDate = pTrack.getEndDate();

		if ((null == tStartDate) || (null == tEndDate))
		{
			return null;
		}


		tTableRowArray[1] = tDateFormat.format(tStartDate);
		tTableRowArray[2] = tDateFormat.format(tEndDate);
		tTableRowArray[3] = pTrack.getImageCount() + "";
		// Converts the track delay into a rate text through the fixed cases in getSpeedString.
		tTableRowArray[4] = getSpeedString(pTrack.getDelay());
		tTableRowArray[5] = pTrack;

		return tTableRowArray;
	}






	/**
	 * List in Table Column may be checkbox list
	 */
	public boolean isCellEditable(int pRowIndex, int pColumnIndex)
	{

		// Rows built by makeTableRowArray hold Strings and a Track, so a column becomes editable
		// only after setValueAt stores a Boolean in it in row 0.
		Class tClass = getColumnClass(pColumnIndex);
		Class tBooleanAddressClass = new Boolean(true).getClass();

		if ((null != tClass) && tClass.equals(tBooleanAddressClass))
		{
			return true;

		} else
		{
			return false;

		}
	} 


	public Class getColumnClass(int pColumnIndex)
	{

		// The class is taken from row 0, so for an empty table every column class is null.
		Object tColumnClassObject = getValueAt(0, pColumnIndex);

		if (null != tColumnClassObject)
		{
			return tColumnClassObject.getClass();

		} else
		{
			return null;

		}
	} 


	/**
	 * Return column name
	 */
	public String getColumnName(int pColumnIndex)
	{
		String tReturnString = "";

		// Indexes outside 0 to 4 give an empty name.
		switch (pColumnIndex)
		{
			case 0:
			{
				tReturnString = tNumberString;
				break;
			}
			case 1:
			{
				tReturnString = tStartTimeString;
				break;
			}
			case 2:
			{
				tReturnString = tEndTimeString;
				break;
			}
			case 3:
			{
				tReturnString = tFrameCountString;
				break;
			}
			case 4:
			{
				tReturnString = tSpeedString;
				break;
			}
		} 

		return tReturnString;
	} 

	private final String getSpeedString(final int pSpeed)
	{
		final String tImageLocaleString = Language.localize("image");
		final String tImagesLocaleString = Language.localize("images");
		final String tSecondLocaleString = Language.localize("second");
		final String tSecondsLocaleString = Language.localize("seconds");
		String tReturnStringString = "";

		// Only the listed delays have a text. For example, 40 gives "25 images / 1 second", 2000
		// gives " 1 image / 2 seconds", and any other value gives an empty string.
		switch (pSpeed)
		{
			case 40:
				tReturnStringString = "25 " + tImagesLocaleString + " / 1 " + tSecondLocaleString;
				break;
			case 100:
				tReturnStringString = "10 " + tImagesLocaleString + " / 1 " + tSecondLocaleString;
				break;
			case 125:
				tReturnStringString = " 8 " + tImagesLocaleString + " / 1 " + tSecondLocaleString;
				break;
			case 200:
				tReturnStringString = " 5 " + tImagesLocaleString + " / 1 " + tSecondLocaleString;
				break;
			case 250:
				tReturnStringString = " 4 " + tImagesLocaleString + " / 1 " + tSecondLocaleString;
				break;
			case 500:
				tReturnStringString = " 2 " + tImagesLocaleString + " / 1 " + tSecondLocaleString;
				break;
			case 1000:
				tReturnStringString = " 1 " + tImageLocaleString + " / 1 " + tSecondLocaleString;
				break;
			case 2000:
				tReturnStringString = " 1 " + tImageLocaleString + " / 2 " + tSecondsLocaleString;
				break;
			case 5000:
				tReturnStringString = " 1 " + tImageLocaleString + " / 5 " + tSecondsLocaleString;
				break;
			case 10000:
				tReturnStringString = " 1 " + tImageLocaleString + " / 10 " + tSecondsLocaleString;
				break;
			case 30000:
				tReturnStringString = " 1 " + tImageLocaleString + " / 30 " + tSecondsLocaleString;
				break;
			case 60000:
				tReturnStringString = " 1 " + tImageLocaleString + " / 60 " + tSecondsLocaleString;
				break;
			case 600000:
				tReturnStringString = " 1 " + tImageLocaleString + " / 600 " + tSecondsLocaleString;
				break;
			case 1800000:
				tReturnStringString = " 1 " + tImageLocaleString + " / 1800 " + tSecondsLocaleString;
				break;
			case 3600000:
				tReturnStringString = " 1 " + tImageLocaleString + " / 3600 " + tSecondsLocaleString;
				break;
		}

		return tReturnStringString;
	}


	private final static Class cachedClass;
	static
	{
		cachedClass = classOf("[Lsafe.safe.TracksTableModel;", false);
	}


	static final void debug(Object pDebugObject)
	{
		Debug.debug(cachedClass, pDebugObject);
	}

	private final void initFields()
	{

		// When a change event arrives, the listener finds the first column whose row-0 value is
		// Boolean. If there is one, it reads that column in the event's first row and logs the
		// call.
		tTableModelListener = new TableModelListener()
		{

			public final void tableChanged(TableModelEvent e)
			{
				int tFirstRowIndex = e.getFirstRow();
				int tDeleteRowColumn = -1;

				// seek for the first checkbox (Boolean) column
				for (int tColumnIndex = 0; tColumnIndex < getColumnCount(); tColumnIndex++)
				{
					Class tClass = getColumnClass(tColumnIndex);
					Class tBooleanAddressClass = new Boolean(true).getClass();

					if ( (null != tClass) && tClass.equals(tBooleanAddressClass) )
					{
						tDeleteRowColumn = tColumnIndex;
						break;

					}
				}


				if (-1 == tDeleteRowColumn)
				{
					return;
				}

				getValueAt(tFirstRowIndex, tDeleteRowColumn);

				TracksTableModel.debug("Object aData = getValueAt(" + tFirstRowIndex + ", " + tDeleteRowColumn + ");");
			}
		};


		// Created here so that the list-based methods work from the start; their null checks
		// return early otherwise.
		tDataArrayList = new ArrayList();
	}


	public TracksTableModel()
	{
		initFields();
	}

	/**
	 * Calling this with an array name such as "[L...;" and the flag false gives the element class,
	 * here TracksTableModel. A missing class is rethrown as NoClassDefFoundError.
	 */
	static Class classOf(String pClassName, boolean pClassFlag)
	{
		try
		{
			Class tClass = Class.forName(pClassName);

			return pClassFlag ? (tClass) : (tClass.getComponentType());

		} catch (ClassNotFoundException e)
		{
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	}
}
