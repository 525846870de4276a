/*
 * Value object describing one recorded span on a device hard disk for the download code: source
 * database entry, controller, disk index, camera, start and end time info, a name and a download
 * flag. Getters for source name, icon, id and dates return null or false rather than failing when
 * the entry or time info is missing. The short constructor names the fragment from its start time
 * info and enables download.
 */
package safe.trimedia;

import java.util.Date;

import javax.swing.ImageIcon;

import safe.common.Camera;
import safe.common.Partition;
import safe.database.DatabaseEntry;
import safe.database.DeviceDatabaseEntry;
import safe.devices.HdController;
import safe.download.FragmentInterface;
import safe.download.FragmentName;
import safe.tg.TimeInfo;

public class TrimediaFragment implements FragmentInterface {
    private DeviceDatabaseEntry tEntry;

    private boolean tDownloadEnabledFlag;

    private String tFragmentName;
    private TimeInfo tStartTimeInfo;
    private TimeInfo tEndTimeInfo;

    private long tExpectedOneFrameSize;

    private Camera tCamera;
    private HdController tHdController;

    /**
     * Hard disk index, used only to build the partition that getPartition returns.
     */
    int tHdIndex;

    public String getEntryId() {
        return (tEntry == null) ? null : tEntry.getEntryId();
    }

    /**
     * Only a DeviceDatabaseEntry is accepted; any other type leaves the current entry unchanged
     * and returns false.
     */
    public boolean setDatabaseEntry(DatabaseEntry entry) {
        if (entry instanceof DeviceDatabaseEntry) {
            tEntry = (DeviceDatabaseEntry) entry;
            return true;
        } else
            return false;
    }

    public DatabaseEntry getDatabaseEntry() {
        return tEntry;
    }

    public void setDownloadEnabled(boolean enabled) {
        tDownloadEnabledFlag = enabled;
    }

    public boolean getDownloadEnabled() {
        return tDownloadEnabledFlag;
    }

    public String getSourceName() {
        return (tEntry == null) ? null : tEntry.getName();
    }

    public ImageIcon getSourceIcon() {
        return (tEntry == null) ? null : tEntry.getIcon();
    }

    public String getFragmentName() {
        return tFragmentName;
    }

    public void setFragmentName(String name) {
        tFragmentName = name;
    }

    /**
     * Always returns 0; callers get the fragment's duration from getSecondCount.
     */
    public long getFrameCount() {
        return 0;
    }

    public Date getStartDate() {
        return (tStartTimeInfo == null) ? null : tStartTimeInfo.getDate();
    }

    /**
     * Returns false when no start time info is set, same as the end-date check below.
     */
    public boolean isStartDateDaylightSavingTime() {
        boolean flag = false;
        if (tStartTimeInfo != null)
            flag = tStartTimeInfo.isDaylightSavingTime();
        return flag;
    }

    public Date getEndDate() {
        return (tEndTimeInfo == null) ? null : tEndTimeInfo.getDate();
    }

    public boolean isEndDateDaylightSavingTime() {
        boolean flag = false;
        if (tEndTimeInfo != null)
            flag = tEndTimeInfo.isDaylightSavingTime();
        return flag;
    }

    public void setExpectedOneFrameSize(long size) {
        tExpectedOneFrameSize = size;
    }

    /**
     * Builds a new Partition on each call from the disk index, with null as the second argument.
     */
    public Partition getPartition() {
        Partition part = new Partition(tHdIndex, null);
        return part;
    }

    public Camera getCamera() {
        return tCamera;
    }

    /**
     * Counts whole seconds inclusively after truncating both times to seconds: start 10:00:00.400
     * and end 10:00:02.100 give 2 - 0 + 1 = 3.
     */
    public long getSecondCount() {
        Date sDate = getStartDate();
        Date eDate = getEndDate();
        // if there is no any end date assume
        // that duration equal to 0
        // If EndDate is not null we can add 1 second for complete
        // local second
        if (eDate != null && sDate != null)
            return (eDate.getTime() / 1000 - sDate.getTime() / 1000) + 1;
        else
            return 0;
    }

    public HdController getHdController() {
        return tHdController;
    }

    private final void initFields() {
        tEntry = null;

        tDownloadEnabledFlag = false;

        tFragmentName = null;
        tStartTimeInfo = null;
        tEndTimeInfo = null;

        tExpectedOneFrameSize = 0;

        tCamera = null;
        tHdController = null;

        tHdIndex = 0;
    }

    /**
     * Uses the name built from the start time info and enables download.
     */
    public TrimediaFragment(DeviceDatabaseEntry entry, HdController ctrl,
            int hdIndex, Camera camera, TimeInfo startTimeInfo,
            TimeInfo endTimeInfo) {
        this(entry, ctrl, hdIndex, camera, startTimeInfo, endTimeInfo,
                FragmentName.getFragmentName(startTimeInfo), true);
    }

    public TrimediaFragment(DeviceDatabaseEntry entry, HdController ctrl,
            int hdIndex, Camera camera, TimeInfo startTimeInfo,
            TimeInfo endTimeInfo, String name, boolean downloadEnabledFlag) {
        // Resets every field before the arguments are assigned.
        initFields();

        tHdIndex = hdIndex;
        tEntry = entry;
        tCamera = camera;
        tStartTimeInfo = startTimeInfo;
        tEndTimeInfo = endTimeInfo;
        tFragmentName = name;
        tDownloadEnabledFlag = downloadEnabledFlag;

        tHdController = ctrl;
    }
}
