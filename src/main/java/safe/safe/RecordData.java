package safe.safe;

import safe.common.Camera;
import safe.common.Partition;
import safe.database.DatabaseEntry;
import safe.database.DeviceDatabaseEntry;
import safe.devices.DeviceAddress;
import safe.devices.HdController;
import safe.devices.Track;

/**
 * class defines information for all records from one camera
 */
public class RecordData {

	public static final int NOTVALID_INDEX = -1;
	//-----------------------------------------------------------------------------//
	private HdController tHdController = null;
	private Partition tPartition = null;
	private Camera tCamera = null;
	private Track tTracks[] = null;
	private DeviceDatabaseEntry tEntry;
	//-----------------------------------------------------------------------------//
	/**
	 * set database entry of record data
	 * @pDatabaseEntry
	 * @return true if success
	 */
	public boolean setDatabaseEntry(DatabaseEntry pDatabaseEntry)
	{
		// Only device entries are accepted. Any other type leaves the current entry unchanged and
		// returns false.
		if(pDatabaseEntry instanceof DeviceDatabaseEntry)
		{
			tEntry = (DeviceDatabaseEntry) pDatabaseEntry;
			return true;
		}
		return false;
	}
	//-----------------------------------------------------------------------------//
	/**
	 * set camera data to the record data
	 * @pCamera
	 */
	public void setCamera(Camera pCamera)
	{
		tCamera = pCamera;
	}
	//-----------------------------------------------------------------------------//
	/**
	 * obtain database entry assiociated to the record data
	 * @return database entry
	 */
	public DatabaseEntry getDatabaseEntry()
	{
		return tEntry;
	}
	//-----------------------------------------------------------------------------//
	/**
	 * obtain device id, which is associated to the record data
	 * @return device id
	 */
	public String getDeviceId()
	{
		// All entry getters return null while no entry is set.
		return tEntry == null ? null : tEntry.getEntryId();
	}
	//-----------------------------------------------------------------------------//
	/**
	 * obtain name of device associated to the record data
	 * @return device name
	 */
	public String getDeviceName()
	{
		return tEntry == null ? null : tEntry.getName();
	}
	//-----------------------------------------------------------------------------//
	/**
	 * obtain device address of device associated to the record data
	 * @return device address
	 */
	public DeviceAddress getDeviceAddress()
	{
		return tEntry == null ? null : tEntry.getDeviceAddress();
	}
	//-----------------------------------------------------------------------------//
	/**
	 * obtain login name of device associated to the record data
	 * @return login name
	 */
	public String getLoginName()
	{
		return tEntry == null ? null : tEntry.getUsername();
	}
	//-----------------------------------------------------------------------------//
	/**
	 * obtain password of device associated to the record data
	 * @return password
	 */
	public String getPassword()
	{
		return tEntry == null ? null : tEntry.getPassword();
	}
	//-----------------------------------------------------------------------------//
	/**
	 * obtain hd controller
	 * @return hd controller
	 */
	public HdController getHdController()
	{
		return tHdController;
	}
	//-----------------------------------------------------------------------------//
	/**
	 * obtain partition associated to the record data
	 * @return partition
	 */
	public Partition getPartition()
	{
		return tPartition;
	}
	//-----------------------------------------------------------------------------//
	/**
	 * obtain camera associated to the record data
	 * @return camera
	 */
	public Camera getCamera()
	{
		return tCamera;
	}
	//-----------------------------------------------------------------------------//
	/**
	 * obtain all tracks of record data
	 * @return tracks
	 */
	public Track[] getTracks()
	{
		// The stored array itself is returned, not a copy, so changes made by the caller are
		// visible here.
		return tTracks;
	}
	//-----------------------------------------------------------------------------//
	/**
	 * set tracks to the record data
	 * @pTracks
	 */
	public void setTracks(Track pTracks[])
	{
		// Keeps the caller's array reference, so later changes to that array affect this record.
		tTracks = pTracks;
	}
	//-----------------------------------------------------------------------------//
	private final void initFields()
	{
		tHdController = null;
		tPartition = null;
		tCamera = null;
		tTracks = null;
	}
	//-----------------------------------------------------------------------------//
	/**
	 * holds all information about camera records
	 * @param pEntry
	 * @param pHdController
	 * @param pPartition
	 * @param pCamera
	 * @param pTracks
	 */
	public RecordData(DeviceDatabaseEntry pEntry, HdController pHdController, Partition pPartition, Camera pCamera, Track pTracks[])
	{
		// initFields does not reset tEntry, so it is assigned directly below.
		initFields();
		tEntry = pEntry;
		tHdController = pHdController;
		tPartition = pPartition;
		tCamera = pCamera;
		tTracks = pTracks;
	}
	//-----------------------------------------------------------------------------//
}
