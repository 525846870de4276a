package safe.safe;

import java.awt.Cursor;
import java.awt.Frame;
import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.util.Date;

import safe.common.Configuration;
import safe.common.Debug;
import safe.devices.DeviceAddress;
import safe.devices.HdController;
import safe.devices.Track;
import safe.ti.TimedImage;
import safe.ti.TimedImageCreator;

/**
 Klasse{Utility-Klasse}
Stellt Utility-Methoden fuer die Arbeit mit einem HD-Controller bereit.
**/


public class HdControllerUtility
{

	/**
	Diese Methode erzwingt einen definierten Rewind eines HD-Controller.
	Analog zu diesem Rewind wird das ausgelesene Videobild zurueckgegeben.
	Sollte das Videobild ungueltig sein, so wird null zurueckgegeben.
	Ebenso der Fall, falls ein NullPointer uebergeben wird.

	@param	webserverIndex Index des gewuenschten Webservers.
	@param	webserverLinkIndex Index des Webserver Link.
	@param	track Der Track auf dem gestartet wird.
	@return	TimedImage Das eingelesene Videobild.
	**/
	public TimedImage rewind(int webserverIndex, int webserverLinkIndex, Track track)
	{
		// The command string comes from the controller and is sent with this device's address and
		// credentials. A failed connection gives a null stream, and the method then returns null
		// without reading.
		TimedImage			tTimedImage	= null;
		BufferedInputStream	tInputStream;
		String				tResponse = tHdController.getRewindHttpCommand(webserverIndex, webserverLinkIndex, track);
		tInputStream = getBufferedInputStream(tResponse);

		if (tInputStream != null)
		{
			// The stream is closed once createTimedImage returns, whether or not an image was
			// produced.
			tTimedImage = createTimedImage(tInputStream);
			closeStream(tInputStream);
		}
		return tTimedImage;
	}

	/**
	Diese Methode erzwingt einen definierten Forward eines HD-Controller.
	Analog zu diesem Forward wird das ausgelesene Videobild zurueckgegeben.
	Sollte das Videobild ungueltig sein, so wird null zurueckgegeben.
	Ebenso der Fall, falls ein NullPointer uebergeben wird.

	@param	webserverIndex Index des gewuenschten Webservers.
	@param	webserverLinkIndex Index des Webserver Link.
	@param	track Der Track auf dem gestartet wird.
	@return	TimedImage Das eingelesene Videobild.
	**/
	public TimedImage forward(int webserverIndex, int webserverLinkIndex, Track track)
	{
		// This follows the same sequence as rewind: a null stream yields null, and an opened
		// stream is closed after the image is created.
		TimedImage			tTimedImage	= null;
		BufferedInputStream	tInputStream;
		String				tResponse = tHdController.getForwardHttpCommand(webserverIndex, webserverLinkIndex, track);
		tInputStream = getBufferedInputStream(tResponse);

		if (tInputStream != null)
		{
			tTimedImage = createTimedImage(tInputStream);
			closeStream(tInputStream);
		}
		return tTimedImage;
	}


	/**
	Diese Methode liest das naechste Bild ein.
	Der Datenstrom wird sofort geschlossen.
	Analog zum NextFrame wird das ausgelesene Bild zurueckgegeben.
	Sollte es sich dabei um einen ungueltigen wert handeln, so wird null zurueckgegeben.
	Ebenso der Fall, falls ein NullPointer uebergeben wird.

	@param	webserverIndex Index des gewuenschten Webservers.
	@param	webserverLinkIndex Index des Webserver Link.
	@param	track Der Track auf dem gestartet wird.
	@return	TimedImage Das eingelesene Videobild.
	**/
	public TimedImage getNextFrame(int webserverIndex, int webserverLinkIndex, Track track)
	{
		// This follows the same sequence as rewind, using the next-frame command.
		TimedImage			tTimedImage	= null;
		BufferedInputStream	tInputStream;
		String				tResponse = tHdController.getNextFrameHttpCommand(webserverIndex, webserverLinkIndex, track);
		tInputStream = getBufferedInputStream(tResponse);

		if (tInputStream != null)
		{
			tTimedImage = createTimedImage(tInputStream);
			closeStream(tInputStream);
		}
		return tTimedImage;
	}

