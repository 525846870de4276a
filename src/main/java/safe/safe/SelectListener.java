package safe.safe;

import safe.common.Camera;
import safe.common.Partition;
import safe.database.DeviceDatabaseEntry;

/**
 * When partitionSelected returns false, the panel drops that partition from the selection. aSwitch
 * is false only after a double click.
 */
public interface SelectListener
{
	/** Called by SelectDevicePanel when a DeviceDatabaseEntry is selcetd */
	public void serverSelected( DeviceDatabaseEntry aDeviceDatabaseEntry
											, boolean aSwitch );
	/** Called by SelectDevicePanel when a partition is selcetd */
	public boolean partitionSelected( DeviceDatabaseEntry aDeviceDatabaseEntry
											, Partition aPartition );
	/** Called by SelectDevicePanel when a camera is selcetd */ 
	public void cameraSelected( Camera aCamera );
}
