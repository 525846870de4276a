package safe.safe;

import safe.devices.Track;

/**
 * Separate from SelectListener: it receives a Track, not a camera or partition.
 */
public interface SelectTrackListener
{
	/**
	* This is the interface any object must implement if
	* it needs to know when a track has been selected.
	*/
	public void trackSelected( Track aSelectedTrack );
}
