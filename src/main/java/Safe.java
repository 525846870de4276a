/*
 * Builds and runs the main application window. A static initializer loads the configuration; main
 * then shows a login dialog, builds the frame, restores its placement, and applies the logged-in
 * user's permissions and look-and-feel from the user database. The constructor assembles menus
 * from shared actions held by ActionHandler and a tabbed pane of five panels, with every
 * administration action disabled so that only main turns them on. A tab change listener stops
 * video and switches the video and timed-image modes. Every exit path goes through
 * handleExitEvent, which asks for confirmation while downloads are pending, saves the window
 * placement and ends the process.
 */
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import safe.act.ActionHandler;
import safe.act.SafeAction;
import safe.administration.LoginWindow;
import safe.common.Configuration;
import safe.common.Debug;
import safe.common.Language;
import safe.database.UserDatabase;
import safe.database.UserDatabaseEntry;
import safe.download.DownloadPanel;
import safe.fat32.Fat32Panel;
import safe.images.ImageUtilities;
import safe.localdata.LocalDataPanel;
import safe.report.ReportPanel;
import safe.safe.SafePanel;

/**
 * Main frame. Its constructor only builds the UI; main must still size it, show it and grant
 * permissions after login.
 */
public class Safe extends JFrame {
    public static final String VERSION = "ConvisionSafe V3.0.2 (Build 2809204)";
    private SafePanel tSafePanel; // We need to keep a handle to the SafePanel to be able to restore previous image handler action states when entering safe mode again

    static {
        // Runs once when the class is loaded, so the configuration is initialized before main, the
        // login window or any frame is created.
        Configuration.init();
    }

    // Handles the event when the user tries to exit the application.
    final void handleExitEvent() {
        // The confirmation dialog appears only while the download task list still holds entries;
        // with an empty list the application exits at once.
        boolean okToExit = DownloadPanel.isTaskListEmpty();
        if (!okToExit) {
            String message = Language.localize("cs_1");
            String title = Language.localize("cs_2");
            Object[] options = { Language.localize("Yes"), Language.localize("No") };
            // Index 1 makes the "No" option the preselected button, so pressing Enter keeps the
            // application running.
            int defaultOption = 1;
            // showOptionDialog returns the index of the chosen option, and options[0] is "Yes",
            // matching YES_OPTION (0). Choosing "No" returns 1 and closing the dialog returns
            // CLOSED_OPTION (-1); neither sets okToExit.
            if (JOptionPane.showOptionDialog(this, message, title, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[defaultOption]) == JOptionPane.YES_OPTION) {
                okToExit = true;
            }
        }
        if (okToExit) {
            // Exit is reached only after the frame is hidden and disposed, and the state written.
            Configuration.saveScreenLocation(getLocation());
            Configuration.saveFrameSize(getSize());
            setVisible(false);
            dispose();
            // Configuration cleanup runs after dispose, just before the process ends.
            Configuration.cleanup();
            System.exit(0);
        }
    }

    // Creates an action that implements the handling for exiting the application. This can be assigned to menu items, buttons, etc.
    private final SafeAction createExitAction() {
        String label = Language.localize("cs_3");
        // Alt+F4 is the accelerator. The label serves as both the action name and its final text
        // argument.
        SafeAction action = new SafeAction(label, KeyEvent.VK_UNDEFINED, "exit.gif", KeyStroke.getKeyStroke(KeyEvent.VK_F4, InputEvent.ALT_MASK), label) {
            public final void handleEvent(int type) {
                // Only event type 0 triggers the exit; every other type is ignored.
                if (type != 0) return;
                Safe.this.handleExitEvent();
            }
        };
        return action;
    }

    private static final void debug(Object message) {
        // Logs through the shared Debug facility, tagged with this class.
        Debug.debug(Safe.class, message);
    }

