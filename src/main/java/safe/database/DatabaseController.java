package safe.database;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import javax.crypto.SecretKey;

import safe.common.Debug;
import safe.common.INIFile;
import safe.security.BlowfishCrypt;
import safe.security.BlowfishDecrypt;
import safe.security.BlowfishEncrypt;

/**
 * Encrypts and decrypts database files with Blowfish. One key, built once when the class loads,
 * serves every file.
 */
public class DatabaseController{	

//*************************************************************************************************
// public methods
//*************************************************************************************************

	public static void saveData(INIFile iniFile, String databaseFileName)
		{
		if(databaseFileName == null)
			return;

		File file = new File(databaseFileName);

		File parentFile = file.getParentFile();
		// Creates the data directory on the first save.
		if((parentFile != null) && (parentFile.exists() == false))
			{ // parent directory does not exists
			parentFile.mkdirs();
			}

		try
			{
			// convert INIFile into InputStream
			InputStream inputStream = iniFile.getInputStream();
			if(inputStream == null)
				return;

			// encrypt data
			BlowfishEncrypt.blowfishEncrypt(new BufferedInputStream(inputStream), databaseFileName, tSecretKey);
			}
		catch(Exception e)
			{
			debug(e);
			}
		}

	/**
	 * Returns null when the file cannot be read, and callers must accept that.
	 */
	public static INIFile loadDatabaseFile(String databaseFileName)
		{
		INIFile iniFile = null;

		// create an input stream to read database from file given through pathname
		// (any crypted stream to read database from)
		try{
			InputStream bufferedInputStream = BlowfishDecrypt.getInputStream(databaseFileName, tSecretKey);		
			
			iniFile = new INIFile(bufferedInputStream);
			}
		catch (IOException e)
			{
			debug(e);
			}

		return iniFile;
		}

//*************************************************************************************************
// private methods
//*************************************************************************************************

	private static final void debug(Object o)
		{
		Debug.debug(DatabaseController.class, o);
		}

//*************************************************************************************************
// private Field
//*************************************************************************************************

	private static SecretKey tSecretKey;

	// serialized Blowfish key (placeholder)
	private final static byte[] tSecretKeyByteArray = new byte[137];

	/**
	 * If the key cannot be built, tSecretKey stays null and the failure is only logged.
	 */
	static 
		{
		tSecretKey = null;
		

		try{
			InputStream inputStream = new ByteArrayInputStream(tSecretKeyByteArray);
			tSecretKey = BlowfishCrypt.getSecretKey(inputStream);
			}
		catch(Exception e)
			{
			debug(e);
			}
		}
	}
