/*
 * Lets a JPanel report fixed insets: getInsets returns the stored Insets when one is set and falls
 * back to the panel's default while it is null.
 */
package safe.gui;

import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.JPanel;

public class InsetsPanel
	extends JPanel
{
	private Insets tInsets;

	public Insets getInsets()
	{
		return (tInsets == null ? super.getInsets() : tInsets);
	}

	public void setInsets(
		Insets anInsets)
	{
		// Only stores the value; no revalidate or repaint is triggered here.
		tInsets = anInsets;
	}

	private final void init()
	{
		tInsets = null;
	}

	public InsetsPanel()
	{
		super();
		init();
	}

	public InsetsPanel(
		LayoutManager aManager)
	{
		super(aManager);
		init();
	}

	public InsetsPanel(
		LayoutManager aManager,
		Insets anInsets)
	{
		super(aManager);
		init();
		tInsets	= anInsets;
	}

}
