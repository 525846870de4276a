/*
 * Holds one second of index data: a disk id, the second time and a 12-byte data array.
 */
package safe.trimedia;

public class TrimediaIndexDataRecord
{
	long tHdId;
	
	/** Time in seconds since 1970. */
	long tSecondTime;

	byte[] tData;

	/**
	 * Init instance fields.
	 */
	private final void initFields()
	{
		tHdId = 0;
		tSecondTime = 0;
		tData = new byte[12];
	}

	public TrimediaIndexDataRecord(long tHdId, long tSecondTime)
	{
		this(tHdId, tSecondTime, (byte[]) null);
	}
	
	public TrimediaIndexDataRecord(long tHdId, long tSecondTime, byte[] tData)
	{
		initFields();
		
		this.tHdId = tHdId;
		this.tSecondTime = tSecondTime;
		
		// A null array keeps the fresh 12-byte buffer from initFields.
		if(tData != null)
			this.tData = tData;
	}
}
