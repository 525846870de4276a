package safe.common;

import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Label;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.URL;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;

/** 
 * Provides BASIC utility functions.
 * <br/>
 * <br/>
 * More detailed information is available in the individual method descriptions.
 */
public abstract class Utilities {

	static { Configuration.init(); }

	/**
	* Break up a String with given delimiters into an Array of String.	
	* @param input String to be broken up.
	* @param delimiters Characters, String used as separators/tokens.
	* @return Array of String.
	 */ 	
	public static String[] stringToStringArray(String input, String delimiters) {
		// Tokens are trimmed and empty ones are dropped: "a,,b" with "," gives ["a", "b"].
		return (String[]) Utilities.stringToStringList(input, delimiters).toArray(new String[0]);
	}			

	/**
	* Join a String array into a single String.	
	* @param input String array to be joined.
	* @param fromElement Starting element in array.
	* @return Single String.
	 */ 	
	public static String stringArrayToString(String[] input, int fromElement) {
		// No separator is inserted between elements. A fromElement at or past the array length
		// gives "".
		StringBuffer result = new StringBuffer();		
		
		for (int i = fromElement; i < input.length; i++) {
			result.append(input[i]);
		}
		
		return result.toString();
	}			
	
	/**
	* Break up a String with given delimiters into a Vector of String.	
	* @param input String to be broken up.
	* @param delimiters Characters, String used as separators/tokens.
	* @return Vector of String.
	 */ 
	public static Vector stringToStringVector(String input, String delimiters) {
		Vector result = new Vector();
		StringTokenizer st = new StringTokenizer(input.trim(), delimiters);			
				
		while (st.hasMoreTokens()) {
			result.addElement(st.nextToken().trim());
		}		
		
		return result;		
	}			
	
	/**
	* Join a String Vector with given delimiter into a single String.	
	* @param input String Vector to be joined.
	* @param delimiter Characters, String used as separators.
	* @return Single String.
	 */ 
	public static String stringVectorToString(Vector input, String delimiter) {
		// The delimiter goes only between elements: ["a", "b"] with "," gives "a,b". Elements that
		// are not Strings throw ClassCastException.
		StringBuffer result = new StringBuffer();		
		String delim = "";
		
		for (int i = 0; i < input.size(); i++) {			
			result.append(delim);	
			result.append((String) input.get(i));
			delim = delimiter;
		}
		
		return result.toString();
	}
	
	/**
	* Break up a String with given delimiters into a List of String.	
	* @param input String to be broken up.
	* @param delimiters Characters, String used as separators/tokens.
	* @return List of String.
	 */ 
	public static List stringToStringList(String input, String delimiters) {
		List result = new LinkedList();
		// Consecutive delimiters produce no empty token, but a blank token such as " " is kept and
		// trimmed to "".
		StringTokenizer st = new StringTokenizer(input.trim(), delimiters);				
				
		while (st.hasMoreTokens()) {
			result.add(st.nextToken().trim());
		}		
		
		return result;		
	}			
	
	/**
	* Join a String list with given delimiter into a single String.	
	* @param input String list to be joined.
	* @param delimiter Characters, String used as separators.
	* @return Single String.
	 */ 
	public static String stringListToString(List input, String delimiter) {
		StringBuffer result = new StringBuffer();
		String delim = "";

		for (Iterator i = input.iterator(); i.hasNext(); ) {			
			result.append(delim);	
			result.append((String) i.next());
			delim = delimiter;
		}
		
		return result.toString();
	}
	
	/**
	 * Replaces only the first occurrence of each %n, in the order of values: "%1 of %2" with ["2",
	 * "4"] gives "2 of 4". With ten or more values, "%1" also matches the start of "%10". Text
	 * inserted for one placeholder can itself be replaced by a later one.
	 */
	public static String textWithParameters(String pText, String[] values) {
		String result = pText;
		
		for (int i = 0; i < values.length; i++) {
			String parameter = new StringBuffer("%").append(i+1).toString(); 
			int p = result.indexOf(parameter);
			
			if (p >= 0) {
				result = new StringBuffer().append(result.substring(0, p)).
				             append(values[i]).append(result.substring(p + parameter.length())).toString();
			}			
		}
		
		return result;
	}
	
	public static String textWithParameters(String pText, String value) {
		return Utilities.textWithParameters(pText, new String[] { value });
	}
	
