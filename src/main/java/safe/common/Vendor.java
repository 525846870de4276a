package safe.common;

/**
 * Generic vendor identifier identifying a company, trademark, producer or organization.
 * @exclude 
 */
public class Vendor {
	
	/**
	 * Vendor information.
	 */
	public static final String VENDOR = "Northwind";
}
