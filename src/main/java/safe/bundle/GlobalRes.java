/*
 * Supplies the application's English user-interface texts as a java.util.ListResourceBundle. Each
 * public String constant is a lookup key, not the text shown to the user. The private table
 * tContents pairs keys with their English texts, and getContents hands that table to the
 * ResourceBundle machinery, which builds its lookup map from it the first time a key is requested.
 * Callers pass a constant to getString and get the paired text back. Many texts contain
 * MessageFormat-style slots such as {0} for values supplied at run time. Many start with <html>,
 * so their headings and line breaks travel inside the text itself.
 */
package safe.bundle;

import java.util.ListResourceBundle;

/**
 * ListResourceBundle does all the lookup work, so this class needs only a public no-argument
 * constructor and a getContents override. The constants are compile-time constants, so the
 * compiler copies their values into every class that uses them. After changing a key string here,
 * the classes that use it must also be recompiled, or they keep looking up the old key.
 */
public class GlobalRes extends ListResourceBundle {
	//generelle Begriffe
	public static final String YES = "Yes";
	public static final String NO = "No";
	/**
	 * The constant's own value is a key and may differ from the text shown. OK holds the key "Ok",
	 * but getString(OK) returns the table text "OK". Printing the constant directly, instead of
	 * looking it up, would show "Ok".
	 */
	public static final String OK = "Ok";
	public static final String CANCEL = "Cancel";
	public static final String NEW = "New";
	public static final String DELETE = "Delete";
	public static final String SAVE = "Save";
	public static final String SCAN = "Scan";
	public static final String CLOSE = "Close";
	public static final String ADD = "Add";
	public static final String SET = "Set";
	/**
	 * For KB and MB the key and the English text are the same string. Lookup still goes through
	 * the table, so another bundle can map the same keys to different unit texts without any
	 * change to callers.
	 */
	public static final String KB = "KB";
	public static final String MB = "MB";
	/**
	 * Singular and plural are separate keys, and the bundle does no plural selection itself. With
	 * a count of 1 the singular key fits and with 5 the plural one, but that choice belongs to
	 * whoever looks the word up.
	 */
	public static final String MINUTES = "minutes";
	public static final String MINUTE = "minute";
	public static final String SECONDS = "seconds";
	public static final String SECOND = "second";
	/**
	 * IMAGE and IMAGES follow the same singular/plural split as MINUTE and MINUTES. Their English
	 * texts equal their keys, "image" and "images".
	 */
	public static final String IMAGE = "image";
	public static final String IMAGES = "images";
	/**
	 * Month keys are lower case, while their texts in tContents are capitalized: key "march"
	 * resolves to "March". Keys are compared as exact strings, so a lookup with "March" as the key
	 * would not find this entry.
	 */
	public static final String JANUARY = "january";
	public static final String FEBRUARY = "february";
	public static final String MARCH = "march";
	public static final String APRIL = "april";
	/**
	 * MAY holds the key "may", which is also an ordinary English word. It still only stands for
	 * the month entry, and lookup returns "May".
	 */
	public static final String MAY = "may";
	public static final String JUNE = "june";
	public static final String JULY = "july";
	public static final String AUGUST = "august";
	public static final String SEPTEMBER = "september";
	public static final String OCTOBER = "october";
	public static final String NOVEMBER = "november";
	public static final String DECEMBER = "december";
	/**
	 * The weekday keys are declared from Sunday on, but that order has no effect. Only the key
	 * strings take part in lookup, and each key maps to its capitalized day name, for example
	 * "sunday" to "Sunday".
	 */
	public static final String SUNDAY = "sunday";
	public static final String MONDAY = "monday";
	public static final String TUESDAY = "tuesday";
        public static final String WEDNESDAY = "wednesday";
	public static final String THURSDAY = "thursday";
	public static final String FRIDAY = "friday";
	public static final String SATURDAY = "saturday";

	//CS -> ConvisionSafe

	public static final String CS_QUIT_DIALOG_TEXT = "cs_1";
	/**
	 * From here on, keys are short codes grouped by a prefix (cs_, alw_, aucd_, aucp_ and so on)
	 * rather than words. Nothing checks the prefix or the number. The one rule is that a code must
	 * be unique across the whole table: when two rows share a key, the map built from tContents
	 * keeps only the later row.
	 */
	public static final String CS_QUIT_DIALOG_TITLE = "cs_2";
	public static final String CS_EXIT = "cs_3";
	public static final String CS_SAVE_IMAGE = "cs_4";
	/**
	 * CS_PRINT_IMAGE ("Print Image") and EVALUT_PANEL_PRINT_IMAGE ("Print image") are separate
	 * keys with almost the same text. Editing one entry leaves the other unchanged, so screens
	 * using different keys can show different wording.
	 */
	public static final String CS_PRINT_IMAGE= "cs_5";

	public static final String CS_USER_ADM = "cs_6";
	public static final String CS_DEVICE_ADM = "cs_7";
	public static final String CS_SYSTEM_ADM = "cs_8";
	public static final String CS_FILE = "cs_9";
	public static final String CS_ADMINISTRATION = "cs_10";
	public static final String CS_HELP = "cs_11";
	public static final String CS_SERVER = "cs_12";
	/**
	 * Menu entries and their tool tips have separate keys even where the English texts match;
	 * CS_SERVER and CS_SERVER_TOOL_TIP both give "Servers". A translation can word the two
	 * differently without any change to the code that looks them up.
	 */
	public static final String CS_SERVER_TOOL_TIP = "cs_13";
	public static final String CS_HD = "cs_14";
	public static final String CS_HD_TOOL_TIP = "cs_15";
	public static final String CS_DOWNLOAD = "cs_16";
	public static final String CS_DOWNLOAD_TOOL_TIP = "cs_17";
	public static final String CS_EXPORT = "cs_18";
	public static final String CS_EXPORT_TOOL_TIP = "cs_19";
	public static final String CS_SCAN_DEVICES = "cs_20";
        public static final String CS_VIDEO = "cs_21";
        /**
         * CS_LOCAL_DATA_ADM resolves to "Recording Administration". In this bundle the "local
         * data" keys are presented to the user as recordings.
         */
        public static final String CS_LOCAL_DATA_ADM = "cs_22";

	// Ende CS

	//Login Window
	public static final String ADM_LOGINWINDOW_ADMINISTRATOR = "alw_1";
	/**
	 * The login window labels carry their colon and a space in the text itself, as in "Username
	 * :". A caller placing them next to input fields therefore adds no punctuation of its own.
	 */
	public static final String ADM_LOGINWINDOW_USERNAME = "alw_2";
	public static final String ADM_LOGINWINDOW_LANGUAGE = "alw_3";
	public static final String ADM_LOGINWINDOW_PASSWORD = "alw_4";
	public static final String ADM_LOGINWINDOW_REPEATE_PASSWORD = "alw_5";
	public static final String ADM_LOGINWINDOW_LOGIN = "alw_6";
	public static final String ADM_LOGINWINDOW_CANCEL = "alw_7";
	/**
	 * The text has one slot, {0}, for the user name, written in java.text.MessageFormat syntax.
	 * Formatting it with "admin" ends in: for user<br> "admin". Typo ?. The <br> tag is kept
	 * literally and is only rendered as a line break by a consumer that interprets HTML.
	 */
	public static final String ADM_LOGINWINDOW_WRONG_NEW_PASSWORD_DIALOG_TEXT = "alw_8";
	public static final String ADM_LOGINWINDOW_WRONG_NEW_PASSWORD_DIALOG_TITLE = "alw_9";
	/**
	 * Same one-slot pattern as the wrong-new-password text. {0} is placed inside escaped double
	 * quotes, so formatting with "admin" shows: Password for user "admin" is not correct.
	 */
	public static final String ADM_LOGINWINDOW_PASSWORD_DIALOG_TEXT = "alw_10";
	public static final String ADM_LOGINWINDOW_PASSWORD_DIALOG_TITLE = "alw_11";

	//adm User Config Dialog
	public static final String ADM_USER_CONFIG_DIALOG_TITLE = "aucd_1";
	public static final String ADM_USER_CONFIG_DIALOG_NEW_USER = "aucd_2";
	public static final String ADM_USER_CONFIG_DIALOG_NODE_USERS = "aucd_3";
	public static final String ADM_USER_CONFIG_DIALOG_DELETE_DIALOG_TITLE = "aucd_4";
	/**
	 * {0} takes the name of the user to delete. Formatting with "admin" yields: Really delete user
	 * "admin" ?. Without formatting, the literal {0} would appear in the dialog.
	 */
	public static final String ADM_USER_CONFIG_DIALOG_DELETE_DIALOG_TEXT = "aucd_5";
	public static final String ADM_USER_CONFIG_DIALOG_CANCEL_DIALOG_TITLE = "aucd_6";
	/**
	 * The discard-changes text has no slot, so it can be shown as returned by getString without
	 * passing through a formatter.
	 */
	public static final String ADM_USER_CONFIG_DIALOG_CANCEL_DIALOG_TEXT = "aucd_7";


	//adm User Config Panel
	public static final String ADM_USER_CONFIG_PANEL_USER = "aucp_1";
	/**
	 * ADM_USER_CONFIG_PANEL_PASSWORD reuses the label "Password :" from the login window but under
	 * its own key, aucp_2, so the two screens can be translated separately.
	 */
	public static final String ADM_USER_CONFIG_PANEL_PASSWORD = "aucp_2";
	public static final String ADM_USER_CONFIG_PANEL_REPEATE_PASSWORD = "aucp_3";
	public static final String ADM_USER_CONFIG_PANEL_PERMISSIONS = "aucp_4";
	public static final String ADM_USER_CONFIG_PANEL_ERROR_DIALOG_TITLE = "aucp_5";
	public static final String ADM_USER_CONFIG_PANEL_ERROR_DIALOG_TEXT1 = "aucp_6";
	/**
	 * Two slots: {0} is the user name and {1} the minimum length. Formatting with "admin" and the
	 * integer 8 gives: Password too short for user "admin", must be at least 8 characters long.
	 * MessageFormat formats a numeric argument with the locale's number format, so 1000 would
	 * appear as 1,000 in English.
	 */
	public static final String ADM_USER_CONFIG_PANEL_ERROR_DIALOG_TEXT2 = "aucp_7";
	public static final String ADM_USER_CONFIG_PANEL_DIRECTORY = "aucp_8";
	public static final String ADM_USER_CONFIG_PANEL_SELECT_DIRECTORY = "aucp_9";
	public static final String ADM_USER_CONFIG_PANEL_LANGUAGE = "aucp_10";
	/**
	 * TEXT3 has one slot, {0}, for the user name that already exists. TEXT4, declared next, has no
	 * slot; it reports an empty user name.
	 */
	public static final String ADM_USER_CONFIG_PANEL_ERROR_DIALOG_TEXT3 = "aucp_11";
	public static final String ADM_USER_CONFIG_PANEL_ERROR_DIALOG_TEXT4 = "aucp_12";
	/**
	 * These three permission labels have the same English texts as some menu entries ("User
	 * administration" and so on), but they are separate keys in the aucp_ group. Changing one does
	 * not change the other.
	 */
	public static final String ADM_USER_CONFIG_PANEL_USER_ADM = "aucp_13";
	public static final String ADM_USER_CONFIG_PANEL_DEVICE_ADM = "aucp_14";
	public static final String ADM_USER_CONFIG_PANEL_SYSTEM_ADM = "aucp_15";
	/**
	 * LOOK_AND_FEEL is declared with the user panel keys, but its row sits among the local data
	 * rows of tContents. Row position in the table has no effect on lookup.
	 */
	public static final String ADM_USER_CONFIG_PANEL_LOOK_AND_FEEL = "aucp_16";
        /**
         * REMOVABLE_HD_ADM resolves to "Evaluation of removable HD". It sits beside the other
         * permission labels, which matches the FAT32 keys further down that show "Removable HD".
         */
        public static final String ADM_USER_CONFIG_PANEL_REMOVABLE_HD_ADM = "aucp_17";

