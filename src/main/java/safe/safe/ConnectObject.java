/*
 * Holds the details of one device connection attempt: address, user name, password, an optional
 * INI file, the HdController, a status code and optional error messages. Each constructor first
 * resets the fields through initFields and then copies in its arguments, so any field it takes no
 * argument for stays null. After construction only the status can change, through setStatus; the
 * other fields stay as built.
 */
package safe.safe;

import safe.common.INIFile;
import safe.devices.DeviceAddress;
import safe.devices.HdController;

public class ConnectObject
{
	// Connections statuses values
	public static final int OK                     =  0;
	// Stopping error values
	public static final int USER_PROCESS_INTERRUPTED = -1;
	public static final int RUN_TIME_ERROR           = -2;
        public static final int NO_ROUTE_TO_HOST         = -3;
	public static final int UNKNOWN_HOST_ERROR       = -4;
	public static final int FTP_LOGIN_TO_HOST_ERROR  = -6;
	public static final int HTTP_LOGIN_TO_HOST_ERROR = -7;
	public static final int INI_FILE_NOT_FOUND       = -8;
	public static final int UNSUPPORTED_DEVICE       = -9;
	public static final int THERE_ARE_NO_PARTITRIONS = -10;
	public static final int FILE_NOT_FOUND           = -11;
	public static final int FILE_PERMISSION_ERROR    = -12;
	public static final int UNSUPORTED_VIDEO_DATA    = -13;
	public static final int MALFORMED_URL            = -14;
	public static final int CONNECT_ERROR            = -15;
	public static final int ERROR_CONNECT_MESSAGE_ADDED = -16;
	public static final int ERROR_RUNTIME_MESSAGE_ADDED = -17;
	public static final int NO_RECORD_AVAILABLE = -18;
	
	private INIFile         tIniFile;
	private HdController    tController;
	private DeviceAddress   tDeviceAddress;
	private String          tUserName;
	private String          tPassword;
	private int             tConnectStatus;
	/**
	 * The getters return these references as stored, so a caller that changes the returned error
	 * message array changes this object's array too.
	 */
	private String[]        tErrorMessages;

	public void         setStatus ( int    status    ) { tConnectStatus = status;               }
	public DeviceAddress getDeviceAddress (  ) { return tDeviceAddress;  }
	public String        getUserName      (  ) { return tUserName;        }
	public String        getPassword      (  ) { return tPassword;        }
	public INIFile       getIniFile       (  ) { return tIniFile;         }
	public HdController  getHdController  (  ) { return tController;      }
	public int           getStatus        (  ) { return tConnectStatus;   }
	/**
	 * Never returns null: when no messages were stored it builds a new one-element array on each
	 * call, so callers can read element zero without a null check.
	 */
	public String[]      getErrorMessages (  ) { return tErrorMessages != null ? tErrorMessages : new String[] {""}; }

	/**
	 * Leaves tController untouched; every constructor assigns it right after this call. The zero
	 * status set here equals OK.
	 */
	private final void initFields()
	{
		tIniFile        = null;
		tDeviceAddress  = null;
		tUserName       = null;
        	tPassword       = null;
		tConnectStatus  = 0;
		tErrorMessages  = null;
	}

	public  ConnectObject( DeviceAddress   deviceAddress,         // Device Address
			               String          userName,              // User name
			               String          password,              // Password
			               INIFile         iniFile,               // ini file
					       HdController    controller,            // HDController
					       int             connectStatus      ) { // Connection status
		initFields();
		tDeviceAddress  = deviceAddress;
		tUserName       = userName;
        	tPassword       = password;
		tIniFile        = iniFile;
		tController     = controller;
		tConnectStatus  = connectStatus;
	} // ConnectObject() ...
	
	/**
	 * Takes no INI file, so getIniFile returns null for objects built here and callers must allow
	 * for that.
	 */
	public  ConnectObject( DeviceAddress  deviceAddress,         // Device Address
			               String         userName,              // User name
        		           String         password,              // Password
			               HdController   controller,            // HDController
					       int            connectStatus      ) { // Connection status
	    	initFields();
		tDeviceAddress  = deviceAddress;
	      tUserName       = userName;
        	tPassword       = password;
		tController     = controller;
		tConnectStatus  = connectStatus;
	} // ConnectObject() ...

	/**
	 * The only constructor that stores error messages; the array is kept by reference, not copied,
	 * so later changes by the caller show through getErrorMessages.
	 */
	public  ConnectObject( DeviceAddress   deviceAddress,         // Device Address
			       String          userName,              // User name
			        String          password,              // Password
			       INIFile         iniFile,               // ini file
			       HdController    controller,            // HDController
			       int             connectStatus,         // Connection status
			       String[]        errorMessages     ) {  // Error messages
		initFields();
		tDeviceAddress  = deviceAddress;
		tUserName       = userName;
        	tPassword       = password;
		tIniFile        = iniFile;
		tController     = controller;
		tConnectStatus  = connectStatus;
		tErrorMessages  = errorMessages;
	} // ConnectObject() ...

}
