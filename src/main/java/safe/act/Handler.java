/*
 * Opens the administration dialogs and carries out the print and save commands for the current
 * image of a timed image owner. Each dialog handler builds its dialog, sizes it, centers it and
 * shows it; every dialog except the scanning one gets the application frame as owner. Print and
 * save both stop the owner's video first and then take its current image bytes. Print renders the
 * image with a timestamp, caption and user comments, while save asks for a target file and writes
 * the bytes unchanged. The last directory chosen for saving is kept in a static field and proposed
 * again on the next save.
 */
package safe.act;

import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Date;
import java.util.TimeZone;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import safe.administration.DeviceConfigurationDialog;
import safe.administration.DeviceScanningDialog;
import safe.administration.LocalDataConfigurationDialog;
import safe.administration.UserConfigurationDialog;
import safe.common.CommonFileFilter;
import safe.common.Configuration;
import safe.common.Debug;
import safe.common.Language;
import safe.common.PrinterTask;
import safe.common.Utilities;
import safe.gui.PrintCommentDialog;
import safe.tg.TimeInfo;
import safe.ti.TimedImage;
import safe.ti.TimedImageOwner;

public class Handler extends JPanel{
  

  // temp user dir
  private static File tPictureSaveUserDirectory = null;
  /**
   * Computed once at class load as the localized word for image plus ".jpg". It is the default
   * name in the save dialog, and the listener restores it after each directory change.
   */
  private static String tJPGPictureString = Language.localize("image")+".jpg";
  
  public static void handleUserAdmEvent(){
    // Each handler packs before centering so the window already has its final size when it is
    // positioned.
    final Frame MW = Configuration.getFrame();
    UserConfigurationDialog UCD = new UserConfigurationDialog(MW);
    UCD.pack();
    Utilities.centerWindow(UCD);
    UCD.toFront();
    UCD.show();
  }
  
  
  public static void handleDeviceAdmEvent(){
    final Frame MW = Configuration.getFrame();
    DeviceConfigurationDialog DCD = new DeviceConfigurationDialog(MW);
    DCD.pack();
    Utilities.centerWindow(DCD);
    DCD.toFront();
    DCD.show();
  }

  public static void handleLocalDataAdmEvent(){
    final Frame MW = Configuration.getFrame();
    LocalDataConfigurationDialog LDCD = new LocalDataConfigurationDialog(MW);
    LDCD.pack();
    Utilities.centerWindow(LDCD);
    LDCD.toFront();
    LDCD.show();
  }


  public static void handleSystemAdmEvent(){
    debug("TO DO handleSystemAdmEvent");
  }

  public static void handleScanDevicesEvent(){
    DeviceScanningDialog DSD = new DeviceScanningDialog();
    DSD.pack();
    Utilities.centerWindow(DSD);
    DSD.toFront();
    DSD.show();
  }
  
  
  /**
   * Returns without printing when the owner, its current image or the image bytes are null.
   */
  public static void handlePrintImageEvent(final TimedImageOwner pTIO){
    if (pTIO == null){
      return;
    }
    // Stop the video on the current frame
    pTIO.videoStop(); 
    TimedImage TI = pTIO.getCurrentTimedImage();
    if (TI == null){
      return;
    }
    byte[] imageArray = TI.getByteArray();
    if (imageArray == null){
      return;
    }
    Date imageTime = TI.getTime();
    boolean USTimeZone = TI.isDaylightSavingTime();
    String imageCaption = TI.getUserInfo();
    if (imageArray != null){
      // The same Image object is used for the preview in the comment dialog and for the printout.
      java.awt.Image image = Toolkit.getDefaultToolkit().createImage(imageArray);
      String timeStamp = "";
      if (imageTime != null){
        // The stamp uses the default locale's date-time style with the GMT zone. If the image is
        // flagged as daylight saving, TimeInfo.systemTimeToSummerTime converts the time first.
        // With no time, the stamp stays empty.
        DateFormat dater = DateFormat.getDateTimeInstance();
        dater.setTimeZone(TimeZone.getTimeZone("GMT"));
        if (USTimeZone){
          imageTime = TimeInfo.systemTimeToSummerTime(imageTime);
        }
        timeStamp = dater.format(imageTime);
      }
      PrintCommentDialog commentDialog = new PrintCommentDialog(Configuration.getFrame(), image, timeStamp, imageCaption);
      commentDialog.show();
      // The comments are read after show returns and passed to PrinterTask with the same timestamp
      // and caption.
      String[] comments = commentDialog.getComments();
      
      PrinterTask PT = new PrinterTask();
      PT.printImage(Configuration.getFrame(), image, timeStamp, imageCaption, comments);        
    }
  }
 
