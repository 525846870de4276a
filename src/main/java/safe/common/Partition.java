package safe.common;

/**
 * Beschreibt eine Partition eines Systems
 * Index: die Aufzählungsnummer; erste Partition = 0
 */
public class Partition
{
  /**
   * Partition by its index
   */
  private int tPartitionIndex;

  /**
   * All cameras; null if data is not present
   */
  private Camera[] tCameras;

  /**
   * INI/Config for this partition; null if data is not present
   */
  private INIFile tINIFile;

  /**
   * Die Zahl der Events auf dieser Partition
   */
  private int tEventCount;

  /**
   * TRUE, wenn Festplatte und nicht Partition
   */
  private boolean tIsHardiskNotPartition;

  /**
   * Liefert die Partitionsnummer.
   * @return int
   */
  public int getIndex()
  {
    return tPartitionIndex;
  }

  /**
   * Liefert die Kameras dieser Partition
   * @return Camera[]
   */
  public Camera[] getCameras()
  {
    // May be null when no camera data is present. The stored array itself is returned.
    return tCameras;
  }

  /**
   * Setzt die INIFile dieser Partition; evtl. null für "kein INI-File vorhanden".
   * @param pINIFile INIFile
   */
  public void setIniFile(INIFile pINIFile)
  {
    tINIFile = pINIFile;
  }

  /**
   * Liefert die INIFile dieser Partition
   * @return INIFile; evtl. null
   */
  public INIFile getIniFile()
  {
    return tINIFile;
  }

  /**
   * Liefert die Anzahl der Events auf dieser Partition
   * @return int
   */
  public int getEventCount()
  {
    return tEventCount;
  }

  /**
   * Setzt die Anz der Events dieser partition
   * @param pEventCount int
   * @return int
   */
  public int setEventCount(int pEventCount)
  {
    // Returns the value just stored.
    return tEventCount = pEventCount;
  }

  /**
   * Setzt alle Kameras für diese Partition
   * @param pCameras Camera[]
   */
  public void setCameras(Camera[] pCameras)
  {
    tCameras = pCameras;
  }

  /**
   * Localized label without a number; toString appends the one-based index.
   */
  static public String getPartitionStaring()
  {
    return Language.localize("cs_p_1");
  }

  static public String getHarddiskStaring()
  {
    return Language.localize("cs_p_2");
  }

  /**
   * String: "Partition x" oder "Harddisk x", wenn eine "Partition" eigentlich eine Harddisk ist!
   * @return String
   */
  public String toString()
  {
    // The index is zero-based but shown one-based: index 0 prints the label followed by 1.
    return (!tIsHardiskNotPartition ? getPartitionStaring() : getHarddiskStaring()) + (tPartitionIndex + 1);
  }

  /**
   * Gibt pObj über Debug für diese Klasse aus.
   * @param pObj Object
   */
  private static final void debug(Object pObj)
  {
    Debug.debug(Partition.class, pObj);
  }

  /**
   * Initiales Setzen aller Felder
   */
  private final void initFields()
  {
    tPartitionIndex = 0;
    tCameras = null;
    tINIFile = null;
    tEventCount = 0;
    tIsHardiskNotPartition = false;
  }

  /**
   * Konstruktor
   * @param pPartitionIndex int
   * @param pCameras Camera[]
   */
  public Partition(int pPartitionIndex, Camera[] pCameras)
  {
    // Defaults to a partition, not a whole hard disk.
    this(pPartitionIndex, pCameras, false);
  }

  /**
   * Konstruktor
   * @param pPartitionIndex int: Nummer der Partition
   * @param pCameras Camera[]: Alle Kameras der Partition, evtl. null
   * @param pIsHardiskNotPartition boolean: TRUE => keine Parition, sondern Festplatte
   */
  public Partition(int pPartitionIndex, Camera[] pCameras, boolean pIsHardiskNotPartition)
  {
    // Fields are reset first, so tINIFile stays null and tEventCount 0 until they are set.
    initFields();
    tPartitionIndex = pPartitionIndex;
    tCameras = pCameras;
    tIsHardiskNotPartition = pIsHardiskNotPartition;
  }
}
