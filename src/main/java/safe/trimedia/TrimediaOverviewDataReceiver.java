/*
 * Fetches the recording overview of one hard disk from a device and stores it in a
 * TrimediaHdController. The constructor clears the controller's fragment data;
 * observedThreadFunction then passes the entry's address and credentials to receiveOverview, which
 * opens the overview URL, tests the connection, parses the response with
 * TrimediaIndexDataController.getOverview and wraps the outcome in a ConnectObject whose status
 * code is 0 on success or a negative code on failure.
 */
package safe.trimedia;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.URLConnection;

import safe.common.Debug;
import safe.common.UrlConnectionTester;
import safe.database.DeviceDatabaseEntry;
import safe.devices.DeviceAddress;
import safe.devices.IPAddress;
import safe.devices.TrimediaHdController;
import safe.gui.ProcessWithProgressDialog;
import safe.safe.ConnectObject;
import safe.safe.PartitionDataReceiver;
import safe.safe.Routing;

public class TrimediaOverviewDataReceiver extends ProcessWithProgressDialog
{
	private DeviceDatabaseEntry tEntry;
	private int tHdIndex;
	private TrimediaHdController tHdController;

	//////////////////////////////////////////////////////////////////////
	///////////////////// Abstract thread method //////////////////////////
	//////////////////////////////////////////////////////////////////////
	
	/** 
	 * Connect and receive the overview.
	 * @see safe.gui.ProcessWithProgressDialog 
	 */
	public Object observedThreadFunction()
	{
		ConnectObject out = null;
	
		out = receiveOverview(tEntry.getDeviceAddress(), 
			tEntry.getUsername(), tEntry.getPassword());
			
		return out;
	}	


	//////////////////////////////////////////////////////////////////////
	////////////////////////// thread handling ///////////////////////////
	//////////////////////////////////////////////////////////////////////
	
	/**
	 * Connect and receive the overview. 
	 */
	private final ConnectObject receiveOverview(
		DeviceAddress tAddress, String tUsername, String tPassword)
	{
		ConnectObject out = null;
		
		// The cast is outside the try, so an address that is not an IPAddress throws
		// ClassCastException to the caller instead of yielding status -17.
		IPAddress tIPAddress = (IPAddress) tAddress;
		String tUrlString = TrimediaIndexDataController.getOverviewRequestUrlString(tHdIndex);
		
		BufferedInputStream tStream = null;
		URLConnection urlConnection = null;
		
		try
		{
			// Get URLConnection.
			//		
			urlConnection = Routing.getURLConnection(tAddress, tUrlString, 
				tUsername, tPassword, false);
			
			// Test URLConnection and process response messages.
			//		
			int testResult = UrlConnectionTester.test(urlConnection);
			
			// Test results map to status codes: 0 reads the data, 3 gives -11, 1 gives -2, 2 gives
			// -7 and 4 gives -16 with the first header line; any other value leaves out null.
			if(testResult == 0)
			{
				InputStream tInputStream = urlConnection.getInputStream();
				
				if(tInputStream == null)
					out = new ConnectObject(
						tAddress, tUsername, tPassword, null, null, 
						-2);
				else
				{
					tStream = new BufferedInputStream(tInputStream);
		
					// Create Overview object from the InputStream.
					//
					TrimediaFragmentIndexData tOverview = TrimediaIndexDataController.getOverview(
						tStream, tHdIndex);
		
					// getOverview returns null on a short stream, a chunk count of zero or less, a
					// start time after the end time or any read exception; each of these cases
					// becomes -18.
					if(tOverview == null)
						// No indexdata -> Netrauser error.
						out = new ConnectObject(
							tAddress, tUsername, tPassword, null, null, 
							-18);
					else
					{
						// The controller is only updated here, so after any failure it keeps the
						// null set in the constructor.
						tHdController.setTrimediaFragmentIndexData(tOverview);
						
						out = new ConnectObject(
							tAddress, tUsername, tPassword, tHdController, 0);
					}
				}
			}
			else
			if(testResult == 3)
				out = new ConnectObject(
					tAddress, tUsername, tPassword, null, null, 
					-11);
			else
			if(testResult == 1)
				out = new ConnectObject(
					tAddress, tUsername, tPassword, null, null, 
					-2);
			else
			if(testResult == 2)
				out = new ConnectObject(
					tAddress, tUsername, tPassword, null, null, 
					-7);
			else
			if(testResult == 4)
				out = new ConnectObject(
					tAddress, tUsername, tPassword, null, null, 
					-16,
					new String[]{urlConnection.getHeaderField(0)});
		}
		catch(Exception e)
		{
			debug(e);

			out = new ConnectObject(
				tAddress, tUsername, tPassword, null, null, 
				-17, new String[]{e.toString()});
		}
		finally
		{
			// The stream is closed again after getOverview has closed it; a failure here is only
			// logged.
			if(tStream != null)
			{
				try
				{
					tStream.close();
				}
				catch(Exception e)
				{
					debug(e);
				}
			}
		}
			
		return out;
	}

	/**
	 * Prints system information in console for debugging.
	 */
	private static final void debug(Object o)
	{
		Debug.debug(PartitionDataReceiver.class, o);
	}
	
	/**
	 * Init instance fields.
	 */		
	private final void initFields()
	{
		tHdController = null;
	}
	
	/** 
	 * Init the class and reset the fragment index data of the controller.
	 */ 
	public TrimediaOverviewDataReceiver(DeviceDatabaseEntry tEntry, 
		TrimediaHdController tHdController, int tHdIndex) 
	{
		super();
		
		initFields();
		
		this.tEntry = tEntry;
		this.tHdIndex = tHdIndex;
		this.tHdController = tHdController;
		// Requires a non-null controller; clearing it first means a failed receive leaves no
		// earlier overview behind.
		this.tHdController.setTrimediaFragmentIndexData(null);
	}
}
