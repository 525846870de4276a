package safe.database;

import javax.swing.ImageIcon;
import javax.swing.UIManager;

import safe.common.Configuration;
import safe.common.Debug;
import safe.common.Language;

/**
 * User record; all string fields start as "" and the setters below never store null.
 */
public class UserDatabaseEntry extends DatabaseEntry {
	/**
	 * setPassword does not check this length; callers must enforce it.
	 */
	public static final int PASSWORD_MIN_LENGTH = 5;
	
	private String tPassword;	// User password
	private String tLanguageCode;	// Language code
	private String tWorkingDirectory;	// Working directory
	private String tLookAndFeel;	// Look and feel
	private boolean tIsAdministrator;	// This user is administrator
	private boolean tDeviceAdministrationPermission;
	private boolean tUserAdministrationPermission;
	private boolean tRemovableHdAdministrationPermission;
	private boolean tSystemAdministrationPermission;
	private String tComment;	// Comment

	/** 
	 * 
	 * Sets the user password
	 *  
	 * @param aPassword new password
	 */
	public void setPassword(String aPassword){
		// Null becomes "", so comparePassword can call equals on tPassword without a null check.
		tPassword = aPassword == null?"":aPassword;
	}
	
	/**
	 * 
	 * Returns the user password
	 * 
	 * @return user password
	 */
	public String getPassword(){
		return tPassword;
	}
	
	/**
	 * 
	 * Sets the working directory
	 * 
	 * @param aDirectory working directory
	 */
	public void setWorkingDirectory(String aDirectory){
		tWorkingDirectory = aDirectory == null?"":aDirectory;
		// Both null and "" fall back to the configured default directory.
		tWorkingDirectory = tWorkingDirectory.length()==0?Configuration.getDeafaultDownloadDirectory():tWorkingDirectory;
	}
	
	/**
	 * 
	 * Returns the working directory
	 * @return working directory
	 */
	public String getWorkingDirectory(){
		return tWorkingDirectory;
	}
	
	/** 
	 * 
	 * Sets the look and feel
	 *  
	 * @param aLookAndFeelClassName look and feel classname
	 */
	public void setLookAndFeel(String aLookAndFeelClassName){
		// Only null falls back to the cross-platform look and feel; an empty class name is stored
		// as given.
		tLookAndFeel = aLookAndFeelClassName == null?UIManager.getCrossPlatformLookAndFeelClassName():aLookAndFeelClassName;
	}
	
	/**
	 * 
	 * Returns the user look and feel classname
	 * 
	 * @return user look and feel classname
	 */
	public String getLookAndFeel(){
		return tLookAndFeel;
	}

	/**
	 * 
	 * Sets the "administrator" property
	 * 
	 * @param aAdministrator true - if the user is the administrator; 
	 * false - if the user does not have the administration permissions
	 */
	public void setAdministrator(boolean aAdministrator){
		tIsAdministrator = aAdministrator;
		// Granting administrator also turns on all four permissions. Clearing it leaves them as
		// they are, so revoke them separately.
		if (tIsAdministrator){
			setDeviceAdministrationPermission(true);
			setUserAdministrationPermission(true);
			setSystemAdministrationPermission(true);
			setRemovableHdAdministrationPermission(true);
		}	
	}
	
	/**
	 * 
	 * Returns the "administrator" property
	 *  
	 * @return true - if the user is the administrator; false - if the user is not the administrator
	 */
	public boolean isAdministrator(){
		return tIsAdministrator;
	}

	/** 
	 * 
	 * Sets the language code 
	 *  
	 * @param aLanguageCode language code
	 */
	public void setLanguageCode(String aLanguageCode){
		tLanguageCode = aLanguageCode == null?"":aLanguageCode;
		// Null or "" takes the language that is current at the time of the call, not one fixed
		// later.
		tLanguageCode = tLanguageCode.length()==0?Language.getCurrentLanguageCode():tLanguageCode;
	}

	/**
	 * 
	 * Returns the user's language code
	 * 
	 * @return user's language code
	 */
	public String getLanguageCode(){
		return tLanguageCode;
	}

	public void setDeviceAdministrationPermission(boolean aDeviceAdministrationPermission){
		tDeviceAdministrationPermission = aDeviceAdministrationPermission;
	}
	
	public boolean getDeviceAdministrationPermission(){
		return tDeviceAdministrationPermission;
	}

	public void setUserAdministrationPermission(boolean aUserAdministrationPermission){
		tUserAdministrationPermission = aUserAdministrationPermission;
	}
	
	public boolean getUserAdministrationPermission(){
		return tUserAdministrationPermission;
	}

	public void setSystemAdministrationPermission(boolean aSystemAdministrationPermission){
		tSystemAdministrationPermission = aSystemAdministrationPermission;
	}
	
	public boolean getSystemAdministrationPermission(){
		return tSystemAdministrationPermission;
	}

	public boolean getRemovableHdAdministrationPermission(){
		return tRemovableHdAdministrationPermission;
	}

	public void setRemovableHdAdministrationPermission(boolean aRemovableHdAdministrationPermission){
		tRemovableHdAdministrationPermission = aRemovableHdAdministrationPermission;
	}
	
	/**
	 * 
	 * Returns true - if given password equals to the stored one according to the 
	 * String.equals() comparison
	 * 
	 * @param aPassword password to be compared with
	 * 
	 * @return true - if the passwords match; false - in other case
	 */
	public boolean comparePassword(String aPassword){
		// Null never matches. Otherwise the comparison is exact and case-sensitive.
		if (aPassword == null) return false;
		boolean result = tPassword.equals(aPassword);
		return result;
	}
	
	/**
	 * 
	 * String representing the object if String.valueOf() is called
	 * 
	 */
	public String toString(){
		// Lists and combo boxes show the user name.
		return super.getName();
	}

	/**
	 * 
	 * Returns the icon associated with this database entry
	 * 
	 * @return icon associated with this database entry
	 */
	public ImageIcon getIcon(){
		return null;
	}
	
	final private static void debug(Object anObject){
		Debug.debug(UserDatabaseEntry.class, anObject);
	}
	
	private final void initFields(){
		tPassword = "";
		tLanguageCode = "";
		tWorkingDirectory = "";
		tLookAndFeel = "";
		tIsAdministrator = false;
		tDeviceAdministrationPermission = false;
		tUserAdministrationPermission = false;
		tRemovableHdAdministrationPermission = false;
		tSystemAdministrationPermission = false;
		tComment = "";			
	}

	/**
	 * 
	 * Constructor
	 * 
	 */
	public UserDatabaseEntry(){
		// This constructor leaves language, directory and look and feel as "", not the defaults
		// set by the named constructor.
		super("");
		initFields();
	}

	/**
	 * 
	 * Constructor
	 * 
	 * @param aUserName user name
	 */
	public UserDatabaseEntry(String aUserName){
		super(aUserName);
		// initFields must run first, because it resets every field to "" and false before the
		// defaults below are applied.
		initFields();
		tPassword = "";
		tLanguageCode = Language.getCurrentLanguageCode();
		tWorkingDirectory = Configuration.getDeafaultDownloadDirectory();
		tLookAndFeel = UIManager.getCrossPlatformLookAndFeelClassName();
		tIsAdministrator = false;
		tDeviceAdministrationPermission = false;
		tUserAdministrationPermission = false;
		tSystemAdministrationPermission = false;
	}
	
}
