/*
 * Holds one device's network settings, derives an id and a type from its MAC address, and formats
 * itself as a fixed-width list row. The constructor trims the inputs, strips colons from the MAC
 * to form the DeviceId, takes the type from the first matching entry of the static prefix table,
 * and may prefix the version with that type. compareTo orders entries by the numeric parts of
 * their IP addresses, and getErrorString maps reply codes to localized text.
 */
package safe.devicelocator;

import java.text.DateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.Vector;

import safe.common.Debug;
import safe.common.Language;

/**
 * 
 * This data structure contains device information
 * 
 */
public class DeviceInfo {
	/**
	 * Reply status codes. getErrorString maps each of the four error codes to localized text, and
	 * any other value, REPLY_OK included, to the localized "Ok".
	 */
	public static final int REPLY_OK = 0x00000000;
	public static final int REPLY_UNKNOWN_ERROR = 100;
	public static final int REPLY_WRONG_PASSWORD = 101;
	public static final int REPLY_ALREADY_CONFIGURED = 102;
	public static final int REPLY_OUT_OF_MEMORY = 103;

	/**
	 * Placeholder address that toString shows as a localized note and the configuration dialog
	 * shows as an empty field.
	 */
	public static final String NULL_ADDRESS_STRING = "0.0.0.0";
	
	/**
	 * Minimum column widths that toString pads to with spaces; longer values are not cut.
	 */
	private static final int macAddressLabelLength = 18;
	private static final int ipAddressLabelLength = 16;
	private static final int versionLabelLength = 32;
	private static final int typeLabelLength = 24;
	private static final int statusLabelLength = 16;
	
	/**
	 * Parallel tables filled in the static block: the prefix at index i maps to the type at index
	 * i, so both must grow together.
	 */
	private static final Vector macPrefix = new Vector();
	private static final Vector deviceTypeId = new Vector();
	private static DateFormat tDateTimeFormat;

	private DeviceId deviceId;
	private String macAddress;
	private String ipAddress;
	private String netmask;
	private String gatewayAddress;
	private String version;
	private String status;
	private String type;
	private String dhcpName;
	/**
	 * Milliseconds since the epoch, as passed to new Date. Zero means none, and getServerTime then
	 * returns an empty string.
	 */
	private long time;

	static {
		tDateTimeFormat = DateFormat.getDateTimeInstance();
		tDateTimeFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
		// Order matters here, because the constructor takes the first prefix that the upper-cased
		// MAC starts with.
		macPrefix.addElement("00:D0:F0:00");	deviceTypeId.addElement("Convision V6xx");
		macPrefix.addElement("00:D0:F0:01");	deviceTypeId.addElement("Convision S1");
		macPrefix.addElement("00:D0:F0:02");	deviceTypeId.addElement("Convision V2xx");
		macPrefix.addElement("00:D0:F0:04");	deviceTypeId.addElement("Convision V4xxx");
	}
	
	
	public DeviceId getDeviceId(){
		return deviceId;
	}
	
	public String getMACAddress(){
		return macAddress;
	}
	
	public String getIPAddress(){
		return ipAddress;
	}

	public String getNetmask(){
		return netmask;
	}
	
	public String getGatewayAddress(){
		return gatewayAddress;
	}
	
	public String getVersion(){
		return version;
	}
	
	public String getStatus(){
		return status;
	}
	
	public String getType(){
		return type;
	}
	
	public String getDhcpName(){
		return dhcpName;
	}
	
	public String getServerTime(){
		return time == 0?"":tDateTimeFormat.format(new Date(time));
	}
	
	public String toString(){
		int statusValue = 0;
		try {
			statusValue = Integer.parseInt(this.getStatus());
		} catch (NumberFormatException nfe){
		}
		// Label buffer
		StringBuffer tBuffer = new StringBuffer();
		tBuffer.append(extendString(macAddress,macAddressLabelLength));
		tBuffer.append("  ");
		if ("".equals(this.getIPAddress())){
			tBuffer.append(extendString("("+Language.localize("dldi_2")+")",ipAddressLabelLength));
		} else
			if (NULL_ADDRESS_STRING.equals(this.getIPAddress())){
					tBuffer.append(extendString("("+Language.localize("dldi_2")+")",ipAddressLabelLength));
			} else {
				tBuffer.append(extendString(this.getIPAddress(),ipAddressLabelLength));
			}
		tBuffer.append("  ");
		if ((this.getDhcpName() != null) && (this.getDhcpName().length() > 0)){
			// extendString2 adds two spaces per step while raising the target by one, so a value k
			// characters short of width w gains 2k spaces. An absent name with w = 22 becomes 44
			// spaces.
			tBuffer.append(extendString2("'"+this.getDhcpName()+"'  ",ipAddressLabelLength+6));
		} else {
			tBuffer.append(extendString2("",ipAddressLabelLength+6));
		}
		tBuffer.append("  ");
		tBuffer.append(extendString2(this.getVersion(),versionLabelLength));
		tBuffer.append("  ");
		tBuffer.append(extendString(this.getServerTime(),25));
		tBuffer.append("  ");
		return tBuffer.toString();
	}

