/*
 * Shows the login window and holds a calling thread until a user is let in. The constructor reads
 * the user database: if it has entries, it offers a sorted, non-editable list of names with the
 * last saved user preselected; if it is empty, it switches to a first-start form that adds a
 * language chooser and a repeated password so the first account can be created as an
 * administrator. Choosing a user or a language sets the active language and relabels the form
 * through localize(), and choosing a user may also switch the look and feel. login() waits on the
 * window's monitor until handleLoginEvent grants permission, then saves and returns the chosen
 * name.
 */
package safe.administration;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.text.MessageFormat;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.WindowConstants;

import safe.common.BrowserControl;
import safe.common.Configuration;
import safe.common.Debug;
import safe.common.Language;
import safe.common.LanguageObject;
import safe.common.QuickSort;
import safe.common.StringSortComparator;
import safe.common.Utilities;
import safe.database.UserDatabase;
import safe.database.UserDatabaseEntry;
import safe.gui.AlignedLabel;
import safe.gui.ImagePanel;
import safe.gui.SplitLayout;
import safe.images.ImageUtilities;

public class LoginWindow extends JFrame {
    /**
     * Bounds of the clickable link area in image panel pixels; both mouse listeners test them with
     * strict comparisons, so a point on an edge is outside the area.
     */
    private final static int CONVISIION_LINK_X1 = 440;
    private final static int CONVISIION_LINK_X2 = 525;
    private final static int CONVISIION_LINK_Y1 = 280;
    private final static int CONVISIION_LINK_Y2 = 300;
    private JComboBox tUserNameInput;
    private JComboBox tLanguageInput;
    private JPasswordField tPasswordInput, tPassword2Input;
    JButton tLoginButton, tCancelButton;
    private InputPanel tUserNameInputPanel, tLanguageInputPanel, tPasswordInputPanel, tRepPasswordInputPanel;
    /**
     * Set by the constructor only when the database has no entries; it decides the grid rows,
     * whether the language and repeat-password panels exist, and whether checkPermission creates
     * an account or checks a password.
     */
    private boolean tFirstStartFlag;
    /**
     * Written in handleLoginEvent and read in login(), both while holding this window's monitor,
     * so the waiting thread sees the update.
     */
    private boolean tLoggedIn;
    /**
     * One listener is shared by both buttons and the password field; it tells them apart only by
     * comparing the event source with each button.
     */
    private ActionListener tButtonListener;

    /**
     * Starts login dialog. Will block until user has logged in. 
     */
    public String login() {
        // Center window
        Utilities.centerWindow(this);
        // Raising the window before it is shown puts the dialog in front of other windows.
        toFront();

        // Display dialog and wait for user to 'login'.
        synchronized (this) {
            show();
            boolean interrupted = false;
            while (!tLoggedIn) {
                try {
                    // wait() releases the monitor taken above, so the notifyAll in handleLoginEvent
                    // cannot run before this thread is waiting. An interrupt does not end the login;
                    // it is kept and restored once the user has logged in. Because the notifying
                    // handler runs on the event thread, login() must be called from another thread.
                    wait();
                } catch (InterruptedException ex) {
                    interrupted = true;
                }
            }
            // Restoring the interrupt status lets the caller still see an interrupt that arrived
            // while the dialog was open.
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }

        // Save whom user logged in as
        Configuration.saveLastUser((String)tUserNameInput.getSelectedItem());

        // Return name of user
        return (String)tUserNameInput.getSelectedItem();
    }

    /**
     * Used by the image panel's mouse listeners to show a hand pointer over the link area and the
     * default pointer everywhere else.
     */
    private final void handleHandCursor(boolean state) {
        if (state) {
            setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        } else {
            setCursor(Cursor.getDefaultCursor());
        }
    }

