/*
 * Animated striped bar for a running background task. start launches a low-priority thread that
 * calls repaint every 40 ms for as long as it is the registered thread. stop clears that
 * registration, which ends the loop after its next wake, and repaints plain background. Each paint
 * draws slanted stripes into an offscreen image and moves them two pixels.
 */
package safe.gui;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;
import javax.swing.border.Border;

/** класс для графического отображения процесса выполнения фонового процесса и тп и тд */
public class ProcessBar extends JPanel
{
   private Thread  tThread;
   private Color   tMarkColor;
   private Color   tBackgroundColor;
   private int     tShiftOfMark;
   private int     tMarkWidth;

   public void setBackground(Color pColor)
   {
      super.setBackground(pColor);
      // A null color keeps the previous stripe background.
      if(pColor != null) tBackgroundColor = pColor;
   }

   public void setMarkColor(Color pColor)
   {
      if(pColor != null) tMarkColor = pColor;
   }

   public void start()
   {
      if(tThread == null) 
      {
         tThread = new Thread() {
            public final void run()
            {
               Thread tThisThread = Thread.currentThread();
               while(tThread == tThisThread)
               {
                  repaint();
                  try
                  {
                     Thread.yield();
                     Thread.sleep(40);
                  }
                  catch(InterruptedException exc) {}
               }
            }
         };
         tThread.setPriority(Thread.MIN_PRIORITY);
         tThread.start();
      }  
   }

   public void stop()
   {
      tThread = null;
      repaint();
   }

   public void paintComponent(Graphics pGraphics)
   {
      super.paintComponent(pGraphics);

      if(tThread == null) return;
      int tWidth = getSize().width;
      int tHeight = getSize().height;
      Image tImage = createImage(tWidth, tHeight);
      Graphics tImageGraphics = tImage.getGraphics();

      tImageGraphics.setColor(tBackgroundColor);
      tImageGraphics.fillRect(0, 0, tWidth, tHeight);

      tImageGraphics.setColor(tMarkColor);
      int[] tYPoints = new int[]{0, 0, tHeight, tHeight};
      // Starts two stripe widths left of 0 so that stripes shifted right still cover the left
      // edge; with tMarkWidth 10 each period is 20 px.
      for(int i = -2 * tMarkWidth; i < tWidth + tMarkWidth; i = i + 2 * tMarkWidth)
      {
         int[] tXPoints = new int[]{i + tShiftOfMark, i + tShiftOfMark + tMarkWidth,
                                    i + tShiftOfMark + 2 * tMarkWidth, i 
                                    + tShiftOfMark + tMarkWidth};
         tImageGraphics.fillPolygon(tXPoints, tYPoints, 4);
      }

      // The shift wraps after one period, for example 10 paints of 2 px when tMarkWidth is 10. It
      // moves per paint rather than per tick, so extra repaints speed up the animation.
      tShiftOfMark += 2;
      if(tShiftOfMark == 2 * tMarkWidth) tShiftOfMark = 0;

      tImageGraphics.dispose();
      pGraphics.drawImage(tImage, 0, 0, tWidth, tHeight, this);
   }
      
   /**
    * Calls paint directly rather than the default update.
    */
   public void update(Graphics pGraphics)
   { paint(pGraphics); }

   private final void initFields()
   {
      tThread = null;
      tMarkColor = new Color(41, 27, 127);
      tBackgroundColor = new Color(201, 201, 201);
      tShiftOfMark = 0;
      tMarkWidth = 10;
   }
    
   public ProcessBar()
   {
      this(null);
   }

   public ProcessBar(Border pBorder)
   {
      // initFields runs after the JPanel constructor, so its colors replace any set through
      // setBackground during that construction.
      initFields();
      if(pBorder != null) super.setBorder(pBorder);
   }
}
