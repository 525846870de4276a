/*
 * Builds a Swing form for editing one user entry: name, two password fields, language, working
 * directory, permission checkboxes and look-and-feel. The constructor fills each input from the
 * entry, then attaches one shared item listener and one shared caret listener that set
 * tDataEdited. For administrator entries it locks the name and permission boxes, and it also locks
 * the other fields when the current user is not an administrator. isCommittable validates the
 * edited form and shows a localized error dialog on the first failure; getChanges then writes the
 * inputs back into the same entry object.
 */
package safe.administration;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

import safe.common.Configuration;
import safe.common.Debug;
import safe.common.Language;
import safe.common.LanguageObject;
import safe.database.DatabaseEntry;
import safe.database.UserDatabaseEntry;
import safe.gui.AlignedLabel;
import safe.gui.SplitLayout;

public class UserConfigurationPanel extends ConfigurationPanel
{
    /**
     * Maps look-and-feel class names to the display names shown in the combo box. getChanges
     * searches it in reverse, from display name back to class name, and only class names present
     * here are ever offered.
     */
    private static final HashMap tLookAndFeelHashMap = new HashMap();
    /**
     * The entry being edited; getChanges mutates and returns this same instance.
     */
    private UserDatabaseEntry tUserEntry;

    /**
     * The caret listener calls handleUserNameChanged on it, and isDoppelteName reads its list of
     * active panels.
     */
    UserConfigurationDialog tParentDialog;
    /**
     * The caret listener compares the event source with this field to tell name edits apart from
     * edits in other text fields.
     */
    JTextField tUserNameInput;
    /**
     * Both fields start with the stored password; isCommittable requires them to match.
     */
    private JPasswordField tPasswordInput1, tPasswordInput2;
    private JComboBox tLanguageInput, tLookAndFeelInput;
    private JTextField tDirectoryInput;
    private JCheckBox tUserAdmPermissionBox, tDeviceAdmPermissionBox, tRemovableHdAdmPermissionBox, tSystemAdmPermissionBox;
    /**
     * Shared by both combo boxes and the checkboxes; any selection change marks the panel as
     * edited.
     */
    private ItemListener tItemListener;
    /**
     * Shared by all text fields; Swing fires caret events on plain cursor movement too, so
     * clicking into a field also counts as an edit.
     */
    private CaretListener tCaretListener;

    /**
     * Copies every input into tUserEntry in place. The password is taken from the first field
     * only, so call isCommittable first to enforce the match with the second field. The comment is
     * always reset to an empty string. Language and look-and-feel are written only when a usable
     * selection exists; otherwise the entry keeps its previous values.
     */
    @Override
    public DatabaseEntry getChanges()
    {
        tUserEntry.setName(tUserNameInput.getText());
        tUserEntry.setPassword(new String(tPasswordInput1.getPassword()));

        LanguageObject tSelectedLanguage = (LanguageObject)tLanguageInput.getSelectedItem();

        if (tSelectedLanguage != null) tUserEntry.setLanguageCode(Language.languageCodeToString(tSelectedLanguage.getCode()));

        tUserEntry.setDeviceAdministrationPermission(tDeviceAdmPermissionBox.isSelected());
        tUserEntry.setRemovableHdAdministrationPermission(tRemovableHdAdmPermissionBox.isSelected());

        tUserEntry.setUserAdministrationPermission(tUserAdmPermissionBox.isSelected());
        tUserEntry.setSystemAdministrationPermission(tSystemAdmPermissionBox.isSelected());

        tUserEntry.setComment("");
        tUserEntry.setWorkingDirectory(tDirectoryInput.getText());

        String tSelectedLookAndFeelValue = (String)tLookAndFeelInput.getSelectedItem();
        
        // A display name missing from the map skips the reverse lookup entirely.
        if (tSelectedLookAndFeelValue != null && tLookAndFeelHashMap.containsValue(tSelectedLookAndFeelValue))
        {
            Object tSelectedLookAndFeelKey;
            String tTmpString;
            
            // find the look-and-feel class name belonging to the selected display name
            for (Iterator i = tLookAndFeelHashMap.keySet().iterator(); i.hasNext();)
                if ((tTmpString = (String)tLookAndFeelHashMap.get(tSelectedLookAndFeelKey = i.next())) != null && tTmpString.equals(tSelectedLookAndFeelValue))
                {
                    // The three display names in the map are distinct, so the first match is the
                    // only one; for example, "Motif" stores
                    // "com.sun.java.swing.plaf.motif.MotifLookAndFeel".
                    tUserEntry.setLookAndFeel((String)tSelectedLookAndFeelKey);
                    break;
                }
        }
            
        return tUserEntry;
    }

