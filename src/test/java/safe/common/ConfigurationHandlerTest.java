package safe.common;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.FileInputStream;
import java.util.Properties;

import org.junit.jupiter.api.Test;

import safe.Fresh;

/** The saved state reads back as the next start loads it, also beyond ASCII. */
class ConfigurationHandlerTest
{
	@Test
	void lastUserBeyondAsciiSurvivesASave() throws Exception
	{
		Fresh.workingFolder();
		Configuration.init();
		Configuration.saveLastUser("Jürgen Иванов");
		ConfigurationHandler.cleanup();
		final Properties tLoaded = new Properties();
		try (FileInputStream tIn = new FileInputStream(Configuration.getStateFileName()))
		{
			tLoaded.load(tIn);
		}
		assertEquals("Jürgen Иванов", tLoaded.getProperty("LastUser"));
	}
}
