/*
 * Shows a modal scanning dialog around a device scanner panel and remembers which device, if any,
 * the user picked. The scanner panel reports selections through its deviceSelected callback, which
 * stores the device and enables Add only while one is selected. Add, Close and the window's close
 * box all go through exit, which closes the scanner panel and disposes the dialog. Only Close and
 * the close box first clear the stored device. So after the dialog goes away, geSelectedDeviceInfo
 * holds the device chosen with Add, or null otherwise.
 */
package safe.administration;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

import safe.common.Configuration;
import safe.common.Debug;
import safe.common.Language;
import safe.devicelocator.DeviceInfo;
import safe.devicelocator.DeviceScannerPanel;

public class DeviceScanningDialog extends JDialog {

    /**
     * Device last reported by the scanner panel; Add leaves it as it is, and Close clears it
     * before the dialog is disposed.
     */
    private DeviceInfo tCurrentSelectedDeviceInfo;

    JButton tAddButton;

    JButton tCloseButton;

    private JPanel tUpperPanel;

    private DeviceScannerPanel tDevicePanel;

    private ActionListener buttonListener;

    /** gets the device info belonging to the selected device **/
    public DeviceInfo geSelectedDeviceInfo() {
        return tCurrentSelectedDeviceInfo;
    }

    /**
     * The Close button and the window's close box both end here; clearing the selection first
     * makes a cancelled scan report null.
     */
    final void handleCloseEvent() {
        tCurrentSelectedDeviceInfo = null;
        exit();
    }

    /**
     * Keeps the current selection; this is reachable only while Add is enabled, which needs a
     * non-null selection.
     */
    final void handleAddEvent() {
        exit();
    }

    /**
     * Closes the scanner panel before disposing the dialog and drops the reference to it.
     */
    private final void exit() {
        tDevicePanel.close();
        tDevicePanel = null;
        dispose();
    }

    /**
     * Called from the scanner panel's deviceSelected override; a null selection disables Add
     * again.
     */
    private final void handleDeviceSelectedEvent(DeviceInfo pDeviceInfo) {
        tCurrentSelectedDeviceInfo = pDeviceInfo;
        if (pDeviceInfo != null) {
            tAddButton.setEnabled(true);
        } else {
            tAddButton.setEnabled(false);
        }
    }

    /** recommended local sub-class debugging method **/
    private static final void debug(Object pMessage) {
        Debug.debug(debugClass, pMessage);
    }

    /**
     * Method defined to support inline member class variable
     * initiailzation. <br>
     */
    private final void initComponents() {
        tCurrentSelectedDeviceInfo = null;
        tAddButton = new JButton(Language.localize("Add"));
        tCloseButton = new JButton(Language.localize("Close"));
        tUpperPanel = new JPanel();
        tDevicePanel = null;
        // One listener serves both buttons and tells them apart by event source.
        buttonListener = new ActionListener() {
                public final void actionPerformed(ActionEvent pEvent) {
                    if (pEvent.getSource() == tAddButton) {
                        handleAddEvent();
                    } else if (pEvent.getSource() == tCloseButton) {
                        handleCloseEvent();
                    }
                }
            };
    }

    public DeviceScanningDialog() {
        this(false);
    }

    /**
     * The dialog is modal and owned by the application frame; when pAddDeviceFlag is false only
     * Close is shown, so the selection always ends as null.
     */
    public DeviceScanningDialog(boolean pAddDeviceFlag) {
        super(Configuration.getFrame(), Language.localize("asd_1"), true);
        initComponents();
        JButton[] lButtonArray = null;
        if (pAddDeviceFlag) {
            lButtonArray = new JButton[2];
            lButtonArray[0] = tAddButton;
            lButtonArray[1] = tCloseButton;
        } else {
            lButtonArray = new JButton[1];
            lButtonArray[0] = tCloseButton;
        }
        if (pAddDeviceFlag) {
            // Add starts disabled until the scanner reports a device.
            tAddButton.setEnabled(false);
            tAddButton.addActionListener(this.buttonListener);
        }
        tCloseButton.addActionListener(this.buttonListener);
        // Anonymous subclass sends the panel's selection callback into this dialog.
        tDevicePanel = new DeviceScannerPanel(lButtonArray) {
            public final void deviceSelected(DeviceInfo pInfo) {
                handleDeviceSelectedEvent(pInfo);
            }
        };
        tUpperPanel.setLayout(new BorderLayout());
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(tDevicePanel, BorderLayout.CENTER);
        // Closing the window acts the same as pressing Close.
        this.addWindowListener(new WindowAdapter() {
                public final void windowClosing(WindowEvent pEvent) {
                    handleCloseEvent();
                }
            });
    }

    /** debugging private variables **/
    static Class debugClass = DeviceScanningDialog.class;
}
