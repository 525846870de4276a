/*
 * Part of the recorder stand-in (see RecorderStandIn): answers the program's UDP scan request with
 * the device's MAC, version, status, netmask, gateway, name and clock, and takes an IP
 * configuration packet when its password is the stand-in's.
 */
package standin;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

class ScanResponder extends Thread
{
	static final int			HEADER_LENGTH	= 24;
	static final byte[]			MAC				= { 0x00, 0x0A, (byte) 0xFE, 0x12, 0x34, 0x56 };

	final RecorderStandIn		tStandIn;
	final DatagramSocket		tSocket;
	String						tNetmask		= "255.255.255.0", tGateway = "127.0.0.254";

	ScanResponder(RecorderStandIn pStandIn, int pPort) throws Exception
	{
		tStandIn = pStandIn;
		tSocket = new DatagramSocket(new InetSocketAddress(InetAddress.getByName(pStandIn.tAddress), pPort));
		setDaemon(true);
	}

	void close()
	{
		tSocket.close();
	}

	public void run()
	{
		final byte[] tBuffer = new byte[512];

		while (!tSocket.isClosed())
		{
			try
			{
				final DatagramPacket tPacket = new DatagramPacket(tBuffer, tBuffer.length);
				tSocket.receive(tPacket);
				String tStatus = "0";
				if (tPacket.getLength() > HEADER_LENGTH)
				{
					// password, MAC, new IP, netmask, gateway; each ends with a 0 byte
					final String[] tFields = new String(tBuffer, HEADER_LENGTH, tPacket.getLength() - HEADER_LENGTH, StandardCharsets.ISO_8859_1).split("\0");
					if (!tFields[0].equals(tStandIn.tPassword))
					{
						tStatus = "101";
					} else
					{
						tNetmask = tFields[3];
						tGateway = tFields[4];
					}
				}
				final byte[] tReply = reply(tStatus);
				tSocket.send(new DatagramPacket(tReply, tReply.length, tPacket.getSocketAddress()));
			} catch (Exception e)
			{
				// closed, or a packet that is not a request
			}
		}
	}

	byte[] reply(String pStatus) throws Exception
	{
		final byte[] tReply = new byte[210];

		put(tReply, 0, "MAC:");
		System.arraycopy(MAC, 0, tReply, 4, 6);
		put(tReply, 10, "VER:4.1.0");
		put(tReply, 138, pStatus);
		System.arraycopy(InetAddress.getByName(tNetmask).getAddress(), 0, tReply, 170, 4);
		System.arraycopy(InetAddress.getByName(tGateway).getAddress(), 0, tReply, 174, 4);
		put(tReply, 178, "standin");
		put(tReply, 198, Long.toString(System.currentTimeMillis() / 1000));
		return tReply;
	}

	static void put(byte[] pBuffer, int pAt, String pText)
	{
		final byte[] tBytes = pText.getBytes(StandardCharsets.US_ASCII);

		System.arraycopy(tBytes, 0, pBuffer, pAt, tBytes.length);
	}
}
