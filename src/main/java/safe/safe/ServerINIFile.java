/*
 * Parses an INI stream into one hashtable per section, dropping event-indexed keys outside an
 * accepted index range and reporting parse progress. readSection starts with super.tLine holding a
 * "[name]" header and reads up to the next header. It passes each key to sectionLineReaded, which
 * filters and reports only when the help object is a PartitionDataReceiver. The fields tEventCount
 * and tAcceptedEventIndexRange carry state from one line to the next, and parseIndex pulls the
 * numeric index out of each key.
 */
package safe.safe;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import safe.common.Debug;
import safe.common.INIFile;

public class ServerINIFile extends INIFile
{
	private static final String	EVENTCOUNT		= "eventcount";
	private static final String	EVT				= "evt";
	private static final String	RINGCOUNT		= "ringcount";
	private static final int	tStartParseIndex	= EVT.length();

	private int					tEventCount;
	private int[]				tAcceptedEventIndexRange;


	protected void readSection(final BufferedReader pBufferedReader) throws IOException
	{
		try
		{
			final Hashtable<String, String> tHashtable = new Hashtable<String, String>();
			// The section name is the text between the first character and the last ']', so
			// "[events]" gives "events".
			String tString = super.tLine.substring(1, super.tLine.lastIndexOf(']'));
			String tKey, tValue;

			// The loop stops at end of stream or at the next "[" line, which stays in super.tLine
			// as the header for the next readSection call.
			super.tLine = pBufferedReader.readLine();
			while (null != super.tLine && !super.tLine.startsWith("["))
			{
				if ((null != super.tLine) && (0 != super.tLine.length()) && !super.tLine.startsWith(";"))
				{
					try
					{
						// A line without "=" makes substring throw; the catch below logs it and
						// skips only that line.
						tKey = super.tLine.substring(0, super.tLine.indexOf("="));
						tValue = super.tLine.substring(super.tLine.indexOf("=") + 1);

						// An eventcount line also stores range entries; with eventcount=10 and no
						// accepted range they are start 0 and end 9.
						if (EVENTCOUNT.equals(tKey))
						{
							try
							{
								// event count of this section, used for the range only when no accepted range is set
								int tEventCount = new Integer(tValue);


								tAcceptedEventIndexRange = getIntArray();

								if (null != tAcceptedEventIndexRange)
								{
									tHashtable.put("startEvtRangeIndex", "" + tAcceptedEventIndexRange[0]);
									tHashtable.put("endEvtRangeIndex", "" + tAcceptedEventIndexRange[1]);

								} else
								{
									tHashtable.put("startEvtRangeIndex", "0");
									tHashtable.put("endEvtRangeIndex", "" + (tEventCount - 1));

								}

							} catch (java.lang.NumberFormatException e)
							{
							}
						}

						if (sectionLineReaded(tKey, tValue))
						{
							// For a duplicate key the first value wins, and this also keeps the
							// range entries put above.
							if (!tHashtable.containsKey(tKey))
							{
								tHashtable.put(tKey, tValue);
							}
						}

					} catch (Exception e)
					{
						debug(e);
					}
				}

				super.tLine = pBufferedReader.readLine();

			}

			// A repeated section name replaces the earlier section's table.
			super.tSections.put(tString, tHashtable);

		} catch (java.lang.OutOfMemoryError e)
		{
		} finally
		{
			// Runs in finally, so sectionReady is signalled even when reading throws.
			super.sectionReady();
		}
		return;
	}


