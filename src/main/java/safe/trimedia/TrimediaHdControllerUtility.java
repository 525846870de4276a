package safe.trimedia;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Date;
import java.util.StringTokenizer;

import safe.common.Debug;
import safe.database.DeviceDatabaseEntry;
import safe.devices.DeviceAddress;
import safe.devices.HdController;
import safe.safe.Routing;
import safe.tg.DayLightSavingTime;
import safe.ti.TimedImage;

/**
 * Class to do some utility things using TrimediaHdController.<br>
 */
public class TrimediaHdControllerUtility {

    // Object variables
    private DeviceAddress tDeviceAddress;
    private String tUserName;
    private String tPassword;

    /**
     * Sets or clears the protect flag for the given time range.<br>
     *
     * @return True if the request was sent, else false.
     */
    public boolean setProtection(final int pChannel, final Date pStartTime, final Date pEndTime, final boolean pProtect) {
        // Null dates return false before any request is built, so nothing is sent to the device.
        if ((pStartTime == null) || (pEndTime == null)) return false;

        // Times are sent as whole seconds since the epoch and the milliseconds are dropped, so
        // 12345 ms becomes 12.
        String wCommand = "/hdmanager.protect?target=" + pChannel +
             "&starttime=" + (pStartTime.getTime()/1000) +
             "&endtime=" + (pEndTime.getTime()/1000);
        // Clearing protection is requested by leaving out the protect parameter, not by sending
        // protect=0.
        if (pProtect) wCommand += "&protect=1";

        try {
            URLConnection wUrlConnection = Routing.getURLConnection(tDeviceAddress, wCommand, tUserName, tPassword, true);
            if (wUrlConnection == null) return false;
            // The response stream is opened so the request is sent, but its content is not
            // checked, so true does not mean the device applied the change.
            InputStream wResponse = wUrlConnection.getInputStream();
            if (wResponse != null) wResponse.close();
            return true;
        } catch (Exception pE) {
            Debug.debug(TrimediaHdControllerUtility.class, pE);
            return false;
        }
    }

    /**
     * Get the daylight saving times of the device.<br>
     *
     * @return The daylight saving times, an empty array if nothing could be read.
     */
    public DayLightSavingTime[] getDayLightSavingTimes() {
        // Create return value
        ArrayList wListDaylightSavingTime = new ArrayList();
        InputStream wInputStream = null;

        // Create internal buffer
        byte[] wBuffer = new byte[2048];
        int wRead = 0;
        int wPos = 0;

        // Build command
        String wCommand = "/daylightsavingtime";

        // Try to get inputstream of url connection
        try {
            // Get url connection of device
            URLConnection wUrlConnection = Routing.getURLConnection(tDeviceAddress, wCommand, tUserName, tPassword, true);
            if (wUrlConnection != null) {
                wInputStream = wUrlConnection.getInputStream();
                if (wInputStream != null) {

                    // Now read response
                    BufferedInputStream wIs = new BufferedInputStream(wInputStream);
                    // The loop stops when the buffer is full or the stream ends, so at most 2048
                    // bytes are parsed and anything after that is dropped.
                    for (;;) {
                        // Read response data
                        if (wPos >= wBuffer.length) break;
                        wRead = wIs.read(wBuffer, wPos, wBuffer.length-wPos);
                        if (wRead < 0) break;
                        wPos += wRead;
                    }
                    // The buffer should be filled
                    String wS = new String(wBuffer, 0, wPos);
                    // Create tokenizer for remote String
                    StringTokenizer wTokenizer = new StringTokenizer(wS, ";");
                    String wStartToken = null;
                    String wEndToken = null;
                    // Tokens are paired in order as start and end. A trailing unpaired token is
                    // ignored.
                    while (wTokenizer.hasMoreTokens()) {
                        // Read start and endtime token
                        if (wStartToken == null) {
                            wStartToken = wTokenizer.nextToken();
                        } else {
                            wEndToken = wTokenizer.nextToken();
                        }
                        // Parse only if there's a start and endtime
                        if ((wStartToken != null) && (wEndToken != null)) {
                            // A pair with a non-numeric token is skipped, but both tokens are
                            // still consumed, so later pairs stay aligned.
                            try {
                                // Calculate start + endtime in milliseconds
                                long wNewStartTime = (new Long(wStartToken).longValue())*1000;
                                long wNewEndTime = (new Long(wEndToken).longValue())*1000;
                                // Create and add daylight saving time
                                wListDaylightSavingTime.add(new DayLightSavingTime(wNewStartTime, wNewEndTime));
                            } catch (NumberFormatException pE1) {
                                // Do nothing here, but create an stack trace of this exception
                                Debug.debug(TrimediaHdControllerUtility.class, pE1);
                            }
                            // Reset start and endtime token
                            wStartToken = null;
                            wEndToken = null;
                        }
                    }
                }
            }
        } catch (Exception pE2) {
            // Do nothing here, but create an stack trace of this exception
            Debug.debug(TrimediaHdControllerUtility.class, pE2);
        } finally {
            if (wInputStream != null) {
                try {
                    wInputStream.close();
                } catch (IOException pE3) {
                    Debug.debug(TrimediaHdControllerUtility.class, pE3);
                }
            }
        }
        // Convert arraylist into arry
        DayLightSavingTime wDayLightSavingTimeArray[] = new DayLightSavingTime[wListDaylightSavingTime.size()];
        // On an exception, the pairs parsed before it are still returned. The result is empty only
        // if none were parsed.
        wListDaylightSavingTime.toArray(wDayLightSavingTimeArray);

        // Return the array
        return wDayLightSavingTimeArray;
    }

