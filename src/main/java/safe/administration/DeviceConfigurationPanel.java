package safe.administration;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

import safe.common.Configuration;
import safe.common.Debug;
import safe.common.Language;
import safe.database.DatabaseEntry;
import safe.database.DatabaseUtility;
import safe.database.DeviceDatabaseEntry;
import safe.database.UserDatabase;
import safe.database.UserDatabaseEntry;
import safe.gui.AlignedLabel;
import safe.gui.SplitLayout;

/** this class is the GUI for the device configuration **/
public class DeviceConfigurationPanel extends ConfigurationPanel {

    /** percent width of left panel in split layout **/
    private static final int SPLIT_LAYOUT_LEFT_PANEL_PERCENT_WITDH = 30;

    /** the parent dialog **/
    DeviceConfigurationDialog tParentDialog;

    /** the settings belonging to this device **/
    private DeviceDatabaseEntry tDeviceEntry;

    /** input fields **/
    JTextField tDeviceNameInput;

    private JTextField tServerAddressInput;

    private JTextField tUsernameInput;

    private JPasswordField tPasswordInput;

    private JTextField tFileAddressInput;

    private JTextField tFtpPortInput;

    private JTextField tHttpPortInput;

    /** table with users to be granted access to this device **/
    private JTable tTable;

    /** input field for notes regarding this device **/
    private JTextArea tNotesInput;

    /** check box used for passive ftp mode **/
    private JCheckBox tPortModeCheckBox;

    /** listener monitoring if this component has been edited **/
    private CaretListener tCaretListener;

    /** listener monitoring if this component has been edited **/
    private TableModelListener tTableModelListener;

    /** listener monitoring if this component has been edited **/
    private ItemListener tItemListener;

    /** gets any changes/updates performed */
    public DatabaseEntry getChanges() {
        // Writes every field back into the same entry object given to the constructor and returns
        // that object, so the caller's entry is changed in place.
        tDeviceEntry.setName(tDeviceNameInput.getText());
        tDeviceEntry.setComment(tNotesInput.getText());
        tDeviceEntry.setIpAddress(tServerAddressInput.getText());
        tDeviceEntry.setUsername(tUsernameInput.getText());
        // getPassword returns a char array, and the String built from it is what gets stored.
        tDeviceEntry.setPassword(new String(tPasswordInput.getPassword()));
        tDeviceEntry.setFtpPort(DatabaseUtility.stringTo_int(tFtpPortInput.getText()));
        tDeviceEntry.setHttpPort(DatabaseUtility.stringTo_int(tHttpPortInput.getText()));
        tDeviceEntry.setUsePassiveFtpMode(tPortModeCheckBox.isSelected());
        /** update user list with granted access to device according to tTable contents **/
        ArrayList lUserAccessList = new ArrayList();
        TableModel tableModel = tTable.getModel();
        for (int l_counter = 0; l_counter < tTable.getRowCount(); l_counter++) {
            Boolean lSelectedBoolean = (Boolean)tableModel.getValueAt(l_counter, 1);
            if ((lSelectedBoolean != null) && (lSelectedBoolean.booleanValue() == true)) {
                String lUserName = (String)tableModel.getValueAt(l_counter, 0);
                lUserAccessList.add(lUserName);
            }
        }
        // Replaces the whole user collection, so a stored user name with no row in the table is
        // dropped on save.
        tDeviceEntry.setUserCollection(lUserAccessList);
        return tDeviceEntry;
    }

    public DeviceDatabaseEntry getDeviceDatabaseEntry() {
        return tDeviceEntry;
    }