    /**
     * Does nothing for a null name or a name with no database entry. Otherwise it applies the
     * user's language and relabels the form before looking at the look and feel, so the early
     * return for an unchanged look and feel still leaves the language applied. A failure in
     * setLookAndFeel is only logged, and the current look and feel stays.
     */
    private final void handleUserSelected(String name) {
        if (name == null) {
            return;
        }

        UserDatabaseEntry entry = UserDatabase.getEntryByName(name);

        if (entry != null) {
            // Set language for user
            Language.setLanguage(entry.getLanguageCode());
            localize();

            // Change the look and feel
            String laf = entry.getLookAndFeel();
			
            try {
                // Do we really need to change it
                LookAndFeel saf = UIManager.getLookAndFeel();
                if (saf != null) {
                    // Check if realy need to change look and feel
                    String sclass = saf.getClass().getName();
                    if (sclass != null && laf != null && laf.equals(sclass)) {
                        return;
                    }
                }
				
                // Change is needed
                UIManager.setLookAndFeel(laf);
                // Components that already exist keep their old UI delegates until the tree is
                // updated, so without this the window would mix two looks.
                SwingUtilities.updateComponentTreeUI(this);
            } catch (Exception ex) {
                debug("Can't set look-and-feel to '" + laf + '\'');
            }
        }
    }

    /**
     * Reached only from the first-start language chooser; a null selection leaves the current
     * language in place.
     */
    private final void handleLanguageEvent(LanguageObject language) {
        if (language == null) {
            return;
        }

        Language.setLanguage(language.getCode());
        localize();
    }

    /**
     * Sets every visible label from language keys. The language and repeat-password panels are
     * null outside first start, so they are checked before use.
     */
    private final void localize() {
        tUserNameInputPanel.setText(Language.localize("alw_2"));
        tPasswordInputPanel.setText(Language.localize("alw_4"));

        if (tFirstStartFlag) {
            String name = Language.localize("alw_1");
            // In first-start mode the single entry in the name list is replaced by the localized
            // default name, so the account checkPermission creates gets a name in the chosen
            // language. No item listener is registered on this list in that mode, so replacing the
            // item does not call handleUserSelected.
            tUserNameInput.removeAllItems();
            tUserNameInput.addItem(name);
            tUserNameInput.setSelectedItem(name);
        }

        if (tLanguageInputPanel != null) {
            tLanguageInputPanel.setText(Language.localize("alw_3"));
        }

        if (tRepPasswordInputPanel != null) {
            tRepPasswordInputPanel.setText(Language.localize("alw_5"));
        }

        tLoginButton.setText(Language.localize("alw_6"));
        tCancelButton.setText(Language.localize("alw_7"));
    }

    /**
     * Runs on the event thread when the Login button is pressed. The window is disposed before the
     * flag is set, so it has closed by the time login() wakes and returns the name.
     */
    final void handleLoginEvent() {
        if (checkPermission()) {
            // Close dialog
            dispose();

            // Notify login() that we have logged in.
            synchronized (this) {
                tLoggedIn = true;
                notifyAll();
            }
        }
    }

    /**
     * Releases configuration resources and then ends the process; control never returns to
     * login().
     */
    final void handleCancelEvent() {
	// Cleanup
	Configuration.cleanup();

        // Stop application
        System.exit(0);
    }

    /**
     * Asks for permission to access application. Does this by checking data input in dialog.
     */
    private final boolean checkPermission() {
        // Stays false unless one branch grants access, so a first-start form without its repeat
        // panel also refuses.
        boolean permission = false;
        String userName = (String)tUserNameInput.getSelectedItem();
        String password1 = new String(tPasswordInput.getPassword());

        if (tFirstStartFlag) {
            // Must be logging in from first time ie. no other users in console. Therefor the text box for '2. password' must be shown.
            if (tRepPasswordInputPanel != null) {
                // In first-start mode the two typed passwords must match exactly. If they match,
                // an administrator entry is created with the chosen language and added to the
                // database. If not, an error is shown and both fields are cleared so the user
                // types them again.
                if (password1.equals(new String(tPassword2Input.getPassword()))) {
                    // Passwords match
                    // Create database entry and add it to list of users
                    UserDatabaseEntry entry = new UserDatabaseEntry(userName);
                    // The selected LanguageObject's code is turned into its string form for
                    // storage in the entry.
                    entry.setLanguageCode(Language.languageCodeToString(((LanguageObject)tLanguageInput.getSelectedItem()).getCode()));
                    entry.setPassword(password1);
                    entry.setAdministrator(true);
                    UserDatabase.addEntry(entry);

                    // Permission granted
                    permission = true;
                } else {
                    // Passwords differ
                    JOptionPane.showMessageDialog(this, MessageFormat.format(Language.localize("alw_8"), new Object[]{userName}), Language.localize("alw_9"), JOptionPane.ERROR_MESSAGE);

                    // Clear passwords
                    tPasswordInput.setText("");
                    tPassword2Input.setText("");
                }
            }
        } else {
            // Ask for permission to login
            if (UserDatabase.getEntryByName(userName).comparePassword(password1)) {
                // For an existing user the typed password is checked against the stored entry. A
                // failed attempt shows an error but leaves the fields as they are.
                permission = true;
            } else {
                JOptionPane.showMessageDialog(this, MessageFormat.format(Language.localize("alw_10"), new Object[]{(String)tUserNameInput.getSelectedItem()}), Language.localize("alw_11"), JOptionPane.ERROR_MESSAGE);
            }
        }

        // Return result
        return permission;
    }

