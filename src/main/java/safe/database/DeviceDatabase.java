/*
 * Static access point to one shared DeviceData instance, created when this class is first
 * initialised, which reads the device file at that moment. Each method forwards to that instance
 * and casts returned entries to DeviceDatabaseEntry. All callers therefore share one list, one
 * listener set and one file.
 */
package safe.database;

import java.util.Collection;

import safe.common.Debug;

public class DeviceDatabase{

//*************************************************************************************************
// public methods
//*************************************************************************************************	

	public static int getEntriesCount()
		{
		return tDeviceData.getEntriesCount();
		}

	public static Collection getEntries()
		{
		// Returns the instance's backing list, not a copy.
		return tDeviceData.getEntries();
		}

	public static DeviceDatabaseEntry getEntryByName(String name)
		{
		// Null when no entry has that name; with duplicate names the first in list order is
		// returned.
		return (DeviceDatabaseEntry) tDeviceData.getEntryByName(name);
		}

	public static DeviceDatabaseEntry getEntryByEntryId(String entryId)
		{
		return (DeviceDatabaseEntry) tDeviceData.getEntryByEntryId(entryId);
		}

	public static void addEntry(DeviceDatabaseEntry databaseEntry)
		{
		tDeviceData.addEntry(databaseEntry);
		}

	public static void changeEntry(DeviceDatabaseEntry databaseEntry)
		{
		tDeviceData.changeEntry(databaseEntry);
		}

	/**
	 * Takes a raw collection whose elements Database.changeEntries casts to DatabaseEntry one by
	 * one.
	 */
	public static void changeEntries(Collection entries)
		{
		tDeviceData.changeEntries(entries);
		}

	public static void removeEntry(DeviceDatabaseEntry databaseEntry)
		{
		tDeviceData.removeEntry(databaseEntry);
		}

//*************************************************************************************************
// database changed methods
//*************************************************************************************************	

	public static void addDatabaseListener(DatabaseListener databaseListener)
		{
		tDeviceData.addDatabaseListener(databaseListener);
		}

	public static boolean removeDatabaseListener(DatabaseListener databaseListener)
		{
		return tDeviceData.removeDatabaseListener(databaseListener);
		}

//*************************************************************************************************
// private methods
//*************************************************************************************************	

	private static final String getStringRepresentation()
		{
		// Debug text that includes every device password in plain text.
		return tDeviceData.toString();
		}

	private static final void debug(Object o)
		{
		Debug.debug(DeviceDatabase.class, o);
		}

//*************************************************************************************************
// private Field
//*************************************************************************************************	

	private final static DeviceData tDeviceData;

//*************************************************************************************************
// static initializer
//*************************************************************************************************	

	static
		{
		// Built during class initialisation, so the first call to any method here reads and
		// decrypts the device file before returning; an exception thrown here leaves the class
		// unusable.
		tDeviceData = new DeviceData();
		}
	}
