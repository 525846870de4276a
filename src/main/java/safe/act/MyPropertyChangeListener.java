/*
 * Watches a file chooser for directory changes. On each change it selects the given default file
 * name inside the new current directory, so the save dialog keeps proposing that name wherever the
 * user browses.
 */
package safe.act;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.JFileChooser;

class MyPropertyChangeListener implements PropertyChangeListener {

  public void propertyChange(PropertyChangeEvent event) {
    // Any name the user has typed is replaced whenever the directory changes.
    if (event.getPropertyName() == "directoryChanged"){
      // --------------------------
      // If directory change is detected - replace default file name.
      // --------------------------
      tFileChooser.setSelectedFile(new File(tFileChooser.getCurrentDirectory(),
                                            tJPGPictureString));
    }
  }

  // Fields
  private JFileChooser tFileChooser;
  private String tJPGPictureString;

  // Common initialization
  private final void initFields(){
    tFileChooser = null;
    tJPGPictureString = null;
  }
  
  // c-tor
  public MyPropertyChangeListener(final JFileChooser pFC, final String pString) {
    initFields();

    tFileChooser = pFC;
    tJPGPictureString = pString;
  }

}
