/*
 * Connects to one device on a background thread and leaves the outcome in a ConnectObject that
 * getConnectObject returns. The worker first asks the device for /box.info. If that device type is
 * enabled in Configuration and the reply contains the identifier constant, it reads a two-byte
 * disk mask over HTTP. Otherwise it fetches an INI file over FTP and picks an HdController from
 * that file's system version. Most outcomes end in a new ConnectObject whose status is 0 on
 * success and negative on failure. When the worker finishes, the registered listeners get
 * informReady and the stop-timer thread is stopped.
 */
package safe.safe;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.NoRouteToHostException;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import safe.common.Configuration;
import safe.common.Debug;
import safe.common.INIFile;
import safe.common.UrlConnectionTester;
import safe.devices.DeviceAddress;
import safe.devices.HdController;
import safe.devices.IPAddress;
import safe.devices.TrimediaHdController;
import safe.gui.ProcessStateListener;
import safe.trimedia.TrimediaIndexDataController;

public class MainInfoFileReceiver
{
	/**
	 * Resets the interrupt flag and starts a new low-priority worker. Calling this again while a
	 * worker runs replaces tThread, so the older worker will not clear the field when it ends.
	 */
	public void receiveFile()
	{
		tInterruptedFlag = false;

		tThread = new Thread()
		{
			public final void run()
			{
				try
				{
					// The catch below can only be reached through this sleep, because
					// threadFunction throws no checked InterruptedException. An interrupt that
					// arrives before this point therefore lands there.
					Thread.sleep(0);

					threadFunction();
				}
				catch(InterruptedException ie)
				{
					// An interrupt is recorded as status -1, with no INI file or controller.
					tConnectObject = new ConnectObject(tDeviceAddress, tUserName, tPassword, (INIFile)null, (HdController)null, -1);
				}

				// Listeners are told after a normal run and after an interrupt; they should then
				// read getConnectObject.
				informReady();
				tStopTimerThread.stopThread();
				// Clears tThread only if neither cancel nor a later receiveFile has replaced it.
				if(tThread == this) tThread = null;
			}
		};

		tThread.setPriority(Thread.MIN_PRIORITY);
		tThread.start();
	}


	/**
	 * Detaches the worker before interrupting it, so the worker's own check at the end leaves
	 * tThread alone. The interrupt is only caught around Thread.sleep(0); once threadFunction has
	 * started, the work runs to completion.
	 */
	public void cancel()
	{
		if(tThread != null)
		{
			Thread thread = tThread;
			tThread = null;
			tInterruptedFlag = true;
			thread.interrupt();
		}
	}


 	private final void threadFunction()
	{
		// The /box.info probe only runs when this device type is enabled; otherwise the FTP INI
		// path is taken directly.
		if(Configuration.isTrimediaDevicesEnabled() && areYouTrimediaDevice() == true) handleTrimediaDevices();
		else handleOldDevices();
	}


	/**
	 * Reads at most 1024 bytes of /box.info and checks whether the text contains the identifier
	 * constant, ignoring case. A connection test result other than 0, or any exception, gives
	 * false.
	 */
	private final boolean areYouTrimediaDevice()
	{
		URLConnection tURLConnection = null;
		BufferedInputStream tBufferedInputStream = null;

		try
		{
			tURLConnection = Routing.getURLConnection(tDeviceAddress, "/box.info", tUserName, tPassword, false);

			int errorCode;
			if ((errorCode = UrlConnectionTester.test(tURLConnection)) == 0)
			{
				tBufferedInputStream = new BufferedInputStream( tURLConnection.getInputStream() );
				byte[]	tBuffer = new byte[1024];
				int		tRead;
				int 	tBufferIncrement;

				tBufferIncrement = 0;

				// Loops because one read may return fewer bytes than requested, and stops at end
				// of stream or when the buffer is full. For example, a 300-byte reply ends with
				// tBufferIncrement at 300.
				while( tBuffer.length - tBufferIncrement > 0 )
				{
					tRead = tBufferedInputStream.read(tBuffer, tBufferIncrement, tBuffer.length - tBufferIncrement);
					if( tRead < 0 ) break;
					tBufferIncrement += tRead;
				}

				Routing.closeInputStream(tBufferedInputStream);

				if(new String(tBuffer, 0, tBufferIncrement).toLowerCase().indexOf(CONVISION_IDENTIFIER.toLowerCase()) >= 0)	return true;
			}
		}
		catch(Exception e)
		{
			debug(e);
			if(tBufferedInputStream != null) Routing.closeInputStream(tBufferedInputStream);
		}

		return false;
	}


