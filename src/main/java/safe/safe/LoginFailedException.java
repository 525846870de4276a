/*
 * Checked exception for a failed FTP login while fetching the INI file.
 */
package safe.safe;

public class LoginFailedException extends Exception
{
	protected LoginFailedException() {}
	protected LoginFailedException(String message)
	{
		super(message);
	}
}
