/*
 * Turns a list of JPEG files into a QuickTime movie file. doIt wraps the files in JpegSource, a
 * pull source that hands over one file per buffer, and gives it to a JMF processor. It steps the
 * processor to Configured and then Realized, and connects the processor's output to a data sink at
 * the target locator. The processor and sink report back through controllerUpdate and
 * dataSinkUpdate, which set flags under tStateLock and wake doIt's waits. doIt returns once the
 * sink reports the end of the stream or an error, and progress reaches setProcentProgress as
 * frames are pulled.
 */
package safe.report;

import java.awt.Dimension;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Vector;

import javax.media.Buffer;
import javax.media.ControllerClosedEvent;
import javax.media.ControllerEvent;
import javax.media.ControllerListener;
import javax.media.DataSink;
import javax.media.EndOfMediaEvent;
import javax.media.Format;
import javax.media.Manager;
import javax.media.MediaLocator;
import javax.media.Processor;
import javax.media.Time;
import javax.media.control.TrackControl;
import javax.media.datasink.DataSinkErrorEvent;
import javax.media.datasink.DataSinkEvent;
import javax.media.datasink.DataSinkListener;
import javax.media.datasink.EndOfStreamEvent;
import javax.media.format.VideoFormat;
import javax.media.protocol.ContentDescriptor;
import javax.media.protocol.FileTypeDescriptor;
import javax.media.protocol.PullBufferDataSource;
import javax.media.protocol.PullBufferStream;

import safe.common.Debug;

/**
 * Writes a QuickTime movie of JPEG files, one frame a file, through a JMF processor and data sink.
 */
public class JpegImagesToMovie implements ControllerListener, DataSinkListener
{
	/**
	 * Guards the three flags below; the listener methods set them and call notifyAll, which wakes
	 * the wait loops in doIt and waitForState.
	 */
	private final Object	tStateLock	= new Object();
	private boolean			tStateFailed;
	/**
	 * Set together when the sink ends: tSinkFailed tells whether it ended on an error or on a
	 * normal end of stream.
	 */
	private boolean			tSinkDone;
	private boolean			tSinkFailed;


	public static MediaLocator createMediaLocator(URL pURL)
	{
		return (pURL == null) ? null : new MediaLocator(pURL);
	}

	/** Called with the share of the frames written so far, 0 to 100. */
	public void setProcentProgress(int pPercent)
	{
	}

	/**
	 * Blocks until the movie of the files (absolute paths) is written; false on failure.
	 */
	public boolean doIt(int pWidth, int pHeight, int pFrameRate, Vector pInputFiles, MediaLocator pOutput)
	{
		// A frame rate of zero or less is refused here, so the timestamp division in JpegSource
		// never divides by zero.
		if (pInputFiles == null || pInputFiles.isEmpty() || pOutput == null || pFrameRate <= 0)
		{
			return false;
		}
		Processor tProcessor = null;
		DataSink tDataSink = null;

		try
		{
			tProcessor = Manager.createProcessor(new JpegSource(pWidth, pHeight, pFrameRate, pInputFiles));
			tProcessor.addControllerListener(this);
			tProcessor.configure();
			if (!waitForState(tProcessor, Processor.Configured))
			{
				return false;
			}
			tProcessor.setContentDescriptor(new ContentDescriptor(FileTypeDescriptor.QUICKTIME));

			// JpegSource offers a single stream, so the processor has one track, and the first
			// supported output format is taken for it.
			final TrackControl tTrack = tProcessor.getTrackControls()[0];
			final Format[] tFormats = tTrack.getSupportedFormats();

			if (tFormats == null || tFormats.length == 0)
			{
				return false;
			}
			tTrack.setFormat(tFormats[0]);
			tProcessor.realize();
			if (!waitForState(tProcessor, Processor.Realized))
			{
				return false;
			}
			tDataSink = Manager.createDataSink(tProcessor.getDataOutput(), pOutput);
			tDataSink.addDataSinkListener(this);
			tDataSink.open();
			tProcessor.start();
			tDataSink.start();

			// Waits for the sink's end of stream or error; the result rests only on tSinkFailed,
			// not on tStateFailed.
			synchronized (tStateLock)
			{
				while (!tSinkDone)
				{
					tStateLock.wait();
				}
			}
			return !tSinkFailed;
		} catch (Exception e)
		{
			Debug.debug(JpegImagesToMovie.class, e);
			return false;
		} finally
		{
			// Runs on every exit, including the early false returns, so the sink and the processor
			// are closed either way.
			if (tDataSink != null)
			{
				tDataSink.close();
			}
			if (tProcessor != null)
			{
				tProcessor.close();
			}
		}
	}

