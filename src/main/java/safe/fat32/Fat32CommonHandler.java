/*
 * Recognizes a disk root directory that holds a HEADER.000 file and loads its device header and
 * partition table from that file. The constructor first checks the directory with isConvisionHD.
 * It then reads two copies of a 512-byte device header, each followed by one 512-byte sector per
 * partition. It keeps the valid device header and, position by position, the valid partition
 * entries with the higher save count. Results live in instance fields read through getters;
 * getRootFile gives null unless the whole load succeeded, and each construction takes the next id
 * from a shared static counter.
 */
package safe.fat32;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import safe.common.Configuration;
import safe.common.Debug;

public class Fat32CommonHandler
{

    public boolean isValidHandler()
    {
        // Set true only as the constructor's last step, so any early return there leaves the
        // handler unusable.
        return tIsValidHandler;
    }

    public File getRootFile()
    {
        // tRootFile is assigned after the first header read, so this check hides it when a later
        // step of the load fails.
        if(isValidHandler())
            return helpFunction(tRootFile);
        else
            return null;
    }

    public int getPartitionCount()
    {
        int iCount = 0;
        // tDeviceHeader stays null when neither header copy is valid, which gives a count of 0.
        if(tDeviceHeader != null)
            iCount = tDeviceHeader.getPartitionCount();
        return iCount;
    }

    public PartitionInfoStruct getPartitionInfo(int iPartitionIndex)
    {
        // Matches the index stored in each entry, not the array position, because
        // selectCorrectPartitionInfos drops positions with no valid copy and so shifts later
        // entries; e.g. if entry 1 is dropped, index 2 sits at position 1. The first match wins;
        // null when none matches or no table was loaded.
        for(int i = 0; tPartitionInfos != null && i < tPartitionInfos.length; i++)
            if(tPartitionInfos[i] != null && tPartitionInfos[i].getPartitionIndex() == iPartitionIndex)
                return tPartitionInfos[i];

        return null;
    }

    public PartitionInfoStruct[] getPartitionInfos()
    {
        // The array itself is returned; it is null when construction stopped before the partition
        // tables were chosen.
        return tPartitionInfos;
    }

    public static boolean isConvisionHD(File tRootFile0)
    {
        // The root test limits which directory is accepted, then its listing must contain an entry
        // named exactly HEADER.000, compared case-sensitively.
        if(testIsRoot(tRootFile0) && hasConvisionHdHeader(helpFunction(tRootFile0)))
            return true;
        else
            return false;
    }

    public String toString()
    {
        File tRet;
        tRet = getRootFile();
        // Gives the root's absolute path, or the text "null" for an invalid handler.
        if(tRet == null)
            return "null";
        else
            return tRet.getAbsolutePath();
    }

    public String getHandlerId()
    {
        return tHandlerId;
    }

    /**
     * Returns its argument unchanged.
     */
    private static final File helpFunction(File tRoot)
    {
        return tRoot;
    }

    /**
     * Accepts only an existing directory whose absolute path exactly equals one of the disk roots
     * (File.listRoots() and the folders of the setting). Other subdirectories are rejected.
     */
    private static final boolean testIsRoot(File tFile)
    {
        if(tFile == null){
            return false;
        }
        // Any path whose absolute form begins with the letter a in either case is rejected before
        // the file system is touched, e.g. "A:\".
        if((new StringBuffer()).append(tFile.getAbsolutePath()).toString().toLowerCase().startsWith("a")){
            return false;
        }
        if(!tFile.exists()){
            return false;
        }
        if(tFile.isFile()){
            return false;
        }
        // The match compares absolute path strings, so the same directory written with a different
        // spelling or case does not match.
        File afile[] = Configuration.getFat32DiskRoots();
        boolean bFound = false;
        for(int i = 0; afile != null && i < afile.length; i++)
            if(afile[i] != null && afile[i].getAbsolutePath().equals(tFile.getAbsolutePath())){
                bFound = true;
            }

        if(!bFound){
            return false;
        } else
        {
            return true;
        }
    }

