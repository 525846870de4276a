package safe;

import java.io.File;

/** Empties the test's working folder before the program's static databases read it. */
public final class Fresh
{
	public static void workingFolder()
	{
		for (File tFile : new File(".").getAbsoluteFile().listFiles())
		{
			delete(tFile);
		}
	}

	public static void delete(File pFile)
	{
		final File[] tChildren = pFile.listFiles();

		if (tChildren != null)
		{
			for (File tChild : tChildren)
			{
				delete(tChild);
			}
		}
		pFile.delete();
	}
}
