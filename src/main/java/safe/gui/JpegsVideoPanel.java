/*
 * Shows frames of a recording in a scroll pane, fetching them by index from a LocalDataHandler,
 * and keeps a current frame index that registered listeners follow. Rewind, forward, step, lookup
 * by system time, play and setFileHandler each call videoStop first, so only one play thread at a
 * time moves the index. Play starts a PlayThread that sleeps about tPlayDelay per frame, hands
 * each frame to the event thread and reports frames per second every hundred frames. Start and end
 * marks turn an index range into a LocalDataFragment passed to DownloadPanel. Nothing plays or
 * moves until setFileHandler has stored a handler.
 */
package safe.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import safe.common.AbstractVideoPanel;
import safe.common.Debug;
import safe.common.LocalDataHandler;
import safe.common.TimedRecord;
import safe.database.LocalHdDatabaseEntry;
import safe.download.DownloadPanel;
import safe.images.ImageUtilities;
import safe.localdata.LocalDataFragment;
import safe.tg.TimeInfo;
import safe.ti.TimedImage;

public class JpegsVideoPanel extends AbstractVideoPanel
{
   private static Image tSeparatImage = ImageUtilities.getImage("Convision".toLowerCase()+"testpicture.gif");

   private static final int PLAY_FORWARDS          = 0;
   private static final int PLAY_BACKWARDS         = 1;
   private static final int PLAY_LOOP              = 2;
   private static final int FPS_CALCULATE_VALUE    = 100;
   private static final int SHOW_SEPERATOR_TIME    = 700; 

   private transient Set                            tPositionListeners;
   private LocalHdDatabaseEntry                     tLocalHdDatabaseEntry;
   private ImagePushPanel                           tImagePushPanel;
   /**
    * Zero-based index into the handler's frames. While playing, the play thread writes it;
    * otherwise the calling thread does. Every change is sent to the position listeners.
    */
   private long                                     tCurrentFrameIndex;// номер прочетного кадра в видео (текущая позиция видео)
   private long                                     tStartFragmentFrameIndex;//начало сегмента видео, помеченное пользователем
   /**
    * Target milliseconds from one frame to the next, not an added pause: the play loop subtracts
    * the time already spent on the previous frame.
    */
   private int                                      tPlayDelay;// задержка между показом двух последовательных кадров
   private TimedImage                               tCurrentTimedImage;//последнее показанное изображение со временем
   private boolean                                  tRealyImageFlag; //true, если показанный объект является изображением, а false - если это какая-то заглушка
   private JScrollPane                              tScrollPane;
   private LocalDataHandler                         tHandler;
   private PlayThread                               tThread;
   /**
    * Lower bound in milliseconds for each play-loop sleep, set to 5 in initFields, so the loop
    * still pauses when showing a frame takes longer than tPlayDelay.
    */
   private int                                      MIN_SLEEP_TIME;
   private InfoPanel                                tInfoPanel;
   
   /** Поток, показывающий фрагмент видео */
   abstract class PlayThread extends Thread {
       
       /**
        * One of the PLAY_ constants; only PLAY_BACKWARDS makes the loop subtract step, the other
        * two add it.
        */
       int direction;
       /**
        * Frames moved per tick; for example, step 3 forward from index 0 shows 3, 6, 9.
        */
       int step;
       
       public PlayThread(String name, int direction, int step){
           super(name);
           this.direction=direction;
           this.step=step;
       }
       
   }
   
   /**
    * Run on the event thread so the play thread can show a frame and its time info together.
    */
   class ShowTimedImageRunnable implements Runnable {
       private TimedImage timedImage;
       public ShowTimedImageRunnable(TimedImage timedImage) {
           this.timedImage = timedImage;
       }
       public void run() {
           tImagePushPanel.setImage(timedImage.getImage());
           tInfoPanel.displayTimedImageInfo(timedImage);
       }
   }
   
   class ShowImageRunnable implements Runnable {
       private Image image;
       public ShowImageRunnable(Image image) {
           this.image = image;
       }
       public void run() {
           tImagePushPanel.setImage(image);
       }
   }
   
   class ShowFpsRunnable implements Runnable {
       private float fps;
       public ShowFpsRunnable(float fps) {
           this.fps = fps;
       }
       public void run() {
           tInfoPanel.setFPS(fps);
       }
   }
   
