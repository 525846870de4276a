/*
 * Builds a movie from a list of image paths on the progress-dialog worker. It turns the output
 * file into a media locator and takes the frame size from the first input image that loads with a
 * positive size. It then passes the size, the frame rate, the files and the locator to
 * JpegImagesToMovie, reporting its percent progress through setProgressState. The result is a
 * Boolean for success.
 */
package safe.report;

import java.awt.Image;
import java.awt.Toolkit;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;

import javax.media.MediaLocator;
import javax.swing.JPanel;

import safe.common.Debug;
import safe.gui.ProcessWithProgressDialog;
import safe.images.ImageUtilities;

public 
class QTConverter
extends ProcessWithProgressDialog {

	private File					tOutputFile;
	/**
	 * Milliseconds per frame; 1000 unless the constructor sets another value.
	 */
	private int						tDelay;
	private Vector 					tInputFiles;
	
	
	private static final void debug( Object info ){
		Debug.debug(QTConverter.class, info);
	}
	
	
	
	public Object observedThreadFunction(){
		setProgressState(0);
		
	    URL outputURL = null;
	    MediaLocator oml;    
	    
		try {
	    	outputURL = tOutputFile.toURL();
	    } catch (MalformedURLException e) {
			// Stops with false before any image is read.
			return new Boolean( false);
	    }	    
	    
	    if ((oml = JpegImagesToMovie.createMediaLocator(outputURL)) == null) {
	    	debug("Cannot build media locator from: " + outputURL);
		}

		// Fallback frame size, used when no input image loads with a positive width and height.
		int tWidth=384, tHeight=288;					
			
		// use the size of the first readable image
		for(int i=0;tInputFiles!=null && i<tInputFiles.size();i++) {
			tInputFiles.elementAt(i);
			if(tInputFiles!=null) {				
				Image tImg = Toolkit.getDefaultToolkit().getImage((String)tInputFiles.elementAt(i));
				JPanel tPanel = new JPanel();
				
				if(tImg!=null && ImageUtilities.waitForImage(tImg,tPanel)) {					
					int tTmpWidth  = tImg.getWidth(tPanel);
					int tTmpHeight = tImg.getHeight(tPanel);					
					if(tTmpWidth>0 && tTmpHeight>0) {
						tWidth = tTmpWidth;
						tHeight = tTmpHeight;
						break;
					} 
				}
			}	
		}
			
		JpegImagesToMovie tConverter = new JpegImagesToMovie() 
		{
			public final
			void setProcentProgress(int aValue){
				QTConverter.this.setProgressState(aValue);										
			}
		};
	    // The frame rate is 1000 divided by the delay in integer division: 40 ms gives 25 frames
	    // per second, 1000 ms gives 1.
	    boolean tRetVal = tConverter.doIt( tWidth, tHeight, (1000/tDelay), tInputFiles, oml);
	    
		return new Boolean(tRetVal);
	}
	
	private final 
	void initFields(){
		tOutputFile = null;
		tDelay = 1000;
		tInputFiles = null;
	}

	protected QTConverter(Vector aInputFiles,File aOutputFile, int aDelay){
		super();
		initFields();
		
		tInputFiles = aInputFiles;
		tOutputFile = aOutputFile;
		tDelay = aDelay;
	}
}
