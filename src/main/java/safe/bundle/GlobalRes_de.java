/*
 * Supplies German display texts as a fixed table of key/value pairs that the standard
 * ResourceBundle machinery looks up by key. The texts cover menu labels, dialog captions, hint
 * texts, error messages, table headers and playback tooltips. The table is held in one static
 * array, and getContents hands that array to ListResourceBundle. ListResourceBundle then builds
 * its own key map from it on the first lookup and answers later getString calls from that map.
 * Many values start with "<html>" so Swing components render them as HTML. Others carry
 * MessageFormat-style placeholders such as {0} and {1}, which only take effect when a caller
 * passes the value through MessageFormat.
 */
package safe.bundle;

import java.util.ListResourceBundle;

/**
 * Because the class name ends in "_de", ResourceBundle.getBundle picks it for a German locale when
 * asked for the base name "safe.bundle.GlobalRes". If a key is not found here, the lookup moves on
 * to the parent bundle in the standard chain. When no bundle in that chain has the key, getString
 * throws MissingResourceException. Every value in the table is a String, so getString can cast
 * each one without a ClassCastException. A non-String value would break that cast for its key
 * only.
 */
public class GlobalRes_de extends ListResourceBundle {

    /**
     * Each row must hold exactly two elements: a String key in position 0 and a non-null value in
     * position 1. ListResourceBundle casts the key and rejects a null key or value with a
     * NullPointerException. The keys are taken exactly as written, including the space in "cs
     * tfd_1", so callers must use the same spelling. Rows are inserted into a map in array order,
     * so a repeated key keeps its last value. For example, getString("cs_fat32") yields
     * "Wechselplatten", not "fat32". Placeholders such as {0} are filled only if the caller
     * formats the text with MessageFormat.
     */
    private static final Object[][] tContents = {

        // general
        {"Yes"          , "Ja"},
        {"No"           , "Nein"},
        {"Ok"           , "OK"},
        {"Cancel"       , "Abbrechen"},
        {"New"          , "Neu"},
        {"Delete"       , "Löschen"},
        {"Save"         , "Speichern"},
        {"Scan"         , "Scannen"},
        {"Close"        , "Beenden"},
        {"Add"          , "Zufügen"},
        {"Set"          , "Setzen"},
        {"KB"           , "KB"},
        {"MB"           , "MB"},
        {"minutes"      , "Minuten"},
        {"minute"       , "Minute"},
        {"seconds"      , "Sekunden"},
        {"second"       , "Sekunde"},
        {"image"        , "Bild"},
        {"images"       , "Bilder"},
        {"january"      ,"Januar"},
        {"february"     ,"Februar"},
        {"march"        ,"März"},
        {"april"        ,"April"},
        {"may"          ,"Mai"},
        {"june"         ,"Juni"},
        {"july"         ,"Juli"},
        {"august"       ,"August"},
        {"september"    ,"September"},
        {"october"      ,"Oktober"},
        {"november"     ,"November"},
        {"december"     ,"Dezember"},
        {"sunday"       , "Sonntag"},
        {"monday"       , "Montag"},
        {"tuesday"      , "Dienstag"},
        {"wednesday"    , "Mittwoch"},
        {"thursday"     , "Donnerstag"},
        {"friday"       , "Freitag"},
        {"saturday"     , "Samstag"},


        {"cs_1"         , "<html><h2><b>ConvisionSafe beenden.</b></h2><p>Wollen Sie ConvisonSafe wirklich beenden? </html>" },

        {"cs_2"         , "ConvisionSafe beenden"},
        {"cs_3"         , "Exit"},
        {"cs_4"         , "Bild speichern"},
        {"cs_5"         , "Bild drucken"},
        {"cs_6"         , "Benutzer-Administration"},
        {"cs_7"         , "Server-Administration"},
        {"cs_8"         , "System-Administration"},
        {"cs_9"         , "Datei"},
        {"cs_10"        , "Administration"},
        {"cs_11"        , "Hilfe"},
        {"cs_12"        , "Server"},
        {"cs_13"        , "Server"},
        {"cs_14"        , "Aufnahmen"},
        {"cs_15"        , "Aufnahmen"},
        {"cs_16"        , "Download"},
        {"cs_17"        , "Download"},
        {"cs_18"        , "Export"},
        {"cs_19"        , "Export"},
        {"cs_20"        , "Server scannen"},
        {"cs_21"        , "Video"},
        {"cs_22"        , "Aufnahmen-Administration"},


        // AdminLoginWindow
        {"alw_1"        , "Administrator"},
        {"alw_2"        , "Benutzername :"},
        {"alw_3"        , "Sprache :" },
        {"alw_4"        , "Passwort :"},
        {"alw_5"        , "Wiederholung:"},
        {"alw_6"        , "Login" },
        {"alw_7"        , "Abbrechen"},
        {"alw_8"        , "<html><h2><b>Passworte sind nicht identisch</b></h2><p> Passwords nicht identisch für Benutzer<br> \"{0}\". Typo ? </html>"},
        {"alw_9"        , "Password Fehler"},
        {"alw_10"       , "<html><h2><b>Falsches Passwort.</b></h2><p>Passwort für Benutzer \"{0}\" ist falsch.<br>Wenden Sie sich im Zweifelsfall an Ihren System-Administrator.</html>"},
        {"alw_11"       , "Ung\u00FCltiges Passwort"},

        //AdminUserCd
        {"aucd_1"       , "Benutzer-Administration" },
        {"aucd_2"       , "Neuer Benutzer" },
        {"aucd_3"       , "Benutzer" },
        {"aucd_4"       , "Benutzer löschen" },
        {"aucd_5"       , "<html> <h2><b>Benutzer löschen</b></h2><p>Benutzer \"{0}\" wirklich löschen? </html>" },
        {"aucd_6"       , "Änderungen verwerfen" },
        {"aucd_7"       , "<html><h2><b>Änderungen verwerfen</b></h2><p> Einige Einträge wurden geändert. Wollen Sie<br> diese Änderungen wirklich verwerfen? </html>" },

        // AdminUserCp
        {"aucp_1"       , "Benutzername :" },
        {"aucp_2"       , "Passwort :" },
        {"aucp_3"       , "Wiederholung :" },
        {"aucp_4"       , "Rechte :" },
        {"aucp_5"       , "Konfigurationsfehler" },
        {"aucp_6"       , "<html><h2><b>Passworte sind nicht identisch</b></h2><p> Passworte nicht identisch für Benutzer<br> \"{0}\". Schreibfehler ? </html>" },
        {"aucp_7"       , "<html> <h2><b>Passwort zu kurz</b></h2><p> Passwort für Benutzer \"{0}\", muss <br>  mindestens {1} Zeichen haben.</html>" },
        {"aucp_8"       , "Download-Verzeichnis :" },
        {"aucp_9"       , "Verzeichnis wählen" },
        {"aucp_10"      , "Sprache :" },
        {"aucp_11"      , "<html> <h2><b>Name ungültig</b></h2><p> Ein Benutzer mit Namen \"{0}\" existiert schon.</html>"},
        {"aucp_12"      , "<html> <h2><b>Name ungültig</b></h2><p> Kein Benutzername eingegeben.</html>"},
        {"aucp_13"      , "Benutzer-Administration"},
        {"aucp_14"      , "Server-Administration"},
        {"aucp_15"      , "System-Administration"},
        {"aucp_17"      , "Wechselplatten-Auswertung"},

         // aucp_h Hint  text
        {"aucp_h_1"     , " Benutzername."},
        {"aucp_h_2"     , "Benutzer-Passwort. Passwort zur Vermeidung von Schreibfehlern zweimal eingeben."},
        {"aucp_h_3"     , "Berechtigungen des Benutzers"},
        {"aucp_h_4"     , "TO DO : Sprache ......"  },
        {"aucp_h_5"     , "TO DO : Download-Verzeichnis......"},

        // AdminDeviceCd
        {"adcd_1"       , "Server-Administration" },
        {"adcd_2"       , "Neuer Server" },
        {"adcd_3"       , "Änderungen verwerfen" },
        {"adcd_4"       , "<html><h2><b>Änderungen verwerfen</b></h2><p>  Wollen Sie Ihre Änderungen wirklich verwerfen?</html>" },
        {"adcd_5"       , "Server" },
        {"adcd_6"       , "Server löschen" },
        {"adcd_7"       , "<html><h2><b>Server löschen</b></h2><p>Wollen Sie den Server \"{0}\" wirklich löschen?</html>"},

        // AdminDeviceCp
        {"adcp_13"      , "Allgemein" },
        {"adcp_14"      , "Rechte" },
        {"adcp_17"      , "FTP-Port :"},
        {"adcp_18"      , "HTTP-Port :"},
        {"adcp_25"      , "Passives FTP verwenden" },

        {"adcp_19"      , "Kann Änderungen nicht übernehmen" },
        {"adcp_20"      , "<html><h2><b>Servername fehlt</b></h2><p>Jeder Server muss einen eigenen Namen haben.</html>" },
        {"adcp_21"      , "<html> <h2><b>Name ungültig</b></h2><p> Ein Server mit Namen \"{0}\" existiert schon.<p>Jeder Server muss einen eigenen Namen haben.</html>"},
        {"adcp_22"      , "<html><h2><b>IP-Adresse fehlt</b></h2><p>Es wurde eine TCP/IP Verbindung gewählt, aber die<br>   IP-Adresse für Server \"{0}\"fehlt. </html>" },
        {"adcp_23"      , "<html><h2><b>No FTP port set</b></h2><p> Kein oder ungültiger FTP-Port gesetzt.<br> Sie benötigen einen gültigen FTP-Port zur Verbindung mit dem Server.</html>" },
        {"adcp_24"      , "<html><h2><b>No HTTP port set</b></h2><p> Kein oder ungültiger HTTP-Port gesetzt.<br> Sie benötigen einen gültigen HTTP-Port zur Verbindung mit dem Server.</html>" },



        // Common
        {"adcp_1"       , "Name :" },
        {"adcp_5"       , "IP-Adresse :" },
        {"adcp_6"       , "Benutzername :" },
        {"adcp_7"       , "Passwort :" },
        {"adcp_11"      , "Bemerkungen :" },
        {"adcp_15"      , "Benutzer" },
        {"adcp_16"      , "Rechte" },

        // adcp_h hint text
        {"adcp_h_1"     , "TO DO :  Server-Name......" },
        {"adcp_h_2"     , "TO DO :  Server-Typ......" },
        {"adcp_h_3"     , "TO DO :  IP-Adresse......" },
        {"adcp_h_4"     , "TO DO :  Benutzername......" },
        {"adcp_h_5"     , "TO DO :  Passwort......" },
        {"adcp_h_6"     , "TO DO :  Pfad......" },
        {"adcp_h_7"     , "TO DO :  Kameranummer......" },
        {"adcp_h_8"     , "TO DO :  Kameraname......" },
        {"adcp_h_9"     , "TO DO :  Bemerkungen......" },
        {"adcp_h_10"    , "TO DO :  Rechte......" },


        {"aldcd_1"      , "Aufnahme-Administration" },
        {"aldcd_2"      , "Neue Aufnahme" },
        {"aldcd_3"      , "Änderungen verwerfen" },
        {"aldcd_4"      , "<html><h2><b>Änderungen verwerfen</b></h2><p>  Wollen Sie Ihre Änderungen wirklich verwerfen?</html>" },
        {"aldcd_5"      , "Aufnahme" },
        {"aldcd_6"      , "Aufnahme löschen" },
        {"aldcd_7"      , "<html><h2><b>Aufnahme löschen</b></h2><p>Wollen Sie die Aufnahme \"{0}\" wirklich löschen?</html>"},


        {"aucp_16"      , "Benutzer Oberfläche :"  },



        {"adldcd_h_4"   , "TO DO :  Aufnahme-Name......" },
        {"adldcd_h_1"   , "TO DO :  Pfad......" },
        {"adldcd_h_2"   , "TO DO :  Kameranummer......" },
        {"adldcd_h_3"   , "TO DO :  Kameraname......" },
        {"adldcd_h_5"   , "TO DO :  Bemerkungen......" },
        {"adldcd_h_6"   , "TO DO :  Rechte......" },
        {"aucp_h_6"     , "TO DO Look&Feel"},

        {"adldcd_1"     , "Name :" },
        {"adldcd_2"     , "Pfad :" },
        {"adldcd_3"     , "Kameranummer :" },
        {"adldcd_4"     , "Kamera :" },
        {"adldcd_5"     , "Kameraname :" },
        {"adldcd_6"     , "Bemerkungen :" },
        {"adldcd_7"     , "Allgemein " },
        {"adldcd_8"     , "Rechte " },
        {"adldcd_9"     , "Kann Änderungen nicht übernehmen" },
        {"adldcd_10"    , "<html><h2><b>Aufnahme-Name fehlt</b></h2><p>Jede Aufname muss einen eigenen Namen haben.</html>" },
        {"adldcd_11"    , "<html> <h2><b>Name ungültig</b></h2><p> Eine Aufnahme mit Namen \"{0}\" existiert schon.<p>Jede Aufname muss einen eigenen Namen haben.</html>"},
        {"adldcd_12"    , "<html><h2><b>Verzeichnispfad fehlt</b></h2><p>Eine lokale Datenverbindung wurde ausgewählt, aber der<br> Verzeichnispfad zur Aufnahme fehlt\"{0}\". </html>" },
        {"adldcd_13"    , "1.Bild :"},

        // ScanDialog
        {"asd_1"        , "Scannen der Geräte"},
        {"asd_h_1"      , "Diese Convision IP-Videoserver wurden im LAN gefunden.Nach Auswahl eines Servers versucht ConvisionSafe die Parameter des Servers zu bestimmen. " },
        {"asd_2"        , "Extern"},

        //-DownloadDlgServerPanel
        {"dldsp_1"      , "Erneut scannen"},
        {"dldsp_2"      , "Konfigurieren"},
        {"dldsp_3"      , "<html><h2><b>Server wurde konfiguriert</b></h2><p> Server mit Seriennummer {0} wurde konfiguriert und startet jetzt neu. </html>"},
        {"dldsp_4"      , "Server ist konfiguriert"},

        //-DownloadDlgItem
        {"dldi_1"        , "Unbekannter Convision IP-Videoserver"},
        {"dldi_2"        , "unkonfiguriert" },
        {"dldi_3"        , "Unbekannter Fehler"},
        {"dldi_4"        , "Falsches Passwort"},
        {"dldi_5"        , "Server ist bereits konfiguriert"},
        {"dldi_6"        , "Kein Speicher mehr vorhanden"},

        //-DownloadDlgListPanel
        {"dldlp_1"       , "Im  LAN wurden diese Server gefunden"},
        {"dldlp_2"       , "<html><h2><b>Netzwerk-Fehler</b></h2>Netzwerk-Fehler aufgetreten. Kann LAN nicht nach Servern durchsuchen.Fehler Meldung :<br> <br><center>{0}</center><br><br> Dieser kann auftreten, wenn ein anderes Programm den<br>UDP-Port {1} gerade verwendet. Dieser wird zum Scannen unbedingt benötigt. Bitte  überprüfen Sie, ob der Port für ConvisionSafe verfügbar ist. </html>"},
        {"dldlp_3"       , "Netzwerk-Fehler"},
        //-DownladDlgItemSetupDlg
        {"dldicd_1"       , "Server-Setup für  {0}"},
        {"dldicd_2"       , "Typ"},
        {"dldicd_3"       , "Adresse"},
        {"dldicd_4"       , "Netzmaske"},
        {"dldicd_5"       , "Passwort"},
        {"dldlp_4"        , "Fehler aufgetreten bei {0}"},
        {"dldlp_5"        , "<html><h2><b>Fehler aufgetreten bei {0}</b></h2><p>Fehler: Unbekannter Fehler</html>"},
        {"dldlp_6"        , "<html><h2><b>Fehler aufgetreten bei  {0}</b></h2><p>Fehler: Falsches Passwort</html>"},
        {"dldlp_7"        , "<html><h2><b>Fehler aufgetreten bei {0}</b></h2><p>Fehler: Already configired###Schon konfiguriert</html>"},
        {"dldlp_8"        , "<html><h2><b>Fehler aufgetreten bei  {0}</b></h2><p>Fehler: Kein Speicher mehr vorhanden</html>"},

        //-safe.archive.concrete.CSDataSourceFTPppr
        {"s_sp_1"       , "Verbinden mit \"{0}\"" },
        {"s_sp_2"       , "Daten von {0} empfangen" },

        //CSTreeWorkerPathPpr
        {"s_swp_1"      , "Dateninitialisierung"},

        //CSArchivePpr
        {"cs_p_1"       , "Partition"},
        {"cs_p_2"       , "Festplatte"},

        //CSCameraPpr
        {"cs_c_1"       , "Kamera"},

        //CSServerPpr
        {"cs_sp_1"      , "Server"},


        // DownloadPathPpr
        {"d_dp_1"    , "Download"},
        {"d_dp_2"    , "Umbenennen"},
        {"d_dp_3"    , "Auswahl löschen"},
        {"d_dp_4"    , "Download"},
        {"d_dp_5"    , "<html><h2><b>Auswahl löschen</b></h2><p>Wollen Sie die ausgewählten Sequenzen wirklich löschen?</html>"},
        {"d_dp_6"    , "Auswahl löschen"},
        {"d_dp_7"    , "Sequenz umbenennen"},
        {"d_dp_8"    , "<html><h2><b>Auswahl umbenennen</b></h2><p>Geben Sie einen neuen Namen ein für \"{0}\" </html>"},
        {"d_dp_9"    , "Download"},

        // DownloadDlgPathDialog
        {"d_dp_10"   , "<html>Die ausgewählten Daten haben eine Größe von {0}.<ul><li>vom IP-Videoserver {1}</li><li>von der lokalen Festplatte {2}</li></ul><br><left>Der Download vom IP-Videoserver dauert: <ul><li>mit ISDN ungefähr {3} {4} </li><li>über LAN ungefähr {5} {6}.  </li></ul><br><left>Der Download von der lokalen Festplatte dauert ungefähr:<ul><li>{7} {8}</li></ul><br><left>Download jetzt starten?</html>"},
        {"d_dp_11"   , "<html>Die ausgewählten Daten haben eine Größe von {0}.<ul><li>vom IP-Videoserver (V4xx/V6xx/V7xx) {1}</li><li>vom IP-Videoserver (V4xxx/V16xx) --- MB </li><li>von der lokalen Festplatte(V4xx/V6xx/V7xx) {2}</li></ul><br><left>Der Download vom IP-Videoserver dauert: <li>mit ISDN ungefähr --- Minuten </li><li>über LAN ungefähr --- Minuten.  </li></ul><br><left>Der Download von der lokalen Festplatte dauert ungefähr:<ul><li>{7} {8}</li></ul><br><left>Download jetzt starten?</html>"},
        {"d_dp_12"   , "<html>Download jetzt starten?</html>"},
        {"d_dp_13"   , "Erwartete Zeit"},

        //DownloadTreeModel - DownloadDlgTree
        {"d_dtm_8"      , "Download aktiviert"},

        {"d_dtm_1"      , "Name"},
        {"d_dtm_2"      , "Typ der Datenquelle"},
        {"d_dtm_3"      , "Name der Datenquelle"},
        {"d_dtm_4"      , "Kamera"},
        {"d_dtm_5"      , "Partition"},
        {"d_dtm_6"      , "Startzeit"},
        {"d_dtm_7"      , "Stopzeit"},

        // CSToolbarPpr
        {"cs_ep_1"      , "Speichern"},
        {"cs_ep_2"      , "Kameras"},
        {"cs_ep_3"      , "Zoom"},
        {"cs_ep_4"      , "Zeitlupe"},
        {"cs_ep_5"      , "Spiegeln"},
        {"cs_ep_6"      , "Horizontal spiegeln"},
        {"cs_ep_7"      , "Vertikal spiegeln"},
        {"cs_ep_8"      , "Bild speichern"},
        {"cs_ep_9"      , "Bild drucken"},
        {"cs_ip_1"      , "Datenrate"},
        {"cs_ip_2"      , "FPS"},

        //CSLocalDataSourcePpr
        {"cs_d_1"       , "Das Verzeichnis \"{0}\" konnte nicht erstellt werden."},

        //CSMidiPathPpr
        {"cs_pdp_1"     , "Filter entfernen"},
        {"cs_pdp_2"     , "Filter setzen"},
        {"cs_pdp_3"     , "Filter ändern"},
        {"cs_pdp_4"     , "Download gesamt"},
        {"cs_pdp_5"     , "Download einzeln"},

        //CSTimeTableModel
        {"cs_ttm_1"     , "Nr."},
        {"cs_ttm_2"     , "Startzeit"},
        {"cs_ttm_3"     , "Stopzeit"},
        {"cs_ttm_4"     , "Bildanzahl"},
        {"cs_ttm_5"     , "Geschwindigkeit"},

        //CSTimeFilterDlg
       {"cs tfd_1"      , "Zeitfilter setzen"},
       {"cs tfd_2"      , "Von:"},
       {"cs tfd_3"      , "Bis:"},


        //CSTimeDateDlg
       {"cs_std_1"      , "Zeit auswählen"},
       {"cs_std_2"      , "Datum :"},

        //CSExceptionHandler
       {"cs_seh_1"      , "Laufzeit-Fehler"},
       {"cs_seh_2"      , "<html><h2><b>Laufzeit-Fehler</b></h2><p></html>"},

       {"cs_seh_3"      , "Verbindungsfehler"},
       {"cs_seh_4"      , "<html><h2><b>Remote Host ist nicht erreichbar.</b></h2><p> Ein Fehler ist beim Versuch einen Socket mit einer Remote-Adresse und -Port zu verbinden aufgetreten.<br> </html>"},
       {"cs_seh_5"      , "Fehler Unbekannter Host"},
       {"cs_seh_6"      , "<html><h2><b>Remote Host ist nicht erreichbar.</b></h2><p>  Die IP-Adresse des Hostes konnte nicht bestimmt werden.<br></html>"},
       {"cs_seh_7"      , "FTP-Login falsch"},
       {"cs_seh_8"      , "<html><h2><b>FTP-Zugang fehlgeschlagen.</b></h2><p> Falscher Loginname beim FTP-Server.<br></html>"},
       {"cs_seh_9"      , "HTTP-Login falsch"},
       {"cs_seh_10"     , "<html><h2><b>HTTP-Zugang fehlgeschlagen.</b></h2><p> Falscher Loginname beim HTTP-Server.<br></html>"},
       {"cs_seh_11"     , "Ini-Datei nicht gefunden"},
       {"cs_seh_12"     , "<html><h2><b>Fehler bei Initialisierung.</b></h2><p> Die Datei \"ftp://IpAddress/HD/info.txt\"  wurde nicht gefunden.<br></html>"},
       {"cs_seh_13"     , "Fehler"},
       {"cs_seh_14"     , "<html><h2><b>Unbekannter Server.</b></h2><p>Der gewählte Server wird nicht unterstützt.<br></html>"},
       {"cs_seh_15"     , "Es gibt keine Partitionen"},
       {"cs_seh_16"     , "<html><h2><b>Fehler bei Initialisierung.</b></h2><p>Es gibt keine Partitionen. Ist die Festplatte leer?<br></html>"},
       {"cs_seh_17"     , "URL unkorrekt"},
       {"cs_seh_18"     , "<html><h2><b>URL unkorrekt.</b></h2><p>Die Adresse konnte nicht interpretiert werden.<br></html>"},
       {"cs_seh_19"     , "Keine Aufnahme vorhanden"},
       {"cs_seh_20"     , "<html><h2><b>Keine Aufnahme vorhanden.</b></h2></html>"},

       //CSTableItemHandle
       {"cs_tiha_1"     , "Datei vorhanden"},
       {"cs_tiha_2"     , "<html><h2><b>Datei vorhanden.</b></h2><p>{0}.<br>Diese Datei gibt es bereits.<br>Bestehende Datei überschreiben?</html>"},

       //CSHttpRouting
       {"cs_routing_1"  , "HTTP-Login falsch"},
       {"cs_routing_2"  , "<html><h2><b>HTTP-Zugang fehlgeschlagen.</b></h2><p> Falscher Loginname beim HTTP-Server.<br></html>"},
       {"cs_routing_3"  , "Verbindungsfehler"},
       {"cs_routing_4"  , "<html><h2><b>HTTP-Fehler.</b></h2><p>Server Response ist <br>\"{0}\"</html>"},

       //ReportDataUnitDlg
       {"r_r_5"         , "Lokale Daten"},

       //ReportPathPpr
       {"r_rp_1"        , "Movie erstellen"},
       {"r_rp_2"        , "Umbenennen"},
       {"r_rp_3"        , "Löschen"},
       {"r_rp_4"        , "HTML-Ansicht"},
       {"r_r_1"         , "<html><h2><b>Fehler beim Laden des Download-Verzeichnisses.</b></h2><p>Das Download-Verzeichnis \"{0}\" konnte nicht geladen werden."},
       {"r_r_2"         , "Fehler Laden des Download-Verzeichnisses"},
       {"r_r_3"         , "<html><h2><b>Fehler bei Erstellung des Download-Verzeichnisses.</b></h2><p>Das Verzeichnis \"{0}\" konnte nicht erstellt werden."},
       {"r_r_4"         , "Fehler bei Erstellung des Download-Verzeichnisses"},

       //ArchiveSeqCtrlCtrlPpr
       {"a_ah_1"        , "Zurück zum Anfang"},
       {"a_ah_2"        , "Zum letzten Bild"},
       {"a_ah_3"        , "Ein Bild zurück"},
       {"a_ah_4"        , "Ein Bild vor"},
       {"a_ah_5"        , "Rückwärts abspielen"},
       {"a_ah_6"        , "Vorwärts abspielen"},
       {"a_ah_7"        , "Rückwärts abspielen mit 2x Geschwindigkeit"},
       {"a_ah_8"        , "Vorwärts abspielen mit 2x Geschwindigkeit"},
       {"a_ah_9"        , "Rückwärts abspielen with mit 4x Geschwindigkeit"},
       {"a_ah_10"       , "Vorwärts abspielen mit 4x Geschwindigkeit"},
       {"a_ah_11"       , "Rückwärts abspielen mit 8x Geschwindigkeit"},
       {"a_ah_12"       , "Vorwärts abspielen mit 8x Geschwindigkeit"},
       {"a_ah_13"       , "Fortlaufende Wiedergabe"},
       {"a_ah_14"       , "Stop"},

       //CsDevicePpr
       {"cd_sldp_1"     , "Aufnahmen"},


       //LocalDataPpr
       {"ld_ldp_1"        , "<html><h2><b>Keine Convision-Daten gefunden.</b></h2><p>Die Datei  \"{0}\"  <br> enthält keine gültigen Daten.</html>"},
       {"ld_ldp_2"        , "Keine Convision-Daten gefunden."},

       //ReportImagePpr
       {"rp_rp_1"        , "Umbenennen \"{0}\" :"},
       {"rp_rp_2"        , "<html><h2><b>Fehler beim Umbenennen.</b></h2><p>Die gewählte Datei konnte nicht umbenannt werden. <br> Vielleicht ist der eingegebene Name ungültig.</html>"},
       {"rp_rp_3"        , "Fehler beim Umbenennen"},
       {"rp_rp_4"        , "Wollen Sie \"{0}\" wirklich löschen?"},
       {"rp_rp_5"        , "Auswahl löschen"},
       {"rp_rp_6"        , "<html><h2><b>Fehler beim Löschen.</b></h2><p>Die gewählte Datei konnte nicht gelöscht werden.</html>"},
       {"rp_rp_7"        , "Fehler beim Löschen"},
       {"rp_rp_8"        , "Verarbeitung..."},
       {"rp_rp_9"        , "<html><h2><b>Fehler.</b></h2><p>Erstellung von \"{0}\" fehlgeschlagen.</html>"},
       {"rp_rp_10"       , "Fehler"},

       //CSMpegDataPpr
       {"rp_midd_1"     , "Geschwindigkeit"},
       {"rp_midd_2"     , "Datei"},
       {"rp_midd_3"     , "QuickTime Daten "},

       //cs-ImageUpload Ppr
       {"gui_sel_event_range_title"   , "Auswahl der Events"},
       {"gui_sel_event_range_message" , "<html>Diese Partition enthält mehr als  {0} Events. <p>ConvisionSafe kann nicht alleEvents gleichzeitig anzeigen. <p>Wählen Sie die gewünschten Events aus.</html>"},

       // later entries override the earlier ones with the same key
       {"cs_fat32"              , "fat32"},
       {"cs_fat32_tooltip"      , "fat32"},
       {"cs_fat32"              , "Wechselplatten"},
       {"cs_fat32_tooltip"      , "Wechselplatten"},

       //FAT32ShowPan
       {"fat32_shp_1"           , "Rechner"},

       //cs-funckeyboard

       {"gui_func_keyboard_1"              , "Anfang setzen"},
       {"gui_func_keyboard_2"              , "Ende setzen"},
       {"gui_func_keyboard_3"              , "Von... bis"},
       {"gui_func_keyboard_4"              , "Positionieren"},
       //TrimediaCamShowPan
       {"gui_trimedia_camshowpan_1"              , "Alle Aufnahmen freigeben"},
       {"gui_trimedia_camshowpan_2"              , "Aufnahmen zeitabhängig freigeben"},
       // TrimediaCommonShowPan
       {"gui_trimedia_commonshowpan_1"              , "<html><h2><b>Aufnahme freigeben.</b></h2><p>Wollen Sie die Aufnahme <p>von  \"{0}\"  <p>bis  \"{1}\" <p>wirklich freigeben.</html>"},
       {"gui_trimedia_commonshowpan_2"              , "Aufnahme freigeben"},
       //RptUtils
       {"ambiguous_time_1"              , "<html>Die Zeiteingabe \"{0}\" ist nicht eindeutig!</html>"},
       {"ambiguous_time_2"              , ""}

    };

    /**
     * ListResourceBundle calls this method once, when it builds its lookup map, and reads every
     * row into that map. Later lookups come from the map, not from this array. The method returns
     * the shared static array itself, so changes made through the returned reference would alter
     * the table. Such changes would reach every caller of this method, though a bundle whose map
     * was already built would keep serving the old values.
     */
    public Object[][] getContents() {
        return tContents;
    }
}
