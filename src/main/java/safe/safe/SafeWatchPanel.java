/*
 * Shows a vertically split Swing panel: the top holds either a partition data tree
 * (PartitionDataPanel) or an empty placeholder, and the bottom holds a content panel carrying the
 * evaluation panel. setData stores the entry, controller and partition and raises a change flag.
 * The next setSelectedCamera with complete data then rebuilds the top panel, parses the partition
 * into tree paths, and passes the camera to the tree and the evaluation panel. Incomplete data
 * leads to reset instead. Track selections and download requests are wrapped into RecordData built
 * from the fields currently stored here.
 */
package safe.safe;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

import safe.common.Camera;
import safe.common.Debug;
import safe.common.INIFile;
import safe.common.Language;
import safe.common.Partition;
import safe.database.DeviceDatabaseEntry;
import safe.devices.HdController;
import safe.devices.Track;
import safe.download.DownloadPanel;

/**
 * Panel mit den Partitionsdaten oben und der Auswertung unten.
 */
public class SafeWatchPanel extends JPanel {
    /**
     * Owning panel; it is only used to forward camera selection to its device tree.
     */
    private SafePanel tSafePanel;
    
    /**
     * Hier wird gewählt ob PartitionDataPanel oder JPanel angezeigt wird
     */
    private JPanel tTopPanel;
    
    /**
     * Dieses Panel wird in tTopPanel angezeigt
     */
    private JPanel tCurrentTopPanel;
    
    /**
     * Enthält tContentPanel
     */
    private JPanel tBottomPanel;
    
    /**
     * Panel für die Auswertung
     */
    private JPanel tContentPanel;
    
    /**
     * Created once in the constructor; reset removes it from tContentPanel, so setSelectedCamera
     * adds it back whenever the partition data is rebuilt.
     */
    private final SafeEvalutionPanel tSafeEvalutionPanel;
    private transient Set tListeners;
    private DeviceDatabaseEntry tEntry;
    private HdController	tHdController;
    private Partition tPartition;
    private Camera tCamera;
    /**
     * Set by setData and initTransientFields, and cleared only after the tree has been
     * initialized, so partition data is parsed once per setData and not on every camera change.
     */
    private boolean tServerPartitionDataChangedFlag;
  
    private JSplitPane tSplitPane;

    /**
     * Filled lazily by debug and reused on later calls.
     */
    static Class safeWatchPanelClass;
    
    /**
     * Setzt Geräteeintrag, Controller und Partition. Die Partitionsdaten werden bei der
     * nächsten Kameraauswahl neu geladen.
     */
    public void setData(final DeviceDatabaseEntry pEntry, 
        final HdController pHdController, 
        final Partition pPartition) {
        tEntry = pEntry;
        tHdController = pHdController;
        tPartition = pPartition;
        tServerPartitionDataChangedFlag = true;
    }
    
    /**
     * Wählt die Kamera im Baum des SafePanels aus.
     */
    public void  selectCameraOnDeviceTree(Camera pCamera) {
        tSafePanel.selectCameraOnDeviceTree(pCamera);
    }

    /**
     * Zeigt bei nötigen Datenwechsel im Baum des PartitionDataPanels die zugehörigen Daten an.
     */
    public void setSelectedCamera(final Camera pCamera) {
        // If any of the stored data or the camera is missing, the whole panel is cleared, which
        // also sets tCamera to null.
        if (tEntry == null || tHdController == null || tPartition == null ||
            tPartition.getIniFile() == null || pCamera == null) {
            reset();
            
            return;
        }
        
        tCamera = pCamera;
        
        if (tServerPartitionDataChangedFlag) {
            tContentPanel.removeAll();
            updateTopPanel(true);
            
            tContentPanel.add(tSafeEvalutionPanel, BorderLayout.CENTER);
            tContentPanel.validate();
            tContentPanel.repaint();
            
            ArrayList vTreePaths = initPartitionData(tEntry, tHdController, tPartition, tPartition.getIniFile());
            
            ((PartitionDataPanel) tCurrentTopPanel).init(vTreePaths, tPartition);
            tServerPartitionDataChangedFlag = false;
        }
        
        try {
            // Exceptions from the tree's camera selection are only logged, so the evaluation panel
            // below still receives the camera.
            if (tCurrentTopPanel instanceof PartitionDataPanel) {
                ((PartitionDataPanel) tCurrentTopPanel).setSelectedCamera(tCamera);
            }
        } catch (Exception ex) {
            debug(ex);
        }
        
        tSafeEvalutionPanel.setSelectedCamera(tCamera);
    }
    
