/*
 * Shows a device list panel above a bottom bar, with configure and rescan buttons on the left and
 * caller-supplied buttons on the right. A selection in the embedded locator panel first goes
 * through handleDeviceSelectedEvent, which stores the device and enables configure, and then
 * reaches the overridable deviceSelected hook. Configure opens an IP configuration dialog for the
 * stored device, and the dialog's change callback hands the device and MAC address back to the
 * locator panel. Rescan and close are passed straight to the locator panel.
 */
package safe.devicelocator;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;

import safe.common.Configuration;
import safe.common.Debug;
import safe.common.Language;
import safe.common.Utilities;

public class DeviceScannerPanel extends JPanel
{
  /**
   * Last device reported by the locator panel; null until something is selected, and it decides
   * whether configure does anything.
   */
  private DeviceInfo tCurrentlySelectedDevice;

  private DeviceLocatorPanel tDeviceLocator;

  private JButton tRescanButton;
  private JButton tConfigureButton;

  private ActionListener tButtonListener;

  /**
   * Runs close on garbage collection as well, so close can run again after an explicit call.
   */
  public void finalize ()
  {
    close ();
  }

  public void close ()
  {
    tDeviceLocator.close ();
  }

  /**
   * Hook invoked after the selected device and button state are already updated; the default only
   * logs, and subclasses may override it.
   */
  public void deviceSelected (DeviceInfo aDeviceInfo)
  {
    DeviceScannerPanel.debug ("Selected : " + aDeviceInfo);
  }

  final void handleRescanEvent ()
  {
    tDeviceLocator.rescan ();
  }

  final void handleConfigureEvent ()
  {
    // Does nothing without a selection; the button is disabled then too, so this only matters for
    // calls made from elsewhere.
    if (tCurrentlySelectedDevice != null)
    {
      Frame lFrame = Configuration.getFrame ();
      DeviceIpConfigurationDialog lDeviceIpConfigurationDialog =
        new DeviceIpConfigurationDialog (lFrame, tCurrentlySelectedDevice)
          {
            public final void configurationChanged (DeviceInfo aDeviceInfo,
              String aMacAddress)
            {
              handleDeviceConfigurationEvent (aDeviceInfo, aMacAddress);
            }
          };

      Utilities.centerWindow (lDeviceIpConfigurationDialog);
      lDeviceIpConfigurationDialog.show ();
    }
  }

  final void handleDeviceSelectedEvent (DeviceInfo aDeviceInfo)
  {
    tCurrentlySelectedDevice = aDeviceInfo;
    // A null selection disables configure again.
    tConfigureButton.setEnabled ((aDeviceInfo != null));
  }

  private final void handleDeviceConfigurationEvent (
    DeviceInfo aDeviceInfo, String aMacAddress)
  {
    tDeviceLocator.configurate (aDeviceInfo, aMacAddress);
    String[] lObjects = { aDeviceInfo.getDeviceId ().toString () };
  }

  private final static void debug (final Object aMessage)
  {
    Debug.debug (DeviceScannerPanel.class, aMessage);
  }

  private void initFields ()
  {
    tCurrentlySelectedDevice = null;

    // Anonymous subclass routes the locator's selection callback into this panel.
    tDeviceLocator = new DeviceLocatorPanel ()
       {
         public final void deviceSelected (DeviceInfo aDeviceInfo)
         {
           handleDeviceSelectedEvent (aDeviceInfo);
           // The outer-class qualifier is required because an unqualified deviceSelected here
           // would call this same override recursively.
           DeviceScannerPanel.this.deviceSelected (aDeviceInfo);
         }
       };

    tRescanButton = new JButton (Language.localize ("dldsp_1"));
    tConfigureButton = new JButton (Language.localize ("dldsp_2"));

    // One listener serves both buttons and dispatches on the identity of the event source.
    tButtonListener = new ActionListener ()
      {
        public final void actionPerformed (ActionEvent aActionEvent)
        {
          if (aActionEvent.getSource () == tRescanButton)
          {
            handleRescanEvent ();
          }
          else
          if (aActionEvent.getSource () == tConfigureButton)
          {
            handleConfigureEvent ();
          }
        }
      };
  }

  public DeviceScannerPanel ()
  {
    // Builds the panel with no extra buttons on the right.
    this (new JButton [0]);
  }

  /**
   * aButtons must not be null; its buttons are added to the right-hand area in array order.
   */
  public DeviceScannerPanel (JButton [] aButtons)
  {
    // Must run first, since the layout code below adds the buttons and locator panel it creates.
    initFields ();

    // A one-row, two-column grid gives the scan buttons and the caller's buttons equal halves of
    // the bar.
    JPanel lButtonPanel = new JPanel (new GridLayout (1, 2));
    JPanel lScanButtonPanel = new JPanel (new FlowLayout (FlowLayout.LEFT));
    JPanel lExternButtonPanel = new JPanel (new FlowLayout (FlowLayout.RIGHT));

    lButtonPanel.setBorder (BorderFactory.createEtchedBorder ());

    for (int lButtonIndex = 0; lButtonIndex < aButtons.length; lButtonIndex++)
    {
      lExternButtonPanel.add (aButtons [lButtonIndex]);
    }

    lScanButtonPanel.add (tConfigureButton);
    lScanButtonPanel.add (tRescanButton);

    lButtonPanel.add (lScanButtonPanel);
    lButtonPanel.add (lExternButtonPanel);

    setLayout (new BorderLayout ());

    add (tDeviceLocator, BorderLayout.CENTER);
    add (lButtonPanel, BorderLayout.SOUTH);

    tRescanButton.addActionListener (tButtonListener);
    tConfigureButton.addActionListener (tButtonListener);
    // Stays disabled until the first non-null selection.
    tConfigureButton.setEnabled (false);
  }
}
