/*
 * Stores local hard-disk recording records as INI sections and rebuilds them on load.
 * dataToIniFile walks the inherited entry list and writes one section per entry, named by its
 * entry ID, with name, directory, camera number and name, first image index, then numbered Comment
 * and User keys. initDatabase reverses this, reading only sections whose name starts with "Data"
 * and appending a LocalHdDatabaseEntry for each. Numbered keys run from 1 upward without gaps and
 * reading stops at the first missing one, so writing and reading must keep the same prefixes and
 * numbering.
 */
package safe.database;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import safe.common.Debug;
import safe.common.INIFile;
import safe.common.Utilities;

public class LocalHdData extends Database{
    
    /**
     * Relative path of the INI file, inside a "data" directory joined with the platform separator,
     * returned by getDatabaseFileName.
     */
    public static final String DATABASE_FILE_NAME = "data" + File.separator + "LocalDataDatabase";
    
    /**
     * Only sections whose names begin with this text are loaded, so an entry is reloaded only if
     * its entry ID begins with "Data".
     */
    private static final String DATA_SECTION_PREFIX = "Data";
    
    private static final String KEY_NAME = "Name";
    private static final String KEY_FILE_ADDRESS = "Directory";
    private static final String KEY_CAMERA_NUMBER = "CamNumber";
    private static final String KEY_CAMERA_NAME = "CamName";
    private static final String KEY_FIRST_IMAGE_INDEX = "FirstImageIndex";
    private static final String KEY_COMMENT_PREFIX = "Comment";    
    private static final String KEY_USER_PREFIX = "User";
 
    //***************************************************** get/set methods ****
    
    protected String getDatabaseFileName(){
        return DATABASE_FILE_NAME;
    }
    
    //************************************************ protected methods *****
    
    protected INIFile dataToIniFile(){
        
        INIFile iniFile = new INIFile();
        
        Iterator i = tDataArrayList.iterator();
        
        while(i != null && i.hasNext()){
           
            // Every element must be a LocalHdDatabaseEntry; any other type throws
            // ClassCastException here, which this method does not catch.
            LocalHdDatabaseEntry tempDatabaseEntry = (LocalHdDatabaseEntry)i.next();
            if(tempDatabaseEntry == null)   continue;

            String sectionName  = null;
            sectionName = tempDatabaseEntry.getEntryId();
            
            iniFile.addSection(sectionName);
            iniFile.addValue(sectionName, KEY_NAME, tempDatabaseEntry.getName());
            iniFile.addValue(sectionName, KEY_FILE_ADDRESS, tempDatabaseEntry.getFileAddress());
            iniFile.addValue(sectionName, KEY_CAMERA_NUMBER, tempDatabaseEntry.getCameraNumber() + "");
            iniFile.addValue(sectionName, KEY_CAMERA_NAME, tempDatabaseEntry.getCameraName());
            // Numbers are written as decimal text by concatenating with an empty string and parsed
            // back with DatabaseUtility.stringTo_int and stringTo_long.
            iniFile.addValue(sectionName, KEY_FIRST_IMAGE_INDEX, tempDatabaseEntry.getFirstImageIndex() + "");
            
            String comment;
            int index = 1;
            
            // The comment is split on the platform line separator and each line becomes its own
            // key, e.g. "first" + separator + "second" is written as Comment1=first and
            // Comment2=second.
            List commentLines = Utilities.stringToStringList(tempDatabaseEntry.getComment(), System.getProperty("line.separator"));            
            
            Iterator i1 = commentLines == null ? null : commentLines.iterator();            
            while(i1 != null && i1.hasNext()){
                comment = (String)i1.next();
                if (comment == null)    break;
                iniFile.addValue(sectionName, KEY_COMMENT_PREFIX + index, comment);
                index++;
            }
             
            Collection userCollection = tempDatabaseEntry.getUserCollection();
            
            Iterator i2 = (userCollection == null ? null : userCollection.iterator()); 
            index = 1;
            
            while(i2 != null && i2.hasNext()){
                String user = (String)i2.next();
                // A null or empty user ends the list, so users after it are not written; the
                // reader stops at the same kind of value.
                if (user == null || user.length() == 0)    break;
                iniFile.addValue(sectionName, KEY_USER_PREFIX + index, user);
                index++;
            }            
            
        }
        
        return iniFile;
    }
    
