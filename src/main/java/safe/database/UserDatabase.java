package safe.database;

import java.util.Collection;

import safe.common.Debug;

/**
 * 
 * User database
 * 
 */
public class UserDatabase {
	/**
	 * User database data
	 */
	private static final UserData tUserData = new UserData();

	/**
	 * 
	 * Returns the number of entries in the user database
	 * 
	 * @return number of entries in the user database
	 * 
	 */
	public static int getEntriesCount(){
		// Every method delegates to the one static UserData instance, so the whole program shares
		// a single user table.
		return tUserData.getEntriesCount();
	}
	
	/**
	 * 
	 * Returns the collection of entries in the user database
	 * 
	 * @return collection containing database entries
	 */
	public static Collection getEntries(){
		return tUserData.getEntries();
	}
	
	/**
	 * 
	 * Returns the entry with the specified name
	 * 
	 * @param aName entry name
	 * @return database entry with the specified name
	 */
	public static UserDatabaseEntry getEntryByName(String aName){
		// A null result passes through the cast unchanged; a stored entry of any other type throws
		// ClassCastException here.
		return (UserDatabaseEntry)tUserData.getEntryByName(aName);
	}
	
	/**
	 * 
	 * Adds the specified entry into the database
	 * 
	 * @param aEntry entry to be added
	 */
	public static void addEntry(UserDatabaseEntry aEntry){
		tUserData.addEntry(aEntry);
	}

	/**
	 * 
	 * Replaces the specified entry in the database
	 * 
	 * @param aEntry entry to be changed
	 */
	public static void changeEntry(UserDatabaseEntry aEntry){
		tUserData.changeEntry(aEntry);
	}

	/**
	 * 
	 * Replaces the specified collection of entries in the database
	 * 
	 * @param aEntriesCollection collection of entries to be changed
	 */
	public static void changeEntries(Collection aEntriesCollection){
		tUserData.changeEntries(aEntriesCollection);
	}

	/**
	 * 
	 * Removes the specified entry from the database
	 * 
	 * @param aEntry entry to be removed
	 */
	public static void removeEntry(UserDatabaseEntry aEntry){
		tUserData.removeEntry(aEntry);
	}
	
	/**
	 * 
	 * Adds the database listener to receive database change events
	 *  
	 * @param aListener database listener
	 */
	public static void addDatabaseListener(DatabaseListener aListener){
		tUserData.addDatabaseListener(aListener);
	}

	/**
	 * 
	 * Removes the database listener from the listeners collection
	 *  
	 * @param aListener database listener
	 */
	public static boolean removeDatabaseListener(DatabaseListener aListener){
		// Returns whatever UserData reports about whether the listener was registered.
		return tUserData.removeDatabaseListener(aListener);
	}
	
	/**
	 * 
	 * Returns the string representation of the database data
	 * 
	 * @return string representation of the database data
	 */
	final private static String getStringRepresentation(){
		// The text comes entirely from UserData.toString().
		return tUserData.toString();
	}
	
	final private static void debug(Object anObject){
		// Debug output is tagged with this class.
		Debug.debug(UserDatabase.class, anObject);
	}
	
}
