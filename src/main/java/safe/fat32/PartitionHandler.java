/*
 * Finds the numbered data files of one partition under a root directory, works out the camera
 * numbers, and extracts frames and their timestamps. A subclass supplies the camera block for an
 * event and frame index, usually by calling getDataBlockBuffer. That method treats the data files
 * as one contiguous ring, so an offset wraps around and a block may span two files, including a
 * wrap from the last file back to the first. getFrameByIndex cuts one camera's image out of that
 * block, and getDateByFrameIndex reads the date from the image.
 */
package safe.fat32;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import safe.common.Debug;

public abstract class PartitionHandler {

    /**
     * Layout and configuration of this partition; the constructor reads it before any null check,
     * so it must not be null there.
     */
    private PartitionInfoStruct tPartitionInfoStruct;

    /**
     * Existing data files in ascending sequence order, treated as one contiguous byte stream.
     */
    private File[]              tPartitionDataFiles;

    /**
     * Camera numbers in block order, consecutive from the start camera; null when the camera count
     * is 0 or negative.
     */
    private int[]               tIndexesOfCameras; 


    /**
     * Partition number starts from 0 
     */
    public int getPartitionIndex() {
        return (int)tPartitionInfoStruct.getPartitionIndex();
    }
    

    public PartitionInfoStruct getPartitionInfoStruct() {
        return tPartitionInfoStruct;
    }



    public int getPartitionNumber() {
        return getPartitionIndex() + 1;
    }
    

    public File[] getPartitionDataFiles() {
        return tPartitionDataFiles;
    }
    

    public abstract int getHdEventIndexByEventIndex(int tEventIndex);
    

    public int[] getIndexesOfCameras() {
        return tIndexesOfCameras;
    }
    

    public abstract int getEventCount();
    

    public abstract int getAcceptedEventCount();
    

    public abstract long getFrameCountPerCamera(int tCameraNumber);
    
    
    public    Date getDateByFrameIndex(int tCameraNumber, long tFrameIndex) {
        // The first listed camera selects the slice, and tCameraNumber is passed in the
        // event-index position of getFrameByIndex.
        int[]      indexes = getIndexesOfCameras();
        int   cameraNumber = (indexes != null && indexes.length > 0) 
                                 ? indexes[0] : 0; 

        byte[] frameBytes  = getFrameByIndex(tCameraNumber, tFrameIndex, 
                                             cameraNumber, 
                                             getBestQualityImageType()); 

        return Fat32Utilities.getDateFromImageByteArray(frameBytes);
    }
    

    public abstract Date getDateByFirstFrameIndex(int tCameraNumber);


    public abstract Date getDateByLastFrameIndex(int tCameraNumber);
    

    public int        getFrameDelay() {
        // Falls back to 1000 ms when no struct is present.
        long frameDelay = tPartitionInfoStruct == null 
                                ? 1000 : tPartitionInfoStruct.getDelayMS();
        return (int)frameDelay;
    }
    

    public int  getBestQualityImageType() {
        // Falls back to picture type 4 when no struct is present.
        long     picType = tPartitionInfoStruct == null 
                            ? 4
                            : tPartitionInfoStruct.getPicType();
        return  (int)picType;
    }
    

    public byte[]     getFrameByIndex(long tEventIndex, long tFrameIndex, 
                                      int  tCameraNumber, int  tBestQualityType) {
        if(tPartitionInfoStruct == null) {
            return null;
        }
        int cameraPositionInCameraBlock = getCameraPositionIndexInCameraBlock(tCameraNumber);
        if(cameraPositionInCameraBlock == -1) {
            return null;
        }
        int cameraBlockSize = (int)tPartitionInfoStruct.getCameraBlockSize();
        // Each camera owns a slice of cameraBlockSize bytes, placed by its position in the camera
        // list: position 2 with 512-byte slices starts at byte 1024.
        int offset          = cameraPositionInCameraBlock * cameraBlockSize;
        byte[] cameraBlock  = getCamerasBlockByFrameIndex(tEventIndex, tFrameIndex);
        if(cameraBlock  == null) {
            return null;
        }
        try {
            // image size is stored in bytes 32 and 33 of the camera's block
            int   imageSize  = (int)Fat32Utilities.byteArrayToLong(new byte[]{cameraBlock[offset + 32], 
                                                                              cameraBlock[offset + 33]});
            byte[]      image = new byte[imageSize];
            // The copy starts at the slice's first byte, so the stored size covers the whole image
            // from there.
            System.arraycopy(cameraBlock, offset, image, 0, image.length);        
            return image;
        } catch(ArrayIndexOutOfBoundsException ex) {
            debug(ex);
            return null;    
        }
    }
    

