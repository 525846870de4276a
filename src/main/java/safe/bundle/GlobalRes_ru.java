/*
 * Supplies the text table for the "ru" locale of the GlobalRes bundle. When
 * ResourceBundle.getBundle is asked for a locale whose language is ru, it picks this class, and
 * keys missing here are looked up in any parent bundle in the chain. On the first lookup,
 * ListResourceBundle calls getContents and copies the key/value rows into its own hash map, and
 * getString or getObject then read from that map. Keys are grouped by screen-style prefixes.
 * Values are plain labels, text wrapped in <html> markup, or patterns holding {0}, {1} style slots
 * that callers must fill themselves, because a bundle returns the stored text unchanged.
 */
package safe.bundle;

import java.util.ListResourceBundle;

/**
 * getBundle finds this class by reflection using the base name plus the "_ru" suffix in package
 * safe.bundle, and instantiates it through the implicit public no-argument constructor. Renaming
 * it, moving it, making it non-public or adding a constructor that takes arguments stops it from
 * loading. Lookups then fall back to the parent or default bundle without any error being raised.
 */
public class GlobalRes_ru extends ListResourceBundle {
  /**
   * Each row is a pair: a String key first, then its value. Keys are matched exactly and are
   * case-sensitive, so "Yes" and "yes" differ, and a key with a space such as "cs tfd_1" must be
   * requested with that space. Row order does not matter for lookup. When a key appears twice, the
   * rows go into the map in array order, so the later row wins. For example, "adcp_17" is stored
   * from its second row. A null key or value makes loading throw NullPointerException. Literals
   * joined with + are constant expressions, so each message is a single string fixed at compile
   * time.
   */
  private final static Object[][] tContents = {
    /*
     * S T A N D A R D
     */
    { "Yes",                                                "\u0414\u0430" },
    { "No",                                                 "\u041d\u0435\u0442" },
    { "Ok",                                                 "OK" },
    { "Cancel",                                             "\u0412\u044b\u0445\u043e\u0434" },
    { "New",                                                "\u041d\u043e\u0432\u044b\u0439" },
    { "Delete",                                             "\u0423\u0434\u0430\u043b\u0438\u0442\u044c" },
    { "Save",                                               "\u0421\u043e\u0445\u0440\u0430\u043d\u0438\u0442\u044c" },
    { "Scan",                                               "\u0421\u043a\u0430\u043d" },
    { "Close",                                              "\u00c7\u00e0\u00ea\u00f0\u00fb\u00f2\u00fc" },
    { "Add",                                                "\u00c4\u00ee\u00e1\u00e0\u00e2\u00e8\u00f2\u00fc" },
    { "Set",                                                "Set" },
    { "KB",                                                 "KB" },
    { "MB",                                                 "MB" },
    { "minutes",                                            "minutes" },
    { "minute",                                             "minute" },
    { "seconds",                                            "seconds" },
    { "second",                                             "second" },
    { "image",                                              "image" },
    { "images",                                             "images" },
    { "january",                                            "January" },
    { "february",                                           "February" },
    { "march",                                              "March" },
    { "april",                                              "April" },
    { "may",                                                "May" },
    { "june",                                               "June" },
    { "july",                                               "July" },
    { "august",                                             "August" },
    { "september",                                          "September" },
    { "october",                                            "October" },
    { "november",                                           "November" },
    { "december",                                           "December" },
    { "sunday",                                             "Sunday" },
    { "monday",                                             "Monday" },
    { "tuesday",                                            "Tuesday" },
    { "wednesday",                                          "Wednesday" },
    { "thursday",                                           "Thursday" },
    { "friday",                                             "Friday" },
    { "saturday",                                           "Saturday" },
    /*
     * C S_
     */
    { "cs_1",               "<html><h2><b>\u0412\u044b\u0445\u043e\u0434 \u0438\u0437  NorvueVault.</b></h2>"
                            + "<p>\u0412\u044b \u0434\u0435\u0439\u0441\u0442\u0432\u0438\u0442\u0435\u043b\u044c\u043d\u043e \u0436\u0435\u043b\u0430\u0435\u0442\u0435 \u043f\u043e\u043a\u0438\u043d\u0443\u0442\u044c NorvueVault? </html>" },
    { "cs_2",               "\u0417\u0430\u043a\u0440\u044b\u0442\u044c NorvueVault" },
    { "cs_3",               "\u0412\u044b\u0445\u043e\u0434" },
    { "cs_4",               "\u0421\u043e\u0445\u0440\u0430\u043d\u0438\u0442\u044c \u0438\u0437\u043e\u0431\u0440\u0430\u0436\u0435\u043d\u0438\u0435" },
    { "cs_5",               "\u041d\u0430\u043f\u0435\u0447\u0430\u0442\u0430\u0442\u044c \u0438\u0437\u043e\u0431\u0440\u0430\u0436\u0435\u043d\u0438\u0435" },
    { "cs_6",               "\u0410\u0434\u043c\u043d\u0438\u0441\u0442\u0440\u0438\u0440\u043e\u0432\u0430\u043d\u0438\u0435 \u043f\u043e\u043b\u044c\u0437\u043e\u0432\u0430\u0442\u0435\u043b\u0435\u0439" },
    { "cs_7",               "\u0410\u0434\u043c\u043d\u0438\u0441\u0442\u0440\u0438\u0440\u043e\u0432\u0430\u043d\u0438\u0435 \u0443\u0441\u0442\u0440\u043e\u0439\u0441\u0442\u0432" },
    { "cs_8",               "\u0410\u0434\u043c\u043d\u0438\u0441\u0442\u0440\u0438\u0440\u043e\u0432\u0430\u043d\u0438\u0435 \u0441\u0438\u0441\u0442\u0435\u043c\u044b" },
    { "cs_9",               "\u0424\u0430\u0439\u043b" },
    { "cs_10",              "\u0410\u0434\u043c\u043d\u0438\u0441\u0442\u0440\u0438\u0440\u043e\u0432\u0430\u043d\u0438\u0435" },
    { "cs_11",              "\u041f\u043e\u043c\u043e\u0449\u044c" },
    { "cs_12",              "Servers" },
    { "cs_13",              "Servers" },
    { "cs_14",              "Records" },
    { "cs_15",              "Records" },
    { "cs_16",              "Download Task" },
    { "cs_17",              "Download Task" },
    { "cs_18",              "Export" },
    { "cs_19",              "Export" },
    { "cs_20",              "Scan devices" },
    { "cs_21",              "Video" },
    { "cs_22",              "Record Administration" },
    /*
     * A_ L_ W_
     */
    { "alw_1",              "Administrator" },
    { "alw_2",              "\u0418\u043c\u044f \u043f\u043e\u043b\u044c\u0437\u043e\u0432\u0430\u0442\u0435\u043b\u044f :" },
    { "alw_3",              "\u042f\u0437\u044b\u043a :" },
    { "alw_4",              "\u041f\u0430\u0440\u043e\u043b\u044c :" },
    { "alw_5",              "\u041f\u043e\u0432\u0442\u043e\u0440:" },
    { "alw_6",              "\u041b\u043e\u0433\u0438\u043d" },
    { "alw_7",              "\u0412\u044b\u0445\u043e\u0434" },
    { "alw_8",              "<html><h2><b>\u041e\u0448\u0438\u0431\u043a\u0430 \u043f\u0440\u0438 \u0432\u0432\u043e\u0434\u0435 \u043f\u0430\u0440\u043e\u043b\u044f</b></h2>"
                            + "<p> \u0412\u0432\u0435\u0434\u0435\u043d\u044b \u0440\u0430\u0437\u043b\u0438\u0447\u043d\u044b\u0435 \u043f\u0430\u0440\u043e\u043b\u0438 \u0434\u043b\u044f \u043f\u043e\u043b\u044c\u0437\u043e\u0432\u0430\u0442\u0435\u043b\u044f <br> \"{0}\". \u041e\u043f\u0435\u0447\u0430\u0442\u043a\u0430 ? </html>" },
    { "alw_9",              "\u041d\u0435\u043f\u0440\u0430\u0432\u0438\u043b\u0442\u044c\u043d\u044b\u0439 \u043f\u0430\u0440\u043e\u043b\u044c" },
    { "alw_10",             "<html><h2><b>\u041d\u0435\u043f\u0440\u0430\u0432\u0438\u043b\u044c\u043d\u044b\u0439 \u043f\u0430\u0440\u043e\u043b\u044c.</b></h2>"
                            + "<p>\u041f\u0430\u0440\u043e\u043b\u044c \u0434\u043b\u044f \u043f\u043e\u043b\u044c\u0437\u043e\u0432\u0430\u0442\u0435\u043b\u044f \"{0}\" \u043d\u0435 \u043f\u0440\u0430\u0432\u0438\u043b\u0435\u043d.<br>"
                            + "\u0415\u0441\u043b\u0438 \u0441\u043e\u043c\u043d\u0435\u0432\u0430\u0435\u0442\u0435\u0441\u044c, \u0441\u0432\u044f\u0436\u0438\u0442\u0435\u0441\u044c \u0441 \u0430\u0434\u043c\u0438\u043d\u0438\u0441\u0442\u0440\u0430\u0442\u043e\u0440\u043e\u043c \u0441\u0438\u0441\u0442\u0435\u043c\u044b.</html>" },
    { "alw_11",             "\u041d\u0435\u043f\u0440\u0430\u0432\u0438\u043b\u044c\u043d\u044b\u0439 \u043f\u0430\u0440\u043e\u043b\u044c" },
    /*
     * A_ U_ C_ D_
     */
    { "aucd_1",             "User administration" },
    { "aucd_2",             "\u041d\u043e\u0432\u044b\u0439 \u043f\u043e\u043b\u0437\u043e\u0432\u0430\u0442\u0435\u043b\u044c" },
    { "aucd_3",             "\u041f\u043e\u043b\u044c\u0437\u043e\u0432\u0430\u0442\u0435\u043b\u0438" },
    { "aucd_4",             "\u0423\u0434\u0430\u043b\u0438\u0442\u044c \u043f\u043e\u043b\u044c\u0437\u043e\u0432\u0430\u0442\u0435\u043b\u044f" },
    { "aucd_5",             "<html> <h2><b>\u0423\u0434\u0430\u043b\u0438\u0442\u044c \u043f\u043e\u043b\u044c\u0437\u043e\u0432\u0430\u0442\u0435\u043b\u044f</b></h2>"
                            + "<p>\u0412\u044b \u0434\u0435\u0439\u0441\u0442\u0432\u0438\u0442\u0435\u043b\u044c\u043d\u043e \u0436\u0435\u043b\u0430\u0435\u0442\u0435 \u0443\u0434\u0430\u043b\u0438\u0442\u044c \u043f\u043e\u043b\u044c\u0437\u043e\u0432\u0430\u0442\u0435\u043b\u044f "
                            + "\"{0}\" ? </html>" },
    { "aucd_6",             "\u0414\u0430\u043d\u043d\u044b\u0435 \u0438\u0437\u043c\u0435\u043d\u0435\u043d\u044b" },
    { "aucd_7",             "<html><h2><b>\u0414\u0430\u043d\u043d\u044b\u0435 \u0438\u0437\u043c\u0435\u043d\u0435\u043d\u044b</b></h2>"
                            + "<p> \u041d\u0435\u043a\u043e\u0442\u043e\u0440\u044b\u0435 \u043f\u043e\u043b\u044f \u0432\u0432\u043e\u0434\u0430 \u0431\u044b\u043b\u0438 \u0438\u0437\u043c\u0435\u043d\u0435\u043d\u044b. "
                            + "\u0412\u044b \u0434\u0435\u0439\u0441\u0442\u0432\u0438\u0442\u0435\u043b\u044c\u043d\u043e \u0436\u0435\u043b\u0430\u0435\u0442\u0435 \u0432\u044b\u0439\u0442\u0438 \u0431\u0435\u0437 \u0441\u0449\u0445\u0440\u0430\u043d\u0435\u043d\u0438\u044f ? </html>" },
    /*
     * A_ U_ C_ P_
     */
    { "aucp_1",             "\u0418\u043c\u044f \u043f\u043e\u043b\u044c\u0437\u043e\u0432\u0430\u0442\u0435\u043b\u044f :" },
    { "aucp_2",             "\u041f\u0430\u0440\u043e\u043b\u044c :" },
    { "aucp_3",             "\u041f\u043e\u0432\u0442\u043e\u0440 :" },
    { "aucp_4",             "\u0414\u043e\u0441\u0442\u0443\u043f :" },
    { "aucp_5",             "\u041e\u0448\u0438\u0431\u043a\u0430 \u043a\u043e\u043d\u0444\u0438\u0433\u0443\u0440\u0430\u0446\u0438\u0438 " },
    { "aucp_6",             "<html><h2><b>\u041d\u0435 \u043f\u043e\u0434\u0445\u043e\u0434\u044f\u0449\u0438\u0439 \u043f\u0430\u0440\u043e\u043b\u044c</b></h2>"
                            + "<p>\u0412\u0432\u0435\u0434\u0435\u043d\u044b \u0440\u0430\u0437\u043b\u0438\u0447\u043d\u044b\u0435 \u043f\u0430\u0440\u043e\u043b\u0438 \u0434\u043b\u044f \u043f\u043e\u043b\u044c\u0437\u043e\u0432\u0430\u0442\u0435\u043b\u044f"
                            + "\"{0}\". \u041e\u043f\u0435\u0447\u0430\u0442\u043a\u0430 ? </html>" },
    { "aucp_7",             "<html> <h2><b>\u041d\u0435 \u043f\u043e\u0434\u0445\u043e\u0434\u044f\u0449\u0438\u0439 \u043f\u0430\u0440\u043e\u043b\u044c</b></h2>"
                            + "<p>\u0421\u043b\u0438\u0448\u043a\u043e\u043c \u043a\u043e\u0440\u043e\u0442\u043a\u0438\u0439 \u043f\u0430\u0440\u043e\u043b\u044c \u0434\u043b\u044f \u043f\u043e\u043b\u044c\u0437\u043e\u0432\u0430\u0442\u0435\u043b\u044f \"{0}\". "
                            + "\u041f\u0430\u0440\u043e\u043b\u044c \u0434\u043e\u043b\u0436\u0435\u043d \u0431\u044b\u0442\u044c \u0434\u043b\u0438\u043d\u043e\u0439 \u043d\u0435 \u043c\u0435\u043d\u0435\u0435 {1} \u0431\u0443\u043a\u0432.</html>" },
    { "aucp_8",             "\u0420\u0430\u0431\u043e\u0447\u0438\u0439 \u043a\u0430\u0442\u0430\u043b\u043e\u0433 :" },
    { "aucp_9",             "\u0412\u044b\u0431\u043e\u0440 \u043a\u0430\u0442\u0430\u043b\u043e\u0433\u0430" },
    { "aucp_10",            "\u042f\u0437\u044b\u043a :" },
    { "aucp_11",            "<html> <h2><b>\u041d\u0435\u043f\u043e\u0434\u0445\u043e\u0434\u044f\u0449\u0435\u0435 \u0438\u043c\u044f \u043f\u043e\u043b\u044c\u0437\u043e\u0432\u0430\u0442\u0435\u043b\u044f.</b></h2>"
                            + "<p> \u041f\u043e\u043b\u044c\u0437\u043e\u0432\u0430\u0442\u0435\u043b\u044c \u0441 \u0438\u043c\u0435\u043d\u0435\u043c \"{0}\" \u0443\u0436\u0435 \u0441\u0443\u0449\u0435\u0441\u0442\u0432\u0443\u0435\u0442.</html>" },
    { "aucp_12",            "<html> <h2><b>\u041d\u0435\u043f\u043e\u0434\u0445\u043e\u0434\u044f\u0449\u0435\u0435 \u0438\u043c\u044f \u043f\u043e\u043b\u044c\u0437\u043e\u0432\u0430\u0442\u0435\u043b\u044f.</b></h2>"
                            + "<p> \u0418\u043c\u044f \u043f\u0443\u0441\u0442\u043e\u0435.</html>" },
    { "aucp_13",            "\u0410\u0434\u043c\u0438\u043d\u0438\u0441\u0442\u0440\u0438\u0440\u043e\u0432\u0430\u043d\u0438\u0435 \u043f\u043e\u043b\u044c\u0437\u043e\u0432\u0430\u0442\u0435\u043b\u0435\u0439" },
    { "aucp_14",            "\u0410\u0434\u043c\u0438\u043d\u0438\u0441\u0442\u0440\u0438\u0440\u043e\u0432\u0430\u043d\u0438\u0435 \u0443\u0441\u0442\u0440\u043e\u0439\u0441\u0442\u0432" },
    { "aucp_15",            "\u0410\u0434\u043c\u0438\u043d\u0438\u0441\u0442\u0440\u0438\u0440\u043e\u0432\u0430\u043d\u0438\u0435 \u0441\u0438\u0441\u0442\u0435\u043c\u044b" },
    { "adcp_17",            "FTP \u00ef\u00ee\u00f0\u00f2 :" },
    { "adcp_18",            "HTTP \u00ef\u00ee\u00f0\u00f2 :" },
    { "aucp_h_1",           " Unique user name." },
    { "aucp_h_2",           "User's password. The password must be entered twice to avoid "
                            + " typos." },
    { "aucp_h_3",           "Things the user may do in the system" },
    { "aucp_h_4",           "TO DO : Language ......" },
    { "aucp_h_5",           "TO DO : Working Directory ......" },
    /*
     *  A_ D_ C_ D_
     */
    { "adcd_1",             "Device administration" },
    { "adcd_2",             "\u041d\u043e\u0432\u043e\u0435 \u0443\u0441\u0442\u0440\u043e\u0439\u0441\u0442\u0432\u043e" },
    { "adcd_3",             "\u0414\u0430\u043d\u043d\u044b\u0435 \u0438\u0437\u043c\u0435\u043d\u0435\u043d\u044b" },
    { "adcd_4",             "<html><h2><b>\u0414\u0430\u043d\u043d\u044b\u0435 \u0438\u0437\u043c\u0435\u043d\u0435\u043d\u044b</b></h2><p>  \u0412\u044b \u0434\u0435\u0439\u0441\u0442\u0432\u0438\u0442\u0435\u043b\u044c\u043d\u043e \u0436\u0435\u043b\u0430\u0435\u0442\u0435 \u0432\u044b\u0439\u0442\u0438 \u0431\u0435\u0437 \u0441\u043e\u0445\u0440\u0430\u043d\u0435\u043d\u0438\u044f ?</html>" },
    { "adcd_5",             "\u0423\u0441\u0442\u0440\u043e\u0439\u0441\u0442\u0432\u0430" },
    { "adcd_6",             "\u00d3\u00e4\u00e0\u00eb\u00e8\u00f2\u00fc \u00f3\u00f1\u00f2\u00f0\u00ee\u00e9\u00f1\u00f2\u00e2\u00ee" },
    { "adcd_7",             "<html><h2><b>\u00d3\u00e4\u00e0\u00eb\u00e8\u00f2\u00fc \u00f3\u00f1\u00f2\u00f0\u00ee\u00e9\u00f1\u00f2\u00e2\u00ee</b></h2>"
                            + "<p>\u00c2\u00fb \u00e4\u00e5\u00e9\u00f1\u00f2\u00e2\u00e8\u00f2\u00e5\u00eb\u00fc\u00ed\u00ee \u00e6\u00e5\u00eb\u00e0\u00e5\u00f2\u00e5 \u00f3\u00e4\u00e0\u00eb\u00e8\u00f2\u00fc \u00f3\u00f1\u00f2\u00f0\u00ee\u00e9\u00f1\u00f2\u00e2\u00ee \"{0}\" ?</html>" },
    /*
     * A_ D_ C_ P_
     */
    { "adcp_1",             "\u0418\u043c\u044f :" },
    { "adcp_5",             "IP \u0430\u0434\u0440\u0435\u0441 :" },
    { "adcp_6",             "\u0418\u043c\u044f \u043f\u043e\u043b\u044c\u0437\u043e\u0432\u0430\u0442\u0435\u043b\u044f :" },
    { "adcp_7",             "\u041f\u0430\u0440\u043e\u043b\u044c :" },
    { "adcp_11",            "\u041a\u043e\u043c\u0435\u043d\u0442\u0430\u0440\u0438\u0439 :" },
    { "adcp_13",            "\u041e\u0431\u0449\u0438\u0435 \u0434\u0430\u043d\u043d\u044b\u0435" },
    { "adcp_14",            "\u0414\u0430\u043d\u043d\u044b\u043d\u0435 \u0434\u043e\u0441\u0442\u0443\u043f\u0430" },
    { "adcp_15",            "\u041f\u043e\u043b\u044c\u0437\u043e\u0432\u0430\u0442\u0435\u043b\u044c" },
    { "adcp_16",            "\u0414\u043e\u0441\u0442\u0443\u043f" },
    { "adcp_17",            "FTP \u00ef\u00ee\u00f0\u00f2 :" },
    { "adcp_18",            "HTTP \u00ef\u00ee\u00f0\u00f2 :" },
    { "adcp_19",            "\u00cd\u00e5 \u00ea\u00ee\u00f0\u00f0\u00e5\u00ea\u00f2\u00ed\u00fb\u00e5 \u00e4\u00e0\u00ed\u00ed\u00fb\u00e5" },
    { "adcp_20",            "<html><h2><b>\u00ce\u00f2\u00f1\u00f3\u00f2\u00f1\u00f2\u00e2\u00f3\u00e5\u00f2 \u00e8\u00ec\u00ff \u00f3\u00f1\u00f2\u00f0\u00ee\u00e9\u00f1\u00f2\u00e2\u00e0</b></h2>"
                            + "<p>\u00ca\u00e0\u00e6\u00e4\u00ee\u00e5 \u00f3\u00f1\u00f2\u00f0\u00ee\u00e9\u00f1\u00f2\u00e2\u00ee \u00e4\u00ee\u00eb\u00e6\u00ed\u00ee \u00e8\u00ec\u00e5\u00f2\u00fc \u00f3\u00ed\u00e8\u00ea\u00e0\u00eb\u00fc\u00ed\u00ee\u00e5 \u00e8\u00ec\u00ff.</html>" },
    { "adcp_21",            "<html> <h2><b>\u00cd\u00e5\u00ef\u00ee\u00e4\u00f5\u00ee\u00e4\u00ff\u00f9\u00e5\u00e5 \u00e8\u00ec\u00ff \u00f3\u00f1\u00f2\u00f0\u00ee\u00e9\u00f1\u00f2\u00e2\u00e0</b></h2>"
                            + "<p>\u00d3\u00f1\u00f2\u00f0\u00ee\u00e9\u00f1\u00f2\u00e2\u00ee \u00f1 \u00e8\u00ec\u00e5\u00ed\u00e5\u00ec \"{0}\" \u00f3\u00e6\u00e5 \u00f1\u00f3\u00f9\u00e5\u00f1\u00f2\u00e2\u00f3\u00e5\u00f2.<p>"
                            + "\u00ca\u00e0\u00e6\u00e4\u00ee\u00e5 \u00f3\u00f1\u00f2\u00f0\u00ee\u00e9\u00f1\u00f2\u00e2\u00ee \u00e4\u00ee\u00eb\u00e6\u00ed\u00ee \u00e8\u00ec\u00e5\u00f2\u00fc \u00f3\u00ed\u00e8\u00ea\u00e0\u00eb\u00fc\u00ed\u00ee\u00e5 \u00e8\u00ec\u00ff.</html>" },
    { "adcp_22",            "<html><h2><b>\u00ce\u00f2\u00f1\u00f3\u00f2\u00f1\u00f2\u00e2\u00f3\u00e5\u00f2 IP \u00e0\u00e4\u00f0\u00e5\u00f1\u00f1. </b></h2>"
                            + "<p>\u00e2\u00fb\u00e1\u00f0\u00e0\u00ed\u00ee TCP/IP \u00f1\u00ee\u00e5\u00e4\u00e8\u00ed\u00e5\u00ed\u00e8\u00e5,  \u00ee\u00e4\u00ed\u00e0\u00ea\u00ee <br> "
                            + "\u00ee\u00f2\u00f1\u00f3\u00f2\u00f1\u00f2\u00e2\u00f3\u00e5\u00f2  IP \u00e0\u00e4\u00f0\u00e5\u00f1\u00f1 \u00e4\u00eb\u00ff \u00f3\u00f1\u00f2\u00f0\u00ee\u00e9\u00f1\u00f2\u00e2\u00e0  \"{0}\". </html>" },
    { "adcp_23",            "<html><h2><b>FTP \u00ef\u00ee\u00f0\u00f2 \u00ed\u00e5 \u00f3\u00f1\u00f2\u00e0\u00ed\u00ee\u00e2\u00eb\u00e5\u00ed. </b></h2>"
                            + "<p> \u00cd\u00e5 \u00e2\u00e2\u00e5\u00e4\u00e5\u00ed \u00e8\u00eb\u00e8 \u00e2\u00e2\u00e5\u00e4\u00e5\u00ed \u00ed\u00e5 \u00ea\u00ee\u00f0\u00f0\u00e5\u00ea\u00f2\u00ed\u00fb\u00e9 \u00ed\u00ee\u00ec\u00e5\u00f0 FTP \u00ef\u00ee\u00f0\u00f2\u00e0.<br> "
                            + "\u00c2\u00fb \u00e4\u00ee\u00eb\u00e6\u00ed\u00fb \u00f3\u00ea\u00e0\u00e7\u00e0\u00f2\u00fc \u00ea\u00ee\u00f0\u00f0\u00e5\u00ea\u00f2\u00ed\u00fb\u00e9 \u00ed\u00ee\u00ec\u00e5\u00f0 FTP \u00ef\u00ee\u00f0\u00f2\u00e0  "
                            + "\u00e4\u00eb\u00ff \u00ee\u00e1\u00e5\u00f1\u00ef\u00e5\u00f7\u00e5\u00ed\u00e8\u00ff \u00f1\u00ee\u00e5\u00e4\u00e8\u00ed\u00e5\u00ed\u00e8\u00ff \u00f1 \u00f1\u00e5\u00f0\u00e2\u00e5\u00f0\u00ee\u00ec.</html>" },
    { "adcp_24",            "<html><h2><b>HTTP \u00ef\u00ee\u00f0\u00f2 \u00ed\u00e5 \u00f3\u00f1\u00f2\u00e0\u00ed\u00ee\u00e2\u00eb\u00e5\u00ed. </b></h2>"
                            + "<p> \u00cd\u00e5 \u00e2\u00e2\u00e5\u00e4\u00e5\u00ed \u00e8\u00eb\u00e8 \u00e2\u00e2\u00e5\u00e4\u00e5\u00ed \u00ed\u00e5 \u00ea\u00ee\u00f0\u00f0\u00e5\u00ea\u00f2\u00ed\u00fb\u00e9 \u00ed\u00ee\u00ec\u00e5\u00f0 HTTP \u00ef\u00ee\u00f0\u00f2\u00e0.<br>"
                            + " \u00c2\u00fb \u00e4\u00ee\u00eb\u00e6\u00ed\u00fb \u00f3\u00ea\u00e0\u00e7\u00e0\u00f2\u00fc \u00ea\u00ee\u00f0\u00f0\u00e5\u00ea\u00f2\u00ed\u00fb\u00e9 \u00ed\u00ee\u00ec\u00e5\u00f0 HTTP \u00ef\u00ee\u00f0\u00f2\u00e0  "
                            + "\u00e4\u00eb\u00ff \u00ee\u00e1\u00e5\u00f1\u00ef\u00e5\u00f7\u00e5\u00ed\u00e8\u00ff \u00f1\u00ee\u00e5\u00e4\u00e8\u00ed\u00e5\u00ed\u00e8\u00ff \u00f1 \u00f1\u00e5\u00f0\u00e2\u00e5\u00f0\u00ee\u00ec.</html>" },
    { "adcp_h_1",           "TO DO :  Device Name......" },
    { "adcp_h_2",           "TO DO :  Device Type......" },
    { "adcp_h_3",           "TO DO :  IP Address......" },
    { "adcp_h_4",           "TO DO :  Username......" },
    { "adcp_h_5",           "TO DO :  Password......" },
    { "adcp_h_6",           "TO DO :  Path......" },
    { "adcp_h_7",           "TO DO :  Number of Camera......" },
    { "adcp_h_8",           "TO DO :  Name of Camera......" },
    { "adcp_h_9",           "TO DO :  Notes......" },
    { "adcp_h_10",          "TO DO :  Permission......" },
    /*
     * A L D C D_
     */
    { "aldcd_1",            "Record administration" },
    { "aldcd_2",            "New record" },
    { "aldcd_3",            "Discard changes" },
    { "aldcd_4",            "<html><h2><b>Discard changes</b></h2><p>  Do you really want to discard your changes ?</html>" },
    { "aldcd_5",            "Record" },
    { "aldcd_6",            "Delete record" },
    { "aldcd_7",            "<html><h2><b>Delete record</b></h2><p>Do you really want to delete record \"{0}\" ?</html>" },
    /*
     * A D L D C D_
     */
    { "adldcd_1",           "Name :" },
    { "adldcd_2",           "Path :" },
    { "adldcd_3",           "Number of camera" },
    { "adldcd_4",           "Camera" },
    { "adldcd_5",           "Name of camera" },
    { "adldcd_6",           "Notest" },
    { "adldcd_7",           "Common" },
    { "adldcd_8",           "Permission" },
    { "adldcd_9",           "Can't commit changes" },
    { "adldcd_10",          "<html><h2><b>Record name missing</b></h2><p>Each record must have a unique name.</html>" },
    { "adldcd_11",          "<html> <h2><b>Name do not match</b></h2>"
                            + "<p> A record with name \"{0}\" already exists."
                            + "<p>Each record must have a unique name.</html>" },
    { "adldcd_12",          "<html><h2><b>Directory path missing</b></h2>"
                            + "<p>A local data connection has been selected but the<br> "
                            + "directory path is missing for record \"{0}\". </html>" },
    { "adldcd_h_4",         "TO DO :  Server Name......" },
    { "adldcd_h_1",         "TO DO :  Path......" },
    { "adldcd_h_2",         "TO DO :  Number of Camera......" },
    { "adldcd_h_3",         "TO DO :  Name of Camera......" },
    { "adldcd_h_5",         "TO DO :  Notes......" },
    { "adldcd_h_6",         "TO DO :  Permission......" },
    /*
     * A S D_
     */
    { "asd_1",              "Device scanning" },
    { "asd_h_1",            "Norvue video webserver devices detected in the LAN."
                            + "Selecting a device will let NorvueVault try to determine "
                            + "the devices's configuration parameters." },
    { "asd_2",              "External" },
    /*
     * D L D _ S_ P_
     */
    { "dldsp_1",            "Rescan" },
    { "dldsp_2",            "Configure" },
    { "dldsp_3",            "<html><h2><b>Device has been configured</b></h2>"
                            + "<p> Device with id {0} has  been configured and will reboot now. </html>" },
    { "dldsp_4",            "Device configured" },
    /*
     * D L D _ I_
     */
    { "dldi_1",             "Unknown Norvue device" },
    { "dldi_2",             "unconfigured" },
    { "dldi_3",             "Unknown error" },
    { "dldi_4",             "Wrong password" },
    { "dldi_5",             "Device already configured" },
    { "dldi_6",             "Out of Memory" },
    /*
     * D L D _ L P_
     */
    { "dldlp_1",            "Devices found in the LAN" },
    { "dldlp_2",            "<html><h2><b>Network error</b></h2>"
                            + "Unable to scan the LAN for devices because a network error"
                            + "occured. Error message :<br> <br>"
                            + "<center>{0}</center><br><br>"
                            + " This might happen because another application is already using"
                            + "<br>UDP port {1} which is needed for device scanning. "
                            + "Please check  if this port is available for NorvueVault. </html>" },
    { "dldlp_3",            "Network error" },
    /*
     * D L D _ I C D_
     */
    { "dldicd_1",           "Device setup for {0}" },
    { "dldicd_2",           "Type" },
    { "dldicd_3",           "Address" },
    { "dldicd_4",           "Netmask" },
    { "dldicd_5",           "Password" },
    { "dldlp_4",            "Error repoprted by {0}" },
    { "dldlp_5",            "<html><h2><b>Error repoprted by {0}</b></h2><p>Error: Unknown error</html>" },
    { "dldlp_6",            "<html><h2><b>Error repoprted by {0}</b></h2><p>Error: Wrong password</html>" },
    { "dldlp_7",            "<html><h2><b>Error repoprted by {0}</b></h2><p>Error: Already configired</html>" },
    { "dldlp_8",            "<html><h2><b>Error repoprted by {0}</b></h2><p>Error: Out of memory</html>" },
    /*
     * C S_
     */
    { "cs_p_1",             "Partition" },
    { "cs_c_1",             "CAMERA" },
    { "cs_sp_1",            "Devices" },
    { "d_dp_1",             "Download" },
    { "d_dp_2",             "Rename" },
    { "d_dp_3",             "Delete selection" },
    { "d_dp_4",             "Download" },
    { "d_dp_5",             "<html><h2><b>Delete selection</b></h2><p>"
                            + "Do you really want to delete selected events ?</html>" },
    { "d_dp_6",             "Delete selection" },
    { "d_dp_7",             "Rename event" },
    { "d_dp_8",             "<html><h2><b>Rename selection</b></h2>"
                            + "<p>Enter a new name for \"{0}\" </html>" },
    { "d_dp_9",             "Download" },
    { "d_dp_10",            "<html>The selected time periods have a size of approx {0}.<ul><li>from Video IP Server {1}</li><li>from local hard disk {2}</li></ul>"
                            + "<br>"
                            + "<left>The download from Video IP Server(s) will require: <ul><li>with ISDN  approx {3} {4} </li><li>with LAN  approx {5} {6}.  </li></ul>"
                            + "<br>"
                            + "<left>The download from the local hard disk will require:<ul><li>{7} {8}</li></ul>"
                            + "<br>"
                            + "<left>Are you want to start download now?</html>" },
    { "d_dp_13",            "receive expected size" },
    { "d_dtm_1",            "Name" },
    { "d_dtm_2",            "Type of a source" },
    { "d_dtm_3",            "Name of a source" },
    { "d_dtm_4",            "Camera" },
    { "d_dtm_5",            "Partition" },
    { "d_dtm_6",            "Time of the beginning" },
    { "d_dtm_7",            "Time of the end" },
    { "cs_ep_1",            "Safe" },
    { "cs_ep_2",            "Cameras" },
    { "cs_ep_3",            "zoom" },
    { "cs_ep_4",            "Slow Motion" },
    { "cs_ep_5",            "Flip" },
    { "cs_ep_6",            "Flip horizontally" },
    { "cs_ep_7",            "Flip vertically" },
    { "cs_ep_8",            "Save image" },
    { "cs_ep_9",            "Print image" },
    { "cs_ip_1",            "Data rate" },
    { "cs_ip_2",            "FPS" },
    { "cs_d_1",             "The directory \"{0}\" could not be created." },
    { "cs_pdp_1",           "Remove filter" },
    { "cs_pdp_2",           "Set filter" },
    { "cs_pdp_3",           "Change filter" },
    { "cs_pdp_4",           "Add to download task" },
    { "cs_pdp_5",           "Add tasks to download" },
    { "cs_ttm_1",           "Nr." },
    { "cs_ttm_2",           "Start Time" },
    { "cs_ttm_3",           "End Time" },
    { "cs_ttm_4",           "Count of images" },
    { "cs_ttm_5",           "Speed" },
    { "cs tfd_1",               "Set Time Filter" },
    { "cs tfd_2",               "From :" },
    { "cs tfd_3",               "To :" },
    { "cs_std_1",           "Select time" },
    { "cs_std_2",           "Date :" },
    { "cs_seh_1",           "runtime error" },
    { "cs_seh_2",           "<html><h2><b>Runtime Error</b></h2><p></html>" },
    { "cs_seh_3",           "connect error" },
    { "cs_seh_4",           "<html><h2><b>Remote host cannot be reached.</b></h2>"
                            + "<p> An error occurred while attempting to connect a"
                            + " socket to a remote address and port.<br> </html>" },
    { "cs_seh_5",           "Unknown host error" },
    { "cs_seh_6",           "<html><h2><b>Remote host cannot be reached.</b></h2>"
                            + "<p>  The IP address of a host could not be determined.<br></html>" },
    { "cs_seh_7",           "FTP Login incorrect" },
    { "cs_seh_8",           "<html><h2><b>FTP Access failed.</b></h2>"
                            + "<p> Incorrect login to FTP server.<br></html>" },
    { "cs_seh_9",           "HTTP Login incorrect" },
    { "cs_seh_10",          "<html><h2><b>HTTP Access failed.</b></h2>"
                            + "<p> Incorrect login to HTTP server.<br></html>" },
    { "cs_seh_11",          "Ini file not found" },
    { "cs_seh_12",          "<html><h2><b>Initialization Error.</b></h2>"
                            + "<p> The file \"ftp://IpAddress/HD/info.txt\"  could not be found."
                            + "<br></html>" },
    { "cs_seh_13",          "Error" },
    { "cs_seh_14",          "<html><h2><b>Unknown device.</b></h2>"
                            + "<p>Work with the given device is not supported.<br></html>" },
    { "cs_seh_15",          "There are no partitions" },
    { "cs_seh_16",          "<html><h2><b>Initialization Error.</b></h2>"
                            + "<p>There are no partitions. Is a harddisk empty?<br></html>" },
    { "cs_seh_17",          "Malformed URL" },
    { "cs_seh_18",          "<html><h2><b>Malformed URL.</b></h2>"
                            + "<p>The Address string could not be parsed.<br></html>" },
    { "cs_routing_1",       "HTTP Login incorrect" },
    { "cs_routing_2",       "<html><h2><b>HTTP Access failed.</b></h2>"
                            + "<p> Incorrect login to HTTP server.<br></html>" },
    { "cs_routing_3",       "connect error" },
    { "cs_routing_4",       "<html><h2><b>HTTP error.</b></h2>"
                            + "<p>Server response is <br>\"{0}\"</html>" },
    /*
     * FILE  EXISTS
     */
    { "cs_tiha_1",          "File exists" },
    { "cs_tiha_2",          "<html><h2><b>File exists.</b></h2>"
                            + "<p>{0}.<br>This file already exists.<br>Replace existing file?</html>" },
    { "r_rp_1",             "Create Movie" },
    { "r_rp_2",             "Rename" },
    { "r_rp_3",             "Delete" },
    { "r_rp_4",             "HTML View" },
    { "r_r_1",              "<html><h2><b>Error by report loading.</b></h2>"
                            + "<p>The report \"{0}\" could not be loadeded." },
    { "r_r_2",              "Report loading error" },
    { "r_r_3",              "<html><h2><b>Error by creation of the report.</b></h2>"
                            + "<p>The directory \"{0}\" could not be created." },
    { "r_r_4",              "Report creation error" },
    /*
     * A H
     */
    { "a_ah_1",             "Back to the first image" },
    { "a_ah_2",             "To last image" },
    { "a_ah_3",             "One image back" },
    { "a_ah_4",             "Play forward" },
    { "a_ah_5",             "Play backward" },
    { "a_ah_6",             "Play forward" },
    { "a_ah_7",             "Play backward with 2x speed" },
    { "a_ah_8",             "Play forward with 2x speed" },
    { "a_ah_9",             "Play backward with 4x speed" },
    { "a_ah_10",            "Play forward with 4x speed" },
    { "a_ah_11",            "Play backward with 8x speed" },
    { "a_ah_12",            "Play forward with 8x speed" },
    { "a_ah_13",            "Play in loop" },
    { "a_ah_14",            "Stop" },
    /*
     * C D_ S L_ D P_
     */
    { "cd_sldp_1",          "Records" },
    /*
     * L D_ L_ D P_
     */
    { "ld_ldp_1",           "<html><h2><b>Norvue data cannot be found.</b></h2>"
                            + "<p>The file  \"{0}\"  <br> is not valid data.</html>" },
    { "ld_ldp_2",           "Norvue data cannot be found." },
    { "rp_rp_1",            "Rename \"{0}\" :" },
    { "rp_rp_2",            "<html><h2><b>Rename Error.</b></h2>"
                            + "<p>Selected file could not be renamed. <br> Perhaps the entered name is "
                            + "invalid.</html>" },
    { "rp_rp_3",            "Rename error" },
    { "rp_rp_4",            "Are you sure you want to delete the \"{0}\"?" },
    { "rp_rp_5",            "Delete Selection" },
    { "rp_rp_6",            "<html><h2><b>Delete Error.</b></h2>"
                            + "<p>Selected file could not be removed.</html>" },
    { "rp_rp_7",            "Delete error" },
    { "rp_rp_8",            "processing..." },
    { "rp_rp_9",            "<html><h2><b>Error.</b></h2>"
                            + "<p>Failed to create the \"{0}\".</html>" },
    { "rp_rp_10",           "Error" },
    { "rp_midd_1",          "Speed" },
    { "rp_midd_2",          "File" },
    { "rp_midd_3",          "QuickTime data " }
  };

  /**
   * Returns the same static array on every call, not a copy, so anything that changes its rows
   * changes the data seen by every later load of this class. ListResourceBundle calls this method
   * when it first needs a key, then serves lookups from its own cached map. If values are fed to
   * java.text.MessageFormat, an apostrophe inside a pattern starts quoted text and turns {n} slots
   * into literal text, so an added apostrophe must be written twice. Values beginning with <html>
   * are markup, so a literal < or & added to them must be escaped for renderers that read that
   * prefix as HTML.
   */
  public Object[][] getContents () {
    return tContents;
  }
}