	/**
	 * Reads the HD-count resource and turns its first two bytes into the list of available disk
	 * numbers. The list is stored on the controller before the ConnectObject is built. Test
	 * results 1, 2 and 4, and any exception, become error ConnectObjects; result 3 falls back to
	 * disk 0 alone.
	 */
	private final void handleTrimediaDevices()
	{
		IPAddress	tIPAddress = (IPAddress)tDeviceAddress;
		InputStream tInputStream;
		String		tIndexDataUrlString = TrimediaIndexDataController.getHdCountInfoUrlString();
		HdController tHdController = HdController.getController("Trimedia " + "1.0");
		tHdController = HdController.getController("Trimedia " + "1.0");


		int[]		tAvailbleHds;
		int			tErrorCode;
		URLConnection tURLConnection = null;
		BufferedInputStream tBufferedInputStream = null;

		try
		{
			tURLConnection	= Routing.getURLConnection(tDeviceAddress, tIndexDataUrlString, tUserName, tPassword, false);
			tErrorCode		= UrlConnectionTester.test(tURLConnection);

			if (tErrorCode == 0)
			{
				if ((tInputStream = tURLConnection.getInputStream()) == null) tConnectObject = new ConnectObject(tDeviceAddress, tUserName, tPassword, (INIFile)null, (HdController)null, -2);
				else
				{
					tBufferedInputStream = new BufferedInputStream(tInputStream);
					byte[]				tBuffer = new byte[2];

					// If the first read returns fewer than two bytes, the call is reported as
					// status -2.
					if(tBufferedInputStream.read(tBuffer,0,tBuffer.length) != tBuffer.length)
						tConnectObject = new ConnectObject(tDeviceAddress, tUserName, tPassword, (INIFile)null, (HdController)null, -2);
					else
					{
						ArrayList tHdArrayList = new ArrayList();

						// The 16-bit mask is little-endian, with byte 0 as the low byte. For
						// example, bytes 0x05 and 0x00 give 5, which has bits 0 and 2 set, so
						// disks 0 and 2 are available.
						int		tFlag = (tBuffer[1] << 8) & 0xFF00 | (tBuffer[0] & 0xFF);
                        long    tTestFlag = 1;
                        for(int i=0; i<16; i++)
                        {
							// Each set bit i adds disk number i, so the list comes out in
							// ascending order.
							if( (tFlag & (tTestFlag << i)) != 0) tHdArrayList.add(new Integer(i));
						}

						//Moegliche Hd bestimmen
						tAvailbleHds = new int[tHdArrayList.size()];
						for(int i=0; i<tAvailbleHds.length; i++) tAvailbleHds[i] = ((Integer)tHdArrayList.get(i)).intValue();
						//Moegliche Hd im Controller hinterlegen
						((TrimediaHdController)tHdController).setTrimediaAvailbleHd(tAvailbleHds);

						tConnectObject = new ConnectObject(tDeviceAddress, tUserName, tPassword, tHdController, 0);
					}

					tBufferedInputStream.close();
				}
			}
			else if (tErrorCode == 3)
			{
				// Test result 3 still counts as success, with only disk 0 assumed available.
				tAvailbleHds				 = new int[1];
				tAvailbleHds[0]				 = 0;
				((TrimediaHdController)tHdController).setTrimediaAvailbleHd(tAvailbleHds);

				tConnectObject = new ConnectObject(tDeviceAddress, tUserName, tPassword, tHdController, 0);
			}
			else if (tErrorCode == 1) tConnectObject = new ConnectObject(tDeviceAddress, tUserName, tPassword, (INIFile)null, (HdController)null, -2);
			else if (tErrorCode == 2) tConnectObject = new ConnectObject(tDeviceAddress, tUserName, tPassword, (INIFile)null, (HdController)null, -7);
			else if (tErrorCode == 4) tConnectObject = new ConnectObject(tDeviceAddress, tUserName, tPassword, (INIFile)null, (HdController)null, -16, new String[]{tURLConnection.getHeaderField(0)});
		}
		catch(Exception e)
		{
			debug(e);
			if(tBufferedInputStream != null) Routing.closeInputStream(tBufferedInputStream);
			// Any exception, including a failed cast of the controller, gives status -17 and
			// carries the exception text.
			tConnectObject = new ConnectObject(tDeviceAddress, tUserName, tPassword, (INIFile)null, (HdController)null, -17, new String[]{e.toString()});
		}
	}