    protected abstract byte[] getCamerasBlockByFrameIndex(long tEventIndex, 
                                                          long tFrameIndex);
    

    public int getCameraPositionIndexInCameraBlock(int tCameraNumber) {
        if(tPartitionInfoStruct == null) {
            return -1;
        }

        int[] indexOfCameras = getIndexesOfCameras();
        int cameraBlockSize = (int)tPartitionInfoStruct.getCameraBlockSize();
        int       cameraIndex = 0;
        boolean     stopCycle = false;
        
        // The first matching entry wins; an unknown camera number leaves the position at 0, so -1
        // is returned only when there is no struct.
        for(int i = 0; indexOfCameras != null && i < indexOfCameras.length; i++) {
            if(tCameraNumber == indexOfCameras[i]) {
                stopCycle   = true;
                cameraIndex = i;
                break;
            }
        }
        return cameraIndex;
    }


    public String toString() {
        String value  = "PartitionHandler  \n[\n"
                        + "PartitionNumber = " + getPartitionNumber() + "\n"
                        + "Files :";
        
        for(int i = 0; tPartitionDataFiles != null && i < tPartitionDataFiles.length; i++) {
            value += "\n\t" + tPartitionDataFiles[i];
        }
        
        value += "\n]";
        return value;
    }

    private final int[] calculateIndexesOfCameras() {
        if(tPartitionInfoStruct == null) {
            return null;
        }
        int   cameraCount = (int)tPartitionInfoStruct.getCameraCount();
        // A negative count is treated as 0, which means there are no cameras and null is returned.
        cameraCount       = cameraCount >= 0 ? cameraCount : 0;
        
        if(cameraCount == 0) {
            return null;
        }

        int         startCamera = (int)tPartitionInfoStruct.getStartCamera();
        int[]       cameraArray = new int[cameraCount];
        // Start camera 5 with count 3 gives {5, 6, 7}.
        for(int i    = 0; i < cameraArray.length; i++) {
            cameraArray[i]   = startCamera + i ;
        }

        return cameraArray;
    }

    /**
     * @param tOffset - offset in bytes
     * @param tLength - length of the block in bytes
     * @return data
     */

    protected byte[] getDataBlockBuffer(long tOffset, long tLength) {
        File[]             files = getPartitionDataFiles();
        
        if(files != null && tLength > 0) {
            ArrayList list = new ArrayList();
            FileHelper helper1 = null;
            FileHelper helper2 = null;
            long offset = tOffset;
            long length = tLength;

            long      fullLenth = 0;
            
            // Only existing regular files add to the total, and the same files are walked below,
            // so offsets refer to this combined length.
            for(int i = 0; files != null && i < files.length; i++) {
                if(files[i] != null && files[i].exists()
                    && !files[i].isDirectory() ) {
                    long l = files[i].length();
                    fullLenth += l;
                }
            }
            // wrap the offset around the total size of the data files
            while(offset > fullLenth && fullLenth != 0) {
                    offset -= fullLenth;
            }

            long sumLength = 0;
            // The index counter begins at 1000 and must stay under 10000, so at most 9000 files
            // are examined.
            for(int i = 0, index = 1000; files != null && i < files.length && index++ < 10000; i++) {
                if(files[i] != null && files[i].exists()
                            && !files[i].isDirectory()) {
                    long fileLength = files[i].length();

                    // Both bounds are inclusive, so an offset exactly on a file boundary matches
                    // the earlier file.
                    if(sumLength <= offset && offset <= sumLength + fileLength) {
                            long fileOffset    = offset - sumLength;
                            long fileLength2   = fileLength;
                            // A start past 0 is read from one byte before it (see below), so the
                            // bytes left in this file count from there.
                            long firstPart     = fileLength - Math.max(fileOffset - 1, 0);
                            if(length <= firstPart) {        
                                // The end position is an in-file offset, so the reader takes
                                // exactly length bytes starting one byte before the offset.
                                fileLength2 = offset + length - sumLength;
                            } else {
                                // the rest of the block is at the start of the next file
                                long overflowLength = length - firstPart;
                                // Two files of 1000 bytes, offset 1500 and length 800: fileOffset
                                // is 500 and firstPart is 501, so this file covers 500..1001 (read
                                // from byte 499). The overflow file gives the remaining 299 bytes
                                // from its start.
                                fileLength2 = fileOffset + firstPart;
                                File overflowFile = i == files.length - 1 ? files[0] : files[i + 1];
                                if(overflowFile != null && overflowFile.exists() && !overflowFile.isDirectory()) {
                                    helper2 = new FileHelper(overflowFile, 0, overflowLength);
                                }
                            }
                            FileHelper  fileHelper = new FileHelper(files[i], fileOffset, fileLength2);
                            helper1 = fileHelper;
                            break;
                    }
                    sumLength += fileLength;
                }
            }

            // If no file holds the offset, both helpers stay null and a zero-filled buffer of
            // tLength bytes comes back.
            return getDataBlockBuffer(helper1, helper2, tLength);
        }  else {
            return null;
        }
    }


