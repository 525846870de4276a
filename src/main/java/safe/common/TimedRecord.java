package safe.common;

import java.util.Date;

/**
 * Time data of a recording: start date, end date and number of frames.
 */
public class TimedRecord {		
	
	private Date tStartDate;
	private Date tEndDate;
	private long tFrameCount;
	
	public Date getStartDate() { return tStartDate; } 
	public Date getEndDate() { return tEndDate; }
	public long getFrameCount() { return tFrameCount; }
	
	private final void initFields() {		
		tStartDate = null;
		tEndDate = null;
		tFrameCount = 0;
	}
	
	/**
	 * The given Date objects are stored as they are, so changing them later also changes this
	 * record.
	 */
	public TimedRecord(Date pStartDate, Date pEndDate, long pFrameCount) {
		this.initFields();
		
		tStartDate = pStartDate;
		tEndDate = pEndDate;
		tFrameCount = pFrameCount;
	}
}
