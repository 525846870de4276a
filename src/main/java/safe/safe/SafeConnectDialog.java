/*
 * Runs a modal dialog with a running progress bar while a MainInfoFileReceiver fetches data for
 * one device database entry, and keeps the resulting ConnectObject for the caller. The constructor
 * builds the layout and either creates the receiver from the entry's address, username and
 * password or, for a null entry, sets a status -2 result. show() registers the dialog as the
 * receiver's process-state listener, starts receiving and then blocks in the modal super.show().
 * informReady takes the receiver's result, cancel sets status -1, and both close the dialog, after
 * which getConnectObject returns the outcome.
 */
package safe.safe;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

import safe.common.Configuration;
import safe.common.Debug;
import safe.common.Language;
import safe.database.DeviceDatabaseEntry;
import safe.devices.DeviceAddress;
import safe.devices.HdController;
import safe.gui.InsetsPanel;
import safe.gui.ProcessBar;
import safe.gui.ProcessStateListener;

public class SafeConnectDialog extends JDialog
    implements ProcessStateListener {

    private HdController tController;
    /**
     * Result of the connect attempt; it stays null until the constructor sets -2, a ready report
     * arrives or the user cancels.
     */
    private ConnectObject tConnectObject;
    private JPanel tContentPane;
    private ProcessBar tProcessBar;
    private MainInfoFileReceiver tMainInfoFileReceiver;
    /**
     * Set on the first dispose so later calls return at once, since both informReady and cancel
     * reach dispose through exit.
     */
    private boolean isDisposed;


    /**
     * The listener is added before receiveFile so the ready report reaches this dialog; without a
     * receiver nothing is shown and the -2 result from the constructor stands.
     */
    public void show() {
	tProcessBar.start();
	if (tMainInfoFileReceiver != null) {
	    tMainInfoFileReceiver.addProcessStateListener(this);
	    tMainInfoFileReceiver.receiveFile();
	    super.show();
	}
    }


    public void informStarted() {
    }

    public void informProgress(int value) {
    }

    /**
     * Copies the receiver's result and then closes the dialog, which lets the blocked show()
     * return to the caller.
     */
    public void informReady() {
	if (tMainInfoFileReceiver != null) {
	    tConnectObject = tMainInfoFileReceiver.getConnectObject();
	}
	exit();
    }

    protected ConnectObject getConnectObject() {
	return tConnectObject;
    }

    private final void exit() {
	tProcessBar.stop();
	try {
	    Thread.sleep(0);
	    dispose();
	} catch (InterruptedException ie) {
	    // nothing to do
	}
    }

    public void dispose() {
	if (isDisposed) return;
	isDisposed = true;
	super.dispose();
    }

    /**
     * Cancels the running receive and overwrites any earlier result with status -1, which
     * SafeErrorHandler only logs and never shows as an error.
     */
    private final void cancel() {
	if (tMainInfoFileReceiver != null) {
	    tMainInfoFileReceiver.cancel();
	}
	// status -1: process interrupted by the user
	tConnectObject = new ConnectObject(null,null,null,null,null, -1);
	exit();
    }



    private static final void debug(Object message) {
        Debug.debug(SafeConnectDialog.class, message);
    }


    /**
     * The progress bar is created here because the constructor lays it out before it decides
     * whether a receiver exists.
     */
    private final void init() {
	tController = null;
	tConnectObject = null;
	tContentPane = null;
	tProcessBar = new ProcessBar(BorderFactory.createEtchedBorder());
	tMainInfoFileReceiver = null;
	isDisposed  = false;
    }

    protected SafeConnectDialog(Component parent, String title,
				DeviceDatabaseEntry dbeo) {
	// The owner is the configured frame and the dialog is modal; parent is used only to position
	// the dialog.
	super(Configuration.getFrame(), title, true);
	init();
	// Closing the window takes the same path as the Cancel button.
	addWindowListener(new WindowAdapter() {
		public final void windowClosing(WindowEvent e) {
		    cancel();
		}
	    });
	tContentPane = (JPanel)getContentPane();
	tContentPane.setLayout(new BorderLayout());

	// create and layout components
	JPanel centerPanel = new JPanel(new BorderLayout());
	InsetsPanel progressPanel =
	    new InsetsPanel(new GridLayout(1,1),
			    new Insets(10,35,10,35));
	tProcessBar.setPreferredSize(new Dimension(150,19));
	progressPanel.add(tProcessBar);
	centerPanel.add(progressPanel, BorderLayout.CENTER);

	InsetsPanel bottomPanel =
	    new InsetsPanel(new FlowLayout(),
			    new Insets(10,35,10,35));
	JButton cancelButton =
	    new JButton(Language.localize("Cancel"));
	cancelButton.addActionListener(new ActionListener() {
		public final void actionPerformed(ActionEvent ae) {
		    cancel();
		}
	    });
	bottomPanel.add(cancelButton);

	tContentPane.add(centerPanel, BorderLayout.NORTH);
	tContentPane.add(bottomPanel, BorderLayout.SOUTH);

	pack();
	setLocationRelativeTo(parent);

	// A null entry yields status -2, which SafeErrorHandler maps to the cs_seh_1 and cs_seh_2
	// texts.
	if (dbeo == null) {
	    tMainInfoFileReceiver = null;
	    tConnectObject = new ConnectObject(null,null,null,null,null, -2);
	} else {
	    DeviceAddress deviceAddr = dbeo.getDeviceAddress();
	    String username = dbeo.getUsername();
	    String password = dbeo.getPassword();
	    tMainInfoFileReceiver =
		new MainInfoFileReceiver(deviceAddr, username, password);
	}
    }
}
