/*
 * Keeps an in-memory list of DatabaseEntry objects that a subclass loads from an INIFile and turns
 * back into one, and stores every successful change in the background. The constructor reads the
 * file through DatabaseController and passes the result to initDatabase. That result is null if
 * the file is absent. Public mutators take this object's lock, edit tDataArrayList, then call save
 * and informDatabaseChanged. save takes a full INIFile snapshot and starts one writer thread,
 * which keeps writing the newest snapshot until none is pending, so quick successive changes may
 * share one write.
 */
package safe.database;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import safe.common.INIFile;

public abstract class Database{

	/**
	 * Relative folder, resolved against the working directory, under which subclasses build their
	 * database file paths.
	 */
	public static final String DATABASE_ROOT_DIRECTORY = "data";

//*************************************************************************************************
// public methods
//*************************************************************************************************	

	public synchronized int getEntriesCount()
		{
		return tDataArrayList.size();	
		}

	/**
	 * The returned collection is the backing list itself, so later adds, changes and removals show
	 * up in it.
	 */
	public synchronized Collection getEntries()
		{
		return tDataArrayList;	
		}

	/**
	 * Linear scan that returns the first entry whose id equals entryId; null elements are skipped,
	 * and a null or unmatched id gives null.
	 */
	public synchronized DatabaseEntry getEntryByEntryId(String entryId)
		{
		for(Iterator iterator = tDataArrayList.iterator(); (iterator != null) && (iterator.hasNext());)
			{
			DatabaseEntry databaseEntry = (DatabaseEntry) iterator.next();
			if(databaseEntry == null)
				continue;

			if(databaseEntry.compareEntryId(entryId) == true)
				return databaseEntry;
			}
		return null;
		}

	/**
	 * Names are not checked for uniqueness when adding, so if several entries share a name the
	 * first one in list order is returned.
	 */
	public synchronized DatabaseEntry getEntryByName(String name)
		{
		for(Iterator iterator = tDataArrayList.iterator(); (iterator != null) && (iterator.hasNext());)
			{
			DatabaseEntry databaseEntry = (DatabaseEntry) iterator.next();
			if(databaseEntry == null)
				continue;

			if(databaseEntry.compareName(name) == true)
				return databaseEntry;
			}
		return null;
		}

	public synchronized void addEntry(DatabaseEntry databaseEntry)
		{
		// A null entry is ignored without saving or notifying; a non-null one always receives a
		// fresh id, replacing any id it carried.
		if(addEntryWithoutSave(databaseEntry)) // entry added
			{ // save the new entry and inform listeners 
			save();
			informDatabaseChanged();
			}
		}

	/**
	 * Replaces the stored entry that has the same id with the given object; nothing is saved or
	 * announced when no stored entry has that id.
	 */
	public synchronized void changeEntry(DatabaseEntry databaseEntry)
		{
		if(changeEntryWithoutSave(databaseEntry)) // entry changed 
			{ // save the entry and inform listeners 
			save();
			informDatabaseChanged();
			}
		}

	public synchronized void changeEntries(Collection entries)
		{
		if(entries == null)
			return;

		boolean entriesChanged = false;

		for(Iterator iterator = entries.iterator(); iterator.hasNext();)
			{
			DatabaseEntry databaseEntry = (DatabaseEntry) iterator.next();

			// changeEntryWithoutSave runs for every element before the flag is tested, so later
			// entries are still applied after an earlier one has changed.
			boolean entryChanged = changeEntryWithoutSave(databaseEntry);
			
			if(entriesChanged != true) // stays true once any entry has changed
				entriesChanged = entryChanged;
			}

		// One save and one notification cover the whole batch, e.g. three changed entries produce
		// a single snapshot instead of three.
		if(entriesChanged == true)
			{ // save entries and inform listeners that entries were changed
			save();
			informDatabaseChanged();
			}
		}

	/**
	 * Matches by id rather than object identity, so passing a clone of a stored entry removes the
	 * stored original; only the first match is removed.
	 */
	public synchronized void removeEntry(DatabaseEntry databaseEntry)
		{
		if(databaseEntry == null)
			return;

		String entryId = databaseEntry.getEntryId();

		for(Iterator iterator = tDataArrayList.iterator(); (iterator != null) && (iterator.hasNext());)
			{
			DatabaseEntry entry = (DatabaseEntry) iterator.next();
			if(entry == null)
				continue;

			if(entry.compareEntryId(entryId) == true)
				{
				// Returning straight after remove means the iterator is never advanced over the
				// modified list, which would throw ConcurrentModificationException.
				tDataArrayList.remove(entry);
				save();
				informDatabaseChanged();
				return;
				}
			}
		}

//*************************************************************************************************
// protected methods
//*************************************************************************************************	

	protected abstract String getDatabaseFileName();

//*************************************************************************************************
// database changed methods
//*************************************************************************************************	


	public void addDatabaseListener(DatabaseListener databaseListener)
		{
		// CopyOnWriteArraySet ignores a listener that is already registered, so registering twice
		// still yields one call per change.
		tListeners.add(databaseListener);
		}

	public boolean removeDatabaseListener(DatabaseListener databaseListener)
		{
		return tListeners.remove(databaseListener);
		}

