/*
 * Downloads a partition's info.txt from the device over FTP and wraps the outcome in a
 * ConnectObject for the progress dialog framework. observedThreadFunction derives the remote path
 * from the partition index and runs a StopTimerThread around the download. Each recognised failure
 * becomes a ConnectObject with its own negative status code; success gives status 0 with the
 * parsed file. receiveIniFile opens the FTP session, passes the stream to ServerINIFile together
 * with the accepted event index range, and logs out on every exit path.
 */
package safe.safe;

import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.NoRouteToHostException;
import java.net.UnknownHostException;

import safe.common.Debug;
import safe.common.INIFile;
import safe.common.Partition;
import safe.database.DeviceDatabaseEntry;
import safe.devices.DeviceAddress;
import safe.devices.IPAddress;
import safe.gui.ProcessWithProgressDialog;

/**
 * receive info.txt file of a partition from the device
 */
public class PartitionDataReceiver extends ProcessWithProgressDialog {
	private DeviceDatabaseEntry tDeviceDatabaseEntry = null;
	private Partition tPartition = null;
	/**
	 * Passed to ServerINIFile when the downloaded file is parsed.
	 */
	private int tAcceptedEventIndexRange[] = null;

	/**
	 * receive info.txt file
	 * @param pDeviceDatabaseEntry
	 * @param pPartition
	 * @param pAcceptedEventIndexRange accepted event index range
	 */
	protected PartitionDataReceiver(DeviceDatabaseEntry pDeviceDatabaseEntry, Partition pPartition, int pAcceptedEventIndexRange[])
	{
		this.initFields();
		tDeviceDatabaseEntry = pDeviceDatabaseEntry;
		tPartition = pPartition;
		tAcceptedEventIndexRange = pAcceptedEventIndexRange;
	}
	//---------------------------------------------------------------------------------------------------//
	@Override
	public Object observedThreadFunction()
	{
		ConnectObject connectObject = null;
		//-----------------------------------------//
		if (tDeviceDatabaseEntry != null && tPartition != null) {

			DeviceAddress address = tDeviceDatabaseEntry.getDeviceAddress();
			String username = tDeviceDatabaseEntry.getUsername();
			String password = tDeviceDatabaseEntry.getPassword();
			
			int partitionNumber = tPartition.getIndex();

			// Started before the download and stopped on every return path inside this branch,
			// including each failure.
			StopTimerThread stopTimerThread = new StopTimerThread(address, username, password);

			INIFile iniFile = null;
			try {
				stopTimerThread.startThread();
				// Partition index 0 downloads HD/partition1/info.txt.
				iniFile = 
					receiveIniFile
						(
							((IPAddress) address).getIPAddress(),
							((IPAddress) address).getFtpPort(),
							((IPAddress) address).isUsePassiveFtp(),
							username,
							password,
							new StringBuffer("HD/partition").append(partitionNumber+1).append("/info.txt").toString()
						);
		    }
		    catch (ConnectException cex) {
				// ConnectException is an IOException subtype, so it is caught first to get its own
				// status code.
				connectObject = 
					new ConnectObject
						(
							address,
							username,
							password,
							null,
							null,
							-15
						);
				stopTimerThread.stopThread();
		    	return connectObject;
		    }
		    catch (IOException ioex) {
		    	// IOException subtypes are told apart with instanceof; any other IOException gets
		    	// -2, the same code used when the entry or partition is missing.
		    	if (ioex instanceof MalformedURLException) {
					connectObject = 
							new ConnectObject
								(
									address,
									username,
									password,
									null,
									null,
									-14
								);
				}
		    	else if (ioex instanceof UnknownHostException) {
					connectObject = 
							new ConnectObject
								(
									address,
									username,
									password,
									null,
									null,
									-4
								);
				}
		    	else if (ioex instanceof NoRouteToHostException) {
					connectObject = 
							new ConnectObject
								(
									address,
									username,
									password,
									null,
									null,
									-3
								);
				}
		    	else {
					connectObject = 
							new ConnectObject
								(
									address,
									username,
									password,
									null,
									null,
									-2
								);
				}
				stopTimerThread.stopThread();
		    	return connectObject;
		    }
			catch (Exception ex) {
				// Only LoginFailedException and INIFileNotFoundException are mapped here; any
				// other exception, for example a NullPointerException rethrown during parsing,
				// returns null instead of a ConnectObject.
				if (ex instanceof LoginFailedException) {
					connectObject =
						new ConnectObject
							(
								address,
								username,
								password,
								null,
								null,
								-6
							);
				}
				else if (ex instanceof INIFileNotFoundException) {
					connectObject =
						new ConnectObject
							(
								address,
								username,
								password,
								null,
								null,
								-8
							);
				}
				stopTimerThread.stopThread();
		    	return connectObject;
			}

			// A null file, which receiveIniFile returns for a null host or path, gets the same
			// status (-8) as a file that was not found.
			if (iniFile == null) {
				connectObject = 
						new ConnectObject
							(
								address,
								username,
								password,
								null,
								null,
								-8
							);
				stopTimerThread.stopThread();
				return connectObject;
			}
			
			// Success carries the parsed file and status 0.
			connectObject = 
						new ConnectObject
							(
								address,
								username,
								password,
								iniFile,
								null,
								0
							);
			stopTimerThread.stopThread();
		}
		else
			connectObject = new ConnectObject(null, null, null, null, null, -2);

		return connectObject;
	}
	//-------------------------------------------------------------------------------------------------------------------------------//
	/**
	 * download ini file from device over ftp
	 * @param pHostName
	 * @param pPortAddr
	 * @param pUsePassiveFtp
	 * @param pUserName
	 * @param pPassword
	 * @param pFileName
	 * @return
	 */
	public INIFile receiveIniFile
				(String pHostName,
				 int pPortAddr,
				 boolean pUsePassiveFtp,
				 String pUserName,
				 String pPassword,
				 String pFileName
				) throws ConnectException, IOException, NullPointerException, LoginFailedException {
		//-----------------------------------------//
		FTPProtocol ftp = null;

		//----------//
		if (pHostName == null || pFileName == null) {
			// A null host or file name returns null without contacting the device.
			return null;
		}
		//-----------------------------------------//
		String userName = pUserName == null ? "" : pUserName;
		// Nulls become empty strings so the defaults below apply: an empty user name logs in as
		// "anonymous" and an empty password is sent as "none".
		String password = pPassword == null ? "" : pPassword;

		//-----------------------------------------//
		InputStream inputStream = null;
		try {
		    ftp =
		      new FTPProtocol
		        (pHostName,
		         pPortAddr,
		         pUsePassiveFtp,
		         userName.length() > 0 ? userName : "anonymous",
		         password.length() > 0 ? password : "none"
		        );

			// The session stays open after the download so the stream can still be read; logout
			// happens only after ServerINIFile has been built from it.
			inputStream =
			    ftp.downloadInputStreamWithoutLogout
			       ("",
			        pFileName
			       );
		}
		catch (ConnectException cex) {
	       //--------------//
	       ftpLogOut(ftp);
	       //--------------//
	       throw cex;
	    }
		catch (UnknownHostException uhex) {
	       //--------------//
	       ftpLogOut(ftp);
	       //--------------//
	       throw uhex;
	    }
		catch (NoRouteToHostException rthex) {
	       //--------------//
	       ftpLogOut(ftp);
	       //--------------//
	       throw rthex;
	    }
	    catch (IOException ioex) {
	       //--------------//
	       ftpLogOut(ftp);
	       //--------------//
	       throw ioex;
	    }
	    catch (NullPointerException npex) {
	    	// A NullPointerException while connecting or downloading is reported as a failed
	    	// login.
	    	ftpLogOut(ftp);
	    	throw new LoginFailedException();
	    }

		INIFile iniFile = null;

		try {
			// This receiver and the accepted event index range are passed along with the stream;
			// parse failures log out before the exception is rethrown.
			iniFile = new ServerINIFile(inputStream, this, tAcceptedEventIndexRange);
		}
		catch (IOException ioex) {
		    //--------------//
		    ftpLogOut(ftp);
		    //--------------//
			throw ioex;
		}
		catch (NullPointerException npex) {
			//--------------//
		    ftpLogOut(ftp);
		    //--------------//
			throw npex;
		}
		//-----------//
		ftpLogOut(ftp);
		//-----------//
		return iniFile;
	}
	//-------------------------------------------------------------------------------------------------------------------------------//
	private static final void ftpLogOut(FTPProtocol ftp)
	{
		if (ftp == null) {
			return;
		}

		try {
			// Logout errors are ignored, so they cannot replace the exception the caller is about
			// to rethrow.
			ftp.ftpLogout();
		}
		catch (Exception ex){	}
	}
	//-------------------------------------------------------------------------------------------------------------------------------//
	private static final void debug(Object o)
	{
		Debug.debug(PartitionDataReceiver.class, o);
	}
	//-------------------------------------------------------------------------------------------------------------------------------//
	private final void initFields()
	{
		tDeviceDatabaseEntry = null;
		tPartition = null;
		tAcceptedEventIndexRange = null;
	}
	//-------------------------------------------------------------------------------------------------------------------------------//
}