    /**
     * Setzt alle für dieses Panel relevanten Daten und die Auswertung zurück.
     */
    public void reset() {
        tContentPanel.removeAll();
        tContentPanel.validate();
        tContentPanel.repaint();
        
        updateTopPanel(false);
        
        // Runs while tEntry, tHdController and tCamera are still set, so the evaluation panel gets
        // a RecordData built from them, with a null partition and null tracks.
        tracksSelected(null, null);
        tEntry = null;
        tHdController = null;
        tPartition = null;
        tCamera = null;
        // updateTopPanel enables the split pane, so it must be disabled again here, after that
        // call.
        tSplitPane.setEnabled(false);
    }
    
    /**
     * Swaps tCurrentTopPanel for a fresh PartitionDataPanel or a plain JPanel, and always leaves
     * the split pane enabled.
     */
    private final void updateTopPanel(final boolean pHasPartitionData) {
        tTopPanel.remove(tCurrentTopPanel);
        invalidate();
        
        if (pHasPartitionData) {
            tCurrentTopPanel = new PartitionDataPanel(this);
            tTopPanel.add(tCurrentTopPanel);
            validate();
            repaint();
        } else {
            tCurrentTopPanel = new JPanel();
        }
        
        tTopPanel.add(tCurrentTopPanel);
        tSplitPane.setEnabled(true);
        validate();
        repaint();
    }
    
    /**
     * Runs PartitionDataParser with the localized "s_swp_1" text and casts its result to the list
     * of tree paths that PartitionDataPanel.init expects.
     */
    private final ArrayList initPartitionData(final DeviceDatabaseEntry pEntry,
        final HdController pHdController, 
        final Partition pPartition, 
        final INIFile pIniFile) {
        PartitionDataParser vWorker = new PartitionDataParser(pEntry,
                pHdController,
                pPartition,
                pIniFile);
        ArrayList vTreePaths = (ArrayList) vWorker.doIt(null,
                Language.localize("s_swp_1"),
                false);
        
        return vTreePaths;
    }
    
    /**
     * Setzt aus den Tracks ein RecordData zusammen und übergibt es tSafeEvalutionPanel
     * als ausgewählte Daten.
     */
    public void tracksSelected(final Partition pServerPartition,
        final Track[] pTracks) {
        // Null arguments are passed through unchanged into the RecordData.
        RecordData vRecordData = createRecordData(pServerPartition, pTracks);
        tSafeEvalutionPanel.setSelectedRecordData(vRecordData);
    }

    /**
     * Fügt die Tracks in der DownloadQueue hinzu.
     *
     * @param pServerPartition die Serverpartition auf die sich die Tracks beziehen
     * @param pTracks die Tracks
     */
    public void addTracksToDownload(Partition pServerPartition, Track[] pTracks) {
        // A null array, or a null first or last track, queues nothing; null entries in the middle
        // are not checked.
        if (pTracks == null || pTracks[0] == null || 
            pTracks[pTracks.length - 1] == null) {
            return;
        }
        
        RecordData vRecordData = createRecordData(pServerPartition, pTracks);
        // Queues one fragment spanning from the first track's start date to the last track's end
        // date. The values passed are 0 and 0L at the start, and pTracks.length - 1 and the last
        // track's image count minus one at the end. For example, 3 tracks whose last track has 100
        // images give 2 and 99.
        DownloadPanel.addFragment(new SafeFragment(vRecordData, 
                pTracks[0].getStartDate(), 
                0, 
                0L, 
                pTracks[pTracks.length - 1].getEndDate(), 
                (pTracks.length - 1), 
                (pTracks[pTracks.length - 1].getImageCount() - 1L), 
                true));
    }