	/**
	Diese Methode liest das vorherige Bild ein.
	Der Datenstrom wird sofort geschlossen.
	Analog zum PreviosFrame wird das ausgelesene Bild zurueckgegeben.
	Sollte es sich dabei um einen ungueltigen wert handeln, so wird null zurueckgegeben.
	Ebenso der Fall, falls ein NullPointer uebergeben wird.

	@param	webserverIndex Index des gewuenschten Webservers.
	@param	webserverLinkIndex Index des Webserver Link.
	@param	track Der Track auf dem gestartet wird.
	@return	TimedImage Das eingelesene Videobild.
	**/
	public TimedImage getPreviosFrame(int webserverIndex, int webserverLinkIndex, Track track)
	{
		// This follows the same sequence as rewind, using the previous-frame command.
		TimedImage			tTimedImage	= null;
		BufferedInputStream	tInputStream;
		String				tResponse = tHdController.getPreviosFrameHttpCommand(webserverIndex, webserverLinkIndex, track);
		tInputStream = getBufferedInputStream(tResponse);

		if (tInputStream != null)
		{
			tTimedImage = createTimedImage(tInputStream);
			closeStream(tInputStream);
		}
		return tTimedImage;
	}


	/**
	Diese Methode liest ein bestimmtes Bild ein.
	Das Bild wird dabei mittels seiner aktuellen FrameIndex ausgewaehlt.
	Der Datenstrom wird sofort geschlossen.
	Analog zum GetFrameByIndex wird das ausgelesene Bild zurueckgegeben.
	Sollte es sich dabei um einen ungueltigen wert handeln, so wird null zurueckgegeben.
	Ebenso der Fall, falls ein NullPointer uebergeben wird.

	@param	webserverIndex Index des gewuenschten Webservers.
	@param	webserverLinkIndex Index des Webserver Link.
	@param	track Der Track auf dem gestartet wird.
	@param	frameIndex Die aktuelle FrameIndex des gewuenschten Bildes.
	@return	TimedImage Das eingelesene Videobild.
	**/
	public TimedImage getFrameByFrameIndex(int webserverIndex, int webserverLinkIndex, Track track, long frameIndex)
	{
		TimedImage			tTimedImage	= null;
		BufferedInputStream	tInputStream;
		// frameIndex is passed unchanged to the controller, and no range check happens here.
		String				tResponse = tHdController.getFrameByIndexHttpCommand(webserverIndex, webserverLinkIndex, track, frameIndex);
		tInputStream = getBufferedInputStream(tResponse);

		if (tInputStream != null)
		{
			tTimedImage = createTimedImage(tInputStream);
			closeStream(tInputStream);
		}
		return tTimedImage;
	}


	/**
	Diese Methode stoppt einen HD Controller.
	Der Datenstrom wird sofort geschlossen.

	@param	webserverIndex Index des gewuenschten Webservers.
	@param	webserverLinkIndex Index des Webserver Link.
	@param	track Der Track auf dem gestartet wird.
	**/
	protected void stop(int webserverIndex, int webserverLinkIndex, Track track)
	{
		// Opening the stream is what sends the request. The response body is never read, and
		// closeStream accepts the null that a failed connection returns.
		String				tResponse = tHdController.getStopVideoStreamHttpCommand(webserverIndex, webserverLinkIndex, track);
		closeStream( getBufferedInputStream(tResponse) );
	}


	/**
	Diese Methode laedt ein Video ueber einen HTTP Stream.

	@param	webserverIndex Index des gewuenschten Webservers.
	@param	webserverLinkIndex Index des Webserver Link.
	@param	track Der Track auf dem gestartet wird.
	@param	videoFormat FMT-Code des gewuenschten Bildes.
	@param	iFrameIndex FrameIndex des gewuenschten Bildes.
	@param	iImageCount Anzahl der zu landenden Bilder.
	@return	Ein Stream aus TimedImages
	**/
	public BufferedInputStream getVideoStream(int webserverIndex, int webserverLinkIndex, Track track, int videoFormat, long iFrameIndex, int iImageCount)
	{
		// The caller owns the returned stream and must close it. Null means the connection could
		// not be opened.
		return getBufferedInputStream( tHdController.getVideoStreamHttpCommand(webserverIndex, webserverLinkIndex, track, videoFormat, iFrameIndex, iImageCount));
	}