    public final static void main(String[] arguments) {
        // Starts with the cross-platform look-and-feel so the login window has a defined look. Any
        // failure is only logged, and startup continues with whatever look is active.
        try { UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName()); } catch (Exception e) { debug("Can't set look-and-feel to '" + Configuration.getLookAndFeel() + "'"); }
        // Log in first.
        String user = new LoginWindow().login();
        // The check below reads the user back from Configuration. Returning no user from login
        // leads to the else branch, which cleans up and exits without ever building the frame.
        Configuration.setUser(user);
        if (Configuration.getUser() != null) {
            Safe convisionSafe = new Safe("ConvisionSafe V3.0.2 (Build 2809204)" + " - (" + Configuration.getUser() + ')');
            // Closing the window does nothing by itself; the listener below routes it through
            // handleExitEvent, so pending downloads can cancel the close.
            convisionSafe.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
            convisionSafe.addWindowListener(new WindowAdapter() {
                public final void windowClosing(WindowEvent event) {
                    // Location and size are saved before the confirmation prompt, so they are
                    // stored even if the user then declines to exit.
                    Point location = convisionSafe.getLocation();
                    Dimension size = convisionSafe.getSize();
                    Configuration.saveScreenLocation(location);
                    Configuration.saveFrameSize(size);
                    convisionSafe.handleExitEvent();
                }
            });
            convisionSafe.addComponentListener(new ComponentAdapter() {
                public final void componentShown(ComponentEvent event) {
                    // The frame is now visible on screen. Now notify the state keeping objects.
                    Configuration.notifyStateKeepingObjects();
                }
            });
            // pack gives the frame its preferred size. The frame is shown before its placement is
            // restored, and the componentShown listener fires once it appears.
            convisionSafe.pack();
            convisionSafe.toFront();
            convisionSafe.show();
            if (Configuration.isFullscreenMode()) {
                convisionSafe.setLocation(0, 0);
                // Full-screen mode covers the whole default screen from the top-left corner and
                // ignores any saved placement.
                convisionSafe.setSize(Toolkit.getDefaultToolkit().getScreenSize());
            } else {
                convisionSafe.setLocation(Configuration.getScreenLocation());
                // A first start has no saved size and keeps the packed one.
                if (Configuration.getFrameSize().width > 0) convisionSafe.setSize(Configuration.getFrameSize());
            }

            // Set the frame permissions.
            UserDatabaseEntry userDatabaseEntry = UserDatabase.getEntryByName(user);
            // Without a database entry, the administration actions stay disabled as the
            // constructor left them, and the look-and-feel is not changed.
            if (userDatabaseEntry != null) {
                boolean userAdministration, deviceAdministration, localDataAdministration, scanDevice, systemAdministration;
                // Administrators get all five permissions regardless of their individual
                // permission flags.
                if (userDatabaseEntry.isAdministrator()) {
                    // Granted all privileges.
                    userAdministration = true; deviceAdministration = true; localDataAdministration = true; scanDevice = true; systemAdministration = true;
                } else {
                    // Just the privileges granted to this user.
                    userAdministration = userDatabaseEntry.getUserAdministrationPermission();
                    deviceAdministration = userDatabaseEntry.getDeviceAdministrationPermission();
                    localDataAdministration = userDatabaseEntry.getDeviceAdministrationPermission(); // No local privilege here, device privilege applies.
                    scanDevice = userDatabaseEntry.getDeviceAdministrationPermission(); // No local privilege here, device privilege applies.
                    systemAdministration = userDatabaseEntry.getSystemAdministrationPermission();
                }
                // Set system actions to reflect the privileges granted to the logged in user.
                ActionHandler.setEnabledUserAdministrationAction(userAdministration);
                ActionHandler.setEnabledDeviceAdministrationAction(deviceAdministration);
                ActionHandler.setEnabledLocalDataAdministrationAction(localDataAdministration);
                ActionHandler.setEnabledSystemAdministrationAction(systemAdministration);
                ActionHandler.setEnabledScanDevicesAction(scanDevice);

                // Set the look-and-feel to the one configured for this user.
                String lookAndFeel = userDatabaseEntry.getLookAndFeel();
                try {
                    LookAndFeel current = UIManager.getLookAndFeel();
                    // The look is reapplied when its class name differs from the configured one,
                    // and also whenever any part of the comparison is null.
                    if ((current == null) || (current.getClass() == null) || (current.getClass().getName() == null) || (lookAndFeel == null) || !lookAndFeel.equals(current.getClass().getName())) {
                        // Only need to set it if it's different from the current one.
                        UIManager.setLookAndFeel(lookAndFeel);
                        // The frame was already built under the earlier look, so its component
                        // tree must be refreshed to pick up the new UI delegates.
                        SwingUtilities.updateComponentTreeUI(convisionSafe);
                    }
                } catch (Exception e) { debug("Can't set look-and-feel to '" + lookAndFeel + "'"); }
            }
        } else {
            // Reached when login yields no user; the frame is never created.
            Configuration.cleanup();
            System.exit(0);
        }
    }

	private final void initFields() {
		// Cleared before the UI is built; it is assigned once the safe tab is created, and the tab
		// listener reads it afterward.
		tSafePanel = null;
	}

	public Safe(String title) {
		super(title);
		initFields();

        Image icon = ImageUtilities.getImage("convision_icon.gif");
        setIconImage(icon);

		// Must be registered before the File menu asks ActionHandler for the exit action.
		ActionHandler.setExitAction(createExitAction());

        // Set up the menu bar
        JMenuBar menuBar = new JMenuBar();
        setJMenuBar(menuBar);

        // Create the "File" menu
        JMenu fileMenu = new JMenu(Language.localize("cs_9"));
        menuBar.add(fileMenu);

        JMenuItem saveImage = new JMenuItem(ActionHandler.getSaveImageAction());
        // Actions carry icons, for example the exit action's "exit.gif". Clearing each menu item's
        // icon makes the menus show text only.
        saveImage.setIcon(null);
        fileMenu.add(saveImage);

        fileMenu.addSeparator();

        JMenuItem print = new JMenuItem(ActionHandler.getPrintImageAction());
        print.setIcon(null);
        fileMenu.add(print);

        fileMenu.addSeparator();

        JMenuItem exit = new JMenuItem(ActionHandler.getExitAction());
        exit.setIcon(null);
        fileMenu.add(exit);

        // Create the administration menu
        JMenu userMenu = new JMenu(Language.localize("cs_10"));
        menuBar.add(userMenu);

        JMenuItem adminUserGroups = new JMenuItem(ActionHandler.getUserAdministrationAction());
        adminUserGroups.setIcon(null);
        userMenu.add(adminUserGroups);

        userMenu.addSeparator();

        JMenuItem adminDeviceGroups = new JMenuItem(ActionHandler.getDeviceAdministrationAction());
        adminDeviceGroups.setIcon(null);
        userMenu.add(adminDeviceGroups);

        JMenuItem adminDataGroups = new JMenuItem(ActionHandler.getLocalDataAdministrationAction());
        adminDataGroups.setIcon(null);
        userMenu.add(adminDataGroups);

        userMenu.addSeparator();

        JMenuItem scanDevices = new JMenuItem(ActionHandler.getScanDeviceAction());
        scanDevices.setIcon(null);
        userMenu.add(scanDevices);

        // Create the "Video" menu
        JMenu videoMenu = new JMenu(Language.localize("cs_21"));
        menuBar.add(videoMenu);

        JMenuItem play = new JMenuItem(ActionHandler.getVideoForwardAction());
        play.setIcon(null);
        videoMenu.add(play);

        JMenuItem reverse = new JMenuItem(ActionHandler.getVideoRewindAction());
        reverse.setIcon(null);
        videoMenu.add(reverse);

        videoMenu.addSeparator();

        JMenuItem stop = new JMenuItem(ActionHandler.getVideoStopAction());
        stop.setIcon(null);
        videoMenu.add(stop);

        videoMenu.addSeparator();

        JMenuItem step = new JMenuItem(ActionHandler.getVideoStepForwardAction());
        step.setIcon(null);
        videoMenu.add(step);

        JMenuItem stepBack = new JMenuItem(ActionHandler.getVideoStepBackAction());
        stepBack.setIcon(null);
        videoMenu.add(stepBack);

        videoMenu.addSeparator();

        JMenuItem playBySpeed = new JMenuItem(ActionHandler.getVideoPlayForwardAction());
        playBySpeed.setIcon(null);
        videoMenu.add(playBySpeed);

        JMenuItem fastPlay2 = new JMenuItem(ActionHandler.getVideoPlayForward2Action());
        fastPlay2.setIcon(null);
        videoMenu.add(fastPlay2);

        JMenuItem fastPlay4 = new JMenuItem(ActionHandler.getVideoPlayForward4Action());
        fastPlay4.setIcon(null);
        videoMenu.add(fastPlay4);

        JMenuItem fastPlay8 = new JMenuItem(ActionHandler.getVideoPlayForward8Action());
        fastPlay8.setIcon(null);
        videoMenu.add(fastPlay8);

        videoMenu.addSeparator();

        JMenuItem playBySpeedBack = new JMenuItem(ActionHandler.getVideoPlayBackAction());
        playBySpeedBack.setIcon(null);
        videoMenu.add(playBySpeedBack);

        JMenuItem fastPlayBack2 = new JMenuItem(ActionHandler.getVideoPlayBack2Action());
        fastPlayBack2.setIcon(null);
        videoMenu.add(fastPlayBack2);

        JMenuItem fastPlayBack4 = new JMenuItem(ActionHandler.getVideoPlayBack4Action());
        fastPlayBack4.setIcon(null);
        videoMenu.add(fastPlayBack4);

        JMenuItem fastPlayBack8 = new JMenuItem(ActionHandler.getVideoPlayBack8Action());
        fastPlayBack8.setIcon(null);
        videoMenu.add(fastPlayBack8);

        videoMenu.addSeparator();

        JMenuItem playLoop = new JMenuItem(ActionHandler.getVideoPlayLoopAction());
        playLoop.setIcon(null);
        videoMenu.add(playLoop);

        // Set up the content pane
		JPanel contentPanel = (JPanel) getContentPane();
		contentPanel.setLayout(new BorderLayout());

        // Set up the system actions. All user administration tools are initially disabled until a successful login has taken place.
        ActionHandler.setEnabledUserAdministrationAction(false);
        ActionHandler.setEnabledDeviceAdministrationAction(false);
        ActionHandler.setEnabledLocalDataAdministrationAction(false);
        ActionHandler.setEnabledSystemAdministrationAction(false);
        ActionHandler.setEnabledScanDevicesAction(false);

		// Master tab panel containing all children
		JTabbedPane tabbedPane = new JTabbedPane();

		// Safe panel
		tSafePanel = new SafePanel();
		// The order of the addTab calls fixes the indices the change listener switches on: 0 safe,
		// 1 FAT32, 2 download, 3 report, 4 local data.
		tabbedPane.addTab(Language.localize("cs_12"), null, tSafePanel, Language.localize("cs_13"));
        tabbedPane.addTab(Language.localize("cs_fat32"), null, new Fat32Panel(), Language.localize("cs_fat32_tooltip"));
        tabbedPane.addTab(Language.localize("cs_16"), null, new DownloadPanel(), Language.localize("cs_17"));
        tabbedPane.addTab(Language.localize("cs_18"), null, new ReportPanel(), Language.localize("cs_19"));
        tabbedPane.addTab(Language.localize("cs_14"), null, new LocalDataPanel(), Language.localize("cs_15"));

		// Stop the video and update the video and image action modes when another tab is selected
		tabbedPane.addChangeListener(new ChangeListener() {
			public final void stateChanged(ChangeEvent e) {
				JTabbedPane tabbedPane = (JTabbedPane) e.getSource();
				int index = tabbedPane.getSelectedIndex();
				// Every tab change first stops video playback through the shared stop action,
				// before the new tab's modes are applied.
				ActionHandler.getVideoStopAction().handleCommonEvent(14);
				switch (index) {
					case 0:
						// Goto the previous states
						int savedVideoMode = tSafePanel.getActiveVideoActionMode();
						int savedImageActionsMode = tSafePanel.getActiveTimedImageHandlerActionMode();
						ActionHandler.setActiveVideoMode(savedVideoMode);
						ActionHandler.setActiveTimedImageMode(savedImageActionsMode);
						break;
					case 1: // FAT32 tab
						ActionHandler.setActiveVideoMode(104);
						ActionHandler.setActiveTimedImageMode(104);
						break;
					case 3:
						ActionHandler.setActiveVideoMode(103);
						ActionHandler.setActiveTimedImageMode(103);
						break;
					case 4:
						ActionHandler.setActiveVideoMode(102);
						ActionHandler.setActiveTimedImageMode(102);
						break;
				}
			}
		});
		contentPanel.add(tabbedPane, BorderLayout.CENTER);
		// Initial modes for the first tab, which is selected when the frame opens; adding the
		// first tab to an empty pane fires its change before the listener is attached.
		ActionHandler.setActiveVideoMode(101);
		ActionHandler.setActiveTimedImageMode(101);

        // The frame is registered with Configuration only after it is fully assembled.
        Configuration.setFrame(this);
	}

}