    protected void initDatabase(INIFile iniFile){
        
        if(iniFile == null) return;
        
        Enumeration sections = iniFile.getSectionNames();
          
        while(sections != null && sections.hasMoreElements()){
            try{          
                String sectionName = (String)sections.nextElement();

                // Sections with other names are skipped; an exception anywhere in a matching
                // section is logged by the outer catch and that section's entry is not added.
                if(!sectionName.startsWith(DATA_SECTION_PREFIX))    continue ;
            
                String name;
                int cameraNumber;
                String cameraName;
                String fileAddress;
                long firstImageIndex;
                
                LocalHdDatabaseEntry tempDatabaseEntry = new LocalHdDatabaseEntry();
                name = DatabaseUtility.getVaue(iniFile, sectionName, KEY_NAME);
                
                tempDatabaseEntry.setEntryId(sectionName);
                tempDatabaseEntry.setName(name);
                
                fileAddress = DatabaseUtility.getVaue(iniFile, sectionName, KEY_FILE_ADDRESS);
                cameraNumber = DatabaseUtility.stringTo_int(DatabaseUtility.getVaue(iniFile, 
                        sectionName, KEY_CAMERA_NUMBER));
                firstImageIndex = DatabaseUtility.stringTo_long(DatabaseUtility.getVaue(iniFile, 
                        sectionName, KEY_FIRST_IMAGE_INDEX));
                cameraName = DatabaseUtility.getVaue(iniFile, sectionName, KEY_CAMERA_NAME);
                
                tempDatabaseEntry.setFileAddress(fileAddress);
                tempDatabaseEntry.setCameraNumber(cameraNumber);
                tempDatabaseEntry.setCameraName(cameraName);
                tempDatabaseEntry.setFirstImageIndex(firstImageIndex);
                
                String value;
                String comment = "";

                String newLineStr = System.getProperty("line.separator");
                
                // Reads Comment1, Comment2 and so on up to Comment999, stopping at the first null,
                // and puts the line separator only between lines, so Comment1=first and
                // Comment2=second give "first" + separator + "second", the text dataToIniFile
                // split.
                for(int i = 1; i < 1000; i++){
                    value = null;
                    try{
                        value = iniFile.getValue(sectionName, KEY_COMMENT_PREFIX + i);
                    }catch(Exception e){
                        debug(e);
                        break;
                    }
                    if(value == null)   break;
                    if(i != 1)  comment += newLineStr;
                     
                    comment += value;
                }
                
                tempDatabaseEntry.setComment(comment);
                
                Collection userCollection = new ArrayList();                
                // Collects User1 upward until a value is null or empty; at most 999 users are
                // read.
                for(int i = 1; i < 1000; i++){
                    value = DatabaseUtility.getVaue(iniFile, sectionName, KEY_USER_PREFIX + i);
                    if(value == null || value.length() == 0)    break;
                    userCollection.add(value);
                }     
                
                tempDatabaseEntry.setUserCollection(userCollection);
                
                // The entry is appended only after every field has been read, so a failure earlier
                // in the section leaves the list unchanged.
                tDataArrayList.add(tempDatabaseEntry);
            }catch(Exception e){
                debug(e);
            }    
            
        }        
    }
    
    //*************************************************** public methods *****
    
    //*********************************************** getInfo for gui ********
    
    public String getSectionPrefix(){
        // Returns the same text as the section prefix checked when loading.
        return "Data";
    }  
    
    /**
     * Builds INI-style text for display or logging, one bracketed section per entry; unlike the
     * file, the whole comment goes under a single Comment key and may span several lines.
     */
    public String toString(){
        String s = "\n";
        
        Iterator i = tDataArrayList.iterator();
        try{
        
            while(i != null && i.hasNext()){
                LocalHdDatabaseEntry tempDatabaseEntry = (LocalHdDatabaseEntry)i.next();
                if(tempDatabaseEntry == null)   continue;
                
                s += "[" + tempDatabaseEntry.getEntryId() + "]\n"; 
                s += KEY_NAME + "=" + tempDatabaseEntry.getName() + '\n';
                s += KEY_FILE_ADDRESS + "=" + tempDatabaseEntry.getFileAddress() + '\n';
                s += KEY_CAMERA_NUMBER + "=" + tempDatabaseEntry.getCameraNumber()  + '\n';
                s += KEY_CAMERA_NAME + "=" + tempDatabaseEntry.getCameraName()  + '\n';
                s += KEY_FIRST_IMAGE_INDEX + "=" + tempDatabaseEntry.getFirstImageIndex()  + '\n';
                s += KEY_COMMENT_PREFIX + "=" + tempDatabaseEntry.getComment() + '\n';

                Collection userCollection = tempDatabaseEntry.getUserCollection();
                int index = 1;
                Iterator i2 = (userCollection == null ? null : userCollection.iterator());
                
                while(i2 != null && i2.hasNext()){
                    String s2 = (String)i2.next();
                    if (s2 == null || s2.length() == 0)    break;
                    s += KEY_USER_PREFIX + index + "=" + s2 + '\n';
                    index++;
                }
            }
        }catch(Exception e){
            debug("too lange string");
        }
        return s;
    }  
    
//--------------------------------------------------------- DIVERZNI ---------/

    private static final void debug(Object o){
        Debug.debug(LocalHdData.class, o);
    }
}
