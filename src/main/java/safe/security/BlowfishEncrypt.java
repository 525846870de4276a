package safe.security;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidKeyException;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.SecretKey;

import safe.common.Debug;

/**
 * This Class provides a main and some Methods for getting Blowfish Encryption. A Stream of encrypted data is provided
 * using a standard OutputStream.
 *
 */
public class BlowfishEncrypt
{

    /**
     * Usage: java safe.security.BlowfishEncrypt plaintextfile ciphertextfile. This is a convinience main to test the
     * methods defined in this class.
     * 
     * @param args
     *            the two filenames to encrypt from and to, respectivley
     */
    public static void main(String[] args)
    {
        String usage = "Usage: java safe.security.BlowfishEncrypt plaintextfile ciphertextfile";
        if (args.length != 2)
        {
            System.out.println(usage);
            return;
        }
        blowfishEncrypt(args[0], args[1], "BlowfishKey.ser");
        return;
    }

    /**
     * a convinience method to encrypt from a source file to a destination file, using the key on the keyfile as the key. If
     * the key file does not exist, a new one is generated and the file is encrypted with that.
     * 
     * @param source
     *            the source filename
     * @param destination
     *            the destination filename
     * @param key
     *            the file name of the secret key
     * @return true if the file was encrypted, false if any errors are encountered
     */
    public static boolean blowfishEncrypt(String source, String destination, String key)
    {
        InputStream in = null;
        try
        {
            in = new FileInputStream(source);
        }
        catch (IOException e)
        {
            debug("Error reading.");
            return false;
        }

        return blowfishEncrypt(in, destination, key);
    }

    /**
     * a convinience method to encrypt from a source stream to a destination file, using the key on the keyfile as the key.
     * If the key file does not exist, a new one is generated and the data is encrypted with that.
     * 
     * @param uncipherText
     *            the source stream
     * @param cipherText
     *            the destination filename
     * @param key
     *            the file name of the secret key
     * @return true if the data was encrypted, false if any errors are encountered
     */
    public static boolean blowfishEncrypt(InputStream uncipherText, String cipherText, String key)
    {
        return blowfishEncrypt(uncipherText, cipherText, BlowfishCrypt.getSecretKey(key));
    }

    /**
     * a convinience method to encrypt from a source stream to a destination file, using the key read from the supplied
     * stream as the key.
     * 
     * @param uncipherText
     *            the source stream
     * @param cipherText
     *            the destination filename
     * @param inputStreamFromKey
     *            an inputstream from the secret key
     * @return true if the data was encrypted, false if any errors are encountered
     */
    public static boolean blowfishEncrypt(InputStream uncipherText, String cipherText, InputStream inputStreamFromKey)
    {
        return blowfishEncrypt(uncipherText, cipherText, BlowfishCrypt.getSecretKey(inputStreamFromKey));
    }

    /**
     * This the most-primitive form of the blowfishEncrypt call. Instead of strings of a filename and key file to read from,
     * a {@link SecretKey} object must be supplied. Note that you can generate a SecretKey object using a
     * {@link javax.crypto.KeyGenerator} Class with Blowfish algorithm.
     * 
     * @param uncipherText
     *            the sourcefile
     * @param cipherText
     *            the destination file
     * @param key
     *            the shared SecretKey
     * @return true if the data was encrypted, false if any errors are encountered
     */
    public static boolean blowfishEncrypt(InputStream uncipherText, String cipherText, SecretKey key)
    {

        if (uncipherText == null || cipherText == null || key == null)
        {
            BlowfishCrypt.closeQuietly(uncipherText);
            return false;
        }

        BufferedInputStream in = new BufferedInputStream(uncipherText);

        Cipher ec = getCipher(key);
        if (ec == null)
        {
            BlowfishCrypt.closeQuietly(in);
            return false;
        }

        CipherOutputStream out = null;
        try
        {
            out = new CipherOutputStream(new BufferedOutputStream(new FileOutputStream(cipherText)),
                    ec);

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
        catch (IOException e)
        {
            debug("Error reading/encrypting.");
            BlowfishCrypt.closeQuietly(in);
            BlowfishCrypt.closeQuietly(out);
            return false;
        }
        return true;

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
            cipher.init(Cipher.ENCRYPT_MODE, key);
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
            Debug.debug(BlowfishEncrypt.class, o);
        }
    }
}
