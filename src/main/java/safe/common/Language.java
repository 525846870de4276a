package safe.common;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import safe.images.ImageUtilities;

/**
 * Language verwaltet die aktuell eingestellte Sprache und deren Ressourcen.
 */
public class Language
{
  private static final LanguageObject tLanguage_ru = new LanguageObject("Русский", ImageUtilities.getImage("russia.gif"), "ru");
  private static final LanguageObject tLanguage_de = new LanguageObject("Deutsch", ImageUtilities.getImage("germany.gif"), "de");
  private static final LanguageObject tLanguage_en = new LanguageObject("English", ImageUtilities.getImage("english.gif"), "en");
  private static final LanguageObject tLanguage_es = new LanguageObject("Español", ImageUtilities.getImage("spanisch.gif"), "es");
  public static final String DEFAULT_RESOURCE_BUNDLE_NAME = "safe.bundle.GlobalRes";

  /**
   * Assigned before the static block at the end of the class runs, because static initializers run
   * in textual order. Moving that block above these fields would reset what it loaded.
   */
  private static ResourceBundle tResource = null;
  private static String tCurrentLanguageCode = "";

  /**
   * Liefert ein Array aller möglichen Repräsentanten installierter Sprachen
   * @return LanguageObject[]
   */
  public static LanguageObject[] getEvalableLanguages()
  {
    // A new array on each call, so callers may change it freely. The first entry is the default
    // language.
    return new LanguageObject[]{
        tLanguage_en,
        tLanguage_de,
        tLanguage_es,
    };
  }

  /**
   * Liefert den Repräsentant der Default-Sprache
   * @return LanguageObject
   */
  public static LanguageObject getDefaultLanguage()
  {
    return tLanguage_en;
  }

  /**
   * Liefert den ISO-Sprachencode der aktuellen Sprache
   * @return String
   */
  public static String getCurrentLanguageCode()
  {
    return tCurrentLanguageCode;
  }

  /**
   * Liefert einen String, der aus jedem Array-Eintrag ein "_<Array-Eintrag>..." bildet, also z.B.: "_de_DE"
   * @param pCode String[]
   * @return String; null, wenn pCode null oder leer ist
   */
  public static String languageCodeToString(String[] pCode)
  {
    // Stays null when pCode is null or empty, so setLanguage then reports false. Example: {"de",
    // "DE"} gives "_de_DE".
    String tTmp = null;

    for(int i = 0; pCode != null && i < pCode.length; i++)
      tTmp = ((tTmp == null) ? "" : tTmp) + "_" + pCode[i];
    return tTmp;
  }

  /**
   * Lädt die Ressurcendatei für die gegebene Sprache:
   * Beispiel:
   * Language.setLanguage( {"de", "DE"});
   * --> "safe.bundle.GlobalRes_de_DE"
   * Liefert TRUE, wenn eine Datei gefunden wurde. Wenn keine Sprachendatei gefunden wurde, so bleibt die bisherige Sprache
   * gesetzt und FALSE wird gemeldet.
   * @param pCode String[]
   * @return boolean
   */
  public static boolean setLanguage(String[] pCode)
  {
    return setLanguage(languageCodeToString(pCode));
  }

  /**
   * Wie {@link #setLanguage(String[])}, wobei aber hier der String ein ISO-Code sein muss wie von
   * {@link #languageCodeToString(String[])} geliefert wird.
   * @param pCode String
   * @return boolean
   */
  public static boolean setLanguage(String pCode)
  {
    ResourceBundle tTmp = null;

    if(pCode == null)
      return false;

    try
    {
      // pCode is appended as given, so it must carry its leading "_", and "" selects the base
      // bundle. A missing bundle throws and leaves tTmp null.
      tTmp = ResourceBundle.getBundle(DEFAULT_RESOURCE_BUNDLE_NAME + pCode);
    }
    catch(Exception e)
    {
    }

    if(tTmp != null)
    {
      // Bundle and code change together and only on success, so a failed call keeps the previous
      // language.
      tResource = tTmp;
      tCurrentLanguageCode = pCode;
      return true;
    }
    return false;
  }

  /**
   * Es wird der String zu pStringID in der aktuellen Sprache zurückgeliefert.
   * Der Schlüssel muss in der Resourcendatei enthalten sein.
   * @param pStringID String
   * @return String
   */
  public static String localize(String pStringID)
  {
    // Returned when the key is missing or no bundle was loaded; a null tResource raises the
    // NullPointerException caught below.
    String tTmp = "UNDEFINED";

    try
    {
      // getString rejects a null key, so null is looked up as an empty key instead.
      if(pStringID == null)
        pStringID = "";

      tTmp = tResource.getString(pStringID);
    }
    catch(MissingResourceException e)
    {
      System.out.println("<Language> Missing resource for \"" + pStringID + '"');
    }
    catch(NullPointerException e)
    {
      debug(e);
    }
    return tTmp;
  }

  /**
   * Gibt pObj über Debug für diese Klasse aus.
   * @param pObj Object
   */
  private static final void debug(Object pObj)
  {
    Debug.debug(safe.common.Language.class, pObj);
  }

  /**
   * Lädt die Ressourcen der Default-Sprache
   */
  static
  {
    try
    {
      // If the default bundle is missing, tResource stays null, the code stays "" and every
      // localize call returns "UNDEFINED".
      tResource = ResourceBundle.getBundle(DEFAULT_RESOURCE_BUNDLE_NAME + languageCodeToString(getDefaultLanguage().getCode()));

      LanguageObject tLang = getDefaultLanguage();
      tCurrentLanguageCode = (tLang != null) ? languageCodeToString(tLang.getCode()) : "";
    }
    catch(Exception ex)
    {
    }
  }
}
