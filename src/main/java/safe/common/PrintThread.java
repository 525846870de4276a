/*
 * Prints an image on its own thread: the constructors store the component, image, date text, user
 * text and comment lines, and run uses them once the thread starts. run waits for the image to
 * load, wraps it in a PaintContent page set inside a Book with the printer's default page format,
 * and prints only if the user confirms the print dialog.
 */
package safe.common;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.PrinterJob;

import javax.swing.JOptionPane;

/**
 * Launches a thread in which one or more pages of one or more images are printed
 *
 * @exclude
 */
class PrintThread extends Thread {
	
	Component tComponent;
	Image tImage;
	String tDateString;
	String tUserInfoString;
	String[] tComments;
	Frame tFrame;
		
	public void run() {
		this.tFrame = JOptionPane.getFrameForComponent(tComponent);
		
		// Without a frame or an image, nothing is printed and no dialog appears.
		if (tFrame != null && tImage != null) {
			MediaTracker tCatch = new MediaTracker(tFrame);
			
			tCatch.addImage(tImage, 0);
			
			try {
				// An interruption ends the wait early, and printing still goes ahead.
				tCatch.waitForAll();
			} catch (InterruptedException e) {}
			
			PrinterJob tPrintJob = PrinterJob.getPrinterJob();
			PageFormat tPageFormat = tPrintJob.defaultPage();
			Book tBook = new Book();						
			PaintContent tPaintedPage = new PaintContent(tComponent, tImage, tDateString, tUserInfoString, tComments, tPageFormat);			
					
			// The Book gets as many pages as PaintContent reports, all in one format.
			tBook.append(tPaintedPage, tPageFormat, tPaintedPage.getPageCount());				
						
			tPrintJob.setPageable(tBook);
			
			if (tPrintJob.printDialog()) {																							
  				try {
    				tPrintJob.print();
  				} catch (Exception e) {
    				e.printStackTrace();
  				}
			}
		}
	}
	
	private final void initFields() {
		tComponent = null;
		tImage = null;
		tDateString = "";
		tUserInfoString = "";
		tComments = null;
		tFrame = null;
	}
	
	public PrintThread(Component pComponent, Image pImage, String pDateString) {
		this(pComponent, pImage, pDateString, null, null);
	}
	
	public PrintThread(Component pComponent, Image pImage, String pDateString, String pUserInfoString, String[] pComments) {
		this.initFields();
		
		tComponent = pComponent;
		tImage = pImage;		
		// A null date or user text keeps the empty-string default.
		if (pDateString != null) tDateString = pDateString;
		if (pUserInfoString != null) tUserInfoString = pUserInfoString;
		tComments = pComments;
	}
}
