/*
 * Backs a Swing table of download fragments. Each added FragmentInterface becomes a row array: the
 * first eight cells hold display values and the ninth keeps the entry itself. Rows are built once
 * by makeTableRowArray, so later changes to an entry appear only after replaceEntry. Edits to the
 * two editable columns flow the other way: they are stored in the cell and then pushed to the
 * entry. Each method that changes rows fires a table event so attached views repaint.
 */
package safe.download;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;

import safe.common.Camera;
import safe.common.Configuration;
import safe.common.Debug;
import safe.common.Language;
import safe.common.Partition;
import safe.tg.TimeInfo;


public class DownloadTableModel extends AbstractTableModel
{
	private static final int 		tHeadersCount	= 8;
	/**
	 * Shared by every instance; the static block sets it to GMT, so a Date prints its UTC fields
	 * whatever the machine's zone is.
	 */
	private static		 DateFormat tDateFormat 	= DateFormat.getDateTimeInstance();
	private static		 String		tEndTimeString	= "";
	
	private TableModelListener tTableModelListener;
	private ArrayList          tDataArrayList;
	
	static
	{
		Configuration.init();
		tDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
		tEndTimeString			= Language.localize("d_dtm_7");
	}
	
	
	
	public int getColumnCount()
	{
		return tHeadersCount;
	}
	
	
	public int getRowCount()
	{
		int result = 0;
		if (tDataArrayList != null)
		{
			result = tDataArrayList.size();
		}
		
		
		return result;
	}
	
	
	/**
	 * A row outside 0..size-1, or a column at or past the row array's length, yields null. Column
	 * 8 returns the stored entry itself.
	 */
	public Object getValueAt(int row, int column)
	{
		
		if ((tDataArrayList != null) && (row >= 0) && (row < tDataArrayList.size()))
		{
			Object rowObject = tDataArrayList.get(row);
			if (rowObject == null)
			{
				return null;
			}
			
			Object[] cells = (Object[])rowObject;
			if (column >= cells.length) 
			{
				return null; 
			}
			
			return cells[column];
		}
		
		return null;
	}
	
	
	/**
	 * The trailing cell holds the object given to addEntry or replaceEntry.
	 */
	public Object getEntry(int row)
	{
		if ((tDataArrayList != null) && (row >= 0) && (row < tDataArrayList.size()))
		{
			Object rowObject = tDataArrayList.get(row);
			if (rowObject == null)
			{
				return null;
			}
			
			Object[] cells = (Object[])rowObject;
			return cells[cells.length-1];
		}
		
		return null;
	}
	
	
	/**
	 * The elements are the Object[] row arrays, not the entries; each entry sits in the last cell
	 * of its row.
	 */
	public Object[] getEntrys()
	{
		return tDataArrayList.toArray();
	}
	
	
	/**
	 * After the cell is stored, column 0 forwards the value to setDownloadEnabled, so it must be a
	 * Boolean, and column 1 forwards it as the fragment name. Other columns change only the cell.
	 */
	public void setValueAt(Object newValue,int row, int column)
	{
		if ((tDataArrayList != null) && (row >= 0) && (row < tDataArrayList.size()))
		{
			Object rowObject = tDataArrayList.get(row);
			if (rowObject == null)
			{
				return;
			}
		
			Object[] cells = (Object[])rowObject;
			if (column >= cells.length) 
			{
				return; 
			}
			
			cells[column] = newValue;
			fireTableCellUpdated(row, column);
			
			Object entry = getEntry(row);
			if ((entry != null) && (entry instanceof FragmentInterface))
			{
				FragmentInterface fi = (FragmentInterface)entry;

				
				if (column == 0)
					fi.setDownloadEnabled(((Boolean)newValue).booleanValue());
				
				
				if (column == 1)
					fi.setFragmentName((String)newValue);
			}
			
		}
	}
	
	
	/**
	 * Entries that are not FragmentInterface are ignored without an event.
	 */
	public void addEntry(Object entry)
	{
		if ((tDataArrayList != null) && (entry instanceof FragmentInterface))
		{
			
			Object[] row = makeTableRowArray(entry);	
			if (row == null)
				return;
			
			tDataArrayList.add(row);
			fireTableDataChanged();
		}
	}
	
	
	/**
	 * An index at or past the end appends instead: with size 3 and index 5, the row lands at
	 * position 3. A negative index does nothing.
	 */
	public void replaceEntry(Object entry, int index)
	{
		if ((tDataArrayList != null) && (index >= 0))
		{
			
			if (index >= tDataArrayList.size())
			{
				addEntry(entry);
				return;
			}
			
			
			Object[] row = makeTableRowArray(entry);	
			if (row == null)
				return;
			
			// Removing and then inserting at the same index leaves every other row in place.
			tDataArrayList.remove(index);
			tDataArrayList.add(index,row);
			fireTableDataChanged();
		}
	}


