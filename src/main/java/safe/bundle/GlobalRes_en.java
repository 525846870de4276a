/*
 * Supplies the English text for user-visible labels, menu entries, tooltips, help lines and dialog
 * messages, looked up by short string keys. The single type keeps every key/value pair in one
 * static two-column array and hands it to the ListResourceBundle machinery through getContents.
 * ResourceBundle.getBundle finds this class by appending the "_en" language suffix to the bundle's
 * base name. It then asks for the pairs once, caches them, and answers later getString or
 * getObject calls from that cache. Many values carry {0}-style MessageFormat slots that the
 * calling code must fill, and many begin with "<html>" to hold inline markup.
 */
package safe.bundle;

import java.util.ListResourceBundle;

/**
 * Internationalised text resources for this module.
 * <br>
 * The resources in this class can be used in other modules.
 */
public class GlobalRes_en extends ListResourceBundle
{
    /**
     * Called by ListResourceBundle the first time a key is looked up, not on every lookup. The
     * base class walks the rows and stores column 0 as the key and column 1 as the value. A null
     * key or value in any row makes that load throw NullPointerException, so every row here must
     * keep both cells non-null. If a key appears twice, the row placed later in the array replaces
     * the earlier one in the cached map.
     */
    public Object [][] getContents()
    {
        // Returns the shared static array itself, not a copy. Because the base class builds its
        // own lookup map from it on first use, changing the array after that point would not alter
        // answers from a bundle that is already loaded. All values are Strings, so getString works
        // for every key. A key found in no bundle of the locale chain makes getString throw
        // MissingResourceException. Lookup is by exact string match, so keys such as "cs tfd_1"
        // must be requested with the space included.
        return tContents;
    }

