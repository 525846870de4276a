/*
 * Holds a camera's number and display name, falling back to the name Camera followed by the number
 * when no name is given.
 */
package safe.common;

public class Camera {

    private static String tCameraString 	= "Camera";

    private int tCameraNumber;
    private String tCameraName;

    public int 		getNumber() {
	return tCameraNumber;
    }

    public String 	getCameraName() {
	// An empty name passed to the constructor is stored as is but shown here as, e.g., Camera2 for
	// number 2, while toString still prints 2_.
	if ((tCameraName == null) ||
	    (tCameraName.length() == 0) ) {
	    return tCameraString + tCameraNumber;
	} else {
	    return tCameraName;
	}
    }

    public String 	toString() {
	return "" + tCameraNumber + '_' + tCameraName;
    }

    private static final void debug(Object obj) {
	Debug.debug(Camera.class, obj);
    }

    private void 	initDefaults() {
	tCameraNumber = 1;
	tCameraName = tCameraString + tCameraNumber;
    }
    
    public 		Camera(int cameraNumber) {
	this(cameraNumber,null);
    }

    public 		Camera(int cameraNumber, String cameraName) {
	initDefaults();
	tCameraNumber = cameraNumber;
	tCameraName = ((cameraName != null) ? cameraName : 
		       tCameraString + tCameraNumber);
    }
    
}
