/*
 * Wraps a File and, once at construction, works out flags saying whether it can be viewed,
 * converted, renamed or removed; a directory counts as convertible only when it holds a file named
 * by ten zeros plus .jpg. setFile and changeParentFile replace the file without recomputing the
 * flags.
 */
package safe.report;

import java.io.File;

import safe.common.Debug;

public class FileTester {
   private File tFile;

   private boolean tIsViewable;
   private boolean tIsConverable;
   private boolean tIsRenameable;
   private boolean tIsRemoveable;

   /**
    * With no file, the convert, rename and remove flags are cleared, while the viewable flag keeps
    * the true set by initFields.
    */
   private final void init() {
      if(tFile == null) {
         tIsConverable = false;
         tIsRenameable = false;
         tIsRemoveable = false;
         return;
      }

      tIsConverable = false;

      tIsViewable = true;

      if(tFile.isDirectory() == true) {
         // Pads the empty string with zeros to ten characters: the loop runs for lengths 0 through
         // 9, giving 0000000000, so the file checked is 0000000000.jpg inside the directory.
         String fp="";
         int fplen=fp.length();
         for(fplen=fp.length();fplen < 10;fplen++) {
            fp="0"+fp;
         }

         String iv=fp+".jpg";

         File checkFile=new File(tFile, iv);

         if(checkFile.exists() == true) {
            tIsConverable = true;
         }

         tIsViewable=true;
      } else {
         // A plain file is neither viewable nor convertible, though rename and remove stay true.
         tIsConverable = false;
         tIsViewable=false;
      }
   }

   public File getFile() {
      return tFile;
   }

   public void setFile(File pFile) {
      tFile=pFile;
   }

   public void changeParentFile(File parentFile) {
      if(tFile == null || parentFile == null) {
         return;
      }

      // Keeps the name and moves it under the new parent, so x.txt under /a with parent /b becomes
      // /b/x.txt; a null on either side leaves the file unchanged.
      tFile = new File(parentFile, tFile.getName());
   }

   public boolean isViewable() {
      return tIsViewable;
   }

   public boolean isConverable() {
      return tIsConverable;
   }

   public boolean isRenameable() {
      return tIsRenameable;
   }

   public boolean isRemoveable() {
      return tIsRemoveable;
   }

   public String toString() {
      return (tFile == null ? "" : tFile.getName());
   }

   private static final void debug(Object o) {
      Debug.debug(FileTester.class, o);
   }

   private final void initFields() {
      tFile=null;

      tIsViewable=true;
      tIsConverable=true;
      tIsRenameable=true;
      tIsRemoveable=true;
   }

   public FileTester(File pFile) {
      super();
      initFields();

      tFile=pFile;

      init();
   }
}
