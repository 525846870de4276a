package safe.trimedia;

import java.awt.BorderLayout;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

import safe.common.Camera;
import safe.common.Debug;
import safe.common.Partition;
import safe.database.DeviceDatabaseEntry;
import safe.devices.HdController;
import safe.safe.SafePanel;

/**
 * Vertical split with the camera show panel (or an empty placeholder) on top and the evaluation
 * panel below; setData marks the data as new, and the next setSelectedCamera rebuilds the top
 * panel.
 */
public class TrimediaWatchPanel extends JPanel
{
    // Private attributes
    // componenets
    private JPanel tTopPanel;
    private JPanel tCurrentTopPanel;
    private JPanel tBottomPanel;
    private JPanel tContentPanel;
    // evaluation panel shown in the bottom part
    private final TrimediaEvalutionPanel tTrimediaEvalutionPanel;

    // transient Listeners set
    private transient Set tListeners;

    // data members
    private DeviceDatabaseEntry tEntry;
    private HdController tHdController;
    private Partition tPartition;
    private Camera tCamera;

    // flag -indicates that new data was set for selected partition
    // need reinit all left componenets
    private boolean tServerPartitionDataChangedFlag;
    private JSplitPane tSplitPane;
    
     /** SafePanel reference */
    private SafePanel tSafePanel;

    static Class class$safe$trimedia$TrimediaWatchPanel;

    /**
     * Set data for JPanel
     * @param entry DeviceDatabaseEntry
     * @param hdController HdController
     * @param partition Partition
     */
    public void setData(DeviceDatabaseEntry entry,
            HdController hdController, Partition partition)
    {
        tEntry = entry;
        tHdController = hdController;
        tPartition = partition;
        tTrimediaEvalutionPanel.setData(tEntry, tHdController, tPartition);
        tPartition = partition;
        // Set so that the next setSelectedCamera rebuilds the top panel for the new data.
        tServerPartitionDataChangedFlag = true;
    }
    
     /**
     * Selects the camera on the device tree of the safe panel
     *
     * @param camera Camera
     */
    public void selectCameraOnDeviceTree(Camera camera)
    {
        tSafePanel.selectCameraOnDeviceTree(camera);
    }

    /**
     * Sets the selected camera, resets the panel if data is missing
     * @param camera
     */
    public void setSelectedCamera(Camera camera)
    {
        // Any missing piece, including the fragment index data, clears the panel; reset drops the
        // stored data, so further calls keep resetting until setData runs again.
        if ((tEntry == null) || (tHdController == null) ||
            (tPartition == null) || (camera == null) ||
            (tHdController.getTrimediaFragmentIndexData() == null))
        {
            reset();
            return;
        }

        tCamera = camera;

        /** re-init panel after new partition data was set */
        if (tServerPartitionDataChangedFlag)
        {
            // Runs once per setData; reset empties the content panel, so the evaluation panel is
            // added back here.
            tContentPanel.removeAll();
            updateTopPanel(tHdController.getTrimediaFragmentIndexData().getCameras());
            tContentPanel.add(tTrimediaEvalutionPanel, BorderLayout.CENTER);
            tContentPanel.validate();
            tContentPanel.repaint();

            // init fields and updata data in CurrentTime panel
            ((TrimediaCommonShowPanel)tCurrentTopPanel).setInitData(tEntry,
                tHdController, tPartition.getIndex());

            // Rewired on every rebuild because the previous top panel has just been discarded.
            tTrimediaEvalutionPanel.setCurrentTimeListener(
                (TrimediaCommonShowPanel) tCurrentTopPanel);

            tServerPartitionDataChangedFlag = false;
        }
      

        tTrimediaEvalutionPanel.setSelectedCamera(tCamera);

        // After reset the top panel is a plain JPanel, so the cast needs this check.
        if ((tCurrentTopPanel != null) && tCurrentTopPanel instanceof
            TrimediaCommonShowPanel)
        {
            if (tCamera != null)
            {
                ((TrimediaCommonShowPanel)tCurrentTopPanel).setSelectedCamera(
                    tCamera.getNumber());
            }
        }

  }

    /**
     * Reset state of this panel
     */
    public void reset()
    {
        tContentPanel.removeAll();
        tContentPanel.validate();
        tContentPanel.repaint();
        updateTopPanel(null);
        tEntry = null;
        tHdController = null;
        tPartition = null;
        tCamera = null;

        // Must come after updateTopPanel, which always enables the split pane.
        tSplitPane.setEnabled(false);
    }