    private static final boolean hasConvisionHdHeader(File tFile)
    {
        if(tFile != null && !tFile.isFile())
        {
            // list() can return null, for instance for an unreadable directory, and the loop guard
            // then falls through to false.
            String astr[] = tFile.list();
            for(int i = 0; astr != null && i < astr.length; i++)
                if(astr[i] != null && astr[i].equals("HEADER.000"))
                {
                    return true;
                }

            return false;
        }
        return false;
    }

    /**
     * Reads one 512-byte sector starting at iOffset into the header file. On end of file or a read
     * error, null content is handed to the LTRDeviceStruct constructor, which refuses it: null.
     */
    private final LTRDeviceStruct getLTRDeviceHeader(File theRoot, long iOffset)
    {
        LTRDeviceStruct recRet;
	try
        {
            // The file path is root + separator + HEADER.000; a missing file throws
            // FileNotFoundException, which the outer catch turns into null.
            FileInputStream os = new FileInputStream((new StringBuffer()).append(theRoot).append(File.separator).append("HEADER.000").toString());
	    // Positions the stream at iOffset, which is 0 for the first copy and follows that copy's
	    // partition table for the second.
	    Fat32Utilities.skipData(os, iOffset);
	    byte mContent[] = new byte[512];
            boolean bIsFinished = false;
            int iImportingDataOffset, iImportingDataLength;
            iImportingDataOffset = 0;
            iImportingDataLength = 512;
	    // read may deliver fewer bytes than asked, so the loop advances the offset and shrinks the
	    // remaining length until 512 bytes are in; e.g. reads of 300 then 212 bytes end with
	    // offset 512 and length 0.
	    while(!bIsFinished && os != null && iImportingDataLength > 0) 
	    {
                try
		{
                    int iWritedData = os.read(mContent, iImportingDataOffset, iImportingDataLength);
		    if(iWritedData >= 0)
		    {
			iImportingDataOffset += iWritedData;
                        iImportingDataLength -= iWritedData;
		    }else
		    {
			// End of file before the sector is full discards the partial bytes instead of parsing
			// them.
			mContent = null;
                	bIsFinished = true;
		    }
                }catch(IOException e)
		{
                    debug(e);
                    mContent = null;
                    bIsFinished = true;
		}
            }
	    LTRDeviceStruct ltrdevice = new LTRDeviceStruct(mContent);
	    recRet = ltrdevice;
	    Fat32Utilities.closeInputStream(os);
	} catch(IOException | RuntimeException e)
	{
	    // A RuntimeException thrown by the LTRDeviceStruct constructor also lands here and yields
	    // null.
	    debug(e);
	    return null;
        }
        return recRet;
    }

    private final LTRDeviceStruct selectCorrectDeviceHeader(LTRDeviceStruct tHeader1, LTRDeviceStruct tHeader2)
    {
        LTRDeviceStruct ltrdevice = null;
        // With both copies valid, the higher save count wins and a tie goes to tHeader2; e.g.
        // counts 7 and 7 pick tHeader2, 8 and 7 pick tHeader1. With one valid copy that copy is
        // used; with none the result is null.
        if(tHeader1 != null && tHeader1.isValid() && tHeader2 != null && tHeader2.isValid())
            if(tHeader1.getSaveCount() > tHeader2.getSaveCount())
                ltrdevice = tHeader1;
            else
                ltrdevice = tHeader2;
        else
        if(tHeader1 != null && tHeader1.isValid())
            ltrdevice = tHeader1;
        else
        if(tHeader2 != null && tHeader2.isValid())
            ltrdevice = tHeader2;
        return ltrdevice;
    }

