package safe.common;

import java.awt.Desktop;
import java.net.URI;

/**
 * Opens a URL in the system's browser.
 */
public class BrowserControl
{
	/**
	 * Failures are only logged; nothing is thrown to the caller.
	 */
	public static void displayURL(String pUrl)
	{
		try
		{
			if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE))
			{
				Desktop.getDesktop().browse(new URI(pUrl.replace(" ", "%20")));
			} else
			{
				new ProcessBuilder("xdg-open", pUrl).start();
			}
		} catch (Exception e)
		{
			Debug.debug(BrowserControl.class, e);
		}
	}
}
