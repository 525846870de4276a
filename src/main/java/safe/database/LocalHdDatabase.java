package safe.database;

import java.util.Collection;

import safe.common.Debug;

public class LocalHdDatabase{
    
    private static final LocalHdData tLocalHdData = new LocalHdData();
    
    //************************************************ get/set methods *******
    
    /** Returns the records count.
     */
    public static int getEntriesCount(){
        return tLocalHdData.getEntriesCount();
    }
    
    /** Returns all entries of the database.
     */
    public static Collection getEntries(){
        return tLocalHdData.getEntries();
    }
    
    public static LocalHdDatabaseEntry getEntryByName(String name){
        return (LocalHdDatabaseEntry)tLocalHdData.getEntryByName(name);
    }
    
    public static LocalHdDatabaseEntry getEntryByEntryId(String entryId){
        return (LocalHdDatabaseEntry)tLocalHdData.getEntryByEntryId(entryId);
    }
    
    /** Adds new entry to the database.
     * 
     * @param entry The record to add  to the database.
     */
    public static void addEntry(LocalHdDatabaseEntry entry){
        tLocalHdData.addEntry(entry);
    }
    
    /** If this database already contains the same entry (with the same entryId),
     * it is updated, if not - add entry to the database.
     * 
     * @param entry The entry to add to or update in the database.
     */
    public static void changeEntry(LocalHdDatabaseEntry entry){
        tLocalHdData.changeEntry(entry);
    }
    
    /** Updates the database with collection of entries.
     * 
     * @param collection The collection of database entries.
     */
    public static void changeEntries(Collection collection){
        tLocalHdData.changeEntries(collection);
    }    
    
    /** Removes the specified entry from the database, if exists
     * @param entry The entry to remove from the database.
     */
    public static void removeEntry(LocalHdDatabaseEntry entry){
        tLocalHdData.removeEntry(entry);
    }
    
    /** Adds database listener to the data base. The listener will be notified
     * by all changes made in the database.
     * 
     * @param databaseListener reference to DatabaseListener object which 
     *        implements interface DatabaseListener.
     */    
    public static void addDatabaseListener(DatabaseListener databaseListener){
        tLocalHdData.addDatabaseListener(databaseListener);
    }
    
    public static boolean removeDatabaseListener(DatabaseListener databaseListener){
        return tLocalHdData.removeDatabaseListener(databaseListener);
    }    
    
//--------------------------------------------------------- DIVERZNI ---------/
   
    private static final String getStringRepresentation(){
        return tLocalHdData.toString();
    }    
    
    private static final void debug(Object o){
        Debug.debug(LocalHdDatabase.class, o);
    }
}
