/*
 * Builds and holds the application's Swing actions as static singletons: save and print for the
 * current timed image, five administration actions and fourteen video-control actions. The static
 * initializer creates them all when the class loads. Each one gets a localized label, an icon file
 * name and a keyboard accelerator. Administration actions call back into dispatchAdminEvent, which
 * uses the action's own constant to pick the matching Handler method. Callers fetch actions
 * through the getters to place them in menus or toolbars. They use the bulk setters to enable all
 * image or video actions at once, point them at a new target, or change their active mode. The
 * exit action is not created here and stays null until setExitAction supplies it.
 */
package safe.act;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

import safe.common.Debug;
import safe.common.Language;
import safe.common.VideoInterface;
import safe.ti.TimedImageOwner;

/**
 * Only static state and static methods, so each action exists once per loaded class. Every menu
 * item or button built from an action shares that instance and follows its enabled state.
 */
public class ActionHandler {
   
  // Constants
  public static final int EXIT                     = 0;
  /**
   * Action type ids, starting with EXIT at 0. The administration ids are passed to SafeAction and
   * come back as the argument of handleEvent, where dispatchAdminEvent switches on them. EXIT,
   * SAVE_IMAGE and PRINT_IMAGE have no case there, so they fall to the empty default.
   */
  public static final int SAVE_IMAGE               = 1;
  public static final int PRINT_IMAGE              = 2;
  public static final int USER_ADMINISTRATION      = 3;
  public static final int DEVICE_ADMINISTRATION    = 4;
  public static final int LOCAL_DATA_ADMINISTRATION = 5;
  public static final int SYSTEM_ADMINISTRATION    = 6;
  public static final int SCAN_DEVICES             = 7;
   

  /**
   * Both are built in initActions with their own int ids passed to TimedImageHandlerAction. The
   * three timed-image setters below always change them together.
   */
  private static TimedImageHandlerAction tSaveImageAction = null;
  private static TimedImageHandlerAction tPrintImageAction = null;
  
  // Administration functions
  private static SafeAction tExitAction = null;
  /**
   * Each administration action is an anonymous SafeAction whose handleEvent forwards to
   * dispatchAdminEvent. The exit action declared above is not created in initActions.
   */
  private static SafeAction tUserAdmAction = null;
  private static SafeAction tDeviceAdmAction = null;
  private static SafeAction tLocalDataAdmAction = null;
  private static SafeAction tSystemAdmAction = null;
  private static SafeAction tScanDeviceAction = null;

  
  // Video functions
  private static VideoAction tVideoRewindAction = null;
  /**
   * Fourteen video actions with ids 1 to 14. Each of the three bulk setters below calls every one
   * of them, so adding a video action means adding it to initActions and to all three setters.
   */
  private static VideoAction tVideoForwardAction = null;
  private static VideoAction tVideoStepBackAction = null;
  private static VideoAction tVideoStepForwardAction = null;
  private static VideoAction tVideoPlayBackAction = null;
  private static VideoAction tVideoPlayForwardAction = null;
  private static VideoAction tVideoPlayBack2Action = null;
  private static VideoAction tVideoPlayForward2Action = null;
  private static VideoAction tVideoPlayBack4Action = null;
  private static VideoAction tVideoPlayForward4Action = null;
  private static VideoAction tVideoPlayBack8Action = null;
  private static VideoAction tVideoPlayForward8Action = null;
  private static VideoAction tVideoPlayLoopAction = null;
  private static VideoAction tVideoStopAction = null;

  // Initialize
  static {
    // Static initializers run in textual order, so this block runs after the field initializers
    // above have set every action to null. If it were placed above those declarations, their null
    // initializers would overwrite the actions it creates. After class loading, every action field
    // except tExitAction is non-null.
    initActions();
  }

  // Exit action
  public static void setExitAction(SafeAction pAction){
    // Stores the given action with no null check; getExitAction returns null until this has been
    // called.
    tExitAction = pAction;
  }
  
