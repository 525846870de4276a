/*
 * Swing panel that reacts to partition and camera selection, with the partition's track list in
 * the top half of a vertical split and an evaluation panel in the bottom half. Selecting a
 * partition marks it as changed and clears the camera. The next camera selection then parses the
 * tracks through Fat32PartitionDataParser behind a progress dialog and rebuilds the top panel,
 * once per partition. Track selections and download requests wrap the partition, tracks and
 * current camera in Fat32RecordData, which goes either to the evaluation panel or, as
 * Fat32Fragment objects, to DownloadPanel. Losing either the camera or the partition resets the
 * view.
 */
package safe.fat32;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

import safe.common.Camera;
import safe.common.Debug;
import safe.common.Language;
import safe.devices.Track;
import safe.download.DownloadPanel;

public class Fat32WatchPanel extends JPanel implements HarddiskSelectListener
{
	private Fat32Panel       tFat32Panel;
	private JPanel           tTopPanel;
	private JPanel           tCurrentTopPanel;
	private JPanel           tBottomPanel;
	private JPanel           tContentPanel;
	private final Fat32EvalutionPanel tFat32EvalutionPanel;
	
	private transient Set    tListeners;
 			
	private Fat32Partition tPartition;
	private Camera         tCamera;

	/**
	 * Set on each new partition and cleared after its tracks are loaded, so parsing happens once
	 * per partition rather than on every camera change.
	 */
	private boolean          tPartitionChangedFlag;

	private JSplitPane       tSplitPane;

	/**
	 *
	 * Method partitionSelected.
	 * @param  tSelectedPartition Fat32Partition
	 */
 	public void partitionSelected(Fat32Partition tSelectedPartition)
	{
		tPartition = tSelectedPartition;
 		// Passing a null camera resets the view until a camera is chosen; the flag makes that
 		// later call reload the tracks.
 		tPartitionChangedFlag = true;
		cameraSelected(null);
	}


	/**
	 *
	 * Method cameraSelected.
	 * @param  lCamera Camera
	 */
 	public void cameraSelected(Camera lCamera)
	{
		tCamera = lCamera;

		if(tCamera != null && tPartition != null)
		{
			// Only the first camera after a partition change re-parses; later camera changes just
			// forward the camera to the existing panels.
			if(tPartitionChangedFlag)
			{
				tContentPanel.removeAll();
				updateTopPanel(true);
				tContentPanel.add(tFat32EvalutionPanel, BorderLayout.CENTER);
				tContentPanel.validate();
				tContentPanel.repaint();

				ArrayList lArrayList = initPartitionData(tPartition);
 				((Fat32PartitionDataPanel)tCurrentTopPanel).init(lArrayList, tPartition);
 

				tPartitionChangedFlag = false;
			}

			try
			{
				if(tCurrentTopPanel instanceof Fat32PartitionDataPanel)
				{
 					((Fat32PartitionDataPanel)tCurrentTopPanel).setSelectedCamera(tCamera);
				}
			}
			catch(Exception ex)
			{
				debug(ex);
			}

	 		// The evaluation panel receives the camera whenever both a camera and a partition are
	 		// set, whether or not the tracks were reloaded.
	 		tFat32EvalutionPanel.setSelectedCamera(tCamera);
		}
		else
		{
			reset();
		}
	}


	/**
	 *
	 * Method informHarddiskTreeCameraSelected.
	 * @param  lSelectedCamera   Camera
	 */
 	public void informHarddiskTreeCameraSelected(Camera lSelectedCamera)
	{
		tFat32Panel.informHarddiskTreeCameraSelected(lSelectedCamera); 
	}


 
  	private void reset()
	{
		tContentPanel.removeAll();
		tContentPanel.validate();
		tContentPanel.repaint();
		updateTopPanel(false);
		// Hands the evaluation panel a record with no tracks and no partition, carrying only the
		// current camera, which clears its display.
		tracksSelected(null, null);
		// The split pane is disabled after updateTopPanel enabled it, so the divider stays locked
		// while nothing is shown.
		tSplitPane.setEnabled(false);
	}


	private void updateTopPanel(boolean lMode)
	{
		// Replaces the current top panel with either a fresh track-list panel (true) or an empty
		// JPanel (false), and enables the split pane in both cases.
		tTopPanel.remove(tCurrentTopPanel);
		invalidate();
		if(lMode)
		{
			tCurrentTopPanel = new Fat32PartitionDataPanel(this);
			tTopPanel.add(tCurrentTopPanel);
			validate();
			repaint();
		}
		else
		{
 			tCurrentTopPanel = new JPanel();
		}
		tTopPanel.add(tCurrentTopPanel);
		tSplitPane.setEnabled(true);

		validate();
		repaint();
	}

   
	private ArrayList initPartitionData(Fat32Partition lPartition)
	{
        // The parser is built from the tPartition field and not from the parameter; the dialog
        // title comes from the localized key, and the returned Object is cast to ArrayList.
        ArrayList lArrayList = 
                (ArrayList)new Fat32PartitionDataParser(tPartition).doIt(null, Language.localize("s_swp_1"), true);

 		return lArrayList;
	}

 

