/*
 * Slider for stepping through the frames of one TimedRecord, and a converter from the slider
 * position to a date between the record's start and end. init sizes the slider to the frame count.
 * It switches to a percent scale when the count does not fit in an int. setCurrentPosition moves
 * the slider from a frame index reported elsewhere, but not while the user is moving it.
 * showSliderTime turns the current position into a date, applies the video panel's summer-time
 * rule and shows it in the info message.
 */
package safe.localdata;

import java.util.Date;

import safe.common.Debug;
import safe.common.TimedRecord;
import safe.gui.JpegsVideoPanel;
import safe.gui.SliderPanel;
import safe.gui.TimedRecordsPositionListener;
import safe.tg.TimeInfo;

public class LocalDataSliderPanel extends SliderPanel implements TimedRecordsPositionListener {
    
    private TimedRecord tTimedRecord;
    
    /**
     * Optional; consulted only in showSliderTime to decide whether the shown date is shifted to
     * summer time.
     */
    JpegsVideoPanel tLocalDataVideoPanel;
    
    protected void setLocalDataVideoPanel(JpegsVideoPanel aVideoPanel) {
        tLocalDataVideoPanel = aVideoPanel;
    }
    
    public Date calculateCurrentDate() {
        
        // Without a record, no date can be derived.
        if (tTimedRecord == null) { return null; }
        
        
        Date aResult = null;
        
        int aIndex = getSliderValue();
        
        Date aStartDate = tTimedRecord.getStartDate();
        Date aEndDate = tTimedRecord.getEndDate();
        long aFrameCount = tTimedRecord.getFrameCount();
        
        
        if (aStartDate == null || aEndDate == null) {
            return null;
        }
        
        long aStartMiliseconds = aStartDate.getTime();
        long aEndMiliseconds = aEndDate.getTime();
        
        long aMin = aStartMiliseconds;
        long aMax = aEndMiliseconds;
        
        // The ends are swapped when the end date lies before the start date, so the result still
        // falls between the two dates.
        if (aMin > aMax) {
            aMin = aEndMiliseconds;
            aMax = aStartMiliseconds;
        }
        
        // With zero frames the position counts as 100 percent, which yields the later of the two
        // dates.
        long aPercent = 100;
        
        if (aFrameCount != 0) {
            // Integer division gives whole percent only; for example, slider value 50 of 200
            // frames gives 25.
            aPercent = aIndex * 100 / aFrameCount;
        }
    
        long aADistance = (aMax - aMin);
        // For example, a 10,000 ms span at 25 percent gives 2,500 ms after the earlier date, so
        // the date moves in whole-percent steps, not per frame.
        long aSliderDistance = aADistance * aPercent / 100;
        
        aResult = new Date(aMin + aSliderDistance);
        
        return aResult;
    } // calculateCurrentDate()
    
    
    public void init(TimedRecord aTimedRecord) {
        
        // The slider is disabled while it is reconfigured and stays disabled if the record is
        // null.
        enableSlider(false);
        
        tTimedRecord = aTimedRecord;
        
        if (aTimedRecord == null) { return; }
        
        long aFrameCount = aTimedRecord.getFrameCount();
        
        setSliderMinimum(0);
        
        // Counts that do not fit in an int use a fixed percent range instead of one slider step
        // per frame.
        if (aFrameCount > Integer.MAX_VALUE) {
            setSliderMaximum(MAX_PERCENT_VALUE);
            setPercentFlag(true);
            
        } else {
            setSliderMaximum((int)aFrameCount);
            setPercentFlag(false);
        }
        
        enableSlider(true);
    } // init()
    
    public void setCurrentPosition(long aIndex) {
        
        // While the user is moving the slider, positions reported from outside are ignored so they
        // do not overwrite the user's drag.
        if (getUserActiveFlag() == true) { return; }
        
        this.showInfoMessage("");
        
        setActiveFlag(true);
        
        if (tTimedRecord == null) { return; }
        
        long aFrameCount = tTimedRecord.getFrameCount();
        
       // The index is clamped to the range 0 to frameCount - 1; for example, with 100 frames, 250
       // becomes 99 and -3 becomes 0.
       if (aIndex >= aFrameCount) { aIndex = aFrameCount - 1; }
       if (aIndex <= 0) { aIndex = 0; }
       
       // The slider position is 1-based, so frame 0 sets value 1 and the last frame sets value
       // frameCount.
       aIndex = aIndex + 1;
       
        
        if (getPercentFlag() == true) {
            if (aFrameCount != 0) {
                // For example, index 499 becomes 500, and 500 * 100 / 1000 frames gives slider
                // value 50.
                int aPercent = (int)( aIndex * 100 / aFrameCount);
                
                setSliderValue(aPercent);
            }
        } else {
            int aIntIndex = (int)aIndex;
            
            // The value never goes past the slider maximum set in init.
            if (aIndex > getSliderMaximum()) {
                setSliderValue(getSliderMaximum());
            } else {
                setSliderValue(aIntIndex);
            }
        }
    } // setCurrentPosition()
    
    protected void showSliderTime() {
        
        Date aDate = calculateCurrentDate();
    
        // The summer-time shift is applied only when a video panel is attached and reports that
        // the date falls in summer time.
        if (tLocalDataVideoPanel != null &&
            tLocalDataVideoPanel.isEnteredSummertime(aDate, false)) {
        
            aDate = TimeInfo.systemTimeToSummerTime(aDate);
        }
    
    
        // A missing date clears the message instead of showing stale text.
        if (aDate == null) {
            showInfoMessage("");
        } else {
            showInfoMessage(tDateFormat.format(aDate) + "");
        }
    } // showSliderTime()
    

    private static final void debug(Object aMessage) {
        Debug.debug(LocalDataSliderPanel.class, aMessage);
    }
    
    private final void initFields() {
        tTimedRecord = null;
        tLocalDataVideoPanel = null;
        
    } // initFields()
    
    /**
     * Creates a new instance of LocalDataSliderPanel
     */
    public LocalDataSliderPanel() {
        initFields();
    } // LocalDataSliderPanel()
} // class LocalDataSliderPanel
