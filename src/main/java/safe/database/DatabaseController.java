/*
 * Writes an INIFile to disk encrypted with Blowfish and reads one back, using a single key built
 * once, in the static initializer, from serialized bytes held in the class. saveData creates any
 * missing parent folders and encrypts the INIFile's stream into the file. loadDatabaseFile opens a
 * decrypting stream and parses it into an INIFile. Failures are logged through Debug rather than
 * rethrown, so callers see only a skipped write or a null result.
 */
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

public class DatabaseController{	

//*************************************************************************************************
// public methods
//*************************************************************************************************

	public static void saveData(INIFile iniFile, String databaseFileName)
		{
		// A null file name writes nothing; otherwise missing parent folders, such as the data
		// directory, are created on the first save.
		if(databaseFileName == null)
			return;

		File file = new File(databaseFileName);

		File parentFile = file.getParentFile();
		if((parentFile != null) && (parentFile.exists() == false))
			{ // parent directory does not exists
			parentFile.mkdirs();
			}

		try
			{
			// convert INIFile into InputStream
			InputStream inputStream = iniFile.getInputStream();
			// An INIFile that yields no stream leaves any existing file untouched.
			if(inputStream == null)
				return;

			// encrypt data
			BlowfishEncrypt.blowfishEncrypt(new BufferedInputStream(inputStream), databaseFileName, tSecretKey);
			}
		catch(Exception e)
			{
			// Any exception, including one from a null iniFile, is only logged; the caller cannot
			// tell that the save failed.
			debug(e);
			}
		}

	/**
	 * Returns null when opening the decrypting stream or parsing the INIFile throws an
	 * IOException; other exceptions reach the caller.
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

	// serialized Blowfish key of the database files
	private final static byte[] tSecretKeyByteArray = {
		-84, -19, 0, 5, 115, 114, 0, 31, 106, 97, 118, 97, 120, 46, 99, 114,
		121, 112, 116, 111, 46, 115, 112, 101, 99, 46, 83, 101, 99, 114, 101, 116,
		75, 101, 121, 83, 112, 101, 99, 91, 71, 11, 102, -30, 48, 97, 77, 2,
		0, 2, 76, 0, 9, 97, 108, 103, 111, 114, 105, 116, 104, 109, 116, 0,
		18, 76, 106, 97, 118, 97, 47, 108, 97, 110, 103, 47, 83, 116, 114, 105,
		110, 103, 59, 91, 0, 3, 107, 101, 121, 116, 0, 2, 91, 66, 120, 112,
		116, 0, 8, 66, 108, 111, 119, 102, 105, 115, 104, 117, 114, 0, 2, 91,
		66, -84, -13, 23, -8, 6, 8, 84, -32, 2, 0, 0, 120, 112, 0, 0,
		0, 16, 2, 32, -99, -120, 33, -91, 16, 27, -32, -118, -16, 12, 1, 102,
		-104, 98 };

	/**
	 * If the key cannot be rebuilt, tSecretKey stays null and the failure is only logged; later
	 * loads and saves then hand a null key to the Blowfish helpers.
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
