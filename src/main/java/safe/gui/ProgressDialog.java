/*
 * Modal dialog with one 0..100 progress bar and an optional Cancel button, shown while a
 * background task runs. Cancel, or closing the window when a Cancel button exists, sets the
 * interrupted flag and hides and disposes the dialog. The overridden dispose records a disposed
 * flag, which lets the worker skip closing a dialog that is already closed. show() resets both
 * flags and the bar before it blocks.
 */
package safe.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

import safe.common.Configuration;
import safe.common.Debug;
import safe.common.Language;

public class ProgressDialog extends JDialog {

  /**
   * The field is static, so it holds the content pane of whichever dialog was built last.
   */
  private static JPanel tContentPane = null;
  public static final int PROGRESSBAR_MIN_VALUE = 0;
  public static final int PROGRESSBAR_MAX_VALUE = 100;
  private JProgressBar tProgressBar;
  private boolean tInterruptedFlag;
  private Object tResultObject;
  private ProgressDialog tProgressDialog;
  /**
   * Set by dispose and cleared by show(). ProcessWithProgressDialog reads it to avoid disposing
   * the dialog twice.
   */
  private boolean tDisposedFlag;

  public boolean isDisposed() {
    return tDisposedFlag;
  }

  public void dispose() {
    tDisposedFlag = true;
    super.dispose();
  }

  public ProgressDialog(Component parent, String title) {
    this(parent, title, true);
  }

  public ProgressDialog(Component parent, String title, boolean hasCancelButton) {
    // The dialog is owned by the application frame, not by parent, and it is modal, so show()
    // blocks. parent is used only to position the dialog.
    super(Configuration.getFrame(), title, true);
    initFields();

    JButton zzB;
    JPanel zzP1;
    JPanel zzP2;

    tContentPane = (JPanel)getContentPane();
    tContentPane.setLayout(new BorderLayout());
    zzP1 = new JPanel(new BorderLayout());
    zzP2 = new InsetsPanel(new GridLayout(1, 1), new Insets(10, 35, 10, 35));

    tProgressBar.setPreferredSize(new Dimension(150, 19));
    tProgressBar.setBorder(BorderFactory.createEtchedBorder());
    zzP2.add(tProgressBar);
    zzP1.add(zzP2, BorderLayout.CENTER);


    zzP2 = new InsetsPanel(new FlowLayout(), new Insets(10, 35, 10, 35));
    // Cancel button
    if (hasCancelButton) {
      zzB = new JButton(Language.localize("Cancel"));
      zzB.addActionListener(new ActionListener() {

        public final void actionPerformed(ActionEvent event) {
          cancel();
        }

      });
      zzP2.add(zzB);
    } else {
      // Without a Cancel button, a blank label fills the bottom row.
      zzP2.add(new JLabel("  "));
    }
    // Closing the window does nothing unless the listener below is added, so a dialog without a
    // Cancel button can be closed only by code.
    setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
    if (hasCancelButton) {
      addWindowListener(new WindowAdapter() {

        public final void windowClosing(WindowEvent event) {
          cancel();
        }

      });
    }

    tContentPane.add(zzP1, BorderLayout.NORTH);
    tContentPane.add(zzP2, BorderLayout.SOUTH);
    pack();
    setLocationRelativeTo(parent);

    return;
  }


  /**
   * Clears the flags and sets the bar to 0 before the modal show, so a reused dialog starts fresh.
   */
  public void show() {
    tResultObject = null;
    tInterruptedFlag = false;
    tDisposedFlag = false;
    setPerCentProgressValue(PROGRESSBAR_MIN_VALUE);
    super.show();
  }

  /**
   * Clamps to the bar's range and stores a percent label: -5 becomes 0, 150 becomes 100, and 42
   * gives "42 %". At 0 the earlier label text is kept.
   */
  public void setPerCentProgressValue(int zzVal) {
    if (zzVal < 0) {
      zzVal = PROGRESSBAR_MIN_VALUE;
    }
    if (zzVal > PROGRESSBAR_MAX_VALUE) {
      zzVal = PROGRESSBAR_MAX_VALUE;
    }

    tProgressBar.setValue(zzVal);

    if (zzVal != 0) {
      tProgressBar.setString(new StringBuffer().append(zzVal).append(" %").toString());
    }
    return;
  }

  private final void exit() {
    setVisible(false);
    dispose();
    return;
  }

  /**
   * The flag is set before the dialog closes, so the caller sees it once show() returns.
   */
  private final void cancel() {
    tInterruptedFlag = true;
    exit();
    return;
  }

  public boolean isInterrupted() {
    return tInterruptedFlag;
  }

  /**
   * show() clears the value stored here.
   */
  public void setResultObject(Object resultObject) {
    tResultObject = resultObject;
    return;
  }

  public Object getResultObject() {
    return tResultObject;
  }

  private final void initFields() {
    tProgressBar = new JProgressBar(JProgressBar.HORIZONTAL, PROGRESSBAR_MIN_VALUE, PROGRESSBAR_MAX_VALUE);
    tInterruptedFlag = false;
    tResultObject = null;
    tProgressDialog = null;
    tDisposedFlag = false;
    return;
  }

  private static final void debug(Object object) {
    Debug.debug(ProgressDialog.class, object);
  }
}
