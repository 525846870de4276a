/*
 * Checked exception for a missing INI file; handleOldDevices reports it as status -8.
 */
package safe.safe;

public class INIFileNotFoundException extends Exception
{
	protected INIFileNotFoundException() {}
	protected INIFileNotFoundException(String message)
	{
		super(message);
	}
}