    public UserDatabaseEntry getUserDatabaseEntry()
    {
        return tUserEntry;
    }

    /**
     * A panel that was never edited passes without any checks. The checks run in this order: the
     * two passwords must be equal (aucp_6), a non-empty password needs at least 5 characters
     * (aucp_7), the name must not be used by another panel (aucp_11), and the name must not be
     * empty (aucp_12). The first failing check shows its dialog and returns false. For example,
     * "abcde"/"abcdf" fails the first check, and "abc"/"abc" fails the length check.
     */
    @Override
    public boolean isCommittable()
    {
        if (!hasBeenEdited()) return true;

        String tPassword1, tPassword2;
        boolean tPw1Empty = "".equals((tPassword1 = new String(tPasswordInput1.getPassword()))),
            tPw2Empty = "".equals((tPassword2 = new String(tPasswordInput2.getPassword())));
        
        if ((tPw1Empty && tPw2Empty) || (tPassword1.equals(tPassword2)))
        {
            // An empty password is accepted; only a non-empty one must reach 5 characters.
            if (!"".equals(tPassword1) && (tPassword1.length() < 5))
            {
                String[] tFormatArguments = {tUserNameInput.getText(), Integer.toString(5)};
                showError(MessageFormat.format(Language.localize("aucp_7"), tFormatArguments));

                return false;
            }

            if (isDoppelteName())
            {
                String[] tFormatArguments = {tUserNameInput.getText()};

                showError(MessageFormat.format(Language.localize("aucp_11"), tFormatArguments));
                
                return false;
            }
            
            if (tUserNameInput.getText().length() == 0)
            {
                showError(Language.localize("aucp_12"));
                
                return false;
            }

            return true;
        }

        // Reached only when the two password fields differ.
        String[] tFormatArguments = {tUserNameInput.getText()};

        showError(MessageFormat.format(Language.localize("aucp_6"), tFormatArguments));

        return false;
    }

    public String getUserName()
    {
        return tUserNameInput.getText();
    }

    /**
     * Returns the name as currently typed, not the stored one; isDoppelteName compares panels
     * through this method.
     */
    public String toString()
    {
        return tUserNameInput.getText();
    }