	/**
	* Strip 'normal' initial and last blanks from a String.	
	* @param input String from which blanks shall be stripped.
	* @return Modified String.
	 */ 
	public static String stripBlanks(String input) {
		// Only the space character is stripped. Tabs and line breaks are kept.
		String result = input;

		while (result.length() > 0 &&
			   result.charAt(0) == ' ') {
			result = result.substring(1);
		}

		while (result.length() > 0 &&
			   result.charAt(result.length() - 1) == ' ') {
			result = result.substring(0, result.length() - 1);
		}
		
		return result;
	}
	
	/**
	* Strip new line and 'normal' initial and last blanks from a String.	
	* @param pString String from which new lines and blanks shall be stripped.
	* @return Modified String.
	 */ 	
	public static String stripEmptyLines(String pString) {		
		// Null input gives "". Input made only of blanks, tabs and line breaks also gives "",
		// because the cut would cover the whole string.
		String result = "", 
	       				toTest = (pString != null ? pString : "");
		int cutTop = 0, cutBottom = 0;
									
		for (int i = 0; i < toTest.length(); i++) {
			if (Utilities.isRedundantChar(toTest.charAt(i))) {				
				cutTop++;
			} else {
				break;
			}
		}		
		for (int i = toTest.length() - 1; i >= 0; i--) {
			if (Utilities.isRedundantChar(toTest.charAt(i))) {				
				cutBottom++;
			} else {
				break;
			}
		}
		
		if (cutTop != toTest.length() && cutBottom != toTest.length()) {						
			result = toTest.substring(cutTop, toTest.length() - cutBottom);
		}
		
		return result;				
	}
	
	/**
	* Parse a String value from its first caracter(s) to get it as a double value.
	* @param input String to be considered.
	* @return The parsed value, or 0 if none could be parsed.
	 */ 	
	public static double parseDouble(String input) {
		// Reads leading digits with at most one '.' and stops at the first other character:
		// "12.5kg" gives 12.5. A leading sign is not read, so "-3" gives 0, and "." fails to parse
		// and also gives 0.
		double result = 0;
		int i = 0;
		boolean hasDecimalPointChar = false;
		
		while (i < input.length() &&
			   (Utilities.isDigit(input.charAt(i)) ||
				input.charAt(i) == '.' && !hasDecimalPointChar)) {						
			if (input.charAt(i) == '.') hasDecimalPointChar = true;
			i++;
		}								
		if (i > 0) {
			try {
				result= Double.parseDouble(input.substring(0, i));
			} catch (NumberFormatException e) {}
		}
		
		return result;
	}
	
