/*
 * Locates the report folders: the working folder comes from the current user's database entry or
 * the default download folder, and the html and data folders are nested inside it. Getting the
 * working folder creates it when missing. When it cannot be created or names a plain file, an
 * error dialog is shown and null is returned, and the nested getters pass that null on.
 */
package safe.report;

import java.io.File;
import java.text.MessageFormat;

import javax.swing.JOptionPane;

import safe.common.Configuration;
import safe.common.Debug;
import safe.common.Language;
import safe.database.UserDatabase;
import safe.database.UserDatabaseEntry;

public class Report {
	public	final static String HTML_DIR_NAME			= "html";
	public	final static String	DATA_DIR_NAME			= "data";
	public	final static String	TEMPLATE_DIR_NAME		= "template";

	/**
	 * A relative path, so it is resolved against the process's current folder.
	 */
	public static final String	TEMPLATE_FILE_NAME		= "jars" + File.separator + "template.jar";	

	
	public static 
	String getDataDirectoryName()
	{		
		return DATA_DIR_NAME;
	}
	
	public static 
	File getReportTemplateFile() {
		return new File(TEMPLATE_FILE_NAME);
	}
	public static 
	File getWorkingDirectory(){
		String tWorkingDirectory = null;
		
		UserDatabaseEntry	tEntry = UserDatabase.getEntryByName(Configuration.getUser());
		
		// The default is replaced only by a non-empty working folder from the user's entry.
		tWorkingDirectory = Configuration.getDeafaultDownloadDirectory();
		
		if(tEntry!=null && tEntry.getWorkingDirectory()!=null) {
			String tValue = tEntry.getWorkingDirectory();

			if(tValue!=null && tValue.length()>0) {
				tWorkingDirectory = tValue;		
			}
		}
		
		File tFile = new File(tWorkingDirectory);

		if(!tFile.exists()) {
			if(!createReport(tFile)) {
				tFile = null;
			}
		}

		if(tFile!=null) {
			if(!testReport(tFile)) {
				String tMessage = MessageFormat.format(Language.localize("r_r_1"), new Object[]{(tFile==null?"null":tFile.getAbsolutePath())});
				String tTitle = Language.localize("r_r_2");
				
				JOptionPane.showMessageDialog(Configuration.getFrame(),tMessage,tTitle,JOptionPane.ERROR_MESSAGE);

				tFile = null;
			}
		}

		return tFile;
	}
	
	public static
	File getWorkingHtmlDirectory() {
		File tFile = getWorkingDirectory();
		
		if(tFile==null) {
			return null;
		}

		tFile = new File(tFile, HTML_DIR_NAME);
		return tFile;
	}

	public static
	File getWorkingDataDirectory() {
		File tFile = getWorkingHtmlDirectory();
	
		if(tFile==null) {
			return null;
		}

		// The result is <working>/html/data; neither nested folder is created here.
		tFile = new File(tFile, DATA_DIR_NAME);
		return tFile;
	}
		

	private static final 
	boolean testReport(File aFile) {
		if(aFile==null) {
			return false;
		}
			
		if(aFile.isFile()) {			
			return false;
		}
		
		return true;
	}
	
	private  static final 
	boolean createReport(File aFile) {
		if(aFile==null) {
			return false;
		}
			
		// mkdirs also creates missing parent folders; a false result shows the error dialog.
		if(!aFile.mkdirs()) {
			String tMessage = MessageFormat.format(Language.localize("r_r_3"), new Object[]{aFile.getAbsolutePath()});
			String tTitle = Language.localize("r_r_4");
					
			JOptionPane.showMessageDialog(Configuration.getFrame(),tMessage,tTitle,JOptionPane.ERROR_MESSAGE);
			return false;
		}
		
		return true;
	}
	
	
	private static final 
	void debug( Object info ){
		Debug.debug(Report.class, info);
	}
	
}
