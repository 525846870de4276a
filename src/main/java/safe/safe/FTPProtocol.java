package safe.safe;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;

/**
 * The FTP session with a device: connects and logs in when created, hands out file streams and
 * logs out on request.
 */
public class FTPProtocol
{
	private final FTPClient	tFTPClient	= new FTPClient();


	/**
	 * A refused login throws a NullPointerException, which the callers report as a failed login.
	 */
	public FTPProtocol(String pHost, int pPort, boolean pPassive, String pUser, String pPassword) throws IOException
	{
		tFTPClient.connect(pHost, pPort);
		try
		{
			if (!tFTPClient.login(pUser, pPassword))
			{
				ftpLogout();
				throw new NullPointerException("FTP login refused");
			}
			if (pPassive)
			{
				tFTPClient.enterLocalPassiveMode();
			}
			tFTPClient.setFileType(FTP.BINARY_FILE_TYPE);
		} catch (IOException e)
		{
			if (tFTPClient.isConnected())
			{
				try
				{
					tFTPClient.disconnect();
				} catch (IOException ignored)
				{
				}
			}
			throw e;
		}
	}

	/**
	 * Returns the file's content, or null when the server does not send it. The session stays
	 * open; closing the stream ends the transfer.
	 */
	public InputStream downloadInputStreamWithoutLogout(String pDirectory, String pPath) throws IOException
	{
		if (pDirectory != null && pDirectory.length() > 0 && !tFTPClient.changeWorkingDirectory(pDirectory))
		{
			return null;
		}
		final InputStream tInputStream = tFTPClient.retrieveFileStream(pPath);

		if (tInputStream == null)
		{
			return null;
		}
		return new FilterInputStream(tInputStream)
		{
			public void close() throws IOException
			{
				super.close();
				tFTPClient.completePendingCommand();
			}
		};
	}

	public void ftpLogout() throws IOException
	{
		try
		{
			if (tFTPClient.isConnected())
			{
				tFTPClient.logout();
			}
		} finally
		{
			if (tFTPClient.isConnected())
			{
				tFTPClient.disconnect();
			}
		}
	}
}
