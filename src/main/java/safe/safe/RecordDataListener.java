package safe.safe;

import java.util.Date;

/**
 * class is top interface of listeners that will be notified if camera records or their fragment receives
 */
public interface RecordDataListener {
	public void setRecordData(RecordData recordData);
	/**
	 * Reports the part of the records between tStart and tEnd.
	 */
	public void setFragment(RecordData recordData, Date tStart, Date tEnd);
}