    /**
     * Jeder Track wird den Downloadeinträgen hinzugefügt.
     *
     * @param pServerPartition die Serverpartition auf die sich die Tracks beziehen
     * @param pTracks die Tracks
     */
    public void addEachTrackToDownload(Partition pServerPartition, 
        Track[] pTracks) {
        // Same guard as addTracksToDownload; inside the loop, null entries are skipped one by one.
        if (pTracks == null || pTracks[0] == null || 
            pTracks[pTracks.length - 1] == null) {
            return;
        }
        
        for (int vTrack = 0; pTracks != null && vTrack < pTracks.length; 
                vTrack++) {
            if (pTracks[vTrack] != null) {
                RecordData vRecordData = createRecordData(pServerPartition, 
                        new Track[] { pTracks[vTrack] });
                // Each RecordData holds only this one track, so the end value is 0 and the image
                // range runs from 0 to that track's image count minus one.
                DownloadPanel.addFragment(new SafeFragment(vRecordData, 
                        pTracks[vTrack].getStartDate(), 
                        0, 
                        0L, 
                        pTracks[vTrack].getEndDate(), 
                        0, 
                        (pTracks[vTrack].getImageCount() - 1L), 
                        true));
            }
        }
    }
    
    /**
     * Erzeugt einen vollen RecordData für diesen Baum.
     */
    private final RecordData createRecordData(Partition pServerPartition,
        Track[] pTracks) {
        // Entry, controller and camera come from the current fields, while the partition is the
        // one passed in, which may differ from tPartition.
        return new RecordData(tEntry, tHdController, 
            pServerPartition, tCamera, pTracks);
    }

    private static final void debug(final Object pDebug) {
        // Passing the array type name with pArray false returns its component type,
        // SafeWatchPanel, which is then cached in safeWatchPanelClass.
        Debug.debug(safeWatchPanelClass == null ? (safeWatchPanelClass = classForName("[Lsafe.safe.SafeWatchPanel;",
                    false)) : safeWatchPanelClass, pDebug);
    }

    /**
     * Lädt die Klasse per Namen; bei <CODE>pArray == false</CODE> wird der Komponententyp geliefert.
     */
    static Class classForName(final String pName, final boolean pArray) {
        try {
            // A ClassNotFoundException is rethrown as NoClassDefFoundError with the original
            // exception as its cause.
            Class vClass = Class.forName(pName);
            if (!pArray) {
                vClass = vClass.getComponentType();
            }
            return vClass;
        } catch (ClassNotFoundException ex) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
        }
    }

    /**
     * Initialisiert tListeners und das Änderungsflag der Partitionsdaten.
     */
       private final void initTransientFields() {
        // A new instance therefore starts with the flag set, so the first complete camera
        // selection builds the tree.
        tServerPartitionDataChangedFlag = true;
        tListeners = new HashSet();
        
    }

    /**
     * Initialisiert alle Variablen.
     */
    private final void initFields() {
        // The top and bottom panels must exist before the split pane is created, because the split
        // pane takes them as its two sides.
        tSafePanel = null;
        tTopPanel = new JPanel();
        tCurrentTopPanel = new JPanel();
        tBottomPanel = new JPanel();
        tContentPanel = new JPanel(new BorderLayout());
        initTransientFields();
        tSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, 
                tTopPanel, 
                tBottomPanel);
    }

    /**
     * Erzeugt ein neues SafeWatchPanel.
     */
    public SafeWatchPanel(final SafePanel pSafePanel) {
        // initFields runs first so that the panels and the split pane exist before the borders and
        // layouts are applied.
        initFields();
        tSafePanel = pSafePanel;
        tSafeEvalutionPanel = new SafeEvalutionPanel(this);
        tTopPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory
                .createLoweredBevelBorder(), 
                BorderFactory.createEmptyBorder(5, 5, 5, 5)));
        tBottomPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory
                .createLoweredBevelBorder(), 
                BorderFactory.createEmptyBorder(5, 5, 5, 5)));
        setLayout(new BorderLayout());
        // The divider starts at 150 pixels, and the split pane stays disabled until updateTopPanel
        // enables it.
        tSplitPane.setDividerLocation(150); 
        tSplitPane.setEnabled(false);
        add(tSplitPane, BorderLayout.CENTER);
        
        tTopPanel.setLayout(new BorderLayout());
        
        // This placeholder is what updateTopPanel removes the first time it runs.
        tTopPanel.add(tCurrentTopPanel, BorderLayout.CENTER);
        tBottomPanel.setLayout(new BorderLayout());
        
        tBottomPanel.add(tContentPanel, BorderLayout.CENTER);
    }
}