   /** Средства управления просмотром ролика */

   public boolean setFileHandler(LocalDataHandler pHandler)
   {
      // Stopping first keeps any play thread from reading the old handler. The handler is stored
      // before the validity check, so an invalid one stays in place even though false is returned.
      videoStop();
      tHandler = pHandler;
      if((tHandler == null)||(tHandler.isValid() == false)) return false;
      // Listeners get the new first and last dates and frame count; the following rewind then
      // sends them position 0.
      initPositionListeners();
      videoRewind();
      setScrollPanePrefferedSize();

      return true;
   }

   public void setDatabaseData(LocalHdDatabaseEntry pLocalHdDatabaseEntry)
   {
      tLocalHdDatabaseEntry = pLocalHdDatabaseEntry;
   }

   public void videoRewind()
   {
      videoStop();
      if(tHandler == null) return;

      showOneTimedImage(tHandler.getFirstFrame());
      tCurrentFrameIndex = 0;
      setProgressValue();
   }

   public void videoStepBack()
   {
      step(-1);
   }

   public void videoPlayBack(int pStep)
   {
      play(pStep, PLAY_BACKWARDS);
   }

   public void videoStop() 
   {
      if(tThread != null)
      {
          // Clearing tThread is what ends the play loop, which runs only while it is the
          // registered thread. The interrupt cuts the current sleep or hand-off to the event
          // thread short, and sleepThread swallows InterruptedException. The loop's end is
          // awaited so it no longer moves the position.
          PlayThread thread = tThread;
          tThread = null;
          thread.interrupt();
          try
          {
             thread.join();
          }
          catch(InterruptedException e) { }
      }
      tInfoPanel.resetFPS();
   } 
   
   public void videoPlayForward(int pStep)
   {
      play(pStep, PLAY_FORWARDS);
   }

   public void videoStepForward()
   {
      step(1);
   }

   public void videoForward()
   {
      videoStop();
      if(tHandler == null) return;

      showOneTimedImage(tHandler.getLastFrame());
      // For example, 250 frames gives index 249.
      tCurrentFrameIndex = tHandler.getFrameCount() - 1;
      setProgressValue();
   }

   public void videoPlayLoop()
   {
      play(1, PLAY_LOOP);
   }

   public void showFrameBySystemTime(Date pSystemTime)
   {
      videoStop();
      if((tHandler == null)||(pSystemTime == null)) return;

      long tFrameIndex = tHandler.getIndexByDate(pSystemTime);
      TimedImage tImage = tHandler.getFrameByIndex(tFrameIndex);
      // The index and listeners change only when a non-null frame came back; otherwise the
      // previous position stays.
      if(showOneTimedImage(tImage) == true)
      {
         tCurrentFrameIndex = tFrameIndex;
         setProgressValue();
      }
   }

   public boolean isEnteredSummertime(Date pSystemTime, boolean pIsRaising)
   {
      if((tHandler == null)||(pSystemTime == null)) return false;
      return tHandler.isEnteredSummertime(pSystemTime, pIsRaising);
   }

   public TimeInfo getTimeInfoOfFirstFrame()
   {
      if(tHandler == null) return null;
      return tHandler.getTimeInfoByIndex(0);
   }

   public TimeInfo getTimeInfoOfLastFrame()
   {
      if(tHandler == null) return null;
      return tHandler.getTimeInfoByIndex(tHandler.getFrameCount() - 1);
   }

   /** Средства управления стилем показа */

   public void setFlipHorizontally(boolean pToFlip)
   {
      tImagePushPanel.setFlipHorizontally(pToFlip);
   }

   public void setFlipVertically(boolean pToFlip)
   {
      tImagePushPanel.setFlipVertically(pToFlip);
   }

   public void setPlayDelay(int pValue)
   {
      tPlayDelay = pValue;
   }

   public void setZoomFactor(float pZoomFactor)
   {
      tImagePushPanel.setZoomFactor(pZoomFactor);
   }

   public boolean setStartMark()
   {
      tStartFragmentFrameIndex = tCurrentFrameIndex;
      return true;
   }

   public boolean setEndMark()
   {
      // The range runs from the last start mark (0 if none was set) to the current frame, taken in
      // that order.
      long tEndFragmentFrameIndex = tCurrentFrameIndex;
      addTaskToDownload(tStartFragmentFrameIndex, tEndFragmentFrameIndex);
      return true;
   }

