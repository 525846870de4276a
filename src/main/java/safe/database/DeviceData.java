/*
 * Database subclass for devices that stores each DeviceDatabaseEntry as one INI section named by
 * its id, such as Device1, in the DeviceDatabase file under the data directory. dataToIniFile
 * writes the name, address, credentials, ports and passive-FTP flag as single keys. It splits the
 * comment and the user list into numbered keys Comment1, Comment2… and User1, User2…. initDatabase
 * reverses this and skips sections without the Device prefix, as well as any section whose parsing
 * throws. toString renders the same data as key=value text for debugging.
 */
package safe.database;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import safe.common.Debug;
import safe.common.INIFile;
import safe.common.Utilities;

public class DeviceData extends Database{

//*************************************************************************************************
// protected methods
//*************************************************************************************************	

	protected String getDatabaseFileName()
		{
		return DATABASE_FILE_NAME;
		}

	protected INIFile dataToIniFile()
		{
		INIFile iniFile = new INIFile();

		// Called from save while the Database lock is held, so the list stays stable while the
		// snapshot is built.
		for(Iterator iterator = tDataArrayList.iterator(); (iterator != null) && (iterator.hasNext()) ;)
			{
			DeviceDatabaseEntry deviceDatabaseEntry = (DeviceDatabaseEntry) iterator.next();
			if(deviceDatabaseEntry == null)
				continue;

			// The entry id is the section name; initDatabase later restores the id from that name.
			String section = deviceDatabaseEntry.getEntryId();
			
			iniFile.addSection(section);

			// KEY_NAME
			iniFile.addValue(section, KEY_NAME, deviceDatabaseEntry.getName());
			// KEY_IP_ADDRESS
			iniFile.addValue(section, KEY_IP_ADDRESS, deviceDatabaseEntry.getIpAddress());
			// KEY_USERNAME
			iniFile.addValue(section, KEY_USERNAME, deviceDatabaseEntry.getUsername());
			// KEY_PASSWORD
			iniFile.addValue(section, KEY_PASSWORD, deviceDatabaseEntry.getPassword());
			// KEY_FTP_PORT
			iniFile.addValue(section, KEY_FTP_PORT, deviceDatabaseEntry.getFtpPort() + "");
			// KEY_HTTP_PORT
			iniFile.addValue(section, KEY_HTTP_PORT, deviceDatabaseEntry.getHttpPort() + "");
			// KEY_IS_PASSIVE_FTP
			iniFile.addValue(section, KEY_IS_PASSIVE_FTP, deviceDatabaseEntry.isPassiveFtpMode() + "");

			// Numbering starts at 1 because initDatabase reads from Comment1 and stops at the
			// first missing key, e.g. a two-line comment becomes Comment1 and Comment2.
			int counter = 1;

			List comment = Utilities.stringToStringList(deviceDatabaseEntry.getComment(), System.getProperty("line.separator"));
			if(comment != null)
				{
				for(Iterator commentIterator = comment.iterator(); (commentIterator != null) && (commentIterator.hasNext());)
					{
					String commentLine = (String) commentIterator.next();
					if(commentLine == null)
						break;

					// KEY_COMMENT_PREFIX
					iniFile.addValue(section, KEY_COMMENT_PREFIX + counter, commentLine);
					counter++;
					}
				}

			// Restarting the counter numbers users User1, User2… regardless of how many comment
			// lines were written.
			counter = 1;

			Collection userCollection = deviceDatabaseEntry.getUserCollection();

			if(userCollection != null)
				{
				for(Iterator userIterator = userCollection.iterator(); (userIterator != null) && (userIterator.hasNext());)
					{ // KEY_USER_PREFIX
					String username = (String) userIterator.next();
					// A null or empty name stops the loop, so users after it are not written; this
					// keeps the numbering without gaps, as the loader stops at the first empty
					// User key.
					if((username == null) || (username.length() == 0))
						break;

					iniFile.addValue(section, KEY_USER_PREFIX + counter, username);
					counter++;
					}
				}
			}

		return iniFile;
		}

