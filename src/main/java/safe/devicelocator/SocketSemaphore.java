/*
 * Wraps one UDP socket with a lock flag that keeps it open while in use. close only closes the
 * socket when it is unlocked, and unlock clears the flag and wakes threads waiting on this
 * object's monitor. send and receive do nothing once the socket is closed.
 */
package safe.devicelocator;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;

import safe.common.Debug;

public class SocketSemaphore
{
  private DatagramSocket socket;
  private boolean locked;

  public void finalize ()
  {
    close ();
  }

  /**
   * Returns true when unlocked, after closing the socket or finding it already null; returns false
   * while locked and leaves the socket open.
   */
  public boolean close ()
  {
    if ((locked == false) && (socket != null))
    {
      synchronized (socket)
      {
        socket.close ();
        socket = null;
      }
    }

    return (locked == false);
  }

  public void send (DatagramPacket aDatagramPacket)
      throws  IOException
  {
    if (socket != null)
    {
      socket.send (aDatagramPacket);
    }
  }

  public DatagramPacket receive (int aBuffersize, int aTimeout)
      throws  IOException
  {
    DatagramPacket lDatagramPacket = null;

    if (socket != null)
    {
      byte [] lData = new byte [aBuffersize];
      lDatagramPacket = new DatagramPacket (lData, lData.length - 1);

      try
      {
        // The timeout is in milliseconds, and 0 makes DatagramSocket wait indefinitely.
        socket.setSoTimeout (aTimeout);
        socket.receive (lDatagramPacket);
      }
      catch (InterruptedIOException e)
      {
        // A timeout surfaces as an InterruptedIOException subclass and yields null; other IO
        // errors propagate to the caller.
        lDatagramPacket = null;
      }
    }

    return (lDatagramPacket);
  }

  public int getLocalPort ()
  {
    // Returns -1 once the socket is closed.
    return ((socket != null) ? socket.getLocalPort () : -1);
  }

  public boolean lock ()
  {
    // True only if the lock was free before this call; the flag is set either way.
    boolean lReturn = (locked == false);
    locked = true;

    return (lReturn);
  }

  public boolean unlock ()
  {
    // Reports whether it was locked before clearing.
    boolean lReturn = locked;
    locked = false;

    synchronized (this)
    {
      notifyAll ();
    }

    return (lReturn);
  }

  public boolean isLocked ()
  {
    return (locked);
  }

  private final static void debug (final Object aMessage)
  {
    Debug.debug (SocketSemaphore.class, aMessage);
  }

  private void initFields ()
  {
    socket = null;
    locked = false;
  }

  public SocketSemaphore (int aPort)
      throws  IOException
  {
    initFields ();
    socket = new DatagramSocket (aPort);
  }
}
