/*
 * Table model for a list of Track entries, with one row per track and five text columns: fragment
 * number, start time, end time, image count and recording speed. addEntry turns a Track into a
 * six-slot row array through makeTableRowArray. Slot 5 keeps the Track itself, so getEntry and
 * getEntrys can return it while the table shows only five columns. Column classes come from the
 * values in row 0, and only Boolean columns count as editable. Header texts and the GMT date
 * format are set once in the static initializer.
 */
package safe.fat32;

import safe.common.Configuration;
import safe.common.Debug;
import safe.common.Language;
import safe.devices.Track;

public class Fat32EventsTableModel extends javax.swing.table.AbstractTableModel
{
	// Tabellenspaltenkonstante
	private final static int tHeadersCount = 5;

	// Tabellenzeichenkettenkonstanten
	private static java.text.DateFormat tDateFormat = java.text.DateFormat.getDateTimeInstance();
	private static String tNumberString = null;
	private static String tStartTimeString = null;
	private static String tEndTimeString = null;
	private static String tFrameCountString = null;
	private static String tSpeedString = null;

	private javax.swing.event.TableModelListener tTableModelListener = null;
	private java.util.ArrayList tDataArrayList = null;

	public int getColumnCount()
	{
		return tHeadersCount;
	}

	public int getRowCount()
	{
		var rowCount = 0;
		if (tDataArrayList == null) return rowCount;
		rowCount = tDataArrayList.size();
		return rowCount;
	}

	public Object getValueAt(int rowIndex, int columnIndex)
	{
		// Out-of-range rows give null instead of an exception; column index 5, beyond
		// getColumnCount, yields the row's Track.
		if (tDataArrayList == null || rowIndex < 0 || rowIndex >= tDataArrayList.size()) return null;
		var rowObject = tDataArrayList.get(rowIndex);
		if (rowObject == null) return null;
		var rowObjectArray = (Object[]) rowObject;
		if (columnIndex > rowObjectArray.length) return null;
		return (rowObjectArray[columnIndex]);
	}

	public Track getEntry(int rowIndex)
	{
		if (tDataArrayList == null || rowIndex < 0 || rowIndex >= tDataArrayList.size()) return null;
		var rowObject = tDataArrayList.get(rowIndex);
		if (rowObject == null) return null;
		var rowObjectArray = (Object[]) rowObject;
		// The Track sits in the last slot, which is index 5 in a six-slot row.
		var columnIndex = rowObjectArray.length - 1;
		return (Track) (rowObjectArray[columnIndex]);
	}

	public Track[] getEntrys()
	{
		// An empty model gives null, not an empty array.
		if (tDataArrayList == null || getRowCount() == 0) return null;
		var array = new Track[tDataArrayList.size()];
		for (int i = 0; i < getRowCount(); i++)
		{
			array[i] = getEntry(i);
		}
		return array;
	}

	// Callback-Funktion bei Änderung einer Tabellenzelle
	public void setValueAt(Object aValue, int rowIndex, int columnIndex)
	{
		if (tDataArrayList == null || rowIndex < 0 || rowIndex >= tDataArrayList.size()) return;
		var rowObject = tDataArrayList.get(rowIndex);
		if (rowObject == null) return;
		var rowObjectArray = (Object[]) rowObject;
		if (columnIndex > rowObjectArray.length) return;
		rowObjectArray[columnIndex] = aValue;
		// A Boolean stored here in row 0 makes that column's class Boolean, which also makes it
		// editable through isCellEditable.
		fireTableCellUpdated(rowIndex, columnIndex);
	}

	public void addEntry(Track tableEntry)
	{
		if (tDataArrayList == null) return;
		var tableEntryObjectArray = makeTableRowArray(tableEntry);
		// A Track that lacks a start or end date yields null, so nothing is added and no change
		// event fires.
		if (tableEntryObjectArray == null) return;
		tDataArrayList.add(tableEntryObjectArray);
		fireTableDataChanged();
	}

	public void removeEntry(int rowIndex)
	{
		if (tDataArrayList == null || rowIndex < 0 || rowIndex >= tDataArrayList.size()) return;
		tDataArrayList.remove(rowIndex);
		fireTableDataChanged();
	}

	public void removeAll()
	{
		if (tDataArrayList == null) return;
		// Removes rows from the end so the remaining indices do not shift; listeners get a single
		// data-changed event once every row is gone.
		for (int i = tDataArrayList.size(); i > 0; i--)
		{
			tDataArrayList.remove(i - 1);
		}
		fireTableDataChanged();
	}

