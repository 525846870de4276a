package safe.safe;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;

import safe.act.ActionHandler;
import safe.common.Camera;
import safe.common.Configuration;
import safe.common.Debug;
import safe.common.INIFile;
import safe.common.Language;
import safe.common.Partition;
import safe.database.DeviceDatabaseEntry;
import safe.devices.HdController;
import safe.devices.TrimediaHdController;
import safe.gui.EmptyWatchPanel;
import safe.gui.SelectEventRangeDialog;
import safe.gui.SplitLayout;
import safe.trimedia.TrimediaFragmentIndexData;
import safe.trimedia.TrimediaOverviewDataReceiver;
import safe.trimedia.TrimediaWatchPanel;

/**
 * The left side holds the device tree. The right side holds exactly one watch panel at a time
 * (empty, old device or Trimedia), which is swapped by setWatchPanel.
 */
public class SafePanel extends JPanel implements SelectListener {
	/**
	 * A partition with more events than this asks the user to pick an event range before its data
	 * is loaded.
	 */
	public static final int EVENT_RANGE = 10000;

	private SelectDevicePanel tSelectDevicePanel;	

	private DeviceDatabaseEntry tSelectedDeviceDatabaseEntry;
	private Partition tSelectedPartition;
	private Camera tSelectedCamera;

	private HdController tHdController;

	private SafeWatchPanel tSafeWatchPanel;
	private TrimediaWatchPanel tTrimediaWatchPanel;
	private EmptyWatchPanel tEmptyWatchPanel;

	private JPanel tCurrentSelectedWatchPanel;

	private int tActiveVideoActionMode;
	private int tActiveTimedImageHandlerActionMode;



	/**
	 * Holds the mode last passed to ActionHandler by serverSelected. It is 101 until a server is
	 * selected.
	 */
	public int getActiveVideoActionMode(){
		return tActiveVideoActionMode;
	}
	public int getActiveTimedImageHandlerActionMode(){
		return  tActiveTimedImageHandlerActionMode;
	}

