/*
 * Callbacks fired when a partition or a camera gets selected.
 */
package safe.fat32;

import safe.common.Camera;

public interface HarddiskSelectListener
{
	public void partitionSelected(Fat32Partition lPartition);
    public void cameraSelected(Camera lCamera);
}