     /**
     * enteredTimeToSysrtemTime
     *
     * @param time Date
     * @return Date
     */
    protected Date enteredTimeToSysrtemTime(Date time)
    {
        // Without a show panel the time is returned unchanged.
        if ((tCurrentTopPanel != null) && tCurrentTopPanel instanceof
            TrimediaCommonShowPanel)
        {
            return ((TrimediaCommonShowPanel)tCurrentTopPanel).
                enteredTimeToSysrtemTime(time);
        }
        else
        {
            return time;
        }
    }

    /**
     * Replaces the top panel with a show panel for the given cameras,
     * or with an empty panel if cameras is null.
     *
     * @param cameras int[]
     */
    private final void updateTopPanel(int[] cameras)
    {
        tTopPanel.remove(tCurrentTopPanel);
        invalidate();
        // A null array installs an empty placeholder; otherwise a show panel is built for those
        // camera numbers.
        if (cameras != null)
        {
            if (cameras == null)
            {
                cameras = new int[0];
            }
            tCurrentTopPanel = new TrimediaCommonShowPanel(
                tTrimediaEvalutionPanel, cameras);
        }
        else
        {
            tCurrentTopPanel = new JPanel();
        }
        // With no constraint, BorderLayout puts the panel in CENTER.
        tTopPanel.add(tCurrentTopPanel);
        tSplitPane.setEnabled(true);
        validate();
        repaint();
        return;
    }

     /**
     * Re-init panel in case of new data for partition came to client
     */
    protected void reinit()
    {
        // Does nothing without a parent; otherwise the parent reloads the partition and the
        // remembered camera is selected again in the tree.
        if (tSafePanel != null)
        {
            tSafePanel.reinitTrimediaPartition(tEntry, tPartition);
            selectCameraOnDeviceTree(tCamera);
        }
    }
    
    private static final  void debug(Object aArg)
    {
        // Resolves the Class once and caches it in the static field.
        Class c = class$safe$trimedia$TrimediaWatchPanel;
        if (c == null)
        {
            c = class$("safe.trimedia.TrimediaWatchPanel");
            class$safe$trimedia$TrimediaWatchPanel = c;
        }
        Debug.debug(c, aArg);
    }

    static Class class$(String aClassName)
    {
        try
        {
            return Class.forName(aClassName);
        }
        catch (ClassNotFoundException cnf)
        {
            // Rethrown as an Error, keeping the ClassNotFoundException as its cause.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(cnf);
        }
    }

     private final void initFields()
     {
        /** Components */
        tTopPanel = new JPanel();
        tCurrentTopPanel = new JPanel();
        tBottomPanel= new JPanel();
        tContentPanel = new JPanel(new BorderLayout());
        
        // Listeners set
        tListeners = new HashSet();

        // True from the start so the first setSelectedCamera builds the top panel.
        tServerPartitionDataChangedFlag = true;
        
        tSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT,tTopPanel,tBottomPanel);
        tSafePanel = null;
    }

    public TrimediaWatchPanel(SafePanel parent)
    {
        // Must run first, since the code below uses the fields it creates.
        initFields();
        tSafePanel = parent;
        // Components
        tTrimediaEvalutionPanel = new TrimediaEvalutionPanel(this);

        /** Properties */

        tTopPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.
            createLoweredBevelBorder(),
             BorderFactory.createEmptyBorder(5, 5, 5, 5)));

        tBottomPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.
            createLoweredBevelBorder(),
                BorderFactory.createEmptyBorder(5, 5, 5, 5)));

        /** Layout */
        setLayout(new BorderLayout());
        // The divider sits 340 pixels from the top; the pane stays disabled until updateTopPanel
        // enables it.
        tSplitPane.setDividerLocation(340);
        tSplitPane.setEnabled(false);
        add(tSplitPane,BorderLayout.CENTER);
        
        tTopPanel.setLayout(new BorderLayout());
        tTopPanel.add(tCurrentTopPanel,BorderLayout.CENTER);
        
        tBottomPanel.setLayout(new BorderLayout());
        tBottomPanel.add(tContentPanel,BorderLayout.CENTER);
    }
}
