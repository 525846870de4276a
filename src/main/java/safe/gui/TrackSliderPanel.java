/*
 * Maps a sequence of video tracks onto one slider that runs across all their frames end to end.
 * init sums the image counts and sets the slider range. setCurrentPosition turns a track and frame
 * index into a slider value. calculateCurrentDate turns the slider value back into a date by
 * finding its track and interpolating between that track's start and end dates. When the total is
 * larger than an int can hold, these methods work on a percentage scale instead.
 */
package safe.gui;

import java.util.Date;

import safe.common.Debug;
import safe.devices.Track;

public class TrackSliderPanel extends SliderPanel implements TrackPositionListener
{
	private Track[] tTracks;
	/**
	 * Sum of image counts over non-null tracks, set by init; the percentage formulas divide by it.
	 */
	long tCommonFrameCount;
	public void init(Track[] pTracks)
	{
		if(pTracks != null && pTracks.length > 0)
		{
			tCommonFrameCount = 0;
			tTracks = pTracks;
			for(int i =0; i < pTracks.length; i ++)
			{
				if(pTracks[i] != null)
					tCommonFrameCount +=  pTracks[i].getImageCount();
			}
			setSliderMinimum(0);
			// The slider holds an int, so a larger total switches to percentage mode.
			if(tCommonFrameCount > Integer.MAX_VALUE)
			{
				setPercentFlag(true);
				setSliderMaximum(MAX_PERCENT_VALUE);
			}
			else
			{
				setSliderMaximum((int)tCommonFrameCount);
				setPercentFlag(false);
			}
			enableSlider(true);
		}
		else
		{
			enableSlider(false);
		}
	}
	public void setCurrentPosition(int pTrackIndex,long pFrameIndex)
	{
		// Positions reported while getUserActiveFlag is true are ignored.
		if(getUserActiveFlag())
			return;
		showInfoMessage("");//Clear all messages
		setActiveFlag(true);
		if(tTracks == null || pTrackIndex >= tTracks.length)
			return;
		long commonFrameCount = 0;
		for(int i =0 ; tTracks != null && i < pTrackIndex && i < tTracks.length; i ++)
		{
			if(tTracks[i] != null)
				commonFrameCount += tTracks[i].getImageCount();
		}
		// Example: with tracks of 100 and 50 images, track 1 and frame 9 give 100 + 10 = 110.
		commonFrameCount += pFrameIndex + 1;// Adjust 1 for 0-base model
		if(getPercentFlag())
		{
			if(tCommonFrameCount != 0)
				setSliderValue((int)(commonFrameCount * 100/tCommonFrameCount));
		}
		else
		{
			if(commonFrameCount > getSliderMaximum())
				setSliderValue(getSliderMaximum());
			else
				setSliderValue((int)commonFrameCount);
		}
		return;
	}
	
	public Date calculateCurrentDate()
	{
		int currentValue = getSliderValue();
		// At either end of the slider, a track's own start or end date is returned instead of an
		// interpolated one.
		if(currentValue == getSliderMinimum() && tTracks != null)
		{
			return ((tTracks[0] != null)?tTracks[0].getStartDate():null);
		}
		else if(currentValue == getSliderMaximum() && tTracks != null)
		{
			return ((tTracks[tTracks.length - 1] != null)?tTracks[tTracks.length - 1].getEndDate():null);
		}
		else
		{
			long commonFrameCount = currentValue;
			if(getPercentFlag())
			{
				commonFrameCount = tCommonFrameCount * currentValue/100;
			}
			int currentTrackIndex = -1;
			for(int i =0 ; tTracks != null && i < tTracks.length; i ++)
			{
				if(tTracks[i] != null)
				{
					// Whole tracks are subtracted until the remainder falls inside one; with
					// counts of 100 and 50, the value 110 leaves 10 in track 1.
					if((commonFrameCount - tTracks[i].getImageCount()) < 0)
					{
						currentTrackIndex = i;
						break;
					}
					commonFrameCount -= tTracks[i].getImageCount();
				}
			}
			if(currentTrackIndex == -1)
				return null;
			else 
			{
				try
				{
					long startDateLong = tTracks[currentTrackIndex].getStartDate().getTime();
					long endDateLong = tTracks[currentTrackIndex].getEndDate().getTime();
					long imageCountLong = tTracks[currentTrackIndex].getImageCount();
					long step;
					if(startDateLong > endDateLong)
					{
						long swap = startDateLong;
						startDateLong = endDateLong;
						endDateLong = swap;	
					}
					// step is a whole percentage of the track: 10 of 50 images gives 20, a fifth
					// of the way from start to end; a track with no images maps to its end date.
					if(imageCountLong == 0)
						step = 100;
					else
						step = commonFrameCount * 100/imageCountLong;
					return new Date(startDateLong +  (endDateLong - startDateLong) * step / 100);
				}
				catch(NullPointerException e)
				{
					debug(e);
				}
			}
		}
		return null;
	}

	private void initFields()
	{
		tTracks = null;
		tCommonFrameCount = 0;
	} 
	
	public TrackSliderPanel()
	{
		super();
		initFields();
	}
	private static final void debug(Object pMessage)
	{
		// The class object is looked up on the first call and cached in trackSliderPanelClass.
		Debug.debug(((trackSliderPanelClass == null) ? (trackSliderPanelClass = loadClass("[Lsafe.gui.TrackSliderPanel;", false)) : trackSliderPanelClass), pMessage);
	} 


	static Class loadClass(String paramString, boolean paramBoolean)
	{
		try
		{
			Class localClass = Class.forName(paramString);

			// With paramBoolean false, the name is read as an array type and its element class is
			// returned; a missing class becomes NoClassDefFoundError.
			if (!paramBoolean) {
				localClass = localClass.getComponentType();
			}
			return localClass;
		}
		catch (ClassNotFoundException localClassNotFoundException) {
			throw ((NoClassDefFoundError)new NoClassDefFoundError().initCause(localClassNotFoundException));
		}
	}

	private static Class trackSliderPanelClass;
}
