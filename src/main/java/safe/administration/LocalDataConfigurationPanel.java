package safe.administration;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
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
import safe.common.Language;
import safe.database.DatabaseEntry;
import safe.database.LocalHdDatabaseEntry;
import safe.database.UserDatabase;
import safe.database.UserDatabaseEntry;
import safe.gui.AlignedLabel;
import safe.gui.SplitLayout;

/** Panel containing information of 1 localHdDatabaseEntry. */
public class LocalDataConfigurationPanel extends ConfigurationPanel
{
  private static final String JPG_EXTENSION = ".jpg";

  private static final String CAMERA = "Camera";

  // ***** Fields **************************************************************************************

  LocalDataConfigurationDialog tParentDialog;

  /** LocalHdDatabaseEntry to adjust information of */
  private LocalHdDatabaseEntry tLocalHdEntry;

  /** To input local-HD-data-name */
  JTextField tLocalDataNameInput;

  /** To input file address */
  private JTextField tFileAddressInput;

  /** Dropdown for user to select a camera */
  private JComboBox tCameraNumberInput;

  /** To input camera name */
  private JTextField tCameraNameInput;

  /** To input name of first image in folder */
  private JTextField tFirstImageInput;

  /** Table to set configured-Users in */
  private JTable tTable;

  /** Inputfield for notes */
  private JTextArea tNotesInput;

  private ItemListener tItemListener;

  private CaretListener tCaretListener;

  private TableModelListener tTableModelListener;

  // ***** Methods **************************************************************************************

  /** @return Name of the local HD data (as inputted by user). */
  public String getLocalDataName()
  {
    return tLocalDataNameInput.getText();
  }

  /** @return LocalHdDatabaseEntry this panel contains. */
  public LocalHdDatabaseEntry getLocalHdDatabaseEntry()
  {
    return tLocalHdEntry;
  }

  /** @return DatabaseEntry with all adjustments made to this panel's LocalHdDatabaseEntry. */
  public DatabaseEntry getChanges()
  {
    // Set all changes in current local HD database entry
    tLocalHdEntry.setName(tLocalDataNameInput.getText());
    tLocalHdEntry.setComment(tNotesInput.getText());
    tLocalHdEntry.setFileAddress(tFileAddressInput.getText());
    // The combo index is 0-based and the stored camera number is 1-based, so index 2 is saved as
    // camera 3. Line 496 reverses this.
    tLocalHdEntry.setCameraNumber(tCameraNumberInput.getSelectedIndex() + 1);

		// Get text for camera name, but if the text has not been edited, construct a camera name
		// based on the currently selected camera number (e.g., camera 1)
    String cameraName = tCameraNameInput.getText();
    // The text "Camera" is the placeholder set in the constructor for an empty stored name. If it
    // is left unchanged, the saved name becomes the placeholder plus the number with no space,
    // e.g. "Camera3". A user who types exactly "Camera" gets the same result.
    if (CAMERA.equals(cameraName))
    { // name not edited
      StringBuffer sb = new StringBuffer(CAMERA);
      sb.append(tCameraNumberInput.getSelectedIndex() + 1);
      cameraName = sb.toString();
    }
    tLocalHdEntry.setCameraName(cameraName);

    // Extract the index of the first image
    long firstImageIndex = 0;
		try
			{
			// Read the first image index. Strip off the file extension (".jpg")
			String firstImage = tFirstImageInput.getText();
			// The last four characters are dropped without checking that they are ".jpg".
			// "0000012.jpg" gives "0000012" and index 12. Text shorter than four characters,
			// non-digits, or more than 19 digits make the parse throw, and the index falls back to
			// 0.
			String rawStartImageIndex = firstImage.substring(0, firstImage.length() - JPG_EXTENSION.length());
			firstImageIndex = new Long(rawStartImageIndex).longValue();
			}
		catch (Exception e)
			{
			// Failed to convert initial index. Assume 0.
			}
    tLocalHdEntry.setFirstImageIndex(firstImageIndex);


		// Extract the selected users and set the user collection for this data
		ArrayList users = new ArrayList();
		TableModel model = tTable.getModel();
		for (int i = 0; i < tTable.getRowCount(); i++)
			{
			// Column 0 holds the user name and column 1 the Boolean access flag. A null flag
			// counts as unchecked.
			Boolean b = (Boolean)model.getValueAt(i, 1);
			if (b != null && b.booleanValue())
				{
				users.add((String)model.getValueAt(i, 0));
				}
			}
		// The saved users come only from table rows. A stored user name with no matching row in
		// the user database is dropped on save.
		tLocalHdEntry.setUserCollection(users);

    return tLocalHdEntry;
  }

