/*
 * Keeps user accounts, each with name, password, language code, working directory, look and feel,
 * administrator flag, comment and four permission flags, and converts them to and from INI
 * sections. dataToIniFile writes one section per entry, named by its entry ID; initDatabase reads
 * back only sections whose name begins with "User", building a UserDatabaseEntry from each and
 * appending it to the inherited list. Boolean values are written as "true" or "false" text and
 * parsed with DatabaseUtility.stringTo_boolean. A section that throws while loading is logged and
 * skipped, and the other users still load.
 */
package safe.database;

import java.io.File;
import java.util.Enumeration;
import java.util.Iterator;

import safe.common.Debug;
import safe.common.INIFile;

public class UserData extends Database{
    
    /**
     * Relative path of the INI file inside a "data" directory, returned by getDatabaseFileName.
     */
    public static final String DATABASE_FILE_NAME = "data" + File.separator + "UserDatabase";
    
    /**
     * Prefix a section name needs in order to be loaded, so an entry is only read back if its
     * entry ID starts with "User".
     */
    private static final String USER_SECTION_PRFIX = "User";
    
    private static final String KEY_NAME = "Name";
    private static final String KEY_PASSWORD = "Password";
    private static final String KEY_LANGUAGE = "Language";
    private static final String KEY_DIRECTORY = "Directory";
    private static final String KEY_LOOK_AND_FEEL = "LookAndFeel";
    
    private static final String KEY_ADMINISTRATOR = "Administrator";
    private static final String KEY_COMMENT = "Comment";
    
    /**
     * Four permission keys, one per area: devices, users, removable hard disks and system.
     */
    private static final String KEY_DEVICE_PERMISSION = "Devices";
    private static final String KEY_USER_PERMISSION = "Users";
    private static final String KEY_REMOVABLE_HD_PERMISSION = "RemovableHd";
    private static final String KEY_SYSTEM_PERMISSION = "System";
 
    //***************************************************** get/set methods ****
    
    protected String getDatabaseFileName(){
        return DATABASE_FILE_NAME;
    }
    
    //************************************************ protected methods *****
    
    protected INIFile dataToIniFile(){
        
        // Starts from an empty INIFile, so only the entries currently in the list are written.
        INIFile iniFile = new INIFile();
        
        Iterator i = tDataArrayList.iterator();
        
        while(i != null && i.hasNext()){
           
            // Every element must be a UserDatabaseEntry; any other type throws ClassCastException,
            // which is not caught here.
            DatabaseEntry tempDatabaseEntry = (UserDatabaseEntry)i.next();
            if(tempDatabaseEntry == null)   continue;
        
            String sectionName  = null;
            sectionName = tempDatabaseEntry.getEntryId();
            
            iniFile.addSection(sectionName);
            iniFile.addValue(sectionName, KEY_NAME, ((UserDatabaseEntry)tempDatabaseEntry).getName());
            // The password is written exactly as the entry returns it; this method does not
            // transform it.
            iniFile.addValue(sectionName, KEY_PASSWORD, ((UserDatabaseEntry)tempDatabaseEntry).getPassword());
            iniFile.addValue(sectionName, KEY_LANGUAGE, ((UserDatabaseEntry)tempDatabaseEntry).getLanguageCode());
            iniFile.addValue(sectionName, KEY_DIRECTORY, ((UserDatabaseEntry)tempDatabaseEntry).getWorkingDirectory());
            iniFile.addValue(sectionName, KEY_LOOK_AND_FEEL, ((UserDatabaseEntry)tempDatabaseEntry).getLookAndFeel());            
            // A boolean concatenated with an empty string gives "true" or "false", the text read
            // back through stringTo_boolean.
            iniFile.addValue(sectionName, KEY_ADMINISTRATOR, ((UserDatabaseEntry)tempDatabaseEntry).isAdministrator() + "");
            iniFile.addValue(sectionName, KEY_COMMENT, ((UserDatabaseEntry)tempDatabaseEntry).getComment());
            
            iniFile.addValue(sectionName, KEY_DEVICE_PERMISSION, ((UserDatabaseEntry)tempDatabaseEntry).getDeviceAdministrationPermission() + "");
            iniFile.addValue(sectionName, KEY_USER_PERMISSION, ((UserDatabaseEntry)tempDatabaseEntry).getUserAdministrationPermission() + "");
            iniFile.addValue(sectionName, KEY_SYSTEM_PERMISSION, ((UserDatabaseEntry)tempDatabaseEntry).getSystemAdministrationPermission() + "");
            iniFile.addValue(sectionName, KEY_REMOVABLE_HD_PERMISSION, ((UserDatabaseEntry)tempDatabaseEntry).getRemovableHdAdministrationPermission() + "");
        }
        
        return iniFile;
    }
    
