/*
 * Copies a file, or writes one zip entry to a file, creating the target's missing parent folders
 * first and overwriting any existing target. copyFile reports failure as a false result,
 * optionally with an error dialog on the main frame. extractZipEntry always shows the dialog on
 * failure and returns nothing.
 */
package safe.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.swing.JOptionPane;

public class FileUtilities {

    // this method copies src to target and *OVERWRITES* the exisisting
    // target file!
	
    public static boolean copyFile(File source, File target) {
	return copyFile(source,target,false);
    }
    
    public static boolean copyFile(File source, File target, 
				   boolean displayErrorMessage) {
	// Null arguments return false without touching the disk.
	if (target == null ||
	    source == null) {
	    return false;
	}

	try {

	    File targetParent = target.getParentFile();
	    if (targetParent != null) {
		targetParent.mkdirs();
	    }

	    FileInputStream sourceStream = new FileInputStream(source);
	    try {

	    FileOutputStream targetStream = new FileOutputStream(target);
	    try {
	    int c;
	    
	    // Copies one byte per read call; each stream is closed in its own finally, target before
	    // source, so both close even when the copy fails.
	    while ((c = sourceStream.read()) != -1) {
		targetStream.write(c);
	    }
	    } finally {
		targetStream.close();
	    }
	    } finally {
		sourceStream.close();
	    }
	} catch (IOException ioe) {
	    if (displayErrorMessage) {
		JOptionPane.showMessageDialog(Configuration.getFrame(),
					      "<html><h2><b>Error</b></h2><p>" +
					      ioe.getLocalizedMessage() +
					      "</html>",
					      "Error",
					      JOptionPane.ERROR_MESSAGE);
	    }
	    return false;
	}
	return true;
	
    }
    
    public static void extractZipEntry(ZipFile zipFile, 
				       ZipEntry zipEntry, 
				       File target) {
	// Null arguments return silently with no dialog.
	if (zipFile == null ||
	    zipEntry == null ||
	    target == null) {
	    return;
	}

	byte[] buffer = new byte[8092];
	
	try {
	    File targetParent = target.getParentFile();
	    if (targetParent != null) {
		targetParent.mkdirs();
	    }

	    FileOutputStream targetStream = new FileOutputStream(target);
	    try {
	    InputStream zipStream = zipFile.getInputStream(zipEntry);
	    try {
	    
	    int bytesRead = 0;
	    int byteOffset = 0;

	    // byteOffset stays 0, so each chunk is written from the buffer start; read returns -1 at
	    // the end of the entry, which ends the loop.
	    while ((bytesRead = zipStream.read(buffer)) > 0) {
		targetStream.write(buffer,byteOffset,bytesRead);
	    }
	    } finally {
		zipStream.close();
	    }
	    } finally {
		targetStream.close();
	    }
	} catch (IOException ioe) {
	    JOptionPane.showMessageDialog(Configuration.getFrame(),
					  "<html><h2><b>Error</b></h2><p>" +
					  ioe.getLocalizedMessage() +
					  "</html>",
					  "Error",
					  JOptionPane.ERROR_MESSAGE);
	}
    }
    
    private static void debug(Object obj) {
	Debug.debug(FileUtilities.class, obj);
    }
}