  public static SafeAction getExitAction(){
    return tExitAction;
  }

  /**
   * Administration getters return the instances created in initActions.
   */
  public static SafeAction getDeviceAdministrationAction(){
    return tDeviceAdmAction;
  }

  public static SafeAction getLocalDataAdministrationAction(){
    return tLocalDataAdmAction;
  }

  
  public static SafeAction getUserAdministrationAction(){
    return tUserAdmAction;
  }

  public static SafeAction getSystemAdministrationAction(){
    return tSystemAdmAction;
  }
  
  public static SafeAction getScanDeviceAction(){
    return tScanDeviceAction;
  }
   
    
  /**
   * Receives the typeID each administration SafeAction was built with, so each action opens only
   * its own dialog. For example, tDeviceAdmAction was built with DEVICE_ADMINISTRATION (4), so a
   * click runs actionPerformed, then handleEvent(4), then Handler.handleDeviceAdmEvent. Ids
   * without a case, such as EXIT (0), do nothing.
   */
  private static final void dispatchAdminEvent(final int typeID){
     switch (typeID){
       case DEVICE_ADMINISTRATION: {
         Handler.handleDeviceAdmEvent();
         break;
       }
       case LOCAL_DATA_ADMINISTRATION: {
         Handler.handleLocalDataAdmEvent();
         break;
       }
       case USER_ADMINISTRATION: {
         Handler.handleUserAdmEvent();
         break;
       }
       case SYSTEM_ADMINISTRATION: {
         Handler.handleSystemAdmEvent();
         break;
       }
       case SCAN_DEVICES: {
         Handler.handleScanDevicesEvent();
         break;
       }
       default: {
       }
     }
   }

   // Timed image owner actions
   public static TimedImageHandlerAction getSaveImageAction(){
     return tSaveImageAction;
   }
   
   public static TimedImageHandlerAction getPrintImageAction(){
     return tPrintImageAction;
   }


  // Update time image owner == Action target
  public static void setTimnedImageOwnersActionEnabled(final boolean enabled, final int mode){
    // Passes the same flag and mode to both image actions; TimedImageHandlerAction decides what
    // the mode selects.
    tSaveImageAction.setEnabled(enabled, mode);
    tPrintImageAction.setEnabled(enabled, mode);
  }
 
  // Time image owner (all actions) target
  public static void setTimedImageOwner(final TimedImageOwner pTIO, final int mode){
    // After this call, save and print target the same owner for the given mode.
    tSaveImageAction.setTimedImageOwner(pTIO, mode);
    tPrintImageAction.setTimedImageOwner(pTIO, mode);
  }

  // For all actions.
  public static void setActiveTimedImageMode(final int mode){
    // Switches both image actions to the given mode together.
    tSaveImageAction.setActiveMode(mode);
    tPrintImageAction.setActiveMode(mode);
  }

  // Administration action enable
  public static void setEnabledUserAdministrationAction(final boolean frozen){
    // The argument goes straight to AbstractAction.setEnabled, so true enables the action and
    // false disables it. This holds for all five administration setters.
    tUserAdmAction.setEnabled(frozen);
  }

  public static void setEnabledDeviceAdministrationAction(final boolean frozen){
    tDeviceAdmAction.setEnabled(frozen);
  }
  
  public static void setEnabledLocalDataAdministrationAction(final boolean frozen){
    tLocalDataAdmAction.setEnabled(frozen);
  }

  public static void setEnabledSystemAdministrationAction(final boolean frozen){
    tSystemAdmAction.setEnabled(frozen);
  }

  public static void setEnabledScanDevicesAction(final boolean frozen){
    tScanDeviceAction.setEnabled(frozen);
  }

