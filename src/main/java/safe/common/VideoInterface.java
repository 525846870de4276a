package safe.common;

/**
 * Classes implementing this interface must provide methods for viewing a video
 */
public interface VideoInterface {
	
	/**
	 * Rewinds the video
	 *
	 */
	public void videoRewind();
	
	/**
	 * Jumps back 1 frame
	 *
	 */
	public void videoStepBack();
	
	/**
	 * Plays the video backwards
	 * @param pSpeedPerCent speed given in percent
	 */
	public void videoPlayBack(int pSpeedPerCent);
	
	/**
	 * Stops the video
	 *
	 */
	public void videoStop();
	
	/**
	 * Plays the video forward
	 * @param pSpeedPerCent speed given in percent
	 */
	public void videoPlayForward(int pSpeedPerCent);
	
	/**
	 * Jumps forward 1 frame on the video
	 *
	 */
	public void videoStepForward();
	
	/**
	 * Fast forwards the video
	 *
	 */
	public void videoForward();
	
	/**
	 * Makes the video play continuously in a loop
	 */
    public void videoPlayLoop();
	
}
