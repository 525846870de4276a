/*
 * Receives a TimedRecord through init, then long positions within it.
 */
package safe.gui;

import safe.common.TimedRecord;

public interface TimedRecordsPositionListener 
{
	public void init(TimedRecord pData);
	public void setCurrentPosition(long pPosition);
}
