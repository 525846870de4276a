/*
 * Holds one local hard-disk recording record: directory, camera name and number, index of the
 * first image, a collection of users and a file icon. The constructor passes the entry ID to the
 * superclass and then sets defaults of empty strings, camera number 1, first image index 0 and an
 * empty ArrayList. String and collection setters replace null with an empty value, so their
 * getters never return null.
 */
package safe.database;

import java.util.ArrayList;
import java.util.Collection;

import javax.swing.ImageIcon;

import safe.common.Debug;
import safe.images.ImageUtilities;

public class LocalHdDatabaseEntry extends DatabaseEntry{
    
    private String tFileAddress;
    private String tCameraName;
    private int tCameraNumber;
    private long tFirstImageIndex;
    private ImageIcon tFileImageIcon;    
    private Collection tUserCollection;

    //***************************************************** get/set methods ****
    
    public void setFileAddress(String fileAddress){
        tFileAddress = fileAddress == null ? "" : fileAddress;
    }
    
    public String getFileAddress(){
        return tFileAddress;
    }
    
    public void setCameraNumber(int cameraNumber){
        // Numbers below 1 are ignored and the previous value stays, so setCameraNumber(0) on a new
        // entry keeps 1.
        if(cameraNumber >= 1)
            tCameraNumber = cameraNumber;
    }
    
    public int getCameraNumber(){
        return tCameraNumber;
    }
    
    public void setCameraName(String cameraName){
        tCameraName = cameraName == null ? "" : cameraName;
    }
    
    public String getCameraName(){
        return tCameraName;
    }    
    
    public long getFirstImageIndex(){
        return tFirstImageIndex;
    }
    
    public void setFirstImageIndex(long index){
        // Any long is accepted, including negative values.
        tFirstImageIndex = index;
    }
    
    public void setUserCollection(Collection userCollection){
        // Null becomes a new empty ArrayList; a non-null collection is stored as the given
        // reference, not copied.
        tUserCollection = (userCollection == null ? new ArrayList() : userCollection);
    }
    
    public Collection getUserCollection(){
        return tUserCollection;
    }    
    
    //************************************************ other public methods ****  
    
    public ImageIcon getIcon(){
        return tFileImageIcon;
    }       
    
    //*************************************************** private methods ******      
    
    private static final void debug(Object o){
        Debug.debug(DeviceDatabaseEntry.class, o);
    }
    
    private final void initialize(){
        tFileAddress = "";
        tCameraName = "";
        tCameraNumber = 1;
        tFirstImageIndex = 0;
        tFileImageIcon = new ImageIcon(ImageUtilities.getImage("ConvisionFile.gif"));
        tUserCollection = new ArrayList();
   }    
    //************************************************** main ****************
    
    public LocalHdDatabaseEntry() {
        this("");
    }
    
    public LocalHdDatabaseEntry(String entryId){
        
        super(entryId);
        initialize();
    }    
}
