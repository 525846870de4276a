/*
 * Stand-in for the Trimedia network video recorder (HTTP only), for trying and testing the
 * program on one machine. It is not the device's software: it answers the requests the program
 * sends, every answer computed from a data folder given on the command line.
 *
 *   java -cp "target/test-classes:target/classes:target/lib/*" standin.TrimediaStandIn FOLDER HTTP_PORT [ADDRESS]
 *
 * FOLDER layout:
 *   hd<H>/cam<C>/*.jpg     the frames of hard disk H (0-based) and camera C (1-based), each as the
 *                          device sends it: a 200-byte header inside a JPEG comment segment (flags
 *                          at 24, bit 0 daylight saving; seconds at 28; hundredths at 32; total
 *                          length at 36, all little-endian), then the rest of the JPEG
 *   protected              optional: lines "START END" (epoch seconds) of protected spans
 *   daylightsavingtime     optional: the text "s1;e1;s2;e2..." (epoch seconds) of the device
 * Protection set or cleared through /hdmanager.protect is kept while the stand-in runs.
 */
package standin;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;
import java.util.concurrent.Executors;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class TrimediaStandIn
{
	final File											tFolder;
	final Map<Integer, Map<Integer, TreeMap<Long, File>>>	tDisks		= new TreeMap<Integer, Map<Integer, TreeMap<Long, File>>>();
	final List<long[]>									tProtected	= new ArrayList<long[]>();
	HttpServer											tServer;

	public TrimediaStandIn(File pFolder) throws IOException
	{
		tFolder = pFolder;
		for (File tDisk : pFolder.listFiles((pDir, pName) -> pName.matches("hd\\d+")))
		{
			final Map<Integer, TreeMap<Long, File>> tCameras = new TreeMap<Integer, TreeMap<Long, File>>();
			for (File tCamera : tDisk.listFiles((pDir, pName) -> pName.matches("cam\\d+")))
			{
				final TreeMap<Long, File> tFrames = new TreeMap<Long, File>();
				for (File tFrame : tCamera.listFiles((pDir, pName) -> pName.endsWith(".jpg")))
				{
					final ByteBuffer tHeader = header(tFrame);
					tFrames.put(tHeader.getInt(28) * 1000L + tHeader.getInt(32) * 10L, tFrame);
				}
				tCameras.put(Integer.parseInt(tCamera.getName().substring(3)), tFrames);
			}
			tDisks.put(Integer.parseInt(tDisk.getName().substring(2)), tCameras);
		}
		final File tProtection = new File(pFolder, "protected");
		if (tProtection.exists())
		{
			for (String tLine : Files.readAllLines(tProtection.toPath()))
			{
				if (!tLine.isBlank())
				{
					tProtected.add(new long[] { Long.parseLong(tLine.trim().split("\\s+")[0]), Long.parseLong(tLine.trim().split("\\s+")[1]) });
				}
			}
		}
	}

	static ByteBuffer header(File pFrame) throws IOException
	{
		return ByteBuffer.wrap(Files.readAllBytes(pFrame.toPath()), 0, 200).order(ByteOrder.LITTLE_ENDIAN);
	}

	public static void main(String[] pArguments) throws Exception
	{
		final TrimediaStandIn tStandIn = new TrimediaStandIn(new File(pArguments[0]));
		tStandIn.start(pArguments.length > 2 ? pArguments[2] : "127.0.0.1", Integer.parseInt(pArguments[1]));
		System.out.println("Trimedia stand-in on port " + pArguments[1]);
	}

	public void start(String pAddress, int pPort) throws IOException
	{
		tServer = HttpServer.create(new InetSocketAddress(InetAddress.getByName(pAddress), pPort), 0);
		tServer.setExecutor(Executors.newCachedThreadPool());
		tServer.createContext("/", this::handle);
		tServer.start();
	}

	public void stop()
	{
		tServer.stop(0);
	}

	/** The identifier the program looks for in /box.info, read from the program itself. */
	static String marker() throws Exception
	{
		for (Field tField : Class.forName("safe.safe.MainInfoFileReceiver").getDeclaredFields())
		{
			if (Modifier.isStatic(tField.getModifiers()) && tField.getType() == String.class)
			{
				tField.setAccessible(true);
				final String tValue = (String) tField.get(null);
				if (tValue != null && tValue.toLowerCase().endsWith("trimedia"))
				{
					return tValue;
				}
			}
		}
		return "";
	}

	void handle(HttpExchange pExchange) throws IOException
	{
		final String tPath = pExchange.getRequestURI().getPath();
		final Map<String, Long> tQuery = new HashMap<String, Long>();

		System.out.println(pExchange.getRequestURI());
		if (pExchange.getRequestURI().getRawQuery() != null)
		{
			for (String tPair : pExchange.getRequestURI().getRawQuery().split("&"))
			{
				tQuery.put(tPair.split("=")[0], Long.parseLong(tPair.split("=")[1]));
			}
		}
		try
		{
			final Map<Integer, TreeMap<Long, File>> tCameras = tDisks.get(tQuery.getOrDefault("target", 0L).intValue());
			if (tPath.equals("/box.info"))
			{
				send(pExchange, marker().getBytes(StandardCharsets.US_ASCII));
			} else if (tPath.equals("/hdmanager.avail"))
			{
				int tMask = 0;
				for (int tDisk : tDisks.keySet())
				{
					tMask |= 1 << tDisk;
				}
				send(pExchange, new byte[] { (byte) tMask, (byte) (tMask >> 8) });
			} else if (tPath.equals("/daylightsavingtime"))
			{
				final File tFile = new File(tFolder, "daylightsavingtime");
				send(pExchange, tFile.exists() ? Files.readAllBytes(tFile.toPath()) : new byte[0]);
			} else if (tPath.equals("/hdmanager.protect"))
			{
				protect(tQuery.get("starttime"), tQuery.get("endtime"), tQuery.containsKey("protect"));
				send(pExchange, new byte[0]);
			} else if (tPath.equals("/hdplayer.info") && tCameras != null)
			{
				send(pExchange, info(tCameras, tQuery.get("starttime"), tQuery.get("endtime")));
			} else if (tPath.equals("/hdplayer.stream") && tCameras != null)
			{
				stream(pExchange, tCameras, tQuery);
			} else
			{
				pExchange.sendResponseHeaders(404, -1);
			}
		} catch (IOException e)
		{
			// the program closed the stream
		} catch (Exception e)
		{
			e.printStackTrace();
			pExchange.sendResponseHeaders(500, -1);
		} finally
		{
			pExchange.close();
		}
	}

	static void send(HttpExchange pExchange, byte[] pBody) throws IOException
	{
		pExchange.sendResponseHeaders(200, pBody.length == 0 ? -1 : pBody.length);
		pExchange.getResponseBody().write(pBody);
	}

	synchronized void protect(long pStart, long pEnd, boolean pProtect)
	{
		final List<long[]> tKept = new ArrayList<long[]>();
		for (long[] tSpan : tProtected)
		{
			if (tSpan[1] < pStart || tSpan[0] > pEnd)
			{
				tKept.add(tSpan);
			} else
			{
				if (tSpan[0] < pStart)
				{
					tKept.add(new long[] { tSpan[0], pStart - 1 });
				}
				if (tSpan[1] > pEnd)
				{
					tKept.add(new long[] { pEnd + 1, tSpan[1] });
				}
			}
		}
		if (pProtect)
		{
			tKept.add(new long[] { pStart, pEnd });
		}
		tProtected.clear();
		tProtected.addAll(tKept);
	}

	synchronized boolean isProtected(long pStart, long pEnd)
	{
		for (long[] tSpan : tProtected)
		{
			if (tSpan[1] >= pStart && tSpan[0] <= pEnd)
			{
				return true;
			}
		}
		return false;
	}

	boolean isDaylightSaving(long pSecond) throws IOException
	{
		final File tFile = new File(tFolder, "daylightsavingtime");
		final String[] tTimes = tFile.exists() ? new String(Files.readAllBytes(tFile.toPath())).trim().split(";") : new String[0];
		for (int i = 0; i + 1 < tTimes.length; i += 2)
		{
			if (Long.parseLong(tTimes[i]) <= pSecond && pSecond <= Long.parseLong(tTimes[i + 1]))
			{
				return true;
			}
		}
		return false;
	}

	/** One 12-byte chunk for the seconds pStart to pEnd: motion and recorded bits per camera, flags. */
	void chunk(ByteBuffer pOut, Map<Integer, TreeMap<Long, File>> pCameras, long pStart, long pEnd) throws IOException
	{
		final int[] tWords = new int[3];
		for (Map.Entry<Integer, TreeMap<Long, File>> tCamera : pCameras.entrySet())
		{
			final int c = tCamera.getKey() - 1;
			final int tCount = tCamera.getValue().subMap(pStart * 1000, true, pEnd * 1000 + 999, true).size();
			if (tCount > 0)
			{
				tWords[c / 8] |= Math.min(15, tCount) << (28 - 4 * (c % 8));
				tWords[2] |= 1 << c;
			}
		}
		tWords[2] |= (isProtected(pStart, pEnd) ? 1 << 16 : 0) | (isDaylightSaving(pStart) ? 1 << 17 : 0);
		pOut.putInt(tWords[0]).putInt(tWords[1]).putInt(tWords[2]);
	}

	/** Without a span: the minute overview of the whole disk; with one: a chunk a second. */
	byte[] info(Map<Integer, TreeMap<Long, File>> pCameras, Long pStart, Long pEnd) throws IOException
	{
		long tFirst = Long.MAX_VALUE, tLast = 0;
		int tMask = 0;
		for (Map.Entry<Integer, TreeMap<Long, File>> tCamera : pCameras.entrySet())
		{
			if (!tCamera.getValue().isEmpty())
			{
				tFirst = Math.min(tFirst, tCamera.getValue().firstKey() / 1000);
				tLast = Math.max(tLast, tCamera.getValue().lastKey() / 1000);
				tMask |= 1 << (tCamera.getKey() - 1);
			}
		}
		if (pStart != null && pEnd != null)
		{
			final ByteBuffer tOut = ByteBuffer.allocate(4 + 12 * (int) (pEnd - pStart + 1)).order(ByteOrder.LITTLE_ENDIAN);
			tOut.putInt((int) (pEnd - pStart + 1));
			for (long s = pStart; s <= pEnd; s++)
			{
				chunk(tOut, pCameras, s, s);
			}
			return tOut.array();
		}
		final int tMinutes = (int) (tLast / 60 - tFirst / 60 + 1);
		final ByteBuffer tOut = ByteBuffer.allocate(16 + 12 * tMinutes).order(ByteOrder.LITTLE_ENDIAN);
		tOut.putInt(tMinutes).putInt((int) tFirst).putInt((int) tLast).putShort((short) tMask).putShort((short) 0);
		for (long m = tFirst / 60; m <= tLast / 60; m++)
		{
			chunk(tOut, pCameras, m * 60, m * 60 + 59);
		}
		return tOut.array();
	}

	/** The camera's frames from the start time to the end time, backwards when the start is later. */
	void stream(HttpExchange pExchange, Map<Integer, TreeMap<Long, File>> pCameras, Map<String, Long> pQuery) throws IOException
	{
		final TreeMap<Long, File> tFrames = pCameras.getOrDefault(Long.numberOfTrailingZeros(pQuery.get("cameras")) + 1, new TreeMap<Long, File>());
		final long tFrom = pQuery.get("starttime") * 1000 + pQuery.getOrDefault("startticks", 0L) * 10;
		final long tTo = pQuery.get("endtime") * 1000 + pQuery.getOrDefault("endticks", 0L) * 10;
		final NavigableMap<Long, File> tSpan = tFrom <= tTo ? tFrames.subMap(tFrom, true, tTo, true) : tFrames.subMap(tTo, true, tFrom, true).descendingMap();
		final boolean tDownload = pQuery.containsKey("download");

		pExchange.sendResponseHeaders(200, 0);
		final OutputStream tOut = pExchange.getResponseBody();
		Long tPrevious = null;
		for (Map.Entry<Long, File> tFrame : tSpan.entrySet())
		{
			if (!tDownload && tPrevious != null)
			{
				try
				{
					Thread.sleep(Math.min(1000, Math.abs(tFrame.getKey() - tPrevious)));
				} catch (InterruptedException e)
				{
					return;
				}
			}
			tOut.write(Files.readAllBytes(tFrame.getValue().toPath()));
			tOut.flush();
			tPrevious = tFrame.getKey();
		}
	}
}