   public boolean setFullMarkBySystemTime(Date pStartTime, Date pEndTime)
   {
      if((tHandler == null)||(pStartTime == null)||(pEndTime == null)) return false;

      long tStartIndex = tHandler.getIndexByDate(pStartTime);
      long tEndIndex = tHandler.getIndexByDate(pEndTime);
      // A result of -1 from getIndexByDate means the date has no frame, and no fragment is queued.
      if((tStartIndex == -1)||(tEndIndex == -1)) return false;
      addTaskToDownload(tStartIndex, tEndIndex);
      return true;
   }
   
   private final void step(int pValue)
   {
      videoStop();
      if(tHandler == null) return;

      TimedImage tImage=null;
      // For example, index 10 with pValue -1 gives 9. From 0 the result is -1, which falls back to
      // videoRewind; a result past the last frame falls back to videoForward.
      long tRightFrameIndex = tCurrentFrameIndex + pValue;
      if(tRightFrameIndex < 0) 
          videoRewind();   
      else if(tRightFrameIndex >= tHandler.getFrameCount()) 
          videoForward();
      else
      {
          tImage = tHandler.getFrameByIndex(tRightFrameIndex);
          // The index moves even when the frame is null; listeners hear of it only when a frame
          // was shown.
          tCurrentFrameIndex = tRightFrameIndex;
          if(showOneTimedImage(tImage) == true) setProgressValue();
      }
   }

   private final void play(int pValue, int pDirection)
   {
      videoStop();
      if(tHandler == null) return;

      // The thread is stored in tThread before it starts, so its loop condition holds on the first
      // check.
      tThread = new PlayThread("SafePlayThread", pDirection, pValue)
      {
         public final void run()
         {
            if(tCurrentTimedImage == null) return;
            Object tImage = null;
            long tFrameAmmount=tHandler.getFrameCount();
            // Signed frame change per tick; PLAY_LOOP is always called with step 1, so it moves
            // forward one frame at a time.
            int value=direction==PLAY_BACKWARDS ? -step : step;
            long tFrameIndex = tFrameAmmount-1;
            PlayThread playThread = (PlayThread)Thread.currentThread();
            long tCurrentTime = 0;
            long tCalcuateDelay=0;
            int tTmpFPSCounter=0;
            Date tFPSCalculateStartDate=new Date();
            while(tThread == playThread)
            {
                // tCurrentTime holds the timestamp of the previous tick and becomes the time since
                // then spent fetching, showing and notifying. On the first pass it is 0, so the
                // result is the whole clock value and the sleep drops to MIN_SLEEP_TIME. For
                // example, with tPlayDelay 40, spending 15 ms gives a 25 ms sleep, while 60 ms
                // gives -20, which is raised to 5.
                tCurrentTime = System.currentTimeMillis() - tCurrentTime;
                long tRealDelay = tPlayDelay - tCurrentTime; 
		        if(tRealDelay<MIN_SLEEP_TIME)   tRealDelay=MIN_SLEEP_TIME;        
                sleepThread(tRealDelay);
                // videoStop may clear tThread during the sleep; checking again here keeps a
                // stopped thread from showing one more frame.
                if(tThread != playThread) break;
                tCurrentTime=System.currentTimeMillis();
                tFrameIndex=tCurrentFrameIndex + value;
                // Stepping back past frame 0 ends playback at 0 without showing another frame.
                if(tFrameIndex<0) 
                {
                   tCurrentFrameIndex=0;
                   break;
                }   
                // Going forward past the end stops on the last frame, except in PLAY_LOOP, which
                // wraps to frame 0.
                if(tFrameIndex>tFrameAmmount-1)
                {
                    if(!(direction==PLAY_LOOP)) 
                    {  
                       tCurrentFrameIndex=tFrameAmmount-1;
                       return;
                    } 
                    tFrameIndex=0;
                }
                tImage = tHandler.getFrameByIndex(tFrameIndex);
                // While this thread is registered, this call waits until the event thread has
                // drawn the frame, and only then is the index advanced.
                showOneTimedImage((TimedImage)tImage);
                tCurrentFrameIndex=tFrameIndex;
                tTmpFPSCounter++;
                if(tTmpFPSCounter>=FPS_CALCULATE_VALUE)
                {
                    Date curDate=new Date();
                    // For example, 100 frames in 4000 ms gives 100 / 4.0 = 25 frames per second;
                    // the counter and start date then restart.
                    float fps=(float) FPS_CALCULATE_VALUE / ((float)(curDate.getTime()-tFPSCalculateStartDate.getTime()) / 1000);
                    tFPSCalculateStartDate=curDate;
                    tTmpFPSCounter=0;
                    SwingUtilities.invokeLater(new ShowFpsRunnable(fps));
                } 
                // Listeners are called here on the play thread, not on the event thread.
                setProgressValue();
            }
         }
      };
      tThread.setPriority(Thread.NORM_PRIORITY);
      tThread.start();
   }

