/*
 * Keeps a file name in a JFileChooser while the user browses: whenever the chooser's folder
 * changes, it reselects a file of the remembered name in the new folder.
 */
package safe.report;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.JFileChooser;

class MyPropertyChangeListener 
implements PropertyChangeListener {
	
	private JFileChooser 	tFileChooser;
	private String			tNameString;
    
    public void propertyChange(PropertyChangeEvent aEvent) 
    {
		// On selection or view changes, the remembered name is first updated from the current
		// selection, if there is one, so a name the user picked survives the next folder change.
		if(aEvent.getPropertyName()=="directoryChanged") {
			tFileChooser.setSelectedFile(new File(tFileChooser.getCurrentDirectory(), tNameString));		
		}else if(aEvent.getPropertyName()=="SelectedFileChangedProperty" || aEvent.getPropertyName()=="fileViewChanged") {
			if(tFileChooser.getSelectedFile()!=null) {
				tNameString = tFileChooser.getSelectedFile().getName();
			}
			tFileChooser.setSelectedFile(new File(tFileChooser.getCurrentDirectory(), tNameString));		
		}
	}
	    
	private final
	void initFields()
	{
		tFileChooser = null;
		tNameString = null;
	}   
	    
	
	public MyPropertyChangeListener(JFileChooser aFileChooser, String aNameString) {
    	initFields();
    	
		tFileChooser = aFileChooser;
		tNameString = aNameString;
	}
}