	/**
	* implement interface method <code>serverSelected</code>. <br>
	* <br>
	* this method is called by the view designer component whenever
	*	a server was selected or unselected in the device tree.<br>
	*<br>
	* @param deviceDatabaseEntry the deviceDatabaseEntry of
	*	the newly selected server whose information are displayed in the view designer component
	*	or null if no server is selected
	* @param reselect reselect flag, do not the reselection of the selected device
	*/
	public void serverSelected(DeviceDatabaseEntry deviceDatabaseEntry,
			boolean reselect){				
		// A null entry is ignored, so the current selection stays unchanged.
		if(deviceDatabaseEntry==null){
			return;
		}
		// With reselect set, choosing the entry that is already selected does nothing. If either
		// entry id is null, the connection is made again.
		if(tSelectedDeviceDatabaseEntry!=null && reselect){
			String entryId = tSelectedDeviceDatabaseEntry.getEntryId();
			String newId = deviceDatabaseEntry.getEntryId();
			if(entryId!=null && newId!=null){
				if(entryId.equals(newId)){
					return;
				}
			}
		}
		// The empty panel is shown and the partition and camera are cleared before connecting, so
		// no data from the old server stays visible.
		setWatchPanel(tEmptyWatchPanel);
		
		tSelectedPartition = null;
		tSelectedCamera = null;
		
		String args[] = {deviceDatabaseEntry.getName()};
		String text = MessageFormat.format(Language.localize("s_sp_1"), args);
		SafeConnectDialog connectDialog = new SafeConnectDialog(null, text, deviceDatabaseEntry);
		connectDialog.show();
		
		ConnectObject connectObject = connectDialog.getConnectObject();
		
		// A null connect object or any nonzero status counts as failure and clears the whole
		// server selection.
		if ((connectObject == null) || (connectObject.getStatus () != 0)) {
			SafeErrorHandler.handleError(this, connectObject);
			
			setWatchPanel(tEmptyWatchPanel);
			tSelectDevicePanel.setServerData(null, null);
			tSelectedDeviceDatabaseEntry = null;
			return; // reset is already done
			}
		// The Trimedia path is taken only when there is no INI file and the controller is a
		// TrimediaHdController. Every other result goes to the old path.
		if(connectObject.getIniFile()==null && (connectObject.getHdController()!=null) && (connectObject.getHdController() instanceof TrimediaHdController)){
			// Trimedia
			trimediaServerSelected(deviceDatabaseEntry, reselect, connectObject);
			// The action modes are set after the branch returns, whether or not it managed to load
			// partitions.
			ActionHandler.setActiveVideoMode(105);
			ActionHandler.setActiveTimedImageMode(105);
			tActiveVideoActionMode = 105;
			tActiveTimedImageHandlerActionMode = 105;
		} else {
			//Alt
			oldServerSelected(deviceDatabaseEntry, reselect, connectObject);
			ActionHandler.setActiveVideoMode(101);
			ActionHandler.setActiveTimedImageMode(101);
			tActiveVideoActionMode = 101;
			tActiveTimedImageHandlerActionMode = 101;
		}	
			return;
	}
	/**
	* config <code>oldServerSelected</code>. <br>
	* <br>
	* this method is called by the view designer component whenever
	*	a server was selected or unselected in the device tree.<br>
	*<br>
	* @param deviceDatabaseEntry the deviceDatabaseEntry of
	*	the newly selected server whose information are displayed in the view designer component
	*	or null if no server is selected
	* @param reselect reselect flag, do not the reselection of the selected device
	*/
	public void oldServerSelected(DeviceDatabaseEntry deviceDatabaseEntry,
			boolean reselect,ConnectObject connectObject){
		HdController hdController = connectObject.getHdController();
		INIFile iniFile = connectObject.getIniFile();
		// The old device path needs both a controller and an INI file.
		if (hdController == null || iniFile == null) {
			
			tSelectDevicePanel.setServerData(null, null);
			setWatchPanel(tSafeWatchPanel);
			tSafeWatchPanel.reset();
			return; // reset is already done
			}
	
		tHdController = hdController;
		tHdController.setMainInfoFile (iniFile);
		
		int partitionCount = tHdController.getPartitionCount ();
		// Zero or a negative partition count is reported with status -10 and leaves no server
		// data.
		if (partitionCount <= 0) {
			connectObject.setStatus (-10);

			SafeErrorHandler.handleError (this, connectObject);
			
			tSelectDevicePanel.setServerData (null, null);
			tSelectedDeviceDatabaseEntry = null;
			
			setWatchPanel (tSafeWatchPanel);
			tSafeWatchPanel.reset ();
			return; // reset is already done
			}
		
		/////////////////////////////////////////////////////////////////
		// display partitions and cameras that can be selected
		/////////////////////////////////////////////////////////////////
	
		Partition[] partitions = new Partition[partitionCount];			
		// Every partition index gets a Partition object. One without cameras gets a null camera
		// array and never gets an event count.
		for(int i=0;i<partitionCount;i++){
			int[] cameras = tHdController.getCameras(i);
			if((cameras!=null) && (cameras.length>0)){
				Camera[] cameraArray = new Camera[cameras.length];
				
				for(int j=0;j<cameras.length;j++){
					cameraArray[j] = new Camera(cameras[j],tHdController.getCameraName(cameras[j]));
				}
				partitions[i] = new Partition(i,cameraArray);
		        try{
		        	// INI sections are numbered from one, so partition index 0 reads "partition1".
		        	// A missing or non-numeric value is printed and skipped, and the loop goes on.
		        	String s = new StringBuffer ("partition").append (partitions[i].getIndex()+1).toString ();
		        	int eventCount = new Integer (iniFile.getValue (s, "eventcount")).intValue ();		
		        	partitions[i].setEventCount (eventCount);
		        } catch (Exception e) {
		        	e.printStackTrace();
		        } 
				
			}
			else{
				partitions[i] = new Partition(i,null);
			}
		}
		// The entry is recorded only after all partitions were built. The first early return leaves
		// the previous value in place.
		tSelectedDeviceDatabaseEntry = deviceDatabaseEntry;
		setWatchPanel(tSafeWatchPanel);
		tSafeWatchPanel.reset();
		tSelectDevicePanel.setServerData(deviceDatabaseEntry, partitions);	    // now the database entry is used
	}
	
	
	
