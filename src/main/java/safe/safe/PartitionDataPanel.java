/*
 * Shows a partition's tracks in a table, lets the user narrow them to a time window, and hands the
 * selected rows to the owning SafeWatchPanel for download. The public init stores the track list
 * and calls the private init, which refills the table model and sets the filter buttons. Each
 * settled selection change copies the contiguous block of selected rows into tSelectedTracks and
 * restarts a one-shot timer. When the timer fires, informTrackSelected enables or disables the
 * download buttons and reports the selection to the owner. Both download actions disable the
 * download buttons until a new selection report or a camera change.
 */
package safe.safe;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.Timer;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import safe.common.Camera;
import safe.common.Configuration;
import safe.common.Debug;
import safe.common.Language;
import safe.common.Partition;
import safe.devices.Track;
import safe.tg.TimeFilter;
import safe.tg.TimeFilterDialog;

public class PartitionDataPanel extends JPanel {

    /**
     * Static initializers run in textual order, so these label lookups happen before the
     * Configuration.init call in the static block below.
     */
    private static String tRemoveFilterString =
        Language.localize("cs_pdp_1");
    private static String tSetFilterString =
        Language.localize("cs_pdp_2");
    private static String tChangeFilterString =
        Language.localize("cs_pdp_3");
    private static String tAddToDownloadAsOneString =
        Language.localize("cs_pdp_4");
    private static String tAddToDownloadAsMoreString =
        Language.localize("cs_pdp_5");

    /**
     * Milliseconds a selection must stay unchanged before it is reported; any new selection inside
     * this window restarts the wait.
     */
    private static final int TIMER_DELAY = 800;

    private JPanel tTablePanel;
    private JPanel tButtonsPanel;
    private JPanel tLeftButtonsPanel;
    private JPanel tRightButtonsPanel;
    private JButton tSetFilterButton;
    private JButton tRemoveFilterButton;
    private JButton tToDownloadAsOneButton;
    private JButton tToDownloadAsMoreButton;
    private JScrollPane tScrollPane;
    private JTable tTable;
    private TracksTableModel tTableModel;

    private Partition tPartition;
    private Camera tCamera;
    /**
     * Raw list whose elements are expected to be Track objects; the private init stops reading at
     * the first null or non-Track element.
     */
    private ArrayList tTracks;
    /**
     * Copy of the contiguous block of selected rows in table order; null when the selection is
     * empty.
     */
    private Track[] tSelectedTracks;
    private transient Set tListeners;
    private ActionListener tTimerActionListener;
    /**
     * Non-repeating timer that turns a burst of selection changes into one call to
     * informTrackSelected.
     */
    private Timer tTimer;

    private SafeWatchPanel tSafeWatchPanel;

    static {
        Configuration.init();
    }

    /**
     * The camera is always stored. A switch to a camera with a different number while rows are
     * selected re-enables the download buttons, which the download actions disable.
     */
    public void setSelectedCamera(Camera aCamera) {
        // On the first call, or when either camera is null, the camera is only stored and the
        // buttons are left alone.
        if (tCamera == null || aCamera == null) {
            tCamera = aCamera;
        } else if (tCamera.getNumber() != aCamera.getNumber()
                   && !tTable.getSelectionModel().isSelectionEmpty()) {
            // new camera selected, and we have selection of tracks
            tToDownloadAsOneButton.setEnabled(true);
            tToDownloadAsMoreButton.setEnabled(true);
        }
        tCamera = aCamera;
    }

    /**
     * Resets the camera to null, so the next setSelectedCamera call only stores its camera; with a
     * null list the method returns before the table is touched.
     */
    public void init(ArrayList aTracks, Partition aPartition) {
        tTracks = aTracks;
        tPartition = aPartition;
        tCamera = null;
        if (tTracks == null) {
            return;
        }
        init(null);
    }

    /**
     * Clears the model and adds each track that passes testTrack. If a null or non-Track element
     * is met, it returns at once, so no row is selected and the filter buttons keep their old
     * state.
     */
    private final void init(TimeFilter aFilter) {
        tTableModel.removeAll();
        Date start = null;
        Date end = null;
        if (aFilter != null) {
            start = aFilter.getStartDate();
            end = aFilter.getEndDate();
        }

        Iterator iter = tTracks.iterator();
        while (iter != null && iter.hasNext() ) {
            Object o = iter.next();
            if (o == null || !(o instanceof Track)) {
                return;
            }
            Track t = (Track) o;
            if (testTrack(t, start, end)) {
                tTableModel.addEntry(t);
            }
        }

        // Selecting row 0 fires the selection listener, so the owner hears about the first track
        // once the timer delay has passed.
        if (tTableModel.getRowCount() > 0) {
            tTable.setRowSelectionInterval(0,0);
        }

        // Without a filter, setting one makes sense only when more than one row is shown; for
        // example, a single row leaves the button disabled.
        if (aFilter == null) {
            tSetFilterButton.setText(tSetFilterString);
            if (tTableModel.getRowCount() > 1) {
                tSetFilterButton.setEnabled(true);
            } else {
                tSetFilterButton.setEnabled(false);
            }
            tRemoveFilterButton.setEnabled(false);
        } else {
            tSetFilterButton.setText(tChangeFilterString);
            tSetFilterButton.setEnabled(true);
            tRemoveFilterButton.setEnabled(true);
        }
    }