	/**
	 * Starts the stop-timer thread, downloads the INI file over FTP and maps each kind of failure
	 * to its own negative status. ConnectException must be caught before IOException because it is
	 * a subclass of it.
	 */
	private final void handleOldDevices()
	{
		INIFile				tIniFile	= null;
		IPAddress	tIPAddress	= null;

		try
		{
			tStopTimerThread.startThread();
			tIPAddress		= (IPAddress)tDeviceAddress;
			tIniFile		= receiveIniFile(tIPAddress.getIPAddress(), tIPAddress.getFtpPort(), tIPAddress.isUsePassiveFtp(), tUserName, tPassword);
		}
		catch(ConnectException ce)
		{
			tConnectObject = new ConnectObject(tDeviceAddress, tUserName, tPassword, (INIFile)null, (HdController)null, -15);
			return;
		}
		catch(IOException ioe)
		{
			if (ioe instanceof MalformedURLException ) tConnectObject = new ConnectObject(tDeviceAddress, tUserName, tPassword, (INIFile)null, (HdController)null, -14);
			else if (ioe instanceof UnknownHostException ) tConnectObject = new ConnectObject(tDeviceAddress, tUserName, tPassword, (INIFile)null, (HdController)null, -4);
			else if (ioe instanceof NoRouteToHostException ) tConnectObject = new ConnectObject(tDeviceAddress, tUserName, tPassword, (INIFile)null, (HdController)null, -3);
			else tConnectObject = new ConnectObject(tDeviceAddress, tUserName, tPassword, (INIFile)null, (HdController)null, -2);
			return;
		}
		catch(Exception e)
		{
			if(e instanceof LoginFailedException ) tConnectObject = new ConnectObject(tDeviceAddress, tUserName, tPassword, (INIFile)null, (HdController)null, -6);
			else if (e instanceof INIFileNotFoundException ) tConnectObject = new ConnectObject(tDeviceAddress, tUserName, tPassword, (INIFile)null, (HdController)null, -8);
			return;
		}

		// receiveIniFile returns null when no path produced a file, and this is reported like a
		// missing file (-8).
		if(tIniFile == null)
		{
			tConnectObject = new ConnectObject(tDeviceAddress, tUserName, tPassword, (INIFile)null, (HdController)null, -8);
			return;
		}
		// A version string that matches no controller gives null, which is reported as status -9.
		HdController tHdController = HdController.getController(tIniFile.getValue("system", "version"));

		if( tHdController == null)
		{
			tConnectObject = new ConnectObject(tDeviceAddress, tUserName, tPassword, (INIFile)null, (HdController)null, -9 );
			return;
		}

    	tConnectObject = new ConnectObject(tDeviceAddress, tUserName, tPassword, tIniFile, tHdController, 0);
	}