	/**
	* config <code>trimediaServerSelected</code>. <br>
	* <br>
	* this method is called by the view designer component whenever
	*	a server was selected or unselected in the device tree.<br>
	*<br>
	* @param deviceDatabaseEntry the deviceDatabaseEntry of
	*	the newly selected server whose information are displayed in the view designer component
	*	or null if no server is selected
	* @param reselect reselect flag, do not the reselection of the selected device
	*/
	public void trimediaServerSelected(DeviceDatabaseEntry deviceDatabaseEntry,
			boolean reselect,ConnectObject connectObject){
		HdController hdController = connectObject.getHdController();
		if (hdController == null) {
			
			tSelectDevicePanel.setServerData(null, null);
			setWatchPanel(tTrimediaWatchPanel);
			tSafeWatchPanel.reset();
			return; // reset is already done
			}
	
		tHdController = hdController;
		
		
		
		//		 rebuild trimedia device tree
		
		TrimediaHdController trimediaHdController = (TrimediaHdController) tHdController;
		
		int availableHdCount[] = trimediaHdController.getTrimediaAvailbleHd();
		if (availableHdCount.length <= 0) {
			connectObject.setStatus (-18);

			SafeErrorHandler.handleError (this, connectObject);
			
			tSelectedDeviceDatabaseEntry = deviceDatabaseEntry;
			tSelectDevicePanel.setServerData (tSelectedDeviceDatabaseEntry, null);
			setWatchPanel(tEmptyWatchPanel);
			return; // reset is already done
			}

		Partition partition;
		Partition[] partitions = new Partition[availableHdCount.length];
		
		
		for(int i=0;i<availableHdCount.length;i++){
			// Each partition index is the value reported for an available HD, not the loop
			// position.
			partition = new Partition(availableHdCount[i],null,true);
			partitions[i] = partition;
		}
		tSelectedDeviceDatabaseEntry = deviceDatabaseEntry;
		setWatchPanel(tTrimediaWatchPanel);
		tTrimediaWatchPanel.reset();
		tSelectDevicePanel.setServerData (deviceDatabaseEntry, partitions);	    // now the database entry is used
	}
	/**
	* implement interface method <code>partitionSelected</code>. <br>
	* <br>
	* this method is called by the view designer component whenever
	*	a partition was selected or unselected in the device tree.<br>
	*<br>
	* @param databaseEntry the DeviceDatabaseEntry object of
	*	the newly selected partition or null if no partition is selected
	* @param tSelectedPartition the partition to display the information
	*		of in the view designer component, the given entry  and the
	*	the given hardDiskController must not be null, too
	*/
	public boolean partitionSelected(DeviceDatabaseEntry databaseEntry,
			Partition tSelectedPartition
			){ 
		// Missing arguments or no connected controller clear the partition and reset whichever
		// watch panel is showing.
		if ((databaseEntry == null) || (tSelectedPartition == null) || (tHdController == null)) {
			this.tSelectedPartition = null;

			if(tCurrentSelectedWatchPanel instanceof TrimediaWatchPanel)
				tTrimediaWatchPanel.reset();
			else if(tCurrentSelectedWatchPanel instanceof SafeWatchPanel)
				tSafeWatchPanel.reset();
			return false;
			}

		// Selecting the partition that is already selected does nothing and keeps its loaded data.
		if ((this.tSelectedPartition != null) && (this.tSelectedPartition.getIndex() == tSelectedPartition.getIndex())) {
			return true;
			}
		
		if(this.tHdController instanceof TrimediaHdController){
			return trimediaDevicePartitionSelected(databaseEntry, tSelectedPartition);
		}
		else{				 
			return oldDevicePartitionSelected(databaseEntry, tSelectedPartition);
		}
	}
	/**
	 * trimediaDevicePartitionSelected clears the selected camera, so the camera is saved first and
	 * restored afterwards. This path skips the same-partition check in partitionSelected, so the
	 * data is always reloaded.
	 */
	public void reinitTrimediaPartition(DeviceDatabaseEntry databaseEntry,
			Partition tSelectedPartition){
		Camera tTempSelectedCamera = tSelectedCamera;
		trimediaDevicePartitionSelected(databaseEntry, tSelectedPartition);
		tSelectedCamera = tTempSelectedCamera;
		tTrimediaWatchPanel.setSelectedCamera(tTempSelectedCamera);
	}
	