    /**
     * Keeps a track whose span overlaps the window: it is dropped only if it ends before the
     * window starts or starts after the window ends. For example, with a 10:00–11:00 window, a
     * 9:30–10:15 track stays and an 8:00–9:00 track is dropped. If either window bound is null,
     * every non-null track passes.
     */
    private final boolean testTrack(Track aTrack,Date aStart,Date anEnd){
        if (aTrack == null) {
            return false;
        }
        if (aStart != null && anEnd != null) {
            Date trackStart = aTrack.getStartDate();
            Date trackEnd = aTrack.getEndDate();
            if (trackStart != null && trackEnd != null) {
                if (trackEnd.before(aStart) || trackStart.after(anEnd)){
                    return false;
                }
            } else {
                // i need track and its dates
                return false;
            }
        }
        return true;
    }

    /**
     * Bounds the dialog by the start date of the first list element and the end date of the last
     * one, and returns when there are fewer than two tracks. After show returns, a null filter
     * leaves the table as it is.
     */
    public void setTimeFilter () {
        if (tTracks == null || tTracks.size() <= 1) {
            // no tracks, no need to set filter
            return;
        }

        Date earliest = null;
        Date earliest2 = null;
        Date last = null;

        Object o = tTracks.get(0);
        if (o != null && o instanceof Track) {
            earliest = ((Track)o).getStartDate();
        }
        o = tTracks.get(0);
        if (o != null && o instanceof Track) {
            earliest2 = ((Track)o).getStartDate();
        }
        if (earliest != null && earliest2 != null && earliest2.before(earliest)) {
            earliest = earliest2;
        }

        o = tTracks.get(tTracks.size() - 1);
        if (o != null && o instanceof Track) {
            last = ((Track)o).getEndDate();
        }

        TimeFilterDialog dialog = new TimeFilterDialog(this, earliest, last);
        dialog.show();
        TimeFilter filter = dialog.getSelectedTimeFilter();
        if (filter != null) {
            init(filter);
        }
    }

    /**
     * Removing the filter reloads every track and restores the plain set-filter label.
     */
    private final void removeTimeFilter () {
        init(null);
    }

    /**
     * Sends the whole selected block in one call to addTracksToDownload. The buttons are disabled
     * even when nothing was sent, and stay off until the next selection report or camera change.
     */
    private final void addTaskToDownload() {
        if (tSelectedTracks != null && tSelectedTracks.length > 0 &&
            tSafeWatchPanel != null) {
            tSafeWatchPanel.addTracksToDownload(tPartition, tSelectedTracks);
        }
        tToDownloadAsOneButton.setEnabled(false);
        tToDownloadAsMoreButton.setEnabled(false);
    }

    /**
     * Same flow as addTaskToDownload, but the block goes to addEachTrackToDownload.
     */
    private final void addTasksToDownload() {
        if (tSelectedTracks != null && tSelectedTracks.length > 0 &&
            tSafeWatchPanel != null) {
            tSafeWatchPanel.addEachTrackToDownload(tPartition, tSelectedTracks);
        }
        tToDownloadAsOneButton.setEnabled(false);
        tToDownloadAsMoreButton.setEnabled(false);
    }

    /**
     * Reached from the timer, or directly when the selection empties; the owner is notified even
     * when tSelectedTracks is null.
     */
    final void informTrackSelected() {
        if (tSelectedTracks != null && tSelectedTracks.length > 0)  {
            tToDownloadAsOneButton.setEnabled(true);
            tToDownloadAsMoreButton.setEnabled(true);
        } else {
            tToDownloadAsOneButton.setEnabled(false);
            tToDownloadAsMoreButton.setEnabled(false);
        }
        if (tSafeWatchPanel != null) {
            tSafeWatchPanel.tracksSelected(tPartition, tSelectedTracks);
        }
    }

    private static final void debug(Object aMsg) {
        Debug.debug(PartitionDataPanel.class,aMsg);
    }