	/**
	 *
	 * Method tracksSelected.
	 * @param  lTrackArray Track[]
	 * @param  lPartition  Fat32Partition
	 */
	public void tracksSelected(Track[] lTrackArray, Fat32Partition lPartition)
	{
		Fat32RecordData lRecordData = new Fat32RecordData(lPartition, tCamera, lTrackArray);
		tFat32EvalutionPanel.setSelectedRecordData(lRecordData);
	}


	/**
	 *
	 * Method addTracksToDownload.
	 * @param  lPartition  Fat32Partition
	 * @param  lTrackArray Track[]
	 */
	public void addTracksToDownload(Fat32Partition lPartition, Track[] lTrackArray)
	{
		// The first and last tracks must be non-null because their start and end dates bound the
		// fragment.
		if(lTrackArray == null || lTrackArray[0] == null || 
		   lTrackArray[lTrackArray.length-1] == null)
		{
			return;
		}

		Fat32RecordData lRecordData = new Fat32RecordData(lPartition, tCamera, lTrackArray);
		// One fragment spans all tracks, from track 0, image 0 to the last track's last image; for
		// 3 tracks whose last one has 120 images, it ends at track 2, image 119.
		Fat32Fragment lFat32Fragment = 
				new Fat32Fragment( lRecordData,
								   lTrackArray[0].getStartDate(), 
								   0,
								   0L,
								   lTrackArray[lTrackArray.length-1].getEndDate(), 
								   lTrackArray.length-1,
								   lTrackArray[lTrackArray.length-1].getImageCount()-1L,
								   true);
		DownloadPanel.addFragment(lFat32Fragment);	
	}

	/**
	 *
	 * Method addEachTrackToDownload.
	 * @param  lPartition  Fat32Partition
	 * @param  lTrackArray Track[]
	 */
	public void addEachTrackToDownload(Fat32Partition lPartition, Track[] lTrackArray)
	{
		if(lTrackArray == null || lTrackArray[0] == null || 
		   lTrackArray[lTrackArray.length-1] == null)
		{
			return;
		}
 
		// Each non-null track becomes its own single-track record and fragment, so its end track
		// index is 0 and it ends at image count minus 1; null entries in the middle are skipped.
		for(int i = 0; lTrackArray != null && i < lTrackArray.length; i++)
		{
			if(lTrackArray[i] == null)
			{
				continue;
			}
			
			Track[] lTracks = new Track[1];
			lTracks[0] = lTrackArray[i];

			Fat32RecordData lRecordData = new Fat32RecordData(lPartition, tCamera, lTracks);
			Fat32Fragment lFat32Fragment = 
					new Fat32Fragment( lRecordData,
									   lTrackArray[i].getStartDate(), 
									   0,
									   0L,
									   lTrackArray[i].getEndDate(), 
									   0,
									   lTrackArray[i].getImageCount()-1L,
									   true);
			DownloadPanel.addFragment(lFat32Fragment);	
		}
	}

 
	private static final void debug(Object lObject)
	{
		Debug.debug(Fat32WatchPanel.class, lObject);
	}

	private void initFields()
	{
		tFat32Panel = null;
		tTopPanel   = new JPanel();  
		tCurrentTopPanel   = new JPanel();  
		tBottomPanel   = new JPanel();  
		tContentPanel = new JPanel(new BorderLayout());
		tListeners = new HashSet();

		// Starts true so that the first camera selection after construction loads the partition
		// data.
		tPartitionChangedFlag = true;
		tSplitPane =           new JSplitPane(JSplitPane.VERTICAL_SPLIT, 
	                                           tTopPanel,
	                                           tBottomPanel);
	}


	/**
	 *
	 * Method Fat32WatchPanel.
	 * @param  lFat32Panel Fat32Panel
	 */
	public Fat32WatchPanel(Fat32Panel lFat32Panel)
	{
		initFields();

		tFat32Panel = lFat32Panel;
		// The evaluation panel is created here rather than in initFields because it is final and
		// needs this panel as its owner.
		tFat32EvalutionPanel = new Fat32EvalutionPanel(this);

		tTopPanel.setBorder(BorderFactory.createCompoundBorder( BorderFactory.createLoweredBevelBorder(), 
																 BorderFactory.createEmptyBorder(5,5,5,5)));
		tBottomPanel.setBorder(BorderFactory.createCompoundBorder( BorderFactory.createLoweredBevelBorder(), 
																 BorderFactory.createEmptyBorder(5,5,5,5)));

		setLayout(new BorderLayout());
		// The divider sits 150 pixels from the top and stays disabled until content is shown.
		tSplitPane.setDividerLocation(150);
		tSplitPane.setEnabled(false);
		add(tSplitPane, BorderLayout.CENTER);

 		tTopPanel.setLayout(new BorderLayout());
		tTopPanel.add(tCurrentTopPanel, BorderLayout.CENTER);

 		tBottomPanel.setLayout(new BorderLayout());
		tBottomPanel.add(tContentPanel, BorderLayout.CENTER);
	}
}
