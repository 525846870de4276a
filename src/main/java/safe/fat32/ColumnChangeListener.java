/*
 * Listens for table model changes: on each event it scans the columns of Fat32EventsTableModel for
 * the first one whose class is Boolean and, if one exists, reads that column's cell in the event's
 * first row.
 */
package safe.fat32;

final class ColumnChangeListener implements javax.swing.event.TableModelListener
{
	final private Fat32EventsTableModel model;

	final public void tableChanged(javax.swing.event.TableModelEvent tableModelEvent)
	{
		var row = tableModelEvent.getFirstRow();
		var column = -1;
		for (int i = 0; i < model.getColumnCount(); i++)
		{
			var columnClassObject = model.getColumnClass(i);
			if (columnClassObject != null && columnClassObject.equals((new Boolean(true)).getClass()))
			{
				column = i;
				break;
			}
		}
		if (column == -1) return;
		model.getValueAt(row, column);
	}

	ColumnChangeListener(Fat32EventsTableModel passedModel)
	{
		model = passedModel;
	}
}