  /** @return True if data in panels has been edited, false otherwise. */
  public boolean hasBeenEdited()
  {
    return super.hasBeenEdited();
  }

  /**
  * Check if Local HD data can be committed.
  * @return True if can commit, false if not.
  */
  public boolean isCommittable()
  {
    // If no changes made, is still committable
    if(!hasBeenEdited()) return true;

    // Name must not be empty
    if ("".equals(tLocalDataNameInput.getText())) {
      showError(Language.localize("adldcd_10"));
      return false;
    }

    // Name must not be a duplicate
    if (isDoppelteName()) {
      // The name fills the {0} placeholder of the localized message.
      Object[] objs = {tLocalDataNameInput.getText()};
      showError(MessageFormat.format(Language.localize("adldcd_11"), objs));
      return false;
    }

    // File address must not be empty
    if (tFileAddressInput.getText().length() == 0) {
      // The message is formatted with the data name, not the address.
      Object[] objs = {tLocalDataNameInput.getText()};
      showError(MessageFormat.format(Language.localize("adldcd_12"), objs));
      return false;
    }

    return true;
  }

  /** @return True if name of local-HD-data is duplicate with at least one of local-HD-data names
  * in parent dialog, false otherwise. */
  private final boolean isDoppelteName()
  {
    String name = tLocalDataNameInput.getText();
    Iterator itr = tParentDialog.getCurrentActiveLocalDataConfigurationPanels().iterator();
    while(itr.hasNext()) {
      LocalDataConfigurationPanel p = (LocalDataConfigurationPanel)itr.next();
      // Panels are compared by toString, which returns their current name text. The p != this
      // check keeps the panel from matching itself. The comparison is case-sensitive.
      if(p == null) continue;

      // Check duplicity
      String s = p.toString();
      if(s != null && s.equals(name) && p != this) return true;
    }
    return false;
  }

  /** Check the contents of the tFirstImageInput field to see if the text is formatted correctly.
	* The first image index should only be digits, followed by ".jpg".
	* Example: "0000001.jpg".
	* @return true If the contents of the first image field is formatted correctly, otherwise false.
	*/
	final boolean testFirstImageInput()
		{
		// Did the user enter anything?
		String firstImage = tFirstImageInput.getText();
		// At least one digit plus ".jpg" is needed, so the minimum length is 5.
		if (firstImage == null || firstImage.length() < JPG_EXTENSION.length() + 1)
			{
			return false;
			}
		if (!firstImage.endsWith(JPG_EXTENSION))
			{
			return false;
			}

		// Check that the initial part of the string contains only numbers
		String rawStartImageIndex = firstImage.substring(0, firstImage.length() - JPG_EXTENSION.length());
		// Only ASCII digits pass, with no sign. The only remaining parse failure in getChanges is
		// a value too large for a long.
		for (int i = 0; i < rawStartImageIndex.length(); i++)
			{
			String digit = rawStartImageIndex.substring(i, i+1);
			if (!digit.equals("0") &&
				!digit.equals("1") &&
				!digit.equals("2") &&
				!digit.equals("3") &&
				!digit.equals("4") &&
				!digit.equals("5") &&
				!digit.equals("6") &&
				!digit.equals("7") &&
				!digit.equals("8") &&
				!digit.equals("9"))
				{
				return false;
				}
			}

		return true;
		}

  /** Show error message to user.
  * @param msg Error message to show. */
  private final void showError(String msg)
  {
    String title = Language.localize("adldcd_9");
    JOptionPane.showMessageDialog(Configuration.getFrame(), msg, title, JOptionPane.ERROR_MESSAGE);
  }

