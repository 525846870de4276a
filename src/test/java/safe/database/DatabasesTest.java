/*
 * Stores users, devices and local data entries through the static database classes. It then builds
 * new UserData, DeviceData and LocalHdData objects, which load the saved files, and checks every
 * stored field. Each test adds, changes and removes entries first, so the loaded state must show
 * the last change and lack the removed entry. The folder is emptied once before all three tests.
 */
package safe.database;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.function.Predicate;
import java.util.function.Supplier;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import safe.Fresh;
import safe.administration.DeviceConfigurationPanel;

/** The databases are written encrypted and read back by a fresh load. */
class DatabasesTest
{
	@BeforeAll
	static void emptyFolder()
	{
		Fresh.workingFolder();
	}

	/** Loads the file again until it shows what was stored (the saving runs in a thread). */
	static <D extends Database> D reload(Supplier<D> pLoader, Predicate<D> pStored) throws InterruptedException
	{
		// Tries up to 51 loads, 100 ms apart, about five seconds in all. The last load is returned
		// even when the predicate never holds, so the assertions then show what was read.
		D tDatabase = pLoader.get();

		for (int i = 0; i < 50 && !pStored.test(tDatabase); i++)
		{
			Thread.sleep(100);
			tDatabase = pLoader.get();
		}
		return tDatabase;
	}

	@Test
	void usersAreSavedEncryptedWithTheirPasswordPermissionsAndLanguage() throws Exception
	{
		final UserDatabaseEntry tAdmin = new UserDatabaseEntry("Administrator");
		tAdmin.setPassword("secret1");
		tAdmin.setAdministrator(true);
		UserDatabase.addEntry(tAdmin);
		final UserDatabaseEntry tUser = new UserDatabaseEntry("anna");
		tUser.setPassword("annapw");
		tUser.setDeviceAdministrationPermission(true);
		tUser.setLanguageCode("de");
		tUser.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
		UserDatabase.addEntry(tUser);
		final UserDatabaseEntry tGone = new UserDatabaseEntry("bob");
		tGone.setPassword("bobpw1");
		UserDatabase.addEntry(tGone);

		// The removal and the password change follow the adds, so the reload must wait for the
		// final state: two entries and anna's new password.
		UserDatabase.removeEntry(tGone);
		tUser.setPassword("annapw2");
		UserDatabase.changeEntry(tUser);

		final UserData tRead = reload(UserData::new, d -> d.getEntriesCount() == 2 && ((UserDatabaseEntry) d.getEntryByName("anna")).comparePassword("annapw2"));
		final UserDatabaseEntry tAnna = (UserDatabaseEntry) tRead.getEntryByName("anna");
		assertTrue(((UserDatabaseEntry) tRead.getEntryByName("Administrator")).comparePassword("secret1"));
		// A wrong password must not match, so comparePassword does more than accept any text.
		assertFalse(((UserDatabaseEntry) tRead.getEntryByName("Administrator")).comparePassword("secret2"));
		assertTrue(((UserDatabaseEntry) tRead.getEntryByName("Administrator")).isAdministrator());
		assertFalse(tAnna.isAdministrator());
		assertTrue(tAnna.getDeviceAdministrationPermission());
		assertFalse(tAnna.getUserAdministrationPermission());
		assertEquals("de", tAnna.getLanguageCode());
		assertEquals("javax.swing.plaf.metal.MetalLookAndFeel", tAnna.getLookAndFeel());
		assertNull(tRead.getEntryByName("bob"));

		// ISO-8859-1 maps each byte to one char, so any file content decodes, and a user name must
		// not appear in it as plain text.
		final String tFile = new String(Files.readAllBytes(Paths.get("data/UserDatabase")), "ISO-8859-1");
		assertFalse(tFile.contains("anna"));
	}

