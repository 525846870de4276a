/*
 * Runs an Apache FtpServer on loopback at a free port, with one user whose home holds HD/info.txt,
 * and checks FTPProtocol against it. Each FTPProtocol logs in when it is constructed.
 * downloadInputStreamWithoutLogout gives a stream for an existing file and null for a missing one,
 * and ftpLogout ends the session. The second test fixes how failures leave the constructor: a
 * rejected password as NullPointerException and a refused connection as ConnectException.
 */
package safe.safe;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.ServerSocket;
import java.nio.file.Files;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class FTPProtocolTest
{
	static FtpServer	tServer;
	static int			tPort;

	@BeforeAll
	static void startServer() throws Exception
	{
		final File tHome = new File("ftp-home/HD");
		tHome.mkdirs();
		Files.write(new File(tHome, "info.txt").toPath(), "[hd]\nusedpartition=1\n".getBytes());
		// Binding port 0 picks a free port; the socket is closed so the server can bind it.
		try (ServerSocket tSocket = new ServerSocket(0))
		{
			tPort = tSocket.getLocalPort();
		}
		final FtpServerFactory tFactory = new FtpServerFactory();
		final ListenerFactory tListener = new ListenerFactory();
		tListener.setServerAddress("127.0.0.1");
		tListener.setPort(tPort);
		tFactory.addListener("default", tListener.createListener());
		final BaseUser tUser = new BaseUser();
		tUser.setName("admin");
		tUser.setPassword("pw");
		tUser.setHomeDirectory("ftp-home");
		tFactory.getUserManager().save(tUser);
		tServer = tFactory.createServer();
		tServer.start();
	}

	@AfterAll
	static void stopServer()
	{
		tServer.stop();
	}

	@Test
	void downloadsAFileInBothModes() throws Exception
	{
		// Runs once in passive mode and once in active mode.
		for (boolean tPassive : new boolean[] { true, false })
		{
			final FTPProtocol tFTP = new FTPProtocol("127.0.0.1", tPort, tPassive, "admin", "pw");
			try (InputStream tStream = tFTP.downloadInputStreamWithoutLogout("", "/HD/info.txt"))
			{
				assertArrayEquals("[hd]\nusedpartition=1\n".getBytes(), tStream.readAllBytes());
			}
			assertNull(tFTP.downloadInputStreamWithoutLogout("", "/HD/info1.txt"));
			tFTP.ftpLogout();
		}
	}

	@Test
	void refusedLoginAndNoServerReachTheCallersCatches()
	{
		assertThrows(NullPointerException.class, () -> new FTPProtocol("127.0.0.1", tPort, true, "admin", "wrong"));
		// Nothing is expected to listen on loopback port 1, so the connection is refused.
		assertThrows(ConnectException.class, () -> new FTPProtocol("127.0.0.1", 1, true, "admin", "pw"));
	}
}
