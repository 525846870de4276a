/*
 * Abstract device address giving an IP string; subclasses define equality and hashing.
 */
package safe.devices;

public abstract class DeviceAddress
{
  public abstract String getIPAddress ();

  public abstract boolean equals (Object aObject);

  public abstract int hashCode ();
}
