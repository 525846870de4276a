/*
 * Holds the index data found for one recorded fragment: its start and end time info, the index
 * entries, a hard disk id and the camera numbers it contains. The camera list passed in is copied
 * into an int array, so callers of getCameras get a primitive array that is never null.
 */
package safe.trimedia;

import java.util.ArrayList;

import safe.common.Debug;
import safe.tg.TimeInfo;

public class TrimediaFragmentIndexData {
    private TimeInfo tStartTimeInfo;
    private TimeInfo tEndTimeInfo;
    private TrimediaIndexData[] tIndexData;
    private long tHarddiskId;

    /**
     * Empty, not null, when no camera list is given.
     */
    int[] tCameraArray;

    public TimeInfo getStartTimeInfo() {
        return tStartTimeInfo;
    }

    public TimeInfo getEndTimeInfo() {
        return tEndTimeInfo;
    }

    public TrimediaIndexData[] getIndexData() {
        return tIndexData;
    }

    public int[] getCameras() {
        return tCameraArray;
    }

    private static final void debug(Object o) {
        Debug.debug(TrimediaFragmentIndexData.class, o);
    }

    private final void initFields() {
        tStartTimeInfo = null;
        tEndTimeInfo = null;
        tIndexData = null;
        tHarddiskId = 0;

        tCameraArray = new int[0];
    }

    public TrimediaFragmentIndexData(TimeInfo startTimeInfo,
            TimeInfo endTimeInfo, TrimediaIndexData[] indexData,
            long harddiskId, ArrayList cameraList) {
        initFields();
        tStartTimeInfo = startTimeInfo;
        tEndTimeInfo = endTimeInfo;
        tIndexData = indexData;
        tHarddiskId = harddiskId;

        // Each list element must be an Integer; any other type makes the cast throw
        // ClassCastException.
        if (cameraList != null) {
            tCameraArray = new int[cameraList.size()];
            for (int i = 0; i < tCameraArray.length; i++)
                tCameraArray[i] = ((Integer) cameraList.get(i)).intValue();
        }
    }
}