  // Video actions
  public static void setVideoActionsEnabled(final boolean enabled, final int mode){
    // Applies the same flag and mode to each of the fourteen video actions in turn. A video action
    // left out of this list would keep its previous state.
    tVideoRewindAction.setVideoActionEnabled(enabled, mode);
    tVideoForwardAction.setVideoActionEnabled(enabled, mode);
    tVideoStepBackAction.setVideoActionEnabled(enabled, mode);
    tVideoStepForwardAction.setVideoActionEnabled(enabled, mode);
    tVideoPlayBackAction.setVideoActionEnabled(enabled, mode);
    tVideoPlayForwardAction.setVideoActionEnabled(enabled, mode);
    tVideoPlayBack2Action.setVideoActionEnabled(enabled, mode);
    tVideoPlayForward2Action.setVideoActionEnabled(enabled, mode);
    tVideoPlayBack4Action.setVideoActionEnabled(enabled, mode);
    tVideoPlayForward4Action.setVideoActionEnabled(enabled, mode);
    tVideoPlayBack8Action.setVideoActionEnabled(enabled, mode);
    tVideoPlayForward8Action.setVideoActionEnabled(enabled, mode);
    tVideoPlayLoopAction.setVideoActionEnabled(enabled, mode);
    tVideoStopAction.setVideoActionEnabled(enabled, mode);
  }
 

  public static void setVideoInterface(final VideoInterface pVI, final int mode){
    // Points each video action at the given interface for the given mode.
    tVideoRewindAction.setVideoInterface(pVI, mode); 
    tVideoForwardAction.setVideoInterface(pVI, mode); 
    tVideoStepBackAction.setVideoInterface(pVI, mode); 
    tVideoStepForwardAction.setVideoInterface(pVI, mode); 
    tVideoPlayBackAction.setVideoInterface(pVI, mode); 
    tVideoPlayForwardAction.setVideoInterface(pVI, mode); 
    tVideoPlayBack2Action.setVideoInterface(pVI, mode);
    tVideoPlayForward2Action.setVideoInterface(pVI, mode); 
    tVideoPlayBack4Action.setVideoInterface(pVI, mode); 
    tVideoPlayForward4Action.setVideoInterface(pVI, mode); 
    tVideoPlayBack8Action.setVideoInterface(pVI, mode); 
    tVideoPlayForward8Action.setVideoInterface(pVI, mode); 
    tVideoPlayLoopAction.setVideoInterface(pVI, mode); 
    tVideoStopAction.setVideoInterface(pVI, mode);
  }

  public static void setActiveVideoMode(final int mode){
    // Makes the given mode the active one on every video action.
    tVideoRewindAction.setActiveMode(mode);
    tVideoForwardAction.setActiveMode(mode);
    tVideoStepBackAction.setActiveMode(mode);
    tVideoStepForwardAction.setActiveMode(mode);
    tVideoPlayBackAction.setActiveMode(mode);
    tVideoPlayForwardAction.setActiveMode(mode);
    tVideoPlayBack2Action.setActiveMode(mode);
    tVideoPlayForward2Action.setActiveMode(mode);
    tVideoPlayBack4Action.setActiveMode(mode);
    tVideoPlayForward4Action.setActiveMode(mode);
    tVideoPlayBack8Action.setActiveMode(mode);
    tVideoPlayForward8Action.setActiveMode(mode);
    tVideoPlayLoopAction.setActiveMode(mode);
    tVideoStopAction.setActiveMode(mode);
  }

  // Video actions
  public static VideoAction getVideoRewindAction(){
    return tVideoRewindAction;
  }

  public static VideoAction getVideoForwardAction(){
    return tVideoForwardAction;
  }

  public static VideoAction getVideoStepBackAction(){
    return tVideoStepBackAction;
  }

  public static VideoAction getVideoStepForwardAction(){
    return tVideoStepForwardAction;
  }

  public static VideoAction getVideoPlayBackAction(){
    return tVideoPlayBackAction;
  }

  public static VideoAction getVideoPlayForwardAction(){
    return tVideoPlayForwardAction;
  }