    private final PartitionInfoStruct[] getPartitionHeaders(File oSourceFile, int iPartitionCount, long iOffset)
    {
        // The array always has iPartitionCount slots; a slot whose sector could not be read or
        // parsed stays null.
        PartitionInfoStruct recPartInfos[] = new PartitionInfoStruct[iPartitionCount];
        try
        {
            FileInputStream os = new FileInputStream((new StringBuffer()).append(oSourceFile).append(File.separator).append("HEADER.000").toString());
	    Fat32Utilities.skipData(os, iOffset);
            byte mContent[];
            int iImportingDataOffset, iImportingDataLength;
	    // Sectors are consecutive, so slot i comes from byte iOffset + i*512.
	    for(int i = 0; os != null && i < recPartInfos.length; i++)
            {
	        mContent = new byte[512];
	        boolean bIsFinished = false;
                iImportingDataOffset = 0;
                iImportingDataLength = 512;
	        while(os != null && iImportingDataLength > 0 && !bIsFinished) 
	        {
                    try
                    {
                        int iWritedData = os.read(mContent, iImportingDataOffset, iImportingDataLength);
		        if(iWritedData >= 0)
                        {
			    iImportingDataOffset += iWritedData;
                            iImportingDataLength -= iWritedData;
		        }else
                        {
			    // After end of file, every later slot also hits end of file at once and gets null
			    // content.
			    mContent = null;
			    bIsFinished = true;
		        }
                    }catch(IOException e)
                    {
                        debug(e);
                        mContent = null;
                        bIsFinished = true;
                        Fat32Utilities.closeInputStream(os);
                    }
                }
                try
                {
                    // A RuntimeException from PartitionInfoStruct leaves only this slot null, and
                    // the loop goes on with the next sector.
                    PartitionInfoStruct partinfo = new PartitionInfoStruct(mContent);
                    recPartInfos[i] = partinfo;
                }catch(RuntimeException e)
                {
                    debug(e);
                }
            }

            Fat32Utilities.closeInputStream(os);
        }
        catch(IOException e)
        {
            // A missing header file leaves every slot null.
            debug(e);
        }
        return recPartInfos;
    }

    private final PartitionInfoStruct[] selectCorrectPartitionInfos(PartitionInfoStruct tPartitions1[], PartitionInfoStruct tPartitions2[])
    {
        // Both inputs null gives null; otherwise the result is a non-null array, possibly empty.
        if(tPartitions1 == null && tPartitions2 == null)
            return null;
        int iLen1 = 0;
        if(tPartitions1 != null)
            iLen1 = tPartitions1.length;
        int iLen2 = 0;
        if(tPartitions2 != null)
            iLen2 = tPartitions2.length;
        ArrayList tArrayList = new ArrayList();
        boolean bFinished1 = false;
        boolean bFinished2 = false;
        int nextindex = 0;
        // Walks both tables by position up to the longer length; past the end of the shorter one,
        // only the other table supplies entries. Each position uses the device-header rule: higher
        // save count, tie to the second table, nothing when neither is valid. Example: lengths 3
        // and 5 compare positions 0 to 2 and take positions 3 and 4 from the second table alone.
        do
        {
            if(tPartitions1 != null && nextindex < tPartitions1.length)
                bFinished1 = false;
            else
                bFinished1 = true;
            if(tPartitions2 != null && nextindex < tPartitions2.length)
                bFinished2 = false;
            else
                bFinished2 = true;
            if(bFinished1 && bFinished2)
                break;
            PartitionInfoStruct rec1 = null;
            PartitionInfoStruct rec2 = null;
            PartitionInfoStruct rec = null;
            if(tPartitions1 != null && nextindex < tPartitions1.length)
                rec1 = tPartitions1[nextindex];
            if(tPartitions2 != null && nextindex < tPartitions2.length)
                rec2 = tPartitions2[nextindex];
            if(rec1 != null && rec1.isValid() && rec2 != null && rec2.isValid())
            {
                if(rec1.getSaveCount() > rec2.getSaveCount())
                    rec = rec1;
                else
                    rec = rec2;
            } else
            if(rec1 != null && rec1.isValid())
                rec = rec1;
            else
            if(rec2 != null && rec2.isValid())
                rec = rec2;
            // Positions with no valid copy are dropped, so the result can be shorter than either
            // input.
            if(rec != null)
                tArrayList.add(rec);
            nextindex++;
        } while(true);
        // Copies the collected entries into a typed array, keeping their order.
        PartitionInfoStruct returnArray[] = new PartitionInfoStruct[tArrayList.size()];
        nextindex = 0;
        for(Iterator it = tArrayList.iterator(); it != null && it.hasNext();)
        {
            PartitionInfoStruct part = (PartitionInfoStruct)it.next();
            returnArray[nextindex++] = part;
        }

        return returnArray;
    }

    private static final void debug(Object obj)
    {
        // Messages go to the shared Debug facility, tagged with this class.
        Debug.debug(safe.fat32.Fat32CommonHandler.class, obj);
    }

