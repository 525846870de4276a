package safe.common;

import java.awt.Component;
import java.awt.Image;

/**
 * Prints one or more pages of one or more images.
 *
 */
public class PrinterTask { 

	/**
	 * Prints an image without comments or a frame number.
	 * @param pComponent The component (window or other top-level area) from which the print request comes.
	 * The image shall be on this window.
	 * @param pImage The image to print.
	 */
	public void printImage(Component pComponent, Image pImage) {
		// Goes through the five-argument overload, so this call also prints on its own thread.
		this.printImage(pComponent, pImage, null, null, null);
	}	

	/**
	 * Prints an image with an optional frame number if this image shall be one of a series.
	 * No comments are printed.
	 * @param pComponent The component (window or other top-level area) from which the print request comes.
	 * The image shall be on this window.
	 * @param pImage The image to print.
	 * @param pFrameString Optional frame numbering such as "Frame 2 of 4"	 
	 */
	public void printImage(Component pComponent, Image pImage, String pFrameString) {				
		// pFrameString is passed as the thread's date string, so a null value prints as "".
		PrintThread tPrinterTask = new PrintThread(pComponent, pImage, pFrameString, null, null);
		tPrinterTask.setPriority(Thread.NORM_PRIORITY);
		// Returns at once. Each call opens its own print dialog on a new thread, so two quick
		// calls give two dialogs.
		tPrinterTask.start();		
	}

	/**
	 * Prints an image with an optional frame number if this image
	 * shall be one of a series, and with optional lines of comments.
	 * @param pComponent The component (window or other top-level area) from which the print request comes.
	 * The image shall be on this window.
	 * @param pImage The image to print.
	 * @param pFrameString Optional frame numbering such as "Frame 2 of 4"
	 * @param pUserInfo Optional user information.
	 * @param pDivider Optional lines of comments.
	 */
	public void printImage(Component pComponent, Image pImage, String pFrameString, String pUserInfo, String[] pDivider) {				
		PrintThread tPrinterTask = new PrintThread(pComponent, pImage, pFrameString, pUserInfo, pDivider);
		tPrinterTask.setPriority(Thread.NORM_PRIORITY);
		tPrinterTask.start();				
	}

}
