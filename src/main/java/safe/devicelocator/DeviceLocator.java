/*
 * Finds devices on the local network by broadcasting a fixed request header over UDP and decoding
 * the fixed-offset replies into DeviceInfo records kept in a vector keyed by MAC address. A
 * sending thread calls rescan, which clears the vector and broadcasts once, then repeats at the
 * polling interval unless that is -1. A receiving thread reads packets through the shared
 * SocketSemaphore and replaces or appends the decoded entry. After each stored reply, and for each
 * error reply, it calls the registered ActionListeners. Construct, add listeners, then call start
 * once; destroy only raises a flag that both loops check.
 */
package safe.devicelocator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import safe.common.Configuration;
import safe.common.Debug;

public class DeviceLocator
{
    //***************************************************************************************************
    //                                        Constants
    //***************************************************************************************************
    private static final boolean tLocaldebugMode         = false;
    
    private static final int     socketTimeout	          = 1000;		// msec
    private static final String  magicRequestHeader      = "VISTABOX CONVISION 1999 ";
    private static final int     bufferSize              = 512;

    // this is a list of IP addresses which will be considered to be not-reliable
    private static final Vector unconfiguredDeviceIPs    = new Vector();
    /**
     * Matching in receiveConfigurationPacket uses endsWith on the dotted sender address, so any
     * sender whose address ends in one of these strings is stored with an empty IP address.
     */
    static
    {
        unconfiguredDeviceIPs.addElement("127.0.0.1");
        unconfiguredDeviceIPs.addElement("128.0.0.0");
        unconfiguredDeviceIPs.addElement("169.254.0.1");
        unconfiguredDeviceIPs.addElement("169.254.0.42");
        unconfiguredDeviceIPs.addElement("169.254.0.100");
    }

    
    //***************************************************************************************************
    //                                        Public Methods
    //***************************************************************************************************
    public void finalize()
    {
 		// Only raises the stop flag; neither thread is interrupted.
 		destroy();
    }
    
    /**
     * Both threads are created in the constructor, so a second call throws
     * IllegalThreadStateException from Thread.start.
     */
    public void start()
    {
        sendingThread.setPriority(Thread.NORM_PRIORITY);
        receivingThread.setPriority(Thread.NORM_PRIORITY);
        sendingThread.start();
        receivingThread.start();
    }
    
    public void destroy()
    {
        // The sending thread sees this after its current sleep. The receiving thread sees it after
        // its current receive returns, which is within about the socket timeout. While it waits
        // for a locked socket, it sees the flag only once the lock is released.
        quitThread = true;
    }
    
    /**
     * Synchronized so that concurrent calls from the sending thread and from callers such as the
     * panel do not interleave. Clearing first means the vector then holds only devices that answer
     * this broadcast. Listeners are not told about the clearing; they see the change only when the
     * next reply is stored.
     */
    public synchronized void rescan()
    {
        debug("Rescanning");
        synchronized(deviceInfos)
        {
            deviceInfos.removeAllElements();
        }
        // send a broadcast packet
        byte[] tBuffer = new byte[magicRequestHeader.length()];
        // Each char is cast to one byte, keeping only its low 8 bits, so the header must stay
        // single-byte text.
        for (int i=0;i<magicRequestHeader.length();i++)
        {
            tBuffer[i] = (byte)magicRequestHeader.charAt(i);
        }
        // An IOException from lookup or send is only logged, so a failed broadcast leaves the
        // vector empty until a later scan.
        try
        {
            debug("Sending configuration requesting packet");
            // By default broadcasts to the socket's own port, so requests and replies share one port.
            // Any copy of this request that comes back does not start with "MAC:" and is ignored
            // by receiveConfigurationPacket.
            socket.send(new DatagramPacket(   tBuffer, 
                                                magicRequestHeader.length(), 
                                                InetAddress.getByName(Configuration.getDeviceScannerTargetAddress()), 
                                                Configuration.getDeviceScannerTargetPort() 
                                        ));
            debug("Packet sent");
        }
        catch (java.io.IOException ioe)
        {
            debug(ioe);
        }
    }
    
    /**
     * Returns a shallow clone taken under the lock, so callers can iterate the copy while the
     * receiving thread keeps changing the original; the DeviceInfo objects themselves are shared.
     */
    public Vector getDeviceInformation()
    {
        synchronized(deviceInfos)
        {
            return (Vector)deviceInfos.clone();
        }
    }