	/**
	Diese Methode laedt ein Videoclip ueber einen HTTP Stream.

	@param	webserverIndex Index des gewuenschten Webservers.
	@param	webserverLinkIndex Index des Webserver Link.
	@param	track Der Track auf dem gestartet wird.
	@param	begin Die FrameIndex, bei der der Clip beginnt.
	@param	end Die FrameIndex, bei der der Clip enden soll.
	@return	Ein Stream aus TimedImages
	**/
	public BufferedInputStream getVideoStreamHttpCommand(int webserverIndex, int webserverLinkIndex, Track track, long begin, long end)
	{
		// The same ownership rule applies as for getVideoStream: the caller closes the stream, and
		// null means no connection.
		return getBufferedInputStream(tHdController.getVideoStreamHttpCommand(webserverIndex, webserverLinkIndex, track, begin, end));
	}


	/**
	Diese Methode bestimmt die Bildgroesse eines Frames.

	@param	webserverIndex Index des gewuenschten Webservers.
	@param	webserverLinkIndex Index des Webserver Link.
	@param	track Der Track, von dem das Bild kommt
	@param	frameIndex Die FrameIndex des gewuenschten Bildes.
	@return	Die Bilgroesse in Bytes
	**/

	public int getFrameSize(int webserverIndex, int webserverLinkIndex, Track track, long frameIndex)
	{
		BufferedInputStream	tInputStream = null;
		int					tRead;
		// The value stays -1 when no stream could be opened.
		int					tImageSize = -1;
		String				tResponse;

		tResponse = tHdController.getVideoStreamHttpCommand(webserverIndex, webserverLinkIndex, track, frameIndex, 1);

		try
		{
			tInputStream = getBufferedInputStream(tResponse);
			if (tInputStream != null) tImageSize = 0;
			// A one-byte buffer makes every read return at most one byte, so the loop runs once
			// per byte of the response.
			byte[]	tBuffer = new byte[1];

			// This condition only guards against a null stream; the loop itself ends through the
			// break at end of stream.
			while ( tInputStream != null )
			{
				tRead = tInputStream.read(tBuffer, 0, tBuffer.length);
				if (tRead < 0) break;
				tImageSize += tRead;
			}
		}
		catch (IOException ioe)
		{
			// After an I/O error, the count reached so far is returned.
			debug(ioe);
		}
		finally
		{
			closeStream(tInputStream);
		}

		return tImageSize;
	}




	/**
	Diese Methode ließt das Datum von einer Frame Nummer aus.

	@param	webserverIndex Index des gewuenschten Webservers.
	@param	webserverLinkIndex Index des Webserver Link.
	@param	darTyp Der Type hardDisk der Festplatte, auf der die frage gestellt wird.
	@param	darNo Die Nummer der Festplatte.
	@param  subDarNo Die Subnummer der Festplatte.
	@param	UR Die UR Art der gewuenschten Festplatte.
	@param	frameNumber Die Frame Nummer, von der das Datum gewuenscht wird.
	@return	date Das Datum in java.util Format. Bei Fehler null.
	**/
	public Date getDateByFrameIndex(int webserverIndex, int webserverLinkIndex, int darTyp, long darNo, long subDarNo, int UR, long frameNumber)
	{
		Date				date;
		BufferedInputStream	dateInputStream;
		// darTyp, darNo, subDarNo and UR are handed to the controller unchanged.
		String				dateRequest = tHdController.getTimeByFrameIndexHttpCommand(webserverIndex, webserverLinkIndex, darTyp, darNo, subDarNo, UR, frameNumber);
		String				dateFromHdResponse;
		dateInputStream		= getBufferedInputStream(dateRequest);
		// Responses longer than 2048 bytes are cut off. A null stream yields a null string, which
		// is passed to the parser as is.
		dateFromHdResponse	= getStringFromInputStream(dateInputStream, 2048);
		date				= HdController.getFrameDateFromHtmlFormatedResponse( dateFromHdResponse );
		return date;
	}