   private final void sleepThread(long pValue)
   {
      try
      {
         // The yield gives other threads a turn. An interrupt from videoStop only ends the sleep
         // early, and the caller then checks tThread again.
         Thread.yield();
         Thread.sleep(pValue);
      }
      catch(InterruptedException pExc) {}
   }

   private final boolean showOneTimedImage(TimedImage pImage)
   {
      boolean tResult = true;
      
      // Null input blanks the panel and returns false, which callers use to skip the listener
      // update.
      if(pImage == null) 
      {
         tImagePushPanel.setImage(null);
         tResult = false;
      }
      else 
      {
         // The current image and its flag share the lock of getCurrentTimedImage; drawing stays outside it.
         synchronized(this)
         {
            TimeInfo timeInfo = pImage.getTimeInfo();
            if(timeInfo != null && timeInfo.getDate() != null)
               tCurrentTimedImage = pImage;
            tRealyImageFlag = true;
         }
            // When a play thread is registered, drawing is handed to the event thread and waited
            // for, and any failure there is dropped, leaving the frame unshown. Otherwise the
            // caller has already stopped playback and draws directly.
            if(tThread != null) 
            {
               try
               { 
                  SwingUtilities.invokeAndWait(new ShowTimedImageRunnable(pImage));
              }
              catch(java.lang.reflect.InvocationTargetException exc) { } 
              catch(java.lang.InterruptedException exc) { }
              catch(Exception exc) { }
            }
            else 
            {
               tImagePushPanel.setImage(pImage.getImage());
               tInfoPanel.displayTimedImageInfo(pImage);
            }
      }
      if(tThread == null) tInfoPanel.resetFPS();

      return tResult;
   }

   private final boolean showOneImage(Image pImage)
   {
      try 
      {
          // Waits until the image is fully loaded before it is drawn; an interrupt ends the wait
          // early.
          MediaTracker tmpTracker=new MediaTracker(this);
          tmpTracker.addImage(pImage,0);
          tmpTracker.waitForAll();
      } 
      catch (InterruptedException e) { }
      if(tThread != null) {
         try {
            SwingUtilities.invokeAndWait(new ShowImageRunnable(pImage));
         } catch(java.lang.reflect.InvocationTargetException exc) { 
         } catch(java.lang.InterruptedException exc) { }
      } else {
         tImagePushPanel.setImage(pImage);
      }
      tInfoPanel.displayTime(new TimeInfo(null, false));
      // With the flag false, getCurrentTimedImage returns null until the next timed frame is
      // shown.
      tRealyImageFlag = false;

      return true;
   }

   public synchronized TimedImage getCurrentTimedImage() 
   {
      // Returns null until a timed frame has been shown; for example, right after construction the
      // flag is still false.
      if(tRealyImageFlag == true) return tCurrentTimedImage;
      else return null;
   }

   private final void setScrollPanePrefferedSize()
   {
      Dimension tImageSize = tImagePushPanel.getImageSize();
      // Without an image, the size falls back to 384 by 288.
      if(tImageSize == null) tImageSize = new Dimension(384, 288);

      int tVerticalScrollBarWidth = tScrollPane.getVerticalScrollBar().getWidth();
      int tHorizontalScrollBarHeight = tScrollPane.getHorizontalScrollBar().getHeight();
      // Scroll bars not yet laid out report 0, so 15 px is assumed; for example, 384 + 15 by 288 +
      // 15 gives 399 by 303.
      if(tVerticalScrollBarWidth == 0) tVerticalScrollBarWidth = 15;
      if(tHorizontalScrollBarHeight == 0) tHorizontalScrollBarHeight = 15;

      int tWidth = tImageSize.width + tVerticalScrollBarWidth;
      int tHeight = tImageSize.height + tHorizontalScrollBarHeight;
      Dimension tPanelSize = new Dimension(tWidth, tHeight);
      // Equal preferred, maximum and minimum sizes keep the FlowLayout from resizing the pane away
      // from the image size.
      tScrollPane.setPreferredSize(tPanelSize);
      tScrollPane.setMaximumSize(tPanelSize);
      tScrollPane.setMinimumSize(tPanelSize);
   }

