/*
 * Opens HTTP connections to devices that have an IPAddress, optionally checking the response
 * status and showing an error dialog. getURLConnection builds the URL from the device's address
 * and HTTP port and installs a JVM-wide SafeAuthenticator when a user name is given. It then
 * connects and parses the status line; the four-argument form always verifies. closeInputStream
 * closes a stream, logging any failure instead of throwing.
 */
package safe.safe;

import java.io.IOException;
import java.io.InputStream;
import java.net.Authenticator;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.MessageFormat;

import javax.swing.JOptionPane;

import safe.common.Configuration;
import safe.common.Debug;
import safe.common.Language;
import safe.devices.DeviceAddress;
import safe.devices.IPAddress;

/**
 * class opens http connections to devices
 */
public class Routing {

    /**
     * Open a http connection to the device and verify the response status.
     */
	public static URLConnection getURLConnection
							(DeviceAddress daAddress,
							 String strPath,
							 String userName,
							 String password
							) throws MalformedURLException, IOException
	{
		return getURLConnection(daAddress, strPath, userName, password, true);
	}
	//----------------------------------------------------------------------------------------------------------------------------------//
	/**
	 * returns URLConnectio for specified device address, path, user name and password
	 * @param daAddress
	 * @param strPath
	 * @param userName
	 * @param password
	 * @param bVerify
	 * @return
	 * @throws MalformedURLException
	 * @throws IOException
	 */
	public static URLConnection getURLConnection
								(DeviceAddress daAddress,
								 String strPath,
								 String userName,
								 String password,
								 boolean bVerify
								) throws MalformedURLException, IOException
	{

		URLConnection urlcon = null;
		// User names are lowercased; a null user name or password becomes empty, and an empty user
		// name clears the default authenticator below.
		userName = userName == null ? "" : userName.toLowerCase();
		password = password == null ? "" : password;


		if (daAddress == null)
			return null;

		// Only IPAddress is handled; any other address type returns null without connecting.
		if (daAddress instanceof IPAddress) {
			URL url =
				new URL
					(
						"http",
						((IPAddress) daAddress).getIPAddress(),
						((IPAddress) daAddress).getHttpPort(),
						strPath
					);

    		urlcon = url.openConnection();
    		// Caching is disabled so each call contacts the device.
    		urlcon.setUseCaches(false);
    		//----------------------------------password protected authetication----------------------------------------------------//
        	if (userName.length() > 0) {
        		// Authenticator.setDefault applies to the whole JVM. It is replaced when a
        		// user name is given, and cleared otherwise.
        		Authenticator.setDefault(new SafeAuthenticator(userName, password));
       		} else {
       			Authenticator.setDefault(null);
       		}
			//---------------------------------------------------------------------------------------------------------------------//
    		urlcon.connect();
    		// Any exception here, including a missing status line, is ignored and the connection
    		// is still returned.
    		try {
    			String strHeader = urlcon.getHeaderField(0).toLowerCase();
    			if (strHeader.startsWith("http/1.0") || strHeader.startsWith("http/1.1")) {
    				// The status code is the three characters after the protocol token: "HTTP/1.1
    				// 404 Not Found" is lowercased, its first 8 characters are dropped and the
    				// rest is trimmed, giving "404".
    				strHeader = strHeader.substring("http/1.0".length(), strHeader.length()).trim().substring(0,3);
    				// A non-200 response shows a modal error dialog only when verification is
    				// requested; 401 gets its own localized message, other codes show the raw
    				// status line. The connection is returned either way.
    				if (!strHeader.equals("200") && bVerify) {
    					String strTitle = "";
    					String strMessage = "";
    					if (strHeader.equals("401")) {
        					strTitle = Language.localize("cs_routing_1");
        					strMessage = Language.localize("cs_routing_2");
    					}
    					else {
    						strTitle = Language.localize("cs_routing_3");
    						String strArray[] = {urlcon.getHeaderField(0)};
    						strMessage	= MessageFormat.format(Language.localize("cs_routing_4"), strArray);	
    					}
	   	  				//------------------------------show dialog-----------------------------------------------------------//
	      				JOptionPane.showMessageDialog(
												        Configuration.getFrame(),
												        strMessage,
												        strTitle,
												        JOptionPane.ERROR_MESSAGE
        											  );
           			}
    			}
    		}
    		catch (Exception ex) { }
		}
		//---------------------------------------------------------------------------------------------------------------------//
    	return urlcon;
	}
	//----------------------------------------------------------------------------------------------------------------------------------//
   public static void closeInputStream (InputStream pInputStream)
   {
   		// Null streams are ignored; close failures are logged, not thrown.
   		try {
   			if (pInputStream != null) {
   				pInputStream.close();
   			}
   		} catch (IOException ioex) { debug(ioex);	}
   }
	//-------------------------------------------------------------------------------------------------------------------------------//
	private static final void debug(Object o) {
		Debug.debug(Routing.class, o);
	}
	//-------------------------------------------------------------------------------------------------------------------------------//
}