	public int compareTo(DeviceInfo o2){
		int[] ip1 = stringToArray(this.getIPAddress(),".");
		int[] ip2 = stringToArray(o2.getIPAddress(),".");
		for (int i=0;i<ip1.length && i<ip2.length;i++){
			if (ip1[i] < ip2[i]) return -1;
			if (ip1[i] > ip2[i]) return 1;
		}
		return 0;
	}

	/**
	 * Splits on any divider character and skips empty tokens, so "1..2" yields {1, 2} and an empty
	 * string yields an empty array.
	 */
	private final static int[] stringToArray(String aString, String aDivider){
		List list = new LinkedList();
		StringTokenizer tokenizer = new StringTokenizer(aString, aDivider);
		while (tokenizer.hasMoreTokens()) list.add(tokenizer.nextToken());
		int[] result = new int[list.size()];
		int index = 0;
		for (Iterator tCounter = list.iterator();tCounter.hasNext();){
			String numberString = (String)tCounter.next();
			result[index ++] = Integer.parseInt(numberString);
		};
		return result;
	}	

	public static String getErrorString(int aStatus){
		String result;
		result = Language.localize("Ok");
		switch(aStatus){
			case REPLY_UNKNOWN_ERROR: {result = Language.localize("dldi_3"); break;}
			case REPLY_WRONG_PASSWORD: {result = Language.localize("dldi_4"); break;}
			case REPLY_ALREADY_CONFIGURED: {result = Language.localize("dldi_5"); break;}
			case REPLY_OUT_OF_MEMORY: {result = Language.localize("dldi_6"); break;}
		};
		return result;
	}
	
	private final String extendString(String aString,int aLength){
		while(aString.length()<aLength) aString += ' ';
		return aString;
	}

	private final String extendString2(String aString,int aLength){
		while(aString.length()<aLength) {aString += "  "; aLength++;}
		return aString;
	}

	final private static void debug(Object anObject){
		Debug.debug(DeviceInfo.class, anObject);
	}

	private final void initFields(){
		deviceId = null;
		macAddress = null;
		ipAddress = null;
		netmask = null;
		gatewayAddress = null;
		version = null;
		status = null;
		type = null;
		dhcpName = null;
		time = 0;
	}
	
	public DeviceInfo(String aMACAddress,String anIPAddress,String aNetmask, String aGatewayAddress,String aVersion,String aStatus,String aDhcpName,long aTime){
		initFields();
		// Every string argument except aDhcpName is trimmed and so must be non-null. dhcpName may
		// be null, which toString allows for.
		macAddress = aMACAddress.trim();
		ipAddress = anIPAddress.trim();
		netmask = aNetmask.trim();
		gatewayAddress = aGatewayAddress.trim();
		version = aVersion.trim();
		status = aStatus.trim();
		dhcpName = aDhcpName;
		time = aTime;
		// Device id is the MAC address without separators
		StringBuffer tBuffer = new StringBuffer();
		// For example, AA:BB:CC:DD:EE:FF gives the id AABBCCDDEEFF.
		for (int i=0;i<macAddress.length();i++){
			if (macAddress.charAt(i) != ':') tBuffer.append(macAddress.charAt(i));
		}
		deviceId = new DeviceId(tBuffer.toString());
		// The loop stops at the first match; when nothing matches, the localized fallback type is
		// used.
		for (int index = 0; index < macPrefix.size() && type == null; index++){
			String mac = ((String)macPrefix.elementAt(index)).toUpperCase();
			if (aMACAddress.toUpperCase().startsWith(mac)) type = (String)deviceTypeId.elementAt(index);
		};
		if (type == null) type = Language.localize("dldi_1");
		debug("Type according to MAC : "+type);
		// Prefix the version with the type unless its first word contains letters
		boolean containsLetters = false;
		// Scans the untrimmed version only up to its first whitespace. "1.2.3" has no letters and
		// becomes type + " 1.2.3", while "V1.2" is kept. An empty version, or one that starts with
		// whitespace, is also prefixed.
		for (int index = 0; index < aVersion.length() && ! containsLetters && ! Character.isWhitespace(aVersion.charAt(index)); index++){
			if (Character.isLowerCase(aVersion.charAt(index)) ||
				Character.isUpperCase(aVersion.charAt(index))
			) containsLetters = true;
		}
		if (! containsLetters){
			version = type+" "+version;
		}
	}
	
}
