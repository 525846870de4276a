/*
 * Gives the whole program one static place for settings. It holds fixed values such as the state
 * file name, saving delay and scanner port, and persisted preferences read and written by key
 * through ConfigurationHandler's state store. It also tracks the logged-in user with an
 * administrator flag taken from the user database, shared references to the main frame and report
 * panel, and a list of objects asked to restore their state. Loading the class runs
 * ConfigurationHandler.init, so stored state is available before any getter is called.
 */
package safe.common;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import safe.database.UserDatabase;
import safe.database.UserDatabaseEntry;
import safe.report.ReportPanel;

public class Configuration {

    public static final boolean ENABLE_TRIMEDIA_DEVICES = true;

    public static final boolean FOR_DEVELOOPMENT_TEST = false;

    public static boolean isTrimediaDevicesEnabled() {
	return ENABLE_TRIMEDIA_DEVICES;
    }

    public static final boolean DEBUG = false;

    static {
	// This block runs before the field initializers below, so init must not depend on them, and
	// any value it set in them would be overwritten.
	init();
    }

    private static String tUser = null;

    private static boolean isCurrentUserAdministrator = false;

    /**
     * Registered objects are kept in registration order; duplicates are allowed and each copy is
     * notified.
     */
    private static final Collection stateKeepingObjects = 
	new ArrayList();

    private static Frame tFrame = null;
    
    private static ReportPanel tReportPanel = null;
    
    public static void setFrame(Frame frame) {
	tFrame = frame;
    }

    public static Frame getFrame() {
	return tFrame;
    }
    
    public static void setReportPanel(ReportPanel reportPanel) {
	tReportPanel = reportPanel;
    }

    public static ReportPanel getReportPanel() {
	return tReportPanel;
    }
    
    public static void init() {
	ConfigurationHandler.init();
    }
    
    public static String getStateFileName() {
	return "Safe.state";
    }
    
    public static int getStateSavingDelay() {
	return 5000;
    }

    public static int getDeviceScannerPort() {
	return 1532;
    }
    
    /**
     * Where the scan request and the IP configuration go; by default a broadcast to the
     * scanner's own port.
     */
    public static String getDeviceScannerTargetAddress() {
	String address = ConfigurationHandler.getState("DeviceScanner.TargetAddress");
	return address == null ? "255.255.255.255" : address;
    }

    public static int getDeviceScannerTargetPort() {
	int port = ConfigurationHandler.getIntegerState("DeviceScanner.TargetPort");
	// A missing key reads as 0 and so falls back to the scanner's own port 1532; a stored 0 is
	// treated the same way.
	return port == 0 ? getDeviceScannerPort() : port;
    }

    /**
     * The folders the FAT32 tab treats as disk roots: the file system roots, then the folders of
     * the setting, separated by the path separator.
     */
    public static File[] getFat32DiskRoots() {
	ArrayList roots = new ArrayList(java.util.Arrays.asList(File.listRoots()));
	String folders = ConfigurationHandler.getState("Fat32.DiskFolders");
	// With separator ':' (';' on Windows), a setting of '/data/a: /data/b' adds /data/a and
	// /data/b after the file system roots; blank entries are skipped and relative names resolve
	// against the working directory.
	String[] names = (folders == null) ? new String[0] : folders.split(File.pathSeparator);
	for (int i = 0; i < names.length; i++) {
	    if (names[i].trim().length() > 0) roots.add(new File(names[i].trim()).getAbsoluteFile());
	}
	return (File[]) roots.toArray(new File[0]);
    }

    public static void saveLookAndFeel(String lookAndFeelClassName) {
	ConfigurationHandler.setState("GUI.LookAndFeel", 
				      lookAndFeelClassName);
    }

    public static String getLookAndFeel() {
	return ConfigurationHandler.getState("GUI.LookAndFeel");
    }
    
    public static void saveScreenLocation(Point point) {
	ConfigurationHandler.setState("GUI.HorizontalScreenLocation",
				      point.x);
	ConfigurationHandler.setState("GUI.VerticalScreenLocation",
				      point.y);
    }

    public static Point getScreenLocation() {
	// Keys that were never saved read as 0, so a first start yields (0,0) here and a zero size
	// from getFrameSize.
	int horizontalLocation = 
	    ConfigurationHandler.
	    getIntegerState("GUI.HorizontalScreenLocation");
	int verticalLocation = 
	    ConfigurationHandler.
	    getIntegerState("GUI.VerticalScreenLocation");
	return new Point(horizontalLocation,verticalLocation);
    }
    
    public static void saveFrameSize(Dimension size) {
	ConfigurationHandler.setState("GUI.MainWindowWidth",
				      size.width);
	ConfigurationHandler.setState("GUI.MainWindowHeight",
				      size.height);
    }
    
    public static Dimension getFrameSize() {
	int width = 
	    ConfigurationHandler.getIntegerState("GUI.MainWindowWidth");
	int height = 
	    ConfigurationHandler.getIntegerState("GUI.MainWindowHeight");
	return new Dimension(width,height);
    }

    public static boolean isFullscreenMode() {
	return 
	    ConfigurationHandler.getBooleanState("GUI.FullscreenMode");
    }
    
    public static void saveFullscreenMode(boolean fullScreenModeEnabled) {
	ConfigurationHandler.setState("GUI.FullscreenMode",
				      fullScreenModeEnabled);
    }
    
    public static boolean isHelpBoxesEnabled() {
	return false;
    }
    public static void saveLastUser(String lastUser) {
	ConfigurationHandler.setState("LastUser",lastUser);
    }
    public static String getLastUser() {
	return ConfigurationHandler.getState("LastUser");
    }
    
    public static String getDeafaultDownloadDirectory() {
	// Resolved relative to the working directory of the running process.
	return new File("download").getAbsolutePath();
    }
    
    
    public static void setUser(String user) {
	// Setting the user also stores it as the last user, so getLastUser returns it on the next
	// start.
	ConfigurationHandler.setState("LastUser",user);

	// Reset first so that a name missing from the user database never keeps the previous user's
	// administrator rights.
	isCurrentUserAdministrator = false;
	UserDatabaseEntry userDatabaseEntry = 
	    UserDatabase.getEntryByName(user);
	
	if (userDatabaseEntry != null) {
	    isCurrentUserAdministrator = 
		userDatabaseEntry.isAdministrator();
	}

	tUser = user;
    }
    public static String getUser() {
	return tUser;
    }
    
    public static boolean isCurrentUserAdministrator() {
	return isCurrentUserAdministrator;
    }

    public final static void cleanup() {
	ConfigurationHandler.cleanup();
    }
    public static void registerStateKeepingObject(StateKeepingObject 
						  object) {
	stateKeepingObjects.add(object);
    }
    
    public static boolean unregisterStateKeepingObject(StateKeepingObject 
						       object) {
	// Removes one occurrence and reports whether the object was registered.
	return stateKeepingObjects.remove(object);
    }
    
    public static void notifyStateKeepingObjects() {
	// Calls restoreObjectState on each registered object in registration order.
	for (Iterator iterator = stateKeepingObjects.iterator(); 
	     iterator.hasNext(); ) {
	    ((StateKeepingObject)iterator.next()).restoreObjectState();
	}
    }

    private static final void debug(Object obj) {
	Debug.debug(ConfigurationHandler.class, obj);
    }
}