    /**
     * Shows a modal error dialog over the application frame, titled with the localized aucp_5
     * text.
     */
    private final void showError(String pText)
    {
        String localizedError = Language.localize("aucp_5");

        JOptionPane.showMessageDialog(Configuration.getFrame(), pText, localizedError, JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Scans the parent dialog's active panels for another panel whose typed name equals this one
     * exactly, with case counting. Null entries and this panel itself are skipped, so a panel
     * never conflicts with itself.
     */
    private final boolean isDoppelteName()
    {
        String tUserName = tUserNameInput.getText();

        for (UserConfigurationPanel tPanel : (Collection<UserConfigurationPanel>)tParentDialog.getCurrentActiveUserConfigurationPanels())
        {
            if (tPanel == null) continue;

            String tOtherName = tPanel.toString();

            if (tOtherName == null || !tOtherName.equals(tUserName)) continue;

            if (tPanel != this) return true;
        }

        return false;
    }

    /**
     * Sends a message to Debug, tagged with this class.
     */
    private static final void debug(Object pMessage)
    {
        Debug.debug(UserConfigurationPanel.class, pMessage);
    }

    /**
     * Creates every input and both listeners and sets the entry and dialog references to null. The
     * constructor must call this before it assigns those two references, or they would be cleared
     * again.
     */
    private final void initFields()
    {
        tUserEntry = null;
        tParentDialog = null;
        tUserNameInput = new JTextField(20);
        tPasswordInput1 = new JPasswordField(20);
        tPasswordInput2 = new JPasswordField(20);
        tLanguageInput = new JComboBox();
        tLookAndFeelInput = new JComboBox();
        tDirectoryInput = new JTextField(20);
        tUserAdmPermissionBox = new JCheckBox(Language.localize("aucp_13"));
        tDeviceAdmPermissionBox = new JCheckBox(Language.localize("aucp_14"));
        tRemovableHdAdmPermissionBox = new JCheckBox(Language.localize("aucp_17"));
        tSystemAdmPermissionBox = new JCheckBox(Language.localize("aucp_15"));

        tItemListener = new ItemListener()
            {
                public final void itemStateChanged(ItemEvent pEvent)
                {
                    tDataEdited = true;
                }
            };

        tCaretListener = new CaretListener()
            {
                public final void caretUpdate(CaretEvent pEvent)
                {
                    // A name change also notifies the parent dialog and retitles this panel's
                    // border with the new name.
                    if (pEvent.getSource() == tUserNameInput)
                    {
                        tParentDialog.handleUserNameChanged();
                        updateTitleBorder(getUserName());
                    }
                    
                    tDataEdited = true;
                }
            };
    }

    /**
     * Only these three class names get display names, so installed look-and-feels not listed here
     * are hidden.
     */
    static
    {
        tLookAndFeelHashMap.put("javax.swing.plaf.metal.MetalLookAndFeel", "Metal");
        tLookAndFeelHashMap.put("com.sun.java.swing.plaf.windows.WindowsLookAndFeel", "System");
        tLookAndFeelHashMap.put("com.sun.java.swing.plaf.motif.MotifLookAndFeel", "Motif");
    }

    public UserConfigurationPanel(UserDatabaseEntry pUserEntry, UserConfigurationDialog pParentDialog)
    {
        // The stored name becomes the initial title; the caret listener later updates it with
        // updateTitleBorder.
        super(pUserEntry.getName());

        initFields();
        tParentDialog = pParentDialog;
        tUserEntry = pUserEntry;

        // For administrator entries, the name and permission boxes are always locked. Password,
        // language and directory are locked only when the current user is not an administrator.
        boolean tIsAdmin = tUserEntry.isAdministrator();
        JPanel tUserNamePanel = new JPanel();

        tUserNamePanel.setLayout(new SplitLayout(30));
        tUserNamePanel.add(new AlignedLabel(Language.localize("aucp_1")));
        tUserNamePanel.add(tUserNameInput);
        tUserNameInput.setText(pUserEntry.getName());
        // The listener is attached after setText, so loading the stored name does not mark the
        // panel as edited.
        tUserNameInput.addCaretListener(tCaretListener);

        if (tIsAdmin) tUserNameInput.setEditable(false);
        
        JPanel tPasswordPanel = new JPanel();

        tPasswordPanel.setLayout(new GridLayout(2, 1));

        JPanel tPasswordPanelL1 = new JPanel();

        tPasswordPanelL1.setLayout(new SplitLayout(30));
        tPasswordPanelL1.add(new AlignedLabel(Language.localize("aucp_2")));
        tPasswordPanelL1.add(tPasswordInput1);

        JPanel tPasswordPanelL2 = new JPanel();

        tPasswordPanelL2.setLayout(new SplitLayout(30));
        tPasswordPanelL2.add(new AlignedLabel(Language.localize("aucp_3")));
        tPasswordPanelL2.add(tPasswordInput2);
            
        tPasswordPanel.add(tPasswordPanelL1);
        tPasswordPanel.add(tPasswordPanelL2);
        tPasswordInput1.setText(tUserEntry.getPassword());
        tPasswordInput2.setText(tUserEntry.getPassword());
        // Attached after both fields are filled, for the same reason as the name field.
        tPasswordInput1.addCaretListener(tCaretListener);
        tPasswordInput2.addCaretListener(tCaretListener);

        if (tIsAdmin && !Configuration.isCurrentUserAdministrator())
        {
            tPasswordInput1.setEditable(false);
            tPasswordInput2.setEditable(false);
        }
        
        JPanel tLanguagePanel = new JPanel();

        tLanguagePanel.setLayout(new SplitLayout(30));
        tLanguagePanel.add(new AlignedLabel(Language.localize("aucp_10")));

        LanguageObject[] tLanguageList = Language.getEvalableLanguages();

        LanguageComboBoxRenderer tLanguageComboBoxRenderer = new LanguageComboBoxRenderer();

        tLanguageInput.setRenderer(tLanguageComboBoxRenderer);

        Language.getDefaultLanguage();
        LanguageObject tCurrentLanguageObject = null;
        String tCurrentLanguageString = tUserEntry.getLanguageCode();

        // Tolerates a null list and null elements. An element matches when its code, converted
        // with languageCodeToString, equals the stored code string; if several match, the last one
        // wins.
        for (int tLanguageDex = 0; tLanguageList != null && tLanguageDex < tLanguageList.length; tLanguageDex++)
        {
            tLanguageInput.addItem(tLanguageList[tLanguageDex]);

            if (tLanguageList[tLanguageDex] != null && tCurrentLanguageString != null &&
                tCurrentLanguageString.equals(Language.languageCodeToString((tLanguageList[tLanguageDex]).getCode())))
                tCurrentLanguageObject = tLanguageList[tLanguageDex];
        }

        // With no match, the combo keeps whatever item it selected by default.
        if (tCurrentLanguageObject != null) tLanguageInput.setSelectedItem(tCurrentLanguageObject);
        
        // Attached after the initial selection, so loading the stored language does not count as
        // an edit.
        tLanguageInput.addItemListener(tItemListener);

        if (tIsAdmin && !Configuration.isCurrentUserAdministrator())
            tLanguageInput.setEnabled(false);
        
        tLanguagePanel.add(tLanguageInput);

        JPanel tDirectoryPanel = new JPanel();

        tDirectoryPanel.setLayout(new SplitLayout(30));
        tDirectoryPanel.add(new AlignedLabel(Language.localize("aucp_8")));

        JPanel tDirectoryL1 = new JPanel(new BorderLayout());
        JButton tButton = new JButton("...");

        // Opens a chooser for directories only, starting at the current text; if the user
        // approves, the chosen absolute path replaces the text.
        tButton.addActionListener(new ActionListener()
        {
                public final void actionPerformed(ActionEvent e)
                {
                    File tFile = new File(tDirectoryInput.getText());

                    JFileChooser tFileChooser = new JFileChooser();

                    tFileChooser.setSelectedFile(tFile);

                    tFileChooser.setApproveButtonText(Language.localize("Save"));

                    tFileChooser.setDialogTitle(Language.localize("aucp_9"));
                    tFileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
                    tFileChooser.setMultiSelectionEnabled(false);

                    int tDialogResult = tFileChooser.showOpenDialog(null);

                    if (tDialogResult == JFileChooser.APPROVE_OPTION)
                    {
                        tFile = tFileChooser.getSelectedFile();
                        tDirectoryInput.setText(tFile.getAbsolutePath());
                    }
                }
        });

        tDirectoryL1.add(tDirectoryInput, BorderLayout.CENTER);
        tDirectoryL1.add(tButton, BorderLayout.EAST);
        tDirectoryPanel.add(tDirectoryL1);
        tDirectoryInput.setText(pUserEntry.getWorkingDirectory());
        // Attached after the stored directory is loaded.
        tDirectoryInput.addCaretListener(tCaretListener);

        if (tIsAdmin && !Configuration.isCurrentUserAdministrator())
        {
            tDirectoryInput.setEditable(false);
            tButton.setEnabled(false);
        }

        JPanel tPermissionsPanel = new JPanel();
        // Three rows: user, device and removable-disk permission boxes.
        JPanel tPermissionsPanel2 = new JPanel(new GridLayout(3, 1));

        tPermissionsPanel.setLayout(new SplitLayout(30));
        tPermissionsPanel.add(new AlignedLabel(Language.localize("aucp_4")));

        tUserAdmPermissionBox.setSelected(tUserEntry.getUserAdministrationPermission());
        // Each box gets its stored state before its listener is attached, so loading does not
        // count as an edit.
        tUserAdmPermissionBox.addItemListener(tItemListener);        
        tPermissionsPanel2.add(tUserAdmPermissionBox);

        tDeviceAdmPermissionBox.setSelected(tUserEntry.getDeviceAdministrationPermission());
        tDeviceAdmPermissionBox.addItemListener(tItemListener);
        tPermissionsPanel2.add(tDeviceAdmPermissionBox);

        tRemovableHdAdmPermissionBox.setSelected(tUserEntry.getRemovableHdAdministrationPermission());
        tSystemAdmPermissionBox.setSelected(tUserEntry.getSystemAdministrationPermission());
        tRemovableHdAdmPermissionBox.addItemListener(tItemListener);
        tPermissionsPanel2.add(tRemovableHdAdmPermissionBox);
        
        tPermissionsPanel.add(tPermissionsPanel2);

        if (tIsAdmin)
        {
            tUserAdmPermissionBox.setEnabled(false);
            tDeviceAdmPermissionBox.setEnabled(false);
            tRemovableHdAdmPermissionBox.setEnabled(false);
        }

        JPanel tLookAndFeelPanel = new JPanel();

        tLookAndFeelPanel.setLayout(new SplitLayout(30));
        tLookAndFeelPanel.add(new AlignedLabel(Language.localize("aucp_16")));
        
        UIManager.LookAndFeelInfo[] tTmpLookAndFeelInfo = UIManager.getInstalledLookAndFeels();
        String tSystemLookAndFeelString = UIManager.getSystemLookAndFeelClassName();

        // An empty string in place of null keeps the equals calls in the loop below from failing.
        if (tSystemLookAndFeelString == null) tSystemLookAndFeelString = "";

        int tIndexOfCurrentLookAndFeel = -1, tIndexOfSystemLookAndFeel = -1;
        String tCurrentLookAndFeelString = tUserEntry.getLookAndFeel();

        // An entry with no stored look-and-feel defaults to the platform's system class.
        if (tCurrentLookAndFeelString == null) tCurrentLookAndFeelString = tSystemLookAndFeelString;

        String tTmpString;

        for (int i = 0; tTmpLookAndFeelInfo != null && i < tTmpLookAndFeelInfo.length; i++)
        {
            if ((tTmpLookAndFeelInfo[i] != null) && ((tTmpString = tTmpLookAndFeelInfo[i].getClassName()) != null))
            {
                // look-and-feels without a display name are not offered
                if (!tLookAndFeelHashMap.containsKey(tTmpString)) continue;

                // Read before addItem, so it equals the position of the item about to be added.
                int tItemIndex = tLookAndFeelInput.getItemCount();
                
                tLookAndFeelInput.addItem((String)tLookAndFeelHashMap.get(tTmpString));
                
                if (tCurrentLookAndFeelString.equals(tTmpString)) tIndexOfCurrentLookAndFeel = tItemIndex;
                if (tSystemLookAndFeelString.equals(tTmpString)) tIndexOfSystemLookAndFeel = tItemIndex;
            }
        }

        // Selection priority: the entry's stored look-and-feel if it is offered, then the system
        // one, otherwise the combo's default. For example, a stored Motif that is not installed
        // falls back to the system index, provided that class is one of the three mapped.
        if (tIndexOfCurrentLookAndFeel >= 0 && tIndexOfCurrentLookAndFeel < tLookAndFeelInput.getItemCount())
            tLookAndFeelInput.setSelectedIndex(tIndexOfCurrentLookAndFeel);
        else if (tIndexOfSystemLookAndFeel >= 0 && tIndexOfSystemLookAndFeel < tLookAndFeelInput.getItemCount())
            tLookAndFeelInput.setSelectedIndex(tIndexOfSystemLookAndFeel);
        tLookAndFeelPanel.add(tLookAndFeelInput);
        // Attached after the initial selection.
        tLookAndFeelInput.addItemListener(tItemListener);

        // Nested BorderLayouts stack the rows from top to bottom: name, password, language,
        // directory, permissions, look-and-feel. Each row is wrapped in a ConfigRowPanel with its
        // own key.
        JPanel tMainPanel = new JPanel(new BorderLayout());
        tMainPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        JPanel tMainPanelL1 = new JPanel(new BorderLayout());
        JPanel tMainPanelL2 = new JPanel(new BorderLayout());
        JPanel tMainPanelL3 = new JPanel(new BorderLayout());
        JPanel tMainPanelL4 = new JPanel(new BorderLayout());
        JPanel tMainPanelL5 = new JPanel(new BorderLayout());

        tMainPanelL1.add(new ConfigRowPanel(tUserNamePanel, "aucp_h_1"), BorderLayout.NORTH);
        tMainPanelL1.add(new ConfigRowPanel(tPasswordPanel, "aucp_h_2"), BorderLayout.SOUTH);

        tMainPanelL2.add(new ConfigRowPanel(tLanguagePanel, "aucp_h_4"), BorderLayout.NORTH);
        tMainPanelL2.add(new ConfigRowPanel(tDirectoryPanel, "aucp_h_5"), BorderLayout.SOUTH);
        tMainPanelL3.add(tMainPanelL1, BorderLayout.NORTH);
        tMainPanelL3.add(tMainPanelL2, BorderLayout.SOUTH);

        tMainPanelL4.add(tMainPanelL3, BorderLayout.NORTH);
        tMainPanelL4.add(new ConfigRowPanel(tPermissionsPanel, "aucp_h_3"), BorderLayout.SOUTH);

        tMainPanelL5.add(tMainPanelL4, BorderLayout.NORTH);
        tMainPanelL5.add(new ConfigRowPanel(tLookAndFeelPanel, "aucp_h_6"), BorderLayout.SOUTH);
        // Placing the stack in NORTH keeps every row at its preferred height at the top of the
        // panel.
        tMainPanel.add(tMainPanelL5, BorderLayout.NORTH);

        setLayout(new BorderLayout());
        add(tMainPanel, BorderLayout.CENTER);
    }
}