	/**
	Diese Methode ließt die Frame Nummer von einem Datum aus.

	@param	webserverIndex Index des gewuenschten Webservers.
	@param	webserverLinkIndex Index des Webserver Link.
	@param	track Der Track, in dem gesucht wird.
	@param	gewuenschteZeit Der gewuenschte Aufnahmezeitpunkt in .time(long) Form
	@return	Die Frame Nummer als long.
	**/
	public long getFrameIndexByDate(int webserverIndex, int webserverLinkIndex, Track track, long gewuenschteZeit)
	{
		String				aktuelleZeitRequest;
		String				aktuelleZeitFromHdResponse;
		BufferedInputStream	inputStream;
		long				frameNumber;
		inputStream					= getBufferedInputStream(aktuelleZeitRequest = tHdController.getFrameIndexByTimeHttpCommand(webserverIndex, webserverLinkIndex,track, gewuenschteZeit));
		// The same 2048-byte limit applies as in getDateByFrameIndex.
		aktuelleZeitFromHdResponse	= getStringFromInputStream(inputStream,2048);
		frameNumber					= HdController.getFrameIndexFromHtmlFormatedResponse(aktuelleZeitFromHdResponse);

			return frameNumber;
	}


	/**
	Diese Methode sucht in einem bestimmten Track NORMAL oder MINIVOS
	nach einem Aufnahmezeitwert und gibt den Index des Bildes
	zurueck. Falls nicht gefunden, wird das Bild mit naechstaerkeren
	Zeitwert zurueck gegeben. Falls es kein groeßeres mehr gibt, wird der
	hoechste Indexwert zurueck gegeben.

	@param	webserverIndex Index des gewuenschten Webservers.
	@param	webserverLinkIndex Index des Webserver Link.
	@param	track dessen Indexnummer gesucht werden soll. Kann nicht null sein.
	@param	gesuchteZeit Die Zeit, deren das Bild hat, das gesucht wird.
			Kann nicht null sein.
	@return	Den Index des gesuchten Bildes.
	**/
	public long findInTrackFrameIndex(int webserverIndex, int webserverLinkIndex, Track track, Date gesuchteZeit)
	{
		// A null track or time gives frame 0, and no request is sent.
		if( track == null || gesuchteZeit == null) return 0;

		// Dummy-meister tracks are searched in two ranges split at the track's event time. All
		// other tracks are searched over their whole image count.
		if(track.isDummyMeister() == false) return findInTrackFrameIndexNormal(webserverIndex, webserverLinkIndex, track, gesuchteZeit);
		else return findInTrackFrameIndexMeister(webserverIndex, webserverLinkIndex, track, gesuchteZeit);
	}

	/**
	Diese Methode sucht in einem Track NORMAL oder MINIVOS nach einer
	Zeit und gibt den Index des Bildes zurueck.

	@param	webserverIndex Index des gewuenschten Webservers.
	@param	webserverLinkIndex Index des Webserver Link.
	@param	track Der Track, in dem gesucht werden soll. Kann nicht null sein.
	@param	gesuchteZeit Die Zeit, die es regeln soll. Kann nicht null sein.
	@return	Den exakten Frameindex.
	**/
	private final long findInTrackFrameIndexNormal(int webserverIndex, int webserverLinkIndex, Track track, Date gesuchteZeit)
	{
			if( track == null || gesuchteZeit == null) return 0;

			long 	frameCount;
			long 	center;
			long 	min;
			long 	max;
			Date 	test = null;
			// The wait cursor stays on the application frame for the whole search and is reset
			// before the final return.
			Frame tempFrame = Configuration.getFrame();
			tempFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

			// Worked example: 10 images give min 0 and max 9, so the first probe is frame 4. Every
			// probe is a separate HTTP request, so a search costs about log2(frameCount) requests.
			frameCount = track.getImageCount();
			min     = 0;
			max     = frameCount-1;

			while (true)
			{
			    // With zero images, max is -1 and (0 + -1) / 2 truncates to 0, so frame 0 is still
			    // requested.
			    center = (min + max) / 2;
			    test = getDateByFrameIndex(webserverIndex, webserverLinkIndex, track.getTrackType(), track.getTrackIndex(), track.getHdTrackIndex(), track.getImageQulityType(), center);
			    // A failed date lookup ends the search and returns frame 0.
			    if( test == null ) { center = 0; break; }
			    if( gesuchteZeit.before(test) ) {
			    	max = center - 1;
			    	}
			    else if( gesuchteZeit.after(test) ) {
			    	min = center + 1;
			    	}
			    else break;

				// Without an exact match, min is the first index whose time lies after
				// gesuchteZeit, or frameCount if every frame is earlier. The result is clamped into
				// 0..frameCount-1.
				if (min > max) {
					if( min >= frameCount ) min = frameCount - 1;
					center = min;
					break;
				}
			}

			tempFrame.setCursor(Cursor.getDefaultCursor());
			return center;
	}


