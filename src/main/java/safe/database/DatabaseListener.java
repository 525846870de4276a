/*
 * Notified by Database after a stored change, on the thread that made it.
 */
package safe.database;

public interface DatabaseListener{

	public abstract void databaseChanged();
	}
