package safe.common;

import java.util.HashMap;
import java.util.Map;

/**
 * Many readers or one writer. A thread takes a lock with getReadLock or getWriteLock and gives
 * back whichever it holds with releaseLock; a thread may take its lock again before releasing it.
 */
public class RWLock
{
	private final Map<Thread, Integer>	tReaders	= new HashMap<Thread, Integer>();
	private Thread						tWriter;
	private int							tWriteCount;


	public synchronized void getReadLock()
	{
		final Thread tThread = Thread.currentThread();

		if (tWriter == tThread)
		{
			tWriteCount++;
			return;
		}
		while (tWriter != null)
		{
			waitForChange();
		}
		tReaders.merge(tThread, 1, Integer::sum);
	}

	public synchronized void getWriteLock()
	{
		final Thread tThread = Thread.currentThread();

		if (tWriter == tThread)
		{
			tWriteCount++;
			return;
		}
		while (tWriter != null || !tReaders.isEmpty())
		{
			waitForChange();
		}
		tWriter = tThread;
		tWriteCount = 1;
	}

	public synchronized void releaseLock()
	{
		final Thread tThread = Thread.currentThread();

		if (tWriter == tThread)
		{
			if (--tWriteCount == 0)
			{
				tWriter = null;
			}
		} else
		{
			final Integer tCount = tReaders.get(tThread);

			if (tCount == null)
			{
				return;
			}
			if (tCount == 1)
			{
				tReaders.remove(tThread);
			} else
			{
				tReaders.put(tThread, tCount - 1);
			}
		}
		notifyAll();
	}

	private void waitForChange()
	{
		try
		{
			wait();
		} catch (InterruptedException e)
		{
			// keeps waiting: the callers take the lock without a way to give up
		}
	}
}