	// allg. ADM Hilfe
	public static final String ADM_BOX_HELP_USERNAME = "aucp_h_1";
	/**
	 * Help texts use the aucp_h_ prefix, separate from the panel labels' aucp_ numbers, so
	 * aucp_h_1 and aucp_1 are unrelated keys. The username help text begins with a space, and that
	 * space is part of the value.
	 */
	public static final String ADM_BOX_HELP_PASSWORD = "aucp_h_2";
	/**
	 * The password help text contains an apostrophe in "User's". In java.text.MessageFormat a
	 * single quote starts a quoted section, so if a slot is ever added to a text like this, its
	 * apostrophes must be doubled to survive formatting.
	 */
	public static final String ADM_BOX_HELP_AUTORIZATIONS = "aucp_h_3";
	public static final String ADM_BOX_HELP_LANGUAGE = "aucp_h_4";
	public static final String ADM_BOX_HELP_DIRECTORY = "aucp_h_5";
        public static final String ADM_BOX_HELP_LOOK_AND_FEEL = "aucp_h_6";

	// adm Server Config Dialog
	public static final String ADM_DEVICE_CONFIG_DIALOG_TITLE = "adcd_1";
	/**
	 * The device keys form the Server administration dialog group, with prefix adcd_ for the
	 * dialog and adcp_ for the panel. Their texts say "server" throughout, although the constant
	 * names say DEVICE.
	 */
	public static final String ADM_DEVICE_CONFIG_DIALOG_NEW_DEVICE = "adcd_2";
	public static final String ADM_DEVICE_CONFIG_DIALOG_DISCARD_DIALOG_TITLE = "adcd_3";
	public static final String ADM_DEVICE_CONFIG_DIALOG_DISCARD_DIALOG_TEXT = "adcd_4";
	public static final String ADM_DEVICE_CONFIG_DIALOG_DEVICES = "adcd_5";
	public static final String ADM_DEVICE_CONFIG_DIALOG_DELETE_DIALOG_TITLE = "adcd_6";
	/**
	 * {0} takes the server name. Formatting with "cam1" yields: Do you really want to delete
	 * server "cam1" ?.
	 */
	public static final String ADM_DEVICE_CONFIG_DIALOG_DELETE_DIALOG_TEXT = "adcd_7";


	// adm Server Config Panel
	public static final String ADM_DEVICE_CONFIG_PANEL_NAME = "adcp_1";
	/**
	 * The adcp_ codes are not consecutive (1, 5, 6, 7, 11, 13 and up). Nothing depends on the
	 * numbering; only uniqueness across the table matters, and a duplicate would be overwritten
	 * silently by the later row.
	 */
	public static final String ADM_DEVICE_CONFIG_PANEL_ADDRESS = "adcp_5";
	public static final String ADM_DEVICE_CONFIG_PANEL_USERNAME = "adcp_6";
	public static final String ADM_DEVICE_CONFIG_PANEL_PASSWORD = "adcp_7";
	public static final String ADM_DEVICE_CONFIG_PANEL_NOTES = "adcp_11";
	public static final String ADM_DEVICE_CONFIG_PANEL_COMMON = "adcp_13";
	public static final String ADM_DEVICE_CONFIG_PANEL_PERMISSION = "adcp_14";
	public static final String ADM_DEVICE_CONFIG_PANEL_PERM_USER = "adcp_15";
	public static final String ADM_DEVICE_CONFIG_PANEL_PERM_PERM = "adcp_16";
	/**
	 * The port labels are plain text; checking the port numbers themselves is outside this bundle.
	 * The error texts TEXT4 and TEXT5 cover the missing or invalid FTP and HTTP port cases.
	 */
	public static final String ADM_DEVICE_CONFIG_PANEL_FTP_PORT = "adcp_17";
	public static final String ADM_DEVICE_CONFIG_PANEL_HTTP_PORT = "adcp_18";
	/**
	 * The title "Can't commit changes" has no slot and is returned unchanged by getString. If it
	 * were run through MessageFormat, the apostrophe would start a quoted section and be dropped.
	 */
	public static final String ADM_DEVICE_CONFIG_PANEL_ERROR_DIALOG_TITLE = "adcp_19";
	public static final String ADM_DEVICE_CONFIG_PANEL_ERROR_DIALOG_TEXT1 = "adcp_20";
	/**
	 * TEXT2 and TEXT3 each take one slot, {0}: the duplicate server name for TEXT2, and for TEXT3
	 * the server whose IP address is missing. TEXT1, TEXT4 and TEXT5 have no slots.
	 */
	public static final String ADM_DEVICE_CONFIG_PANEL_ERROR_DIALOG_TEXT2 = "adcp_21";
	public static final String ADM_DEVICE_CONFIG_PANEL_ERROR_DIALOG_TEXT3 = "adcp_22";
	public static final String ADM_DEVICE_CONFIG_PANEL_ERROR_DIALOG_TEXT4 = "adcp_23";
	public static final String ADM_DEVICE_CONFIG_PANEL_ERROR_DIALOG_TEXT5 = "adcp_24";
	/**
	 * USE_FTP_PASSIVE_MODE ends the adcp_ numbers at 25. Its row sits between the port rows and
	 * the error title in tContents; that position has no meaning for lookup.
	 */
	public static final String ADM_DEVICE_CONFIG_PANEL_USE_FTP_PASSIVE_MODE = "adcp_25";


	// allg. ADM Hilfe

	public static final String ADM_BOX_HELP_DEVICE_NAME = "adcp_h_1";
	/**
	 * The server help texts use the adcp_h_ prefix. Some of these keys (path, camera number,
	 * camera name) have matching help entries for recordings under adldcd_h_, but the two sets are
	 * separate keys.
	 */
	public static final String ADM_BOX_HELP_DEVICE_TYPE = "adcp_h_2";
	public static final String ADM_BOX_HELP_DEVICE_IPADDRESS = "adcp_h_3";
	public static final String ADM_BOX_HELP_DEVICE_USERNAME = "adcp_h_4";
	public static final String ADM_BOX_HELP_DEVICE_PASSWORD = "adcp_h_5";
	public static final String ADM_BOX_HELP_DEVICE_PATH = "adcp_h_6";
	public static final String ADM_BOX_HELP_DEVICE_CAM_NUMBER = "adcp_h_7";
	public static final String ADM_BOX_HELP_DEVICE_CAM_NAME = "adcp_h_8";
	public static final String ADM_BOX_HELP_DEVICE_NOTES = "adcp_h_9";
	public static final String ADM_BOX_HELP_DEVICE_PERMISSION = "adcp_h_10";

        // adm Local Data Config Dialog
	public static final String ADM_LOCAL_DATA_CONFIG_DIALOG_TITLE = "aldcd_1";
	/**
	 * The local data dialog keys use the prefix aldcd_, while the panel keys below use adldcd_.
	 * The two prefixes differ by one letter, so a new key must be checked against the right group.
	 */
	public static final String ADM_LOCAL_DATA_CONFIG_DIALOG_NEW_LOCAL_DATA = "aldcd_2";
	public static final String ADM_LOCAL_DATA_CONFIG_DIALOG_DISCARD_DIALOG_TITLE = "aldcd_3";
	public static final String ADM_LOCAL_DATA_CONFIG_DIALOG_DISCARD_DIALOG_TEXT = "aldcd_4";
	public static final String ADM_LOCAL_DATA_CONFIG_DIALOG_FILES = "aldcd_5";
        public static final String ADM_LOCAL_DATA_CONFIG_DIALOG_DELETE_DIALOG_TITLE = "aldcd_6";
	/**
	 * {0} takes the recording name. Formatting with "hall" yields: Do you really want to delete
	 * recording "hall" ?.
	 */
	public static final String ADM_LOCAL_DATA_CONFIG_DIALOG_DELETE_DIALOG_TEXT = "aldcd_7";

        // adm Local Data Config Panel
        public static final String ADM_LOCAL_DATA_CONFIG_PANEL_NAME = "adldcd_1";
	public static final String ADM_LOCAL_DATA_CONFIG_PANEL_FILE = "adldcd_2";
	public static final String ADM_LOCAL_DATA_CONFIG_PANEL_CAM_NUMBER = "adldcd_3";
	public static final String ADM_LOCAL_DATA_CONFIG_PANEL_CAMERA = "adldcd_4";
	public static final String ADM_LOCAL_DATA_CONFIG_PANEL_CAM_NAME = "adldcd_5";
	public static final String ADM_LOCAL_DATA_CONFIG_PANEL_NOTES = "adldcd_6";
	/**
	 * The COMMON and PERMISSION texts here end with a trailing space ("Common ", "Permissions "),
	 * unlike their server counterparts. That space is part of the value returned.
	 */
	public static final String ADM_LOCAL_DATA_CONFIG_PANEL_COMMON = "adldcd_7";
	public static final String ADM_LOCAL_DATA_CONFIG_PANEL_PERMISSION = "adldcd_8";
	public static final String ADM_LOCAL_DATA_CONFIG_PANEL_ERROR_DIALOG_TITLE = "adldcd_9";
	/**
	 * TEXT1 has no slot. TEXT2 and TEXT3 each take {0}: the duplicate recording name, or the
	 * recording whose directory path is missing.
	 */
	public static final String ADM_LOCAL_DATA_CONFIG_PANEL_ERROR_DIALOG_TEXT1 = "adldcd_10";
	public static final String ADM_LOCAL_DATA_CONFIG_PANEL_ERROR_DIALOG_TEXT2 = "adldcd_11";
	public static final String ADM_LOCAL_DATA_CONFIG_PANEL_ERROR_DIALOG_TEXT3 = "adldcd_12";
	/**
	 * FIRST_IMAGE resolves to "1st image :", with its colon inside the text like the other panel
	 * labels.
	 */
	public static final String ADM_LOCAL_DATA_CONFIG_PANEL_FIRST_IMAGE = "adldcd_13";

