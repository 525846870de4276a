/*
 * Serves a non-event partition as one continuous recording. It reports a single event, and only
 * camera 0 has frames. Frames are fixed-size blocks counted from the partition's start sector.
 * When the partition has overflowed, the block offsets are shifted so that frame 0 lies at the
 * next-write sector. The frame count is fixed once in the constructor, and each frame's bytes are
 * fetched through the base class's file-spanning reader.
 */
package safe.fat32;

import java.io.File;
import java.util.Date;

import safe.common.Debug;

public class LtrPartitionHandler extends PartitionHandler
{
    /**
     * Frames stored per camera, computed once from the sector fields after the base constructor
     * has set the struct; 0 when the struct is missing or the block size is 0.
     */
    private int tFrameCountPerCamera;


    public LtrPartitionHandler(File rootFile, PartitionInfoStruct struct) {
        super(rootFile, struct);
        initFields();

        // partition type 2 is the event partition type
        if(struct == null || struct.getPartitionType() == 2) {
            throw new RuntimeException("struct == null  || struct.getPartitionType() == PartitionInfoStruct.LTR_PAR_TYPE_EVENT");
        }
        tFrameCountPerCamera = calculateFrameCountPerCamera();
    }
  

    public int getHdEventIndexByEventIndex(int tEventIndex) {
        return tEventIndex;
    }
    

    public int getEventCount() {
        // Recomputes the count from the struct rather than reading the cached field: one event
        // when at least one whole block fits, otherwise none.
        return calculateFrameCountPerCamera() == 0 ? 0 : 1;
    }


    public int getAcceptedEventCount() {
        return getEventCount();
    }


    public long getFrameCountPerCamera(int tCameraNumber) {
        // Every camera number other than 0 reports no frames, so the per-camera queries only work
        // for camera 0.
        if(tCameraNumber != 0) {
            return 0;
        } else {
            return tFrameCountPerCamera;
        }
    }


    public Date getDateByFirstFrameIndex(int tCameraNumber) {
        return getDateByFrameIndex(tCameraNumber, 0);
    }


    public Date getDateByLastFrameIndex(int tCameraNumber) {
        // With 10 frames the last index is 9; with 0 frames the -1 is clamped to 0, and the lookup
        // of frame 0 then finds no block.
        long frameIndex = getFrameCountPerCamera(tCameraNumber) - 1;
        frameIndex = frameIndex > 0 ? frameIndex : 0;
        return getDateByFrameIndex(tCameraNumber, frameIndex);
    }

    
    protected byte[] getCamerasBlockByFrameIndex(long tEventIndex, long tFrameIndex) {
        // Only event 0 exists here, so any other event index yields no block.
        if(tEventIndex != 0) {
            return null;
        }
        PartitionInfoStruct struct = getPartitionInfoStruct();
        if(struct == null || tFrameIndex < 0 || tFrameIndex >= getFrameCountPerCamera(0)) {
            return null;
        }
        long blockSize = struct.getBlockSize();
        // The base reader starts one byte before any offset past 0, so 1 is added for those
        // frames. With a block size of 1000, frame 3 gets offset 3001 and is read from byte 3000;
        // frame 0 gets 0 and is read from byte 0.
        long fileOffset = blockSize * tFrameIndex + (tFrameIndex == 0 ? 0 : 1);
        boolean isOverflow = struct.getOverflowCount() > 0;

        long fileOffsetCorrection = 0;
        if(isOverflow) {
            if (tFrameIndex == 0) {
                // Once the offset is shifted by the correction it is no longer 0, so frame 0 also
                // needs the extra byte to start exactly at the corrected position.
                ++fileOffset;
            }
            long startSector = struct.getStartSector();
            long nextSector = struct.getNextSector();

            // sectors are 512 bytes long
            fileOffsetCorrection = 512 * (nextSector - startSector);
        }
        long length = fileOffset + fileOffsetCorrection;

        // The computed position is the byte offset and the block size is the read length; an
        // offset past the total file size wraps back to the start of the files.
        byte[] bytes = getDataBlockBuffer(length, blockSize);
        return bytes;
    }
  

    private final int calculateFrameCountPerCamera() {
        PartitionInfoStruct struct = getPartitionInfoStruct();
        if(struct == null) {
            return 0;
        }
        long start_sector = struct.getStartSector();
        long next_sector = struct.getNextSector();
        long end_sector = struct.getEndSector();
        long blockSize = struct.getBlockSize();
        long frameCountPerCamera = 0;

        if (struct.getOverflowCount() == 0 && blockSize != 0) {
            // Without overflow only the written region counts: start 100, next 300 and block size
            // 1024 give 200 * 512 / 1024 = 100 frames.
            frameCountPerCamera = (next_sector - start_sector) * 512 /blockSize;
        } else if(blockSize != 0) {
            // After an overflow the whole region up to the end sector holds frames.
            frameCountPerCamera = (end_sector - start_sector) * 512 /blockSize;
        }
        return  (int)frameCountPerCamera;
    }

    private final void debug(Object o) { Debug.debug(LtrPartitionHandler.class, o); }


    private final void initFields() {
        tFrameCountPerCamera    = 0;
    }
}