    /**
     * Get a TimedImage from a stream ranged by given dates of a Trimedia DVR.<br>
     * <br>
     * @param pChannel The channel number of the device.
     * @param pStartTime The start time in the stream.
     * @param pEndTime The end time in the stream.
     * @param pCameras The camera id (one based).
     *
     * @return The TimedImage or null, if an error occured.
     */
    public TimedImage getTimedImageByDate(final int pChannel, final Date pStartTime, final Date pEndTime, final int pCameras) {
        // Create local object
        TimedImage wTimedImage = null;

        // Get buffered input stream to device
        try {

            // If this returns null, receiveTimedImage throws a NullPointerException, which the
            // catch below turns into a null result.
            BufferedInputStream wBufferedInputStream = getStreamRangedByDates(pChannel, pStartTime, pEndTime, pCameras);

            // Build TimedImage by stream
            wTimedImage = receiveTimedImage(wBufferedInputStream);
            // Close Input Stream
            Routing.closeInputStream(wBufferedInputStream);
        } catch (Exception pE) {
            // Create stack trace by exception
            Debug.debug(TrimediaHdControllerUtility.class, pE);
            // Return null on error
            return null;
        }

        // Null when receiveTimedImage could not read a whole frame.
        return wTimedImage;
    }
    /**
     * Get a stream ranged by given dates of a Trimedia DVR.<br>
     * <br>
     * @param pChannel The channel number of the device.
     * @param pStartTime The start time in the stream.
     * @param pEndTime The end time in the stream.
     * @param pCameras The camera id (one based).
     *
     * @return The stream or null, if an error occured.
     */
    public BufferedInputStream getStreamRangedByDates(int pChannel, Date pStartTime, Date pEndTime, int pCameras) {
        return getBufferedInputStreamRangedByDates(pChannel, pStartTime, pEndTime, pCameras, false);
    }