    private final void initFields()
    {
        // Resets every field to its empty state before the constructor fills them.
        tRootFile = null;
        tIsValidHandler = false;
        tHandlerId = "";
        tPartitionInfos = null;
        tDeviceHeader = null;
    }

    public Fat32CommonHandler(File tRootFile0)
    {
        initFields();
        // The counter is shared by all instances and grows even when the handler turns out
        // invalid, so ids run Fat32CommonHandler1, Fat32CommonHandler2 and so on, in order of
        // construction.
        tInstanceCounter++;
        tHandlerId = (new StringBuffer()).append("Fat32CommonHandler").append(tInstanceCounter).toString();
        tIsValidHandler = false;
        if(!isConvisionHD(tRootFile0))
        {
            return;
        }
        // The header file holds two copies of the device header, each followed by its partition table;
        // the valid copy with the higher save count is used.
        LTRDeviceStruct ltrdevice = null;
        // lStartAddress tracks the byte position in HEADER.000 of the next block to read.
        long lStartAddress = 0L;
        ltrdevice = getLTRDeviceHeader(helpFunction(tRootFile0), lStartAddress);
        long lOffset = 512L;
        lStartAddress += lOffset;
        if(ltrdevice == null)
        {
            return;
        }
        tRootFile = tRootFile0;
        // Each copy's table length comes from its own device header, so the second header's
        // position depends on the first count: with 4 partitions, the first table covers bytes 512
        // to 2559, the second header starts at 2560 and its table at 3072.
        int iMaxPartitionCount = (int)ltrdevice.getMaxPartition();
        PartitionInfoStruct recPartInfosLeft[] = getPartitionHeaders(helpFunction(tRootFile0), iMaxPartitionCount, lStartAddress);
        lOffset = iMaxPartitionCount * 512;
        lStartAddress += lOffset;
        LTRDeviceStruct ltrdevice2 = null;
        ltrdevice2 = getLTRDeviceHeader(helpFunction(tRootFile0), lStartAddress);
        lOffset = 512L;
        lStartAddress += lOffset;
        // Both copies must be read and parsed before either is checked for validity; failure here
        // leaves the handler invalid.
        if(ltrdevice2 == null)
        {
            return;
        }
        int iMaxPartitionCount2 = (int)ltrdevice2.getMaxPartition();
        PartitionInfoStruct recPartInfosOriRight[] = getPartitionHeaders(helpFunction(tRootFile0), iMaxPartitionCount2, lStartAddress);
        lOffset = iMaxPartitionCount2 * 512;
        lStartAddress += lOffset;
        // isValid is tested only at this point; both copies may parse yet fail it, which ends
        // construction here.
        tDeviceHeader = selectCorrectDeviceHeader(ltrdevice, ltrdevice2);
        if(tDeviceHeader == null)
        {
            debug("checksum LoadLTRDeviceHeader ERROR  !!!\n");
            return;
        }
        ltrdevice = null;
        ltrdevice2 = null;
        // The partition tables are merged on their own, whichever device header won.
        tPartitionInfos = selectCorrectPartitionInfos(recPartInfosLeft, recPartInfosOriRight);
        recPartInfosLeft = null;
        recPartInfosOriRight = null;
        // Set last, so every return above leaves the handler invalid.
        tIsValidHandler = true;
    }

    private File tRootFile;
    private boolean tIsValidHandler;
    private String tHandlerId;
    private PartitionInfoStruct tPartitionInfos[];
    private LTRDeviceStruct tDeviceHeader;
    private static long tInstanceCounter = 0L;
    public static final boolean LOCAL_HD_DEBUG = false;
    public static final int IMAGE_BETTER_QUALITY = 1;
    /**
     * Same name as the literal that hasConvisionHdHeader searches for and the header readers open.
     */
    public static final String DEVICE_HEADER_NAME = "HEADER.000";
    public static final String EVENTLOG_NAME = "EVTLOG.000";
    public static final String PARTITION_PREFIX = "PART";
    /**
     * Matches the 512-byte sector size the header readers use.
     */
    public static final int HD_SECTOR_SIZE = 512;
    static Class fat32CommonHandlerClass;

}