	boolean trimediaDevicePartitionSelected(DeviceDatabaseEntry databaseEntry,
			Partition tSelectedPartition
			){ 
		
		if ((databaseEntry == null) || (tSelectedPartition == null) || (tHdController == null)) {
			this.tSelectedPartition = null;
			setWatchPanel(tTrimediaWatchPanel);
			tSafeWatchPanel.reset ();
			return false;
			}

//		 get the fragment data for the HD
	
		setWatchPanel(tTrimediaWatchPanel);
		tSafeWatchPanel.reset ();
		
		TrimediaOverviewDataReceiver trimediaDataReceiver = new TrimediaOverviewDataReceiver (databaseEntry, (TrimediaHdController) tHdController, tSelectedPartition.getIndex ());
		String args[] = {tSelectedPartition.toString()};
		String text = MessageFormat.format(Language.localize("s_sp_2"), args);
		Object returnValue = trimediaDataReceiver.doIt (null, text);

		// Status -18 is let through here and is handled below when no fragment index data arrives.
		if ((trimediaDataReceiver.isProcessInterrupted ()) || (returnValue == null) || !(returnValue instanceof ConnectObject) ||
				((((ConnectObject) returnValue).getStatus () != 0) && ((((ConnectObject) returnValue).getStatus () != -18)))) {
				
			// An interrupted load shows no error but still clears the server selection.
			if (!trimediaDataReceiver.isProcessInterrupted ()) {
				SafeErrorHandler.handleError (this, (ConnectObject) returnValue);
				} /* if */
		
			tTrimediaWatchPanel.reset ();
	
			tSelectDevicePanel.setServerData (null, null);
			tSelectedDeviceDatabaseEntry = null;
				
			return false;
			}



		 
	//		 rebuild trimedia device tree
		
			TrimediaFragmentIndexData trimediaFragmentIndexData = tHdController.getTrimediaFragmentIndexData();
			
			// The selection is committed before the index data check. A missing index therefore
			// still leaves this partition selected and returns true.
			tSelectedDeviceDatabaseEntry = databaseEntry;	 	// now the database entry is used
			this.tSelectedPartition = tSelectedPartition;		// now the partition is used
			
			if (trimediaFragmentIndexData == null) {
				// no fragment index data: show the empty panel and report the error
				setWatchPanel(tEmptyWatchPanel);
				tTrimediaWatchPanel.reset ();
				((ConnectObject) returnValue).setStatus (-18);
				SafeErrorHandler.handleError (this, (ConnectObject) returnValue);
				return true;
			}
			
			///////////////////////////////////////////////////////////////
			// get list of all cameras of this partition and display them
			// in the tree
			///////////////////////////////////////////////////////////////
	
			int[] cameraIds = trimediaFragmentIndexData.getCameras();
			
			// With a null camera list, the partition keeps its cameras and the tree is not
			// extended.
			if (cameraIds != null) {
				Camera[] cameraArray = new Camera[cameraIds.length];

				for (int i = 0; i < cameraIds.length; i++) {
					cameraArray[i] = new Camera (cameraIds[i], tHdController.getCameraName (cameraIds[i]));
					}
				tSelectedPartition.setCameras (cameraArray);
				
				tSelectDevicePanel.addCamerasToSelectePartition(cameraArray);
			}
			tTrimediaWatchPanel.reset ();
			tSelectedCamera = null;			// just in case...
			tTrimediaWatchPanel.setData(tSelectedDeviceDatabaseEntry, tHdController, this.tSelectedPartition);
			return true;
				
	}
	
	
	boolean oldDevicePartitionSelected(DeviceDatabaseEntry databaseEntry,
			Partition tSelectedPartition
			){ 
		 if ((databaseEntry == null) || (tSelectedPartition == null) || (tHdController == null)) {
				this.tSelectedPartition = null;

				setWatchPanel(tSafeWatchPanel);
				tSafeWatchPanel.reset ();
				return false;
				}

			// This repeats the same-partition check for callers that reach this method directly.
			if ((this.tSelectedPartition != null) && (this.tSelectedPartition.getIndex() == tSelectedPartition.getIndex())) {
				return true;
				}

			tSafeWatchPanel.reset ();
			
			// check if event range has to be implemented for this partition
			
			int maxEventCount = tSelectedPartition.getEventCount ();
			int range[] = null;
			
			// For example, 25000 events exceed 10000 and open the range dialog. At or below the
			// limit, range stays null.
			if (maxEventCount > EVENT_RANGE) {
				SelectEventRangeDialog selectEventRangeDialog;
				
				selectEventRangeDialog = new SelectEventRangeDialog (Configuration.getFrame (), maxEventCount, EVENT_RANGE);
				selectEventRangeDialog.show ();
				
				range = selectEventRangeDialog.getAcceptedEventIndexRange ();
					
				// Cancelling drops the selected device entry but leaves the tree as it is.
				if (selectEventRangeDialog.isCanceled ()) {
					tSafeWatchPanel.reset ();
					tSelectedDeviceDatabaseEntry = null;
					return false;
					}
				}
				
			// get the fragment data for the HD
			
			PartitionDataReceiver partitionDataReceiver = new PartitionDataReceiver (databaseEntry, tSelectedPartition, range);	
			String args[] = {tSelectedPartition.toString()};
			String text = MessageFormat.format(Language.localize("s_sp_2"), args);
			Object returnValue = partitionDataReceiver.doIt (null, text);
    	
			// Unlike the Trimedia path, any nonzero status fails here, including -18.
			if ((partitionDataReceiver.isProcessInterrupted ()) || (returnValue == null) || !(returnValue instanceof ConnectObject) ||
				(((ConnectObject) returnValue).getStatus () != 0)) {
        
				if (!partitionDataReceiver.isProcessInterrupted ()) {
					SafeErrorHandler.handleError (this, (ConnectObject) returnValue);
					} /* if */
			
				tSafeWatchPanel.reset ();
        
				tSelectedDeviceDatabaseEntry = null;
        		
				return false;
				}

			tSelectedDeviceDatabaseEntry = databaseEntry;	 	// now the database entry is used
			this.tSelectedPartition = tSelectedPartition;		// now the partition is used
			tSelectedCamera = null;														// just in case...
			// The INI file returned with the partition data is kept on the partition for the watch
			// panel.
			this.tSelectedPartition.setIniFile (((ConnectObject) returnValue).getIniFile ());
			tSafeWatchPanel.setData(tSelectedDeviceDatabaseEntry, tHdController, this.tSelectedPartition);
			return true;
				
	}
	/**
	* config <code>selectCameraOnDeviceTree</code>. <br>
	* <br>
	* this method selects a camera in the device tree at the left hand side.
	*
	* @param camera the camera to select
	*/