	@Test
	void devicesAreSavedWithAddressPortsAndUsers() throws Exception
	{
		final DeviceDatabaseEntry tFirst = new DeviceDatabaseEntry();
		tFirst.setName("gate");
		tFirst.setIpAddress("127.0.0.1");
		tFirst.setFtpPort(2121);
		tFirst.setHttpPort(8081);
		tFirst.setUsePassiveFtpMode(true);
		tFirst.setUsername("admin");
		tFirst.setPassword("pw");
		tFirst.setComment("line one" + System.lineSeparator() + "line two");
		DeviceDatabase.addEntry(tFirst);
		final DeviceDatabaseEntry tSecond = new DeviceDatabaseEntry();
		tSecond.setName("yard");
		DeviceDatabase.addEntry(tSecond);

		// the administration panel edits a copy: the stored entry changes only when stored
		final DeviceDatabaseEntry tEdited = (DeviceDatabaseEntry) new DeviceConfigurationPanel(tFirst, null).getChanges();
		assertNotSame(tFirst, tEdited);
		tEdited.setHttpPort(8082);
		tEdited.setUserCollection(Arrays.asList("anna"));
		assertEquals(8081, DeviceDatabase.getEntryByName("gate").getHttpPort());
		DeviceDatabase.changeEntry(tEdited);
		DeviceDatabase.removeEntry(tSecond);

		final DeviceData tRead = reload(DeviceData::new, d -> d.getEntriesCount() == 1 && ((DeviceDatabaseEntry) d.getEntryByName("gate")).getHttpPort() == 8082);
		final DeviceDatabaseEntry tGate = (DeviceDatabaseEntry) tRead.getEntryByName("gate");
		assertEquals("127.0.0.1", tGate.getIpAddress());
		assertEquals(2121, tGate.getFtpPort());
		assertTrue(tGate.isPassiveFtpMode());
		assertEquals("admin", tGate.getUsername());
		assertEquals("pw", tGate.getPassword());
		// The user list set on the edited copy is stored with the change.
		assertEquals("[anna]", tGate.getUserCollection().toString());
		// a comment of two lines reads back with no line break added
		assertEquals("line one" + System.lineSeparator() + "line two", tGate.getComment());
		assertNull(tRead.getEntryByName("yard"));
	}

	@Test
	void localDataEntriesAreSavedAndCameraOneCanBeSetBack() throws Exception
	{
		// Each field gets a value other than its default, so the reload shows that each one was
		// saved.
		final LocalHdDatabaseEntry tEntry = new LocalHdDatabaseEntry();
		tEntry.setName("shop");
		tEntry.setFileAddress("/tmp/frames");
		tEntry.setCameraNumber(3);
		tEntry.setCameraName("door");
		tEntry.setFirstImageIndex(5);
		tEntry.setUserCollection(Arrays.asList("anna"));
		tEntry.setComment("front");
		LocalHdDatabase.addEntry(tEntry);
		final LocalHdDatabaseEntry tOther = new LocalHdDatabaseEntry();
		tOther.setName("old");
		LocalHdDatabase.addEntry(tOther);

		// The camera moves from 3 back to 1 after the add, so the reload waits until the file
		// shows 1 rather than the first saved 3.
		tEntry.setCameraNumber(1);
		LocalHdDatabase.changeEntry(tEntry);
		LocalHdDatabase.removeEntry(tOther);

		final LocalHdData tRead = reload(LocalHdData::new, d -> d.getEntriesCount() == 1 && ((LocalHdDatabaseEntry) d.getEntryByName("shop")).getCameraNumber() == 1);
		final LocalHdDatabaseEntry tShop = (LocalHdDatabaseEntry) tRead.getEntryByName("shop");
		assertEquals(1, tShop.getCameraNumber());
		assertEquals("/tmp/frames", tShop.getFileAddress());
		assertEquals("door", tShop.getCameraName());
		assertEquals(5, tShop.getFirstImageIndex());
		assertEquals("[anna]", tShop.getUserCollection().toString());
		assertEquals("front", tShop.getComment());
	}
}
