/*
 * Prints a solid blue 100 by 80 picture with a date line, the text cam 1 and a comment onto an
 * image of the page, and checks where dark pixels fall.
 */
package safe.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

import javax.swing.JFrame;

import org.junit.jupiter.api.Test;

/** A printed page holds the picture, its date line and the comments. */
class PaintContentTest
{
	/**
	 * Tests the blue channel, the low byte of the RGB value, over the half-open rectangle:
	 * Color.BLUE has 255 there and never counts as dark, while black text has 0 and does.
	 */
	static boolean hasDark(BufferedImage pPage, int pX0, int pY0, int pX1, int pY1)
	{
		for (int y = pY0; y < pY1; y++)
		{
			for (int x = pX0; x < pX1; x++)
			{
				if ((pPage.getRGB(x, y) & 0xFF) < 100)
				{
					return true;
				}
			}
		}
		return false;
	}

	@Test
	void paintsPictureDateAndComments() throws Exception
	{
		final BufferedImage tPicture = new BufferedImage(100, 80, BufferedImage.TYPE_INT_RGB);
		final java.awt.Graphics tPictureGraphics = tPicture.getGraphics();
		tPictureGraphics.setColor(Color.BLUE);
		tPictureGraphics.fillRect(0, 0, 100, 80);
		final JFrame tFrame = new JFrame();
		// Packing makes the frame displayable before it is handed to PaintContent.
		tFrame.pack();
		final PageFormat tFormat = new PageFormat();
		final PaintContent tContent = new PaintContent(tFrame, (Image) tPicture, "Dec 6, 2025, 5:46:40 AM", "cam 1", new String[] { "Gate opened" }, tFormat);
		assertEquals(1, tContent.getPageCount());

		final BufferedImage tPage = new BufferedImage((int) tFormat.getWidth(), (int) tFormat.getHeight(), BufferedImage.TYPE_INT_RGB);
		assertEquals(Printable.PAGE_EXISTS, tContent.print(tPage.getGraphics(), tFormat, 0));
		// One pixel inside the imageable area's corner; the picture's middle at +50, +40 must be
		// blue, so the picture is drawn there unscaled.
		final int tX = (int) tFormat.getImageableX() + 1, tY = (int) tFormat.getImageableY() + 1;
		assertEquals(Color.BLUE.getRGB(), tPage.getRGB(tX + 50, tY + 40));
		// the date line stands right-aligned under the picture, the comment below it
		assertTrue(hasDark(tPage, tX, tY + 82, tX + 100, tY + 80 + 40));
		assertTrue(hasDark(tPage, tX, tY + 80 + 60, tX + 100, tY + 80 + 120));
		assertEquals(Printable.NO_SUCH_PAGE, tContent.print(tPage.getGraphics(), tFormat, 1));

		// without a date line, the comment still stands below the user info, never beside it
		final BufferedImage tNoDate = new BufferedImage((int) tFormat.getWidth(), (int) tFormat.getHeight(), BufferedImage.TYPE_INT_RGB);
		new PaintContent(tFrame, (Image) tPicture, "", "cam 1", new String[] { "Gate" }, tFormat).print(tNoDate.getGraphics(), tFormat, 0);
		boolean tComment = false;
		// Row by row below the picture, no row may hold dark pixels both in the left 40 columns
		// and in columns 70 to 99, and some row must hold them on the left.
		for (int y = tY + 81; y < tY + 200; y++)
		{
			assertFalse(hasDark(tNoDate, tX, y, tX + 40, y + 1) && hasDark(tNoDate, tX + 70, y, tX + 100, y + 1));
			tComment |= hasDark(tNoDate, tX, y, tX + 40, y + 1);
		}
		assertTrue(tComment);
		tFrame.dispose();
	}
}
