package safe.gui;

import javax.swing.JLabel;

/**
 * A label whose text stands left aligned and vertically centred in its cell.
 */
public class AlignedLabel extends JLabel
{
	public AlignedLabel(String pText)
	{
		super(pText, LEFT);
		setVerticalAlignment(CENTER);
	}
}
