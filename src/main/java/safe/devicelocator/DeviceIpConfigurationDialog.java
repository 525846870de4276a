/*
 * Modal dialog in which a user enters a new IP address, netmask and administration password for
 * one device. The constructor fills the fields from the given DeviceInfo and guesses a netmask
 * from the IP. On Set, handleSetEvent builds a new DeviceInfo from the inputs, hands it with the
 * password to configurationChanged (which does nothing unless overridden) and closes the dialog;
 * Cancel only closes it.
 */
package safe.devicelocator;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.text.MessageFormat;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import safe.common.Language;
import safe.gui.AlignedLabel;
import safe.gui.SplitLayout;

public class DeviceIpConfigurationDialog extends JDialog {
	private DeviceInfo info;
	// Input fields
	private JTextField ipAddressInput;
	private JTextField netmaskInput;
	private JPasswordField passwordInput;
	// Buttons
	private JButton setButton;
	private JButton cancelButton;
	
	private ActionListener buttonListener;

	/**
	 * 
	 * Called when the configuration is ready to be changed. Should be implemented in order to provide appropriate actions.
	 * 
	 * @param aNewConfiguration device network configuration
	 * @param aPassword administration password
	 */
	public void configurationChanged(DeviceInfo aNewConfiguration, String aPassword){};
	
	final void handleSetEvent(){
		// Keeps the original MAC and gateway, takes the IP and netmask from the fields, and passes
		// an empty version, status and DHCP name with time 0. The new DeviceInfo derives its id
		// and type from the MAC again.
		configurationChanged(new DeviceInfo(info.getMACAddress(),ipAddressInput.getText(),netmaskInput.getText()  ,info.getGatewayAddress(),"","","",0),new String(passwordInput.getPassword()));
		dispose();
	}
	
	final void handleCancelEvent(){
		dispose();
	}
	
	private final String guessNetMask(String anIpAddress){
		String result = null;
		// Default mask
		if (anIpAddress.length() > 0){
			try {
			StringTokenizer tTokenizer = new StringTokenizer(anIpAddress,".");
			String tIpPart1 = tTokenizer.nextToken();
			int i1 = Integer.parseInt(tIpPart1);
			switch (((i1 >> 6))&3){
				case 0: result = "255.0.0.0"; break;	// 00 - A class
				case 1: result = "255.0.0.0"; break;	// 01 - A class
				case 2: result = "255.255.0.0"; break;	// 10 - B class
				case 3: result = "255.255.255.0"; break;// 11 - C class
			}
			} catch (NumberFormatException e) {
				result = null;
			} catch (NoSuchElementException e) {
				result = null;
			}
		}
		return result;
	}
	
	/**
	 * Creates every component, so it must run before the constructor fills or wires them. The
	 * listener tells the two buttons apart by identity.
	 */
	private final void initFields(){
		info = null;
		ipAddressInput = new JTextField(20);
		netmaskInput = new JTextField(20);
		passwordInput = new JPasswordField(20);
		setButton = new JButton(Language.localize("Set"));
		cancelButton = new JButton(Language.localize("Cancel"));
		buttonListener = new ActionListener(){
			public final void actionPerformed(ActionEvent ev){
				if (ev.getSource() == setButton){
					handleSetEvent();
				} else if (ev.getSource() == cancelButton){
					handleCancelEvent();
				}
			}
		};
	}
	
	public DeviceIpConfigurationDialog(Frame aParentFrame, DeviceInfo anInfo){
		super(
			aParentFrame, 
			MessageFormat.format(
				Language.localize("dldicd_1"),
				new String[]{anInfo.getDeviceId().toString()}
			), 
			true
		);
		initFields();
		info = anInfo;
		String ipAddress = info.getIPAddress();
		if (ipAddress != null && ipAddress.equals(DeviceInfo.NULL_ADDRESS_STRING)) ipAddress = "";
		ipAddressInput.setText(ipAddress);
		ipAddressInput.addFocusListener(new FocusListener(){
		public final void focusGained(FocusEvent ev){}
			// Each time the IP field loses focus, a new guess replaces the netmask, overwriting
			// any mask typed earlier.
			public final void focusLost(FocusEvent ev){
				String ipAddress = ipAddressInput.getText();
				netmaskInput.setText(guessNetMask(ipAddress));
			}
		});
		// The device's own netmask is kept unless it is empty.
		if ("".equals(info.getNetmask())){
			netmaskInput.setText(guessNetMask(ipAddress));
		} else {
			netmaskInput.setText(info.getNetmask());
		}
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
		buttonPanel.setBorder(
				BorderFactory.createCompoundBorder(
					BorderFactory.createEtchedBorder(),
					BorderFactory.createEmptyBorder(5,5,5,5)
				)
		);
		buttonPanel.add(Box.createHorizontalGlue());
		buttonPanel.add(setButton);
		buttonPanel.add(Box.createRigidArea(new Dimension(10,10)));
		buttonPanel.add(cancelButton);
		setButton.addActionListener(buttonListener);
		cancelButton.addActionListener(buttonListener);
		JPanel inputPanel = new JPanel();
		// Five rows: the version label, IP, netmask, password, and then the buttons.
		inputPanel.setLayout(new GridLayout(5,1));
		inputPanel.setBorder(
				BorderFactory.createEmptyBorder(5,5,5,5)
		);
		inputPanel.add(
				new InputPanel(
					Language.localize("dldicd_2")+" : ",
					new JLabel(anInfo.getVersion())
				)
		);
		inputPanel.add(
				new InputPanel(
					Language.localize("dldicd_3")+" : ",
					ipAddressInput
				)
		);
		inputPanel.add(
				new InputPanel(
					Language.localize("dldicd_4")+" : ",
					netmaskInput
				)
		);
		inputPanel.add(
				new InputPanel(
					Language.localize("dldicd_5")+" : ",
					passwordInput
				)
		);
		inputPanel.add(buttonPanel);
		setContentPane(inputPanel);
		pack();
	}

	/**
	 * One labelled row, with an AlignedLabel and the given component placed side by side by
	 * SplitLayout.
	 */
	private static class InputPanel extends JPanel {
		
		public InputPanel(String aName,JComponent aComponent){
			super();
			setLayout(
					new SplitLayout(30,SplitLayout.HORIZONTAL)
			);
			setBorder(
					BorderFactory.createEmptyBorder(5,5,5,5)
			);
			add(
				new AlignedLabel(
						aName
				)
			);
			add(aComponent);
		}
		
	}
	
}
