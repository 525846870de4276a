/*
 * Abstract Swing action that carries an int id fixed at construction. Each actionPerformed passes
 * that id to the subclass's handleEvent, so one handler method can serve several actions. The
 * shorter constructors fill the missing icon, accelerator and tooltip with null and delegate to
 * the five-argument constructor.
 */
package safe.act;

import java.awt.Image;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

import safe.images.ImageUtilities;

public abstract class SafeAction extends AbstractAction {
  public abstract void handleEvent(int actionID);
   
  public void actionPerformed(ActionEvent evt){
    handleEvent(typeID);
  }
  
  public SafeAction(String actionName, int actionID){
    this(actionName, actionID, null, null, null);
  }
  
  public SafeAction(String actionName, int actionID, String iconName){
    this(actionName, actionID, iconName, null, null);
  }
  
  public SafeAction(String actionName, int actionID, String iconName, KeyStroke keyStroke){
    this(actionName, actionID, iconName, keyStroke, null);
  }
  
  public SafeAction(String actionName, int actionID, KeyStroke keyStroke){
    this(actionName, actionID, null, keyStroke, null);
  }
  
  public SafeAction(String actionName, int actionID, String iconName, KeyStroke keyStroke,
         String toolTip){
    super(actionName);
    // Initialize
    typeID = actionID;
    // Icon first
    Image image = ImageUtilities.getImage(iconName);
    // The icon is set only when ImageUtilities returns an image. Likewise, the accelerator and
    // tooltip are skipped when null, so those keys stay unset on the action.
    if (image != null){
      putValue(javax.swing.Action.SMALL_ICON, new ImageIcon(image));
    }

    if (keyStroke != null){
      putValue(javax.swing.Action.ACCELERATOR_KEY, keyStroke);
    }

    if (toolTip != null){
      putValue(javax.swing.Action.SHORT_DESCRIPTION, toolTip);
    }
  }
  
  private int typeID;


}
