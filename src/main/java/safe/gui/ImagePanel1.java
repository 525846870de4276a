package safe.gui;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;

import javax.swing.JComponent;

import safe.images.ImageUtilities;

/** Panel for displaying Image.
 * Supports image zoom (if aZoom is true) and takes the panel insets into account in paint.
 **/

public class ImagePanel1
	extends JComponent
{
	private Image	image;
	private boolean       zoomed;
	private int	width;
	private int	height;

	public void paint(
		Graphics g)
	{
		double        zoomFactor;
		Image         zoomImage = image;
		int           w = width;
		int           h = height;
		Dimension	size = getSize();
		Insets        insets = getInsets();
		// The area left after the insets. A 400x300 panel with insets of 10 on every side leaves
		// 380x280.
		Dimension	availSize = new Dimension(size.width - (insets.left + insets.right), size.height - (insets.top + insets.bottom));
		  // calculate zoomFactor and zoomed image if zooming is enabled
		if (zoomed)
		{
			// check on display area aspect ratio
			if (((double) availSize.width) / availSize.height < 4.0 / 3.0)
			{
				// aspect ratio narrower than 4:3
				// -> scale to match available display width
				zoomFactor = ((double) availSize.width) / width;
			}
			else
			{
				// aspect ratio 4:3 or wider
				// -> scale to match available display height
				zoomFactor = ((double) availSize.height) / height;
			}
			// An area narrower than 4:3 scales to its width, otherwise to its height. For 380x280,
			// which is wider, and a 190x140 image, the factor is 2.0 and w,h become 380,280.
			w = (int) (width * zoomFactor);
			h = (int) (height * zoomFactor);
			zoomImage = image.getScaledInstance(w, h, Image.SCALE_FAST);
			// Waits so the scaled image is not drawn half loaded.
			ImageUtilities.waitForImage(zoomImage, this);    /* ensure it is ready */
		}
		  // fill exces space with background color if
		  //    actual image is smaller than available display area
		if (availSize.width > w || availSize.height > h)
		{
			g.setColor(getBackground());
			g.fillRect(0, 0, availSize.width, availSize.height);
		}
		  // center image within display area
		int x = insets.left + ((availSize.width - w) / 2 > 0 ? (availSize.width - w) / 2 : 0);
		int y = insets.top + ((availSize.height - h) / 2 > 0 ? (availSize.height - h) / 2 : 0);
		g.drawImage(
			zoomImage,
			x,
			y,
			x + w,
			y + h,
			0,
			0,
			w - 1,
			h - 1,
			this);
	}

	public Dimension getPreferredSize()
	{
		// The preferred size is the unscaled image size.
		return (new Dimension(width, height));
	}

	private final void init()
	{
		image	= null;
		zoomed	= false;
		width	= 0;
		height	= 0;
	}

	/**
	 * The image must not be null, because its size is read straight away. The wait makes sure
	 * getWidth and getHeight return real values.
	 */
	public ImagePanel1(
		Image anImage,
			boolean aZoom)
	{
		super();
		init();
		  // set image
		image	= anImage;
		  // set zoom flag
		zoomed	= aZoom;
		  // ensure image loading
		ImageUtilities.waitForImage(anImage, this);
		  // set preferred size
		width	= anImage.getWidth(this);
		height	= anImage.getHeight(this);
	}

}
