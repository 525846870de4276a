package safe.trimedia;

/**
 * This class hold meta data of a TimedImage.<br>
 */
public class TrimediaIndexData {

	// Object flags
	static final int PROTECTION_FLAG = 0x0001;			/** The image is protected from remove. */
	static final int DAYLIGHT_SAVING_TIME_FLAG = 0x0002;/** The image is in daylight saving time. */
	/**
	 * Layout: bytes 0..7 hold the motion nibbles, bytes 8..9 the recorded bit mask and bytes
	 * 10..11 the flags. The array must have at least 12 bytes.
	 */
	private byte tDataArray[];
	private boolean tInited;
	private boolean tIsProtected;
	private boolean tIsDaylightSavingTime;

	/**
	 * Returns the motion value of the given camera.<br>
	 *
	 * @param pCameras The camera id (range from 0-15).
	 *
	 * @return The 4 bit motion value, 0 for an invalid camera id.
	 */
	public byte getCameraMotionValue(int pCameras) {
		if ((pCameras >= 0) && (pCameras <= 15)) {
			// Two cameras share a byte. The even id uses the high nibble, so camera 5 is the low
			// nibble of byte 2.
			if ((pCameras%2)==0) {
				// CheckNibble:0
				return (byte)((tDataArray[pCameras/2]>>4) & 0x0F);
			} else {
				// CheckNibble:1
				return (byte)(tDataArray[pCameras/2] & 0x0F);
			}
		}
		// An invalid id gives the same 0 as no motion.
		return (byte)0;
	}

	/**
	 * Returns true if the given cameras was recorded.<br>
	 *
	 * @param pCameras The camera id (range from 0-15).
	 *
	 * @return True if it is a recorded, else false.
	 */
	public boolean isRecorded(int pCameras) {
		if ((pCameras >= 0) && (pCameras <= 15)) {
			// Byte 8 is the high half, so camera 0 is bit 0 of byte 9 and camera 15 is bit 7 of
			// byte 8.
			long wRecorded = (tDataArray[8]<<8 & 0x0000FF00) | // & 0x0000 FF00
								(tDataArray[9] & 0x000000FF);  // & 0x0000 00FF

			return (((wRecorded & (1<<pCameras)) == 0) ? false : true);
		}
		return false;
	}

	/**
	 * Returns true if the image is protected.<br>
	 *
	 * @return True if it is protected, else false.
	 */
	public boolean isProtected() {
		// The value is cached in the constructor. Later changes to the caller's array are not
		// seen, because the array is held by reference and not copied.
		return tIsProtected;
	}

	/**
	 * Returns true if the image is in daylight saving time.<br>
	 *
	 * @return True if it is in daylight saving time, else false.
	 */
	public boolean isDaylightSavingTime() {
		return tIsDaylightSavingTime;
	}

	/**
	 * Get the protection value.<br>
	 *
	 * @return True if object is protected.
	 */
	private final boolean checkIsProtected() {
		long wL = getFlags();
		if ((wL&PROTECTION_FLAG) != 0) return true;
		return false;
	}

	/**
	 * Get the daylight saving time value.<br>
	 *
	 * @return True if object is in daylight saving time.
	 */
	private final boolean checkIsDaylightSavingTime() {
		long wL = getFlags();
		if ((wL&DAYLIGHT_SAVING_TIME_FLAG) != 0) return true;
		return false;
	}

	/**
	 * Get the object flags value.<br>
	 *
	 * @return The flags field of this object, 0 if not initialized.
	 */
	private final long getFlags() {
		// Sanity check
		if (!tInited) return 0;
		// Flags are held in bytes 10 and 11
		return (tDataArray[10]<<8 & 0x0000FF00) | tDataArray[11] & 0x000000FF;
	}


	/**
	 * Koversion to String.<br>
	 *
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		String wS = "";
		// Prints big-endian 16-bit words in hex without leading zeros. An odd last byte is not
		// shown.
		for (int wI=0; ((tDataArray!=null)&&(wI<(tDataArray.length/2))); wI++) {
			wS += "  " + Integer.toHexString((tDataArray[2*wI]<<8 &0x0000FF00)|(tDataArray[(2*wI)+1] &0x000000FF));
		}
		return wS;
	}

	/**
	 * Init object fields
	 */
	private final void initFields() {
		// A null input leaves these 12 zero bytes, so every getter returns 0 or false.
		tDataArray = new byte[12];
		tInited = false;
		tIsProtected = false;
        tIsDaylightSavingTime = false;
	}

	/**
	 * Constructor of this class.<br>
	 *
	 * @param pDataArray Data section of class.
	 */
	public TrimediaIndexData(byte[] pDataArray) {
		// Init object varibales
		initFields();

		// tInited must be set before the flag checks run, because getFlags returns 0 while it is
		// false.
		if (pDataArray != null) {
			// Copy array
			tDataArray = pDataArray;
			// Set init variable
			tInited = true;

			// Get flags and init object flag fields
			tIsProtected = checkIsProtected();
            tIsDaylightSavingTime = checkIsDaylightSavingTime();
		}
	}
}
