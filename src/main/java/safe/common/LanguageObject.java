package safe.common;

import java.awt.Image;
import java.util.ArrayList;

/**
 * Klasse zur Repräsentation einer installierten Sprache!
 */
public class LanguageObject
{
  /**
   * Der Name der Sprache, z.B. English, Deutsch
   */
  private String name;

  /**
   * Ein evtl. dazugehöriges Icon
   */
  private Image image;

  /**
   * Sprachencode, z.B. "en", "de", "fr", ...
   */
  private String languageCode;

  /**
   * Ländercode, z.B. "EN", "DE", "US", ...
   */
  private String countryCode;

  /**
   * Liefert den Namen dieser Sprache.
   * @return String
   */
  public String getName()
  {
    return name;
  }

  /**
   * Liefert das Bild dieser Sprache. wenn vorhanden.
   * @return Image
   */
  public Image getImage()
  {
    return image;
  }

  /**
   * Liefert den Sprachencode, z.B. "en", "fr", "de", ...
   * @return String
   */
  public String getLanguageCode()
  {
    return languageCode;
  }

  /**
   * Liefert den Ländercode, z.B. "EN", "US", ...
   * @return String
   */
  public String getCountryCode()
  {
    return countryCode;
  }

  /**
   * Liefert ein Array mit Sprache/Ländercode zurück (0 Elemente, 1 Element oder 2 Elemente, wie es eben zutrifft)
   * @return String[]
   */
  public String[] getCode()
  {
    ArrayList<String> tVector = new ArrayList<String>();
    String[] tResult;

    // The constructor turns null codes into "", so both fields are non-null here. Empty parts are
    // left out, e.g. ("en", "") gives {"en"}.
    if(languageCode.length() > 0)
      tVector.add(languageCode);
    if(countryCode.length() > 0)
      tVector.add(countryCode);

    tResult = new String[tVector.size()];
    tVector.toArray(tResult);
    return tResult;
  }

  /**
   * Liefert die Repräsentation dieses Objekts als String
   * @return String
   */
  public String toString()
  {
    return name;
  }

  /**
   * Liefert TRUE, wenn pObj dasselbe Objekt ist.
   * Es wird allerdings nicht pObj1 == pObj2 getestet, sondern, ob die beiden Objekte gleich kodiert sind! Also kann auch ein
   * LanguageObject mit "name/Bild" != vom Objekt zurückgeliefert und doch TRUE gemeldet werden!
   * @param pObj Object
   * @return boolean
   */
  public boolean equals(Object pObj)
  {
    if(pObj == null || !(pObj instanceof LanguageObject))
      return false;

    // Only the codes count; name and image are ignored. Parts are joined without a separator, so
    // ("en", "US") compares as "enUS".
    String[] tCode1 = this.getCode();
    String[] tCode2 = ((LanguageObject)pObj).getCode();

    String tTmp1 = "";
    for(int i = 0; tCode1 != null && i < tCode1.length; i++)
      tTmp1 += tCode1[i];

    String tTmp2 = "";
    for(int i = 0; tCode2 != null && i < tCode2.length; i++)
      tTmp2 += tCode2[i];

    return tTmp1.equals(tTmp2);
  }

  /**
   * Initiales Feldsetzen
   */
  private final void initFields()
  {
    name = null;
    image = null;
    languageCode = "";
    countryCode = "";
  }

  /**
   * Konstruktor
   * @param pName String
   * @param pImage Image
   * @param pLanguageCode String
   */
  public LanguageObject(String pName, Image pImage, String pLanguageCode)
  {
    // Without a country, getCode holds only the language, e.g. {"en"}.
    this(pName, pImage, pLanguageCode, "");
  }

  /**
   * Konstruktor
   * @param pName String, name der Sprache
   * @param pImage Image, evtl. Flagge
   * @param pLanguageCode String, z. B. "fr"
   * @param pCountryCode String, z. B. "FR"
   */
  public LanguageObject(String pName, Image pImage, String pLanguageCode, String pCountryCode)
  {
    // Fields are reset first. The lines below then turn a null name or null codes into "", so
    // getCode and equals always see non-null strings. Only the image may stay null.
    initFields();
    this.name = (pName == null) ? "" : pName;
    this.image = pImage;
    this.languageCode = (pLanguageCode == null) ? "" : pLanguageCode;
    this.countryCode = (pCountryCode == null) ? "" : pCountryCode;
  }
}
