/*
 * Byte widths of fixed-size record fields, added together elsewhere to find field offsets in raw
 * sector data.
 */
package safe.fat32;

public class DataDefinition
{

	public static final byte BYTE = 1;
	public static final byte WORD = 2;
	public static final byte DWORD = 4;
	public static final byte INT = 4;
	public static final byte TASK = 8;
	public static final byte IDEHANDLE = 4;
	public static final byte PREEVENT = 8;
	public static final byte VIDPICTURE = 78;

}
