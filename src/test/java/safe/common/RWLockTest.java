/*
 * Holds the lock on the test thread and checks, from other threads, which lock requests get
 * through.
 */
package safe.common;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class RWLockTest
{
	/**
	 * The latch opens only when the runnable returns, so a timed await tells whether the thread
	 * got past its lock call.
	 */
	static CountDownLatch inThread(Runnable pRunnable)
	{
		final CountDownLatch tDone = new CountDownLatch(1);

		new Thread(() -> {
			pRunnable.run();
			tDone.countDown();
		}).start();
		return tDone;
	}

	@Test
	void readersShareAndAWriterWaitsForThem() throws Exception
	{
		final RWLock tLock = new RWLock();

		tLock.getReadLock();
		assertTrue(inThread(() -> {
			tLock.getReadLock();
			tLock.releaseLock();
		}).await(2, TimeUnit.SECONDS));

		final CountDownLatch tWriter = inThread(() -> {
			tLock.getWriteLock();
			tLock.releaseLock();
		});
		// The writer is still blocked after 300 ms while the test thread holds its read lock;
		// releasing that lock lets the writer finish.
		assertFalse(tWriter.await(300, TimeUnit.MILLISECONDS));
		tLock.releaseLock();
		assertTrue(tWriter.await(2, TimeUnit.SECONDS));
	}

	@Test
	void aWriterKeepsReadersOut() throws Exception
	{
		final RWLock tLock = new RWLock();

		tLock.getWriteLock();
		final CountDownLatch tReader = inThread(() -> {
			tLock.getReadLock();
			tLock.releaseLock();
		});
		assertFalse(tReader.await(300, TimeUnit.MILLISECONDS));
		tLock.releaseLock();
		assertTrue(tReader.await(2, TimeUnit.SECONDS));
	}
}
