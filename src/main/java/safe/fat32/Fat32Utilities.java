package safe.fat32;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;

import safe.common.Debug;

public class Fat32Utilities
{
	public final static int      JAVA_BYTES_IN_INT = 4;

	/**
	 * Sums the first lArea bytes, wrapping to a signed byte at each step, and passes when the
	 * total is zero modulo 256. For example, 0x10 + 0xF0 wraps to 0. A null or empty array sums to
	 * 0 and therefore passes.
	 */
	public static boolean checkChecksum(byte[] lByteArray, int lArea)
	{
		boolean lCheckSumOk = false;
		long    lCheckSum   = 0;
 
		// byte-wise sum, truncated to a signed byte after every step
		for(int i = 0; lByteArray != null && i < lByteArray.length && i < lArea; i++)
		{
			lCheckSum = (byte)(lCheckSum + lByteArray[i]);
 		}

		if(lCheckSum == 0)
		{
			lCheckSumOk = true;
		}

		return lCheckSumOk;
	}

	/**
	 * Reads up to four bytes little-endian, byte 0 lowest, so {0x01, 0x02} gives 0x0201 = 513.
	 * Bytes past the fourth are ignored, and null gives 0.
	 */
	public static long byteArrayToLong(byte[] lByteArray)
	{
		long lLongArray = 0;

		for(int i = 0; lByteArray != null && i < lByteArray.length && i < JAVA_BYTES_IN_INT; i++)
 		{
			lLongArray +=(((int)lByteArray[i] & 0xff) << (8*i));
 		}

		return lLongArray;
	}

	/**
	 * Splits the low four bytes of lLong into chars, lowest byte first, one byte per char.
	 */
	public static char[] longToCharArray(long lLong)
	{
		char[] lCharArray = new char[JAVA_BYTES_IN_INT];

		for(int i = 0; i < lCharArray.length; i++)
		{
 		    long lRight = ( 0xff << (8*i));
			long lMask  = ((lLong & lRight) >> (8*i));

		    lCharArray[i] = (char)lMask;
		}
 
		return lCharArray;
	}


	/**
	 *
	 * Method createIndexString.
	 * @param  lIndex        long
	 * @param  lMaxFillNull  int
	 * @return String
	 */
 	public static String createIndexString(long    lIndex, 
										   int     lMaxFillNull)
	{
		// Left-pads with zeros to at least lMaxFillNull characters and never cuts. (7, 3) gives
		// "007" and (1234, 3) gives "1234".
		String lIndexString = ""+lIndex;

		while(lIndexString.length() < lMaxFillNull)
		{
			lIndexString = "0" + lIndexString;
		}

 		return lIndexString;
	}


	/**
	 *
	 * Method getDateFromImageByteArray.
	 * @param  lImageByteArray byte[]
	 * @return Date
	 */
 	public static Date getDateFromImageByteArray(byte[] lImageByteArray)
	{
		Date lDate = null;
	
	 	// Image data is used only when longer than 100 bytes and when bytes 20 to 22 hold 0xFF,
	 	// 0xFE, 0x00. The readers below use the same guard.
	 	if( lImageByteArray != null &&
	 		lImageByteArray.length > 100 &&
	 		lImageByteArray[20] == (byte)0xff &&
	 		lImageByteArray[21] == (byte)0xfe &&
	 		lImageByteArray[22] == 0x00 )
		{

			// Bytes 24 to 27 hold a little-endian count of seconds. Date expects milliseconds,
			// hence the factor 1000. Non-positive values give null.
			Integer lLongDate = new Integer( (lImageByteArray[24] & 0xff) +
											 ((lImageByteArray[25] & 0xff) << 8) +
											 ((lImageByteArray[26] & 0xff) << 16) +
											 ((lImageByteArray[27] & 0xff) << 24));

			if( lLongDate.longValue() > 0)
			{
				long lSeconds = lLongDate.longValue();
				lDate = new Date(lSeconds*1000);
			}
		}
		return lDate;
	}