  /** @return Name of local HD data this panel contains. */
  public String toString()
  {
    return getLocalDataName();
  }

	/** Initialize fields. */
	private final void initFields()
		{
		// Set fields to initial values
		tParentDialog = null;
		tLocalHdEntry = null;
		tLocalDataNameInput = new JTextField(20);
		tFileAddressInput = new JTextField(15);
		tCameraNumberInput = new JComboBox();
		tCameraNameInput = new JTextField(20);
		tFirstImageInput = new JTextField(20);
		tTable = new JTable();
		tNotesInput = new JTextArea(5, 1);

		// Create this panel's item listener, marking the data as edited
		tItemListener = new ItemListener() 
			{
			public final void itemStateChanged(ItemEvent e)
				{
        // Any combo change marks the data edited. A selection change fires both a deselect and a
        // select event.
        tDataEdited = true;
				}
			};

		// Initialize caret listener for input fields
		tCaretListener = new CaretListener()
			{
			public final void caretUpdate(CaretEvent e)
				{
				// If the name is updated, notify the parent dialog and update the title border
				if (e.getSource() == tLocalDataNameInput)
					{
					tParentDialog.handleLocalHdNameChanged();
          updateTitleBorder(getLocalDataName());
					}

        // Enable/disable OK button depending on whether the first image name is valid
        tParentDialog.setOkButtonEnabled(testFirstImageInput());
        // caretUpdate also fires when the caret only moves, e.g. on a click. Such a move still
        // marks the data edited and rechecks the first-image field.
        tDataEdited = true;
				}
			};

		// Initialize table model listener
		tTableModelListener = new TableModelListener()
			{
			 public final void tableChanged(TableModelEvent e)
				 {
         tDataEdited = true;
				 }
			};
		}

