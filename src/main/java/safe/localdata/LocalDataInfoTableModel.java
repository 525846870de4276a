/*
 * Table model that turns LocalDataHandler objects into rows of display strings: running row
 * number, start time, end time, frame count and a readable playback speed. addData builds a row
 * with makeTableRowArray and appends it. The standard AbstractTableModel getters read from the
 * stored Object[] arrays. Times are formatted by one shared DateFormat set to GMT in the static
 * initializer. Column type, and therefore editability, is inferred from the value in row 0; with
 * the string rows addData builds, no cell reports as editable.
 */
package safe.localdata;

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
import safe.common.LocalDataHandler;

public class LocalDataInfoTableModel extends AbstractTableModel {
    
    /**
     * Number of visible columns; each stored row array has one extra slot beyond this (see
     * makeTableRowArray).
     */
    private final static int tHeadersCount = 5;
    /**
     * One formatter shared by all instances, so its GMT time zone applies to every time this model
     * shows.
     */
    private static DateFormat tDateFormat = DateFormat.getDateTimeInstance();

    private static String tNumberString;
    private static String tStartTimeString;
    private static String tEndTimeString;
    private static String tFrameCountString;
    private static String tSpeedString;
    
    static {
        // Runs once at class load, before any instance exists: it sets the shared formatter to GMT
        // and caches the five localized column headers returned by getColumnName.
        Configuration.init();
        tDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        
        tNumberString = Language.localize("cs_ttm_1");
        tStartTimeString = Language.localize("cs_ttm_2");
        tEndTimeString = Language.localize("cs_ttm_3");
        tFrameCountString = Language.localize("cs_ttm_4");
        tSpeedString = Language.localize("cs_ttm_5");
    }
    
    private TableModelListener tTableModelListener;
    /**
     * One Object[] per row, in display order; created in initFields, so it is non-null after
     * construction even though the accessors still guard against null.
     */
    private ArrayList tDataArrayList;
    
    /**
     * Returns the number of columns in the model.
     */
    public int getColumnCount() { return tHeadersCount; }

    /**
     * Returns the number of rows in the model.
     */
    public int getRowCount() {
        int aResult = 0;
        
        // A list that was never created counts as zero rows rather than throwing.
        if (tDataArrayList != null) { aResult = tDataArrayList.size(); }
        
        return aResult;
    } // getRowCount()

    /**
     * Returns the value for the cell in the table.
     */
    public Object getValueAt(int aRow, int aColumn) {
        
        // Out-of-range rows, including a negative row, return null instead of throwing.
        if (tDataArrayList == null || aRow < 0 ||
            aRow >= tDataArrayList.size()) {
            
            return null;
        }
        
        Object aData = tDataArrayList.get(aRow);
        
        if (aData == null) { return null; }
        
        // The cast relies on addData being the only way rows are added, which always stores
        // Object[] arrays.
        Object[] aRowObjectArray = (Object[])aData;
        
        if (aColumn > aRowObjectArray.length) { return null; }
        
         return aRowObjectArray[aColumn];
    } // getValueAt()

    
    /**
     * Sets the value for the cell in the table.
     */
    public void setValueAt(Object aValue, int aRow, int aColumn) {
        
        if (tDataArrayList == null || aRow < 0 ||
            aRow >= tDataArrayList.size()) {
            
            return;
        }
        
        Object aData = tDataArrayList.get(aRow);
        
        if (aData == null) { return; }
        
        Object[] aRowObjectArray = (Object[])aData;
        
        if (aColumn > aRowObjectArray.length) { return; }
        
        // The row array stored in the list is modified in place, so later getValueAt calls see the
        // new value.
        aRowObjectArray[aColumn] = aValue;
        
        // Notifies listeners for this single cell only, so the table repaints that cell rather
        // than reloading all rows.
        fireTableCellUpdated(aRow, aColumn);
        
    } // setValueAt()
    
    
    public void addData(LocalDataHandler aAddress) {
        Object[] aRowObjectArray = makeTableRowArray(aAddress);
        
        // A null row means the handler or one of its dates was missing; nothing is appended and no
        // event is fired.
        if (aRowObjectArray == null) { return; }
        
        tDataArrayList.add(aRowObjectArray);
        
        // A full data-changed event is fired because a row was appended, which makes the table
        // re-read the row count.
        fireTableDataChanged();
        
    } // addData()
    