    /**
     * The argument must be non-null. It is trimmed but compared exactly, so it must use the stored
     * form: uppercase hex pairs joined by colons. Returns null when no entry matches.
     */
    public DeviceInfo getDeviceInformation(String some_mac)
    {
        DeviceInfo result = null;
        some_mac = some_mac.trim();
        
        synchronized(deviceInfos)
        {
            for (int i=0; i<deviceInfos.size() && result==null; i++)
            {
                DeviceInfo info = (DeviceInfo)deviceInfos.elementAt(i);
                if (info.getMACAddress().equals(some_mac)) result = info;
            }
        }
        return result;
    }
    
    public void addListener(ActionListener some_listener)
    {
        synchronized(listeners)
        {
            listeners.add(some_listener);
        }
    }
    
    public void removeListener(ActionListener some_listener)
    {
        synchronized(listeners)
        {
            listeners.remove(some_listener);
        }
    }
    
    /**
     * Builds a null-separated packet: the header, then the device name, the MAC with colons turned
     * into dots, the IP address, the netmask and the gateway, each followed by a 0 byte. Only the
     * bytes written so far are sent. All fields together must fit in the 256-byte buffer, or the
     * array write throws ArrayIndexOutOfBoundsException.
     */
    public void configurate(DeviceInfo some_device_info, String some_device_name)
    {
    	DeviceLocator.debug("Configuring for "+ some_device_info.getMACAddress());
    	
        int i, position = 0;
        byte[] tBuffer = new byte[256];

        // Magic number
        for (i=0;i<magicRequestHeader.length();i++)
        {
            tBuffer[position++] = (byte)magicRequestHeader.charAt(i);
        }
        // Device name
        for (i=0;i<some_device_name.length();i++)
        {
            tBuffer[position++] = (byte)some_device_name.charAt(i);
        }
        tBuffer[position++] = 0;
        // MAC address
        String tMACAddress = some_device_info.getMACAddress().replace(':','.');
        for (i=0;i<tMACAddress.length();i++)
        {
            tBuffer[position++] = (byte)tMACAddress.charAt(i);
        }
        tBuffer[position++] = 0;
        // IP address
        for (i=0;i<some_device_info.getIPAddress().length();i++)
        {
            tBuffer[position++] = (byte)some_device_info.getIPAddress().charAt(i);
        }
        tBuffer[position++] = 0;
        // Netmask
        for (i=0;i<some_device_info.getNetmask().length();i++)
        {
            tBuffer[position++] = (byte)some_device_info.getNetmask().charAt(i);
        }
        tBuffer[position++] = 0;
        // Gateway address
        for (i=0;i<some_device_info.getGatewayAddress().length();i++)
        {
            tBuffer[position++] = (byte)some_device_info.getGatewayAddress().charAt(i);
        }
        tBuffer[position++] = 0;
        // Send the data
        DatagramPacket tPacket;
        try
        {
            tPacket = new DatagramPacket(   tBuffer, position, 
                                                InetAddress.getByName(Configuration.getDeviceScannerTargetAddress()), 
                                                Configuration.getDeviceScannerTargetPort() 
                                        );
            socket.send(tPacket);
        }
        catch (java.io.IOException ioe)
        {
            debug(ioe);
        }
    }

    
    //***************************************************************************************************
    //                                       Protected methods
    //***************************************************************************************************
    protected DeviceInfo receiveConfigurationPacket(SocketSemaphore some_socket)
    {
        // Returns null on timeout, on a packet not starting with "MAC:", on an error status or on
        // IOException. Offsets used: MAC bytes 4–9, optional "VER:" plus text from 10, status text
        // from 138, netmask 170–173, gateway 174–177, DHCP name 178–197 and time 198–209.
        DeviceInfo result = null;
        
        try
        {
        	DeviceLocator.netlog("Receiving...");
            DatagramPacket tPacket = some_socket.receive(bufferSize, socketTimeout);
        	if (tPacket != null)
	        {
	            debug("Packet received");
	            int position;
	            String s = "";
	            
	            // Magic number header validation
	            if ("MAC:".equals(new String(tPacket.getData(),0,4)))
	            {
	            	debug("Configuration reply received");
	            	
	                byte[] tData = tPacket.getData();
	            	DeviceLocator.netlog("Packet data extracted");
	                
	                // IP Address
	                InetAddress tInetAddress = tPacket.getAddress();
	            	DeviceLocator.netlog("IP address extracted");
	                String tIPAddress = ""+byteToString(tInetAddress.getAddress()[0])+'.';
	                tIPAddress += byteToString(tInetAddress.getAddress()[1])+'.';
	                tIPAddress += byteToString(tInetAddress.getAddress()[2])+'.';
	                tIPAddress += byteToString(tInetAddress.getAddress()[3]);
	            	DeviceLocator.netlog("IP address resolved");

	                // Resolve not-reliable addresses
	                for (int i=0;i<unconfiguredDeviceIPs.size();i++)
	                {
	                	if (tIPAddress.endsWith((String)unconfiguredDeviceIPs.elementAt(i)))
	                	{
	                		tIPAddress = "";
	                	}
	                }
	                if (tIPAddress.lastIndexOf('/') > 0)
	                	tIPAddress = tIPAddress.substring(tIPAddress.lastIndexOf('/') + 1);
	                
	                // MAC Address
	            	DeviceLocator.netlog("IP address extracted");
	                StringBuffer sb = new StringBuffer();
	                String sep = "";
	                // Bytes 4 to 9 form the six MAC octets.
	                for (int i=4;i<10;i++)
	                {
	                    // toHexString of a negative byte yields eight digits, so "00" is prefixed
	                    // and the last two kept. For example, -1 gives "00FFFFFFFF" and becomes
	                    // "FF", and 10 gives "00A" and becomes "0A".
	                    s = "00" + Integer.toHexString(tData[i]).toUpperCase();
	                    sb.append(sep); sep = ":";
	                    sb.append(s.substring(s.length()-2));
	                }
	                String MACAddress = sb.toString();
	            	DeviceLocator.netlog("MAC address extracted");
	                
	                // Firmware version
	                String firmwareVersion = "unknown";
	                // The version is read up to the first 0 byte or the end of the buffer. When
	                // the "VER:" tag is absent, the version stays "unknown".
	                position = 10;
	            	if ("VER:".equals(new String(tData,position,4)))
	            	{
	            		position += 4;
	            		StringBuffer sb_version = new StringBuffer();
	            		while (position < tData.length && tData[position] != 0)
	            		{
	            			sb_version.append((char) tData[position]);
	            			position++;
	            		}
	            		firmwareVersion = sb_version.toString();
	            	}
	            	DeviceLocator.netlog("Firmware version extracted");
	              
	                // Status message
	                StringBuffer sb_status_message = new StringBuffer();
	                // The status text is read up to the first 0 byte. Later it is parsed as a
	                // number to tell error replies from normal ones.
	                position = 138;
	                while (position < tData.length && tData[position] != 0)
	                {
	                	sb_status_message.append((char) tData[position]);
	                	position++;
	                }
	                String statusMessage = sb_status_message.toString();
	            	DeviceLocator.netlog("Status message extracted");
	                
	                // Netmask
	                StringBuffer sb_network_mask = new StringBuffer();
	                position = 170;
	                String dot = "";
	                for (int i=0;i<4 && (position+i) < tData.length;i++)
	                {
	                    Byte b = new Byte(tData[position+i]);
	            		int ip = b.intValue();
	            		if (ip<0) ip+=256;
	            		sb_network_mask.append(dot).append(Integer.toString(ip));
	                	dot = ".";
	                }

	            	
	                // Gateway address
	                StringBuffer sb_gateway_address = new StringBuffer();
	                // Advances past the four netmask bytes, so the gateway is read from offset
	                // 174.
	                position += 4;
	                dot = "";
	                for (int i=0;i<4 && (position+i) < tData.length;i++)
	                {
	                    Byte b = new Byte(tData[position+i]);
	            		int ip = b.intValue();
	            		if (ip<0) ip+=256;
	            		sb_gateway_address.append(dot).append(Integer.toString(ip));
	                	dot = ".";
	                }
	            	DeviceLocator.netlog("Gateway address extracted");

	            	// DHCP_Name
	                position += + 4;
	                StringBuffer sb_dhcp_name = new StringBuffer();
	            	// At most 20 characters are read, stopping at a 0 byte. Anything from the last
	            	// '#' on is then dropped.
	            	for (int i=position;i<position+20 && i<tData.length && tData[i] != 0;i++) sb_dhcp_name.append((char)tData[i]);
	                String dhcpName = sb_dhcp_name.toString();
	            	if (dhcpName.lastIndexOf("#")>=0) dhcpName = dhcpName.substring(0,dhcpName.lastIndexOf("#"));

	            	DeviceLocator.netlog("DhcpName  extracted");
	              
	                // Time
	                position += 20;
	                StringBuffer sb_time = new StringBuffer();
	                // Up to 12 characters are read and trimmed at the last '#'. The result is
	                // parsed as seconds, so "12#" gives 12, which is stored as 12000 ms.
	                for (int i=position;i<position+12 && i<tData.length && tData[i] != 0;i++) sb_time.append((char)tData[i]);
	                String timeString = sb_time.toString();
	            	if (timeString.lastIndexOf("#")>=0) timeString = timeString.substring(0,timeString.lastIndexOf("#"));
	            	// Empty or non-numeric time text leaves 0.
	            	long time = 0;
	            	if (timeString.length() > 0)
	            	{
	            		try
	            		{
	            			time = new Long(timeString).longValue();
	            		}
	            		catch (NumberFormatException nfe)
	            		{
	            			time = 0;
	            		}
	            	}
	            	DeviceLocator.netlog("timeString  extracted");

	            	
	            	// Status text that is not numeric, including empty text, keeps code 0 and so
	            	// counts as a normal reply.
	            	int statusCode = 0;
	            	try
	            	{
	            	    statusCode = Integer.parseInt(statusMessage);
	            	}
	            	catch (NumberFormatException nfe)
	            	{
	            	}

	            	// Codes of 100 or more are passed to listeners as the event id together with
	            	// the MAC, and nothing is stored. Codes 0 to 99 produce a DeviceInfo.
	            	if (statusCode >= 100)
	            	{
	            		// this is an error code
	            	    this.notifyListeners(statusCode, MACAddress);
	            	}
	            	else
	            	{
	            	    DeviceLocator.netlog("Creating DeviceInfo object");
		                // A netmask or gateway of all ones or all zeros is stored as empty text.
		                // An empty status is stored as "unknown", and the time is converted from
		                // seconds to milliseconds.
		                result = new DeviceInfo(MACAddress, tIPAddress, 
		                						(isEmptyAddress(sb_network_mask.toString()) ? "" : sb_network_mask.toString()), 
		                						(isEmptyAddress(sb_gateway_address.toString()) ? "" : sb_gateway_address.toString()), 
		                						firmwareVersion, 
		                						("".equals(statusMessage)) ? "unknown" : statusMessage, 
		                						dhcpName, 
		                						time*1000
		                					   );
		                DeviceLocator.netlog("DeviceInfo object created");

	                    debug(result.toString());
		                debug("   Status  : "+result.getStatus());
		                debug("   Netmask : "+result.getNetmask());
		                debug("   Gateway : "+result.getGatewayAddress());
		                debug("   Version : '"+firmwareVersion+"'");
		                debug("   DhcpName: '"+dhcpName+"'");
		                debug("   Time    : '"+time*1000+"'");
	            	}
	            }
	        }
        }
        catch (IOException ioe)
        {
            debug(ioe);
        }
        return result;
    }    
    
