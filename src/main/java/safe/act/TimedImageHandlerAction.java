/*
 * Routes print and save image commands to one of five TimedImageOwner slots chosen by a mode code,
 * and keeps the action's enabled state in step with that mode. Each mode has its own owner and its
 * own enabled flag, filled by setTimedImageOwner and setEnabled(boolean, int). setActiveMode picks
 * which pair the action reflects, and handleEvent passes the active owner to Handler. The active
 * mode is static, so all instances share it, while owners and flags belong to each instance.
 */
package safe.act;

import javax.swing.KeyStroke;

import safe.common.Debug;
import safe.ti.TimedImageOwner;

public class TimedImageHandlerAction extends SafeAction{

	/**
	 * Event codes accepted by handleEvent; any other value is ignored there.
	 */
	public static final int PRINT_IMAGE = 1;
	public static final int SAVE_IMAGE = 2;
	
	/**
	 * Any value outside 101 to 105 behaves as UNDEFINED_MODE, which selects no owner slot.
	 */
	public static final int UNDEFINED_MODE = 100;
	public static final int SERVER_MODE = 101;
	public static final int HD_MODE = 102;
	public static final int REPORT_MODE = 103;
	public static final int FAT32_MODE = 104;
	public static final int TRIMEDIA_MODE = 105;
	
	/**
	 * A setActiveMode call on one instance changes the slot that every instance reads, but only
	 * the calling instance refreshes its enabled state.
	 */
	private static int tActiveMode = UNDEFINED_MODE;
	
	private TimedImageOwner tServerTimedImageOwner;
	private TimedImageOwner tHdTimedImageOwner;
	private TimedImageOwner tReportTimedImageOwner;
	private TimedImageOwner tFat32TimedImageOwner;
	private TimedImageOwner tTrimediaTimedImageOwner;
	
	private boolean tServerEnabled;
	private boolean tHdEnabled;
	private boolean tReportEnabled;
	private boolean tFat32Enabled;
	private boolean tTrimediaEnabled;
	
	/**
	 * An unknown mode stores nothing. A null owner also clears that mode's flag, but a non-null
	 * owner does not set it, so setEnabled(true, mode) is still needed to enable the mode.
	 */
	public void setTimedImageOwner(TimedImageOwner timedImageOwner, int mode) {
		switch(mode){
			case SERVER_MODE:{
				tServerTimedImageOwner = timedImageOwner;
			}
			break;
			case HD_MODE:{
				tHdTimedImageOwner = timedImageOwner;
			}
			break;
			case REPORT_MODE:{
				tReportTimedImageOwner = timedImageOwner;
			}
			break;
			case FAT32_MODE:{
				tFat32TimedImageOwner = timedImageOwner;
			}
			break;
			case TRIMEDIA_MODE:{
				tTrimediaTimedImageOwner = timedImageOwner;
			}
			break;
		}
		if(timedImageOwner==null){
			setEnabled(false, mode);
		}
	}
	
	/**
	 * Applies the stored flag of the chosen mode, except that a mode without an owner leaves the
	 * action disabled. For example, HD_MODE with tHdEnabled true but no HD owner gives false. An
	 * unrecognised code becomes UNDEFINED_MODE, which has no owner, so the action is disabled.
	 */
	public void setActiveMode(int activeMode) {
		boolean newState = false;
		switch(activeMode){
			case SERVER_MODE:{
				newState = tServerEnabled;
				tActiveMode = activeMode;
			}
			break;
			case HD_MODE:{
				newState = tHdEnabled;
				tActiveMode = activeMode;
			}
			break;
			case REPORT_MODE:{
				newState = tReportEnabled; 
				tActiveMode = activeMode;
			}
			break;
			case FAT32_MODE:{
				newState = tFat32Enabled;
				tActiveMode = activeMode;
			}
			break;
			case TRIMEDIA_MODE:{
				newState = tTrimediaEnabled;
				tActiveMode = activeMode;
			}
			break;
			default:{
				tActiveMode = UNDEFINED_MODE;
			}
		}
		if(getCurrentActiveTimedImageOwner()==null){
			setEnabled(false);
		}
		else{
			setEnabled(newState);
		}
	}
	
