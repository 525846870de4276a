package safe.devices;

/**
 * Equality and hash code use only the address string. Ports and the passive-FTP flag are ignored,
 * so two instances differing only in ports are equal.
 */
public class IPAddress
    extends DeviceAddress
{

// -------------------- M E M B E R S --------------------

    private String          address;
    private int             ftpPort;
    private int             httpPort;
    private boolean         usePassiveFtp;


// -------------------- A C C E S S O R S & M O D I F I E R S --------------------

    public String           getIPAddress()
                            {
                                return address;
                            }

    public int              getFtpPort()
                            {
                                return ftpPort;
                            }

    public boolean          isUsePassiveFtp()
                            {
                                return usePassiveFtp;
                            }

    public int              getHttpPort()
                            {
                                return httpPort;
                            }

// -------------------- P U B L I C   M E T H O D S --------------------

    public boolean          equals( Object aObject)
                            {
                                boolean tRet = false;

                                // Throws NullPointerException when aObject is an IPAddress whose
                                // address is null. A null address on this side simply compares
                                // unequal.
                                if( ( aObject instanceof IPAddress) &&
                                    ( ( ( IPAddress)aObject).getIPAddress().equals(
                                      getIPAddress())))
                                {
                                  tRet = true;
                                }

                                return tRet;
                            }

    public int              hashCode()
                            {
                                // Requires a non-null address. This agrees with equals, since both
                                // use only the address.
                                return getIPAddress().hashCode();
                            }

    public String           toString()
                            {
                                return getIPAddress();
                            }

/**
 * The defaults 21 and 80 are always replaced by the constructor arguments.
 */
private final void initFields()
{
address = null;
ftpPort = 21;
httpPort = 80;
usePassiveFtp = false;
}
// -------------------- C O N S T R U C T O R S --------------------
public IPAddress(String aAddr, int aFtpPort, int aHttpPort, boolean aUsePassiveFtp)
{
//Инициализация полей начальными значениями
initFields();

// Arguments are stored as given. Neither the address nor the port range is checked.
address = aAddr;
ftpPort = aFtpPort;
httpPort = aHttpPort;
usePassiveFtp = aUsePassiveFtp;
}
}