	/**
	 * Load a byte array stored in a file
	 * @param pArrayName File name on disk.
	 * @return A byte array instance as a result of the load method.
	 */
	public static final byte[] loadArray(String pArrayName) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024], result;
		
		try {	
			File f = new File(pArrayName);
			// A missing or empty file has length 0, so the result is an empty array.
			if (f.length() > 0) {
			   	FileInputStream ff = new FileInputStream(f);
			   	int count;
			
			   	try {
			   	do {
			      count = ff.read(buffer);
			      if (count > 0) bytes.write(buffer, 0, count);
			   	} while (count == buffer.length);			
			   	
			   	} finally {
			   	ff.close();
			   	}
		    }
	    }
		catch (IOException e) {
	   		// On an I/O error, the result holds only the bytes read before it.
	   		Utilities.debug(e);
	   	}			
		
		result = bytes.toByteArray();
			
		return result;
	}
	
	public static boolean saveImage(Image pImage, String pFileName) {
		boolean result = false;		
		OutputStream out = null; 
		
		try {
			out = new FileOutputStream(pFileName);
			
			// Waits for the image to load so its width and height are known before the buffer is
			// sized.
			MediaTracker mt = new MediaTracker(new JPanel());
			mt.addImage(pImage, 0);
			try {
				mt.waitForAll();
			} catch (InterruptedException ie) {}
			
			// TYPE_INT_RGB has no alpha, so any transparency is lost in the JPEG.
			BufferedImage imageFile = new BufferedImage(pImage.getWidth(null), pImage.getHeight(null), 
				                                        BufferedImage.TYPE_INT_RGB);
			imageFile.getGraphics().drawImage(pImage, 0, 0, null);																		
			
		    javax.imageio.ImageIO.write(imageFile, "jpg", out);
      	    
      	    // Set only after the encoder has finished writing.
      	    result = true;
      	    
		} catch (IOException e) {
			Utilities.debug(e);
		} finally {		
			if (out != null) try {out.close();} catch (IOException ie) {}
		}
				
		return result;
	}

	
	/**
	 * Save a byte array in a file
	 * @param pArray  Given byte array to be saved
	 * @param pArrayName File name on disk.
	 */
	public static void saveArray(byte[] pArray, String pArrayName) {
		try {			
			FileOutputStream streamOut = new FileOutputStream(pArrayName);
			
			try {
				streamOut.write(pArray);
				streamOut.flush();
			} finally {
				streamOut.close();
			}
		} catch (IOException e) {
			Utilities.debug(e);
		}		
	}
	
	/**
	 * Load a String stored in a file.
	 * @param pFileName File name stored on disk.
	 * @return A String instance as a result of the load method.
	 */
	public static String loadString(String pFileName) {						
		String result = null, 
		       iString, 
			   crlf = System.getProperty("line.separator");
        			   	
		try {		
			File f = new File(pFileName);
			
			// Returns null when the file does not exist.
			if (f.exists()) {				
				StringBuffer buffer = new StringBuffer((int) f.length());											
			   	BufferedReader input = new BufferedReader(new FileReader(f));
			   			   	
			   	try {
			      	for (iString = input.readLine(); iString != null; iString = input.readLine()) {
			      		// Every line, including the last, ends with the platform line separator,
			      		// whatever endings the file had.
			      		buffer.append(iString + crlf);
		      		}
			   	} finally {
			      	input.close();
			   	}
			   	
			   	result = buffer.toString();			   	
			}					
		}
        catch (IOException e) {
         	Utilities.debug(e);
        }
       	        	
		return result;
	}
	
	/**
	 * Save a String in a file.
	 * @param pString  Given String to be saved.
	 * @param pFileName File name on disk.
	 */
	public static void saveString(String pString, String pFileName) {
		PrintWriter bufferOutput = null;
		FileOutputStream streamOut = null;
		
		try {
			// Only opening the file can throw here. PrintWriter reports no write errors, so a
			// failed write passes silently.
			streamOut = new FileOutputStream(pFileName);
            bufferOutput = new PrintWriter(streamOut);				

			bufferOutput.print(pString);	
			bufferOutput.flush();
            bufferOutput.close();			
		} catch (IOException e) {
			Utilities.debug(e);
		}
	}	
	
	/**
	 * Copy File A to File B.
	 * @param fromFile File to be copied.
	 * @param toFile Target File on disk.
	 */
	public static void copyFile(File fromFile, File toFile) {		
		try {
			byte[] buffer = new byte[1024];
			FileInputStream fromStream = new FileInputStream(fromFile);
			try {
			FileOutputStream toStream = new FileOutputStream(toFile);
			try {
			int count = 0;
			
			while (count >= 0) {
				// read returns -1 at end of file, which ends the loop.
				count = fromStream.read(buffer);
				if (count > 0) toStream.write(buffer, 0, count);
			}
			   	
			toStream.flush();
			} finally {
			toStream.close();			
			}
			} finally {
			fromStream.close();
			}
		} catch (IOException e) {
			Utilities.debug(e);
		}
	}
	
	/**
	 * Extract just the file name from a full file path.
	 * @param pFilePath Filepath to be considered.
	 * @return Just the file name.
	 */
	public static final String extractFileName(String pFilePath) {
		String result = pFilePath;		
		// Only the platform separator is searched for, so a path using the other separator is
		// returned whole.
		int p = pFilePath.lastIndexOf(System.getProperty("file.separator"));
		
		if (p != -1) {
			result = pFilePath.substring(p + 1);
		}
				
		return result;
	}
	
	/**
	 * Get a parameter value from a CGI URL.
	 * @param pURL URL to be considered.
	 * @param pParameter Parameter to be retrieved.
	 * @return The parameter value, or null if it is not present.
	 */
	public static final String extractCGIParameter(URL pURL, String pParameter) {
		String result = null;
		String queryString = pURL.getQuery();
		if (queryString == null) return null;
		
		// getQuery already excludes the first '?', so this only strips a second one inside the
		// query.
		if (queryString.indexOf('?') >= 0) queryString = queryString.substring(queryString.indexOf('?') + 1);
		
		// The first match wins: "a=1&a=2" gives "1". Values are returned without URL decoding, and
		// parts with no '=' are ignored.
		for (Iterator i = Utilities.stringToStringList(queryString, "&").iterator(); i.hasNext() && result == null; ) {			
			String parameter = (String) i.next();
			
			if (parameter.indexOf('=') >= 0 &&
				pParameter.equals(parameter.substring(0, parameter.indexOf('=')))) {				
				result = parameter.substring(parameter.indexOf('=') + 1);
			}
		}
		
		return result;
	}
	
	public static Panel textToPanel(String text, int align) {
		// Blank lines are dropped. A separator such as "\r\n" is treated as a set of characters,
		// so the text breaks on either one.
		Vector linesOfText = Utilities.stringToStringVector(text, System.getProperty("line.separator"));
		Panel result = new Panel();
		
		result.setLayout(new GridLayout(linesOfText.size(),1,1,1));
		
		for(int i=0; i < linesOfText.size(); i++) {					
   			result.add(new Label((String) linesOfText.elementAt(i), align));
   		}
		
		return result;
	}
	
	public static void centerWindow(Window w) {
		// The window must already be sized, otherwise its corner sits at the screen center. For
		// example, a 400x300 window on a 1920x1080 screen goes to (760, 390).
		w.setLocation(Toolkit.getDefaultToolkit().getScreenSize().width / 2 -
				      w.getSize().width / 2,
				      Toolkit.getDefaultToolkit().getScreenSize().height / 2 -
				      w.getSize().height / 2); 		
	}
	
	/**
	 * Minimize and restore a window
	 * @param wnd - Window to minimize/restore
	 * @param bMinimize - Window minimized (true) or restored (false)
	 */
	public static void iconifyWindow(Window wnd, boolean bMinimize)
	{
	    int bArg = (bMinimize ? WindowEvent.WINDOW_ICONIFIED : WindowEvent.WINDOW_DEICONIFIED);
	    WindowEvent evIconify = new WindowEvent(wnd, bArg);
	    Toolkit toolkit = Toolkit.getDefaultToolkit();
	    // The event is queued and this call returns before any listener runs.
	    toolkit.getSystemEventQueue().postEvent(evIconify);
	}
	
	/**
	 * Retrieve a tree of objects in a collection of nodes
	 * @param tree - Object containing the tree
	 * @return Collection of nodes containing the obtained tree elements flattened out
	 */
	public static Collection collectNodes(TreeModel tree) {	
		// Nodes are collected depth first, root first, then each child followed by its subtree.
		// Every node must be a DefaultMutableTreeNode.
		Collection result = new LinkedList();	
		
		if (tree.getRoot() != null) {					
			DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getRoot();
		
			result.add(root);
			Utilities.collectNodesRecursion(tree, root, result);
		}
				
		return result;
	}
	
	private final static void collectNodesRecursion(TreeModel tree, DefaultMutableTreeNode root, Collection result) {
		
		if (!root.isLeaf()) {
			for (int i = 0; i < tree.getChildCount(root); i++) {
				DefaultMutableTreeNode child = (DefaultMutableTreeNode) tree.getChild(root, i);			
			
				result.add(child);
				Utilities.collectNodesRecursion(tree, child, result);		
			}
		}		
	}
	
	/**
	 * Preload images
	 * @param image - Image to load
	 */
	public static void waitForImage(Image image) {
		try {
			MediaTracker mt = new MediaTracker(new JPanel());
		
			mt.addImage(image, 0);
		
			// An interrupt ends the wait early and is swallowed, so the image may still be loading
			// on return.
			mt.waitForAll();
		} catch (InterruptedException ie) {}
	}
	
	/**
	 * Waits for the given amount of milliseconds to go by
	 * @param pMilliseconds the amount of milliseconds to wait
	 */
	public static void sleep(int pMilliseconds) {
		try {
			// An interrupt cuts the pause short and is swallowed.
			Thread.sleep(pMilliseconds);
		} catch (InterruptedException ie) {}
	}		
	
	private final static boolean isRedundantChar(char pCharToTest) {
		boolean result = false;
		
		if (pCharToTest == '\n' ||
			pCharToTest == '\t' ||
			pCharToTest == Utilities.lineSeparator ||
			pCharToTest == ' ') {
			result = true;
		}
		
		return result;
	}	
	
	private final static boolean isDigit(char testCharacter) {
		boolean result = false;
		
		// Character.digit accepts any Unicode decimal digit, not only ASCII ones.
		if (Character.digit(testCharacter, 10) > -1) {
			result = true;
		}
		
		return result;
	}			
	
	private final static void debug(Object pSource) {
		Debug.debug(Utilities.class, pSource);		
	}
	
	/**
	 * Only the first character of the platform line separator is used; for "\r\n" this is '\r',
	 * which isRedundantChar then counts as redundant.
	 */
	private final static char lineSeparator = System.getProperty("line.separator").charAt(0);
}
