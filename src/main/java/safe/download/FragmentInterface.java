package safe.download;

import java.util.Date;

import javax.swing.ImageIcon;

import safe.common.Camera;
import safe.common.Partition;
import safe.database.DatabaseEntry;

/**
 * This class is used as a generic fragment for any downloadable devices.
 *
 */
public interface FragmentInterface {

    /**
     * Constant for not defined values.
     */
    public final static int UNDEFINED = -1;

    /**
     * Returns the unique id string of the entry.
     */
    public String getEntryId();

    /**
     * Sets the database entry of the fragment.
     */
    public boolean setDatabaseEntry(DatabaseEntry entry);

    /**
     * Returns the database entry of the fragment.
     */
    public DatabaseEntry getDatabaseEntry();

    /**
     * Sets download enabled state.
     *
     * @param value
     */
    public void setDownloadEnabled(boolean value);

    /**
     * Returns true if download is enabled for this fragment,
     * false if not.
     * @return true if download is enabled for this fragment,
     * false if not
     */
    public boolean getDownloadEnabled();

    /**
     * Returns source description to display in tables.
     * @return source description
     */
    public String getSourceName();

    /**
     * Returns an icon that illustrates source.
     * @return source icon
     */
    public ImageIcon getSourceIcon();

    /**
     * Returns unique fragment name.
     * @return unique fragment name
     */
    public String getFragmentName();

    /**
     * Sets the fragment name.
     * @param fragmentName
     */
    public void setFragmentName(String fragmentName);

    /**
     * Returns number of images in that fragment, or UNDEFINED if not known.
     * @return number of images in that fragment, or UNDEFINED if not known
     */
    public long getFrameCount();

    /**
     * Returns start date of first image.
     * @return start date of first image
     */
    public Date getStartDate();

    /**
     * Returns daylight saving time state for start date values.
     * @return daylight saving time state for start date values
     */
    public boolean isStartDateDaylightSavingTime();

    /**
     * Returns end date of last image.
     * @return end date of last image
     */
    public Date getEndDate();

    /**
     * Returns daylight saving time state for end date values.
     * @return daylight saving time state for end date values
     */
    public boolean isEndDateDaylightSavingTime();

    /**
     * Saves the expected size of one frame in the fragment.
     */
    public void setExpectedOneFrameSize(long size);

    /**
     * Returns the referenced partition.
     * @return the referenced partition
     */
    public Partition getPartition();

    /**
     * Returns the referenced camera.
     * @return the referenced camera
     */
    public Camera getCamera();

}