  /**
   * Nothing is written when the owner, the image or its bytes are null, or when the file dialog is
   * cancelled.
   */
  public static void handleSaveImageEvent(final TimedImageOwner pTIO){
    if (pTIO == null){
      return;
    }
    // Stop the video
    pTIO.videoStop();

    TimedImage currentImage = pTIO.getCurrentTimedImage();
  
    if (currentImage == null){
      return;
    }
    byte[] imageArray = currentImage.getByteArray();
    if (imageArray == null){
      return;
    }
    File imageFile = getDistanceFile();
    if (imageFile == null){
      // Dialog cancelled
      return;
    }
    // Write the file
    try{
      // The bytes are written as they are, whatever their format. The finally block closes the
      // stream even when write throws. An IOException from opening, writing or closing is shown in
      // an error dialog instead of propagating.
      OutputStream fos = new FileOutputStream(imageFile);
      try{
        fos.write(imageArray);
      }
      finally{
        fos.close();
      }
    }
    catch(java.io.IOException IOE){
      JOptionPane
        .showMessageDialog(Configuration.getFrame(),
                           "<html> "+ IOE.toString() + "</html>",
                           "Error", JOptionPane.ERROR_MESSAGE);
    }
  }

  // Asks the user for the target file
  private static final File getDistanceFile(){
    // Returns the file to write, or null when the user cancels, selects nothing or declines to
    // overwrite. The listener resets the name to the default whenever the user changes directory.
    JFileChooser FC = new JFileChooser();
    MyPropertyChangeListener listener = new MyPropertyChangeListener(FC, tJPGPictureString);
    FC.addPropertyChangeListener(listener);
    FC.setDialogType(JFileChooser.SAVE_DIALOG);
    FC.setControlButtonsAreShown(true);
    FC.setApproveButtonText(Language.localize("Save"));
    FC.setDialogTitle(Language.localize("cs_4"));
    File theOne = null;
    // The first save proposes the bare name, resolved against the chooser's default directory.
    // Later saves propose it inside the last chosen directory.
    if (tPictureSaveUserDirectory == null){
      theOne = new File(tJPGPictureString);
    }
    else{
      theOne = new File(tPictureSaveUserDirectory, tJPGPictureString);
    }
    FC.setMultiSelectionEnabled(false);
    FC.setFileSelectionMode(JFileChooser.FILES_ONLY);
    FC.setFileFilter(new CommonFileFilter(new String[]{"jpg","jpeg"}));
    FC.setSelectedFile(theOne);
    if (theOne.getParent() == null){
    }
    else{
      FC.setSelectedFile(theOne.getParentFile());
      FC.setSelectedFile(theOne);
    }
    if (FC.showSaveDialog(Configuration.getFrame()) != JFileChooser.APPROVE_OPTION){
      return null;
    }
    File distance = FC.getSelectedFile();
    if (distance == null){
      return null;
    }
    // The directory is remembered before the overwrite question, so it is kept even if the user
    // then declines.
    tPictureSaveUserDirectory = distance.getParentFile();
    if (distance.exists()){
      // Ask before overwriting
      String messageFormat = Language.localize("cs_tiha_2");
      String[] args = new String[]{distance.getAbsolutePath()};
      String message = MessageFormat.format(messageFormat, args);
      String title = Language.localize("cs_tiha_1");
      int oop = JOptionPane.showConfirmDialog(Configuration.getFrame(), message, title, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null);
      // Only YES (0) continues; NO or closing the dialog returns null.
      if (oop != 0){
        return null;
      }
    }
    return distance;
  }
  
  
   /** Debug area */
  private static final void debug(final Object pObj){
    // Logs through Debug under the ActionHandler class tag.
    Debug.debug(ActionHandler.class, pObj);
  }
  

}
