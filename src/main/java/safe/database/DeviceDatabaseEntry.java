/*
 * Holds the settings for one networked device: IP address, FTP and HTTP ports, passive-FTP flag,
 * login name, password, a collection of users and an icon. Both constructors pass an entry ID to
 * the superclass and then call initialize, so every field starts at a non-null default: empty
 * strings, ports 21 and 80, active FTP and an empty ArrayList. String and collection setters turn
 * null into an empty value and port setters ignore zero or negative values, so those getters never
 * return null or a non-positive port.
 */
package safe.database;

import java.util.ArrayList;
import java.util.Collection;

import javax.swing.ImageIcon;

import safe.common.Debug;
import safe.devices.DeviceAddress;
import safe.devices.IPAddress;
import safe.images.ImageUtilities;

public class DeviceDatabaseEntry extends DatabaseEntry{
    private String tIpAddress;
    private String tUsername;
    private String tPassword;
    private Collection tUserCollection;
    private int tFtpPort;
    private int tHttpPort;
    private ImageIcon tServerImageIcon;
    private boolean tIsFtpPassiveMode;
    
    //***************************************************** get/set methods ****
    
    public void setIpAddress(String ipAddress){
        tIpAddress = ipAddress == null ? "" : ipAddress;
    }
    
    public String getIpAddress(){
        return tIpAddress;
    }
    
    public void setFtpPort(int port){
        // A zero or negative port is ignored and the previous value stays, for example
        // setFtpPort(0) on a new entry leaves 21.
        if(port > 0)
            tFtpPort = port;
    }
    
    public int getFtpPort(){
        return tFtpPort;
    }
    
    public void setHttpPort(int port){
        if(port > 0)
            tHttpPort = port;
    }
    
    public int getHttpPort(){
        return tHttpPort;
    }  
    
    public void setUsePassiveFtpMode(boolean value){
        tIsFtpPassiveMode = value;
    }
    
    public boolean isPassiveFtpMode(){
        return tIsFtpPassiveMode;
    }
    
    public void setUsername(String username){
        tUsername = username == null ? "" : username;
    }
    
    public String getUsername(){
        return tUsername;
    }
    
    public void setPassword(String password){
        tPassword = password == null ? "" : password;
    }
    
    public String getPassword(){
        return tPassword;
    }
    
    public DeviceAddress getDeviceAddress(){
        // Builds a new IPAddress from the current field values on each call, so setter calls made
        // afterwards do not change an address obtained earlier.
        return new IPAddress(getIpAddress(), getFtpPort(), getHttpPort(), isPassiveFtpMode());
    }
    
    public void setUserCollection(Collection userCollection){
        tUserCollection = (userCollection == null ? new ArrayList() : userCollection);
    }
    
    public Collection getUserCollection(){
        return tUserCollection;
    }    
    
    //************************************************ other public methods ****  
    
    public ImageIcon getIcon(){
        return tServerImageIcon;
    }       
    
    //*************************************************** private methods ******     
    
    private static final void debug(Object o){
        Debug.debug(DeviceDatabaseEntry.class, o);
    }
    
    private final void initialize(){
        tIpAddress = "";
        tUsername = "";
        tPassword = "";
        tUserCollection = new ArrayList();
        tFtpPort = 21;
        tHttpPort = 80;
        // The image is loaded once per entry, at construction, and getIcon returns this same icon
        // object.
        tServerImageIcon = new ImageIcon(ImageUtilities.getImage("ConvisionV700.gif"));
        tIsFtpPassiveMode = false;
    }
    
//-------------------------------------------------------------- MAIN --------/

    
    public DeviceDatabaseEntry() {
        // The no-argument form uses an empty entry ID.
        this("");
    }
    
    public DeviceDatabaseEntry(String entryID){
        
        super(entryID);
        initialize();
    }
    
}