    private final boolean isEmptyAddress(String ip_address)
    {
    	boolean result = false;
    	
    	if 		(("255.255.255.255").equals(ip_address)) 	{result = true;}
    	else if (("0.0.0.0").equals(ip_address))		 	{result = true;}
    	else if (("").equals(ip_address))					{result = true;}
    	
    	return result;
    }
    
    /**
     * Runs each listener on the caller's thread, which is usually the receiving thread, while
     * holding the listeners lock. Calls to addListener or removeListener from other threads wait
     * until every listener has returned. Code 0 with empty text means the device vector changed.
     */
    final void notifyListeners(int code, String info)
    {
        ActionEvent ae = new ActionEvent(this, code, info);
        synchronized(listeners)
        {
            for (ActionListener listener : (List<ActionListener>) listeners)
            {
                listener.actionPerformed(ae);
            }
        }
    }
    
    /**
     * Adds 256 to negative bytes to get the unsigned value; for example, -64 gives 192.
     */
    private final String byteToString(byte b)
    {
        int i = b;
        if (i<0) i += 256;
        return Integer.toString(i);
    }
    
    
    //***************************************************************************************************
    //                                          Static methods
    //***************************************************************************************************
    final static void debug(Object o)
    {
        // tLocaldebugMode is a false constant, so nothing reaches Debug unless it is changed.
        if (tLocaldebugMode) Debug.debug(DeviceLocator.class,o);
    }