	/**
	 * Null means the file was absent or unreadable, and the device list starts empty.
	 */
	protected void initDatabase(INIFile iniFile)
		{
		if(iniFile == null)
			return;

		Enumeration enumeration = iniFile.getSectionNames();
		for(int i = 0; (enumeration != null) && (enumeration.hasMoreElements()); i++)
			{
			// Each section has its own try, so a section that throws is logged and skipped while
			// the others still load.
			try{
				String sectionName = (String) enumeration.nextElement();
				// Sections without the Device prefix are not loaded and will not be written back
				// on the next save.
				if(!sectionName.startsWith(DEVICE_SECTION_PREFIX))
					continue;

				// device database entry
				DeviceDatabaseEntry deviceDatabaseEntry = new DeviceDatabaseEntry();

				String entryId = sectionName;
				String name = DatabaseUtility.getVaue(iniFile, sectionName, KEY_NAME);
		
				// The stored id is kept instead of a fresh one, so ids stay stable across
				// restarts.
				deviceDatabaseEntry.setEntryId(entryId);
				deviceDatabaseEntry.setName(name);
		
				String ipAddress = DatabaseUtility.getVaue(iniFile, sectionName, KEY_IP_ADDRESS);
				String username = DatabaseUtility.getVaue(iniFile, sectionName, KEY_USERNAME);
				String password = DatabaseUtility.getVaue(iniFile, sectionName, KEY_PASSWORD);
				// A missing or non-numeric port reads as -1 through stringTo_int.
				int ftpPort = DatabaseUtility.stringTo_int(DatabaseUtility.getVaue(iniFile, sectionName, KEY_FTP_PORT));
				int httpPort = DatabaseUtility.stringTo_int(DatabaseUtility.getVaue(iniFile, sectionName, KEY_HTTP_PORT));
				// A missing or unparsable flag reads as false.
				boolean isPasvActiveFtp = false;
				try{
					isPasvActiveFtp = DatabaseUtility.stringTo_boolean(DatabaseUtility.getVaue(iniFile, sectionName, KEY_IS_PASSIVE_FTP));
					}
				catch(Exception e)
					{
					isPasvActiveFtp = false;
					}

				deviceDatabaseEntry.setIpAddress(ipAddress);
				deviceDatabaseEntry.setUsername(username);
				deviceDatabaseEntry.setPassword(password);
				deviceDatabaseEntry.setFtpPort(ftpPort);
				deviceDatabaseEntry.setHttpPort(httpPort);
				deviceDatabaseEntry.setUsePassiveFtpMode(isPasvActiveFtp);

				String comment = "";
				String lineSeperator = System.getProperty("line.separator");

				// Reads Comment1, Comment2… up to Comment999 and stops at the first null value,
				// joining the lines with the platform separator, e.g. Comment1=a and Comment2=b
				// give "a", separator, "b".
				for(int commentIndex = 1; (commentIndex < 1000); commentIndex++)
					{
					// DeviceData.KEY_COMMENT_PREFIX
					String commentLine = null;

					try{
						commentLine = iniFile.getValue(sectionName, KEY_COMMENT_PREFIX + commentIndex);
						}
					catch(Exception e)
						{
						// An exception from getValue ends the comment; lines read before it are
						// kept.
						debug(e);
						break;
						}

					if(commentLine == null)
						break;

					if(commentIndex != 1)
						{
						comment = comment + lineSeperator;
						}

					comment = comment + commentLine;
					}			

				deviceDatabaseEntry.setComment(comment);

				ArrayList collection = new ArrayList();

				// Reads User1 to User999; getVaue turns errors into "", so a missing key, an empty
				// value or a failing key all end the list.
				for(int userIndex = 1; (userIndex < 1000); userIndex++)
					{
					// DeviceData.KEY_USER_PREFIX
					String user = DatabaseUtility.getVaue(iniFile, sectionName, KEY_USER_PREFIX + userIndex);
					if((user == null) || (user.length() == 0))
						break;

					collection.add(user);
					}			

				deviceDatabaseEntry.setUserCollection(collection);

				// Added straight to the list rather than through addEntry, so loading neither
				// assigns new ids, saves nor notifies listeners.
				tDataArrayList.add(deviceDatabaseEntry);
				}
			catch(Exception e)
				{
				debug(e);
				}
			}
		}
	
