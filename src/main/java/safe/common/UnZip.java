package safe.common;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class UnZip {
	protected ZipFile zippy;
	protected byte buffer[] = new byte[8092];

	/** Returns false when the archive or one of its entries could not be read or written. */
	public boolean unZipArchive(String name) {
		try {
			zippy = new ZipFile(name);
			Enumeration e = zippy.entries();
			
			while (e.hasMoreElements()) {
				getFile((ZipEntry) e.nextElement());
			}
		} catch (IOException ioe) {
			System.err.println("IO Error: " + ioe);
			return false;
		} finally {
			if (zippy != null) {
				try {
					zippy.close();
				} catch (IOException ce) {
					System.err.println("IO Error: " + ce);
				}
			}
		}
		return true;
	}

	public void getFile(ZipEntry e) throws IOException {
		String zipName = e.getName();

		// Skip entries that would be written outside the current directory
		String baseDir = new File(".").getCanonicalPath() + File.separator;
		if (!new File(zipName).getCanonicalPath().startsWith(baseDir)) {
			return;
		}

		// Entry names ending in "/" are directories, and for those only folders are created.
		if (zipName.endsWith("/")) {
			(new File(zipName)).mkdirs();
			return;
		}

		System.err.println("Creating " + zipName);
		// Paths are relative to the working directory. A file whose folder does not exist yet
		// throws IOException, and unZipArchive then stops processing the rest of the archive and
		// returns false.
		FileOutputStream os = new FileOutputStream(zipName);
		InputStream is = zippy.getInputStream(e);
		int n = 0;
		while ((n = is.read(buffer)) > 0) {
			os.write(buffer, 0, n);
		}
		is.close();
		os.close();
	}

	UnZip() {}
}