	public void removeEntry(int row)
	{

        	if ((tDataArrayList != null) && (row >= 0) && (row < tDataArrayList.size()))
        	{
			
			tDataArrayList.remove(row);
			fireTableDataChanged();
		}
	}
	
	
	public void removeAll()
	{
		if (tDataArrayList == null)
			return;
		
		// Counting down from size removes the last element each time, so nothing shifts. A single
		// event follows all the removals.
		for (int index = tDataArrayList.size(); index > 0; index--)
		{
			tDataArrayList.remove(index-1);
		}
		
		fireTableDataChanged();
	} 

	
	private final Object[] makeTableRowArray(Object entry)
	{
		if ((entry == null) || !(entry instanceof FragmentInterface))
		{
			return null;
		}
		

		// one cell per column plus a trailing cell holding the source entry
		Object[] row = new Object[getColumnCount() + 1];


		FragmentInterface fi = (FragmentInterface)entry;

		row[0]     = new Boolean(fi.getDownloadEnabled());

		row[1]     = testString(fi.getFragmentName());
		row[2]     = fi.getSourceIcon();
		row[3]     = testString(fi.getSourceName());

		Partition partition = fi.getPartition();
		row[4]     = testString((partition == null ? "" : partition.toString()));

		Camera camera = fi.getCamera();
		row[5]     = testString((camera == null ? "" : camera.toString()));

		
		Date startDate = fi.getStartDate();
		// Each date has its own summer-time flag. A null date is never adjusted and shows as an
		// empty string.
		if ((fi.isStartDateDaylightSavingTime() == true) && (startDate != null))
		{
			startDate = TimeInfo.systemTimeToSummerTime(startDate);
		}
		row[6]	   = startDate == null ? "" : tDateFormat.format(startDate);
		
		
		Date endDate = fi.getEndDate();
		if ((fi.isEndDateDaylightSavingTime() == true) && (endDate != null))
		{
			endDate = TimeInfo.systemTimeToSummerTime(endDate);
		}
		row[7]	   = endDate == null ? "" : tDateFormat.format(endDate);
		row[8]	   = entry;
		
		return row;
	}
	
	 
	private final String testString(String s)
	{
		return (s == null ? "" : s);
	}
	
	 
	public boolean isCellEditable(int row, int column)
	{	
		if ((column == 0) || (column == 1))
		{
			return true;
		}
	
		return false;
	}
	
	 
	/**
	 * The class is read from row 0, so an empty table, or a null cell in row 0, gives null for
	 * that column.
	 */
	public Class getColumnClass(int columns)
	{	
		Object o = getValueAt(0, columns);
		if (o == null)
			return null;
		
		return o.getClass();
	}
	
	 
	public String getColumnName(int column)
	{
		String result = "";
		switch (column)
		{
			case 0: result = Language.localize("d_dtm_8");				break;
			case 1: result = Language.localize("d_dtm_1");				break;
			case 2: result = Language.localize("d_dtm_2");				break;
			case 3: result = Language.localize("d_dtm_3");				break;
			// This header joins two strings from Partition with a slash.
			case 4: result = Partition.getPartitionStaring() + '/' + Partition.getHarddiskStaring();  			break;
			case 5: result = Language.localize("d_dtm_4");				break;
			case 6: result = Language.localize("d_dtm_6");				break;
			case 7: result = Language.localize("d_dtm_7");				break;
		}
		return result;
	}
	
	
	private static Class cachedClass;

	private static final void debug(Object s)
	{
		Class cls = cachedClass;
		if (cls == null)
		{
			// The name denotes the array class of this class; loadClass with false returns its
			// component type, which is DownloadTableModel itself. The result is cached after the
			// first call.
			cls 		 = loadClass("[Lsafe.download.DownloadTableModel;", false); 
			cachedClass  = cls;
		}
		Debug.debug(cls, s);
	}

	static Class loadClass(String s, boolean b)
	{
        	try
        	{
            		Class c = Class.forName(s);

            		return b ? c : c.getComponentType();
        	}
		catch (ClassNotFoundException e)
		{
            		// The checked ClassNotFoundException is rethrown as an error, with the
            		// original exception kept as its cause.
            		NoClassDefFoundError noClassDefFoundError = new NoClassDefFoundError();
        		throw ((NoClassDefFoundError)noClassDefFoundError.initCause(e));           
        	}     
    	}
	
	private final void initialize()
	{	
		tTableModelListener = new TableModelListener() 
		{
			public final void tableChanged(TableModelEvent tableModelEvent)
			{
				int row           = tableModelEvent.getFirstRow();
				int column        = -1;
				
				// Finds the first column whose row-0 value is a Boolean, which is column 0 for
				// rows built here. With no such column the handler returns.
				for (int i=0;i<getColumnCount();i++)
				{
					Class cls = getColumnClass(i);
					
					if ((cls != null) && (cls.equals((new Boolean(true)).getClass())))
					{
						column = i;
						break;
					}
				}

				
				if (column == -1)
					return;
					
				getValueAt(row, column);
			}
        };
		// Until this runs, the list is null, and the null checks in the other methods return empty
		// results.
		tDataArrayList = new ArrayList();
	}

	
	public DownloadTableModel()
	{
		super();
		initialize();
	}
}