	/**
	Laedt die INI Datei des Geraetes ueber FTP.

	@param	anIpAddress Entweder IP-Adresse oder Host-Name des Geraetes.
	@param	anFtpPort Der FTP-Port, ueber den man sich verbinden moechte.
	@param	aPassiveFtpFlag Gibt an, ob passives FTP verwendet wird.
	@param	aLoginName Der Login Name fuer den Zugang.
	@param	aPassword Das Passwort fuer den Zugang.
	@return	Die geladene INI Datei oder null.
	**/
 	public static INIFile receiveIniFile(String anIpAddress, int anFtpPort, boolean aPassiveFtpFlag, String aLoginName, String aPassword) throws ConnectException, UnknownHostException, NoRouteToHostException, LoginFailedException, INIFileNotFoundException
	{
		INIFile 	tIniFile			= null;
		// Tries each known FTP path in turn and returns the first INI file it reads. Connection,
		// unknown-host, no-route and login failures stop the search at once. Other I/O errors and
		// NullPointerException move on to the next path.
		String[]	tPathNameArray		= HdController.getFtpPathOfMainInfoFile();

		// A null address returns null without any network access. Null credentials become empty
		// strings, which the per-path overload replaces with an anonymous login.
		if(anIpAddress == null) return null;
		if(aLoginName == null) aLoginName = "";
		if(aPassword == null) aPassword = "";

    	//Alle bekannten Pfade durchgehen
		if( tPathNameArray != null )
        {
			for(int i=0; i<tPathNameArray.length; i++)
			{
        		try
				{
    		    	if( (tIniFile = receiveIniFile(anIpAddress, anFtpPort, aPassiveFtpFlag, aLoginName, aPassword, tPathNameArray[i])) != null) return tIniFile;
          	    }
    		    catch(ConnectException dnfe) { throw dnfe; }
    		    catch(IOException ioe)
                {
                	if( ioe instanceof UnknownHostException ) throw (UnknownHostException)ioe;
                	else if( ioe instanceof NoRouteToHostException ) throw (NoRouteToHostException)ioe;
                }
                catch(NullPointerException npe) { /*Nothing to do*/ }
				catch(LoginFailedException lfe) { throw lfe;}
    	    }
        }
    	// Only reached when every path failed or there is no path list, so tIniFile is null here.
    	return tIniFile;
    }


	/**
	 * Opens an FTP session, downloads the file without logging out and parses it into an INIFile.
	 * ftpLogOut runs on success and in each catch before rethrowing. A NullPointerException while
	 * connecting is turned into LoginFailedException.
	 */
	private static final INIFile receiveIniFile(String anIpAddress, int anFtpPort, boolean aPassiveFtpFlag, String aLoginName, String aPassword, String anFtpFilePathWithFileName) throws ConnectException, IOException, NullPointerException, LoginFailedException
	{

		InputStream				tInputStream;
		INIFile					tIniFile;
		FTPProtocol tFTPProtocol = null;

		try
		{
			//Verbindung herstellen
			tFTPProtocol = new FTPProtocol(anIpAddress, anFtpPort, aPassiveFtpFlag, aLoginName.length() > 0 ? aLoginName : "anonymous", aPassword.length() > 0 ? aPassword : "none");
			//Datei Stream beziehen
			tInputStream = tFTPProtocol.downloadInputStreamWithoutLogout("", anFtpFilePathWithFileName);
		}
		catch(ConnectException dnfe) { ftpLogOut(tFTPProtocol); throw dnfe; }
		catch(UnknownHostException uhe) { ftpLogOut(tFTPProtocol); throw uhe; }			//Falls kein Host mit dieser IP-Adresse vorhanden ist
		catch(NoRouteToHostException nrth) { ftpLogOut(tFTPProtocol); throw nrth; }		//Falls ohne passende Gateway auf ein Host zugegriffen werden soll
		catch(IOException ioe) { ftpLogOut(tFTPProtocol); throw ioe; }	//Falls kein FTP Server laeuft
		catch(NullPointerException npe) { ftpLogOut(tFTPProtocol); throw new LoginFailedException(); }				//Kommt, wenn LOGIN vorgang nicht gelang
		// Parsing has its own try so the session is logged out before a parse error is rethrown.
		try
        {
        	//Waehrend der Erstellung der INI-Datei, kann eine IO-Exception auftauchen
        	tIniFile  = new INIFile(tInputStream);
        }
        catch( IOException ioe ) { ftpLogOut(tFTPProtocol); throw ioe; }
        catch( NullPointerException npe ) { ftpLogOut(tFTPProtocol); throw npe; }		//Wenn kein InputStream vorhanden ist...
    	ftpLogOut(tFTPProtocol);
    	return tIniFile;
	}


