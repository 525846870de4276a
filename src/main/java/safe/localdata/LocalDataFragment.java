/*
 * Describes a span of frames from a locally stored recording so it can be handled through
 * FragmentInterface. The constructor fixes the start and end indices and times. The getters derive
 * frame count, expected size and copy time from those indices and from per-frame estimates set
 * later, and build a LocalDataHandler or Camera from the database entry on demand. Fields start at
 * -1 or null through initFields and keep those values until set, which the estimate getters treat
 * as unknown.
 */
package safe.localdata;

import java.io.File;
import java.util.Date;

import javax.swing.ImageIcon;

import safe.common.Camera;
import safe.common.LocalDataHandler;
import safe.common.Partition;
import safe.database.DatabaseEntry;
import safe.database.LocalHdDatabaseEntry;
import safe.download.FragmentInterface;
import safe.download.FragmentName;
import safe.tg.TimeInfo;

/**
 * Fragment of locally stored data, described by its start and end frames.
 */
public class LocalDataFragment implements FragmentInterface {

    /**
     * When null, the entry-based getters return null.
     */
    private LocalHdDatabaseEntry tEntry;
    private TimeInfo tStartTimeInfo;
    private long tStartFrameIndex;
    private TimeInfo tEndTimeInfo;
    private long tEndFrameIndex;
    private String tFragmentName;
    /**
     * -1 means unknown; getExpectedSize and getExpectedCopy then return -1.
     */
    private long tExpectedOneFrameSize;
    /**
     * Any value of zero or below makes getExpectedCopyTime return -1.
     */
    private long tExpectedOneFrameCopyTime;

    /**
     * Set from the constructor's _newFlag, which replaces the true given by initFields.
     */
    private boolean tDownloadEnabledFlag;

    public String getEntryId() {
        return tEntry == null ? null : tEntry.getEntryId();
    }

    public void setDownloadEnabled(final boolean _enabled) {
        tDownloadEnabledFlag = _enabled;
    }

    public boolean getDownloadEnabled() {
        return tDownloadEnabledFlag;
    }

    public String getSourceName() {
        return tEntry == null ? null : tEntry.getName();
    }

    public ImageIcon getSourceIcon() {
        return tEntry == null ? null : tEntry.getIcon();
    }

    /**
     * Accepts only a LocalHdDatabaseEntry; any other type, null included, is ignored and false is
     * returned.
     */
    public boolean setDatabaseEntry(final DatabaseEntry _entry) {
        boolean localFlag = _entry instanceof LocalHdDatabaseEntry;
        if (localFlag) {
            tEntry = (LocalHdDatabaseEntry) _entry;
        }
        return localFlag;
    }

    public DatabaseEntry getDatabaseEntry() {
        return tEntry;
    }

    public String getFragmentName() {
        return tFragmentName;
    }

    public void setFragmentName(final String _name) {
        tFragmentName = _name;
    }

    /**
     * Both ends count, e.g. frames 10 to 25 give 16, as the downloader copies them. The
     * constructor clamps and orders the indices.
     */
    public long getFrameCount() {
        return tEndFrameIndex - tStartFrameIndex + 1;
    }

    /**
     * Returns date of the fragment start, or null.
     */
    public Date getStartDate() {
        return tStartTimeInfo == null ? null : tStartTimeInfo.getDate();
    }

    public boolean isStartDateDaylightSavingTime() {
        boolean dlcFlag = false;

        if (tStartTimeInfo != null) {
            dlcFlag = tStartTimeInfo.isDaylightSavingTime();
        }

        return dlcFlag;
    }

    public Date getEndDate() {
        return tEndTimeInfo == null ? null : tEndTimeInfo.getDate();
    }

    public boolean isEndDateDaylightSavingTime() {
        boolean dlcFlag = false;

        if (tEndTimeInfo != null) {
            dlcFlag = tEndTimeInfo.isDaylightSavingTime();
        }

        return dlcFlag;
    }

    /**
     * Returns the start frame index.
     */
    public long getStartFrameIndex() {
        return tStartFrameIndex;
    }

    /**
     * Returns the end frame index.
     */
    public long getEndFrameIndex() {
        return tEndFrameIndex;
    }

    public void setExpectedOneFrameSize(final long _size) {
        tExpectedOneFrameSize = _size;
    }

    public long getExpectedSize() {
        long expCopy = getFrameCount();

        // Example: 16 frames with a one-frame size of 2000 bytes give 32000, while an unset size
        // of -1 gives -1.
        return (expCopy == -1 || tExpectedOneFrameSize == -1) ? (long) -1 : expCopy * tExpectedOneFrameSize;
    }

