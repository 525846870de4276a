/*
 * Runs a subclass's task on a minimum-priority worker thread while a modal ProgressDialog blocks
 * the calling thread, then returns the task's result. doIt builds the dialog, starts the worker
 * and calls show(), which returns when the worker closes the dialog or the user cancels it.
 * Subclasses implement observedThreadFunction and report percentages through setProgressState
 * while it runs.
 */
package safe.gui;

import java.awt.Component;
import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

import safe.common.Debug;

public abstract class ProcessWithProgressDialog {
  Thread tThread;
  Object tResultObject;
  private boolean tIsInterruptedFlag;
  ProgressDialog tProgressDialog;

  public ProcessWithProgressDialog() {
    initFields();
  }

  /**
   * Runs on the worker thread; its return value becomes doIt's result only if the worker finishes
   * before show() returns.
   */
  public abstract Object observedThreadFunction();

  public Object doIt(Component parent, String title) {
    return doIt(parent, title, true);
  }

  public Object doIt(Component parent, String title, boolean hasCancelButton) {
    tResultObject = null;
    tIsInterruptedFlag = false;
    tProgressDialog = new ProgressDialog(parent, title, hasCancelButton);

    tThread = new Thread() {

      public final void run() {
        try {
          sleep(0);
          try {
            tResultObject = observedThreadFunction();
          } finally {
            // The finally block closes the dialog even if the task throws. The disposed check
            // skips a dialog that a cancel already closed, and invokeAndWait hides it on the Swing
            // event thread.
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
    // The dialog is modal, so this call blocks until it is hidden.
    tProgressDialog.show();


    // After a cancel the worker may still be running, so it is interrupted, and the result
    // returned next may still be null.
    if (tProgressDialog.isInterrupted()) {
      interruptProcess();
      tIsInterruptedFlag = true;
    }

    return tResultObject;
  }

  public void setProgressState(int intValue) {
    if (tProgressDialog != null) {
      tProgressDialog.setPerCentProgressValue(intValue);
    }
  }

  public boolean isProcessInterrupted() {
    return tIsInterruptedFlag;
  }

  private final void interruptProcess() {
    // tThread is read once into a local because the worker also sets the field to null when it
    // ends.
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
    Debug.debug(ProcessWithProgressDialog.class, object);
  }

}
