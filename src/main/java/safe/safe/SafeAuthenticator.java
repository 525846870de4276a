/*
 * Supplies a fixed login name and password whenever Java's URL handling asks for credentials;
 * Routing installs it as the JVM-wide default authenticator.
 */
package safe.safe;

import java.net.Authenticator;
import java.net.PasswordAuthentication;

/**
 * class supports password authentications
 */
public class SafeAuthenticator extends Authenticator {
	private String tLoginName;
	private String tPassword;

	/**
	 * Builds a new PasswordAuthentication for each request; the constructor has already replaced a
	 * null password with an empty string, so toCharArray cannot fail.
	 */
	protected PasswordAuthentication getPasswordAuthentication() {
        return new PasswordAuthentication(tLoginName, tPassword.toCharArray());
    }
	//-------------------------------------------------------------------------------------------------------------------------------//
	private final void initFields()
	{
		tLoginName = "";
		tPassword = "";
	}
	//-------------------------------------------------------------------------------------------------------------------------------//
	public SafeAuthenticator(String pLoginName, String pPassword) {
		initFields();
		tLoginName = pLoginName == null ? "" : pLoginName;
		tPassword = pPassword == null ? "" : pPassword;
	}
	//-------------------------------------------------------------------------------------------------------------------------------//
}