    private final byte[] getDataBlockBuffer(FileHelper helper2, FileHelper helper3, long length) {
        // The parts are appended in order into one buffer of the requested length; bytes not
        // reached because a file ended early stay zero.
        byte[] p_getImage = new byte[(int)length];

        long      start = 0;
        int    position = 0;
        if(helper2 != null) {
            FileInputStream fis = null;
            try {    
                long        k = 0;
                      start = helper2.getStartPosition();
                       long end = helper2.getEndPosition();
                    fis = new FileInputStream(helper2.getFile());
                         // A positive start skips start - 1 bytes, so reading begins one byte
                         // before the start position; callers add one to their offsets to allow
                         // for this.
                         if(start > 0) {
                            Fat32Utilities.skipData(fis, start - 1);
                         }

                         // end - start bytes are read in a loop because a single read may return
                         // fewer bytes; a read of -1 ends this part early.
                         for(int j = (int)(end - start); j > 0;) {

                                k = fis.read(p_getImage, position, j);
                                if(k < 0) {
                                    break;
                                }
                                position += k;
                                j        -= k;
                         }

                    Fat32Utilities.closeInputStream(fis);
            } catch(Exception ex) {
                debug(ex);
                // Any failure in either part discards everything and returns null, not a partial
                // block.
                if(fis != null) {
                    Fat32Utilities.closeInputStream(fis);
                }
                return null;
            }
        }
        // The second part continues at the position where the first part stopped.
        if(helper3 != null) {
            FileInputStream fis = null;
            try {
                long        k = 0;
                      start = helper3.getStartPosition();
                       long end = helper3.getEndPosition();
                    fis = new FileInputStream(helper3.getFile());
                         if(start > 0) {
                            Fat32Utilities.skipData(fis, start - 1);
                         }

                         for(int j = (int)(end - start); j > 0;) {
                                k = fis.read(p_getImage, position, j);
                                if(k < 0) {
                                    break;
                                }
                                position += k;
                                j        -= k;
                         }
                    Fat32Utilities.closeInputStream(fis);
            } catch(Exception ex) {   
                debug(ex);
                if(fis != null) {
                    Fat32Utilities.closeInputStream(fis);
                }
                return null;
            }
        }
        return p_getImage;
    }
        
    
    private final void debug(Object o) { Debug.debug(PartitionHandler.class, o); }

    
    
    private final void initFields() {
        tPartitionInfoStruct = null;
        tPartitionDataFiles  = null;
        tIndexesOfCameras    = null;
    }



    public PartitionHandler(File rootFile, PartitionInfoStruct struct) throws RuntimeException {
        initFields();    



        if(rootFile == null || !rootFile.exists()) {
            throw new RuntimeException("rootFile == null || !rootFile.exists()");
        }
        
        tPartitionInfoStruct = struct;
        

        // The partition number, one more than the zero-based index, is formatted to two places;
        // file sequence numbers are formatted to three.
        String partitionIndexStr = Fat32Utilities.createIndexString(
                                (int)tPartitionInfoStruct.getPartitionIndex() + 1, 
                                2);
        int    i = 0;
        File     activefile;
        ArrayList list = new ArrayList();
        
        // Files PARTnn.000, PARTnn.001, … are collected in order until the first name that is
        // missing or is a directory, so files after a gap are not picked up.
        do {
                String indexStr = Fat32Utilities.createIndexString(i, 3);
                String fileName = "PART" + partitionIndexStr
                                    + '.' + indexStr;

                activefile = new File(rootFile, fileName);

                if(activefile == null || !activefile.exists() || activefile.isDirectory() ) {
                    break;
                }

                list.add(activefile);
                i++;
        } while(true);

        
        
        tIndexesOfCameras = calculateIndexesOfCameras();
        
        tPartitionDataFiles = new File[list.size()];
        int   k  = 0;
        
        for (Iterator iter = list.iterator(); iter != null && iter.hasNext(); ) {
            
            tPartitionDataFiles[k++] = (File)iter.next();
        }
    }
    

}