    /**
     * Each inner row is {key, value}; only the first two cells are read. Keys are grouped by
     * prefix, for example "cs_", "alw_", "aucp_" and "adcp_", with "_h_" marking help text. A
     * "{n}" in a value is a MessageFormat argument index. As an example, "aucp_7" uses {0} for the
     * user name and {1} for the minimum length, so formatting it with "anna" and 6 yields "...for
     * user "anna", must be at least 6 characters long." Values starting with "<html>" hold markup
     * that only an HTML-aware component renders; plain-text output would show the tags literally.
     * Row order does not affect lookup except for which duplicate wins.
     */
    private static final Object [][] tContents =
    {
        /** Yes. */             {"Yes", "Yes"},
        /** No. */              {"No", "No"},
        /** Ok. */              {"Ok", "OK"},
        /** Cancel. */          {"Cancel", "Cancel"},
        /** New. */             {"New", "New"},
        /** Delete. */          {"Delete", "Delete"},
        /** Save. */            {"Save", "Save"},
        /** Scan. */            {"Scan", "Scan"},
        /** Close. */           {"Close", "Close"},
        /** Add. */             {"Add", "Add"},
        /** Set. */             {"Set", "Set"},
        /** KB. */              {"KB", "KB"},
        /** MB. */              {"MB", "MB"},
        /** minutes. */         {"minutes", "minutes"},
        /** minute. */          {"minute", "minute"},
        /** seconds. */         {"seconds", "seconds"},
        /** second. */          {"second", "second"},
        /** image. */           {"image", "image"},
        /** images. */          {"images", "images"},
        /** january. */         {"january", "January"},
        /** february. */        {"february", "February"},
        /** march. */           {"march", "March"},
        /** april. */           {"april", "April"},
        /** may. */             {"may", "May"},
        /** june. */            {"june", "June"},
        /** july. */            {"july", "July"},
        /** august. */          {"august", "August"},
        /** september. */       {"september", "September"},
        /** october. */         {"october", "October"},
        /** november. */        {"november", "November"},
        /** december. */        {"december","December"},
        /** sunday. */          {"sunday", "Sunday"},
        /** monday. */          {"monday", "Monday"},
        /** tuesday. */         {"tuesday", "Tuesday"},
        /** wednesday. */       {"wednesday", "Wednesday"},
        /** thursday. */        {"thursday", "Thursday"},
        /** friday. */          {"friday", "Friday"},
        /** saturday. */        {"saturday", "Saturday"},
        /** quit ques. */       {"cs_1", "<html><h2><b>Quit ConvisionSafe.</b></h2>"
                                         + "<p>Do you really want to quit ConvisonSafe? </html>"},
        /** quit. */            {"cs_2", "Quit ConvisionSafe"},
        /** exit. */            {"cs_3", "Exit"},
        /** save image. */      {"cs_4", "Save image"},
        /** print image. */     {"cs_5", "Print Image"},
        /** user administration. */     {"cs_6", "User Administration"},
        /** server administration. */   {"cs_7", "Server Administration"},
        /** system administration. */   {"cs_8", "System Administration"},
        /** File Main Menu. */          {"cs_9", "File"},
        /** Administration Main Menu. */{"cs_10", "Administration"},
        /** Help Main Menu. */          {"cs_11", "Help"},
        /** server main menu. */        {"cs_12", "Servers"},
        /** server main menu. */        {"cs_13", "Servers"},
        /** recordings main menu. */    {"cs_14", "Recordings"},
        /** recordings main menu. */    {"cs_15", "Recordings"},
        /** download task main menu. */ {"cs_16", "Download Task"},
        /** download task main menu. */ {"cs_17", "Download Task"},
        /** export main menu. */        {"cs_18", "Export"},
        /** export main menu. */        {"cs_19", "Export"},
        /** scan servers. */            {"cs_20", "Scan servers"},
        /** view. */                    {"cs_21", "Video"},
        /** recording administration. */{"cs_22", "Recording Administration"},
        /////////////////////////////////////////////////////////////////////
        /** administrator. */   {"alw_1", "Administrator"},
        /** username. */        {"alw_2", "Username :"},
        /** language. */        {"alw_3", "Language :"},
        /** password. */        {"alw_4", "Password :"},
        /** repeat. */          {"alw_5", "Repeate:"},
        /** login. */           {"alw_6", "Login"},
        /** cancel. */          {"alw_7", "Cancel"},
        /** passwords not match. */          {"alw_8", "<html><h2><b>Passwords do not match</b></h2>"
                                                               +"<p> Passwords do not match for user<br> "
                                                               + "\"{0}\". Typo ? </html>"
                                                  },

        /** password error. */               {"alw_9", "Password error"},
        /** wrong password. */               {"alw_10", "<html><h2><b>Wrong password.</b></h2><p>Password for "
                                                                + "user \"{0}\" is not correct.<br>If in doubt, "
                                                                + "contact your system administrator.</html>"
                                                    },
        /** invalid password. */            {"alw_11", "Invalid password"},
        /** user administration. */         {"aucd_1", "User administration"},
        /** new user. */                    {"aucd_2", "New User"},
        /** users. */                       {"aucd_3", "Users"},
        /** delete user. */                 {"aucd_4", "Delete user"},
        /** delete user question. */        {"aucd_5", "<html> <h2><b>Delete user</b></h2>"
                                                               + "<p>Really delete user \"{0}\" ? </html>"
                                                   },
        /** discard changes. */             {"aucd_6", "Discard changes"},

        /** discard changes question. */    {"aucd_7", "<html><h2><b>Discard changes</b></h2><p> Some input fields "
                                                               + "changed. Do you really<br> "
                                                               + "want to discard these changes ? </html>"
                                                   },
        /** user name. */                   {"aucp_1", "User name :"},
        /** password. */                    {"aucp_2", "Password :"},
        /** repeat password. */             {"aucp_3", "Repeat :"},
        /** permissions. */                 {"aucp_4", "Permissions :"},
        /** config error. */                {"aucp_5", "Configuration error"},
        /** passwords not match. */         {"aucp_6", "<html><h2><b>Passwords do not match</b></h2><p> Passwords "
                                                               + "do not match for user<br> \"{0}\". Typo ? </html>"
                                                   },
        /** password too short. */          {"aucp_7", "<html> <h2><b>Password too short</b></h2><p> Password too "
                                                               + "short for user \"{0}\", must <br>  be at least"
                                                               + " {1} characters long.</html>"
                                                   },
        /** download directory. */          {"aucp_8", "Download directory :"},
        /** select directory. */            {"aucp_9", "select directory"},
        /** language. */                    {"aucp_10", "Language :"},
        /** name not match. */              {"aucp_11", "<html> <h2><b>Name do not match</b></h2><p> A user with name"
                                                                + " \"{0}\" already exists.</html>"
                                                    },
        /** name of user is empty */        {"aucp_12", "<html> <h2><b>Name do not match</b></h2><p> The name of"
                                                                + " user is empty.</html>"
                                                    },
        /** user administration. */         {"aucp_13", "User administration"},
        /** server administration. */       {"aucp_14", "Server administration"},
        /** system administration. */       {"aucp_15", "System administration"},
        /** user interface */               {"aucp_16", "User Interface :"},
        /** evaluation of removable HD */   {"aucp_17", "Evaluation of removable HD"},
        /** user help */        {"aucp_h_1", " Unique user name."},
        /** user help */        {"aucp_h_2", "User's password. The password must be entered twice to avoid "
                                                      + " typos."
                                          },
        /** user help */        {"aucp_h_3", "Things the user may do in the system"},
        /** user help */        {"aucp_h_4", "TO DO : Language ......"},
        /** user help */        {"aucp_h_5", "TO DO : Download Directory ......"},
        /** user help */        {"aucp_h_6", "TO DO Look&Feel"},
        /** server administration. */   {"adcd_1", "Server administration"},
        /** new server. */              {"adcd_2","New server"},
         /** discard changes. */        {"adcd_3", "Discard changes"},
        /** discard question. */        {"adcd_4", "<html><h2><b>Discard changes</b></h2><p> "
                                                               + " Do you really want to discard your changes ?"
                                                               + "</html>"
                                                   },
        /** servers. */                 {"adcd_5", "Servers"},
        /** delete server. */           {"adcd_6", "Delete Server"},
        /** delete server. */           {"adcd_7", "<html><h2><b>Delete server</b></h2><p>Do you really want to "
                                                               + "delete server \"{0}\" ?</html>"
                                                   },
        /** common title. */            {"adcp_13", "Common"},
        /** permissions. */             {"adcp_14", "Permissions"},
        /** ftp port. */                {"adcp_17", "FTP port :"},
        /** http port. */               {"adcp_18", "HTTP port :"},
        /** ftp passive mode. */        {"adcp_25", "Use FTP passive mode"},
        /** can't commit changes. */   {"adcp_19", "Can't commit changes"},
        /** server name missing. */    {"adcp_20", "<html><h2><b>Server name missing</b></h2><p>Each server must"
                                                               + " have a unique name.</html>"
                                                   },
        /** server name not match. */                   {"adcp_21", "<html> <h2><b>Name do not match</b></h2>"
                                                                  + "<p> A server with name \"{0}\" already exists."
                                                                  + "<p>Each server must have a unique name.</html>"
                                                     },
        /** ip address missing. */    {"adcp_22", "<html><h2><b>IP address missing</b></h2><p>A TCP/IP connection "
                                                               + "has been selected but the<br>   IP address is "
                                                               + "missing for server \"{0}\". </html>"
                                                   },
        /** no ftp port set. */       {"adcp_23", "<html><h2><b>No FTP port set</b></h2><p> No or invalid FTP port"
                                                              +" set.<br> You must provide either a valid FTP Port "
                                                              + " to be able to contact the server.</html>"
                                                   },
        /** no http port set. */       {"adcp_24", "<html><h2><b>No HTTP port set</b></h2><p> No or invalid HTTP port"
                                                              +" set.<br> You must provide either a valid HTTP Port "
                                                              + " to be able to contact the server.</html>"
                                                   },

        /** server name. */            {"adcp_1", "Name :"},
        /** ip address. */             {"adcp_5", "IP Address :"},
        /** username. */               {"adcp_6", "Username :"},
        /** server password. */        {"adcp_7", "Password :"},
        /** notes. */                  {"adcp_11","Notes :"},
        /** user. */                  {"adcp_15","User"},
        /** permissions. */           {"adcp_16","Permissions"},
        /** server name. */                 {"adcp_h_1", "TO DO :  Server Name......"},
        /** server type. */                 {"adcp_h_2", "TO DO :  Server Type......"},
        /** ip address. */                  {"adcp_h_3", "TO DO :  IP Address......"},
        /** username. */                    {"adcp_h_4", "TO DO :  Username......"},
        /** password. */                    {"adcp_h_5", "TO DO :  Password......"},
        /** path. */                        {"adcp_h_6", "TO DO :  Path......"},
        /** number of camera. */            {"adcp_h_7", "TO DO :  Number of Camera......"},
        /** name of camera. */              {"adcp_h_8", "TO DO :  Name of Camera......"},
        /** notes. */                       {"adcp_h_9", "TO DO :  Notes......"},
        /** permission help. */             {"adcp_h_10", "TO DO :  Permissions......"},
        /** recording administration. */    {"aldcd_1", "Recording administration"},
        /** new recording. */               {"aldcd_2","New recording"},
        /** discard changes. */             {"aldcd_3", "Discard changes"},
        /** discard question. */            {"aldcd_4", "<html><h2><b>Discard changes</b></h2><p> "
                                                                + " Do you really want to discard your changes ?"
                                                                + "</html>"
                                                     },
        /** recording. */                   {"aldcd_5", "Recording"},
        /** delete recording. */            {"aldcd_6", "Delete recording"},
        /** delete recording. */            {"aldcd_7", "<html><h2><b>Delete recording</b></h2><p>Do you really want to "
                                                               + "delete recording \"{0}\" ?</html>"
                                                   },
        /** recording name. */          {"adldcd_h_4", "TO DO :  Recording Name......"},
        /** path. */                    {"adldcd_h_1", "TO DO :  Path......"},
        /** number of camera. */        {"adldcd_h_2", "TO DO :  Number of Camera......"},
        /** name of camera. */          {"adldcd_h_3", "TO DO :  Name of Camera......"},
        /** notes help. */              {"adldcd_h_5", "TO DO :  Notes......"},
        /** permission help. */         {"adldcd_h_6", "TO DO :  Permissions......"},
        /** recording name. */         {"adldcd_1", "Name :"},
        /** path. */                   {"adldcd_2", "Path :"},
        /** number of camera. */       {"adldcd_3", "Number of camera :"},
        /** camera. */                 {"adldcd_4", "Camera :"},
        /** name of camera. */         {"adldcd_5", "Name of camera :"},
        /** notes. */                  {"adldcd_6","Notes :"},
        /** common title. */           {"adldcd_7", "Common"},
        /** permissions. */            {"adldcd_8", "Permissions"},
        /** commit changes. */         {"adldcd_9", "Can't commit changes"},
        /** recording name missing. */ {"adldcd_10", "<html><h2><b>Recording name missing</b></h2><p>Each recording"
                                                               + " must have a unique name.</html>"
                                                   },
        /** recording name not match. */        {"adldcd_11", "<html> <h2><b>Name do not match</b></h2><p> A "
                                                                + "recording with name \"{0}\" already exists.<p>"
                                                                + "Each recording must have a unique name.</html>"
                                                    },
        /** directory path missing. */   {"adldcd_12", "<html><h2><b>Directory path missing</b></h2><p>A local data"
                                                                + " connection has been selected but the<br> directory"
                                                                + " path is missing for recording \"{0}\". </html>"
                                                     },
        /** first image. */        {"adldcd_13", "1st image :"},
        /** device scanning. */          {"asd_1", "Device scanning"},
        /** scan help. */                {"asd_h_1", "Convision video IP-servers detected in the LAN."
                                                     + "Selecting a server will let ConvisionSafe try to "
                                                     + "determine the servers's configuration parameters."
                                          },
        /** external. */            {"asd_2", "External"},
        /** rescan. */          {"dldsp_1", "Rescan"},
        /** configure. */       {"dldsp_2", "Configure"},
        /** server configured msg. */       {"dldsp_3", "<html><h2><b>Server has been configured</b></h2>"
                                                          + "<p> Server with id {0} has  been configured "
                                                          + "and will reboot now. </html>"
                                             },
        /** server configured. */   {"dldsp_4", "Server configured"},
        /** unknown convision server. */   {"dldi_1", "Unknown Convision server"},
        /** unconfigured. */   {"dldi_2", "unconfigured"},
        /** unknown error. */   {"dldi_3", "Unknown error"},
        /** wrong password. */   {"dldi_4", "Wrong password"},
        /** server already configured. */   {"dldi_5", "Server already configured"},
        /** out of memory. */   {"dldi_6", "Out of Memory"},
        /** scaned server. */   {"dldlp_1", "Servers found in the LAN"},
        /** network error. */   {"dldlp_2", "<html><h2><b>Network error</b></h2>Unable to scan the LAN for servers"
                                                    + " because a network error"
                                                    + "occured. Error message :<br>"
                                                    + " <br><center>{0}</center><br><br> This might happen because "
                                                    + "another application is already using<br>UDP port {1} which "
                                                    + "is needed for server scanning. Please check "
                                                    + " if this port is available for ConvisionSafe. </html>"
                                        },
        /** network error. */     {"dldlp_3", "Network error"},
        /** server setup for. */  {"dldicd_1", "Server setup for {0}"},
        /** type. */              {"dldicd_2", "Type"},
        /** adress. */            {"dldicd_3", "Address"},
        /** netmask. */           {"dldicd_4", "Netmask"},
        /** password. */          {"dldicd_5", "Password"},
        /** error by. */          {"dldlp_4", "Error reported by {0}"},
        /** unknown error. */     {"dldlp_5", "<html><h2><b>Error repoprted by {0}</b></h2><p>Error: "
                                                        + "Unknown error</html>"
                                           },
        /** wrong pass. */        {"dldlp_6", "<html><h2><b>Error reported by {0}</b></h2><p>Error: "
                                                        + "Wrong password</html>"
                                           },
        /** server configured. */        {"dldlp_7", "<html><h2><b>Error reported by {0}</b></h2>"
                                                       +"<p>Error: Already configired</html>"
                                            },
        /** out of memory. */        {"dldlp_8", "<html><h2><b>Error repoprted by {0}</b></h2><p>Error:"
                                                       +" Out of memory</html>"
                                            },
        /** connecting to. */         {"s_sp_1", "Connecting to \"{0}\""},
        /** receive data from {}. */  {"s_sp_2", "Receive data from {0}"},
        /** initialization of data. */{"s_swp_1", "Initialization of data"},

        /** partition. */         {"cs_p_1", "Partition"},
        /** harddisk. */          {"cs_p_2", "Harddisk"},
        /** camera. */            {"cs_c_1", "Camera"},
        /** server. */            {"cs_sp_1", "Servers"},

        /** download row popup download. */    {"d_dp_1", "Download"},
        /** download row popup rename. */      {"d_dp_2", "Rename"},
        /** download row popup delete. */      {"d_dp_3", "Delete selection"},
        /** download row popup download. */    {"d_dp_4", "Download"},
        /** delete question. */                {"d_dp_5", "<html><h2><b>Delete selection</b></h2><p>Do you really want"
                                                     + " to delete selected events ?</html>"
                                          },
        /** delete selection. */               {"d_dp_6", "Delete selection"},
        /** renameEvent. */                    {"d_dp_7", "Rename event"},
        /** rename headline. */                {"d_dp_8", "<html><h2><b>Rename selection</b></h2><p>Enter"
                                                    + " a new name for \"{0}\" </html>"
                                          },
        /** download. */                       {"d_dp_9", "Download"},
        /** mess string. */                    {"d_dp_10", "<html>The selected time periods have a size of approx {0}"
                                                    + "."
                                                    + "<ul><li>from Video IP Server {1}</li>"
                                                    + "<li>from local hard disk {2}</li></ul>"
                                                    + "<br><left>The download from Video IP Server(s) will require: "
                                                    + "<ul><li>with ISDN  approx {3} {4} </li><li>with LAN  approx "
                                                    + "{5} {6}.  </li></ul><br><left>The download from the local hard "
                                                    + "disk will require:<ul><li>{7} {8}</li></ul><br><left>Do you "
                                                    + "want to start download now?</html>"
                                          },
        /** mess string. */                    {"d_dp_11", "<html>The selected time periods have a size of approx {0}"
                                                    + "."
                                                    + "<ul><li>from Video IP Server(V4xx/V6xx/V7xx) {1}</li>"
                                                    + "<li>from Video IP Server(V4xxx/V16xx) --- MB</li>"
                                                    + "<li>from local hard disk {2}</li></ul>"
                                                    + "<br><left>The download from Video IP Server(s) will require: "
                                                    + "<ul><li>with ISDN  approx --- minutes </li>"
                                                    + "<li>with LAN  approx --- minutes.  </li></ul>"
                                                    + "<br><left>The download from the local hard "
                                                    + "disk will require:<ul><li>{7} {8}</li></ul><br><left>Do you "
                                                    + "want to start download now?</html>"
                                          },
        /** mess string. */                    {"d_dp_12", "<html>Do you want to start download now?</html>"},
        /** receive expected size. */          {"d_dp_13", "receive expected size"},
        /** enabled status. */                 {"d_dtm_8", "Download enabled"},
        /** name. */                           {"d_dtm_1", "Name"},
        /** source type. */                    {"d_dtm_2", "Source type"},
        /** source name. */                    {"d_dtm_3", "Source name"},
        /** camera. */                         {"d_dtm_4", "Camera"},
        /** partition. */                      {"d_dtm_5", "Partition"},
        /** start time. */                     {"d_dtm_6", "Start time"},
        /** stop time. */                      {"d_dtm_7", "Stop time"},
        /** export processing panel. */        {"cs_ep_1", "Safe"},
        /** cameras. */                        {"cs_ep_2", "Cameras"},
        /** zoom. */                           {"cs_ep_3", "Zoom"},
        /** slow motion. */                    {"cs_ep_4", "Slow Motion"},
        /** flip. */                           {"cs_ep_5", "Flip"},
        /** flip horizontally. */              {"cs_ep_6", "Flip horizontally"},
        /** flip vertically. */                {"cs_ep_7", "Flip vertically"},
        /** save image. */                     {"cs_ep_8", "Save image"},
        /** print image. */                    {"cs_ep_9", "Print image"},
        /** data rate. */                      {"cs_ip_1", "Data rate"},
        /** fps. */                            {"cs_ip_2", "FPS"},
        /** directory creation failed. */      {"cs_d_1", "The directory \"{0}\" could not be created."},

                                               {"cs_pdp_1", "Remove filter"},
                                               {"cs_pdp_2", "Set filter"},
                                               {"cs_pdp_3", "Change filter"},

                                               {"cs_pdp_4", "Single Download"},
                                               {"cs_pdp_5", "Multiple Download"},

        /** Number */                       {"cs_ttm_1", "Nr."},
        /** Start Time */                   {"cs_ttm_2", "Start Time"},
        /** End Time */                     {"cs_ttm_3", "End Time"},
        /** numver of images */             {"cs_ttm_4", "Number of images"},
        /** Speed */                        {"cs_ttm_5", "Speed"},
        /** set time filter. */             {"cs tfd_1", "Set Time Filter"},
        /** from. */                        {"cs tfd_2", "From :"},
        /** to. */                          {"cs tfd_3", "To :"},
        /** select start time. */           {"cs_std_1", "Select time"},
        /** date. */                        {"cs_std_2", "Date :"},
        /** runtime error. */               {"cs_seh_1", "runtime error"},
        /** runtime error. */               {"cs_seh_2", "<html><h2><b>Runtime Error</b></h2><p></html>"},
        /** connect error. */               {"cs_seh_3", "connect error"},
        /** connect error. */               {"cs_seh_4", "<html><h2><b>Remote host cannot be reached.</b></h2>"
                                                    + "<p> An error occurred while attempting to connect"
                                                    + " a socket to a remote address and port.<br> </html>"
                                          },
        /** unknown host. */                {"cs_seh_5", "Unknown host error"},
        /** unknown host. */                {"cs_seh_6", "<html><h2><b>Remote host cannot be reached.</b></h2><p> "
                                                    + " The IP address of a host could not be determined.<br></html>"
                                          },
        /** ftp access failed. */           {"cs_seh_7", "FTP Login incorrect"},
        /** ftp access failed. */           {"cs_seh_8", "<html><h2><b>FTP Access failed.</b></h2><p>"
                                                    + " Incorrect login to FTP server.<br></html>"
                                          },
        /** http access failed. */          {"cs_seh_9", "HTP Login incorrect"},
        /** http access failed. */          {"cs_seh_10", "<html><h2><b>HTTP Access failed.</b></h2><p>"
                                                     + " Incorrect login to HTTP server.<br></html>"
                                           },
        /** ini file not found. */          {"cs_seh_11", "Ini file not found"},
        /** ini file not found. */          {"cs_seh_12", "<html><h2><b>Initialization Error.</b></h2><p> The"
                                                     + " file \"ftp://IpAddress/HD/info.txt\""
                                                     + "  could not be found.<br></html>"
                                           },
        /** unknown server. */              {"cs_seh_13", "Error"},
        /** unknown server. */              {"cs_seh_14", "<html><h2><b>Unknown server.</b></h2><p>"
                                                     + "Work with the given server is not supported."
                                                     + "<br></html>"
                                           },
        /** no partitions found. */         {"cs_seh_15", "There are no partitions"},
        /** no partitions found. */         {"cs_seh_16", "<html><h2><b>Initialization Error.</b></h2>"
                                                     + "<p>There are no partitions. Is a harddisk empty?<br></html>"
                                           },
        /** malformed url. */                {"cs_seh_17", "Malformed URL"},
        /** malformed url.*/                 {"cs_seh_18", "<html><h2><b>Malformed URL.</b></h2><p>"
                                                     + "The Address string could not be parsed.<br></html>"
                                           },
        /** no recordings found. */          {"cs_seh_19", "No recording available"},
        /** no recordings found. */          {"cs_seh_20", "<html><h2><b>No recording available.</b></h2></html>"},
        /** file exists. */                  {"cs_tiha_1", "File exists"},
        /** file exists. */                  {"cs_tiha_2", "<html><h2><b>File exists.</b></h2>"
                                                        + "<p>{0}.<br>This file already exists."
                                                        + "<br>Replace existing file?</html>"
                                           },
        /** http password failed. */      {"cs_routing_1", "HTTP Login incorrect"},
        /** http password failed. */      {"cs_routing_2", "<html><h2><b>HTTP Access failed.</b></h2><p> "
                                                    + "Incorrect login to HTTP server.<br></html>"
                                          },
        /** connect error. */               {"cs_routing_3", "connect error"},
        /** connect error. */               {"cs_routing_4", "<html><h2><b>HTTP error.</b></h2>"
                                                    + "<p>Server response is <br>\"{0}\"</html>"
                                           },
        /** local data. */                  {"r_r_5", "Local data"},
        /** create movie. */                {"r_rp_1", "Create Movie"},
        /** rename. */                      {"r_rp_2", "Rename"},
        /** delete. */                      {"r_rp_3", "Delete"},
        /** *html view. */                  {"r_rp_4", "HTML View"},
        /** error by download directory loading.*/  {"r_r_1", "<html><h2><b>Error by loading download directory.</b>"
                                                     + "</h2><p>The download directory \"{0}\""
                                                     + " could not be loadeded."
                                           },
        /** download dir loading error. */          {"r_r_2", "download directory loading error"},
        /** error by download directory creation.*/ {"r_r_3", "<html><h2><b>Error by creation of download directory."
                                                     + "</b></h2><p>The directory \"{0}\""
                                                     + " could not be created."
                                           },
        /** download dir creation error. */         {"r_r_4", "download directory creation error"},
        /** back to first. */                       {"a_ah_1", "Back to the first image"},
        /** to last. */                             {"a_ah_2", "To last image"},
        /** one  back. */                           {"a_ah_3", "One image back"},
        /** one forward. */                         {"a_ah_4", "One image forward"},
        /** Play backward. */                       {"a_ah_5", "Play backward"},
        /** Play forward. */                        {"a_ah_6", "Play forward"},
        /** Play backward 2x. */                    {"a_ah_7", "Play backward with 2x speed"},
        /** Play forward 2x. */                     {"a_ah_8", "Play forward with 2x speed"},
        /** Play backward 4x. */                    {"a_ah_9", "Play backward with 4x speed"},
        /** Play forward 4x. */                     {"a_ah_10", "Play forward with 4x speed"},
        /** Play backward 8x. */                    {"a_ah_11", "Play backward with 8x speed"},
        /** Play forward 8x. */                     {"a_ah_12", "Play forward with 8x speed"},
        /** Play in loop. */                        {"a_ah_13", "Play in loop"},
        /** stop. */                                {"a_ah_14", "Stop"},
        /** recordings. */                          {"cd_sldp_1", "Recordings"},
        /** convision data not found. */            {"ld_ldp_1",  "<html><h2><b>Convision data cannot be found.</b></h2>"
                                                    + "<p>The file  \"{0}\"  <br> is not valid data.</html>"
                                           },
        /** convision data not found. */       {"ld_ldp_2",  "Convision data cannot be found."},
        /** rename. */                         {"rp_rp_1",  "Rename \"{0}\" :"},
        /** rename error. */                   {"rp_rp_2",  "<html><h2><b>Rename Error.</b></h2>"
                                                    + "<p>Selected file could not be renamed. <br> Perhaps the "
                                                    + "entered name is invalid.</html>"
                                           },
        /** rename error. */                   {"rp_rp_3",  "Rename error"},
        /** are you sure u want to delete. */  {"rp_rp_4",  "Are you sure you want to delete the \"{0}\"?"},
        /** delete. */                         {"rp_rp_5",  "Delete Selection"},
        /** delete error. */                   {"rp_rp_6",  "<html><h2><b>Delete Error.</b></h2><p>"
                                                            + "Selected file could not be removed.</html>"
                                           },
        /** delete error. */                   {"rp_rp_7",  "Delete error"},
        /** processing. */                     {"rp_rp_8",  "processing..."},
        /**creating error.*/                     {"rp_rp_9",  "<html><h2><b>Error.</b></h2>"+
                                                            "<p>Failed to create the \"{0}\".</html>"
                                           },
        /**error.*/                              {"rp_rp_10",  "Error"},
        /**speed.*/                              {"rp_midd_1",  "Speed"},
        /**array list column header.*/           {"rp_midd_2",  "File"},
        /**array list column very left.*/        {"rp_midd_3",  "QuickTime data "},
        /**select time range.*/                  {"gui_sel_event_range_title", "Event Selection"},
        /**message of selecting time range dialog.*/  {"gui_sel_event_range_message",
                                                     "<html>This partition contains more than {0} events. "
                                                     + "<p>ConvisionSafe cannot display all events simoultanously."
                                                     + "<p>Select the desired events.</html>"
                                          },
        /** fat32. */                          {"cs_fat32",  "Removable HD"},
        /** fat32. */                          {"cs_fat32_tooltip",  "Removable HD"},
        /** more evaluation-formats as button-title. */         {"fat32_shp_1",  "Computer"},
        /** set beginning. */                  {"gui_func_keyboard_1",  "Set Beginning"},
        /** set end. */                        {"gui_func_keyboard_2",  "Set End"},
        /** from to. */                        {"gui_func_keyboard_3",  "From... To..."},
        /** go to positon. */                  {"gui_func_keyboard_4",  "Go To Position"},
        /** un-/protect all..submenue */       {"gui_trimedia_camshowpan_1", "Unprotect all"},
        /** un-/protect by time..submenue */   {"gui_trimedia_camshowpan_2", "Unprotect by time..."},
        /**"Do you really un-/protect all records\nfrom ... to ... "+...*/
                                               {"gui_trimedia_commonshowpan_1",
                                                "<html><h2><b>Unprotect records.</b></h2>"
                                                + "<p>Do you really unprotect all records "
                                                + "<p>from   \"{0}\"  "
                                                + "<p>to  \"{1}\".</html>"
                                          },
        /**-de/protect records?*/   {"gui_trimedia_commonshowpan_2", "Unprotect records"},
        /**time change.*/       {"ambiguous_time_1",  "<html>The selected time \"{0}\" is ambiguous due to the daylight saving time change!</html>"},
        /**ambiguous time.*/       {"ambiguous_time_2",  ""},
    };
}