    /**
     * Filled on the first debug call and reused afterwards, so the class lookup is done only once.
     */
    private static Class cachedLoginWindowClass;

    private static final void debug(Object obj) {
        Class cls = cachedLoginWindowClass;
        if (cls == null) {
            // With isClass false, loadClass returns the component type of the named array type,
            // which is this class.
            cls = loadClass("[Lsafe.administration.LoginWindow;", false);
            cachedLoginWindowClass = cls;
        }
        Debug.debug(cls, obj);
    }

    /**
     * Returns the named class itself when isClass is true, and its component type when it is
     * false. A missing class is rethrown as NoClassDefFoundError with the original exception as
     * its cause.
     */
    static Class loadClass(String name, boolean isClass) {
        try {
            Class cls = Class.forName(name);
            return isClass ? cls : cls.getComponentType();
        } catch (ClassNotFoundException ex) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
        }
    }

    /**
     * Creates the password fields, buttons and shared listener before the constructor builds the
     * layout; the combo boxes and panels are set later in the constructor. The buttons start with
     * empty text until localize() fills it in.
     */
    private final void initFields() {
        tUserNameInput = null;
        tLanguageInput = null;
        tPasswordInput = new JPasswordField(15);
        tPassword2Input = new JPasswordField(15);
        tLoginButton = new JButton("");
        tCancelButton = new JButton("");
        tUserNameInputPanel = null;
        tLanguageInputPanel = null;
        tPasswordInputPanel = null;
        tRepPasswordInputPanel = null;
        tFirstStartFlag = false;
        tButtonListener = new ActionListener() {

            public final void actionPerformed(ActionEvent evt) {
                if (evt.getSource() == tLoginButton) {
                    handleLoginEvent();
                } else if (evt.getSource() == tCancelButton) {
                    // Terminates application
                    handleCancelEvent();
                }
            }
        };
    }

    public LoginWindow() {
        super("ConvisionSafe");
        initFields();

        // Load icon
        Image iconIm = ImageUtilities.getImage("convision_icon.gif");
        // Waits for the icon to finish loading before it is set on the frame.
        ImageUtilities.waitForImage(iconIm, this);
        setIconImage(iconIm);

        // Create dialog content
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

        // Check if there are any usernames
        String[] items;
        // An empty database still gets a one-element array, which holds the placeholder name used
        // in first-start mode.
        int count = safe.database.UserDatabase.getEntriesCount();
        if (count == 0) {
            items = new String[1];
        } else {
            items = new String[count];
        }

        // Create the input form
        int i = 0;
        // Stays null when the saved last user is not in the database; the combo box then keeps its
        // default selection, the first item after sorting.
        String loginForthUser = null;
        if (count > 0) {
            // There are users in the database
            tFirstStartFlag = false;

            // Get last user
            String lastUser = Configuration.getLastUser() != null ? Configuration.getLastUser() : "";

            // Add all user names
            Iterator iter = safe.database.UserDatabase.getEntries().iterator();
            // Each entry's name goes into the next slot, and any name equal to the saved last user
            // is marked for preselection.
            while (iter.hasNext()) {
                UserDatabaseEntry entry = (UserDatabaseEntry)iter.next();
                String name = entry.getName();
                if (lastUser.equals(name)) {
                    loginForthUser = name;
                }
                items[i] = name;
                i++;
            }

            // Sort the list after the names
            QuickSort.sort(items, new StringSortComparator());
        } else {
            // No users are in user database. We are loggin in for the first time
            tFirstStartFlag = true;

            // Login as process user
            String user = Language.localize("alw_2");
            // The placeholder is the localized user-name label; localize() later replaces it with
            // the text for key alw_1.
            items[i] = user;
            loginForthUser = user;
        }

        tUserNameInput = new JComboBox(items);
        if (loginForthUser != null) {
            // We have to login for this user - used if code above selected a user
            tUserNameInput.setSelectedItem(loginForthUser);
        }

        // The item listener is attached only after the initial selection has been set, and only
        // when real users exist.
        if (!tFirstStartFlag) {
            tUserNameInput.addItemListener(new ItemListener() {

                public final void itemStateChanged(ItemEvent evt) {
                    if (evt.getStateChange() == ItemEvent.SELECTED) {
                        String name = (String)tUserNameInput.getSelectedItem();
                        if (name == null) {
                            return;
                        }

                        handleUserSelected(name);
                    }
                }
            });
        }

        // User password input
        tUserNameInput.setEditable(false);
        tPasswordInput.setText("");
        tPasswordInput.addActionListener(tButtonListener);

        // Create form
        JPanel formPanel = new JPanel();
        formPanel.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
        // The row count matches the panels added below: name, language, password and repeat
        // password on first start, or only name and password otherwise.
        if (tFirstStartFlag) {
            formPanel.setLayout(new GridLayout(4, 1));
        } else {
            formPanel.setLayout(new GridLayout(2, 1));
        }

        tUserNameInputPanel = new InputPanel("", tUserNameInput);
        formPanel.add(tUserNameInputPanel);

        // Only on first start
        if (tFirstStartFlag) {
            // Setup for language
            LanguageObject[] languageObjects = Language.getEvalableLanguages();
            tLanguageInput = new JComboBox();
            LanguageComboBoxRenderer languageRenderer = new LanguageComboBoxRenderer();
            tLanguageInput.setRenderer(languageRenderer);
            LanguageObject defaultLanguageObject = Language.getDefaultLanguage();
            LanguageObject selectedLanguageObject = null;
            // A null language array leaves the chooser empty. The entry equal to the default
            // language is selected, and if none matches, the combo box keeps its own default
            // selection.
            for (int ii = 0; languageObjects != null && ii < languageObjects.length; ii++) {
                tLanguageInput.addItem(languageObjects[ii]);
                if (languageObjects[ii] != null && defaultLanguageObject != null) {
                    if (languageObjects[ii].equals(defaultLanguageObject)) {
                        selectedLanguageObject = languageObjects[ii];
                    }
                }
            }

            if (selectedLanguageObject != null) {
                tLanguageInput.setSelectedItem(selectedLanguageObject);
            }

            tLanguageInput.addItemListener(new ItemListener() {

                public final void itemStateChanged(ItemEvent evt) {
                    if (evt.getStateChange() == ItemEvent.SELECTED) {
                        Object item = tLanguageInput.getSelectedItem();
                        handleLanguageEvent((LanguageObject)item);
                    }
                }
            });
            tLanguageInputPanel = new InputPanel("", tLanguageInput);
            formPanel.add(tLanguageInputPanel);
        }
		
        // Continue with password
        tPasswordInputPanel = new InputPanel("", tPasswordInput);
        formPanel.add(tPasswordInputPanel);
		
        // Again - only on first start
        if (tFirstStartFlag) {
            tRepPasswordInputPanel = new InputPanel("", tPassword2Input);
            formPanel.add(tRepPasswordInputPanel);
        }

        // Create buttons panel
        JPanel buttonsPanel = new JPanel();
        buttonsPanel.setLayout(new BoxLayout(buttonsPanel, BoxLayout.X_AXIS));
        buttonsPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        buttonsPanel.add(Box.createHorizontalGlue());
        buttonsPanel.add(tLoginButton);
        buttonsPanel.add(Box.createRigidArea(new Dimension(10, 10)));
        buttonsPanel.add(tCancelButton);
        tLoginButton.addActionListener(tButtonListener);
        tCancelButton.addActionListener(tButtonListener);

        // Add login image
        JPanel imagePanel = new JPanel();
        // This lowercased name builds the login image's file name and also decides whether the
        // link listeners are attached.
        String program = "Convision".toLowerCase();

        // Create image panel
        imagePanel.setLayout(new BorderLayout());
        Image im = ImageUtilities.getImage(program + "_loginImage.gif");
        // Waits for the image to finish loading before it is wrapped in an ImagePanel.
        Utilities.waitForImage(im);
        imagePanel.add(new ImagePanel(im), BorderLayout.CENTER);

        // Create website link
        if (program.equals("convision")) {
            imagePanel.addMouseListener(new MouseAdapter() {

                public final void mouseExited(MouseEvent evt) {
                    handleHandCursor(false);
                }

                public final void mouseClicked(MouseEvent evt) {
                    int x = evt.getX();
                    int y = evt.getY();
                    // A click inside the link rectangle opens the website in the browser; clicks
                    // anywhere else do nothing.
                    if (x > CONVISIION_LINK_X1 && x < CONVISIION_LINK_X2 && y > CONVISIION_LINK_Y1 && y < CONVISIION_LINK_Y2) {
                        // User has clicked website link
                        BrowserControl.displayURL("http://www.vendor.example");
                    }
                }
            });
            imagePanel.addMouseMotionListener(new MouseMotionAdapter() {

                public final void mouseMoved(MouseEvent evt) {
                    int x = evt.getX();
                    int y = evt.getY();
                    // The cursor is updated on every move, so it switches back to the default
                    // pointer as soon as the mouse leaves the rectangle.
                    if (x > CONVISIION_LINK_X1 && x < CONVISIION_LINK_X2 && y > CONVISIION_LINK_Y1 && y < CONVISIION_LINK_Y2) {
                        // User's mouse pointer is over website link
                        handleHandCursor(true);
                    } else {
                        handleHandCursor(false);
                    }
                }
            });
        }

        // Adjust layout
        JPanel allPanel = new JPanel();
        allPanel.setLayout(new BorderLayout());
        allPanel.add(formPanel, BorderLayout.NORTH);
        allPanel.add(buttonsPanel, BorderLayout.SOUTH);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(imagePanel, BorderLayout.NORTH);
        getContentPane().add(allPanel, BorderLayout.SOUTH);

        // Sets the preselected user's language before labels are first applied; if the saved user
        // was not found, loginForthUser is null and no language is set here.
        if (!tFirstStartFlag) {
            // If not first start then set language fore user
            UserDatabaseEntry entry = safe.database.UserDatabase.getEntryByName(loginForthUser);
            if (entry != null) {
                // Set locale
                Language.setLanguage(entry.getLanguageCode());
            }
        }

        // Localize and look-and-feel for user
        handleUserSelected((String)tUserNameInput.getSelectedItem());
        // handleUserSelected relabels the form only when the name has a database entry, so this
        // call makes sure labels are set in every case, including first start with its placeholder
        // name.
        localize();

        // Pack layout
        pack();
    }

    /**
     * Pairs a text label with an input component in one row; setText lets localize() change the
     * label without rebuilding the panel.
     */
    private static class InputPanel extends JPanel {
        private AlignedLabel alignedLabel;

        public void setText(String text) {
            alignedLabel.setText(text);
        }

        private final void initFields() {
            alignedLabel = null;
        }

        public InputPanel(String labelText, JComponent comp) {
            super();
            initFields();
            setLayout(new SplitLayout(30, SplitLayout.HORIZONTAL));
            setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

            // Do not allow input components to stretch
            JPanel box = new JPanel();
            box.setLayout(new BorderLayout());
            box.setBorder(BorderFactory.createLoweredBevelBorder());
            box.add(comp, BorderLayout.CENTER);

            alignedLabel = new AlignedLabel(labelText);
            add(alignedLabel);
            add(box);
        }
    }
}
