package safe.trimedia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TrimediaCameraShowPanel$4 implements ActionListener {

	final TrimediaCameraShowPanel owner;

	/**
	 * Asks the owning panel's common panel to set protection.
	 */
	public final void actionPerformed(ActionEvent e) {
		owner.tCommonShowPanel.setProtection();
	}

	TrimediaCameraShowPanel$4(TrimediaCameraShowPanel panel) {
		owner = panel;
	}
}
