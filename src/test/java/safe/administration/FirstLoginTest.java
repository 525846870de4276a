/*
 * Drives the first start with an empty user database. The login window is filled in and clicked on
 * the event thread while login waits on another thread. The created user is then checked in
 * UserDatabase before the main window class is built.
 */
package safe.administration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JComboBox;
import javax.swing.JPasswordField;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import safe.Fresh;

import safe.common.LanguageObject;
import safe.database.UserDatabase;

/** A first run creates the administrator in the chosen language and opens the main window. */
public class FirstLoginTest
{
	/**
	 * Searches depth first through all nested containers, so a component is listed before its own
	 * children; other test classes use it to reach components inside windows.
	 */
	public static <T> List<T> find(Container pContainer, Class<T> pClass)
	{
		final List<T> tFound = new ArrayList<T>();

		for (Component tComponent : pContainer.getComponents())
		{
			if (pClass.isInstance(tComponent))
			{
				tFound.add(pClass.cast(tComponent));
			}
			if (tComponent instanceof Container)
			{
				tFound.addAll(find((Container) tComponent, pClass));
			}
		}
		return tFound;
	}

	/**
	 * Runs before the class's test, so the user database starts with no entries.
	 */
	@BeforeAll
	static void emptyFolder()
	{
		Fresh.workingFolder();
	}

	@Test
	void firstRunCreatesAdministratorAndOpensMainWindow() throws Exception
	{
		assertEquals(0, UserDatabase.getEntriesCount());
		final LoginWindow tWindow = new LoginWindow();
		final CompletableFuture<String> tUser = CompletableFuture.supplyAsync(tWindow::login);

		// Gives the login window time to show before its fields are filled.
		Thread.sleep(500);
		SwingUtilities.invokeAndWait(() -> {
			// Every password field gets the same text, so fields that must agree do.
			for (JPasswordField tField : find(tWindow.getContentPane(), JPasswordField.class))
			{
				tField.setText("secret");
			}
			for (JComboBox<?> tCombo : find(tWindow.getContentPane(), JComboBox.class))
			{
				if (tCombo.getItemAt(0) instanceof LanguageObject)
				{
					tCombo.setSelectedItem(new LanguageObject("Deutsch", null, "de"));
				}
			}
			tWindow.tLoginButton.doClick();
		});
		final String tName = tUser.get(10, TimeUnit.SECONDS);

		assertTrue(UserDatabase.getEntryByName(tName).isAdministrator());
		assertTrue(UserDatabase.getEntryByName(tName).comparePassword("secret"));
		// the form that Language.setLanguage reads at the next login
		assertEquals("_de", UserDatabase.getEntryByName(tName).getLanguageCode());

		// The main window class lies in the unnamed package, which a named package cannot import,
		// so it is loaded by name.
		final Class<?> tSafeClass = Class.forName("Safe");
		final javax.swing.JFrame tFrame = (javax.swing.JFrame) tSafeClass.getConstructor(String.class).newInstance("test");
		assertEquals(3, tFrame.getJMenuBar().getMenuCount());
		assertEquals(5, find(tFrame.getContentPane(), JTabbedPane.class).get(0).getTabCount());
	}
}
