/*
 * Shows a partition's tracks in a table, lets the user narrow them to a time window, and passes
 * the selected tracks to the owning Fat32WatchPanel for download. init() stores the track list and
 * rebuilds the table through initTimeFilter(), which also sets which filter buttons are enabled. A
 * selection listener copies row selection into tSelectedTracks, and a one-shot Timer reports it to
 * the watch panel, so a burst of selection changes yields one report. The download buttons hand
 * the current selection over and then disable themselves until the selection or the camera
 * changes.
 */
package safe.fat32;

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
import safe.common.Debug;
import safe.common.Language;
import safe.devices.Track;
import safe.safe.TracksTableModel;
import safe.tg.TimeFilter;
import safe.tg.TimeFilterDialog;

//==================================================================================================
/**
 * Container for the list of tracks of a partition, with a time filter on this list and actions
 * to add the selected tracks to download.
 *
 * @see safe.safe.TracksTableModel
 */
public class Fat32PartitionDataPanel extends JPanel
{
	/**
	 * These labels are localized once, when the class is loaded, and all instances share them.
	 */
	private static String tRemoveFilterString       = Language.localize("cs_pdp_1");
	private static String tSetFilterString          = Language.localize("cs_pdp_2");
	private static String tChangeFilterString       = Language.localize("cs_pdp_3");
	private static String tAddToDownloadAsOneString  = Language.localize("cs_pdp_4");
	private static String tAddToDownloadAsMoreString = Language.localize("cs_pdp_5");
	/**
	 * Delay in milliseconds for which the selection must stay unchanged before
	 * informTrackSelected() runs.
	 */
	private static final int TIMER_DELAY             = 800;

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
	/**
	 * Rows shown in the table; they are rebuilt from tTracks on every filter change.
	 */
	TracksTableModel tTableModel;
	private transient Set tListeners;

	private ActionListener tTimerActionListener;
	/**
	 * Created in the constructor as a non-repeating timer; the selection listener stops and
	 * restarts it, so only the last change within TIMER_DELAY is reported.
	 */
	Timer tTimer;

	private Fat32WatchPanel tFat32WatchPanel;
	private Camera tCamera;
	private Fat32Partition tPartition;
	/**
	 * Full, unfiltered track list from init(); the table shows the subset of it that passes the
	 * current filter.
	 */
	private ArrayList tTracks;
	/**
	 * Tracks of the selected contiguous row range in table order, or null when nothing is
	 * selected.
	 */
	Track[] tSelectedTracks;