        // allg. ADM Hilfe

	public static final String ADM_BOX_HELP_LOCAL_DATA_PATH = "adldcd_h_1";
	/**
	 * The adldcd_h_ keys are the recording help texts. They are declared in a different order from
	 * their rows in tContents, which makes no difference to lookup.
	 */
	public static final String ADM_BOX_HELP_LOCAL_DATA_CAM_NUMBER = "adldcd_h_2";
	public static final String ADM_BOX_HELP_LOCAL_DATA_CAM_NAME = "adldcd_h_3";
	public static final String ADM_BOX_HELP_LOCAL_DATA_NAME = "adldcd_h_4";
	public static final String ADM_BOX_HELP_LOCAL_DATA_NOTES = "adldcd_h_5";
	public static final String ADM_BOX_HELP_LOCAL_DATA_PERMISSION = "adldcd_h_6";

        // adm ScanResult Dialog
	public static final String ADM_SCAN_DIALOG_TITLE = "asd_1";
        /**
         * Despite the BOX_HELP part of its name, this key belongs to the asd_ scan dialog group
         * and resolves to the single word "External". The next key, asd_h_1, holds the longer scan
         * help text.
         */
        public static final String ADM_BOX_HELP_SCAN_DEVICE_EXTERNAL = "asd_2";
	public static final String ADM_BOX_HELP_SCAN_DEVICE_SCANNING  = "asd_h_1";

        //DownloadScan
        public static final String DL_DEVICE_SCAN_PANEL_RESCAN = "dldsp_1";
        public static final String DL_DEVICE_SCAN_PANEL_CONFIGURE = "dldsp_2";
        /**
         * {0} takes the server id. Formatting with 17 gives: Server with id 17 has been configured
         * and will reboot now. The text has two spaces before "been", and formatting keeps them.
         */
        public static final String DL_DEVICE_SCAN_PANEL_CONF_DIAL_TEXT = "dldsp_3";
        public static final String DL_DEVICE_SCAN_PANEL_CONF_DIAL_TITLE = "dldsp_4";
        /**
         * DL_DEVICE_INFO_UNKNOWN_DEVICE and the dldi_ keys after it are short status words such as
         * "unconfigured" and "Wrong password", with no HTML and no slots.
         */
        public static final String DL_DEVICE_INFO_UNKNOWN_DEVICE = "dldi_1";
        public static final String DL_DEVICE_INFO_UNCONFIGURED = "dldi_2";
        public static final String DL_DEVICE_INFO_ERROR_UNKNOWN = "dldi_3";
        public static final String DL_DEVICE_INFO_ERROR_WRONG_PASS = "dldi_4";
        public static final String DL_DEVICE_INFO_ERROR_ALREADY_CONFIGURED = "dldi_5";
        public static final String DL_DEVICE_INFO_ERROR_OUT_OF_MEMORY = "dldi_6";
        public static final String DL_DEVICE_LOCATOR_PANEL_TITLE = "dldlp_1";
        /**
         * Two slots: {0} is the error message and {1} the UDP port. Formatting with "Address
         * already in use" and the Integer 1234 shows the port as 1,234, because MessageFormat
         * groups numbers by locale; passing the port as a String shows 1234. Note that "error" and
         * "occured" are joined without a space by the concatenation.
         */
        public static final String DL_DEVICE_LOCATOR_PANEL_SOCKET_ERROR_TEXT = "dldlp_2";
        public static final String DL_DEVICE_LOCATOR_PANEL_SOCKET_ERROR_TITLE = "dldlp_3";
        /**
         * The title itself has a slot. Formatting with "cam1" gives "Error reported by cam1", and
         * the four error texts that follow also place the reporting server in {0}.
         */
        public static final String DL_DEVICE_LOCATOR_PANEL_ERROR_TITLE= "dldlp_4";
        public static final String DL_DEVICE_LOCATOR_PANEL_ERROR_UNKNOWN= "dldlp_5";
	public static final String DL_DEVICE_LOCATOR_PANEL_ERROR_WRONG_PASS= "dldlp_6";
        public static final String DL_DEVICE_LOCATOR_PANEL_ERROR_ALREADY_CONFIGURED= "dldlp_7";
        public static final String DL_DEVICE_LOCATOR_PANEL_ERROR_OUT_OF_MEMORY= "dldlp_8";
        /**
         * The IP setup dialog title takes {0}, for example "Server setup for cam1". The dldicd_
         * keys that follow are plain field labels without slots.
         */
        public static final String DL_DEVICE_IP_CONF_DIALOG_TITLE= "dldicd_1";
        public static final String DL_DEVICE_IP_CONF_DIALOG_TYPE= "dldicd_2";
        public static final String DL_DEVICE_IP_CONF_DIALOG_ADDRESS= "dldicd_3";
        public static final String DL_DEVICE_IP_CONF_DIALOG_NETMASK= "dldicd_4";
        public static final String DL_DEVICE_IP_CONF_DIALOG_PASSWORD= "dldicd_5";

	// Safe -> Client-Server- Verbindungsinitialisierung
	public static final String S_SAFE_PANEL_CONNECT_TO = "s_sp_1";
        /**
         * Both connection texts take {0}. S_SAFE_PANEL_CONNECT_TO wraps it in quotes, giving
         * Connecting to "cam1", while this key shows it bare, giving Receive data from cam1.
         */
        public static final String S_SAFE_PANEL_RECEIVE_PARTITION_DATA = "s_sp_2";
        public static final String S_SAFE_WATCH_PANEL_INITIALIZE = "s_swp_1";

	//Select Device Panel

	// Partitionstitel
	public static final String CS_PARTITION_PARTITION = "cs_p_1";
        /**
         * CS_PARTITION_HD resolves to "Harddisk" as one word. The separate CS_FAT32 keys use
         * "Removable HD" for the other kind of disk.
         */
        public static final String CS_PARTITION_HD = "cs_p_2";

	//Camera
	public static final String CS_CAMERA_CAMERA = "cs_c_1";

        //Select Device Panel -> Settings
        public static final String CS_SEL_DEV_PAN_DEVICES = "cs_sp_1";

        //Download Panel
        public static final String D_DOWNLOAD_PANEL_DOWNLOAD = "d_dp_1";
        public static final String D_DOWNLOAD_PANEL_RENAME = "d_dp_2";
        public static final String D_DOWNLOAD_PANEL_DEL_SELECTION = "d_dp_3";
        public static final String D_DOWNLOAD_PANEL_BUTTON_DOWNLOAD = "d_dp_4";
        /**
         * The delete-selection message has no slot; it asks about "selected events" in general.
         * The rename message, d_dp_8, takes {0} for the current name.
         */
        public static final String D_DOWNLOAD_PANEL_DEL_DIALOG_MESSAGE = "d_dp_5";
        public static final String D_DOWNLOAD_PANEL_DEL_DIALOG_TITLE = "d_dp_6";
        public static final String D_DOWNLOAD_PANEL_RENAME_DIALOG_TITLE = "d_dp_7";
        public static final String D_DOWNLOAD_PANEL_RENAME_DIALOG_MESSAGE = "d_dp_8";
        public static final String D_DOWNLOAD_PANEL_EXP_SIZE_DIALOG_TITLE = "d_dp_9";
        /**
         * This text has nine slots, {0} to {8}. {0} is the total size, {1} the part from servers
         * and {2} the part from the local disk. {3} {4}, {5} {6} and {7} {8} are adjacent pairs
         * separated by a space, placed after ISDN, after LAN and under the local disk line.
         */
        public static final String D_DOWNLOAD_PANEL_EXP_SIZE_DIALOG_MESSAGE = "d_dp_10";
        /**
         * MESSAGE2 refers only to {0}, {1}, {2}, {5}, {7} and {8}, and its other estimates are
         * literal text. MessageFormat ignores arguments that no slot references, so the same
         * nine-element argument array used for MESSAGE can format this text too.
         */
        public static final String D_DOWNLOAD_PANEL_EXP_SIZE_DIALOG_MESSAGE2 = "d_dp_11";
        /**
         * MESSAGE3 contains only the final question, wrapped in <html>, with no size figures or
         * slots.
         */
        public static final String D_DOWNLOAD_PANEL_EXP_SIZE_DIALOG_MESSAGE3 = "d_dp_12";
        public static final String D_DOWNLOAD_PANEL_RECEIVE_EXP_SIZE_DIALOG_TITLE = "d_dp_13";

        //Download Table Model
        public static final String D_DOWNLOAD_TABLE_MODEL_NAME = "d_dtm_1";
        /**
         * These keys hold column headers for the download table. The row for DOWNLOAD_ENABLED
         * comes first in tContents but last here; header order is decided by whoever builds the
         * columns, not by this bundle.
         */
        public static final String D_DOWNLOAD_TABLE_MODEL_SOURCE_TYPE = "d_dtm_2";
        public static final String D_DOWNLOAD_TABLE_MODEL_SOURCE_NAME = "d_dtm_3";
        public static final String D_DOWNLOAD_TABLE_MODEL_CAMERA = "d_dtm_4";
        public static final String D_DOWNLOAD_TABLE_MODEL_PARTITION = "d_dtm_5";
        public static final String D_DOWNLOAD_TABLE_MODEL_START_TIME = "d_dtm_6";
        public static final String D_DOWNLOAD_TABLE_MODEL_END_TIME = "d_dtm_7";
        public static final String D_DOWNLOAD_TABLE_MODEL_DOWNLOAD_ENABLED = "d_dtm_8";

        //Evaluation Panel

        public static final String EVALUT_PANEL_TITLE = "cs_ep_1";
        /**
         * EVALUT_PANEL_TITLE belongs to the cs_ep_ group and resolves to "Safe". Its siblings
         * label zoom, slow motion, flip and image actions.
         */
        public static final String EVALUT_PANEL_CAMERAS = "cs_ep_2";
        public static final String EVALUT_PANEL_ZOOM = "cs_ep_3";
        public static final String EVALUT_PANEL_SLOW_MOTION = "cs_ep_4";
        public static final String EVALUT_PANEL_FLIP = "cs_ep_5";
        public static final String EVALUT_PANEL_FLIP_HORIZONTALLY = "cs_ep_6";
        public static final String EVALUT_PANEL_FLIP_VERTICALLY = "cs_ep_7";
        public static final String EVALUT_PANEL_SAVE_IMAGE = "cs_ep_8";
        public static final String EVALUT_PANEL_PRINT_IMAGE = "cs_ep_9";

        //Information Panel
        public static final String CS_INFO_PANEL_DATA_RATE = "cs_ip_1";
        /**
         * CS_INFO_PANEL_FPS resolves to "FPS" and CS_INFO_PANEL_DATA_RATE to "Data rate". Both are
         * labels only; no values are formatted into them.
         */
        public static final String CS_INFO_PANEL_FPS = "cs_ip_2";