    /**
     * Creates the layout panels, the buttons and the timer callback, and nulls the shared state;
     * the table, the model and the timer itself are built in the constructor.
     */
    private final void initComponents() {
        tTablePanel = new JPanel(new BorderLayout());
        tButtonsPanel = new JPanel(new GridLayout(1,2));
        tLeftButtonsPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        tRightButtonsPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));

        tSetFilterButton = new JButton();
        tRemoveFilterButton = new JButton();
        tToDownloadAsOneButton = new JButton();
        tToDownloadAsMoreButton = new JButton();

        tScrollPane = null;
        tTableModel = null;
        tPartition = null;
        tCamera = null;
        tTracks = null;
        tSelectedTracks = null;

        tListeners = new HashSet();
        tTimerActionListener = new ActionListener() {
            public final void actionPerformed(ActionEvent e) {
                informTrackSelected();
            }
        };
        tTimer = null;
        tSafeWatchPanel = null;
    }

    public PartitionDataPanel(SafeWatchPanel aPanel) {
        super();
        initComponents();
        // Must be assigned after initComponents, because initComponents sets this field to null.
        tSafeWatchPanel = aPanel;
        // Without setRepeats(false), a selection would be reported again on every tick.
        tTimer = new Timer(TIMER_DELAY, tTimerActionListener);
        tTimer.setRepeats(false);

        this.setLayout(new BorderLayout());

        add(tTablePanel,BorderLayout.CENTER);
        add(tButtonsPanel,BorderLayout.SOUTH);

        tButtonsPanel.add(tLeftButtonsPanel);
        tButtonsPanel.add(tRightButtonsPanel);

        tTableModel = new TracksTableModel();
        tTable = new JTable(tTableModel);
        tScrollPane = new JScrollPane(tTable);
        tTablePanel.add(tScrollPane,BorderLayout.CENTER);
        tTable.setRowSelectionAllowed(true);
        tTable.setColumnSelectionAllowed(false);
        tTable.setShowVerticalLines(true);
        tTable.setShowHorizontalLines(true);
        tTable.setSelectionForeground(Color.white);
        tTable.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
        tTable.getSelectionModel().addListSelectionListener(
            new ListSelectionListener() {
                public final void valueChanged(ListSelectionEvent aEvent) {
                    // Skips intermediate events while the user is still dragging, so only the
                    // final selection is processed.
                    if (aEvent.getValueIsAdjusting()) {
                        return;
                    }

                    ListSelectionModel lsm =
                        (ListSelectionModel)aEvent.getSource();
                    // An empty selection is reported at once instead of after the delay, and any
                    // pending report is cancelled.
                    if (lsm.isSelectionEmpty()) {
                        tTimer.stop();
                        tSelectedTracks = null;
                        informTrackSelected();
                    } else {

                        tTimer.stop();
                        // Find out which indexes are selected.
                        int minIndex = lsm.getMinSelectionIndex();
                        int maxIndex = lsm.getMaxSelectionIndex();
                        // Guards against an inconsistent model, such as a negative index, before
                        // the array is sized.
                        if (minIndex < 0 || minIndex > maxIndex) {
                            return;
                        }
                        // SINGLE_INTERVAL_SELECTION keeps the selection contiguous, so min..max
                        // covers it; for example, rows 2 to 4 give an array of 3 holding model
                        // entries 2, 3 and 4.
                        tSelectedTracks = new Track[maxIndex - minIndex+1];
                        for(int i = 0; tSelectedTracks != null &&
                            i < tSelectedTracks.length; i++ ){

                            tSelectedTracks[i] =
                                tTableModel.getEntry(minIndex + i);
                        }
                        // Restarts the delay, so only the last of several quick changes reaches
                        // informTrackSelected.
                        tTimer.start();
                    }
                }
            }
        );
        tRemoveFilterButton.setText(tRemoveFilterString);
        tSetFilterButton.addActionListener(
            new ActionListener() {
                public final void actionPerformed(ActionEvent e) {
                    setTimeFilter();
                }
            }
        );
        tSetFilterButton.setText(tSetFilterString);
        tRemoveFilterButton.addActionListener(
            new ActionListener() {
                public final void actionPerformed(ActionEvent e) {
                    removeTimeFilter();
                }
            }
        );
        tToDownloadAsOneButton.setText(tAddToDownloadAsOneString);
        tToDownloadAsOneButton.addActionListener(
            new ActionListener() {
                public final void actionPerformed(ActionEvent e) {
                    addTaskToDownload();
                }
            }
        );
        tToDownloadAsMoreButton.setText(tAddToDownloadAsMoreString);
        tToDownloadAsMoreButton.addActionListener(
            new ActionListener() {
                public final void actionPerformed(ActionEvent e) {
                    addTasksToDownload();
                }
            }
        );

        tLeftButtonsPanel.add(tRemoveFilterButton);
        tLeftButtonsPanel.add(tSetFilterButton);
        tRightButtonsPanel.add(tToDownloadAsMoreButton);
        tRightButtonsPanel.add(tToDownloadAsOneButton);


        // Every button starts disabled until init loads rows and a selection is reported.
        tSetFilterButton.setEnabled(false);
        tRemoveFilterButton.setEnabled(false);
        tToDownloadAsOneButton.setEnabled(false);
        tToDownloadAsMoreButton.setEnabled(false);
    }
}