	final private Object[] makeTableRowArray(Track tableEntry)
	{
		if (tableEntry == null) return null;
		// Holds one slot more than the visible columns: indices 0-4 hold display strings and index
		// 5 holds the Track.
		var array = new Object[getColumnCount() + 1];

		// The row number is counted before this row is added, so it is one-based. When it differs
		// from the one-based track index, both are shown: for example, a third row (two rows
		// present) for track index 4 gives "3\t(5)".
		long fragmentNumber = getRowCount() + 1;
		long clipNumber = tableEntry.getTrackIndex() + 1L;
		if (fragmentNumber == clipNumber) array[0] = ("" + fragmentNumber);
		else array[0] = ("" + fragmentNumber + "\t(" + clipNumber + ')');

		var tStartDate = tableEntry.getStartDate();
		var tEndDate = tableEntry.getEndDate();
		if (tStartDate == null || tEndDate == null) return null;
		array[1] = tDateFormat.format(tStartDate);
		array[2] = tDateFormat.format(tEndDate);
		array[3] = "" + tableEntry.getImageCount();
		array[4] = getSpeedString(tableEntry.getDelay());
		array[5] = tableEntry;

		return array;
	}

	public boolean isCellEditable(int rowIndex, int columnIndex)
	{
		boolean isEditable = false;
		var columnClassObject = getColumnClass(columnIndex);
		if (columnClassObject != null && columnClassObject.equals((new Boolean(true)).getClass())) isEditable = true;
		return isEditable;
	}

	public Class getColumnClass(int columnIndex)
	{
		Class columnClass = null;
		// The class comes from row 0, so an empty table gives null for every column, and a column
		// counts as Boolean only if row 0 holds a Boolean there.
		var columnClassObject = getValueAt(0, columnIndex);
		if (columnClassObject == null) return null;
		columnClass = columnClassObject.getClass();
		return columnClass;
	}

	public String getColumnName(int columnIndex)
	{
		String columnName = "";
		// Indices outside 0-4 keep the empty string.
		switch (columnIndex)
		{
			case 0:
				columnName = tNumberString;
				break;
			case 1:
				columnName = tStartTimeString;
				break;
			case 2:
				columnName = tEndTimeString;
				break;
			case 3:
				columnName = tFrameCountString;
				break;
			case 4:
				columnName = tSpeedString;
				break;
		}
		return columnName;
	}

	final private String getSpeedString(int tDelay)
	{
		String aSpeedString = "";
		String tImageString = Language.localize("image");
		String tImagesString = Language.localize("images");
		String tSecondString = Language.localize("second");
		String tSecondsString = Language.localize("seconds");
		switch (tDelay)
		{
			// Delays are in milliseconds, and these long intervals are written out in seconds: for
			// example, 600000 gives " 1 image / 600 seconds" with localized words.
			case 30000, 60000, 600000, 1800000, 3600000:
				aSpeedString = " 1 " + tImageString + " / " + (tDelay / 1000) + " " + tSecondsString;
				break;
			case 10000:
				aSpeedString = " 1 " + tImageString + " / 10 " + tSecondsString;
				break;
			case 5000:
				aSpeedString = " 1 " + tImageString + " / 5 " + tSecondsString;
				break;
			case 2000:
				aSpeedString = " 1 " + tImageString + " / 2 " + tSecondsString;
				break;
			case 1000:
				aSpeedString = " 1 " + tImageString + " / 1 " + tSecondString;
				break;
			// Sub-second delays become images per second: for example, 250 ms gives 4 images per
			// second. Single-digit counts carry a leading space, giving them the width of "10" and
			// "25". Any delay not listed returns an empty string.
			case 500:
				aSpeedString = " 2 " + tImagesString + " / 1 " + tSecondString;
				break;
			case 250:
				aSpeedString = " 4 " + tImagesString + " / 1 " + tSecondString;
				break;
			case 200:
				aSpeedString = " 5 " + tImagesString + " / 1 " + tSecondString;
				break;
			case 125:
				aSpeedString = " 8 " + tImagesString + " / 1 " + tSecondString;
				break;
			case 100:
				aSpeedString = "10 " + tImagesString + " / 1 " + tSecondString;
				break;
			case 40:
				aSpeedString = "25 " + tImagesString + " / 1 " + tSecondString;
				break;
		}
		return aSpeedString;
	}

	private static final void debug(Object object)
	{
		Debug.debug(Fat32EventsTableModel.class, object);
	}

	private final void initFields()
	{
		tTableModelListener = new ColumnChangeListener(this);
		tDataArrayList = new java.util.ArrayList();
	}

	public Fat32EventsTableModel()
	{
		initFields();
	}

	// statischer Konstruktor
	static
	{
		Configuration.init();

		// Dates in columns 1 and 2 are formatted in GMT, not in the local zone.
		tDateFormat.setTimeZone(java.util.TimeZone.getTimeZone("GMT"));

		// Headers are looked up once per class load, so later language changes do not reach this
		// model.
		tNumberString = Language.localize("cs_ttm_1");
		tStartTimeString = Language.localize("cs_ttm_2");
		tEndTimeString = Language.localize("cs_ttm_3");
		tFrameCountString = Language.localize("cs_ttm_4");
		tSpeedString = Language.localize("cs_ttm_5");
	}
}