  /** Constructor.
   * @param localHdEntry LocalHdDatabaseEntry to adjust information of
   * @param parent LocalDataConfigurationDialog this panel is part of */
  public LocalDataConfigurationPanel(LocalHdDatabaseEntry localHdEntry, LocalDataConfigurationDialog parent)
  {
    // localHdEntry must not be null; its name is read before anything else.
    super(localHdEntry.getName());
    // initFields resets tParentDialog and tLocalHdEntry to null, so it must run before the
    // references are assigned below.
    initFields();

    // Set references
    tParentDialog = parent;
    // The panel edits a copy, so Cancel leaves the stored entry as it was.
    tLocalHdEntry = (LocalHdDatabaseEntry) localHdEntry.clone();

		/** Create name panel */
    JPanel namePanel = new JPanel();
    namePanel.setLayout(new SplitLayout(30));
    namePanel.setBorder(BorderFactory.createEmptyBorder(10, 5, 10, 5));
    namePanel.add(new AlignedLabel(Language.localize("adldcd_1")));
    namePanel.add(tLocalDataNameInput);


		/** Create panel to edit source folder */
		// Create panel for text field/browse button.
		JPanel addressPanel = new JPanel();
		addressPanel.setLayout(new SplitLayout(30));
		addressPanel.setBorder(BorderFactory.createEmptyBorder(10, 5, 10, 5));
		addressPanel.add(new AlignedLabel(Language.localize("adldcd_2")));

		// Add textfield and button
		JPanel fileAddressPanel = new JPanel(new BorderLayout());
		JPanel fileButtonPanel = new JPanel(new BorderLayout());
		JButton browseButton = new JButton("...");
		browseButton.addActionListener(
			new ActionListener()
				{
				/** Handler. */
				public final void actionPerformed(ActionEvent e)
					{
					// Get directory pre-selected in textfield
					File preSelectedFile = new File(tFileAddressInput.getText());

					// Open file browser
					JFileChooser fileChooser = new JFileChooser();
					// The current address text preselects the directory. An empty text gives an
					// empty path.
					fileChooser.setSelectedFile(preSelectedFile);
					fileChooser.setApproveButtonText(Language.localize("Save"));
					fileChooser.setDialogTitle(Language.localize("aucp_9"));

					// Set filechooser's selection mode to directories
					fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

					// Select only 1 directory
					fileChooser.setMultiSelectionEnabled(false);

					// Show file browser
					int ret = fileChooser.showOpenDialog(null);
					// Only an approved choice replaces the address; cancelling keeps the current
					// text.
					if(ret == fileChooser.APPROVE_OPTION)
						{
						// Get the input
						File file = fileChooser.getSelectedFile();
						tFileAddressInput.setText(file.getAbsolutePath());
						}
					}
				});
		fileButtonPanel.add(browseButton, BorderLayout.EAST);
		fileAddressPanel.add(tFileAddressInput, BorderLayout.NORTH);
		fileAddressPanel.add(fileButtonPanel, BorderLayout.SOUTH);

		addressPanel.add(fileAddressPanel);


    /** Create panel to select camera number */
    JPanel cameraNumberPanel = new JPanel();
    cameraNumberPanel.setLayout(new SplitLayout(30));
    cameraNumberPanel.setBorder(BorderFactory.createEmptyBorder(10, 5, 10, 5));
    cameraNumberPanel.add(new AlignedLabel(Language.localize("adldcd_3")));
    cameraNumberPanel.add(tCameraNumberInput);

    // Add items to drop-down box. Up to 6 cameras
    for (int i = 0; i < 6; i++)
			{
      // Entry labels are the localized word followed by 1 to 6. Their order must match the
      // index-to-number mapping in getChanges.
      StringBuffer sb = new StringBuffer();
      sb.append(Language.localize("adldcd_4"));
			sb.append(' ');
      sb.append(i+1);
      tCameraNumberInput.addItem(sb.toString());
      }

    // Set renderer for the drop-down list
    tCameraNumberInput.setRenderer(new ComboBoxRenderer());

		/** Create panel to edit camera name */
    JPanel cameraNamePanel = new JPanel();
    cameraNamePanel.setLayout(new SplitLayout(30));
    cameraNamePanel.setBorder(BorderFactory.createEmptyBorder(10, 5, 10, 5));
    cameraNamePanel.add(new AlignedLabel(Language.localize("adldcd_5")));
    cameraNamePanel.add(tCameraNameInput);

    /** Build camera configuration panel, including file address, camera number and camera name
      * config rows */
    JPanel cameraPanel = new JPanel(new BorderLayout());
    cameraPanel.add(new ConfigRowPanel(addressPanel, "adldcd_h_1"), BorderLayout.NORTH);
    JPanel cameraPanel2 = new JPanel(new GridLayout(2, 1));
    cameraPanel2.add(new ConfigRowPanel(cameraNumberPanel, "adldcd_h_2"));
    cameraPanel2.add(new ConfigRowPanel(cameraNamePanel, "adldcd_h_3"));
    cameraPanel.add(cameraPanel2, BorderLayout.SOUTH);

    // Create first image field
    JPanel firstImagePanel = new JPanel();
    firstImagePanel.setLayout(new SplitLayout(30));
    firstImagePanel.setBorder(BorderFactory.createEmptyBorder(10, 5, 10, 5));
    firstImagePanel.add(new AlignedLabel(Language.localize("adldcd_13")));
    firstImagePanel.add(tFirstImageInput);

    /** Create panel for notes */
    JPanel notesPanel = new JPanel();
    notesPanel.setLayout(new SplitLayout(30));
    notesPanel.setBorder(BorderFactory.createEmptyBorder(10, 5, 10, 5));
    notesPanel.add(new AlignedLabel(Language.localize("adldcd_6")));
    notesPanel.add(new JScrollPane(tNotesInput));

    /** Create panel to set general and main configuration data in, including
	name of data, camera number, and notes */
    JPanel generalPanel = new JPanel();
    generalPanel.setLayout(new BoxLayout(generalPanel, BoxLayout.Y_AXIS));
    generalPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
    generalPanel.add(new ConfigRowPanel(namePanel, "adldcd_h_4"));
    generalPanel.add(cameraPanel);
    generalPanel.add(new ConfigRowPanel(firstImagePanel, null));
    generalPanel.add(new ConfigRowPanel(notesPanel, "adldcd_h_5"));


    /** Create panel to configure user access */
    JPanel usersPanel = new JPanel(new BorderLayout());

    // Create user permission table
		Collection users = UserDatabase.getEntries();
		ArrayList data = new ArrayList();
		Iterator it = users.iterator();
		while (it.hasNext())
			{
			UserDatabaseEntry entry = (UserDatabaseEntry)it.next();
			if (entry == null) continue;
			String name = entry.getName();
			if (entry.isAdministrator())
				{
				// Administrators are inserted at the top and pre-checked. Each one goes in front
				// of earlier ones, so administrators appear in reverse of the database order.
				// Other users are appended in order and start unchecked.
				data.add(0, new Object[] {name, new Boolean(true)});
				}
			else
				{
				data.add(new Object[] {name, new Boolean(false)});
				}
			}
		Object[][] usersData = new Object[data.size()][];
		data.toArray(usersData);
		UserPermissionTableModel tableModel = new UserPermissionTableModel(usersData);
		tTable.setModel(tableModel);
     
		// Create panel with table
		JPanel tablePanel = new JPanel(new BorderLayout());
		JScrollPane sp = new JScrollPane(tTable);
		sp.setPreferredSize(new Dimension(100, 100));	
		tablePanel.add(sp, BorderLayout.CENTER);

		// Add to parent
    usersPanel.add(new ConfigRowPanel(tablePanel, "adldcd_h_6"));


		/** Create tabbed pane to hold sub-configuration panels */
		JTabbedPane tabPane = new JTabbedPane();
		tabPane.addTab(Language.localize("adldcd_7") , generalPanel);
		tabPane.addTab(Language.localize("adldcd_8") , usersPanel);


		/** Add everything to this panel */
    setLayout(new BorderLayout());
		add(tabPane, BorderLayout.NORTH);


    /** Set values shown in panel according to LocalHdDatabaseEntry */
    tLocalDataNameInput.setText(tLocalHdEntry.getName());
    tNotesInput.setText(tLocalHdEntry.getComment());
    tFileAddressInput.setText(tLocalHdEntry.getFileAddress());
		String cameraName = tLocalHdEntry.getCameraName();
		// An empty stored camera name is shown as the placeholder that getChanges recognizes.
		if ("".equals(cameraName)) cameraName = CAMERA;
    tCameraNameInput.setText(cameraName);
    // A stored camera number of 0 selects index -1, which leaves no camera chosen; getChanges then
    // saves 0 again. A number above 6 is outside the six entries and makes JComboBox throw.
    tCameraNumberInput.setSelectedIndex(tLocalHdEntry.getCameraNumber() - 1);
		
		StringBuffer firstImage = new StringBuffer();
		// The index is written back without leading zeros, so a folder entered as "0000012.jpg" is
		// shown as "12.jpg" next time.
		firstImage.append(tLocalHdEntry.getFirstImageIndex());
		firstImage.append(JPG_EXTENSION);
    tFirstImageInput.setText(firstImage.toString());

		tNotesInput.setText(tLocalHdEntry.getComment());

		// Set checkbox values in user table
		Collection userCollection = tLocalHdEntry.getUserCollection();
		it = userCollection.iterator();
		while (it.hasNext())
			{
			String name = (String)it.next();
			if (name == null) continue;
			for (int i = 0; i < tTable.getRowCount(); i++)
				{
				String username = (String)tTable.getValueAt(i, 0);
				if (username != null && username.equals(name))
					{
					// Rows are set before the table-model listener is attached at line 529, so
					// this initial checking does not mark the data edited.
					tTable.setValueAt(new Boolean(true), i, 1);
					}
				}
			}

		// Add listeners
		tLocalDataNameInput.addCaretListener(tCaretListener);
		tNotesInput.addCaretListener(tCaretListener);
		tFileAddressInput.addCaretListener(tCaretListener);
		tCameraNameInput.addCaretListener(tCaretListener);
		tCameraNumberInput.addItemListener(tItemListener);
		tFirstImageInput.addCaretListener(tCaretListener);
		tTable.getModel().addTableModelListener(tTableModelListener);
    }
}
