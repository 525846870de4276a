/*
 * Sends the device's stop-timers HTTP command every ten seconds on a low-priority background
 * thread until stopped. The thread keeps looping only while tTimerStopThread still refers to it.
 * stopThread clears that field and interrupts, so the loop ends after the current request or
 * sleep. startThread calls stopThread first, so at most one loop keeps running.
 */
package safe.safe;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URLConnection;

import safe.common.Debug;
import safe.devices.DeviceAddress;
import safe.devices.HdController;

public class StopTimerThread
{
	private static boolean	LOCAL_DEBUG_ENABLED	= true;
	private Thread			tTimerStopThread;
	private DeviceAddress	tDeviceAddress;
	private String			tLoginName;
	private String			tPassword;


	public void startThread()
	{
		stopThread();

		{
			tTimerStopThread = new Thread()
			{

				public final void run()
				{
					// Captures its own identity; a later startThread or stopThread replaces the
					// field, and this loop then exits.
					Thread tMyselfThread = tTimerStopThread;

					while (tTimerStopThread == tMyselfThread)
					{
						makeRequest();

						try
						{
							// An interrupt from stopThread cuts the sleep short, and the loop
							// condition is then checked again.
							sleep(10000);
							Thread.yield();

						} catch (InterruptedException e)
						{
						}
					}

					// Clears the field only if no newer thread has taken it over.
					if (tTimerStopThread == tMyselfThread)
					{
						tTimerStopThread = null;
					}
				}
			};

		}
		tTimerStopThread.setPriority(Thread.MIN_PRIORITY);
		tTimerStopThread.start();

	}


	/**
	 * Opens the connection and closes its input stream to complete the request. All errors are
	 * swallowed so the loop keeps retrying, and a null address sends nothing.
	 */
	private final void makeRequest()
	{
		if (null == tDeviceAddress)
		{
			return;
		}
		try
		{
			String tHttpCommand = HdController.getStopTimersHttpCommand();
			URLConnection urlConnection = Routing.getURLConnection(tDeviceAddress, tHttpCommand, tLoginName, tPassword, false);
			urlConnection.connect();
			urlConnection.getInputStream().close();

		} catch (MalformedURLException e)
		{
		} catch (IOException e)
		{
		} catch (Exception e)
		{
		}

		return;
	}


	public void stopThread()
	{
		if (null != tTimerStopThread)
		{
			Thread tThread = tTimerStopThread;

			// The field is cleared before the interrupt, so the woken loop sees the change and
			// stops.
			tTimerStopThread = null;
			tThread.interrupt();
		}
	}


	private final static Class cachedClass;
	static
	{
		cachedClass = classOf("[Lsafe.safe.StopTimerThread;", false);
	}


	private static final void debug(Object pDebugObject)
	{
		Debug.debug(cachedClass, pDebugObject);
	}

	private final void initFields()
	{

		tDeviceAddress = null;
		tLoginName = "";
		tPassword = "";
	}


	public StopTimerThread(DeviceAddress pDeviceAddress, String pLoginName, String pPassword)
	{

		initFields();

		tDeviceAddress = pDeviceAddress;
		tPassword = pPassword;
		tLoginName = pLoginName;
	}

	static Class classOf(String pClassName, boolean pClassFlag)
	{
		try
		{
			Class tClass = Class.forName(pClassName);

			return pClassFlag ? (tClass) : (tClass.getComponentType());

		} catch (ClassNotFoundException e)
		{
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	}
}
