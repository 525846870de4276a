package safe.fat32;

import java.io.File;

/**
 * Pairs a file with a start and an end byte position. The constructor stores them unchecked, and
 * the positions are package-visible fields.
 */
public class FileHelper
{
	private File tFile     = null;
	long         tStartPos = 0;
	long         tEndPos   = 0;


	/**
	 *
	 * Method getFile.
	 * @return File
	 */
 	public File getFile()
	{
		return tFile;
	}


	/**
	 *
	 * Method getStartPosition.
	 * @return long
	 */
 	public long getStartPosition()
	{
		return tStartPos;
	}


	/**
	 *
	 * Method getEndPosition.
	 * @return long
	 */
 	public long getEndPosition()
	{
		return tEndPos;
	}


	public String toString()
	{
		return "FileHelper (File=" + tFile + " startPos="+tStartPos+"bytes tEndPos="+tEndPos+"bytes)";
	}

	private void initFields()
	{
		tFile     = null;
		tStartPos = 0;
		tEndPos   = 0;
	}


	/**
	 *
	 * Method FileHelper.
	 * @param lFile File
	 * @param lStartPos long
	 * @param lEndPos long
	 */
 	public FileHelper(File lFile, long lStartPos, long lEndPos)
	{
		initFields();

		tFile = lFile; 
		tStartPos = lStartPos;
		tEndPos   = lEndPos; 
	}
}
