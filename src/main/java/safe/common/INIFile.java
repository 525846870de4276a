package safe.common;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Enumeration;
import java.util.Map;

/**
 * An INI text of "[section]" headers and "key=value" lines; ";" starts a comment line. The
 * sections keep the order in which they were read or added, and the first occurrence of a key
 * wins.
 */
public class INIFile
{
	protected String				tLine;
	protected Map<String, Map<String, String>>	tSections	= new LinkedHashMap<String, Map<String, String>>();

	private Object					tHelpObject;
	private int[]					tIntArray;


	public INIFile()
	{
	}

	/**
	 * Parses the whole stream; a null stream throws a NullPointerException.
	 */
	public INIFile(InputStream pInputStream) throws IOException
	{
		this(pInputStream, null, null);
	}

	/**
	 * Keeps the help object and the range [first, last] for readSection, then parses the stream.
	 */
	public INIFile(InputStream pInputStream, Object pHelpObject, int[] pIntArray) throws IOException
	{
		tHelpObject = pHelpObject;
		tIntArray = pIntArray;

		final BufferedReader tReader = new BufferedReader(new InputStreamReader(pInputStream, StandardCharsets.UTF_8));

		tLine = tReader.readLine();
		while (tLine != null)
		{
			if (tLine.startsWith("["))
			{
				readSection(tReader);
			} else
			{
				tLine = tReader.readLine();
			}
		}
	}


	/**
	 * Reads the section whose header stands in tLine and returns with tLine on the next header,
	 * or null at the end of the input.
	 */
	protected void readSection(BufferedReader pBufferedReader) throws IOException
	{
		final String tName = tLine.substring(1, tLine.lastIndexOf(']'));
		final Map<String, String> tSection = tSections.containsKey(tName) ? tSections.get(tName) : new LinkedHashMap<String, String>();

		tLine = pBufferedReader.readLine();
		while (tLine != null && !tLine.startsWith("["))
		{
			final int tIndex = tLine.indexOf('=');

			if (tIndex >= 0 && !tLine.startsWith(";"))
			{
				final String tKey = tLine.substring(0, tIndex);
				final String tValue = tLine.substring(tIndex + 1);

				if (sectionLineReaded(tKey, tValue) && !tSection.containsKey(tKey))
				{
					tSection.put(tKey, tValue);
				}
			}
			tLine = pBufferedReader.readLine();
		}
		tSections.put(tName, tSection);
		sectionReady();
	}

	protected void sectionReady()
	{
	}

	/**
	 * Returns whether the line read is kept.
	 */
	public boolean sectionLineReaded(String pKey, String pValue)
	{
		return true;
	}

	protected Object getHelpObject()
	{
		return tHelpObject;
	}

	protected int[] getIntArray()
	{
		return tIntArray;
	}


	public Enumeration getSectionNames()
	{
		return Collections.enumeration(tSections.keySet());
	}

	public String getValue(String pSection, String pKey)
	{
		final Map<String, String> tSection = tSections.get(pSection);

		return (tSection == null) ? null : tSection.get(pKey);
	}

	public void addSection(String pSection)
	{
		if (!tSections.containsKey(pSection))
		{
			tSections.put(pSection, new LinkedHashMap<String, String>());
		}
	}

	/**
	 * Creates the section when needed; a null value leaves the key out.
	 */
	public void addValue(String pSection, String pKey, String pValue)
	{
		addSection(pSection);
		if (pValue != null)
		{
			tSections.get(pSection).put(pKey, pValue);
		}
	}

	/**
	 * Returns the text of all sections, as the constructor reads it back.
	 */
	public InputStream getInputStream()
	{
		final StringBuilder tText = new StringBuilder();

		for (Map.Entry<String, Map<String, String>> tSection : tSections.entrySet())
		{
			tText.append('[').append(tSection.getKey()).append("]\n");
			for (Map.Entry<String, String> tEntry : tSection.getValue().entrySet())
			{
				tText.append(tEntry.getKey()).append('=').append(tEntry.getValue()).append('\n');
			}
		}
		return new ByteArrayInputStream(tText.toString().getBytes(StandardCharsets.UTF_8));
	}
}