	/**
	Diese Methode sucht in einem Track MEISTER nach einer Zeit und gibt
	den Index des Bildes zurueck.

	@param	webserverIndex Index des gewuenschten Webservers.
	@param	webserverLinkIndex Index des Webserver Link.
	@param	track Der zu durchsuchende Track. Kann nicht null sein.
	@param	gesuchteZeit Die Zeit, die verfolgt werden soll. Kann nicht null sein.
	@return	Den exakten Bildindex.
	**/
	private final long findInTrackFrameIndexMeister(int webserverIndex, int webserverLinkIndex, Track track, Date gesuchteZeit)
	{
		// This path only handles dummy-meister tracks and returns 0 for any other track.
		if (track.isDummyMeister() == false || gesuchteZeit == null) return 0;
		Date tEventTime = track.getEventTime();

		// Times before the event are searched from index 0, and times after it from
		// getRingCount(). The event time itself maps to getRingCount().
		if (gesuchteZeit.before(tEventTime)) return findInTrackFrameIndexBoundet( webserverIndex, webserverLinkIndex, track, gesuchteZeit, 0, track.getLastRingImageIndex());
		else if(gesuchteZeit.after(tEventTime)) return findInTrackFrameIndexBoundet(webserverIndex, webserverLinkIndex, track, gesuchteZeit, track.getRingCount(), track.getLastRestImageIndex());
		else return track.getRingCount();
	}


	/**
	Diese Methode sucht in einem Track ueber die BSearch-Methode. Dabei kann der
	Bereich des Suchens reduziert werden.

	@param	webserverIndex Index des gewuenschten Webservers.
	@param	webserverLinkIndex Index des Webserver Link.
	@param	track Der zu durchsendene Track. Kann nicht null sein.
	@param	gesuchteZeit Der gesuchte Zeitpunkt. Kann nicht null sein.
	@param	startIndex Wert, ab dem gestartet wird.
	@param	endIndex Wert, bis zu dem gesucht wird.
	@return	Den gefundenen Bildindex.
	**/
	private final long findInTrackFrameIndexBoundet(int webserverIndex, int webserverLinkIndex, Track track, Date gesuchteZeit, long startIndex, long endIndex )
	{
		if( track == null || gesuchteZeit == null) return 0;

		long 	frameCount;
		long 	center;
		long 	min;
		long 	max;
		Date 	test = null;
		Frame tempFrame = Configuration.getFrame();
		tempFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

		// endIndex is exclusive, so offsets run from 0 to endIndex-startIndex-1. Example:
		// startIndex 100 and endIndex 150 probe absolute frames 100 to 149.
		frameCount 	= endIndex - startIndex;
		min    		= 0;
		max     	= frameCount-1;

		while (true)
		{
			center 	= (min + max) / 2;
			// center is an offset into the range; startIndex is added only for the request and for
			// the result.
			test 	= getDateByFrameIndex(webserverIndex, webserverLinkIndex, track.getTrackType(), track.getTrackIndex(), track.getHdTrackIndex(), track.getImageQulityType(), center + startIndex);

			// A failed lookup here returns startIndex rather than 0, because startIndex is still
			// added on return.
			if(test == null) { center = 0; break; }
			if(gesuchteZeit.before(test) ) max = center-1;
			else if(gesuchteZeit.after(test) ) min = center+1;
			else break;

			// The clamping matches the unbounded search, but counts relative to startIndex.
			if (min > max) {
				if( min >= frameCount ) min = frameCount-1;
				center = min;
				break;
			}
		}
		tempFrame.setCursor(Cursor.getDefaultCursor());
		return startIndex + center;
	}


