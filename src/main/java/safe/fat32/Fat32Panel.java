/*
 * A panel split between a hard-disk selection panel and a FAT32 watch panel, with the watch panel
 * registered as the selection panel's select listener. The disk tree is filled with FAT32 handlers
 * only while the logged-in user holds the removable-hard-disk administration permission. The
 * constructor reads that permission before building the selection panel, and a user database
 * listener rebuilds the tree whenever the permission changes.
 */
package safe.fat32;

import java.io.File;

import safe.common.Configuration;
import safe.gui.SplitLayout;

public class Fat32Panel extends javax.swing.JPanel
{
	private SelectHarddiskPanel tSelectHarddiskPanel = null;
	private javax.swing.JComponent tCurrentPanel = null;
	private Fat32WatchPanel tFat32WatchPanel = null;
	/**
	 * The last permission seen for the logged-in user; handleUserDatabaseChanged compares against
	 * it to detect a change.
	 */
	boolean tUserRemovableHdPermission = false;

	/**
	 * Builds a handler for every disk root (file system roots and the folders of the
	 * Fat32.DiskFolders setting) and keeps only the valid ones. Returns null when
	 * none is valid or when an exception occurs.
	 */
	final private safe.fat32.Fat32CommonHandler[] getFat32HdHandlers()
	{
		try
		{
			var dummyFile = new File("dummy");
			var drives = Configuration.getFat32DiskRoots();
			var handlerArrayList = new java.util.ArrayList();
			for (int i = 0; drives != null && i < drives.length; i++)
			{
				var drive = new Fat32CommonHandler(drives[i]);
				if (drive.isValidHandler()) handlerArrayList.add(drive);
			}
			if (handlerArrayList.size() == 0) return null;
			var array = new safe.fat32.Fat32CommonHandler[handlerArrayList.size()];
			for (int i = 0; i < handlerArrayList.size(); i++)
			{
				array[i] = (safe.fat32.Fat32CommonHandler) handlerArrayList.get(i);
			}
			return array;
		}
		catch (Exception e)
		{
			debug(e);
			return null;
		}
	}

	public void informHarddiskTreeCameraSelected(safe.common.Camera camera)
	{
		// Usable only once the constructor has created the selection panel.
		tSelectHarddiskPanel.setCameraSelected(camera);
	}

	final private void handleUserDatabaseChanged()
	{
		var loggedInUserDatabaseEntry = safe.database.UserDatabase.getEntryByName(Configuration.getUser());
		var userHasRemovableHdAdministrationPermission = false;
		if (loggedInUserDatabaseEntry != null)
		{
			userHasRemovableHdAdministrationPermission = loggedInUserDatabaseEntry.getRemovableHdAdministrationPermission();
		}
		// The tree is rebuilt only when the permission flips; losing the permission passes null
		// instead of handlers.
		if (tUserRemovableHdPermission == userHasRemovableHdAdministrationPermission) return;
		tUserRemovableHdPermission = userHasRemovableHdAdministrationPermission;
		Fat32CommonHandler[] fat32HdHandlers = null;
		if (tUserRemovableHdPermission) fat32HdHandlers = getFat32HdHandlers();
		tSelectHarddiskPanel.updateHarddiskTree(fat32HdHandlers);
	}

	private final void debug(Object object)
	{
		safe.common.Debug.debug(Fat32Panel.class, object);
	}

	private final void initFields()
	{
		tSelectHarddiskPanel = null;
		tCurrentPanel = new javax.swing.JPanel();
		tFat32WatchPanel = null;
		tUserRemovableHdPermission = false;
	}

	public Fat32Panel()
	{
		super();
		initFields();
		var loggedInUserDatabaseEntry = safe.database.UserDatabase.getEntryByName(Configuration.getUser());
		if (loggedInUserDatabaseEntry != null)
		{
			tUserRemovableHdPermission = loggedInUserDatabaseEntry.getRemovableHdAdministrationPermission();
		}
		// Each user database change rechecks the permission through handleUserDatabaseChanged.
		safe.database.UserDatabase.addDatabaseListener(new safe.database.DatabaseListener()
		{
			public final void databaseChanged()
			{
				handleUserDatabaseChanged();
			}
		});
		Fat32CommonHandler[] fat32HdHandlers = null;
		// Without the permission, the selection panel starts with null instead of handlers.
		if (tUserRemovableHdPermission) fat32HdHandlers = getFat32HdHandlers();
		tSelectHarddiskPanel = new SelectHarddiskPanel(fat32HdHandlers);
		tFat32WatchPanel = new Fat32WatchPanel(this);
		var harddiskPanel = new javax.swing.JPanel(new java.awt.BorderLayout());
		var harddiskButtonsPanel = new javax.swing.JPanel(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER));
		harddiskPanel.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createLoweredBevelBorder(), javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5)));
		harddiskPanel.add(tSelectHarddiskPanel, java.awt.BorderLayout.CENTER);
		tFat32WatchPanel.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createLoweredBevelBorder(), javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5)));
		// The two components added next, with the disk panel first, are arranged by this
		// SplitLayout.
		setLayout(new SplitLayout(20, SplitLayout.HORIZONTAL));
		add(harddiskPanel);
		add(tFat32WatchPanel);
		// Registers the watch panel as the selection panel's select listener last, once both
		// panels exist.
		tSelectHarddiskPanel.addSelectListener(tFat32WatchPanel);
	}
}