        //D
        public static final String CS_D_CREATE_DIR_ERROR = "cs_d_1";

        //Partion Data panel (aktion)
        public static final String CS_PART_DATA_PANEL_REMOVE_FILTER = "cs_pdp_1";
        /**
         * The filter actions have three separate keys (remove, set, change), so whoever looks them
         * up picks the one that fits the current filter state.
         */
        public static final String CS_PART_DATA_PANEL_SET_FILTER = "cs_pdp_2";
        public static final String CS_PART_DATA_PANEL_CHANGE_FILTER = "cs_pdp_3";
        public static final String CS_PART_DATA_PANEL_ADD_TO_DOWNLOAD = "cs_pdp_4";
        public static final String CS_PART_DATA_PANEL_ADD_MORE_TO_DOWNLOAD = "cs_pdp_5";

        //Tracks Table Model
        public static final String CS_TRACKS_TAB_MODEL_NR = "cs_ttm_1";
        /**
         * The tracks table headers end with a speed column. CS_TRACKS_TAB_MODEL_FRAME_COUNT is
         * shown as "Number of images".
         */
        public static final String CS_TRACKS_TAB_MODEL_START_TIME = "cs_ttm_2";
        public static final String CS_TRACKS_TAB_MODEL_END_TIME = "cs_ttm_3";
        public static final String CS_TRACKS_TAB_MODEL_FRAME_COUNT = "cs_ttm_4";
        public static final String CS_TRACKS_TAB_MODEL_SPEED = "cs_ttm_5";

        //CS Time Filter Dialog
        public static final String CS_TIME_FILTER_DIALOG_TITLE = "cs tfd_1";
        /**
         * These time filter keys contain a space ("cs tfd_1" and so on) instead of an underscore.
         * Lookup compares whole strings, so "cs tfd_1" and "cs_tfd_1" would be different keys.
         */
        public static final String CS_TIME_FILTER_DIALOG_FROM = "cs tfd_2";
        public static final String CS_TIME_FILTER_DIALOG_TO = "cs tfd_3";

       //Select Time Dialog
        public static final String CS_SELECT_TIME_DIALOG_SELECT_TIME = "cs_std_1";
        public static final String CS_SELECT_TIME_DIALOG_DATE = "cs_std_2";

       //CS Safe Error Handler
        public static final String CS_SAFE_ERROR_HANDLER_RUN_TIME_ERROR_TITLE = "cs_seh_1";
        /**
         * The runtime error message has no slot; it is only an <html> heading with an empty
         * paragraph. Each error in the cs_seh_ group comes as a title key followed by a message
         * key.
         */
        public static final String CS_SAFE_ERROR_HANDLER_RUN_TIME_ERROR_MESSAGE = "cs_seh_2";
        public static final String CS_SAFE_ERROR_HANDLER_CONNECT_ERROR_TITLE = "cs_seh_3";
        public static final String CS_SAFE_ERROR_HANDLER_CONNECT_ERROR_MESSAGE = "cs_seh_4";
        public static final String CS_SAFE_ERROR_HANDLER_UNKNOWN_HOST_ERROR_TITLE = "cs_seh_5";
        public static final String CS_SAFE_ERROR_HANDLER_UNKNOWN_HOST_ERROR_MESSAGE = "cs_seh_6";
        public static final String CS_SAFE_ERROR_HANDLER_FTP_LOGIN_FAILED_TITLE = "cs_seh_7";
        public static final String CS_SAFE_ERROR_HANDLER_FTP_LOGIN_FAILED_MESSAGE = "cs_seh_8";
        public static final String CS_SAFE_ERROR_HANDLER_HTTP_LOGIN_FAILED_TITLE = "cs_seh_9";
        public static final String CS_SAFE_ERROR_HANDLER_HTTP_LOGIN_FAILED_MESSAGE = "cs_seh_10";
        public static final String CS_SAFE_ERROR_HANDLER_INI_FILE_NOT_FOUND_TITLE = "cs_seh_11";
        public static final String CS_SAFE_ERROR_HANDLER_INI_FILE_NOT_FOUND_MESSAGE = "cs_seh_12";
        public static final String CS_SAFE_ERROR_HANDLER_UNSUPPORTED_DEVICE_TITLE = "cs_seh_13";
	public static final String CS_SAFE_ERROR_HANDLER_UNSUPPORTED_DEVICE_MESSAGE = "cs_seh_14";
	public static final String CS_SAFE_ERROR_HANDLER_THERE_ARE_NO_PARTITRIONS_TITLE = "cs_seh_15";
	/**
	 * The partitions message has no slot; it suggests that an empty hard disk is the cause. The
	 * keys keep the spelling PARTITRIONS from their declarations.
	 */
	public static final String CS_SAFE_ERROR_HANDLER_THERE_ARE_NO_PARTITRIONS_MESSAGE = "cs_seh_16";
        public static final String CS_SAFE_ERROR_HANDLER_MALFORMED_URL_TITLE = "cs_seh_17";
        public static final String CS_SAFE_ERROR_HANDLER_MALFORMED_URL_MESSAGE = "cs_seh_18";
        public static final String CS_SAFE_ERROR_HANDLER_NO_RECORD_AVAILABLE_TITLE = "cs_seh_19";
        /**
         * The no-recording message contains only its heading inside <html>, with no paragraph and
         * no slot.
         */
        public static final String CS_SAFE_ERROR_HANDLER_NO_RECORD_AVAILABLE_MESSAGE = "cs_seh_20";

        //CS Routing Handler
        public static final String CS_ROUTING_401_ERROR_TITLE = "cs_routing_1";
        /**
         * CS_ROUTING_401_ERROR_TITLE resolves to "HTTP Login incorrect", while the error handler's
         * HTTP title, cs_seh_9, resolves to "HTP Login incorrect". They are separate keys and are
         * edited separately.
         */
        public static final String CS_ROUTING_401_ERROR_MESSAGE = "cs_routing_2";
        public static final String CS_ROUTING_OTHER_ERROR_TITLE = "cs_routing_3";
        /**
         * {0} takes the server's response, shown inside quotes after a line break. Formatting with
         * "404 Not Found" gives: Server response is <br>"404 Not Found".
         */
        public static final String CS_ROUTING_OTHER_ERROR_MESSAGE = "cs_routing_4";

	//Timed Image Handler
	public static final String CS_TIMED_IMA_HANDLER_ACT_FILE_EXISTS_TITLE = "cs_tiha_1";
	/**
	 * {0} takes the file name, followed by the question whether to replace the file. The entry
	 * sits in the error handler block of tContents, which has no effect on lookup.
	 */
	public static final String CS_TIMED_IMA_HANDLER_ACT_FILE_EXISTS_MESSAGE = "cs_tiha_2";

        //Report Panel
        public static final String R_REPORT_PANEL_CREATE_MOVIE = "r_rp_1";
        public static final String R_REPORT_PANEL_RENAME = "r_rp_2";
        public static final String R_REPORT_PANEL_DELETE = "r_rp_3";
        public static final String R_REPORT_PANEL_HTML_VIEW = "r_rp_4";

        //Report
        public static final String R_REPORT_LOAD_REPORT_ERROR_MESSAGE = "r_r_1";
        public static final String R_REPORT_LOAD_REPORT_ERROR_TITLE = "r_r_2";
        /**
         * R_REPORT_CREATE_DIR_ERROR_MESSAGE, like R_REPORT_LOAD_REPORT_ERROR_MESSAGE, takes {0}
         * for the directory path, shown in quotes.
         */
        public static final String R_REPORT_CREATE_DIR_ERROR_MESSAGE = "r_r_3";
        public static final String R_REPORT_CREATE_DIR_ERROR_TITLE = "r_r_4";
        /**
         * Despite PANEL in its name, this key is in the r_r_ group with the report error texts and
         * resolves to "Local data".
         */
        public static final String R_REPORT_PANEL_DATA = "r_r_5";

        //Act Abspielleiste
        public static final String ACT_AH_REWIND = "a_ah_1";
        /**
         * These keys label the playback bar buttons, from "Back to the first image" to "Stop". The
         * speed variants differ only in the factor written in the text.
         */
        public static final String ACT_AH_FORWARD = "a_ah_2";
        public static final String ACT_AH_STEP_BACK = "a_ah_3";
        public static final String ACT_AH_STEP_FORWARD = "a_ah_4";
        public static final String ACT_AH_PLAY_BACK = "a_ah_5";
        public static final String ACT_AH_PLAY_FORWARD = "a_ah_6";
        /**
         * The doubled-speed entries give "Play backward with 2x speed" and so on. The factor is
         * literal text, not a slot, so changing the speed shown means changing the entry.
         */
        public static final String ACT_AH_PLAY_BACK_2 = "a_ah_7";
        public static final String ACT_AH_PLAY_FORWARD_2 = "a_ah_8";
        public static final String ACT_AH_PLAY_BACK_4 = "a_ah_9";
        public static final String ACT_AH_PLAY_FORWARD_4 = "a_ah_10";
        public static final String ACT_AH_PLAY_BACK_8 = "a_ah_11";
        public static final String ACT_AH_PLAY_FORWARD_8 = "a_ah_12";
        public static final String ACT_AH_PLAY_LOOP = "a_ah_13";
        public static final String ACT_AH_STOP = "a_ah_14";

        //Select Recording Panel
        public static final String CS_SEL_DEV_PAN_LOCAL_DATA = "cd_sldp_1";

        //Local Data Panel
        public static final String LD_LOCAL_DATA_PANEL_ERROR_DATA_MESSAGE = "ld_ldp_1";
        /**
         * The title has the same English text as the heading of its message, "Convision data
         * cannot be found.". The message key adds the file name through {0}.
         */
        public static final String LD_LOCAL_DATA_PANEL_ERROR_DATA_TITLE = "ld_ldp_2";

        //Report
	public static final String RP_REPORT_PANEL_RENAME_MESSAGE 		= "rp_rp_1";
	/**
	 * RP_REPORT_PANEL_RENAME_ERROR_MESSAGE has no slot, while the rename prompt before it takes
	 * {0} for the current name, as in Rename "clip1" :.
	 */
	public static final String RP_REPORT_PANEL_RENAME_ERROR_MESSAGE 	= "rp_rp_2";
	public static final String RP_REPORT_PANEL_RENAME_ERROR_TITLE 		= "rp_rp_3";
	/**
	 * {0} takes the name of the item to delete. Formatting with "clip1" gives: Are you sure you
	 * want to delete the "clip1"?.
	 */
	public static final String RP_REPORT_PANEL_DELETE_MESSAGE 		= "rp_rp_4";
	public static final String RP_REPORT_PANEL_DELETE_TITLE 		= "rp_rp_5";
	public static final String RP_REPORT_PANEL_DELETE_ERROR_MESSAGE    	= "rp_rp_6";
	public static final String RP_REPORT_PANEL_DELETE_ERROR_TITLE 	        = "rp_rp_7";
	public static final String RP_REPORT_PANEL_QUICK_CONVERTER_TITLE    	= "rp_rp_8";
	/**
	 * {0} takes the name of what could not be created. RP_REPORT_PANEL_QUICK_CONVERTER_TITLE
	 * resolves to "processing...".
	 */
	public static final String RP_REPORT_PANEL_QUICK_CONVERTER_ERROR_MESSAGE= "rp_rp_9";
	public static final String RP_REPORT_PANEL_QUICK_CONVERTER_ERROR_TITLE  = "rp_rp_10";

