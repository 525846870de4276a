package safe.images;

import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import safe.common.Debug;

/**
 * ImageUtilities.java
 */
public class ImageUtilities {

    /**
     * Resolves imageName relative to this class's location through getResource. A null name
     * returns null before any toolkit call.
     */
    public static Image getImage(String imageName)
    {
	Image image = null;

	if ( imageName == null ) 
	    return (Image)null;

	Toolkit toolkit = Toolkit.getDefaultToolkit();
	image = toolkit.createImage( ImageUtilities.class.getResource(imageName) );
	
	return image;
    }
    
    /**
     * The loadImage method loads image from archive setup in given class
     * and returns it as an Image (starting point of image processing).
     * @param aClass Class specifying starting point to look for image;
     * @param aFileName Image file name;
     * @param aFileLength approximate size of the opened file.
     * @return the loaded Image, or null on failure.
     */    
    public static Image loadImage(Class aClass, String aFileName, int aFileLength) {
	if (aClass == null || aFileName == null) {
	    return (Image)null;
	}
	
	int numbytes = 0;
	Object inBuffer = null;
	Image loadedPic = null;
	Toolkit toolkit = Toolkit.getDefaultToolkit();
	InputStream inStream = aClass.getResourceAsStream(aFileName);
	
	try {
	    // Sizes the buffer at 1.4 times the given length, e.g. 10000 gives 14000 bytes. A length
	    // of 0 or less gives a fixed 100 * 1024 bytes.
	    int contentSize = (aFileLength > 0) ? (int)(1.4 * aFileLength) : (100 * 1024);
	    byte[] inputBuffer = new byte[contentSize];
	    int pos = 0;
	    
	    // stop at end of stream or once the buffer is full
	    while (numbytes != -1 && pos < contentSize) {		    
		int bfree = contentSize - pos; 
		numbytes = inStream.read(inputBuffer, pos, bfree);
		
		pos += numbytes;		
	    }
	    
	    loadedPic = toolkit.createImage(inputBuffer);
	}
	
	catch (Exception _ex) { 
	    // Any exception is only printed here, and the method then returns null.
	    System.err.println("<ImageLoader> exception: " + _ex);
	    _ex.printStackTrace(); 
	}
	finally {
	    if (inStream != null) {
		try {
		    inStream.close();
		} catch (IOException _ioex) {}
	    }
	}
	
	return loadedPic;
    }

    public static BufferedImage getBufferedImage(String _filename, Component c) {
	// The image is decoded in the background, so its width and height are known only after
	// waitForImage. TYPE_INT_RGB drops any alpha channel.
	Image image = c.getToolkit().getImage( _filename );
	waitForImage(image, c);
	BufferedImage bufferedImage = new BufferedImage(image.getWidth(c), 
							image.getHeight(c), 
							BufferedImage.TYPE_INT_RGB
							);
	Graphics2D g = bufferedImage.createGraphics();
	g.drawImage(image, 0, 0, c);
	g.dispose();

	return bufferedImage;
    }
    
    /**
     * Blocks until the image has loaded or failed. Returns false for a null image, a null
     * component or a load error. An interrupt ends the wait early, and only the error state is
     * reported.
     */
    public static boolean waitForImage(Image image,Component c)
    {
	if ( image == null ) {
	    debug("Image image == null");
	    return false;
	}
	
	if ( c == null ) {		
	    debug("Component c == null");		
	    return false;
	}

	MediaTracker tracker = new MediaTracker(c);
	
	tracker.addImage(image, 0);
	
	try {
	    tracker.waitForAll();
	} catch (InterruptedException e) {}		

	return !tracker.isErrorAny();
    }

    /**
     * All images share tracker ID 0, so waitForAll covers every one. Returns true only if none
     * failed.
     */
    public static boolean waitForImages(Image[] images,Component c)
    {
	MediaTracker tracker = new MediaTracker(c);
	
	for ( int k=0; k < images.length; k++ ) 
	    tracker.addImage(images[k], 0);
	
	try {
	    tracker.waitForAll();
	} catch (InterruptedException e) {}		

	return !tracker.isErrorAny();
    }
    
    private static final void debug(Object _obj) {
	Debug.debug(ImageUtilities.class, _obj);
    }

}// ImageUtilities