    /** returns true if this item may be committed */
    public boolean isCommittable() {
        /** if component hasn't been edited --> committable **/
        if (hasBeenEdited() == false) {
            // An unedited panel skips all checks, so stored values that would fail validation
            // still pass.
            return true;
        }
        /** input parameter verification **/
        if ("".equals(tDeviceNameInput.getText())) {
            showError(Language.localize("adcp_20"));
            return false;
        } else if (isDoppelteName()) {
            String lArguments[] = {tDeviceNameInput.getText()};
            showError(MessageFormat.format(Language.localize("adcp_21"), lArguments));
            return false;
        } else if (tServerAddressInput.getText().length() == 0) {
            // This message is formatted with the device name, not with the address text.
            String lArguments[] = {tDeviceNameInput.getText()};
            showError(MessageFormat.format(Language.localize("adcp_22"), lArguments));
            return false;
        } else if (isPortValueStringValid(tFtpPortInput.getText()) == false) {
            String lArguments[] = {tFtpPortInput.getText()};
            showError(MessageFormat.format(Language.localize("adcp_23"), lArguments));
            return false;
        } else if (isPortValueStringValid(tHttpPortInput.getText()) == false) {
            String lArguments[] = {tHttpPortInput.getText()};
            showError(MessageFormat.format(Language.localize("adcp_24"), lArguments));
            return false;
        }
        return true;
    }

    /** compares the supplies string and returns true if it contains only
        numeric characters */
    private final boolean isPortValueStringValid(String pPortString) {
        // Null or empty text is never a valid port.
        if (pPortString == null || pPortString.length() == 0) {
            return false;
        }
        /** see if text contains only numeric characters **/
        char[] lCharArray = pPortString.toCharArray();
        for (int l_counter = 0; (lCharArray != null && l_counter < lCharArray.length); l_counter++) {
            // Only the ASCII digits 0 to 9 are accepted; any other character, including a sign,
            // space or non-ASCII digit, rejects the whole string.
            switch (lCharArray[l_counter]) {
                case '0':
                case '1':
                case '2':
                case '3':
                case '4':
                case '5':
                case '6':
                case '7':
                case '8':
                case '9':
                    continue;
                default:
                    return false;
            }
        }
        return true;
    }

    /** private method returning true if the current device name is found as another
        name in the database **/
    private final boolean isDoppelteName() {
        /** see if current or another entry in database contains the same name */
        String lDeviceName = tDeviceNameInput.getText();
        // Each open panel reports its live name text through toString, so unsaved renames in other
        // panels count too.
        Collection lDeviceConfigurationPanelCollection = tParentDialog.getCurrentActiveDeviceConfigurationPanels();
        for (Iterator lIterator = lDeviceConfigurationPanelCollection.iterator(); lIterator.hasNext();) {
            DeviceConfigurationPanel lPanel = (DeviceConfigurationPanel)lIterator.next();
            // Null panels in the collection are ignored.
            if (lPanel == null) {
                continue;
            }
            String lName = lPanel.toString();
            if (lName != null && lName.equals(lDeviceName)) {
                // The reference check keeps a panel from matching its own name.
                if (lPanel != this) {
                    /** found another panel with same name **/
                    return true;
                }
            }
        }
        return false;
    }

    public boolean hasBeenEdited() {
        return super.hasBeenEdited();
    }

    public String getDeviceName() {
        return tDeviceNameInput.getText();
    }

    public String toString() {
        // Returns the live text of the name field. isDoppelteName relies on this for comparing
        // panels.
        return getDeviceName();
    }

