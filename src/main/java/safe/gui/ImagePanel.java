package safe.gui;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;

import javax.swing.JPanel;

import safe.common.Debug;

/**
 * JPanel that takes an image to display. This image can be zoomed and flipped.
 * It automatically sets the preferred size of the panel to the size of the
 * image.
 */
public class ImagePanel
  extends JPanel
{
  private Image     tImage;               // Image to show
  private boolean   tFlipHorizontallyFlag;// Flip this image horizontally?
  private boolean   tFlipVerticallyFlag;  // Flip this image vertically?
  private float     tZoomFactor;          // Zoom (scale) factor
  private Dimension tCurrentImageSize;    // Size of the previous image to be displayed

  /**
   * Sets the new image. This method checks if there currently is an image set. If there is no image set or its dimensions have
   * changed, the preferred size is also changed.
   * This triggers a <CODE>repaint</CODE> of the panel.
   *
   * @param aImage The new image
   */
  public void setImage(Image aImage)
  {
    // The image is loaded fully before it is stored, so the size reads below are known. A load
    // error leaves tImage null, and the panel then shows nothing.
    tImage                  = waitForImage(aImage);
    Dimension newImageSize  = getImageSize();
    // With no old or no new size there is nothing to compare, so the panel is resized anyway.
    // Otherwise it is resized only when the raw image size changes.
    if (newImageSize == null || tCurrentImageSize == null)
    {
      setSize(getPreferredSize());
      tCurrentImageSize = newImageSize;
    }
    else if (!newImageSize.equals(tCurrentImageSize))
    {
      setSize(getPreferredSize());
      tCurrentImageSize = newImageSize;
    }
    // Repaints even when the size is unchanged, because the pixels may differ.
    repaint();
  }

  /**
   * Overwritten to set the preferred size to the size of the image.
   *
   * @return Preferred size of this panel
   */
  public Dimension getPreferredSize()
  {
    if (tImage == null)
      return super.getPreferredSize();

      // The zoomed size is truncated to whole pixels. A 333x250 image at zoom 1.5 gives 499x375.
      int iWidth  = (int) (tImage.getWidth(this) * tZoomFactor);
    int iHeight = (int) (tImage.getHeight(this) * tZoomFactor);
    Dimension d = new Dimension(iWidth, iHeight);

    return (d);
  }

  /**
   * Returns the image that is currently displayed.
   *
   * @return Current image
   */
  public Image getImage()
  {
    return (tImage);
  }

  /**
   * Returns the size of the current image.
   *
   * @return Size of the current image or null if no image has been set.
   */
  public Dimension getImageSize()
  {
    if (tImage == null)
      return (null);

    // This is the unzoomed size, so a change of zoom never counts as a size change in setImage.
    // setZoomFactor resizes the panel itself.
    int iWidth  = tImage.getWidth(this);
    int iHeight = tImage.getHeight(this);

    return (new Dimension(iWidth, iHeight));
  }

  /**
   * Sets whether the image should be flipped horizontally (mirrored)
   * or not. Flipping horizontally means mirroring it along the vertical axis.
   *
   * @param aFlag Horizontally flip the image?
   */
  public void setFlipHorizontally(boolean aFlag)
  {
    tFlipHorizontallyFlag = aFlag;
    repaint();
  }

  /**
   * Checks whether the image should be flipped horizontally (mirrored)
   * or not. Flipping horizontally means mirroring it along the vertical axis.
   *
   * @return Returns true when the image should be flipped horizontally.
   */
  public boolean iFlipHorizontally()
  {
    return (tFlipHorizontallyFlag);
  }

  /**
   * Sets whether the image should be flipped vertically (mirrored) or not.
   * Flipping vertically means mirroring it along the horizontal axis.
   * Note that this may produce an upside-down image.
   *
   * @param aFlag Flip the image vertically?
   */
  public void setFlipVertically(boolean aFlag)
  {
    tFlipVerticallyFlag = aFlag;
    repaint();
  }

  /**
   * Checks whether the image should be flipped vertically (mirrored) or not.
   * Flipping vertically means mirroring it along the horizontal axis.
   *
   * @return Returns true when the image should be flipped vertically (turning it 'upside-down').
   */
  public boolean isFlipVertically()
  {
    return (tFlipVerticallyFlag);
  }

  /**
   * Sets the zoom factor. The preferred size of the panel will be adjusted, so it can be used in a scroll pane.
   * It does not make much sense to zoom while one or both of the image dimensons (width, height) are smaller than the
   * size of the scrollable view of a scroll pane. This is not a limitation by this class but by a scroll pane.
   *
   * @param aFactor The new zoom factor
   */
  public void setZoomFactor(float aFactor)
  {
    // Factors at or below 1.0 become 1.0, so the panel is never smaller than the image. 0.5 gives
    // 1.0; 2.5 stays 2.5.
    if (aFactor <= 1.0)
      tZoomFactor = 1.0F;
    else
      tZoomFactor = aFactor;
    // Resizing lets an enclosing scroll pane pick up the new extent.
    setSize(getPreferredSize());
    repaint();
  }

  /**
   * Returns the current zoom factor.
   *
   * @return The current zoom factor
   */
  public float getZoomFactor()
  {
    return (tZoomFactor);
  }

  /**
   * Overwritten to draw image flipped horizontally (mirrored) and/or vertically (mirrored) or both.
   * WARNING: drawImage(img, dx1, dy1, dx2, dy2, sx1, sy1, sx2, sy2, ImageObserver obsvr)
   *
   * @param g
   */
  public void paintComponent(Graphics g)
  {
    super.paintComponent(g);
    if (tImage == null)
      return;

    int iWidth  = tImage.getWidth(this);
    int iHeight = tImage.getHeight(this);

    // The destination is the whole panel, so zoom shows up as stretching to the panel size set
    // from getPreferredSize.
    int iOrgWidth  = getSize().width;
    int iOrgHeight = getSize().height;
  Image lImage = tImage;
  // Flipping swaps the source corners. For a width of 100, a horizontal flip reads x from 100 down
  // to 0, so the left edge is drawn on the right.
  int iSrcX1 = 0;
  if (tFlipHorizontallyFlag)
    iSrcX1 = iWidth;
  int iSrcY1 = 0;
  if (tFlipVerticallyFlag)
    iSrcY1 = iHeight;
  int iSrcX2 = 0;
  if (!tFlipHorizontallyFlag)
    iSrcX2 = iWidth;
  int iSrcY2 = 0;
  if (!tFlipVerticallyFlag)
    iSrcY2 = iHeight;

  // The destination corners come first, then the source corners.
  g.drawImage(lImage, 0, 0,
              iOrgWidth,
              iOrgHeight,
              iSrcX1, iSrcY1,
              iSrcX2,
              iSrcY2, this);
  }

  /**
   * Waits for the given image to be loaded.
   *
   * @param anImage The image to be loaded
   *
   * @return The given image or <CODE>null</CODE> if the image could not be loaded.
   */
  private final Image waitForImage(Image anImage)
  {
    if (anImage == null)
      return null;
    // This image is the only one tracked, so any id would do.
    int           iTracker = 0;
    MediaTracker  lMediaTracker = new MediaTracker(this);

    lMediaTracker.addImage(anImage, iTracker);
    try
    {
      // An interrupt ends the wait early. The error check below still runs.
      lMediaTracker.waitForAll();
    }
    catch (java.lang.InterruptedException e)
    {
    }

    // If loading fails, null is returned instead of the image.
    if (lMediaTracker.isErrorAny())
    {
      return null;
    }
    return anImage;
  }

  /**
   * Initialites data.
   */
  private final void init()
  {
    tImage                 = null;
    tFlipHorizontallyFlag  = false;
    tFlipVerticallyFlag    = false;
    tZoomFactor            = 1.0F;
    tCurrentImageSize      = null;
  }

  /**
   * Constructs the panel with no image set.
   */
  public ImagePanel()
  {
    this(null, false, false);
  }

  /**
   * Constructor with an initial image to be set.
   *
   * @param aImage The image to be set.
   */
  public ImagePanel(Image aImage)
  {
    this(aImage, false, false);
  }

  /**
   * The complete constructor. It sets image the and flipping of the image. It can flip the image both horizontally
   * (mirror along vertical axis) and flipping it vertically (mirror along horizontal axis).
   *
   * @param aImage           The image to be set
   * @param aFlipHorirontal  Flip image horizontally?
   * @param aFlipVertical    Flip image vertical?
   */
  public ImagePanel(Image aImage, boolean aFlipHorirontal, boolean aFlipVertical)
  {
    super();
    // init resets both flags, so it must run before they are set. setImage comes last, so the
    // first layout and paint already use the flags.
    init();
    tFlipHorizontallyFlag  = aFlipHorirontal;
    tFlipVerticallyFlag    = aFlipVertical;
    setImage(aImage);
  }

  /**
   * The entrance to the debugging facilities of this class.
   */
  private static Class imagePanelClass;
  private static final void debug(Object aString)
  {
    // The Class is looked up once and cached. The array name with false yields its component type,
    // ImagePanel.
    Debug.debug(imagePanelClass == null ? imagePanelClass = loadClass("[Lsafe.gui.ImagePanel;", false) : imagePanelClass, aString);
  }

  /**
   * With isArrayClass false, the component type of the named class is returned. For a name that is
   * not an array this is null.
   */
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
      // A missing class is rethrown as an Error, with the lookup failure as its cause.
      throw (NoClassDefFoundError)(new NoClassDefFoundError()).initCause(ce);
    }
  }
}