    protected void initDatabase(INIFile iniFile){
        
        // A null INIFile leaves the list unchanged.
        if(iniFile == null) return;
        
        Enumeration sections = iniFile.getSectionNames();
          
        while(sections != null && sections.hasMoreElements()){
            try{          
                String sectionName = (String)sections.nextElement();

                // Other sections are skipped; in a matching section every value is read before the
                // entry is created, so an exception while reading leaves no partial entry in the
                // list.
                if(!sectionName.startsWith(USER_SECTION_PRFIX))    continue ;
            
                String name;
                String password;
                String language;
                boolean administrator;
                String comment;
                String directory;
                String lookAndFeel;
                
                boolean devicePermission;
                boolean userPermission;
                boolean systemPermission;
                boolean removableHdPermission;
                
                name = DatabaseUtility.getVaue(iniFile, sectionName, KEY_NAME);
                password = DatabaseUtility.getVaue(iniFile, sectionName, KEY_PASSWORD);
                language = DatabaseUtility.getVaue(iniFile, sectionName, KEY_LANGUAGE);
                administrator = DatabaseUtility.stringTo_boolean(DatabaseUtility.
                        getVaue(iniFile, sectionName, KEY_ADMINISTRATOR));
                comment = DatabaseUtility.getVaue(iniFile, sectionName, KEY_COMMENT);
                
                directory = DatabaseUtility.getVaue(iniFile, sectionName, KEY_DIRECTORY);
                lookAndFeel = DatabaseUtility.getVaue(iniFile, sectionName, KEY_LOOK_AND_FEEL);                
                
                devicePermission = DatabaseUtility.stringTo_boolean(DatabaseUtility.
                        getVaue(iniFile, sectionName, KEY_DEVICE_PERMISSION));
                userPermission = DatabaseUtility.stringTo_boolean(DatabaseUtility.
                        getVaue(iniFile, sectionName, KEY_USER_PERMISSION));
                systemPermission = DatabaseUtility.stringTo_boolean(DatabaseUtility.
                        getVaue(iniFile, sectionName, KEY_SYSTEM_PERMISSION));
                removableHdPermission = DatabaseUtility.stringTo_boolean(DatabaseUtility.
                        getVaue(iniFile, sectionName, KEY_REMOVABLE_HD_PERMISSION));
                
                // Values go into a new entry whose entry ID is the section name, so the next save
                // writes it under the same section.
                UserDatabaseEntry tempDatabaseEntry = new UserDatabaseEntry();
                tempDatabaseEntry.setEntryId(sectionName);
                tempDatabaseEntry.setName(name);
                tempDatabaseEntry.setPassword(password);
                tempDatabaseEntry.setLanguageCode(language);
                tempDatabaseEntry.setAdministrator(administrator);
                
                tempDatabaseEntry.setDeviceAdministrationPermission(devicePermission);
                tempDatabaseEntry.setUserAdministrationPermission(userPermission);
                tempDatabaseEntry.setSystemAdministrationPermission(systemPermission);
                tempDatabaseEntry.setRemovableHdAdministrationPermission(removableHdPermission);
                
                tempDatabaseEntry.setComment(comment);
                
                tempDatabaseEntry.setWorkingDirectory(directory);
                tempDatabaseEntry.setLookAndFeel(lookAndFeel);                
                
                tDataArrayList.add(tempDatabaseEntry);

            }catch(Exception e){
                debug(e);
            }    
            
        }        
    }
    
    //*************************************************** public methods *****
    
    //*********************************************** getInfo for gui ********
    
    public String getSectionPrefix(){
        // Returns "User", the prefix checked in initDatabase.
        return USER_SECTION_PRFIX;
    }  
    
    /**
     * Builds INI-style text with one bracketed section per entry for display or logging; it
     * includes the password, and it lists RemovableHd before System, the reverse of the file's key
     * order.
     */
    public String toString(){
        String s = "\n";
        
        Iterator i = tDataArrayList.iterator();
        try{
            // Null elements are skipped; an exception during the loop is logged and the text built
            // so far is returned.
            while(i != null && i.hasNext()){
                UserDatabaseEntry tempDatabaseEntry = (UserDatabaseEntry)i.next();
                if(tempDatabaseEntry == null)   continue;

                s += "[" + tempDatabaseEntry.getEntryId() + "]\n"; 
                s += KEY_NAME + "=" + tempDatabaseEntry.getName() + '\n';
                s += KEY_PASSWORD + "=" + tempDatabaseEntry.getPassword() + '\n';
                s += KEY_LANGUAGE + "=" + tempDatabaseEntry.getLanguageCode() + '\n';
                s += KEY_DIRECTORY + "=" + tempDatabaseEntry.getWorkingDirectory() + '\n';
                s += KEY_LOOK_AND_FEEL + "=" + tempDatabaseEntry.getLookAndFeel() + '\n';                
                
                s += KEY_ADMINISTRATOR + "=" + tempDatabaseEntry.isAdministrator() + '\n';
                s += KEY_COMMENT + "=" + tempDatabaseEntry.getComment() + '\n';

                s += KEY_DEVICE_PERMISSION + "=" + tempDatabaseEntry.getDeviceAdministrationPermission() + '\n';
                s += KEY_USER_PERMISSION + "=" + tempDatabaseEntry.getUserAdministrationPermission() + '\n';
                s += KEY_REMOVABLE_HD_PERMISSION + "=" + tempDatabaseEntry.getRemovableHdAdministrationPermission() + '\n';
                s += KEY_SYSTEM_PERMISSION + "=" + tempDatabaseEntry.getSystemAdministrationPermission() + '\n';
                
            }
        }catch(Exception e){
            debug("too lange string");
        }
        return s;
    }    
//--------------------------------------------------------- DIVERZNI ---------/

    private static final void debug(Object o){
        Debug.debug(UserData.class, o);
    }
}
