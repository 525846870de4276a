package safe.security;

import java.io.Closeable;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.NoSuchAlgorithmException;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

import safe.common.Debug;

/**
 * A general Class for getting Blowfish Cipher data. Used by {@link BlowfishEncrypt} and {@link BlowfishDecrypt}. A secret
 * key is serialized from a file into a {@link SecretKey} object.
 *
 */
public class BlowfishCrypt
{

    /**
     * returns a SecretKey for the name of a key file. If the file does not exist, a new key is generated and saved to the
     * filename. If there is another problem, null is returned.
     * 
     * @param keyFn
     *            the filename of the key file
     * @return the SecretKey, or null if any errors are encountered
     */
    public static SecretKey getSecretKey(String keyFn)
    {
        if (keyFn == null)
        {
            debug("Name of key file is null");
            return null;
        }
        SecretKey key = null;
        try
        {
            key = getSecretKey(new FileInputStream(keyFn));
        }
        catch (FileNotFoundException e)
        {
            // File not found... generate a new key and save it.
            try
            {
                key = KeyGenerator.getInstance("Blowfish").generateKey();
                try (FileOutputStream fileOut = new FileOutputStream(keyFn);
                        ObjectOutputStream outStream = new ObjectOutputStream(fileOut))
                {
                    outStream.writeObject(key);
                }
            }
            catch (NoSuchAlgorithmException e2)
            {
                debug("Blowfish key generator not found.");
            }
            catch (IOException e2)
            {
                key = null;
                debug("Error saving key.");
            }

        }
        catch (Exception e)
        {
            debug("Error reading key.");
        }
        return key;
    }

    /**
     * returns a SecretKey for an inputstream from a key file. If there is a problem, null is returned.
     * 
     * @see #getSecretKey(String)
     * @param in
     *            the InputStream for the key filw
     * @return the SecretKey, or null if any errors are encountered
     */
    public static SecretKey getSecretKey(InputStream in)
    {
        if (in == null)
        {
            debug("InputStream from key file is null");
            return null;
        }
        SecretKey key = null;
        try
        {
            ObjectInputStream inStream = new ObjectInputStream(in);
            key = (SecretKey) inStream.readObject();
            inStream.close();
        }
        catch (Exception e)
        {
            try
            {
                in.close();
            }
            catch (IOException e2)
            {
                debug("Error closing key file.");
            }
            debug("Error reading key.");
        }
        return key;
    }

    /**
     * Closes the supplied stream, ignoring null and reporting any close error through debug.
     * 
     * @param c
     *            the stream to close, may be null
     */
    static void closeQuietly(Closeable c)
    {
        if (c == null)
        {
            return;
        }
        try
        {
            c.close();
        }
        catch (IOException e)
        {
            debug("Error closing.");
        }
    }

    /**
     * set this to true to enable debugging, set to false to turn off
     */
    private static final boolean DEBUG = true;

    /**
     * prints a debugging statemnet if in debugging mode. All debugging statements should use this methid so switching
     * between trace and debbuggin is easy.
     * 
     * @param o
     *            the Object to display
     */
    static final void debug(Object o)
    {
        if (DEBUG)
        {
            Debug.debug(BlowfishCrypt.class, o);
        }
    }
}
