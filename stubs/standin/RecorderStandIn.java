/*
 * Stand-in for a network video recorder (the kind with FTP info files), for trying and testing the
 * program on one machine. It is not the device's software: it answers the requests the program
 * sends, every answer computed from a data folder given on the command line.
 *
 *   java -cp "target/test-classes:target/lib/*" standin.RecorderStandIn FOLDER FTP_PORT HTTP_PORT [ADDRESS [UDP_PORT [USER PASSWORD]]]
 *
 * FOLDER layout:
 *   HD/info.txt, HD/partition<N>/info.txt        served read-only over FTP (anonymous, or USER/PASSWORD)
 *   frames/p<partition>/c<camera>/e<event>/*.jpg  the frames of a track, in name order; <event> is the
 *                                                 request's event value (0 for a long-time track)
 * A frame's time is read from the JPEG itself: little-endian epoch seconds at bytes 24-27.
 * HTTP: /box.info, /record/ltrcs, /record/ltrplay (single frames, play, download, stop, info).
 * UDP (UDP_PORT given): answers the scan request and the IP configuration packet.
 * ADDRESS defaults to 127.0.0.1, USER/PASSWORD to admin/admin.
 */
package standin;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class RecorderStandIn
{
	final File								tFolder;
	final String							tAddress, tUser;
	String									tPassword;
	final Map<String, Integer>				tCursors	= new ConcurrentHashMap<String, Integer>();
	final Map<String, Integer>				tStops		= new ConcurrentHashMap<String, Integer>();
	FtpServer								tFtpServer;
	HttpServer								tHttpServer;
	ScanResponder							tScanResponder;

	public RecorderStandIn(File pFolder, String pAddress, String pUser, String pPassword)
	{
		tFolder = pFolder;
		tAddress = pAddress;
		tUser = pUser;
		tPassword = pPassword;
	}

	public static void main(String[] pArguments) throws Exception
	{
		final RecorderStandIn tStandIn = new RecorderStandIn(new File(pArguments[0]), pArguments.length > 3 ? pArguments[3] : "127.0.0.1",
			pArguments.length > 6 ? pArguments[5] : "admin", pArguments.length > 6 ? pArguments[6] : "admin");

		tStandIn.start(Integer.parseInt(pArguments[1]), Integer.parseInt(pArguments[2]), pArguments.length > 4 ? Integer.parseInt(pArguments[4]) : 0);
		System.out.println("Recorder stand-in on " + tStandIn.tAddress + ": FTP " + pArguments[1] + ", HTTP " + pArguments[2]);
	}

	public void start(int pFtpPort, int pHttpPort, int pUdpPort) throws Exception
	{
		final FtpServerFactory tFactory = new FtpServerFactory();
		final ListenerFactory tListener = new ListenerFactory();

		tListener.setServerAddress(tAddress);
		tListener.setPort(pFtpPort);
		tFactory.addListener("default", tListener.createListener());
		for (String tName : new String[] { "anonymous", tUser })
		{
			final BaseUser tFtpUser = new BaseUser();
			tFtpUser.setName(tName);
			tFtpUser.setPassword(tName.equals(tUser) ? tPassword : null);
			tFtpUser.setHomeDirectory(tFolder.getAbsolutePath());
			tFactory.getUserManager().save(tFtpUser);
		}
		tFtpServer = tFactory.createServer();
		tFtpServer.start();

		tHttpServer = HttpServer.create(new InetSocketAddress(InetAddress.getByName(tAddress), pHttpPort), 0);
		tHttpServer.setExecutor(Executors.newCachedThreadPool());
		tHttpServer.createContext("/", this::handle);
		tHttpServer.start();

		if (pUdpPort > 0)
		{
			tScanResponder = new ScanResponder(this, pUdpPort);
			tScanResponder.start();
		}
	}

	public void stop()
	{
		tFtpServer.stop();
		tHttpServer.stop(0);
		if (tScanResponder != null)
		{
			tScanResponder.close();
		}
	}

	void handle(HttpExchange pExchange) throws IOException
	{
		final String tPath = pExchange.getRequestURI().getPath();

		System.out.println(pExchange.getRequestURI());
		final Map<String, String> tQuery = new HashMap<String, String>();

		if (pExchange.getRequestURI().getRawQuery() != null)
		{
			for (String tPair : pExchange.getRequestURI().getRawQuery().split("&"))
			{
				final int tIndex = tPair.indexOf('=');
				tQuery.put(tIndex < 0 ? tPair : tPair.substring(0, tIndex), tIndex < 0 ? "" : tPair.substring(tIndex + 1));
			}
		}
		try
		{
			if (tPath.equals("/box.info"))
			{
				send(pExchange, "recorder with FTP info files");
			} else if (tPath.equals("/record/ltrcs"))
			{
				send(pExchange, "");
			} else if (tPath.equals("/record/ltrplay"))
			{
				play(pExchange, tQuery);
			} else
			{
				pExchange.sendResponseHeaders(404, -1);
			}
		} catch (IOException e)
		{
			// the program closed the stream
		} finally
		{
			pExchange.close();
		}
	}

	static void send(HttpExchange pExchange, String pBody) throws IOException
	{
		final byte[] tBody = pBody.getBytes(StandardCharsets.US_ASCII);

		pExchange.sendResponseHeaders(200, tBody.length == 0 ? -1 : tBody.length);
		pExchange.getResponseBody().write(tBody);
	}

	static int number(Map<String, String> pQuery, String pKey, int pDefault)
	{
		final String tValue = pQuery.get(pKey);

		return (tValue == null || tValue.isEmpty()) ? pDefault : Integer.parseInt(tValue);
	}

	File[] frames(String pTrack)
	{
		final File[] tFrames = new File(tFolder, "frames/" + pTrack).listFiles((pDir, pName) -> pName.endsWith(".jpg"));

		if (tFrames == null)
		{
			return new File[0];
		}
		Arrays.sort(tFrames);
		return tFrames;
	}

	static long time(File pFrame) throws IOException
	{
		final byte[] tBytes = Files.readAllBytes(pFrame.toPath());

		return (tBytes[24] & 255L) | (tBytes[25] & 255L) << 8 | (tBytes[26] & 255L) << 16 | (tBytes[27] & 255L) << 24;
	}

	void play(HttpExchange pExchange, Map<String, String> pQuery) throws IOException
	{
		final String tTrack = "p" + pQuery.get("partition") + "/c" + pQuery.get("camera") + "/e" + pQuery.get("event");
		final File[] tFrames = frames(tTrack);
		final int tLast = tFrames.length - 1;
		final int tStop = number(pQuery, "stop", 0), tPlay = number(pQuery, "play", 0), tRewind = number(pQuery, "rewind", 0);
		int tIndex = number(pQuery, "startcount", -1);

		if (tStop == 1)
		{
			tStops.merge(tTrack, 1, Integer::sum);
			send(pExchange, "");
			return;
		}
		if (tFrames.length == 0)
		{
			pExchange.sendResponseHeaders(404, -1);
			return;
		}
		if (pQuery.containsKey("info"))
		{
			if (pQuery.containsKey("starttime"))
			{
				final long tTime = number(pQuery, "starttime", 0);
				int tFound = 0;
				while (tFound < tLast && time(tFrames[tFound]) < tTime)
				{
					tFound++;
				}
				send(pExchange, "<html><body>index=" + tFound + "</body></html>");
			} else
			{
				send(pExchange, "<html><body>time=" + time(tFrames[Math.max(0, Math.min(tLast, tIndex))]) + "</body></html>");
			}
			return;
		}
		final int tCursor = tCursors.getOrDefault(tTrack, 0);
		int tStep = 0, tCount = 1;

		if (tRewind == 1 || tRewind == 2)
		{
			tIndex = (tRewind == 1) ? 0 : tLast;
		} else if (tStop == 2)
		{
			tIndex = tCursor + 1;
		} else if (tStop == 3)
		{
			tIndex = (tIndex < 0) ? tCursor - 1 : tIndex;
		} else if (tPlay == 1 || tPlay == 2)
		{
			tIndex = (tIndex < 0) ? tCursor : tIndex;
			tStep = number(pQuery, "step", 1) * (tPlay == 1 ? 1 : -1);
			tCount = number(pQuery, "pushcount", Integer.MAX_VALUE);
		}
		final int tStopsBefore = tStops.getOrDefault(tTrack, 0);

		pExchange.getResponseHeaders().set("Content-Type", "multipart/x-mixed-replace;boundary=frame");
		pExchange.sendResponseHeaders(200, 0);
		final OutputStream tOut = pExchange.getResponseBody();
		for (int i = 0; i < tCount && tStopsBefore == tStops.getOrDefault(tTrack, 0); i++, tIndex += tStep)
		{
			if (tIndex < 0 || tIndex > tLast)
			{
				if (tStep != 0)
				{
					break;
				}
				tIndex = Math.max(0, Math.min(tLast, tIndex));
			}
			final byte[] tFrame = Files.readAllBytes(tFrames[tIndex].toPath());
			tOut.write(String.format("--frame\nContent-length: %06d\nContent-type: image/jpeg\n\n", tFrame.length).getBytes(StandardCharsets.US_ASCII));
			tOut.write(tFrame);
			tOut.flush();
			tCursors.put(tTrack, tIndex);
			if (tStep != 0 && tCount == Integer.MAX_VALUE)
			{
				try
				{
					Thread.sleep(100);
				} catch (InterruptedException e)
				{
					break;
				}
			}
			if (tStep == 0)
			{
				break;
			}
		}
	}
}