	/**
	 * Ignores a null session and swallows any logout error, so it never replaces the exception the
	 * caller is about to rethrow.
	 */
	private static final void ftpLogOut(FTPProtocol aFTPProtocol)
	{
		if(aFTPProtocol == null) return;
		try 		{ aFTPProtocol.ftpLogout(); }
		catch(Exception e)
		{
			/*Ignore this exception, because here is something wrong with FTP server*/
		}
	}


	/**
	Diese Methode liest die Vorheriesigen Ergebnisse aus.
	**/
	public ConnectObject getConnectObject()
	{
		// Null until the worker sets a result; read it after informReady.
		return tConnectObject;
	}


	/**
	Diese Methode fuegt einen Listener hinzu.
	@param aProcessStateListener	Der hinzuzufuegende Listener
	**/

	public void addProcessStateListener(ProcessStateListener aProcessStateListener)
	{
		// Listeners are kept in a HashSet, so adding the same listener twice keeps one entry and
		// the notification order is unspecified.
		tListeners.add(aProcessStateListener);
	}


	/**
	Diese Methode entfernt einen Listener.
	@param aProcessStateListener	Der zu entfernende Listener
	**/

	public boolean removeProcessStateListener(ProcessStateListener aProcessStateListener)
	{
		return tListeners.remove(aProcessStateListener);
	}


	/**
	 * Runs on the worker thread, so listeners are called there and not on the thread that called
	 * receiveFile.
	 */
	private final void informReady()
	{
		Object aProcessStateListener;
		Iterator tElements = tListeners.iterator();
		while(tElements.hasNext())
		{
		   	if ((aProcessStateListener = tElements.next()) != null) ((ProcessStateListener)aProcessStateListener).informReady();
		}
	}
	private static final				Class debugClass = MainInfoFileReceiver.class;
   	private static final void debug(Object message) {
    	Debug.debug(debugClass, message);
    }

	/**
	 * Gives every field a default before the constructor assigns the arguments. The listener set
	 * is created here, so listeners can be added right after construction.
	 */
	private final void initFields()
	{
		tListeners 			= new HashSet();
		tThread				= null;
		tDeviceAddress		= null;
		tUserName			= null;
		tPassword			= null;
		tInterruptedFlag	= false;

		tConnectObject		= null;
		tStopTimerThread 	= null;
	}


	public MainInfoFileReceiver(DeviceAddress deviceAddress, String userName, String aPassword)
	{
		initFields();
		tDeviceAddress	= deviceAddress;
		tUserName		= userName;
		tPassword 		= aPassword;
		// Gets the same address and credentials as the receiver. It is started only on the FTP
		// path but stopped when any worker finishes.
		tStopTimerThread = new StopTimerThread(tDeviceAddress, tUserName, tPassword);
	}

	private transient Set			tListeners;
	/**
	 * The current worker, cleared by cancel or by that worker when it ends.
	 */
	private Thread 					tThread;
	private DeviceAddress 			tDeviceAddress;
	private String 					tUserName;
	private String 					tPassword;
	private boolean 				tInterruptedFlag;
	private ConnectObject 			tConnectObject;
	private StopTimerThread 		tStopTimerThread;
    /**
     * Marker searched for in the /box.info reply, ignoring case.
     */
    private final static String 			CONVISION_IDENTIFIER = "ConvisionTriMedia";

}