	/**
	 * Records the flag for one mode. The flag reaches the inherited setEnabled only when that mode
	 * is the active one; otherwise it waits until setActiveMode selects the mode.
	 */
	public void setEnabled(boolean enabled, int mode) {
		switch(mode){
			case SERVER_MODE:{
				tServerEnabled = enabled;
			} 
			break;
			case HD_MODE:{
				tHdEnabled = enabled;
			}
			break;
			case REPORT_MODE:{
				tReportEnabled = enabled;
			}
			break;
			case FAT32_MODE:{
				tFat32Enabled = enabled;
			}
			break;
			case TRIMEDIA_MODE:{
				tTrimediaEnabled = enabled;
			}
			break;
		}
		if(mode == tActiveMode && mode!=UNDEFINED_MODE){
			setEnabled(enabled);
		}
	}

	/**
	 * Does nothing when the active mode has no owner or the code is neither PRINT_IMAGE nor
	 * SAVE_IMAGE; the enabled flags are not consulted here.
	 */
	public void handleEvent(int event) {
		TimedImageOwner socketHandler = getCurrentActiveTimedImageOwner();
		if(socketHandler==null){
			return;
		}
		switch(event){
			case PRINT_IMAGE:{
				Handler.handlePrintImageEvent(socketHandler);
			}
			break;
			case SAVE_IMAGE:{
				Handler.handleSaveImageEvent(socketHandler);
			}
			break;
		}
	}

	
	/**
	 * Maps the shared active mode to this instance's owner slot, giving null for UNDEFINED_MODE or
	 * an empty slot.
	 */
	private final TimedImageOwner getCurrentActiveTimedImageOwner() {
		TimedImageOwner currentActiveTimedImageOwner = null;
		switch(tActiveMode){
			case SERVER_MODE:{
				currentActiveTimedImageOwner = tServerTimedImageOwner;
			} 
			break;
			case HD_MODE:{
				currentActiveTimedImageOwner = tHdTimedImageOwner;
			}
			break;
			case REPORT_MODE:{
				currentActiveTimedImageOwner = tReportTimedImageOwner;
			}
			break;
			case FAT32_MODE:{
				currentActiveTimedImageOwner = tFat32TimedImageOwner;
			}
			break;
			case TRIMEDIA_MODE:{
				currentActiveTimedImageOwner = tTrimediaTimedImageOwner;
			}
			break;
		}
		return currentActiveTimedImageOwner;
	}

	private static final void debug(Object o){
		Debug.debug(TimedImageHandlerAction.class, o);
	}
	
	/**
	 * Each constructor calls this after the superclass constructor; the action's own enabled state
	 * is left as the superclass set it.
	 */
	private void initFields() {
		tServerTimedImageOwner = null;
		tHdTimedImageOwner = null;
		tReportTimedImageOwner = null;
		tFat32TimedImageOwner = null;
		tTrimediaTimedImageOwner = null;

		tServerEnabled = false;
		tHdEnabled = false;
		tReportEnabled = false;
		tFat32Enabled = false;
		tTrimediaEnabled = false;
	}
	
	public TimedImageHandlerAction(String name, int id) {
		super(name, id);
		initFields();
	}
	
	public TimedImageHandlerAction(String name, int id, String description) {
		super(name, id, description);
		initFields();
	}

	public TimedImageHandlerAction(String name, int id, String description,
			KeyStroke keyStroke) {
		super(name, id, description, keyStroke);
		initFields();
	}

	public TimedImageHandlerAction(String name, int id, KeyStroke keyStroke) {
		super(name, id, keyStroke);
		initFields();
	}

	
	public TimedImageHandlerAction(String name, int id, String description,
			KeyStroke keyStroke, String tooltip) {
		super(name, id, description, keyStroke, tooltip);
		initFields();
	}

}
