package safe.security;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.security.InvalidKeyException;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.SecretKey;

import safe.common.Debug;

/**
 * This Class provides a main and some Methods for Decrypting Blowfish Encryption. A Stream of Decrypted data is provided
 * using a standard InputStream.
 *
 */
public class BlowfishDecrypt
{

    /**
     * Usage: java safe.security.BlowfishDecrypt ciphertextfile plaintextfile. This is a convinience main to test the
     * methods defined in this class.
     * 
     * @param args
     *            the two filenames to decrypt from and to, respectivley
     */
    public static void main(String[] args)
    {
        String usage = "Usage: java safe.security.BlowfishDecrypt ciphertextfile plaintextfile";
        if (args.length != 2)
        {
            System.out.println(usage);
            return;
        }
        blowfishEncrypt(args[0], args[1], "BlowfishKey.ser");
        return;
    }

    /**
     * a convinience method to decrypt from a source file to a destination file, using the key on the keyfile as the key.
     * If the key file does not exist, a new one is generated and the file is decrypted with that.
     * 
     * @param source
     *            the source filename
     * @param destination
     *            the destination filename
     * @param key
     *            the file name of the secret key
     * @return true if the file was decrypted, false if any errors are encountered
     */
    public static boolean blowfishEncrypt(String source, String destination, String key)
    {

        InputStream in = getInputStream(source, key);

        if (in == null)
        {
            return false;
        }

        BufferedOutputStream out = null;
        try
        {
            out = new BufferedOutputStream(new FileOutputStream(destination));

            int b;
            do
            {
                b = in.read();
                if (b != -1)
                {
                    out.write(b);
                }
            }
            while (b != -1);
            in.close();
            out.close();
        }
        catch (Exception e)
        {
            debug("Error reading/decrypting.");
            debug(e);
            BlowfishCrypt.closeQuietly(in);
            BlowfishCrypt.closeQuietly(out);
            return false;
        }
        return true;
    }

    /**
     * creates and returns an InputStream that will decrypt blowfish encryption from an encrypted file. This can be thought
     * of as the complement to the {@link BlowfishEncrypt#blowfishEncrypt(String, String, String)} method, and should
     * return the plain data of the cipher file that method generated.
     * 
     * @param cipherText
     *            the filename for the encrypted data
     * @param keyFile
     *            the filename for the key use
     * @return the InputStream created, or null if any errors are encountered
     */
    public static InputStream getInputStream(String cipherText, String keyFile)
    {
        if (cipherText == null)
        {
            debug("Name of source file is null");
            return null;
        }
        return getInputStream(cipherText, BlowfishCrypt.getSecretKey(keyFile));
    }

    /**
     * Exactly the same as the {@link #getInputStream(String, String)} method, except that a file name for a key is not
     * accepted, but an inputstream from the key file must be supplied.
     * 
     * @see #getInputStream(String, String)
     */
    public static InputStream getInputStream(String cipherText, InputStream inputStreamFromKey)
    {
        return getInputStream(cipherText, BlowfishCrypt.getSecretKey(inputStreamFromKey));

    }

    /**
     * This the most-primitive form of the getInputStream call. Instead of strings of a filename and key file to read from,
     * a {@link SecretKey} object must be supplied. Note that you can generate a SecretKey object using a
     * {@link javax.crypto.KeyGenerator} Class with Blowfish algorithm.
     * 
     * @see #getInputStream(String, String)
     */
    public static InputStream getInputStream(String cipherText, SecretKey sk)
    {
        if (sk == null)
        {
            debug("key is null");
            return null;
        }

        Cipher dc = getCipher(sk);
        if (dc == null)
        {
            return null;
        }
        CipherInputStream in = null;

        try
        {
            in = new CipherInputStream(new BufferedInputStream(new FileInputStream(cipherText)), dc);

        }
        catch (Exception e)
        {
            debug("Error reading/decrypting.");
            debug(e);
        }
        return in;
    }

    /**
     * Returns a cipher object initialized with the supplied secret key.
     * 
     * @param key
     *            the key that contains the encryption algorithm to use
     * @return the Cipher, or null if the key was null, or there was an error initializing the Cipher
     */
    private static final Cipher getCipher(SecretKey key)
    {
        if (key == null)
        {
            return null;
        }

        Cipher cipher = null;
        try
        {
            cipher = Cipher.getInstance("Blowfish/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
        }
        catch (InvalidKeyException e)
        {
            debug("Key is invalid.");
            cipher = null;
        }
        catch (Exception e)
        {
            debug("Error creating cipher.");
            cipher = null;
        }

        return cipher;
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
    private static final void debug(Object o)
    {
        if (DEBUG)
        {
            Debug.debug(BlowfishDecrypt.class, o);
        }
    }

}
