/*
 * Static helpers for the database classes. One picks the lowest unused entry id for a prefix. The
 * others read INI values as strings, booleans, ints and longs, falling back to fixed defaults
 * instead of throwing.
 */
package safe.database;

import java.util.Collection;
import java.util.Iterator;

import safe.common.INIFile;

public class DatabaseUtility{

//*************************************************************************************************
// public methods
//*************************************************************************************************	

	public static String getNewEntryId(Collection collection, String prefix)
		{
		// A null collection or prefix gives UNDEFINED instead of a numbered id.
		if((collection == null) || (prefix == null))
			return DatabaseEntry.UNDEFINED;

		int entryId = 0;
		String sectionCandidate = "";

		// Tries prefix1, prefix2 and so on, returning the first candidate not in use, so ids freed
		// by removal are reused; each candidate rescans the whole collection.
		while(entryId < Integer.MAX_VALUE)
			{ // counter is limited to MAX_INT
			entryId++;

			// compose the entry id
			sectionCandidate = prefix + entryId;

			boolean idAlreadyUsed = false;

			// find out whether the entry id is already used
			for(Iterator iterator = collection.iterator(); (iterator != null) && (iterator.hasNext()) && (idAlreadyUsed == false);)
				{
				DatabaseEntry entryInList = (DatabaseEntry) iterator.next();
				if(entryInList == null)
					continue;

				if(entryInList.compareEntryId(sectionCandidate))
					{
					idAlreadyUsed = true;
					}
				}

			if(idAlreadyUsed == false)  
				{
				return sectionCandidate;
				}
			}

		// Reached only when every candidate up to prefix plus Integer.MAX_VALUE is taken; the last
		// candidate is returned as it is.
		return sectionCandidate;
		}

	public static String getVaue(INIFile iniFile, String section, String key)
		{
		String value = "";
		try{
			// Any exception, e.g. from a null iniFile, leaves the "" default; otherwise whatever
			// getValue returns is passed on.
			value = iniFile.getValue(section, key);
			}
		catch(Exception e)
			{
			}

		return value;
		}

	/**
	 * Ignores case and surrounding spaces, so " TRUE " gives true, while "yes", "1" or null give
	 * false.
	 */
	public static boolean stringTo_boolean(String string)
		{
		boolean isOn = false;
		if(string != null)
			isOn = string.trim().toLowerCase().equals("true");

		return isOn;
		}

	/**
	 * Null or unparsable text gives -1, e.g. "80" gives 80 but " 80" gives -1 because spaces are
	 * not trimmed; a stored "-1" looks the same as a failure.
	 */
	public static int stringTo_int(String string)
		{
		int result = -1;
		if(string == null)
			return result; // -1

		try{
			result = (new Integer(string)).intValue();
			}
		catch(NumberFormatException e)
			{
			return result; // -1
			}

		return result;
		}

	/**
	 * Failures give 0 here, unlike the -1 that stringTo_int uses.
	 */
	public static long stringTo_long(String string)
		{
		long result = 0;
		if(string == null)
			return result; // 0

		try{
			result = (new Long(string)).longValue();
			}
		catch(NumberFormatException e)
			{
			return result; // 0
			}

		return result;
		}
	
	}
