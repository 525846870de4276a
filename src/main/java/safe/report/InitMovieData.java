/*
 * Holds a distance file and a delay, set once through the constructor and read through getters,
 * with neither value checked.
 */
package safe.report;

import java.io.File;

public class InitMovieData
{
   private File tDistanceFile;
   private int tDelay;

   public File getDistanceFile()
   {
      return(tDistanceFile);
   }

   public int getDelay()
   {
      return(tDelay);
   }

   private final void initFields() {
      tDistanceFile=null;
      // Default delay of one, which the constructor argument always replaces.
      tDelay=1;
   }

   public InitMovieData(File pDistanceFile, int pDelay)
   {
      super();
      initFields();

      tDistanceFile=pDistanceFile;
      tDelay=pDelay;
   }
}
