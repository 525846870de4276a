/*
 * Gets tracks through init, then positions as track and frame indexes.
 */
package safe.gui;

import safe.devices.Track;

public interface TrackPositionListener 
{
	public void init(Track[] pTracks);
	
	public void setCurrentPosition(int pTrackIndex, long pFrameIndex);
}