	//QuickTime
	public static final String RP_MOVIE_INPUT_DATA_DIALOG_SPEED		= "rp_midd_1";
	/**
	 * The rp_midd_ keys label a dialog titled "QuickTime data " (with a trailing space) that asks
	 * for speed and file.
	 */
	public static final String RP_MOVIE_INPUT_DATA_DIALOG_FILE		= "rp_midd_2";
	public static final String RP_MOVIE_INPUT_DATA_DIALOG_TITLE		= "rp_midd_3";

	/**
	 * These keys break the short-code pattern and use descriptive strings. They work the same way,
	 * since any unique string can be a key. The message takes {0} for the event limit; an Integer
	 * 500 would be shown as 500, and 5000 as 5,000.
	 */
	public static final String GUI_SELECT_EVENT_RANGE_TITLE		= "gui_sel_event_range_title";
	public static final String GUI_SELECT_EVENT_RANGE_MESSAGE		= "gui_sel_event_range_message";

	//FAT
	public static final String CS_FAT32		= "cs_fat32";
	/**
	 * The FAT32 keys again use descriptive strings. FAT32_SELECT_HD_PANEL resolves to "Computer".
	 */
	public static final String CS_FAT32_TOOL_TIP			= "cs_fat32_tooltip";
	public static final String FAT32_SELECT_HD_PANEL		= "fat32_shp_1";
	public static final String FAT32_PARTITION		= "fat32_Partition";
	/**
	 * FAT32_CAMERA holds the key "Camera", which reads like display text, and FAT32_PARTITION
	 * holds the mixed-case key "fat32_Partition". Lookups use these exact strings, so case and
	 * spelling must match the table rows.
	 */
	public static final String FAT32_CAMERA		= "Camera";

	/**
	 * The function keyboard labels have no slots. GUI_FUNCT_KEYBOARD_FROM_TO resolves to "From...
	 * To...".
	 */
	public static final String GUI_FUNCT_KEYBOARD_SET_BEGINNING		= "gui_func_keyboard_1";
	public static final String GUI_FUNCT_KEYBOARD_SET_END		= "gui_func_keyboard_2";
	public static final String GUI_FUNCT_KEYBOARD_FROM_TO		= "gui_func_keyboard_3";
	public static final String GUI_FUNCT_KEYBOARD_GO_TO_POSITION		= "gui_func_keyboard_4";

	//TMedia
	public static final String GUI_TRIMEDIA_ALL_UNPROTECT		= "gui_trimedia_camshowpan_1";
	public static final String GUI_TRIMEDIA_UNPROTECT_BY_TIME		= "gui_trimedia_camshowpan_2";
	/**
	 * Two slots: {0} is the start time and {1} the end time of the range to unprotect. Formatting
	 * with "08:00" and "09:00" gives from "08:00" and to "09:00" on separate paragraphs.
	 */
	public static final String GUI_TRIMEDIA_UNPROTECT_MESSAGE		= "gui_trimedia_commonshowpan_1";
	public static final String GUI_TRIMEDIA_UNPROTECT_TITLE		= "gui_trimedia_commonshowpan_2";

    /**
     * Shown when a selected time is ambiguous because of a daylight saving time change.
     */
    public static final String AMBIGUOUS_TIME_TO_DAYLAIGHT_SAVING_TIME_MESSAGE  = "ambiguous_time_1";        
    /**
     * The message above this key takes {0} for the selected time, shown in quotes, for example
     * "02:30".
     */
    public static final String AMBIGUOUS_TIME_TO_DAYLAIGHT_SAVING_TIME_TITLE    = "ambiguous_time_2";

	/**
	 * Class-based bundles are created by ResourceBundle.getBundle through a public no-argument
	 * constructor, so this constructor must stay public. It adds nothing beyond the
	 * ListResourceBundle constructor.
	 */
	public GlobalRes() {
		super();
	}