	/**
	 * Processor states are ordered numbers, so the wait ends once the state reaches or passes the
	 * target; a close ends the wait with false instead.
	 */
	private boolean waitForState(Processor pProcessor, int pState) throws InterruptedException
	{
		synchronized (tStateLock)
		{
			while (pProcessor.getState() < pState && !tStateFailed)
			{
				tStateLock.wait();
			}
		}
		return !tStateFailed;
	}

	public void controllerUpdate(ControllerEvent pEvent)
	{
		synchronized (tStateLock)
		{
			// Only a close and the end of media are acted on; every other event just wakes the
			// waiting thread.
			if (pEvent instanceof ControllerClosedEvent)
			{
				tStateFailed = true;
			} else if (pEvent instanceof EndOfMediaEvent)
			{
				pEvent.getSourceController().close();
			}
			tStateLock.notifyAll();
		}
	}

	public void dataSinkUpdate(DataSinkEvent pEvent)
	{
		synchronized (tStateLock)
		{
			if (pEvent instanceof EndOfStreamEvent || pEvent instanceof DataSinkErrorEvent)
			{
				// An error ends doIt's wait as a failure, an end of stream as a success.
				tSinkFailed = pEvent instanceof DataSinkErrorEvent;
				tSinkDone = true;
			}
			tStateLock.notifyAll();
		}
	}


	/** The JPEG files as one video stream. */
	private class JpegSource extends PullBufferDataSource implements PullBufferStream
	{
		private final VideoFormat	tFormat;
		private final Vector		tFiles;
		private final int			tFrameRate;
		/**
		 * Index of the next file to read; it also drives endOfStream, the sequence number and the
		 * timestamp.
		 */
		private int					tNext;

		JpegSource(int pWidth, int pHeight, int pFrameRate, Vector pFiles)
		{
			tFormat = new VideoFormat(VideoFormat.JPEG, new Dimension(pWidth, pHeight), Format.NOT_SPECIFIED, Format.byteArray, pFrameRate);
			tFiles = pFiles;
			tFrameRate = pFrameRate;
		}

		public void read(Buffer pBuffer) throws IOException
		{
			pBuffer.setOffset(0);
			pBuffer.setFormat(tFormat);
			// After the last file, each further read gives an empty buffer marked as end of media.
			if (tNext >= tFiles.size())
			{
				pBuffer.setLength(0);
				pBuffer.setEOM(true);
				return;
			}
			// The vector's elements must be path strings; each file is read whole and sent as one
			// frame.
			final byte[] tData = Files.readAllBytes(Paths.get((String) tFiles.elementAt(tNext)));

			pBuffer.setData(tData);
			pBuffer.setLength(tData.length);
			// Each JPEG decodes on its own, so every frame is marked a key frame.
			pBuffer.setFlags(pBuffer.getFlags() | Buffer.FLAG_KEY_FRAME);
			pBuffer.setSequenceNumber(tNext);
			// Nanoseconds from the start: frame 3 at 2 frames a second stands at 3 × 1,000,000,000
			// / 2 = 1,500,000,000 ns, or 1.5 s. The long constant keeps the product from
			// overflowing int.
			pBuffer.setTimeStamp(tNext * 1000000000L / tFrameRate);
			tNext++;
			// Share of frames sent so far in whole percent, rounded down: the third of eight files
			// gives 300 / 8 = 37.
			setProcentProgress(tNext * 100 / tFiles.size());
		}

		/**
		 * The source is its own and only stream.
		 */
		public PullBufferStream[] getStreams()
		{
			return new PullBufferStream[] { this };
		}

		public Format getFormat()
		{
			return tFormat;
		}

		public boolean willReadBlock()
		{
			return false;
		}

		public boolean endOfStream()
		{
			return tNext >= tFiles.size();
		}

		public ContentDescriptor getContentDescriptor()
		{
			return new ContentDescriptor(ContentDescriptor.RAW);
		}

		public long getContentLength()
		{
			return LENGTH_UNKNOWN;
		}

		public String getContentType()
		{
			return ContentDescriptor.RAW;
		}

		public void connect()
		{
		}

		public void disconnect()
		{
		}

		public void start()
		{
		}

		public void stop()
		{
		}

		public Time getDuration()
		{
			return DURATION_UNKNOWN;
		}

		public Object[] getControls()
		{
			return new Object[0];
		}

		public Object getControl(String pType)
		{
			return null;
		}
	}
}