    /**
     * Get a stream ranged by given dates to download.<br>
     * <br>
     * @param pChannel The channel number of the device.
     * @param pStartTime The start time in the stream.
     * @param pEndTime The end time in the stream.
     * @param pCameras The camera id (one based).
     *
     * @return The stream or null, if an error occured.
     */
    public BufferedInputStream getDownloadStreamRangedByDates(int pChannel, Date pStartTime, Date pEndTime, int pCameras) {
        return getBufferedInputStreamRangedByDates(pChannel, pStartTime, pEndTime, pCameras, true);
    }

    /**
     * Get a stream ranged by given dates of a Trimedia DVR.<br>
     * <br>
     * @param pChannel The channel number of the device.
     * @param pStartTime The start time in the stream.
     * @param pEndTime The end time in the stream.
     * @param pCameras The camera id (one based).
     * @param pIsDownload True to request the stream as download.
     *
     * @return The stream or null, if an error occured.
     */
    private final BufferedInputStream getBufferedInputStreamRangedByDates(int pChannel, Date pStartTime, Date pEndTime, int pCameras, boolean pIsDownload) {
        // Create local object
        BufferedInputStream wBufferedInputStream = null;

        // Build command
        String wCommand = "/hdplayer.stream?target=" + pChannel +
          "&starttime=" + (pStartTime.getTime()/1000)+
          "&startticks=" + ((pStartTime.getTime()%1000)/10)+
          "&endtime=" + (pEndTime.getTime()/1000)+
          "&endticks=99"+
          "&cameras=" + (1<<(pCameras-1));
        // The time is split into seconds and hundredths, so 12345 ms gives starttime=12 and
        // startticks=34. endticks=99 extends the range to the end of the last second. Cameras is
        // one based and sent as a bit mask, so camera 3 becomes 4. Java masks the shift count to 5
        // bits, so values outside 1..32 wrap, and 0 becomes bit 31. Null dates throw a
        // NullPointerException here, before the try.
        if (pIsDownload) wCommand += "&download=1";

        try {
            URLConnection wUrlConnection = Routing.getURLConnection(tDeviceAddress, wCommand, tUserName, tPassword, true);
            if (wUrlConnection == null) return null;
            InputStream wInputStream = wUrlConnection.getInputStream();
            if (wInputStream == null) return null;
            wBufferedInputStream = new BufferedInputStream(wInputStream);
        } catch (Exception pE) {
            // Create stack trace by exception
            Debug.debug(TrimediaHdControllerUtility.class, pE);
        }

        // Null if no connection or stream could be obtained, or if opening it threw.
        return wBufferedInputStream;
    }