	public void selectCameraOnDeviceTree(Camera camera) {
		tSelectDevicePanel.selectCamera(camera);
	}





	/**
	* implement interface method <code>cameraSelected</code>. <br>
	* <br>
	* this method is called by the view designer component whenever
	*	a camera was selected or unselected in the device tree.<br>
	*<br>
	* @param camera the camera to display the information
	*		of in the view designer component
	*/
	
	
	public void cameraSelected(Camera camera){
	 	
		// A null camera is ignored, so the previous camera stays selected.
		if(camera==null)
			return;
		tSelectedCamera = camera;
		if(tCurrentSelectedWatchPanel instanceof SafeWatchPanel)
			tSafeWatchPanel.setSelectedCamera(tSelectedCamera);
		else if(tCurrentSelectedWatchPanel instanceof TrimediaWatchPanel)
			tTrimediaWatchPanel.setSelectedCamera(tSelectedCamera);
	}

	/**
	 * Replaces the right-hand panel. The outgoing panel is reset first, and a null argument shows
	 * a blank JPanel. The current panel must not be null when this is called, which the
	 * constructor ensures.
	 */
	private final void setWatchPanel (JPanel watchPanel) {
		JPanel newWatchPanel;

		// Showing the panel that is already showing does nothing, so it is not reset.
		if (watchPanel == tCurrentSelectedWatchPanel) return;

		if (tCurrentSelectedWatchPanel != null) {
			if(tCurrentSelectedWatchPanel instanceof TrimediaWatchPanel)
				tTrimediaWatchPanel.reset();
			else if(tCurrentSelectedWatchPanel instanceof SafeWatchPanel)
				tSafeWatchPanel.reset();
		}

		if (watchPanel == null) newWatchPanel = new JPanel ();
		else newWatchPanel = watchPanel;

		invalidate();

		// Only the watch panel is removed and added again, so the device panel added first keeps
		// its position.
		remove (tCurrentSelectedWatchPanel);
		tCurrentSelectedWatchPanel = newWatchPanel;
		add (tCurrentSelectedWatchPanel);

		validate();
		repaint();
		}