	/**
	 *
	 * Method getMacAddressFromImageByteArray.
	 * @param  lImageByteArray byte[]
	 * @return String
	 */
 	public static String getMacAddressFromImageByteArray(byte[] lImageByteArray)
	{
		String lMac = null;
	
	 	if( lImageByteArray != null &&
	 		lImageByteArray.length > 100 &&
	 		lImageByteArray[20] == (byte)0xff &&
	 		lImageByteArray[21] == (byte)0xfe &&
	 		lImageByteArray[22] == 0x00 )
		{

			// Only the last three parts come from the image, from bytes 28 to 30.
			String lP1   = "00";
			String lP2   = "d0";
			String lP3   = "f0";
			
			String lP4 = Integer.toHexString(new Integer(lImageByteArray[28] & 0xff));
			String lP5 = Integer.toHexString(new Integer(lImageByteArray[29] & 0xff));
			String lP6 = Integer.toHexString(new Integer(lImageByteArray[30] & 0xff));
			 
			// Single hex digits are padded so the result is always 12 lowercase hex digits without
			// separators.
			if(lP4.length() == 1)
				lP4 = "0"+lP4;
	
			if(lP5.length() == 1)
				lP5 = "0"+lP5;

			if(lP6.length() == 1)
				lP6 = "0"+lP6;

			lMac = lP1+lP2+lP3+lP4+lP5+lP6;
			lMac = lMac.toLowerCase();
		}
		return lMac;
	}

	/**
	 *
	 * Method getIpAddressFromImageByteArray.
	 * @param  lImageByteArray byte[]
	 * @return String
	 */
 	public static String getIpAddressFromImageByteArray(byte[] lImageByteArray)
	{
		String lIp = null;
	
	 	if( lImageByteArray != null &&
			lImageByteArray.length > 30 &&
	 		lImageByteArray.length > 100 &&
	 		lImageByteArray[20] == (byte)0xff &&
	 		lImageByteArray[21] == (byte)0xfe &&
	 		lImageByteArray[22] == 0x00 )
		{

			int lP1   = new Integer(lImageByteArray[35] & 0xff);
			int lP2   = new Integer(lImageByteArray[36] & 0xff);
			int lP3   = new Integer(lImageByteArray[37] & 0xff);
			int lP4   = new Integer(lImageByteArray[38] & 0xff);
		 
			lIp = lP1 + "." +lP2 + "." + lP3 + "." + lP4;
 		}
		return lIp;
	}


	/**
	 *
	 * Method getCameraNumberFromImageByteArray.
	 * @param  lImageByteArray byte[]
	 * @return int
	 */
 	public static int getCameraNumberFromImageByteArray(byte[] lImageByteArray)
	{
		// Falls back to 1 when the guard fails, otherwise uses the unsigned value of byte 34.
		int lCamera = 1;
		
	 	if( lImageByteArray != null &&
	 		lImageByteArray.length > 100 &&
	 		lImageByteArray[20] == (byte)0xff &&
	 		lImageByteArray[21] == (byte)0xfe &&
	 		lImageByteArray[22] == 0x00 )
		{

			lCamera = new Integer(lImageByteArray[34] & 0xff);
		}
		return lCamera;
	}


	/**
	 *
	 * Method skipData.
	 * @param lIs InputStream
	 * @param lSkip long
	 * @throws IOException
	 */
 	public static void skipData(InputStream lIs, long lSkip) throws IOException
	{
		if(lIs == null)
		{
			return;
		}

		long lSkippedBytes = 0;

		// InputStream.skip may skip fewer bytes than requested, so it is repeated until the rest
		// is zero. A negative result stops early.
		while(lSkip > 0)
		{
			lSkippedBytes = lIs.skip(lSkip);

			if(lSkippedBytes<0)
			{
				return;
			}

 			lSkip -=lSkippedBytes;
		}
	}


	/**
	 *
	 * Method closeInputStream.
	 * @param lIn InputStream
	 */
 	public static void closeInputStream(InputStream lIn)
	{
		if(lIn == null)
		{
			return;
		}

		// Close errors are swallowed, so the caller gets no sign of failure.
		try
		{
			lIn.close();
		}
		catch(IOException ex)
		{}

		lIn = null;
	}


	/**
	 *
	 * Method closeOutputStream.
	 * @param lOut OutputStream
	 */
 	public static void closeOutputStream(OutputStream lOut)
	{
		if(lOut == null)
		{
			return;
		}

		try
		{
			lOut.close();
		}
		catch(IOException ex)
		{}

		lOut = null;
	}


	/**
	 *
	 * Method debug.
	 * @param  lObject Object
	 */
 	private static void debug(Object lObject)
	{
		Debug.debug(PartitionInfoStruct.class, lObject);
	}
}