	/**
	 * Rows are {key, text} pairs. ListResourceBundle copies them into a HashMap on the first
	 * lookup, so row order matters only when a key appears twice, and then the later row wins. A
	 * null key or text makes that first lookup throw NullPointerException, and a key that is not a
	 * String throws ClassCastException. Because the array is static, every instance of this bundle
	 * shares it.
	 */
	private static final Object[][] tContents = { { YES, "Yes" }, { NO, "No" }, { OK, "OK" }, { CANCEL, "Cancel" },
			{ NEW, "New" }, { DELETE, "Delete" }, { SAVE, "Save" }, { SCAN, "Scan" }, { CLOSE, "Close" },
			{ ADD, "Add" }, { SET, "Set" }, { KB, "KB" }, { MB, "MB" }, { MINUTES, "minutes" }, { MINUTE, "minute" },
			{ SECONDS, "seconds" }, { SECOND, "second" }, { IMAGE, "image" }, { IMAGES, "images" },
			{ JANUARY, "January" }, { FEBRUARY, "February" }, { MARCH, "March" }, { APRIL, "April" }, { MAY, "May" },
			{ JUNE, "June" }, { JULY, "July" }, { AUGUST, "August" }, { SEPTEMBER, "September" },
			{ OCTOBER, "October" }, { NOVEMBER, "November" }, { DECEMBER, "December" }, { SUNDAY, "Sunday" },
			{ MONDAY, "Monday" }, { TUESDAY, "Tuesday" }, { WEDNESDAY, "Wednesday" }, { THURSDAY, "Thursday" },
			{ FRIDAY, "Friday" }, { SATURDAY, "Saturday" },

			// CS

			{ CS_QUIT_DIALOG_TEXT, "<html><h2><b>Quit ConvisionSafe.</b></h2><p>"
					+ "Do you really want to quit ConvisonSafe? </html>" }, { CS_QUIT_DIALOG_TITLE, "Quit ConvisionSafe" },
			{ CS_EXIT, "Exit" }, { CS_SAVE_IMAGE, "Save image" }, { CS_PRINT_IMAGE, "Print Image" }, { CS_USER_ADM, "User Administration" },
			{ CS_DEVICE_ADM, "Server Administration" }, { CS_SYSTEM_ADM, "System Administration" }, { CS_FILE, "File" },
			{ CS_ADMINISTRATION, "Administration" }, { CS_HELP, "Help" },
			{ CS_SERVER, "Servers" }, { CS_SERVER_TOOL_TIP, "Servers" },
                        { CS_HD, "Recordings" }, { CS_HD_TOOL_TIP, "Recordings" },
                        { CS_DOWNLOAD, "Download Task" }, { CS_DOWNLOAD_TOOL_TIP, "Download Task" },
                        { CS_EXPORT, "Export" }, { CS_EXPORT_TOOL_TIP, "Export" },
                        { CS_SCAN_DEVICES, "Scan servers" }, { CS_VIDEO, "Video" },
                        { CS_LOCAL_DATA_ADM, "Recording Administration" },

			// Ende CS

			// LoginWindow

			{ ADM_LOGINWINDOW_ADMINISTRATOR, "Administrator" }
			, { ADM_LOGINWINDOW_USERNAME, "Username :" }
			, { ADM_LOGINWINDOW_LANGUAGE, "Language :" }
			, { ADM_LOGINWINDOW_PASSWORD, "Password :" }
			, { ADM_LOGINWINDOW_REPEATE_PASSWORD, "Repeate:" }
			, { ADM_LOGINWINDOW_LOGIN, "Login" }
			, { ADM_LOGINWINDOW_CANCEL, "Cancel" }
			, { ADM_LOGINWINDOW_WRONG_NEW_PASSWORD_DIALOG_TEXT,
					"<html><h2><b>Passwords do not match</b></h2>" + "<p> Passwords do not match for user<br>"
							+ " \"{0}\". Typo ? </html>" }
			, { ADM_LOGINWINDOW_WRONG_NEW_PASSWORD_DIALOG_TITLE, "Password error" }
			, { ADM_LOGINWINDOW_PASSWORD_DIALOG_TEXT,
					"<html><h2><b>Wrong password.</b></h2><p>" + "Password for user \"{0}\" is not correct.<br>"
							+ "If in doubt, contact your system administrator.</html>" }
			, { ADM_LOGINWINDOW_PASSWORD_DIALOG_TITLE, "Invalid password" },

			// End Login Window

			// User Administration

			{ ADM_USER_CONFIG_DIALOG_TITLE, "User administration" },
			{ ADM_USER_CONFIG_DIALOG_NEW_USER, "New User" }, { ADM_USER_CONFIG_DIALOG_NODE_USERS, "Users" },
			{ ADM_USER_CONFIG_DIALOG_DELETE_DIALOG_TITLE, "Delete user" },
			{ ADM_USER_CONFIG_DIALOG_DELETE_DIALOG_TEXT, "<html> <h2><b>Delete user</b></h2>"
					+ "<p>Really delete user \"{0}\" ? </html>" },
			{ ADM_USER_CONFIG_DIALOG_CANCEL_DIALOG_TITLE, "Discard changes" },
			{ ADM_USER_CONFIG_DIALOG_CANCEL_DIALOG_TEXT, "<html><h2><b>Discard changes</b></h2>"
					+ "<p> Some input fields changed. Do you really<br>" + " want to discard these changes ? </html>" },

			// User Administration Panel
			{ ADM_USER_CONFIG_PANEL_USER, "User name :" }, { ADM_USER_CONFIG_PANEL_PASSWORD, "Password :" },
			{ ADM_USER_CONFIG_PANEL_REPEATE_PASSWORD, "Repeat :" }, { ADM_USER_CONFIG_PANEL_PERMISSIONS, "Permissions :" },
			{ ADM_USER_CONFIG_PANEL_ERROR_DIALOG_TITLE, "Configuration error" },
			{ ADM_USER_CONFIG_PANEL_ERROR_DIALOG_TEXT1,
					"<html><h2><b>Passwords do not match</b></h2><p> Passwords do not match for user<br>"
							+ " \"{0}\". Typo ? </html>" },
			{ ADM_USER_CONFIG_PANEL_ERROR_DIALOG_TEXT2, "<html> <h2><b>Password too short</b></h2>"
					+ "<p> Password too short for user \"{0}\", must <br> "
					+ " be at least {1} characters long.</html>" },
			{ ADM_USER_CONFIG_PANEL_DIRECTORY, "Download directory :" }
			, { ADM_USER_CONFIG_PANEL_SELECT_DIRECTORY, "select directory" }
			, { ADM_USER_CONFIG_PANEL_LANGUAGE, "Language :" }
			, { ADM_USER_CONFIG_PANEL_ERROR_DIALOG_TEXT3,
					"<html> <h2><b>Name do not match</b></h2><p> A user with name \"{0}\" already exists.</html>" }
			, { ADM_USER_CONFIG_PANEL_ERROR_DIALOG_TEXT4, "<html> <h2><b>Name do not match</b></h2><"
					+ "p> The name of user is empty.</html>" }
			,{ ADM_USER_CONFIG_PANEL_USER_ADM,"User administration" }
			 ,{ ADM_USER_CONFIG_PANEL_DEVICE_ADM,"Server administration" }
			 ,{ ADM_USER_CONFIG_PANEL_SYSTEM_ADM,"System administration" }
                         ,{ ADM_USER_CONFIG_PANEL_REMOVABLE_HD_ADM,"Evaluation of removable HD" }

			// End User Adminstration Panel

			// ADM Help Box

			,{ ADM_BOX_HELP_USERNAME,  " Unique user name." }
			,{ ADM_BOX_HELP_PASSWORD,  "User's password. The password must be entered twice to avoid "
										+ " typos."}
			,{ ADM_BOX_HELP_AUTORIZATIONS,  "Things the user may do in the system" }
			,{ ADM_BOX_HELP_LANGUAGE,  "TO DO : Language ......" }
			         , { ADM_BOX_HELP_DIRECTORY,  "TO DO : Download Directory ......" }

			// End ADM Help Box
			// End User Administration

			// Server Administration

			,{ ADM_DEVICE_CONFIG_DIALOG_TITLE, "Server administration" },
			{ ADM_DEVICE_CONFIG_DIALOG_NEW_DEVICE,"New server" }
			, { ADM_DEVICE_CONFIG_DIALOG_DISCARD_DIALOG_TITLE, "Discard changes" }
			, { ADM_DEVICE_CONFIG_DIALOG_DISCARD_DIALOG_TEXT, "<html><h2><b>Discard changes</b></h2>"
					+ "<p>  Do you really want to discard your changes ?</html>" }
			, { ADM_DEVICE_CONFIG_DIALOG_DEVICES, "Servers" }
			, { ADM_DEVICE_CONFIG_DIALOG_DELETE_DIALOG_TITLE, "Delete Server" }
			, { ADM_DEVICE_CONFIG_DIALOG_DELETE_DIALOG_TEXT, "<html><h2><b>Delete server</b></h2>"
					+ "<p>Do you really want to delete server \"{0}\" ?</html>" }

			// End Server Administration DIalog

			// Serverconfig panel
			,{ ADM_DEVICE_CONFIG_PANEL_COMMON, "Common" }
			,{ ADM_DEVICE_CONFIG_PANEL_PERMISSION, "Permissions" }
			             , { ADM_DEVICE_CONFIG_PANEL_FTP_PORT, "FTP port :" }
			             , { ADM_DEVICE_CONFIG_PANEL_HTTP_PORT, "HTTP port :" }
				     , { ADM_DEVICE_CONFIG_PANEL_USE_FTP_PASSIVE_MODE, "Use FTP passive mode" }
			             , { ADM_DEVICE_CONFIG_PANEL_ERROR_DIALOG_TITLE, "Can't commit changes" }
			             , { ADM_DEVICE_CONFIG_PANEL_ERROR_DIALOG_TEXT1, "<html><h2><b>Server name missing</b></h2>" +
						"<p>Each server must have a unique name.</html>" }
			             , { ADM_DEVICE_CONFIG_PANEL_ERROR_DIALOG_TEXT2, "<html> <h2><b>Name do not match</b></h2>" +
						"<p> A server with name \"{0}\" already exists." +
              "<p>Each server must have a unique name.</html>" }
			             , { ADM_DEVICE_CONFIG_PANEL_ERROR_DIALOG_TEXT3, "<html><h2><b>IP address missing</b></h2>" +
						"<p>A TCP/IP connection has been selected but the" +
						"<br>   IP address is missing for server \"{0}\". </html>" }
			             , { ADM_DEVICE_CONFIG_PANEL_ERROR_DIALOG_TEXT4, "<html><h2><b>No FTP port set</b></h2>" +
						"<p> No or invalid FTP port set.<br> " +
						"You must provide either a valid FTP Port  to be able to contact the server.</html>" }
			             , { ADM_DEVICE_CONFIG_PANEL_ERROR_DIALOG_TEXT5, "<html><h2><b>No HTTP port set</b></h2>" +
						"<p> No or invalid HTTP port set.<br> " +
						"You must provide either a valid HTTP Port  to be able to contact the server.</html>" }
			, { ADM_DEVICE_CONFIG_PANEL_NAME, "Name :" },
			{ ADM_DEVICE_CONFIG_PANEL_ADDRESS, "IP Address :" }, { ADM_DEVICE_CONFIG_PANEL_USERNAME, "Username :" },
			{ ADM_DEVICE_CONFIG_PANEL_PASSWORD, "Password :" },
			{ ADM_DEVICE_CONFIG_PANEL_NOTES, "Notes :" },
			{ ADM_DEVICE_CONFIG_PANEL_PERM_USER, "User" }
			,{ ADM_DEVICE_CONFIG_PANEL_PERM_PERM, "Permissions" }

			// End Serverconfig panel

			// Help

			,{ ADM_BOX_HELP_DEVICE_NAME, "TO DO :  Server Name......" }
			,{ ADM_BOX_HELP_DEVICE_TYPE, "TO DO :  Server Type......" }
			,{ ADM_BOX_HELP_DEVICE_IPADDRESS, "TO DO :  IP Address......" }
			,{ ADM_BOX_HELP_DEVICE_USERNAME, "TO DO :  Username......" }
			,{ ADM_BOX_HELP_DEVICE_PASSWORD, "TO DO :  Password......" }
			,{ ADM_BOX_HELP_DEVICE_PATH, "TO DO :  Path......" }
			,{ ADM_BOX_HELP_DEVICE_CAM_NUMBER,"TO DO :  Number of Camera......"}
			,{ ADM_BOX_HELP_DEVICE_CAM_NAME, "TO DO :  Name of Camera......" }
			,{ ADM_BOX_HELP_DEVICE_NOTES, "TO DO :  Notes......" }
			,{ ADM_BOX_HELP_DEVICE_PERMISSION, "TO DO :  Permissions......" }

			// End Help

			// End Server Administration

			// Local Data Administration

			, {ADM_LOCAL_DATA_CONFIG_DIALOG_TITLE, "Recording administration" }
                           , {ADM_LOCAL_DATA_CONFIG_DIALOG_NEW_LOCAL_DATA,"New recording"}
                           , {ADM_LOCAL_DATA_CONFIG_DIALOG_DISCARD_DIALOG_TITLE,"Discard changes"}
                           , {ADM_LOCAL_DATA_CONFIG_DIALOG_DISCARD_DIALOG_TEXT,"<html><h2><b>Discard changes</b></h2><p>  Do you really want to discard your changes ?</html>"}
                           , {ADM_LOCAL_DATA_CONFIG_DIALOG_FILES,"Recording"}
                           , {ADM_LOCAL_DATA_CONFIG_DIALOG_DELETE_DIALOG_TITLE,"Delete recording"}
                           , {ADM_LOCAL_DATA_CONFIG_DIALOG_DELETE_DIALOG_TEXT,"<html><h2><b>Delete recording</b></h2><p>Do you really want to delete recording \"{0}\" ?</html>"}
			   , { ADM_USER_CONFIG_PANEL_LOOK_AND_FEEL,"User Interface :" }
			   , {ADM_BOX_HELP_LOCAL_DATA_NAME,"TO DO :  Recording Name......"}
			   , {ADM_BOX_HELP_LOCAL_DATA_PATH,"TO DO :  Path......"}
			   , {ADM_BOX_HELP_LOCAL_DATA_CAM_NUMBER,"TO DO :  Number of Camera......"}
			   , {ADM_BOX_HELP_LOCAL_DATA_CAM_NAME,"TO DO :  Name of Camera......"}
			   , {ADM_BOX_HELP_LOCAL_DATA_NOTES,"TO DO :  Notes......"}
			   , {ADM_BOX_HELP_LOCAL_DATA_PERMISSION,"TO DO :  Permissions......"}
			   , {ADM_BOX_HELP_LOOK_AND_FEEL,"TO DO Look&Feel"}
			   , { ADM_LOCAL_DATA_CONFIG_PANEL_NAME, "Name :" }
			   , { ADM_LOCAL_DATA_CONFIG_PANEL_FILE, "Path :" }
			   , { ADM_LOCAL_DATA_CONFIG_PANEL_CAM_NUMBER, "Number of camera :" }
			   , { ADM_LOCAL_DATA_CONFIG_PANEL_CAMERA, "Camera :" }
			   , { ADM_LOCAL_DATA_CONFIG_PANEL_CAM_NAME, "Name of camera :" }
			   , { ADM_LOCAL_DATA_CONFIG_PANEL_NOTES, "Notes :" }
			   , { ADM_LOCAL_DATA_CONFIG_PANEL_COMMON, "Common " }
			   , { ADM_LOCAL_DATA_CONFIG_PANEL_PERMISSION, "Permissions " }
			   , { ADM_LOCAL_DATA_CONFIG_PANEL_ERROR_DIALOG_TITLE, "Can't commit changes" }
			   , { ADM_LOCAL_DATA_CONFIG_PANEL_ERROR_DIALOG_TEXT1, "<html><h2><b>Recording name missing</b></h2>" +
						"<p>Each recording must have a unique name.</html>" }
			   , { ADM_LOCAL_DATA_CONFIG_PANEL_ERROR_DIALOG_TEXT2, "<html> <h2><b>Name do not match</b></h2>" +
						"<p> A recording with name \"{0}\" already exists." +
              "<p>Each recording must have a unique name.</html>" }
			   , { ADM_LOCAL_DATA_CONFIG_PANEL_ERROR_DIALOG_TEXT3, "<html><h2><b>Directory path missing</b></h2>" +
						"<p>A local data connection has been selected but the" +
						"<br> directory path is missing for recording \"{0}\". </html>" }
			   , { ADM_LOCAL_DATA_CONFIG_PANEL_FIRST_IMAGE, "1st image :" }, { ADM_SCAN_DIALOG_TITLE, "Device scanning" }
			,{ ADM_BOX_HELP_SCAN_DEVICE_EXTERNAL, "External" }
			,{ ADM_BOX_HELP_SCAN_DEVICE_SCANNING, "Convision video IP-servers detected in the LAN."
				 + "Selecting a server will let ConvisionSafe try to determine the servers's configuration parameters."}

        // End Local Data Administrátin

		 	// Download Scan
			,{ DL_DEVICE_SCAN_PANEL_RESCAN, "Rescan" }
			,{ DL_DEVICE_SCAN_PANEL_CONFIGURE, "Configure" }
			,{ DL_DEVICE_SCAN_PANEL_CONF_DIAL_TEXT, "<html><h2><b>Server has been configured</b></h2>" +
					"<p> Server with id {0} has  been configured and will reboot now. </html>" }
			,{ DL_DEVICE_SCAN_PANEL_CONF_DIAL_TITLE, "Server configured" }
			,{ DL_DEVICE_INFO_UNKNOWN_DEVICE, "Unknown Convision server" }
			,{ DL_DEVICE_INFO_UNCONFIGURED, "unconfigured" }
			,{ DL_DEVICE_INFO_ERROR_UNKNOWN, "Unknown error" }
			,{ DL_DEVICE_INFO_ERROR_WRONG_PASS, "Wrong password" }
			,{ DL_DEVICE_INFO_ERROR_ALREADY_CONFIGURED, "Server already configured" }
			,{ DL_DEVICE_INFO_ERROR_OUT_OF_MEMORY, "Out of Memory" }
			,{ DL_DEVICE_LOCATOR_PANEL_TITLE, "Servers found in the LAN" }
			,{ DL_DEVICE_LOCATOR_PANEL_SOCKET_ERROR_TEXT,"<html><h2><b>Network error</b></h2>"
						+"Unable to scan the LAN for servers because a network error"
						+"occured. Error message :<br> <br>"
						+"<center>{0}</center><br><br> This might happen because another application is already using"
						+"<br>UDP port {1} which is needed for server scanning. "
						+"Please check  if this port is available for ConvisionSafe. </html>" }
			,{ DL_DEVICE_LOCATOR_PANEL_SOCKET_ERROR_TITLE, "Network error" }
			,{ DL_DEVICE_LOCATOR_PANEL_ERROR_TITLE, "Error reported by {0}" }
			,{ DL_DEVICE_LOCATOR_PANEL_ERROR_UNKNOWN, "<html><h2><b>Error repoprted by {0}</b></h2><p>Error: Unknown error</html>" }
			,{ DL_DEVICE_LOCATOR_PANEL_ERROR_WRONG_PASS, "<html><h2><b>Error reported by {0}</b></h2><p>Error: Wrong password</html>" }
			,{ DL_DEVICE_LOCATOR_PANEL_ERROR_ALREADY_CONFIGURED, "<html><h2><b>Error reported by {0}</b></h2><p>Error: Already configired</html>" }
			,{ DL_DEVICE_LOCATOR_PANEL_ERROR_OUT_OF_MEMORY, "<html><h2><b>Error repoprted by {0}</b></h2><p>Error: Out of memory</html>" }
			,{ DL_DEVICE_IP_CONF_DIALOG_TITLE, "Server setup for {0}" }
			,{ DL_DEVICE_IP_CONF_DIALOG_TYPE, "Type" }
			,{ DL_DEVICE_IP_CONF_DIALOG_ADDRESS, "Address" }
			,{ DL_DEVICE_IP_CONF_DIALOG_NETMASK, "Netmask" }
			,{ DL_DEVICE_IP_CONF_DIALOG_PASSWORD, "Password" }

			//Safe -> ConnectPanel
			,{ S_SAFE_PANEL_CONNECT_TO, "Connecting to \"{0}\"" }
                          ,{ S_SAFE_PANEL_RECEIVE_PARTITION_DATA, "Receive data from {0}" }
			,{ S_SAFE_WATCH_PANEL_INITIALIZE, "Initialization of data" }

			// Select Device Panel titles
			,{ CS_PARTITION_PARTITION, "Partition" }
                          ,{ CS_PARTITION_HD , "Harddisk" }
			,{ CS_CAMERA_CAMERA, "Camera" }

                          ,{CS_SEL_DEV_PAN_DEVICES, "Servers" }

                          //Download Panel
			, {D_DOWNLOAD_PANEL_DOWNLOAD, "Download" }
			, {D_DOWNLOAD_PANEL_RENAME, "Rename" }
			, {D_DOWNLOAD_PANEL_DEL_SELECTION, "Delete selection" }
			, {D_DOWNLOAD_PANEL_BUTTON_DOWNLOAD, "Download" }
			, {D_DOWNLOAD_PANEL_DEL_DIALOG_MESSAGE, "<html><h2><b>Delete selection</b></h2><p>Do you really want to delete selected events ?</html>" }
			,{D_DOWNLOAD_PANEL_DEL_DIALOG_TITLE, "Delete selection" }
			, {D_DOWNLOAD_PANEL_RENAME_DIALOG_TITLE, "Rename event" }
			, {D_DOWNLOAD_PANEL_RENAME_DIALOG_MESSAGE, "<html><h2><b>Rename selection</b></h2><p>Enter a new name for \"{0}\" </html>" }
			,{D_DOWNLOAD_PANEL_EXP_SIZE_DIALOG_TITLE, "Download" }
			, {D_DOWNLOAD_PANEL_EXP_SIZE_DIALOG_MESSAGE,
						"<html>The selected time periods have a size of approx {0}.<ul>" +
						"<li>from Video IP Server {1}</li>" +
						"<li>from local hard disk {2}</li></ul><br><left>" +
						"The download from Video IP Server(s) will require: <ul>" +
						"<li>with ISDN  approx {3} {4} </li>" +
						"<li>with LAN  approx {5} {6}.  </li></ul>" +
						"<br><left>The download from the local hard disk will require:" +
						"<ul><li>{7} {8}</li></ul><br><left>" +
						"Do you want to start download now?</html>" }
			, {D_DOWNLOAD_PANEL_EXP_SIZE_DIALOG_MESSAGE2,
						"<html>The selected time periods have a size of approx {0}.<ul>" +
						"<li>from Video IP Server(V4xx/V6xx/V7xx) {1}</li>"+
						"<ul><li>from Video IP Server(V4xxx/V16xx) --- MB</li>" +
						"<li>from local hard disk {2}</li></ul><br><left>" +
						"The download from Video IP Server(s) will require: <ul>" +
						"<li>with ISDN  approx --- minutes </li>" +
						"<li>with LAN  approx {5}--- minutes.  </li></ul>" +
						"<br><left>The download from the local hard disk will require:" +
						"<ul><li>{7} {8}</li></ul><br><left>" +
						"Do you want to start download now?</html>" }

			, {D_DOWNLOAD_PANEL_EXP_SIZE_DIALOG_MESSAGE3,
						"<html>Do you want to start download now?</html>"  }
			,{D_DOWNLOAD_PANEL_RECEIVE_EXP_SIZE_DIALOG_TITLE, "receive expected size" }
                          // Download Table Model

                          ,{D_DOWNLOAD_TABLE_MODEL_DOWNLOAD_ENABLED, "Download enabled" }
                          ,{D_DOWNLOAD_TABLE_MODEL_NAME, "Name" }
		 	,{D_DOWNLOAD_TABLE_MODEL_SOURCE_TYPE, "Source type" }
                          ,{D_DOWNLOAD_TABLE_MODEL_SOURCE_NAME, "Source name" }
                          ,{D_DOWNLOAD_TABLE_MODEL_CAMERA, "Camera" }
			,{D_DOWNLOAD_TABLE_MODEL_PARTITION, "Partition" }
                          ,{D_DOWNLOAD_TABLE_MODEL_START_TIME, "Start time" }
			,{D_DOWNLOAD_TABLE_MODEL_END_TIME, "Stop time" }

                          // Evaluation Panel
                          ,{EVALUT_PANEL_TITLE, "Safe" }
                          ,{EVALUT_PANEL_CAMERAS, "Cameras" }
                          ,{EVALUT_PANEL_ZOOM, "Zoom" }
                          ,{EVALUT_PANEL_SLOW_MOTION, "Slow Motion" }
                          ,{EVALUT_PANEL_FLIP, "Flip" }
                          ,{EVALUT_PANEL_FLIP_HORIZONTALLY, "Flip horizontally" }
                          ,{EVALUT_PANEL_FLIP_VERTICALLY, "Flip vertically" }
                          ,{EVALUT_PANEL_SAVE_IMAGE, "Save image" }
			,{EVALUT_PANEL_PRINT_IMAGE, "Print image" }

                         // Information Panel
                         ,{CS_INFO_PANEL_DATA_RATE, "Data rate" }
                         ,{CS_INFO_PANEL_FPS, "FPS" }

                         // "The directory \"{0}\" could not be created."
                         ,{CS_D_CREATE_DIR_ERROR, "The directory \"{0}\" could not be created." }

                        // Partion Data panel
                        ,{CS_PART_DATA_PANEL_REMOVE_FILTER, "Remove filter" }
                        ,{CS_PART_DATA_PANEL_SET_FILTER, "Set filter" }
                        ,{CS_PART_DATA_PANEL_CHANGE_FILTER, "Change filter" }
                        ,{CS_PART_DATA_PANEL_ADD_TO_DOWNLOAD, "Single Download"}
                        ,{CS_PART_DATA_PANEL_ADD_MORE_TO_DOWNLOAD, "Multiple Download"}

                        //Tracks Table Model
                          ,{CS_TRACKS_TAB_MODEL_NR, "Nr." }
		 	,{CS_TRACKS_TAB_MODEL_START_TIME, "Start Time" }
                          ,{CS_TRACKS_TAB_MODEL_END_TIME, "End Time" }
                          ,{CS_TRACKS_TAB_MODEL_FRAME_COUNT, "Number of images" }
                          ,{CS_TRACKS_TAB_MODEL_SPEED, "Speed" }

                        //CS Time Filter Dialog
                          , { CS_TIME_FILTER_DIALOG_TITLE, "Set Time Filter"  }
                          , { CS_TIME_FILTER_DIALOG_FROM, "From :" }
                          , { CS_TIME_FILTER_DIALOG_TO, "To :" }

                         //Select Time Dialog
                          , { CS_SELECT_TIME_DIALOG_SELECT_TIME, "Select time"  }
                          , { CS_SELECT_TIME_DIALOG_DATE, "Date :" }

                        // CS Safe Error Handler
                          , { CS_SAFE_ERROR_HANDLER_RUN_TIME_ERROR_TITLE, "runtime error" }
                          , { CS_SAFE_ERROR_HANDLER_RUN_TIME_ERROR_MESSAGE, "<html><h2><b>Runtime Error</b></h2><p>" + "</html>" }
                          , { CS_SAFE_ERROR_HANDLER_CONNECT_ERROR_TITLE, "connect error" }
                          , { CS_SAFE_ERROR_HANDLER_CONNECT_ERROR_MESSAGE,"<html><h2><b>Remote host cannot be reached.</b></h2>"
                                                                           + "<p> An error occurred while attempting to connect a socket to a remote address and port.<br> "
                                                                           + "</html>" }
                          , { CS_SAFE_ERROR_HANDLER_UNKNOWN_HOST_ERROR_TITLE, "Unknown host error" }
                          , { CS_SAFE_ERROR_HANDLER_UNKNOWN_HOST_ERROR_MESSAGE, "<html><h2><b>Remote host cannot be reached.</b></h2>"
                                                                                 +"<p>  The IP address of a host could not be determined.<br></html>" }
                          , { CS_SAFE_ERROR_HANDLER_FTP_LOGIN_FAILED_TITLE, "FTP Login incorrect" }
                          , { CS_SAFE_ERROR_HANDLER_FTP_LOGIN_FAILED_MESSAGE, "<html><h2><b>FTP Access failed.</b></h2>"
                                                                               + "<p> Incorrect login to FTP server.<br></html>" }
                          , { CS_SAFE_ERROR_HANDLER_HTTP_LOGIN_FAILED_TITLE, "HTP Login incorrect" }
                          , { CS_SAFE_ERROR_HANDLER_HTTP_LOGIN_FAILED_MESSAGE, "<html><h2><b>HTTP Access failed.</b></h2>"
                                                                                + "<p> Incorrect login to HTTP server.<br></html>" }
                          , { CS_SAFE_ERROR_HANDLER_INI_FILE_NOT_FOUND_TITLE, "Ini file not found" }
                          , { CS_SAFE_ERROR_HANDLER_INI_FILE_NOT_FOUND_MESSAGE, "<html><h2><b>Initialization Error.</b></h2>"
                                                                                 + "<p> The file \"ftp://IpAddress/HD/info.txt\"  "
                                                                                 +"could not be found.<br></html>" }
                          , { CS_SAFE_ERROR_HANDLER_UNSUPPORTED_DEVICE_TITLE, "Error" }
                          , { CS_SAFE_ERROR_HANDLER_UNSUPPORTED_DEVICE_MESSAGE, "<html><h2><b>Unknown server.</b></h2>"
                                                                                 + "<p>Work with the given server is not supported.<br></html>" }
                         , { CS_SAFE_ERROR_HANDLER_THERE_ARE_NO_PARTITRIONS_TITLE, "There are no partitions" }
                         , { CS_SAFE_ERROR_HANDLER_THERE_ARE_NO_PARTITRIONS_MESSAGE, "<html><h2><b>Initialization Error.</b></h2>"
                                                                                      + "<p>There are no partitions. Is a harddisk empty?<br></html>" }
                          , { CS_SAFE_ERROR_HANDLER_MALFORMED_URL_TITLE, "Malformed URL" }
                          , { CS_SAFE_ERROR_HANDLER_MALFORMED_URL_MESSAGE, "<html><h2><b>Malformed URL.</b></h2>"
                                                                                      + "<p>The Address string could not be parsed.<br></html>" }
                         , { CS_SAFE_ERROR_HANDLER_NO_RECORD_AVAILABLE_TITLE, "No recording available" }
                         , { CS_SAFE_ERROR_HANDLER_NO_RECORD_AVAILABLE_MESSAGE, "<html><h2><b>No recording available.</b></h2>"
                                                                                 + "</html>" }
			 , {CS_TIMED_IMA_HANDLER_ACT_FILE_EXISTS_TITLE, "File exists" }
			 , {CS_TIMED_IMA_HANDLER_ACT_FILE_EXISTS_MESSAGE, "<html><h2><b>File exists.</b></h2>"
									+ "<p>{0}.<br>This file already exists.<br>Replace existing file?</html>" }

                        // CS Routing Handler
                        , { CS_ROUTING_401_ERROR_TITLE, "HTTP Login incorrect" }
                        , { CS_ROUTING_401_ERROR_MESSAGE, "<html><h2><b>HTTP Access failed.</b></h2>"
                                                         + "<p> Incorrect login to HTTP server.<br></html>" }
                        , { CS_ROUTING_OTHER_ERROR_TITLE, "connect error" }
                        , { CS_ROUTING_OTHER_ERROR_MESSAGE, "<html><h2><b>HTTP error.</b></h2>"
                                                           + "<p>Server response is <br>\"{0}\"</html>" }

                        //Report
                        ,{R_REPORT_PANEL_DATA, "Local data" }

                        //Report
                        ,{R_REPORT_PANEL_CREATE_MOVIE, "Create Movie" }
                        ,{R_REPORT_PANEL_RENAME, "Rename" }
                        ,{R_REPORT_PANEL_DELETE, "Delete" }
                        ,{R_REPORT_PANEL_HTML_VIEW, "HTML View" }

                        //Report
                       , {R_REPORT_LOAD_REPORT_ERROR_MESSAGE, "<html><h2><b>Error by loading download directory.</b></h2>"
                                                                   + "<p>The download directory \"{0}\" could not be loadeded."  }
                        , {R_REPORT_LOAD_REPORT_ERROR_TITLE, "download directory loading error" }
                        , {R_REPORT_CREATE_DIR_ERROR_MESSAGE, "<html><h2><b>Error by creation of download directory.</b></h2>"
                                                                    + "<p>The directory \"{0}\" could not be created." }
                        , {R_REPORT_CREATE_DIR_ERROR_TITLE, "download directory creation error" }

                        // Act Abspielleiste

                        , {ACT_AH_REWIND, "Back to the first image" }
                        , {ACT_AH_FORWARD, "To last image" }
                        , {ACT_AH_STEP_BACK, "One image back" }
                        , {ACT_AH_STEP_FORWARD, "One image forward" }
                        , {ACT_AH_PLAY_BACK, "Play backward" }
                        , {ACT_AH_PLAY_FORWARD, "Play forward" }
                        , {ACT_AH_PLAY_BACK_2, "Play backward with 2x speed" }
                        , {ACT_AH_PLAY_FORWARD_2, "Play forward with 2x speed" }
                        , {ACT_AH_PLAY_BACK_4, "Play backward with 4x speed" }
                        , {ACT_AH_PLAY_FORWARD_4, "Play forward with 4x speed" }
                        , {ACT_AH_PLAY_BACK_8, "Play backward with 8x speed" }
                        , {ACT_AH_PLAY_FORWARD_8, "Play forward with 8x speed" }
                        , {ACT_AH_PLAY_LOOP, "Play in loop" }
                        , {ACT_AH_STOP, "Stop" }

                        // Select Recording-Panel
                        , {CS_SEL_DEV_PAN_LOCAL_DATA, "Recordings" }

                        // Local Data-Panel
                        , {LD_LOCAL_DATA_PANEL_ERROR_DATA_MESSAGE, "<html><h2><b>Convision data cannot be found.</b></h2>"
                                                                        + "<p>The file  \"{0}\"  <br> is not valid data.</html>" }
                        , {LD_LOCAL_DATA_PANEL_ERROR_DATA_TITLE, "Convision data cannot be found." }

                        //Report
			, { RP_REPORT_PANEL_RENAME_MESSAGE, "Rename \"{0}\" :" }
			, { RP_REPORT_PANEL_RENAME_ERROR_MESSAGE, "<html><h2><b>Rename Error.</b></h2>"
                                                          + "<p>Selected file could not be renamed. "
                                                          + "<br> Perhaps the entered name is invalid.</html>" }
			, { RP_REPORT_PANEL_RENAME_ERROR_TITLE, "Rename error" }
			, { RP_REPORT_PANEL_DELETE_MESSAGE, "Are you sure you want to delete the \"{0}\"?" }
			, { RP_REPORT_PANEL_DELETE_TITLE,  "Delete Selection" }
			, { RP_REPORT_PANEL_DELETE_ERROR_MESSAGE, "<html><h2><b>Delete Error.</b></h2>"
                                                          + "<p>Selected file could not be removed.</html>" }
			, { RP_REPORT_PANEL_DELETE_ERROR_TITLE, "Delete error" }
			, { RP_REPORT_PANEL_QUICK_CONVERTER_TITLE, "processing..."  }
			, { RP_REPORT_PANEL_QUICK_CONVERTER_ERROR_MESSAGE, "<html><h2><b>Error.</b></h2>"
                                                                 + "<p>Failed to create the \"{0}\".</html>"  }
			, { RP_REPORT_PANEL_QUICK_CONVERTER_ERROR_TITLE, "Error"  }
			//QuickTime
			, { RP_MOVIE_INPUT_DATA_DIALOG_SPEED, "Speed" }
			, { RP_MOVIE_INPUT_DATA_DIALOG_FILE, "File"  }
			, { RP_MOVIE_INPUT_DATA_DIALOG_TITLE, "QuickTime data " }

			, { GUI_SELECT_EVENT_RANGE_TITLE, "Event Selection" }
			, { GUI_SELECT_EVENT_RANGE_MESSAGE, "<html>This partition contains more than {0} events. "
                                              + "<p>ConvisionSafe cannot display all events simoultanously."
                                              + "<p>Select the desired events.</html>" }
			        
			//FAT32
			,{CS_FAT32, "Removable HD"}
			,{CS_FAT32_TOOL_TIP, "Removable HD"}
			, {FAT32_SELECT_HD_PANEL, "Computer" }

			,{GUI_FUNCT_KEYBOARD_SET_BEGINNING, "Set Beginning"}
			,{GUI_FUNCT_KEYBOARD_SET_END, "Set End"}
			,{GUI_FUNCT_KEYBOARD_FROM_TO, "From... To..."}
			,{GUI_FUNCT_KEYBOARD_GO_TO_POSITION, "Go To Position"}

			//TriMedia
			,{GUI_TRIMEDIA_ALL_UNPROTECT, "Unprotect all"}
			 ,{GUI_TRIMEDIA_UNPROTECT_BY_TIME, "Unprotect by time..."}
			 ,{GUI_TRIMEDIA_UNPROTECT_MESSAGE, "<html><h2><b>Unprotect records.</b></h2>"
					+"<p>Do you really unprotect all records <p>from   \"{0}\"  <p>to  \"{1}\".</html>"}
			   , {GUI_TRIMEDIA_UNPROTECT_TITLE, "Unprotect records"}

			       // Ambiguous Time
                     , {AMBIGUOUS_TIME_TO_DAYLAIGHT_SAVING_TIME_MESSAGE, "<html>The selected time \"{0}\" is ambiguous due to the daylight saving time change!</html>"}
                     , {AMBIGUOUS_TIME_TO_DAYLAIGHT_SAVING_TIME_TITLE, ""}

	};

	/**
	 * getContents is the one abstract method of ListResourceBundle. The base class calls it when
	 * it builds its lookup map and when it lists the bundle's keys.
	 */
	@Override
	public Object[][] getContents() {
		// The shared static array is returned itself, not a copy, so writing into the result
		// changes tContents for every instance. A bundle that has already built its lookup map
		// does not see such later changes.
		return tContents;
	}
}