    private final static void netlog(String msg)
    {
    }
    
    
    //***************************************************************************************************
    //                                   Constructor and initialisation
    //***************************************************************************************************
    Vector                deviceInfos;
    /**
     * Shared by both threads. It is read when the threads run, so the constructor's assignment
     * after initFields takes effect as long as start comes later.
     */
    SocketSemaphore       socket;
    /**
     * In milliseconds between broadcasts; -1 means broadcast once and let the sending thread end.
     */
    int                   pollingInterval;
    
    /* State variables */
    private volatile boolean        quitThread;
                            
    /**
     * Guarded by its own monitor in addListener, removeListener and notifyListeners.
     */
    private List          listeners;
    private Thread        sendingThread;
    private Thread        receivingThread;
	
    /**
     * Creates the vector, the listener list and both thread objects without starting them. The
     * socket is left null until the constructor sets it.
     */
    private final void initFields()
    {
        deviceInfos                 = new Vector();
        socket                      = null;
        pollingInterval             = 10000;
        
        quitThread                  = false;
        
        listeners                   = new LinkedList();
        
        
        // Sending and receiving threads
        sendingThread = new Thread("DeviceLocator:sending")
        {
            private boolean quitSendingThread   = false;
            
            // Each pass broadcasts once. With -1 it stops after that first broadcast. Otherwise it
            // sleeps the interval and loops until quitThread is set.
            public final void run()
            {
                debug("Sending thread started");
                do
                {
                    rescan();
                    
                    if (pollingInterval == -1)
                    {
                        break;
                    }
                    else
                    {
                        try
                        {
                            // An interrupt only ends the sleep early, and the loop condition is
                            // then checked again.
                            Thread.sleep(pollingInterval);
                        }
                        catch (InterruptedException ie) {}
                    }
                }
                while (!quitSendingThread && !quitThread && pollingInterval != -1);
                
                debug("Sending thread quit");
            }
            
            public final void destroy()
            {
                quitSendingThread = true;
            }
        };
        
        receivingThread = new Thread("DeviceLocator:receiving")
        {
            private boolean quitReceivingThread = false;

            // Alternates between waiting while the socket is locked and receiving one packet with
            // a timeout. The timeout lets the quit flags be checked about once a second.
            public final void run()
            {
                debug("Receiving thread started");
                byte[] tBuffer = new byte[bufferSize];
                while (!quitReceivingThread && !quitThread)
                {
                    if (socket.isLocked())
                    {
                        synchronized(socket)
                        {
                            debug("Receiving thread suspended");
                            // isLocked is re-checked after every wake-up, so a spurious wake-up or
                            // an interrupt leads back to waiting instead of receiving on a locked
                            // socket.
                            while (socket.isLocked())
                            {
                                try
                                {
                                    socket.wait();
                                }
                                catch (InterruptedException ie) {}
                            }
                            debug("Receiving thread resumed");
                        }
                    }
                    else
                    {
                        DeviceInfo deviceInfo = receiveConfigurationPacket(socket);
                    	if (deviceInfo != null)
                        {
                            synchronized(deviceInfos)
                            {
                                // Searches for an entry with the same MAC. A repeated reply
                                // replaces that entry, so each MAC appears at most once and keeps
                                // its position.
                                int index = -1;
                                for (int i=0;i<deviceInfos.size() && index == -1;i++)
                                {
                                    if (((DeviceInfo)deviceInfos.elementAt(i)).getMACAddress().equals(deviceInfo.getMACAddress()))
                                    {
                                        index = i;
                                    }
                                }
                                if (index != -1)
                                {
                                    deviceInfos.setElementAt(deviceInfo,index);
                                }
                                else
                                {
                                    deviceInfos.addElement(deviceInfo);
                                }
                            }
                            // Called after the vector lock is released, so listeners that read the
                            // device list through getDeviceInformation do not wait on this
                            // thread's lock.
                            notifyListeners(0,"");
                        }
                    }
                }                    
                debug("Receiving thread quit");
            }
            
            public final void destroy()
            {
                quitReceivingThread = true;
            }
        };
    }

    /**
     * Threads are not started here; start must be called afterwards.
     */
    public DeviceLocator(SocketSemaphore socket, int pollingInterval)
    {
        initFields();
        
        this.socket = socket;
        this.pollingInterval = pollingInterval;
    }

};