	// writes a debug message tagged with this class
	protected static void debug (Object o) {
		Debug.debug (SafePanel.class, o);
		}



	/**
	 * The watch panels are left null here because they need this panel and are built in the
	 * constructor.
	 */
	private final void resetFields () {
		tSelectDevicePanel = new SelectDevicePanel ();
		
		tSelectedDeviceDatabaseEntry = null;
		tSelectedPartition = null;
		tSelectedCamera = null;
		
		tHdController = null;

		tSafeWatchPanel = null;
		tTrimediaWatchPanel = null;
		tEmptyWatchPanel = new EmptyWatchPanel ();
		
		tCurrentSelectedWatchPanel = null;
		tActiveVideoActionMode = 101;
		tActiveTimedImageHandlerActionMode = 101;
		}

public SafePanel () {
	JButton tDAdminButton;
	JPanel tSafeDevicePanel;
	JPanel tButtonPanel;

	// This must run first, because it creates the device tree panel and the empty panel used
	// below.
	resetFields ();

	tSafeWatchPanel = new SafeWatchPanel (this);
	tTrimediaWatchPanel = new TrimediaWatchPanel (this);

	tSafeDevicePanel = new JPanel (new BorderLayout ());
	tButtonPanel = new JPanel (new FlowLayout (FlowLayout.CENTER));

	tSafeDevicePanel.setBorder (BorderFactory.createCompoundBorder (BorderFactory.createLoweredBevelBorder (),
																	BorderFactory.createEmptyBorder (5, 5, 5, 5)));

	tSafeDevicePanel.add (tSelectDevicePanel, BorderLayout.CENTER);
	tDAdminButton = new JButton (ActionHandler.getDeviceAdministrationAction ());
	tDAdminButton.setIcon (null);
	tButtonPanel.add (tDAdminButton);
	tSafeDevicePanel.add (tButtonPanel, BorderLayout.SOUTH);

	tSafeWatchPanel.setBorder (BorderFactory.createCompoundBorder (BorderFactory.createLoweredBevelBorder (),
																   BorderFactory.createEmptyBorder (5, 5, 5, 5)));
	tTrimediaWatchPanel.setBorder (BorderFactory.createCompoundBorder (BorderFactory.createLoweredBevelBorder (),
																	BorderFactory.createEmptyBorder (5, 5, 5, 5)));
			
	setLayout (new SplitLayout(20, SplitLayout.HORIZONTAL));
	add (tSafeDevicePanel);
	// This is set directly rather than through setWatchPanel, because setWatchPanel would try to
	// remove the null current panel.
	tCurrentSelectedWatchPanel = tEmptyWatchPanel;
	add (tCurrentSelectedWatchPanel);

	// The listener is registered last, so selection callbacks only arrive once the layout and
	// panels exist.
	tSelectDevicePanel.addSelectListener (this);
	}
}
