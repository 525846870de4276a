/*
 * Table model over a two-column Object[][] with localized headers. Reads and writes outside the
 * array, or on a null array, are swallowed instead of thrown. Row 0 and column 0 are read-only.
 */
package safe.administration;

import javax.swing.table.AbstractTableModel;

import safe.common.Language;

public class UserPermissionTableModel extends AbstractTableModel
{
    /**
     * A null data array means zero rows.
     */
    private void initFields()
    {
        columnNames = new String[]{Language.localize("adcp_15"), Language.localize("adcp_16")};
        data = null;
    }

    public UserPermissionTableModel(Object[][] data2)
    {
        initFields();
        // Keeps the caller's array itself, so writes made through setValueAt show up in it.
        data = data2;
    }

    public UserPermissionTableModel()
    {
        initFields();
    }

    public int getColumnCount()
    {
        return columnNames.length;
    }

    public int getRowCount()
    {
        int tRowCount = 0;
        
        if (data != null) tRowCount = data.length;
        
        return tRowCount;
    }

    public String getColumnName(int pColumn)
    {
        return columnNames[pColumn];
    }

    public Object getValueAt(int pRow, int pColumn)
    {
        // Any exception, such as null data or an index out of range, yields null.
        Object tReturn = null;

        try
        {
            tReturn = data[pRow][pColumn];
        }
        catch (Exception pException) {}

        return tReturn;
    }

    /**
     * Takes the class from the value in row 0. It returns null when the table is empty or that
     * cell is null; for example, a Boolean there lets JTable render the column as checkboxes.
     */
    @Override
    public Class getColumnClass(int pColumn)
    {
        Class tReturn = null;

        try
        {
            tReturn = getValueAt(0, pColumn).getClass();
        }
        catch (Exception pException) {}

        return tReturn;
    }

    @Override
    public boolean isCellEditable(int pRow, int pColumn)
    {
        // Only columns from 1 upward, outside row 0, are editable: (2,1) is editable, while (0,1)
        // and (2,0) are not.
        if (pColumn < 1)
            return false;
        else
            return pRow != 0;
    }

    @Override
    public void setValueAt(Object pValue, int pRow, int pColumn)
    {
        // Writes into the array in place and notifies listeners; a failed write fires no event.
        try
        {
            data[pRow][pColumn] = pValue;
            fireTableCellUpdated(pRow, pColumn);
        }
        catch (Exception pException) {}
    }

    private String[] columnNames;
    private Object[][] data;
}