	/**
	Diese Methode liest einen String auf, der maximal bis length lang ist.

	@param	inputStream Die Datenquelle.
	@param	length Die maximale Leange des Strings. Sollte nicht 0 sein.
	@return	Den anzalen String oder null, bei Fehler.
	**/
	private final String getStringFromInputStream(BufferedInputStream inputStream, int length)
	{
		// A null stream gives null before any buffer is allocated.
		if(inputStream == null) return null;
		int	totalRead	= 0;
		int	read		= 0;
		// A length of 0 skips the loop, so the method returns null.
		byte[]	test	= new byte[length];
		try
		{
		while(inputStream != null && totalRead < test.length)
		{
			// Each call reads one byte into the next free slot, stopping at length bytes or at end
			// of stream.
			read = inputStream.read(test, totalRead, 1);
			if(read < 0) break;
			totalRead += read;
		}
		}
		catch(IOException ioe)
		{
			debug(ioe);
		}
		finally
		{
			closeStream(inputStream);
		}
		// Bytes are decoded with the platform default charset.
		if (totalRead == 0) return null;		//Nothing read => Error!
		else                return new String(test, 0, totalRead);
	}


	/**
	Diese Methode schliesst einen Daten Input Stream, fuer den Fall,
	dass er noch nicht geschlossen wurde.

	@param inStream Der Datenische zu schliessende Datenstrom.
	**/
	public static void closeStream(InputStream inStream)
	{
		// Null is accepted so that callers can pass the result of a failed open directly.
		if(inStream == null) return;
		try
		{
			// Errors while closing are ignored.
			inStream.close();
		}
		catch(IOException ioe)	{}
		inStream = null;
	}


	/**
	Diese Methode erzeugt einen Stream, der fuer die weitere Verarbeitung,
	wie z.B. fuer einen Videostream benutzt werden kann. Er greift
	dabei auf das uebergebene Kommando zu.

	@param	url Das uebergebene Kommando.
	@return	Einen Input Stream oder null, bei Fehler.
	**/

	public BufferedInputStream getBufferedInputStream(String url)
	{
		URLConnection		tURLConnection	= null;
		BufferedInputStream	tBufferedInputStream = null;

		try
		{
			// Any IOException here leaves the connection null and is not reported.
			tURLConnection = Routing.getURLConnection(tDeviceAddress, url, tLoginName, tPassword);
		}
		catch (IOException ioe)
		{
		}

		if (tURLConnection != null)
		{
			try
			{
				// Any failure to open the input stream, runtime exceptions included, yields null,
				// so callers must check for it.
				tBufferedInputStream = new BufferedInputStream(tURLConnection.getInputStream());
			}
			catch (Exception e)
			{
			}
		}

		return tBufferedInputStream;
	}


	/**
	Diese Methode wandelt einen HTTP-Stream in ein Timed Image um.
	Sollten bei dieser Umwandlung Fehler auftreten, wird null zurueck geliefert.

	@param	aBufferedInputStream Ein Stream mit den Bilddaten.
	@return	Ein Image mit der richtigen Zeit.
	**/

	private final TimedImage createTimedImage(BufferedInputStream aBufferedInputStream)
	{
		return TimedImageCreator.getTimedImage(aBufferedInputStream);
	}

	private final  void initFields()
	{
		tHdController 			= null;
		tDeviceAddress 			= null;
		tLoginName	   			= "";
		tPassword				= "";
	}


	/**
	* Erzeugt die Utility fuer einen HD-Controller an einer Geraeteadresse.
	* Fehlender Login-Name oder fehlendes Passwort werden als leerer String uebernommen.
	**/
	public HdControllerUtility(HdController hdController, DeviceAddress deviceAddress, String loginName, String password) throws IllegalArgumentException
	{
		// Fields are reset first; each argument is then checked before it is stored.
		initFields();
		if(hdController == null) throw new IllegalArgumentException("HDController hdController == null");
		this.tHdController = hdController;
		if(deviceAddress == null) throw new IllegalArgumentException("DeviceAddress deviceAddress == null");
		this.tDeviceAddress = deviceAddress;
		// Null credentials become empty strings, so later requests never receive null.
		this.tLoginName = loginName == null ? "" : loginName;
		this.tPassword = password == null ? "" : password;
	}

	private HdController				tHdController;
	private DeviceAddress				tDeviceAddress;
	private String						tLoginName;
	private String						tPassword;
	private static final				Class debugClass = HdControllerUtility.class;
   	private static final void debug(Object message) {
    	Debug.debug(debugClass, message);
    }
}