    public void setExpectedOneFrameCopyTime(final long _time) {
        tExpectedOneFrameCopyTime = _time;
    }

    public long getExpectedCopyTime() {
        long expCopyTime = getFrameCount();

        // Unlike the size check, any non-positive time counts as unknown: 16 frames at 50 per
        // frame give 800, but at 0 per frame give -1.
        return (expCopyTime == -1 || tExpectedOneFrameCopyTime <= 0) ? (long) -1 : expCopyTime * tExpectedOneFrameCopyTime;
    }

    public long getExpectedCopy() {
        long expCopy = getFrameCount();

        // Uses the same product and the same -1 rule as getExpectedSize.
        return (expCopy == -1 || tExpectedOneFrameSize == -1) ? (long) -1 : expCopy * tExpectedOneFrameSize;
    }

    /**
     * Returns LocalDataHandler associated with current fragment, or null
     * if the fragment has no entry.
     * 
     * @return LocalDataHandler associated with current fragment or null.
     * @see safe.download.FragmentInterface
     * @see safe.common.LocalDataHandler
     */
    public LocalDataHandler getLocalDatahandler() {
        if (tEntry == null) {
            return null;
        }

        // A new handler is built on every call, over the entry's file and starting from its first
        // image index.
        File dataFileHandle = new File(tEntry.getFileAddress());
        long dataOffset = tEntry.getFirstImageIndex();

        return new LocalDataHandler(dataFileHandle, dataOffset);
    }

    /**
     * Local fragments have no partition; always returns null.
     */
    public Partition getPartition() {
        return (Partition) null;
    }

    /**
     * Returns the Camera item associated with given fragment.
     * 
     * @return the Camera item associated with given fragment, or null.
     * @see safe.download.FragmentInterface
     * @see safe.common.Camera
     */
    public Camera getCamera() {
        // A new Camera is built on every call from the entry's number and name.
        return tEntry == null ? null : new Camera(tEntry.getCameraNumber(), tEntry.getCameraName());
    }

    /**
     * Resets every field to its unset value before the constructor fills them in.
     */
    private final void initFields() {
        tEntry = (LocalHdDatabaseEntry) null;
        tStartTimeInfo = (TimeInfo) null;
        tStartFrameIndex = -1;
        tEndTimeInfo = (TimeInfo) null;
        tEndFrameIndex = -1;
        tFragmentName = (String) null;
        tExpectedOneFrameSize = -1;
        tExpectedOneFrameCopyTime = -1;
        tDownloadEnabledFlag = true;
    }

    /**
     * Local hd fragment constructor.
     */
    public LocalDataFragment(final LocalHdDatabaseEntry _entry, final TimeInfo _immediateStartTimeInfo,
            final long _startFrameIndex, final TimeInfo _immediateEndTimeInfo, final long _endFrameIndex,
            final boolean _newFlag) {
        // The fragment name is derived from the start TimeInfo by FragmentName.
        this(_entry, _immediateStartTimeInfo, _startFrameIndex, _immediateEndTimeInfo, _endFrameIndex, FragmentName
                .getFragmentName(_immediateStartTimeInfo), _newFlag);
    }

    /**
     * Local hd fragment constructor.
     */
    public LocalDataFragment(final LocalHdDatabaseEntry _entry, final TimeInfo _immediateStartTimeInfo,
            final long _startFrameIndex, final TimeInfo _immediateEndTimeInfo, final long _endFrameIndex,
            final String _fragmentName, final boolean _newFlag) {
        super();

        initFields();

        tEntry = _entry;
        tStartTimeInfo = _immediateStartTimeInfo;
        tEndTimeInfo = _immediateEndTimeInfo;
        tFragmentName = _fragmentName;

        // Negative indices are clamped to 0, then reversed indices are swapped. For example, start
        // 25 and end -3 become start 0 and end 25, so getFrameCount gives 26.
        long _sFI = (_startFrameIndex < 0) ? (long) 0 : _startFrameIndex;
        long _eFI = (_endFrameIndex < 0) ? (long) 0 : _endFrameIndex;

        if (_eFI < _sFI) {
            long _tmp = _eFI;

            _eFI = _sFI;
            _sFI = _tmp;
        }

        tStartFrameIndex = _sFI;
        tEndFrameIndex = _eFI;

        // _newFlag decides whether the fragment starts enabled for download.
        tDownloadEnabledFlag = _newFlag;
    }

} // class LocalDataFragment