    /**
     * Create an TimedImage.class by an BufferedInputStream.<br>
     *
     * @param pBufferedInputStream BufferedInputStream to decode.
     * @return The TimedImage.class or null if something goes wrong.
     */
    public static TimedImage receiveTimedImage(BufferedInputStream pBufferedInputStream) {
        byte[] wImageArray = null;
        try {
            // Fetch frame header
            byte wHeader[] = new byte[200];

            // Needed temp vars
            int wIndex = 0;
            // read may return fewer bytes than asked for, so the loop runs until all 200 header
            // bytes are in. End of stream before that returns null.
            int wRead = 0;
            long wLongValue;

            // Read data in header array
            for (wIndex=0; wIndex<wHeader.length; wIndex+=wRead) {
                // Read header data
                wRead = pBufferedInputStream.read(wHeader, wIndex, wHeader.length-wIndex);
                // Read error?
                if (wRead < 0) return null;
            }

            // Frame flags
            wLongValue = bytesToLongWithLitleEndianFormat(wHeader[24], wHeader[25], wHeader[26], wHeader[27]);
            // Only bit 0 of the flags at offsets 24..27 is used, as the motion marker.
            boolean wIsMotion = ((wLongValue&1)!=0);
            // Frame time
            long wTimeSeconds = bytesToLongWithLitleEndianFormat(wHeader[28], wHeader[29], wHeader[30], wHeader[31]);
            // Ticks are hundredths of a second added to the seconds at offsets 28..31.
            long wTimeTicks = bytesToLongWithLitleEndianFormat(wHeader[32], wHeader[33], wHeader[34], wHeader[35]);
            // Length of frame data
            long wFrameLength = bytesToLongWithLitleEndianFormat(wHeader[36], wHeader[37], wHeader[38], wHeader[39]);

            // The frame length includes the 200 header bytes, so anything shorter is rejected. A
            // length whose top byte is 0x80 or more decodes as negative and is rejected here as
            // well.
            if (wFrameLength < wHeader.length) return null;
            // This is only the starting capacity. The stream grows to the full frame length.
            ByteArrayOutputStream wFrameStream = new ByteArrayOutputStream(wHeader.length);
            // Copy already read data
            wFrameStream.write(wHeader, 0, wHeader.length);

            // Read full image
            byte[] wChunk = new byte[8192];
            // For example, a frame length of 5000 leaves 4800 bytes to read after the header.
            long wRemaining = wFrameLength - wHeader.length;
            while (wRemaining > 0) {
                // Read data of frame, (exclusive this 200 bytes header)
                wRead = pBufferedInputStream.read(wChunk, 0, (int)Math.min(wChunk.length, wRemaining));
                // read error?
                if (wRead < 0) return null;
                // Only the bytes actually read are copied, and short reads just take more
                // iterations.
                wFrameStream.write(wChunk, 0, wRead);
                wRemaining -= wRead;
            }
            // The image bytes keep the 200-byte header at the front.
            wImageArray = wFrameStream.toByteArray();

            // For example, 1000 seconds and 25 ticks give 1000250 ms.
            Date wDate = new Date(wTimeSeconds*1000 + (wTimeTicks*10));

            return new TimedImage(wImageArray, wDate, wIsMotion);
        } catch (IOException pE) {
            // Create stack trace by exception
            Debug.debug(TrimediaHdControllerUtility.class, pE);
        }
        // Null on an IOException. A null stream throws a NullPointerException, which is not caught
        // here.
        return null;
    }

    /**
     * Convert 4 bytes into a long value.<br>
     * The first byte will be the least significant byte and so on.<br>
     *
     * @param pLittleByte The least significant byte
     * @param pByte2 Second byte
     * @param pByte3 Third byte
     * @param pBigByte The most significant byte
     *
     * @return The long integer value of the bytes
     */
    private static final long bytesToLongWithLitleEndianFormat(final byte pLittleByte, final byte pByte2, final byte pByte3, final byte pBigByte) {
        // The expression is evaluated as int and then widened, so a top byte of 0x80 or more gives
        // a negative long. For example, bytes 01 00 00 00 give 1, and 00 00 00 80 give
        // -2147483648.
        return (		(pLittleByte&0xFF) |                  // & 0x0000 00FF
                (pByte2<<8   & 0x0000FF00) | // & 0x0000 FF00
                (pByte3<<16  & 0x00FF0000) | // & 0x00FF 0000
                (pBigByte<<24& 0xFF000000)  // & 0xFF00 0000
        		);
    }

    /**
     * Init object fields
     */
    private final void initFields() {
        // Init object varibales
        tDeviceAddress = null;
        tUserName = null;
        tPassword = null;
    }

    /**
     * Constructor of this class.<br>
     *
     */
    public TrimediaHdControllerUtility(DeviceDatabaseEntry pDeviceDatabaseEntry, HdController pHdController) {
        // Init object varibales and fields
        initFields();

        // Without a database entry, the address and credentials stay null and are passed to
        // Routing that way.
        if (pDeviceDatabaseEntry != null) {
            // Store device address
            tDeviceAddress = pDeviceDatabaseEntry.getDeviceAddress();
            // Store the user name and password
            tUserName = pDeviceDatabaseEntry.getUsername();
            tPassword = pDeviceDatabaseEntry.getPassword();
        }
    }

}
