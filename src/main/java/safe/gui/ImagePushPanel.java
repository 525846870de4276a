package safe.gui;

import java.awt.Image;

import safe.common.Debug;
import safe.images.ImageUtilities;

/**
 * The 'pushed' image panel. This class extends the 'normal' image panel by showing a default
 * test picture when no image is given.
 */
public class ImagePushPanel extends ImagePanel
{
  /**
   * Loaded once, when the class loads, and shared by all instances. The file name is built by
   * lowercasing the prefix before adding the rest.
   */
  private static Image tNoImage = ImageUtilities.getImage("Sampleview".toLowerCase() + "testpicture.gif");

  /**
   * Overridden to show the test picture instead of a missing image.
   */
  public void setImage(Image anImage)
  {
    // The ImagePanel constructor already calls this override, and the static test picture is ready
    // by then. If the picture failed to load, ImagePanel still stores null.
    if (anImage == null)
    {
      anImage = tNoImage;
    }
    super.setImage(anImage);
  }

  /**
   * The entrance to the debugging facilities of this class.
   */
  private static Class imagePushPanelClass;
  private static final void debug(Object aString)
  {
    Debug.debug(imagePushPanelClass == null ? imagePushPanelClass = loadClass("[Lsafe.gui.ImagePushPanel;", false) : imagePushPanelClass, aString);
  }

  static Class loadClass(String className, boolean isArrayClass)
  {
    Class loadedClass;

    try
    {
      loadedClass = Class.forName(className);
      if (isArrayClass)
        return loadedClass;
      return loadedClass.getComponentType();
    }
    catch (ClassNotFoundException ce)
    {
      throw (NoClassDefFoundError)(new NoClassDefFoundError()).initCause(ce);
    }
  }
}