  public static VideoAction getVideoPlayBack2Action(){
    return tVideoPlayBack2Action;
  }

  public static VideoAction getVideoPlayForward2Action(){
    return tVideoPlayForward2Action;
  }

  public static VideoAction getVideoPlayBack4Action(){
    return tVideoPlayBack4Action;
  }

  public static VideoAction getVideoPlayForward4Action(){
    return tVideoPlayForward4Action;
  }

  public static VideoAction getVideoPlayBack8Action(){
    return tVideoPlayBack8Action;
  }

  public static VideoAction getVideoPlayForward8Action(){
    return tVideoPlayForward8Action;
  }

  public static VideoAction getVideoPlayLoopAction(){
    return tVideoPlayLoopAction;
  }

  public static VideoAction getVideoStopAction(){
    return tVideoStopAction;
  }


  /**
   * Runs once, from the static initializer. Each action is built from a localized text, an int id,
   * an icon file name and a KeyStroke that uses Ctrl or Alt as its mask. For the administration
   * actions, the same text is also passed as the tooltip.
   */
  private static final void initActions(){
    // timed image owner actions
    String actText = Language.localize("cs_4");
    // Save uses Ctrl+S and id 2; print, next, uses Ctrl+P and id 1.
    tSaveImageAction = new TimedImageHandlerAction(actText, 2, "save.gif", 
                                                   KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_MASK),
                                                   actText);

