/*
 * Keeps two key-value stores. Program properties come from ConvisionSafe.properties, are merged
 * into the system properties, and are read with the ConvisionSafe. prefix. The state store is
 * loaded from Configuration's state file and rewritten after setState changes it. The rewrite is
 * done by a background thread that waits the saving delay, so a burst of changes produces one
 * write. init loads both once and must run before the getters, and cleanup writes the state at
 * once.
 */
package safe.common;

import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Properties;

public abstract class ConfigurationHandler {
    
    public final static String PROPETIES_FILE_NAME = 
        "ConvisionSafe.properties";
    public final static String PROPERTY_PREFIX = 
        "ConvisionSafe.";

    /**
     * Anonymous object whose finalizer calls cleanup, saving the state if the object is ever
     * finalized.
     */
    private static final Object cleaner = new Object() {
	    public final void finalize() {
		cleanup();
	    }
	};

    private static final Properties stateProperties = new Properties();

    /**
     * True while a saver thread is sleeping; setState calls in that window start no thread, and
     * their values are written by the pending save.
     */
    private static boolean stateSavingInProgress = false;

    private static final String statePropertyFileHeader =
	"#" + System.getProperty("line.separator") +
	"# This file is used to keep the internal state of ConvisionSafe" +
	System.getProperty("line.separator") + 
	"# after programm termination. Modify at your own risk !" + 
	System.getProperty("line.separator") +
	'#' + System.getProperty("line.separator");
    
    private static boolean configurationInitialized = false;

    public static void cleanup() {
	saveStateImmediately();
    }
    
    public final static String getPropertyFileName() {
	return PROPETIES_FILE_NAME;
    }

    /**
     * The name passed in is not used; init always reads the fixed file name.
     */
    public final static void init(String propertyFileName) {
	init();
    }

    public final static void initProperties(String propertyFileName) {
	// System properties become the defaults of the new set, so file entries override them and
	// other keys still fall through; an unreadable file only causes a debug message.
	Properties tProps = new Properties(System.getProperties());
	try {
	    FileInputStream in = new FileInputStream(propertyFileName);
	    try {
		tProps.load(in);
	    } finally {
		in.close();
	    }
	} catch (java.io.IOException e) {
	    debug(e);
	}
	System.setProperties(tProps);
    }

    public final static String getProperty(String key) {
	return System.getProperty(PROPERTY_PREFIX + key);
    }

    /**
     * The key must be set and hold an integer: Integer.getInteger returns null otherwise, and
     * intValue then throws NullPointerException.
     */
    public final static int getInteger(String key) {
	return Integer.getInteger(PROPERTY_PREFIX + key).intValue();
    }
    public final static boolean getBooleanProperty(String key) {
	return getProperty(key).toLowerCase().trim().equals("true");
    }

    private final static void initStates() {
	try {
	    FileInputStream in = new FileInputStream(Configuration.getStateFileName());
	    try {
		stateProperties.load(in);
	    } finally {
		in.close();
	    }
	} catch (IOException e) {
	    debug(e);
	}
    }
    
    public final static String getState(String key) {
	return stateProperties.getProperty(key);
    }

    public final static int getIntegerState(String key) {
	// A missing key yields 0, the same as a stored 0; a non-numeric value throws
	// NumberFormatException.
	String stringState = getState(key);
	int intState = 0;
	if (stringState != null) {
	    intState = Integer.parseInt(stringState);
	}
	return intState;
    }

    public final static boolean getBooleanState(String key) {
	String stringState = getState(key);
	boolean booleanState = false;
	if (stringState != null) {
	    booleanState = stringState.trim().toLowerCase().equals("true");
	}
	return booleanState;
    }
    
    public final static double getDoubleState(String key) {
	String stringState = getState(key);
	double doubleState = 0.0;
	if (stringState != null) {
	    doubleState = Double.parseDouble(stringState);
	}
	return doubleState;
    }

    public final static Object setState(String key, String state) {
	Object returnState = stateProperties.put(key,state);
	if (! stateSavingInProgress) {
	    new Thread("ConfigurationHandler: State saver") {
		public final void run() {
		    delayedSaveState();
		}
	    }.start();
	}
	return returnState;
    }

    private final static void delayedSaveState() {
	if (! stateSavingInProgress) {
	    stateSavingInProgress = true;
	    try {
		Thread.sleep(Configuration.getStateSavingDelay());
	    } catch (InterruptedException e) {
		;
	    }
	    // Cleared before writing, so a change arriving during the write starts a new delayed save.
	    stateSavingInProgress = false;
	    saveStateImmediately();
	}
    }

    /**
     * Synchronized so the saver thread and cleanup never write the file at the same time; keys are
     * copied under the table's lock and sorted for a stable file order.
     */
    private synchronized final static void saveStateImmediately() {
	debug("Saving application state");
	try {
	    OutputStreamWriter fw = 
		new OutputStreamWriter(new FileOutputStream(Configuration.getStateFileName()), "ISO-8859-1");
	    BufferedWriter bw = new BufferedWriter(fw);
	    PrintWriter pw = new PrintWriter(bw);
	    pw.println(statePropertyFileHeader);

	    // sorting the keys

	    String[] keys;
	    
	    int i = 0;

	    synchronized (stateProperties) {
	    keys = new String[stateProperties.size()];
	    for (Enumeration e = stateProperties.keys(); 
		 e.hasMoreElements(); ) {
		keys[i++] = (String) e.nextElement();
	    }
	    }
	    
	    QuickSort.sort(keys,new StringSortComparator());
	    
	    for (i = 0; i < keys.length; i++) {
		// Backslashes are escaped because Properties.load treats a backslash as an escape
		// character; characters beyond ISO-8859-1 are written as unicode escapes.
		pw.println(keys[i] + " = " + 
			   encodeString((String)stateProperties.get(keys[i]))
			   );
	    }
	    pw.flush();
	    pw.close();
	} catch (IOException e) {
	    debug(e);
	}
    }
    
    public final static Object setState(String key, int state) {
	return setState(key,new Integer(state).toString());
    }

    public final static Object setState(String key, double state) {
	return setState(key,new Double(state).toString());
    }
    
    public final static Object setState(String key, boolean state) {
	return setState(key,state ? "true" : "false");
    }

    private final static String encodeString(String key) {
	char[] ca = key.toCharArray();
	StringBuffer sb = new StringBuffer();
	for (int i = 0; i < ca.length; i++) {
	    switch (ca[i]) {
	    case '\\':
		sb.append('\\').append('\\');
		break;
	    default:
		if (ca[i] > 0xff) {
		    sb.append('\\').append('u').append(Integer.toHexString(0x10000 | ca[i]).substring(1));
		} else {
		    sb.append(ca[i]);
		}
		break;
	    }
	}
	return sb.toString();
    }
    
    private final static void debug(Object obj) {
	Debug.debug(ConfigurationHandler.class,obj);
    }
    
    public final static void init() {
    // The flag makes repeated calls, such as the one from Configuration's static block, load the
    // files only once.
    if (! configurationInitialized) {
        configurationInitialized = true;
        initProperties(getPropertyFileName());
        initStates();
    }
    }
}