   private final void setProgressValue()
   {
      for(Iterator tIterator = tPositionListeners.iterator(); tIterator.hasNext(); )
      {
         TimedRecordsPositionListener listener 
                        = (TimedRecordsPositionListener)tIterator.next();
         // Null entries, which addPositionListener accepts, are skipped.
         if(listener != null) listener.setCurrentPosition(tCurrentFrameIndex);
      }
   }

   private final void addTaskToDownload(long pStartIndex, long pFinishIndex)
   {
      // Each end carries its time info from the handler, plus the database entry from
      // setDatabaseData, which is null until that is called.
      LocalDataFragment tFragment = new LocalDataFragment(tLocalHdDatabaseEntry, 
          tHandler.getTimeInfoByIndex(pStartIndex), pStartIndex, 
          tHandler.getTimeInfoByIndex(pFinishIndex), pFinishIndex, true);
      DownloadPanel.addFragment(tFragment);
   }

   public void addPositionListener(TimedRecordsPositionListener pListener)
   {
      // A null listener is still added to the set but is never called. When a handler is present,
      // a new listener gets the frame range and then the current index.
      tPositionListeners.add(pListener);
      if((pListener != null)&&(tHandler != null)) 
      {
         long tFrameCount = tHandler.getFrameCount();
         pListener.init(new TimedRecord(tHandler.getDateByIndex(0), 
            tHandler.getDateByIndex(tFrameCount - 1), tFrameCount));
         pListener.setCurrentPosition(tCurrentFrameIndex);
      }
   }

   public boolean removePositionListener(TimedRecordsPositionListener pListener)
   {
      // Returns true only if the listener was in the set.
      return tPositionListeners.remove(pListener);
   }

   private final void initPositionListeners()
   {
      Iterator tIterator = tPositionListeners.iterator();
      while(tIterator.hasNext())
      {
         TimedRecordsPositionListener listener 
                        = (TimedRecordsPositionListener)tIterator.next();
         if((listener != null)&&(tHandler != null))
         {
            // Sends the range only; setFileHandler's videoRewind supplies the position afterwards.
            long tFrameCount = tHandler.getFrameCount();
            listener.init(new TimedRecord(tHandler.getDateByIndex(0), 
                                          tHandler.getDateByIndex(tFrameCount - 1), 
                                          tFrameCount));
         }
      }
   }

   private static final void debug(Object pObject)
   {
      Debug.debug(JpegsVideoPanel.class, pObject);
   }

   private final void initFields()
   {
      tPositionListeners = new HashSet();
      tLocalHdDatabaseEntry = null;
      tImagePushPanel = new ImagePushPanel();
      tCurrentFrameIndex = 0;
      tStartFragmentFrameIndex = 0;
      tPlayDelay = 0;
      // Non-null placeholder for the current image.
      tCurrentTimedImage = new TimedImage(null, null);
      tRealyImageFlag = false;
      
      tScrollPane = new JScrollPane(tImagePushPanel,
                                    JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                                    JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
      
      tHandler = null;
      tThread = null;
      MIN_SLEEP_TIME=5;                              
      // tInfoPanel stays null until the constructor assigns it after layout.
      tInfoPanel = null;
   }
   
   public JpegsVideoPanel(InfoPanel infoPanel)
   {
      // initFields must run first, because it creates the scroll pane and image panel that are
      // added below.
      initFields();

      this.setBackground(Color.black);
      this.setLayout(new FlowLayout(FlowLayout.CENTER));
      add(tScrollPane);
      tScrollPane.setBackground(Color.black);
      setScrollPanePrefferedSize();
      tInfoPanel  = infoPanel;
   }
}