    actText = Language.localize("cs_5");
    tPrintImageAction = new TimedImageHandlerAction(actText, 1, "print.gif", 
                                                    KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.CTRL_MASK),
                                                    actText);

    // Administration functions
    actText = Language.localize("cs_6");
    // Passes USER_ADMINISTRATION as the id, so handleEvent receives 3 and dispatchAdminEvent opens
    // the user dialog; the accelerator is Ctrl+U.
    tUserAdmAction = new SafeAction(actText, USER_ADMINISTRATION, "user_adm.gif", 
                                    KeyStroke.getKeyStroke(KeyEvent.VK_U, InputEvent.CTRL_MASK),
                                    actText){
                       public final void handleEvent(int typeID){
                         dispatchAdminEvent(typeID);
                       }
                     };
  
    actText = Language.localize("cs_7");
    // Id 4 and accelerator Ctrl+D.
    tDeviceAdmAction = new SafeAction(actText, DEVICE_ADMINISTRATION, "device_adm.gif",
                                      KeyStroke.getKeyStroke(KeyEvent.VK_D, InputEvent.CTRL_MASK),
                                      actText){
                         public final void handleEvent(int typeID){
                           dispatchAdminEvent(typeID);
                         }
                       };
  
    actText = Language.localize("cs_22");
    // Id LOCAL_DATA_ADMINISTRATION (5) with Ctrl+H as accelerator.
    tLocalDataAdmAction = new SafeAction(actText, LOCAL_DATA_ADMINISTRATION, "local_data_adm.gif",
                                         KeyStroke.getKeyStroke(KeyEvent.VK_H, InputEvent.CTRL_MASK),
                                         actText){
                            public final void handleEvent(int typeID){
                              dispatchAdminEvent(typeID);
                            }
                          };

    actText = Language.localize("cs_8");
    tSystemAdmAction = new SafeAction(actText, SYSTEM_ADMINISTRATION, "system_adm.gif",
                                      KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.ALT_MASK),
                                      actText){
                         public final void handleEvent(int typeID){
                           dispatchAdminEvent(typeID);
                         }
                       };

    actText = Language.localize("cs_20");
    // SCAN_DEVICES (7) routes to Handler.handleScanDevicesEvent.
    tScanDeviceAction = new SafeAction(actText, SCAN_DEVICES, "scan_adm.gif",
                                       KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.ALT_MASK),
                                       actText){
                          public final void handleEvent(int typeID){
                            dispatchAdminEvent(typeID);
                          }
                        };
     
    // Video actions 
    actText = Language.localize("a_ah_1");
    // Video ids run from 1 to 14 and match the number in each localization key; for example,
    // a_ah_6 goes with id 6.
    tVideoRewindAction = new VideoAction(actText, 1, "rw_off.gif",
                                         KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_MASK));

    actText = Language.localize("a_ah_2");
    tVideoForwardAction = new VideoAction(actText, 2, "ff_off.gif",
                                          KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_MASK));

    actText = Language.localize("a_ah_3");
    tVideoStepBackAction = new VideoAction(actText, 3, "stb_off.gif",
                                           KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, InputEvent.CTRL_MASK));

    actText = Language.localize("a_ah_4");
    tVideoStepForwardAction = new VideoAction(actText, 4, "stf_off.gif",
                                              KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, InputEvent.CTRL_MASK));

    actText = Language.localize("a_ah_6");
    // At each speed (1, 2, 4 or 8), forward play uses Ctrl with that digit and backward play uses
    // Alt with the same digit. The forward action is built first, but the ids still pair as even
    // for forward and odd for backward: 6/5, 8/7, 10/9 and 12/11.
    tVideoPlayForwardAction = new VideoAction(actText, 6, "plf_off.gif",
                                              KeyStroke.getKeyStroke(KeyEvent.VK_1, InputEvent.CTRL_MASK));

    actText = Language.localize("a_ah_5");
    tVideoPlayBackAction = new VideoAction(actText, 5, "plb_off.gif",
                                           KeyStroke.getKeyStroke(KeyEvent.VK_1, InputEvent.ALT_MASK));

    actText = Language.localize("a_ah_8");
    tVideoPlayForward2Action = new VideoAction(actText, 8, "plf2_off.gif",
                                               KeyStroke.getKeyStroke(KeyEvent.VK_2, InputEvent.CTRL_MASK));

    actText = Language.localize("a_ah_7");
    tVideoPlayBack2Action = new VideoAction(actText, 7, "plb2_off.gif",
                                            KeyStroke.getKeyStroke(KeyEvent.VK_2, InputEvent.ALT_MASK));

    actText = Language.localize("a_ah_10");
    tVideoPlayForward4Action = new VideoAction(actText, 10, "plf4_off.gif",
                                               KeyStroke.getKeyStroke(KeyEvent.VK_4, InputEvent.CTRL_MASK));

    actText = Language.localize("a_ah_9");
    tVideoPlayBack4Action = new VideoAction(actText, 9, "plb4_off.gif",
                                            KeyStroke.getKeyStroke(KeyEvent.VK_4, InputEvent.ALT_MASK));

    actText = Language.localize("a_ah_12");
    tVideoPlayForward8Action = new VideoAction(actText, 12, "plf8_off.gif",
                                               KeyStroke.getKeyStroke(KeyEvent.VK_8, InputEvent.CTRL_MASK));

    actText = Language.localize("a_ah_11");
    tVideoPlayBack8Action = new VideoAction(actText, 11, "plb8_off.gif",
                                            KeyStroke.getKeyStroke(KeyEvent.VK_8, InputEvent.ALT_MASK));

    actText = Language.localize("a_ah_13");
    // Loop uses Ctrl+L and stop uses Ctrl+Space.
    tVideoPlayLoopAction = new VideoAction(actText, 13, "plloop_off.gif",
                                           KeyStroke.getKeyStroke(KeyEvent.VK_L, InputEvent.CTRL_MASK));

    actText = Language.localize("a_ah_14");
    tVideoStopAction = new VideoAction(actText, 14, "stop_off.gif",
                                       KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, InputEvent.CTRL_MASK));

  }

  /** Debug area */
  private static final void debug(final Object pObj){
    // Logs through Debug, tagged with this class.
    Debug.debug(ActionHandler.class, pObj);
  }
}