    /** shows an error dialog given an error text **/
    private final void showError(String pErrorMessage) {
        String lDialogTitle = Language.localize("adcp_19");
        JOptionPane.showMessageDialog(Configuration.getFrame(), pErrorMessage, lDialogTitle, JOptionPane.ERROR_MESSAGE);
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
        // Resets every field, so it must run before the constructor assigns the parent dialog and
        // entry. Called later, it would wipe them.
        tParentDialog = null;
        tDeviceEntry = null;
        /** declare input fields for the device **/
        tDeviceNameInput = new JTextField(20);
        tServerAddressInput = new JTextField(20);
        tUsernameInput = new JTextField(20);
        tPasswordInput = new JPasswordField();
        tFileAddressInput = new JTextField(15);
        tFtpPortInput = new JTextField(4);
        tHttpPortInput = new JTextField(4);
        tTable = new JTable();
        tNotesInput = new JTextArea(5, 1);
        // Stays null until the constructor creates the check box with its localized label.
        tPortModeCheckBox = null;
        tCaretListener = new CaretListener() {
                // Caret events fire on any caret move, such as a click into a field, so even that
                // marks the panel as edited.
                public final void caretUpdate(CaretEvent pEvent) {
                    // Only edits to the name field notify the parent dialog and retitle the
                    // border. The dialog's duplicate check depends on this.
                    if (pEvent.getSource() == tDeviceNameInput) {
                        tParentDialog.handleDeviceNameChanged();
                        updateTitleBorder(getDeviceName());
                    }
                    tDataEdited = true;
                }
            };
        /** listener monitoring if this component has been edited **/
        tTableModelListener = new TableModelListener() {
            // Any change to the table model, such as ticking a user, counts as an edit.
            public final void tableChanged(TableModelEvent pEvent) {
                tDataEdited = true;
            }

        };
        tItemListener = new ItemListener() {
                public final void itemStateChanged(ItemEvent event) {
                    tDataEdited = true;
                }
            };
    }