	/**
	 * Same prefix for getNewEntryId and the loader's section filter, so new ids and loaded
	 * sections follow one naming scheme.
	 */
	public String getSectionPrefix()
		{
		return DEVICE_SECTION_PREFIX;
		}

	/**
	 * Reads the list without taking the Database lock; passwords appear in plain text in the
	 * result.
	 */
	public String toString()
		{
		String str = "\n";

		Iterator iterator = tDataArrayList.iterator();
		try{
			for(int i = 0; (iterator != null) && (iterator.hasNext()); i++)
				{
				DeviceDatabaseEntry deviceDatabaseEntry = (DeviceDatabaseEntry) iterator.next();
				if(deviceDatabaseEntry == null)
					continue;

				str = str + '[' + deviceDatabaseEntry.getEntryId() + "]\n";
				str = str + "Name=" + deviceDatabaseEntry.getName() + '\n';
				str = str + "IpAddress=" + deviceDatabaseEntry.getIpAddress() + '\n';
				str = str + "Username=" + deviceDatabaseEntry.getUsername() + '\n';
				str = str + "Password=" + deviceDatabaseEntry.getPassword() + '\n';
				str = str + "FtpPort=" + deviceDatabaseEntry.getFtpPort() + '\n';
				str = str + "IsPasvFtp=" + deviceDatabaseEntry.isPassiveFtpMode() + '\n';
				str = str + "HttpPort=" + deviceDatabaseEntry.getHttpPort() + '\n';

				str = str  + "Comment=" + deviceDatabaseEntry.getComment();

				Collection collection = deviceDatabaseEntry.getUserCollection();

				// An entry with no user collection ends its block right after the comment text.
				if(collection == null)
					continue;

				int counter = 1;

				for(Iterator collectionIterator = collection.iterator(); (collectionIterator != null) && (collectionIterator.hasNext()); counter++)
					{
					String user = (String) collectionIterator.next();
					if((user == null) || (user.length() == 0))
						break;

					 str = str  + "User" + counter + "=" + user + '\n';
					}			
				}
			}
		catch(Exception e)
			{
			// Any exception while building is logged and the text built so far is returned.
			debug("too lange string");
			}

		return str;
		}

//*************************************************************************************************
// private methods
//*************************************************************************************************	

	private static final void debug(Object o)
		{
		Debug.debug(DeviceData.class, o);
		}

//*************************************************************************************************
// public static Field 
//*************************************************************************************************	

	public final static String DATABASE_FILE_NAME = DATABASE_ROOT_DIRECTORY + File.separator + "DeviceDatabase";

//*************************************************************************************************
// private static Field
//*************************************************************************************************	

	private static final String DEVICE_SECTION_PREFIX = "Device";

	/**
	 * Renaming any key makes values already stored in existing files under the old name
	 * unreadable.
	 */
	private static final String KEY_NAME = "Name";
	private static final String KEY_IP_ADDRESS = "IpAddress";
	private static final String KEY_FTP_PORT = "FtpPort";
	private static final String KEY_HTTP_PORT = "HttpPort";
	private static final String KEY_IS_PASSIVE_FTP = "IsPasvFtp";
	private static final String KEY_USERNAME = "Username";
	private static final String KEY_PASSWORD = "Password";
	private static final String KEY_COMMENT_PREFIX = "Comment";
	private static final String KEY_USER_PREFIX = "User";

	}
