package safe.devices;

import safe.common.Debug;
import safe.trimedia.TrimediaFragmentIndexData;

/**
 * Adds only the version check to HdControllerBasic. All request strings and INI reading are
 * inherited unchanged.
 */
public class HdControllerV4xx
    extends HdControllerBasic
{

/*
 ***************************************************************************
 *                          D E F I N E S                                  *
 ***************************************************************************
 */

    private static final boolean LOCAL_DEBUG_ENABLED = true;

/*
 ***************************************************************************
 *                     P U B L I C  M E T H O D S                          *
 ***************************************************************************
 */

/* +-----------------------------------------------------------------------+
 * | Name:                                                                 |
 * |   isVersionSupported                                                  |
 * | Description:                                                          |
 * |   Проверяет версию ASP-ядра.                                          |
 * | Parameters:                                                           |
 * |   aVer     - версия ядра.                                             |
 * | Return:                                                               |
 * |   [ false ]                                                           |
 * |   или [ true ]                                                        |
 * +-----------------------------------------------------------------------+
 */
  public boolean isVersionSupported( String aVer)
  {
    // A missing version string is reported as unsupported rather than throwing.
    if ( aVer == null)
    {
      return false;
    }

    // Matching is by string prefix only. "3.9" also accepts "3.95", and majors 4 to 9 accept any
    // minor part. A version beginning "10." matches none of these prefixes and is reported as
    // unsupported.
    if ( ( !aVer.startsWith( "3.9")) &&
         ( !aVer.startsWith( "4.")) &&
         ( !aVer.startsWith( "5.")) &&
         ( !aVer.startsWith( "6.")) &&
         ( !aVer.startsWith( "7.")) &&
         ( !aVer.startsWith( "8.")) &&
         ( !aVer.startsWith( "9.")))
    {
      return false;
    }

    return true;
  }

/* +-----------------------------------------------------------------------+
 * | Name:                                                                 |
 * |   setTrimediaFragmentIndexData                                        |
 * | Description:                                                          |
 * |   Данный контроллер эти данные не использует, вызов игнорируется.     |
 * | Parameters:                                                           |
 * |   aIndexData - Desired fragment information                           |
 * | Return:                                                               |
 * |   none                                                                |
 * +-----------------------------------------------------------------------+
 */
  public void setTrimediaFragmentIndexData( TrimediaFragmentIndexData aIndexData)
    throws IllegalArgumentException
  {
    return;
  }

/* +-----------------------------------------------------------------------+
 * | Name:                                                                 |
 * |   getTrimediaFragmentIndexData                                        |
 * | Description:                                                          |
 * |   Данный контроллер эти данные не хранит.                             |
 * |                                                                       |
 * | Parameters:                                                           |
 * |   None                                                                |
 * | Return:                                                               |
 * |   [ null ] - всегда                                                   |
 * +-----------------------------------------------------------------------+
 */
  public TrimediaFragmentIndexData getTrimediaFragmentIndexData()
  {
    return null;
  }

/***************************************************************************
 *                        P R I V A T E  M E T H O D S                     *
 ***************************************************************************
 */

  private static final void debug( Object aDebugObj)
  {
    if ( LOCAL_DEBUG_ENABLED)
    {
      Debug.debug( HdControllerV4xx.class, aDebugObj);
    }
  }

}