	private ListSelectionListener tListSelectionListener;

//==================================================================================================
/**
 * Called from a Fat32WatchPanel when we select a camera in userInformationPanel
 */
	public void setSelectedCamera(Camera p_iCamera)
	{
		// The stored camera is replaced only when either camera is null; while both are set it is
		// kept, so later calls are compared with the camera stored since init() cleared it.
		if (tCamera != null  &&  p_iCamera != null)
		{
			if (tCamera.getNumber() != p_iCamera.getNumber())
			{
				// Choosing a different camera turns the download buttons back on after a previous
				// add turned them off, but only while rows are still selected.
				if (!tTable.getSelectionModel().isSelectionEmpty())
				{
					tToDownloadAsOneButton.setEnabled(true);
					tToDownloadAsMoreButton.setEnabled(true);
				}
			}
		}
		else
		{
			tCamera = p_iCamera;
		}
	}

//==================================================================================================
/**
 * Called from a Fat32WatchPanel when we select a partition in tree
 */
	public void init(ArrayList p_tTracks, Fat32Partition p_iPartition)
	{
		tTracks    = p_tTracks;
		tPartition = p_iPartition;
		tCamera    = null;

		// With no track list the table keeps whatever it showed before.
		if (tTracks == null)
			return;

		initTimeFilter(null);
	}

//==================================================================================================
/**
 * Inits a table with "time filter" left and right boundary.
 * Called by a "set filter" event from the button "set filter"
 */
	private final void initTimeFilter(TimeFilter p_TimeFilter)
	{
		// The model is cleared first so that repeated calls replace rows rather than append them.
		tTableModel.removeAll();
		Date dStart = null;
		Date dEnd = null;

		if (p_TimeFilter != null)
		{
			dStart = p_TimeFilter.getStartDate();
			dEnd   = p_TimeFilter.getEndDate();
		}

		for (Iterator iter = tTracks.iterator(); iter != null && iter.hasNext(); )
		{
			Object object = iter.next();
			// An element that is not a Track ends the rebuild at once: rows added so far stay, and
			// the row selection and button states below are not updated.
			if (object == null || !(object instanceof Track))
			{
				return;
			}
			Track oTrack = (Track) object;
			if (testTrack(oTrack, dStart, dEnd))
			{
				tTableModel.addEntry(oTrack);
			}
		}

		if (tTableModel.getRowCount() > 0)
		{
			// Selecting the first row fires the selection listener, which starts the timer and so
			// reports that track to the watch panel.
			tTable.setRowSelectionInterval(0, 0);
		}
		if (p_TimeFilter == null)
		{
			tSetFilterButton.setText(tSetFilterString);
			// Filtering is offered only when there is more than one row to narrow down.
			if (tTableModel.getRowCount() > 1)
			{
				tSetFilterButton.setEnabled(true);
			}
			else
			{
				tSetFilterButton.setEnabled(false);
			}
			tRemoveFilterButton.setEnabled(false);

		}
		else
		{
			tSetFilterButton.setText(tChangeFilterString);
			tSetFilterButton.setEnabled(true);
			tRemoveFilterButton.setEnabled(true);
		}
	}

//==================================================================================================
/**
 * Returns false if this tTrack isn't in the [dStart; dEnd] list of times
 */
	private final boolean testTrack(Track p_oTrack, Date p_dStart, Date p_dEnd)
	{
		if (p_oTrack == null)
			return false;

		// The window test applies only when both bounds are given; otherwise every non-null track
		// passes.
		if (p_dStart != null && p_dEnd != null)
		{
			Date dStartTrack = p_oTrack.getStartDate();
			Date dEndTrack   = p_oTrack.getEndDate();
			if (dStartTrack == null || dEndTrack == null)
				return false;

			// A track is kept if it overlaps the window at all, touching an end included: with a
			// window of 10:00 to 11:00, a track from 09:30 to 10:00 is kept and one from 11:05 to
			// 11:30 is dropped.
			if (dEndTrack.before(p_dStart) || dStartTrack.after(p_dEnd))
				return false;
		}
		return true;
	}

//==================================================================================================
/**
 * An action from setFilterButton
 * Inits a table with "time filter" and add all tracks to the partition
 */
	public void setTimeFilter()
	{
		// Mirrors the enabled state set in initTimeFilter(), but counts the full list rather than
		// the shown rows.
		if (tTracks == null  ||  tTracks.size() <= 1)
			return;

		Date startDate = null;
		Date tempDate  = null;
		Date endDate = null;

		// The dialog is preset from the start of the first listed track to the end of the last,
		// which spans the whole list only when tracks are in time order.
		Object o = tTracks.get(0);
		if (o != null && o instanceof Track)
		{
			startDate = ((Track) o).getStartDate();
		}

		o = tTracks.get(0);
		if (o != null && o instanceof Track)
		{
			tempDate  = ((Track) o).getStartDate();
		}

		if (startDate != null && tempDate != null){
			if(tempDate.before(startDate)){
				startDate = tempDate;
			}
		}

		o = tTracks.get(tTracks.size()-1);
		if (o != null && o instanceof Track)
		{
			endDate = ((Track) o).getEndDate();
		}

		TimeFilterDialog dialog = new TimeFilterDialog(this, startDate, endDate);
		dialog.show();
		TimeFilter timeFilter = dialog.getSelectedTimeFilter();

		// A null result leaves the current table and filter unchanged.
		if (timeFilter != null)
		{
			initTimeFilter(timeFilter);
		}
	}

//==================================================================================================
/**
 * An action from tRemoveFilterButton
 * Inits a table without "time filter"
 */
	private final void removeTimeFilter()
	{
		initTimeFilter(null);
	}

//==================================================================================================
/**
 * An action from tToDownloadAsOneButton
 * Add all tracks from a carected "time filter" to the one task to download
 */
	private final void addTaskToDownload()
	{
		// The watch panel bundles all selected tracks into one download task.
		if (tSelectedTracks != null && tSelectedTracks.length > 0)
		{
			if(tFat32WatchPanel != null){
				tFat32WatchPanel.addTracksToDownload(tPartition, tSelectedTracks);
			}
		}
		// Both buttons are turned off even when nothing was handed over; they come back on when
		// the selection is reported again or the camera changes.
		tToDownloadAsOneButton.setEnabled(false);
		tToDownloadAsMoreButton.setEnabled(false);
	}

//==================================================================================================
/**
 * An action from tToDownloadAsMoreButton
 * Add all tracks from a carected "time filter" to many task to download
 */
	private final void addTasksToDownload()
	{
		if (tSelectedTracks != null && tSelectedTracks.length > 0)
		{
			if(tFat32WatchPanel != null){
				// Each selected track becomes its own download task.
				tFat32WatchPanel.addEachTrackToDownload(tPartition, tSelectedTracks);
			}
		}
		tToDownloadAsOneButton.setEnabled(false);
		tToDownloadAsMoreButton.setEnabled(false);
	}

//==================================================================================================
/**A Timer ActionListener fires
 */
	final void informTrackSelected()
	{
		// Runs from the timer once the selection settles, or directly when it is cleared; the
		// watch panel is told even when the selection is null.
		if(tSelectedTracks != null && tSelectedTracks.length > 0){
			tToDownloadAsOneButton.setEnabled(true);
			tToDownloadAsMoreButton.setEnabled(true);
		}
		else{
			tToDownloadAsOneButton.setEnabled(false);
			tToDownloadAsMoreButton.setEnabled(false);
		}

		if(tFat32WatchPanel != null){
			tFat32WatchPanel.tracksSelected(tSelectedTracks, tPartition);
		}
	}

//==================================================================================================
	private final void debug(Object p_oMessage)
	{
		Debug.debug(Fat32PartitionDataPanel.class, p_oMessage);
	}

//==================================================================================================
	private final void initFields()
	{
		tTablePanel        = new JPanel(new BorderLayout());
		tButtonsPanel      = new JPanel(new GridLayout(1,2)); // row:1 , col:2
		tLeftButtonsPanel  = new JPanel(new FlowLayout(FlowLayout.LEFT));
		tRightButtonsPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		tSetFilterButton              = new JButton();
		tRemoveFilterButton           = new JButton();
		tToDownloadAsOneButton   = new JButton();
		tToDownloadAsMoreButton    = new JButton();
		tScrollPane        = null;
		tTableModel = new TracksTableModel();
		tListeners  = new HashSet();

		// A Swing Timer fires on the event thread, so the report and button updates happen there.
		tTimerActionListener = new ActionListener()
		{
			public final void actionPerformed(ActionEvent p_oEvent)
			{
				informTrackSelected();
			}
		};
		// The timer is created in the constructor after this method, because its action listener
		// is built here.
		tTimer             = null;
		tFat32WatchPanel = null;
		tCamera            = null;
		tPartition         = null;
		tTracks            = null;
		tSelectedTracks    = null;

		tListSelectionListener = new ListSelectionListener()
		{
			public final void valueChanged(ListSelectionEvent p_oEvent)
			{
				// Intermediate events while the user drags are ignored, so the timer is not
				// restarted on every row passed.
				if (p_oEvent.getValueIsAdjusting())
					return;

				ListSelectionModel lsm = (ListSelectionModel) p_oEvent.getSource();
				if (lsm.isSelectionEmpty())
				{
					// A cleared selection is reported at once, without the delay.
					tTimer.stop();
					tSelectedTracks = null;
					informTrackSelected();
				}
				else
				{
					tTimer.stop();
					int nMin = lsm.getMinSelectionIndex();
					int nMax = lsm.getMaxSelectionIndex();

					// Indices that do not form a range are ignored, and the previous selection
					// then stays in place.
					if (nMin < 0 || nMin > nMax)
						return;

					// Single-interval mode makes the selection contiguous, so rows nMin to nMax
					// are copied: selecting rows 2 to 4 gives a three-element array holding
					// entries 2, 3 and 4.
					Track[] oTempArray = new Track[nMax - nMin + 1];
					tSelectedTracks = oTempArray;

					for (int i = 0; tSelectedTracks != null && i < tSelectedTracks.length; i++)
					{
						tSelectedTracks[i] = tTableModel.getEntry(nMin + i);
					}
					// Starting after stop() begins the full delay again, so rapid changes are
					// reported once.
					tTimer.start();
				}
			}
		};
	}

//==================================================================================================
	public Fat32PartitionDataPanel(Fat32WatchPanel p_oFat32WatchPanel)
	{
		super();
		// initFields() must run first so that the timer and the table get the listeners it builds.
		initFields();
		tFat32WatchPanel = p_oFat32WatchPanel;

		// The timer must exist before the selection listener is registered, because the listener
		// calls tTimer.stop() on every change.
		tTimer = new Timer(TIMER_DELAY, tTimerActionListener);
		tTimer.setRepeats(false);

		setLayout(new BorderLayout());
		add(this.tTablePanel, BorderLayout.CENTER);
		add(this.tButtonsPanel, BorderLayout.SOUTH);

		this.tButtonsPanel.add(tLeftButtonsPanel);
		this.tButtonsPanel.add(tRightButtonsPanel);

		this.tTable = new JTable(this.tTableModel);
		this.tScrollPane = new JScrollPane(this.tTable);
		this.tTablePanel.add(this.tScrollPane, BorderLayout.CENTER);

		this.tTable.setRowSelectionAllowed(true);
		this.tTable.setColumnSelectionAllowed(false);
		this.tTable.setShowVerticalLines(true);
		this.tTable.setShowHorizontalLines(true);
		this.tTable.setSelectionForeground(Color.white);
		// The selection listener depends on this mode to copy the selection as one range.
		this.tTable.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
		this.tTable.getSelectionModel().addListSelectionListener(tListSelectionListener);

		this.tRemoveFilterButton.setText(tRemoveFilterString);
		this.tSetFilterButton.addActionListener(new ActionListener()
							{
								public final void actionPerformed(ActionEvent p_oEvent)
								{
									setTimeFilter();
								}
							}
		                                       );

		this.tSetFilterButton.setText(tSetFilterString);
		this.tRemoveFilterButton.addActionListener(new ActionListener()
				{
					public final void actionPerformed(ActionEvent p_oEvent)
					{
						removeTimeFilter();
					}
				}
				);

		this.tToDownloadAsOneButton.setText(tAddToDownloadAsOneString);
		this.tToDownloadAsOneButton.addActionListener(new ActionListener()
				{
					public final void actionPerformed(ActionEvent p_oEvent)
					{
						addTaskToDownload();
					}
				}
				);
		this.tToDownloadAsMoreButton.setText(tAddToDownloadAsMoreString);
		this.tToDownloadAsMoreButton.addActionListener(new ActionListener()
				{
					public final void actionPerformed(ActionEvent p_oEvent)
					{
						addTasksToDownload();
					}
				}
				);

		tLeftButtonsPanel.add(tRemoveFilterButton);
		tLeftButtonsPanel.add(tSetFilterButton);
		tRightButtonsPanel.add(tToDownloadAsMoreButton);
		tRightButtonsPanel.add(tToDownloadAsOneButton);
		// All buttons start disabled; init() and the selection handling enable them.
		tSetFilterButton.setEnabled(false);
		tRemoveFilterButton.setEnabled(false);
		tToDownloadAsOneButton.setEnabled(false);
		tToDownloadAsMoreButton.setEnabled(false);
	}

//end////////////////////////////////////////////////////////////////////////////////////////////////
}
