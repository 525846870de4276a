/*
 * Dispatches playback commands such as rewind, step, stop, loop and play at speed 1, 2, 4 or 8 to
 * one of five VideoInterface slots chosen by a mode code, and keeps the action's enabled state in
 * step with the active mode. setVideoInterface and setVideoActionEnabled fill each mode's
 * interface and flag, and setActiveMode selects which pair drives the action. handleEvent calls
 * only the active interface, while handleCommonEvent sends a command to every stored interface.
 * The active mode is static and shared by all instances; interfaces and flags belong to each
 * instance.
 */
package safe.act;

import javax.swing.KeyStroke;

import safe.common.Debug;
import safe.common.VideoInterface;

public class VideoAction extends SafeAction{

	/**
	 * Command codes for handleEvent. PLAY_BACK_n and PLAY_FORWARD_n pass n as the speed argument,
	 * the plain play forms pass 1, and unknown codes do nothing.
	 */
	public static final int REWIND = 1;
	public static final int FORWARD = 2;
	public static final int STEP_BACK = 3;
	public static final int STEP_FORWARD = 4;
	public static final int PLAY_BACK = 5;
	public static final int PLAY_FORWARD = 6;
	public static final int PLAY_BACK_2 = 7;
	public static final int PLAY_FORWARD_2 = 8;
	public static final int PLAY_BACK_4 = 9;
	public static final int PLAY_FORWARD_4 = 10;
	public static final int PLAY_BACK_8 = 11;
	public static final int PLAY_FORWARD_8 = 12;
	public static final int PLAY_LOOP = 13;
	public static final int STOP = 14;
	
	/**
	 * Any value outside 101 to 105 behaves as UNDEFINED_MODE, which selects no interface.
	 */
	public static final int UNDEFINED_MODE = 100;
	public static final int SERVER_MODE = 101;
	public static final int HD_MODE = 102;
	public static final int REPORT_MODE = 103;
	public static final int FAT32_MODE = 104;
	public static final int TRIMEDIA_MODE = 105;
	
	/**
	 * setActiveMode on one instance changes which slot every instance uses, but refreshes only
	 * that instance's enabled state.
	 */
	private static int tActiveMode = UNDEFINED_MODE;
	
	private VideoInterface tServerVideoInterface;
	private VideoInterface tHdVideoInterface;
	private VideoInterface tReportVideoInterface;
	private VideoInterface tFat32VideoInterface;
	private VideoInterface tTrimediaVideoInterface;
	
	/**
	 * Flags are kept while their mode is inactive, so reselecting a mode restores its last state.
	 */
	private boolean tServerVideoEnabled;
	private boolean tHdVideoEnabled;
	private boolean tReportVideoEnabled;
	private boolean tFat32VideoEnabled;
	private boolean tTrimediaVideoEnabled;
	
	/**
	 * Unknown modes store nothing. Passing null also clears the mode's flag; a non-null interface
	 * leaves the flag as it was, so setVideoActionEnabled(true, mode) is needed to enable it.
	 */
	public void setVideoInterface(VideoInterface videoInterface, int mode) {
		switch(mode){
			case SERVER_MODE:{
				tServerVideoInterface = videoInterface;
			}
			break;
			case HD_MODE:{
				tHdVideoInterface = videoInterface;
			}
			break;
			case REPORT_MODE:{
				tReportVideoInterface = videoInterface;
			}
			break;
			case FAT32_MODE:{
				tFat32VideoInterface = videoInterface;
			}
			break;
			case TRIMEDIA_MODE:{
				tTrimediaVideoInterface = videoInterface;
			}
			break;
		}
		if(videoInterface==null){
			setVideoActionEnabled(false, mode);
		}
	}

	/**
	 * Uses the chosen mode's flag unless that mode has no interface, in which case the action is
	 * disabled. For example, FAT32_MODE with its flag true but no FAT32 interface gives false.
	 * Unknown codes become UNDEFINED_MODE and also disable the action.
	 */
	public void setActiveMode(int activeMode) {
		boolean newState = false;
		switch(activeMode){
			case SERVER_MODE:{
				newState = tServerVideoEnabled;
				tActiveMode = activeMode;
			}
			break;
			case HD_MODE:{
				newState = tHdVideoEnabled;
				tActiveMode = activeMode;
			}
			break;
			case REPORT_MODE:{
				newState = tReportVideoEnabled; 
				tActiveMode = activeMode;
			}
			break;
			case FAT32_MODE:{
				newState = tFat32VideoEnabled;
				tActiveMode = activeMode;
			}
			break;
			case TRIMEDIA_MODE:{
				newState = tTrimediaVideoEnabled;
				tActiveMode = activeMode;
			}
			break;
			default:{
				tActiveMode = UNDEFINED_MODE;
			}
		}
		if(getCurrentActiveVideoInterface()==null){
			setEnabled(false);
		}
		else{
			setEnabled(newState);
		}
	}
	
