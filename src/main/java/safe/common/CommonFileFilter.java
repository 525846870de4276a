/*
 * Acts as a file chooser filter that lets through every directory and any file whose extension
 * matches one of a fixed list, and describes itself as that list of wildcards.
 */
package safe.common;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public
class CommonFileFilter extends FileFilter {
    private String[] tExtensions;

	public boolean accept(File file) {
		if (file.isDirectory()) {
			return true;
		}
		String extension = getExtension(file);
		// getExtension lowercases, so only lowercase list entries can match: Movie.AVI matches avi
		// but not AVI.
		if (extension != null) {
			for (int i = 0 ; tExtensions != null && i < tExtensions.length; 
			        i++) {
				if (tExtensions[i] != null && 
				    extension.equals(tExtensions[i])) {
					return true;
				}
			}
		}
		return false;
	}
	
	public String getDescription() {
		String description = "";
		for (int i = 0 ; 
		     tExtensions != null && i < tExtensions.length; 
		     i++) {
			if (tExtensions[i] == null) continue;
			if (i != 0) {
				description += ", *." + tExtensions[i];
			} else {
				description += "*." + tExtensions[i];
			}
		}
		return description;
	}
    	
	/**
	 * Returns the text after the last dot, e.g. clip.tar.GZ gives gz, while a leading dot
	 * (.profile) or a trailing dot yields null.
	 */
	public String getExtension(File file) {
		String extension = null;
		String name = file.getName();
		int i = name.lastIndexOf('.');
		if (i > 0 &&  i < name.length() - 1) {
			extension = name.substring(i+1).toLowerCase();
		}
		return extension;
	}
	public CommonFileFilter(String extension) {
	    this(new String[] {extension});
	}
	public CommonFileFilter(String[] extensions) {
		if (extensions == null) {
			tExtensions = new String[0];
		} else {
			tExtensions = extensions;
		}
	}
}
