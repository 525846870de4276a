/*
 * Two-bar form of ProcessWithProgressDialog: it runs a subclass's task on a minimum-priority
 * worker thread and blocks the caller in a modal ProgressDialog2 until the task ends or the user
 * cancels. The task can drive each bar and its title label separately through the setProgressState
 * and setProgressTitle pairs. Each of these setters does nothing when no dialog has been created
 * yet.
 */
package safe.gui;

import java.awt.Component;
import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

import safe.common.Debug;

public abstract class ProcessWithProgressDialog2 {
  Thread tThread;
  Object tResultObject;
  private boolean tIsInterruptedFlag;
  ProgressDialog2 tProgressDialog;

  public ProcessWithProgressDialog2() {
    initFields();
  }

  public abstract Object observedThreadFunction();

  public Object doIt(Component parent, String title) {
    return doIt(parent, title, true);
  }

  public Object doIt(Component parent, String title, boolean hasCancelButton) {
    tResultObject = null;
    tIsInterruptedFlag = false;
    tProgressDialog = new ProgressDialog2(parent, title, hasCancelButton);

    tThread = new Thread() {

      public final void run() {
        try {
          sleep(0);
          try {
            // The result is stored in a shared field that doIt reads after show() returns. A
            // cancel returns first, so the caller then gets null or a stale value.
            tResultObject = observedThreadFunction();
          } finally {
          // Closes the dialog on the Swing event thread even if the task throws. The check skips a
          // dialog that the user's cancel has already disposed.
          if (!tProgressDialog.isDisposed()) {
            try {
              SwingUtilities.invokeAndWait(new Runnable() {

                public final void run() {
                  tProgressDialog.setVisible(false);
                  tProgressDialog.dispose();
                }
              });
            } catch (InvocationTargetException e) {
            } catch (InterruptedException e) {
            }
          }
          }
        } catch (InterruptedException e) {
        }
        tThread = null;
      }

    };

    tThread.setPriority(Thread.MIN_PRIORITY);
    tThread.start();
    // Blocks here while the modal dialog is visible.
    tProgressDialog.show();


    // A cancel leaves the worker running, so it is interrupted here and the interrupted flag is
    // set for isProcessInterrupted.
    if (tProgressDialog.isInterrupted()) {
      interruptProcess();
      tIsInterruptedFlag = true;
    }

    return tResultObject;
  }

  public void setProgressState1(int intValue) {
    if (tProgressDialog != null) {
      tProgressDialog.setPerCentProgressValue1(intValue);
    }
  }

  /**
   * Percentages are clamped to 0..100 by the dialog. For example, 130 shows 100 on the second bar.
   */
  public void setProgressState2(int intValue) {
    if (tProgressDialog != null) {
      tProgressDialog.setPerCentProgressValue2(intValue);
    }
  }

  public boolean isProcessInterrupted() {
    return tIsInterruptedFlag;
  }

  public void setProgressTitle1(String text) {
    if (tProgressDialog != null) {
      tProgressDialog.setProgressTitle1(text);
    }
  }

  public void setProgressTitle2(String text) {
    if (tProgressDialog != null) {
      tProgressDialog.setProgressTitle2(text);
    }
  }

  private final void interruptProcess() {
    // Reads tThread once because the worker clears the field when it finishes.
    Thread zzT = tThread;
    tThread = null;
    if (zzT != null) {
      zzT.interrupt();
    }
  }

  private final void initFields() {
    tThread = null;
    tResultObject = null;
    tIsInterruptedFlag = false;
    tProgressDialog = null;
  }

  private static final void debug(Object object) {
    Debug.debug(ProcessWithProgressDialog2.class, object);
  }

}
