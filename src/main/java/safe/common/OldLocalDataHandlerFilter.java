package safe.common;

import java.io.File;
import java.io.FilenameFilter;

final class OldLocalDataHandlerFilter
  implements FilenameFilter
{
  final LocalDataHandler handler;

  /**
   * Test whether the specified file should be included in a file list.
   * @param pDir File
   * @param pName String
   * @return boolean
   */
  public final boolean accept(File pDir, String pName)
  {
    if(pName == null)
      return false;

    // The suffix test is case-sensitive: "a.jpg" and "a.jpeg" pass, while "a.JPG" and "a.png" do
    // not.
    if(!pName.endsWith(".jpg") && !pName.endsWith(".jpeg"))
      return false;
    return true;
  }

  OldLocalDataHandlerFilter(LocalDataHandler pLocalDataHandler)
  {
    handler = pLocalDataHandler;
  }
}