    private final Object[] makeTableRowArray(LocalDataHandler aAddress) {
        if (aAddress == null) {
            debug("handler == null");
            
            return null;
        }
    
        // The array has getColumnCount() + 1 = 6 slots; indexes 0 to 4 are filled below and index
        // 5 stays null.
        Object[] aResult = new Object[getColumnCount() + 1];
        // Numbering is 1-based from the current size, so the first row added gets "1" and the
        // third gets "3".
        long aCurrentCount = getRowCount() + 1;
        
        aResult[0] = aCurrentCount + "";
        
        Date aStartDate = aAddress.getDateByIndex(0);
        long aFrameCount = aAddress.getFrameCount();
        // The end time is read at the last frame index; for 120 frames the row shows the dates of
        // frames 0 and 119.
        Date aEndDate = aAddress.getDateByIndex(aFrameCount - 1);
        
        if (aStartDate == null || aEndDate == null) {
            debug("aStartDate == null || aEndDate == null");
            
            return null;
        }
        
        aResult[1] = tDateFormat.format(aStartDate);
        aResult[2] = tDateFormat.format(aEndDate);
        aResult[3] = aFrameCount + "";
        // The frame delay is narrowed to int before the lookup, so only delays that match a listed
        // case produce a speed text.
        aResult[4] = getSpeedString((int)aAddress.getFrameDelay());
        
        return aResult;
    } // makeTableRowArray()
    
    
    /**
     * Returns true if the cell at <code>rowIndex</code> and
     * <code>columnIndex</code> is editable.
     */
    public boolean isCellEditable(int aRow, int aColumn) {
        
        // A cell counts as editable only when its column class is Boolean; with the all-string
        // rows from addData, or with an empty table, it returns false.
        Class aColumnClass = getColumnClass(aColumn);
        
        if (aColumnClass != null) {
            if (aColumnClass.equals(new Boolean(true).getClass())) {
               
                return true;
            }
        }
    
        return false;
    } // isCellEditable()
    
    
    public Class getColumnClass(int aColumn) {
        
         // The column class is taken from the value in row 0, so on an empty table, or where row 0
         // holds null, it is null.
         Object aData = getValueAt(0, aColumn);
        
        if (aData == null) { return null; }
        
        return aData.getClass();
    } // getColumnClass()
    
         
    public String getColumnName(int aColumn) {
         String aResult = "";
        
        // Indexes outside 0 to 4 fall through and return an empty header.
        switch (aColumn) {
           case 0: aResult = tNumberString; break;
            case 1: aResult = tStartTimeString; break;
            case 2: aResult = tEndTimeString; break;
            case 3: aResult = tFrameCountString; break;
            case 4: aResult = tSpeedString; break;
        }
    
        return aResult;
    } // getColumnName()
    
    
    private final String getSpeedString(int aDelay) {
       // The four unit words are localized on every call, so each new row uses the current
       // translations.
       String aImageString = Language.localize("image");
        String aImagesString = Language.localize("images");
       String aSecondString = Language.localize("second");
       String aSecondsString = Language.localize("seconds");
       
       String aResult = "";
       
        // Maps a frame delay in milliseconds to a frames-per-time text; for example, 40 gives "25
        // <images> / 1 <second>" and 2000 gives " 1 <image> / 2 <seconds>". Any delay not listed
        // gives an empty string.
        switch (aDelay) {
            case 40: aResult = "25 " + aImagesString + " / 1 " + aSecondString; break;
            case 100: aResult = "10 " + aImagesString + " / 1 " + aSecondString; break;
            // Single-digit counts carry a leading space so they line up with the two-digit entries
            // above.
            case 125: aResult = " 8 " + aImagesString + " / 1 " + aSecondString; break;
            case 200: aResult = " 5 " + aImagesString + " / 1 " + aSecondString; break;
            case 250: aResult = " 4 " + aImagesString + " / 1 " + aSecondString; break;
            case 500: aResult = " 2 " + aImagesString + " / 1 " + aSecondString; break;
            case 1000: aResult = " 1 " + aImagesString + " / 1 " + aSecondString; break;
            case 2000: aResult = " 1 " + aImageString + " / 2 " + aSecondsString; break;
            case 5000: aResult = " 1 " + aImageString + " / 5 " + aSecondsString; break;
            case 10000: aResult = " 1 " + aImageString + " / 10 " + aSecondsString; break;
            case 30000: aResult = " 1 " + aImageString + " / 30 " + aSecondsString; break;
            case 60000: aResult = " 1 " + aImageString + " / 60 " + aSecondsString; break;
            case 600000: aResult = " 1 " + aImageString + " / 600 " + aSecondsString; break;
            case 1800000: aResult = " 1 " + aImageString + " / 1800 " + aSecondsString; break;
            case 3600000: aResult = " 1 " + aImageString + " / 3600 " + aSecondsString; break;
       }
       
       return aResult;
    } // getSpeedString()
    

    static final void debug(Object aMessage) {
        Debug.debug(LocalDataInfoTableModel.class, aMessage);
    }
    
    private final void initFields() {
        tTableModelListener = new TableModelListener() {
            
            public final void tableChanged(TableModelEvent event) {
                // The listener uses the event's first row, looks for the first column whose row-0
                // value is a Boolean, reads that cell and only logs the access; without such a
                // column it returns immediately.
                int aRow = event.getFirstRow();
                int aColumn = -1;
                
                for (int i = 0; i < getColumnCount(); i++) {
                    Class aColumnClass = getColumnClass(i);
                    
                    if (aColumnClass != null) {
                       if (aColumnClass.equals(new Boolean(true).getClass())) {
                        aColumn = i;
                        break;
                       }
                    }
                }
                
                if (aColumn == -1) { return; }
                
                Object aData = getValueAt(aRow, aColumn);
                
                debug("Object aData = getValueAt(" + aRow + ", " + aColumn + ");");
            }
        };
            
        // The row list is created here, so addData can append from the first call on.
        tDataArrayList = new ArrayList();
    } // initFields()

    public LocalDataInfoTableModel() {
        initFields();
    } // LocalDataInfoTableModel()
} // class LocalDataInfoTableModel
