/*
 * Turns the status of a ConnectObject into a localized error dialog, or into nothing when the
 * status means success or a user cancel.
 */
package safe.safe;

import java.awt.Component;
import java.text.MessageFormat;

import javax.swing.JOptionPane;

import safe.common.Debug;
import safe.common.Language;

public class SafeErrorHandler {







    /**
     * A null object gets the same generic texts as status -2 and as any unknown status; 0 returns
     * silently, -1 is only logged, and -3 and -15 share one message pair.
     */
    public static void handleError(Component parent, ConnectObject co) {
	String text = "";
	String header = "";

	if (co == null) {
	    header = Language.localize("cs_seh_1");
	    text  = Language.localize("cs_seh_2");
	    showErrorMessage(parent, text, header);
	    return;
	}

	switch (co.getStatus()) {
	case 0:
	    return;
	case -2:
	    header = Language.localize("cs_seh_1");
	    text  = Language.localize("cs_seh_2");
	    break;
	case -3:
	    header = Language.localize("cs_seh_3");
	    text  = Language.localize("cs_seh_4");
	    break;
	case -4:
	    header = Language.localize("cs_seh_5");
	    text  = Language.localize("cs_seh_6");
	    break;
	case -6:
	    header = Language.localize("cs_seh_7");
	    text  = Language.localize("cs_seh_8");
	    break;
	case -7:
	    header = Language.localize("cs_seh_9");
	    text  = Language.localize("cs_seh_10");
	    break;
	case -8:
	    header = Language.localize("cs_seh_11");
	    text  = Language.localize("cs_seh_12");
	    break;
	case -9:
	    header = Language.localize("cs_seh_13");
	    text  = Language.localize("cs_seh_14");
	    break;
	case -1:
	    debug("USER_PROCESS_INTERRUPTED");
	    return;
	case -10:
	    header = Language.localize("cs_seh_15");
	    text  = Language.localize("cs_seh_16");
	    break;
	case -14:
	    header = Language.localize("cs_seh_17");
	    text  = Language.localize("cs_seh_18");
	    break;
	case -15:
	    header = Language.localize("cs_seh_3");
	    text  = Language.localize("cs_seh_4");
	    break;
	case -18:
	    header = Language.localize("cs_seh_19");
	    text  = Language.localize("cs_seh_20");
	    break;
	case -16:
	    header = Language.localize("cs_routing_3");
	    // The error messages from the ConnectObject fill the placeholders of the localized
	    // cs_routing_4 pattern.
	    text = MessageFormat.format(Language.localize("cs_routing_4"), co.getErrorMessages());
	    break;
	case -17:
	    header = Language.localize("cs_seh_1");
	    // The pattern starts with an html tag, so the option pane renders the heading and the
	    // quoted error messages as HTML.
	    text = MessageFormat.format("<html><h2><b>Error.</b></h2><p><br>\"{0}\"</html>",
					co.getErrorMessages());
	    break;
	default:
	    header = Language.localize("cs_seh_1");
	    text  = Language.localize("cs_seh_2");
	}
	showErrorMessage(parent, text, header);
    }

    /**
     * Shows a modal error dialog, so the call returns only after the user dismisses it.
     */
    private static final void showErrorMessage(Component parent,
					       String text,
					       String header) {
	JOptionPane.showMessageDialog(parent, text, header,
				      JOptionPane.ERROR_MESSAGE);

    }


    private static final void debug(Object message) {
        Debug.debug(SafeErrorHandler.class, message);
    }
}
