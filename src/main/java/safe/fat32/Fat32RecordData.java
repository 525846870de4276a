package safe.fat32;

import safe.common.Camera;
import safe.devices.Track;

/**
 * Bundles a partition, the selected camera and a set of tracks. Any field may be null, and nothing
 * is checked.
 */
public class Fat32RecordData
{
	private Fat32Partition tPartition = null;
	private Camera         tCamera    = null;
	private Track[]        tTracks    = null;


	/**
	 *
	 * Method setFat32Partition.
	 * @param lPart Fat32Partition
	 */
 	public void setFat32Partition(Fat32Partition lPart)
	{
		tPartition = lPart; 
	}


	/**
	 *
	 * Method getFat32Partition.
	 * @return Fat32Partition
	 */
 	public Fat32Partition getFat32Partition()
	{
		return tPartition;
	}


	/**
	 *
	 * Method setCamera.
	 * @param lCamera Camera
	 */
 	public void setCamera(Camera lCamera)
	{
		tCamera = lCamera;
	}


	/**
	 *
	 * Method getCamera.
	 * @return Camera
	 */
 	public Camera getCamera()
	{
		return tCamera;
	}


	/**
	 *
	 * Method getDeviceName.
	 * @return String
	 */
 	public String getDeviceName()
	{
		return "TO DO Fat32RecordData getDeviceName()";
	}


	/**
	 *
	 * Method setTracks.
	 * @param lArrayList Track[]
	 */
 	public void setTracks(Track[] lArrayList)
	{
		// The array is kept by reference, so later changes by the caller show through here.
		tTracks = lArrayList;
	}


	/**
	 *
	 * Method getTracks.
	 * @return Track[]
	 */
 	public Track[] getTracks()
	{
		return tTracks;
	}


	private void initFields()
	{
		tPartition = null;
		tCamera    = null;
		tTracks    = null;
	}

 	/**
	 *
	 * Method Fat32RecordData.
	 * @param lPartition Fat32Partition
	 * @param lCamera    Camera
	 * @param lTracks    Track[]
	 */
 	public Fat32RecordData(Fat32Partition lPartition, Camera lCamera, Track[] lTracks)
	{
		initFields();

		tPartition = lPartition;
		tCamera    = lCamera;
		tTracks    = lTracks;
	}
}
