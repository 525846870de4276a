package safe.common;

/**
* Implemented by objects that must and will provide special logic
* in order to restore automatic state to "normal" values
* when application shall proceed further. Whether or not such
* restoration shall actually occur is then defined by context (exiting or not).
*/

public interface StateKeepingObject {
	
	/** 
	 * Return base object to "normal" state ready to proceed with application.
	 */		
	void restoreObjectState();
	 
}