	/**
	 * Iterates a snapshot of the copy-on-write set, so a listener may add or remove listeners
	 * inside databaseChanged; when called from the mutators, listeners run while this object's
	 * lock is held.
	 */
	public void informDatabaseChanged()
		{ // inform all listeners that database has changed
		for(DatabaseListener databaseListener : (Set<DatabaseListener>) tListeners)
			{
			if(databaseListener != null)
				{
				databaseListener.databaseChanged();
				}
			}
		}

//*************************************************************************************************
// public abstract methods 
//*************************************************************************************************	

	public abstract String getSectionPrefix();

//*************************************************************************************************
// protected methods
//*************************************************************************************************	

	protected synchronized boolean addEntryWithoutSave(DatabaseEntry databaseEntry)
		{
		if(databaseEntry == null)
			return false;

		// Example: with prefix "Device" and ids Device1 and Device3 in use, DatabaseUtility tries
		// Device1 (taken) then Device2 (free) and assigns Device2.
		databaseEntry.setEntryId(DatabaseUtility.getNewEntryId(tDataArrayList, getSectionPrefix()));

		tDataArrayList.add(databaseEntry);
		
		return true;
		}

	protected synchronized boolean changeEntryWithoutSave(DatabaseEntry databaseEntry)
		{
		if(databaseEntry == null)
			return false;

		// An entry that was never stored still has the UNDEFINED id, so a change request for it
		// becomes an add with a new id.
		if(databaseEntry.compareEntryId(DatabaseEntry.UNDEFINED) == true)
			return addEntryWithoutSave(databaseEntry);

		String entryId = databaseEntry.getEntryId();

		for(Iterator iterator = tDataArrayList.iterator(); (iterator != null) && (iterator.hasNext());)
			{
			DatabaseEntry entry = (DatabaseEntry) iterator.next();
			if(entry == null)
				continue;

			if(entry.compareEntryId(entryId) == true)
				{ // entry found
				// Removing the old object and appending the new one moves the changed entry to the
				// end of the list, which alters iteration order and the order written to the file.
				tDataArrayList.remove(entry);
				tDataArrayList.add(databaseEntry);
				return true;
				}
			}

		return false;		
		}

	/**
	 * Receives null when the file is missing or could not be read; implementations fill
	 * tDataArrayList from the file's contents.
	 */
	protected abstract void initDatabase(INIFile iniFile);

	/**
	 * Must describe the whole of tDataArrayList; save calls it from the synchronized mutators, so
	 * the list cannot change while the snapshot is built.
	 */
	protected abstract INIFile dataToIniFile(); 

//*************************************************************************************************
// private methods
//*************************************************************************************************	

	private final synchronized void loadDatabase()
		{
		File file = new File(getDatabaseFileName());

		INIFile iniFile = null;

		// loadDatabaseFile is only asked to decrypt a file that exists; initDatabase runs either
		// way.
		if(file.exists() == true)
			{ // database exists
			iniFile = DatabaseController.loadDatabaseFile(getDatabaseFileName());
			}

		// load data from ini file
		initDatabase(iniFile);
		}

	/**
	 * Only the synchronized mutators call this, so tLastDataToSave and tSavingThread are set under
	 * the same lock the writer thread takes.
	 */
	private final void save()
		{
		// A newer snapshot replaces one not yet written, so only the latest state reaches disk.
		tLastDataToSave = dataToIniFile();

		// A writer that is still running will pick up the new snapshot on its next pass, so no
		// second thread is started.
		if(tSavingThread == null)
			{
			tSavingThread = new Thread()
				{
				public final void run()
					{
					while(true)
						{
						INIFile iniFile;
						// Taking the snapshot and clearing tSavingThread in one locked step means
						// save either sees the running writer and leaves its snapshot for it, or
						// sees null and starts a new one. The disk write itself happens outside
						// the lock, so mutators are not held up by file I/O.
						synchronized(Database.this)
							{
							iniFile = tLastDataToSave;
							tLastDataToSave = null;
							if(iniFile == null)
								{
								tSavingThread = null;
								return;
								}
							}
						// save data to database								
						DatabaseController.saveData(iniFile, getDatabaseFileName());
						}
					}
				};
		
			tSavingThread.setPriority(Thread.NORM_PRIORITY);
			tSavingThread.start();
			}
		}	

//*************************************************************************************************
// Constructor
//*************************************************************************************************	

	{  	//Instance initializer  
	// Runs before the constructor body, so the list and listener set exist by the time
	// loadDatabase calls the subclass's initDatabase.
	initFields();
	}    

	private final void initFields()
		{
		tListeners = new CopyOnWriteArraySet();

		tDataArrayList = new ArrayList();

		tLastDataToSave = null;
		tSavingThread = null;
		}

	/**
	 * Reads and decodes the database file synchronously; loading triggers no save and no
	 * notification.
	 */
	public Database()
		{
		loadDatabase();
		}

//*************************************************************************************************
// private Field
//*************************************************************************************************	

	private Set tListeners;

	/**
	 * Subclasses fill it in initDatabase and read it in dataToIniFile; other access goes through
	 * the synchronized methods.
	 */
	protected ArrayList tDataArrayList;

	/**
	 * Latest snapshot waiting for the writer, or null once the writer has taken it.
	 */
	private INIFile tLastDataToSave;

	/**
	 * Non-null from the moment save starts a writer until that writer finds no pending snapshot
	 * and exits.
	 */
	private Thread tSavingThread;
	}