    /** constructor used to initialize the panel with the supplied parameters */
    public DeviceConfigurationPanel(final DeviceDatabaseEntry pDeviceEntry, DeviceConfigurationDialog pParentDialog) {
        // pDeviceEntry is dereferenced first, so it must not be null.
        super(pDeviceEntry.getName());
        // Must come before the two assignments below, because initComponents sets both fields to
        // null.
        initComponents();
        tParentDialog = pParentDialog;
        // The panel edits a copy, so Cancel leaves the stored entry as it was.
        tDeviceEntry = (DeviceDatabaseEntry) pDeviceEntry.clone();
        /** define device name **/
        JPanel lDeviceNamePanel = new JPanel();
        lDeviceNamePanel.setLayout(new SplitLayout(SPLIT_LAYOUT_LEFT_PANEL_PERCENT_WITDH));
        lDeviceNamePanel.setBorder(BorderFactory.createEmptyBorder(10, 5, 10, 5));
        lDeviceNamePanel.add(new AlignedLabel(Language.localize("adcp_1")));
        lDeviceNamePanel.add(tDeviceNameInput);
        /** define server address **/
        JPanel lServerAddressPanel = new JPanel();
        lServerAddressPanel.setLayout(new SplitLayout(SPLIT_LAYOUT_LEFT_PANEL_PERCENT_WITDH));
        lServerAddressPanel.setBorder(BorderFactory.createEmptyBorder(10, 5, 10, 5));
        lServerAddressPanel.add(new AlignedLabel(Language.localize("adcp_5")));
        /** create server/port panel having the format:
            _______________________________________________
            |label          |ip-address                    |
            |label          |jtextfield     |label|jtext   |
            ----------------------------------------------**/
        JPanel lServerFieldsPanel = new JPanel(new BorderLayout());
        lServerFieldsPanel.setBorder(BorderFactory.createEmptyBorder(5, 0, 5, 0));
        // One row holds the FTP label and field, then the HTTP label and field.
        JPanel lInnerServerFieldsPanel = new JPanel(new GridLayout(1, 4));
        lInnerServerFieldsPanel.setBorder(BorderFactory.createEmptyBorder(15, 0, 0, 0));
        lInnerServerFieldsPanel.add(new AlignedLabel(Language.localize("adcp_17") + ' '));
        lInnerServerFieldsPanel.add(tFtpPortInput);
        lInnerServerFieldsPanel.add(new AlignedLabel(Language.localize("adcp_18") + ' '));
        lInnerServerFieldsPanel.add(tHttpPortInput);
        /** panel enabling the creation of panel having the format (for second panel part): description where textfield is displayed
            underneeth it:
            _______________________________________________
            |label          |ip-address                    |
            |label          |jtextfield     |label|jtext   |
            |               |jcheckbox                     |
            ----------------------------------------------**/
        JPanel lServerAddressPortPanel = new JPanel(new BorderLayout());
        // The address field sits above the block that holds the ports and the passive-mode check
        // box.
        lServerFieldsPanel.add(tServerAddressInput, BorderLayout.NORTH);
        lServerFieldsPanel.add(lServerAddressPortPanel, BorderLayout.SOUTH);
        /** define port mode panel **/
        String lPortMode = Language.localize("adcp_25");
        tPortModeCheckBox = new JCheckBox(lPortMode);
        lServerAddressPortPanel.add(lInnerServerFieldsPanel, BorderLayout.NORTH);
        lServerAddressPortPanel.add(tPortModeCheckBox, BorderLayout.SOUTH);
        /** add server fields panel to server address panel **/
        lServerAddressPanel.add(lServerFieldsPanel);
        /** define username **/
        JPanel lUsernamePanel = new JPanel();
        lUsernamePanel.setLayout(new SplitLayout(SPLIT_LAYOUT_LEFT_PANEL_PERCENT_WITDH));
        lUsernamePanel.setBorder(BorderFactory.createEmptyBorder(10, 5, 10, 5));
        lUsernamePanel.add(new AlignedLabel(Language.localize("adcp_6")));
        lUsernamePanel.add(tUsernameInput);
        /** define passwod **/
        JPanel lPasswordPanel = new JPanel();
        lPasswordPanel.setLayout(new SplitLayout(SPLIT_LAYOUT_LEFT_PANEL_PERCENT_WITDH));
        lPasswordPanel.setBorder(BorderFactory.createEmptyBorder(10, 5, 10, 5));
        lPasswordPanel.add(new AlignedLabel(Language.localize("adcp_7")));
        lPasswordPanel.add(tPasswordInput);
        /** define notes **/
        JPanel lNotesPanel = new JPanel();
        lNotesPanel.setLayout(new SplitLayout(SPLIT_LAYOUT_LEFT_PANEL_PERCENT_WITDH));
        lNotesPanel.setBorder(BorderFactory.createEmptyBorder(10, 5, 10, 5));
        lNotesPanel.add(new AlignedLabel(Language.localize("adcp_11")));
        lNotesPanel.add(new JScrollPane(tNotesInput));
        /** define device details tab/panel **/
        JPanel lNameImageFilePanel = new JPanel();
        /** create a panel displaying the login details of the device **/
        JPanel lLoginDetailsPanel = new JPanel(new GridLayout(2, 3));
        lLoginDetailsPanel.add(new ConfigRowPanel(lUsernamePanel, "adcp_h_4"));
        lLoginDetailsPanel.add(new ConfigRowPanel(lPasswordPanel, "adcp_h_5"));
        JPanel lEspecificDeviceDetailsPanel = new JPanel(new BorderLayout());
        JPanel lDevicePanel = new JPanel(new BorderLayout());
        lEspecificDeviceDetailsPanel.add(new ConfigRowPanel(lDeviceNamePanel, "adcp_h_1"));
        lEspecificDeviceDetailsPanel.add(new ConfigRowPanel(lServerAddressPanel, "adcp_h_3"), BorderLayout.SOUTH);
        lDevicePanel.add(lLoginDetailsPanel, BorderLayout.NORTH);
        lDevicePanel.add(new ConfigRowPanel(lNotesPanel, "adcp_h_9"), BorderLayout.SOUTH);
        lNameImageFilePanel.setLayout(new BorderLayout());
        lNameImageFilePanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        lNameImageFilePanel.add(lEspecificDeviceDetailsPanel, BorderLayout.NORTH);
        lNameImageFilePanel.add(lDevicePanel, BorderLayout.SOUTH);
        /** define user details panel **/
        JPanel lPermissionPanel = new JPanel(new BorderLayout());
        // Every user in the user database gets one row, whether or not they already have access.
        Collection lUserDatabaseEntriesCollection = UserDatabase.getEntries();
        ArrayList lTempUserList = new ArrayList();
        for (Iterator lUserDatabaseEntriesIterator = lUserDatabaseEntriesCollection.iterator(); lUserDatabaseEntriesIterator.hasNext();) {
            UserDatabaseEntry lUserDatabaseEntry = (UserDatabaseEntry)lUserDatabaseEntriesIterator.next();
            if (lUserDatabaseEntry == null) {
                continue;
            }
            String lUserName = lUserDatabaseEntry.getName();
            // Administrators are inserted at index 0, so they end up at the top in reverse order
            // of discovery. They start ticked, so a save grants them access.
            if (lUserDatabaseEntry.isAdministrator() == true) {
                /** administrators are listed first and preselected **/
                lTempUserList.add(0, new Object[] {lUserName, new Boolean(true)});
            } else {
                lTempUserList.add(new Object[] {lUserName, new Boolean(false)});
            }
        }
        // Each list element is an Object[] pair, so copying into an Object[][] works.
        Object[][] lUserObjectArray = new Object[lTempUserList.size()][];
        lTempUserList.toArray(lUserObjectArray);
        UserPermissionTableModel lTableModel = new UserPermissionTableModel(lUserObjectArray);
        tTable.setModel(lTableModel);
        JPanel lUserPanel = new JPanel(new BorderLayout());
        JScrollPane lTempScrollPane = new JScrollPane(tTable);
        lTempScrollPane.setPreferredSize(new Dimension(100, 100));
        lUserPanel.add(lTempScrollPane, BorderLayout.CENTER);
        lPermissionPanel.add(new ConfigRowPanel(lUserPanel, "adcp_h_10"));
        JTabbedPane lTabbedPane = new JTabbedPane();
        lTabbedPane.addTab(Language.localize("adcp_13"), lNameImageFilePanel);
        lTabbedPane.addTab(Language.localize("adcp_14"), lPermissionPanel);
        setLayout(new BorderLayout());
        add(lTabbedPane, BorderLayout.NORTH);
        /** update GUI components according to supplied database entry **/
        tDeviceNameInput.setText(tDeviceEntry.getName());
        tNotesInput.setText(tDeviceEntry.getComment());
        tServerAddressInput.setText(tDeviceEntry.getIpAddress());
        // Ports are stored as ints and shown as their decimal text, for example 21 becomes "21".
        tFtpPortInput.setText(tDeviceEntry.getFtpPort() + "");
        tHttpPortInput.setText(tDeviceEntry.getHttpPort() + "");
        tPortModeCheckBox.setSelected(tDeviceEntry.isPassiveFtpMode());
        tUsernameInput.setText(tDeviceEntry.getUsername());
        tPasswordInput.setText(tDeviceEntry.getPassword());
        tNotesInput.setText(tDeviceEntry.getComment());
        /** check rows in tTable which is related to a user having access right to this device **/
        Collection lUsers = tDeviceEntry.getUserCollection();
        for (Iterator iteratorU = lUsers.iterator(); iteratorU.hasNext();) {
            String curUser = (String)iteratorU.next();
            if (curUser == null) {
                continue;
            }
            for (int l_counter = 0; l_counter < tTable.getRowCount(); l_counter++) {
                String rowUserName = (String)tTable.getValueAt(l_counter, 0);
                if (rowUserName != null && rowUserName.equals(curUser)) {
                    tTable.setValueAt(new Boolean(true), l_counter, 1);
                }
            }
        }
        /** add listener monitoring any change in this panel **/
        tDeviceNameInput.addCaretListener(tCaretListener);
        tNotesInput.addCaretListener(tCaretListener);
        tServerAddressInput.addCaretListener(tCaretListener);
        tFtpPortInput.addCaretListener(tCaretListener);
        tHttpPortInput.addCaretListener(tCaretListener);
        tUsernameInput.addCaretListener(tCaretListener);
        tPasswordInput.addCaretListener(tCaretListener);
        tFileAddressInput.addCaretListener(tCaretListener);
        tTable.getModel().addTableModelListener(tTableModelListener);
        tPortModeCheckBox.addItemListener(tItemListener);
    }

    /** debugging private variables **/
    static Class debugClass = DeviceConfigurationPanel.class;
}