	// returns false when pKey not matched by wanted event range index
	public boolean sectionLineReaded(final String pKey, final String pValue)
	{
		if (null == pKey)
		{
			return false;
		}
		final Object tHelpObject = getHelpObject();

		// Without a PartitionDataReceiver every non-null key is kept and no progress is reported.
		if ((null == tHelpObject) || !(tHelpObject instanceof PartitionDataReceiver))
		{
			return true;

		}

		boolean tReturnBoolean = true;
		final PartitionDataReceiver tPartitionDataReceiver = (PartitionDataReceiver) tHelpObject;


		if (pKey.equals(EVENTCOUNT))
		{
			try
			{
				tEventCount = new Integer(pValue);

			} catch (java.lang.NumberFormatException e)
			{
			}
		}


		// Keys without digits give -1 and are always kept.
		final int tLocalIndex = parseIndex(pKey);

		if (tLocalIndex != -1)
		{
			// For key "evt4ringcount" with eventcount 10, progress is (4+1)*100/10 = 50; a zero
			// count skips this to avoid dividing by zero.
			if (pKey.startsWith(EVT) && (pKey.indexOf(RINGCOUNT) > 0) && (0 != tEventCount))
			{
				tPartitionDataReceiver.setProgressState(((tLocalIndex + 1) * 100) / tEventCount);
				Thread.yield();
			}

			if (null != tAcceptedEventIndexRange)
			{

				// Both range bounds are inclusive.
				if ((tLocalIndex < tAcceptedEventIndexRange[0]) || (tLocalIndex > tAcceptedEventIndexRange[1]))
				{
					tReturnBoolean = false;	// do not read this data into INIFile keys
				}
			}
		}

		return tReturnBoolean;
	}


	/**
	 * Returns the first run of digits in the key as an int, e.g. "evt12ringcount" gives 12. It
	 * returns -1 when there are no digits or the number overflows an int.
	 */
	private final int parseIndex(final String pString)
	{
		int tIndex = -1;

		if (null == pString)
		{
			return tIndex;
		}

		boolean tDigitsStarted = false;
		byte[] tByteArray = new byte[255];
		int tDigitIndex = 0;

		for (int i = 0; i < pString.length(); i++)
		{
			final char tChar = pString.charAt(i);


			if ((tChar >= '0') && (tChar <= '9'))
			{
				tByteArray[tDigitIndex++] = (byte) tChar;

				// Caps the write position so that digits beyond 255 overwrite the last slot
				// instead of overrunning the buffer.
				if (tDigitIndex >= tByteArray.length)
				{
					tDigitIndex = tByteArray.length - 1;
				}

				tDigitsStarted = true;

			} else
			{
				if (tDigitsStarted)
				{
					break;  // digits ended
				}
			}
		}


		if (tDigitIndex > 0)
		{
			String tIndexString = new String(tByteArray, 0, tDigitIndex);

			if (tIndexString.length() > 0)
			{
				try
				{
					tIndex = new Integer(tIndexString);

				} catch (java.lang.NumberFormatException e)
				{
				}
			}

		}

		return tIndex;
	}


	private final static Class cachedClass;
	static
	{
		cachedClass = classOf("[Lsafe.safe.ServerINIFile;", false);
	}


	private static final void debug(Object pDebugObject)
	{
		Debug.debug(cachedClass, pDebugObject);
	}
	/**
	 * Runs after the superclass constructor returns, so it overwrites anything stored in these
	 * fields during that constructor.
	 */
	private final void initFields()
	{
		tEventCount = 0;

		tAcceptedEventIndexRange = null;
	}


	public ServerINIFile(InputStream pInputStream, Object pHelpObject, int[] pAcceptedEventIndexRange) throws java.io.IOException, NullPointerException
	{
		super(pInputStream, pHelpObject, pAcceptedEventIndexRange);
		initFields();

	}

	/**
	 * For an array name such as "[L...;", the flag false returns the element class, here this
	 * class itself. A missing class is rethrown as NoClassDefFoundError.
	 */
	static Class classOf(String pClassName, boolean pClassFlag)
	{
		try
		{
			Class tClass = Class.forName(pClassName);

			return pClassFlag ? (tClass) : (tClass.getComponentType());

		} catch (ClassNotFoundException e)
		{
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	}
}
