/*
 * Paints a filled vertical bar, 4 pixels wide and red, centred across the full height of an
 * InsetsPanel, after the normal panel painting.
 */
package safe.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.LayoutManager;

public class InsetsPanel2 extends InsetsPanel
{
	private int	tWidth;
	private Color	tColor;

	public InsetsPanel2()
	{
		super();
		init();
	}

	public InsetsPanel2(
		LayoutManager aManager)
	{
		super(aManager);
		init();
	}

	public InsetsPanel2(
		LayoutManager aManager,
		Insets anInsets)
	{
		super(aManager, anInsets);
		init();
	}

	public void paintComponent(
		Graphics aGraphics)
	{
		if (aGraphics == null)
			return;
		super.paintComponent(aGraphics);
		aGraphics.setColor(tColor);
		Dimension	size = getSize();
		// Insets are ignored: for a width of 100 the bar starts at 50 - 2 = 48.
		int	w = size.width;
		int	h = size.height;
		// vertical bar centered in the panel
		aGraphics.fillRect((w / 2) - (tWidth / 2), 0, tWidth, h);
	}

	/**
	 * Private, so it runs alongside InsetsPanel's own init rather than replacing it.
	 */
	private final void init()
	{
		tWidth	= 4;
		tColor	= Color.RED;
	}

}