	/**
	 * Stores the flag for one mode and applies it to the action only if that mode is currently
	 * active. The UNDEFINED_MODE check stops a call with that code from touching the action while
	 * no mode is selected.
	 */
	public void setVideoActionEnabled(boolean enabled, int mode) {
		switch(mode){
			case SERVER_MODE:{
				tServerVideoEnabled = enabled;
			} 
			break;
			case HD_MODE:{
				tHdVideoEnabled = enabled;
			}
			break;
			case REPORT_MODE:{
				tReportVideoEnabled = enabled;
			}
			break;
			case FAT32_MODE:{
				tFat32VideoEnabled = enabled;
			}
			break;
			case TRIMEDIA_MODE:{
				tTrimediaVideoEnabled = enabled;
			}
			break;
		}
		if(mode == tActiveMode && mode!=UNDEFINED_MODE){
			setEnabled(enabled);
		}
	}
	
	/**
	 * Ignores the active mode and the enabled flags; empty slots are skipped by the null check in
	 * the two-argument handleEvent.
	 */
	public void handleCommonEvent(int event){
		//notify all
		handleEvent(tServerVideoInterface, event);
		handleEvent(tHdVideoInterface, event);
		handleEvent(tReportVideoInterface, event);
		handleEvent(tFat32VideoInterface, event);
		handleEvent(tTrimediaVideoInterface, event);
	}
	
	/**
	 * With no interface for the active mode, nothing happens.
	 */
	public void handleEvent(int event) {
		VideoInterface videoInterface = getCurrentActiveVideoInterface();
		handleEvent(videoInterface, event);
	}
	
	/**
	 * Can be called directly with any interface; null is ignored. For example, PLAY_BACK_4 calls
	 * videoPlayBack(4).
	 */
	public void handleEvent(VideoInterface videoInterface, int event){
		if(videoInterface==null){
			return;
		}
		switch(event){
			case REWIND:{
				videoInterface.videoRewind();
			}
			break;
			case FORWARD:{
				videoInterface.videoForward();
			}
			break;
			case STEP_BACK:{
				videoInterface.videoStepBack();
			}
			break;
			case STEP_FORWARD:{
				videoInterface.videoStepForward();
			}
			break;
			case PLAY_BACK: {
				videoInterface.videoPlayBack(1);
			}
			break;
			case PLAY_FORWARD:{
				videoInterface.videoPlayForward(1);
			}
			break;
			case PLAY_BACK_2:{
				videoInterface.videoPlayBack(2);
			}
			break;
			case PLAY_FORWARD_2:{
				videoInterface.videoPlayForward(2);
			}
			break;
			case PLAY_BACK_4:{
				videoInterface.videoPlayBack(4);
			}
			break;
			case PLAY_FORWARD_4:{
				videoInterface.videoPlayForward(4);
			}
			break;
			case PLAY_BACK_8:{
				videoInterface.videoPlayBack(8);
			}
			break;
			case PLAY_FORWARD_8:{
				videoInterface.videoPlayForward(8);
			}
			break;
			case PLAY_LOOP:{
				videoInterface.videoPlayLoop();
			}
			break;
			case STOP:{
				videoInterface.videoStop();
			}
			break;
		}
	}
	
	/**
	 * Returns null for UNDEFINED_MODE or when the active mode's slot is empty.
	 */
	private final VideoInterface getCurrentActiveVideoInterface() {
		VideoInterface currentActiveVideoInterface = null;
		switch(tActiveMode){
			case SERVER_MODE:{
				currentActiveVideoInterface = tServerVideoInterface;
			} 
			break;
			case HD_MODE:{
				currentActiveVideoInterface = tHdVideoInterface;
			}
			break;
			case REPORT_MODE:{
				currentActiveVideoInterface = tReportVideoInterface;
			}
			break;
			case FAT32_MODE:{
				currentActiveVideoInterface = tFat32VideoInterface;
			}
			break;
			case TRIMEDIA_MODE:{
				currentActiveVideoInterface = tTrimediaVideoInterface;
			}
			break;
		}
		return currentActiveVideoInterface;
	}

	private static final void debug(Object o){
		Debug.debug(VideoAction.class, o);
	}
	

	private void initFields() {
		tServerVideoInterface = null;
		tHdVideoInterface = null;
		tReportVideoInterface = null;
		tFat32VideoInterface = null;
		tTrimediaVideoInterface = null;
		
		tServerVideoEnabled = false;
		tHdVideoEnabled = false;
		tReportVideoEnabled = false;
		tFat32VideoEnabled = false;
		tTrimediaVideoEnabled = false;
	}
	
	/**
	 * Every constructor clears all slots and flags and then disables the action. It stays disabled
	 * until setActiveMode selects a mode with an interface and a true flag, or
	 * setVideoActionEnabled(true, mode) is called for the active mode.
	 */
	public VideoAction(String name, int id) {
		super(name, id);
		initFields();
		setEnabled(false);
	}



	public VideoAction(String name, int id, String description,
			KeyStroke keyStroke) {
		super(name, id, description, keyStroke);
		initFields();
		setEnabled(false);
	}

	public VideoAction(String name, int id, KeyStroke keyStroke) {
		super(name, id, keyStroke);
		initFields();
		setEnabled(false);
	}



	public VideoAction(String name, int id, String description) {
		super(name, id, description);
		initFields();
		setEnabled(false);
		
	}


	public VideoAction(String name, int id, String description,
			KeyStroke keyStroke, String tooltip) {
		super(name, id, description, keyStroke, tooltip);
		initFields();
		setEnabled(false);
	}

}
