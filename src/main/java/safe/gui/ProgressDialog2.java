/*
 * Modal dialog with two stacked 0..100 progress bars, each with a title label above it, and an
 * optional Cancel button. Cancel, or closing the window when a Cancel button exists, sets the
 * interrupted flag, then hides and disposes the dialog. The overridden dispose records a disposed
 * flag for the worker in ProcessWithProgressDialog2. show() resets both flags and both bars before
 * it blocks. Each bar section is a BorderLayout panel with the title to the north and the
 * inset-wrapped bar to the south. The two sections are stacked in the north of the content pane,
 * and the button row sits in the south.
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

public class ProgressDialog2 extends JDialog {

  /**
   * The field is static, so it refers to the content pane of the most recently built dialog.
   */
  private static JPanel tContentPane = null;
  public static final int PROGRESSBAR_MIN_VALUE = 0;
  public static final int PROGRESSBAR_MAX_VALUE = 100;
  private JProgressBar tProgressBar1;
  private JProgressBar tProgressBar2;
  private boolean tInterruptedFlag;
  private Object tResultObject;
  private ProgressDialog2 tProgressDialog;
  /**
   * dispose sets this flag and show() clears it. The worker reads it to skip closing a dialog the
   * user already cancelled.
   */
  private boolean tDisposedFlag;
  private JLabel tProgressTittleLabel1;
  private JLabel tProgressTittleLabel2;

  public boolean isDisposed() {
    return tDisposedFlag;
  }

  public void dispose() {
    tDisposedFlag = true;
    super.dispose();
  }

  public ProgressDialog2(Component parent, String title) {
    this(parent, title, true);
  }

  public ProgressDialog2(Component parent, String title, boolean hasCancelButton) {
    // The dialog is owned by the application frame and is modal. parent only sets the dialog's
    // position.
    super(Configuration.getFrame(), title, true);
    initFields();

    JButton zzB;
    // Title and Progress bar section
    JPanel zzP1 = new JPanel(new BorderLayout());
    JPanel zzP2 = new JPanel(new BorderLayout());
    // Title of First progress bar
    InsetsPanel zzP3 = new InsetsPanel(new GridLayout(1, 1), new Insets(1, 35, 1, 35));
    zzP3.add(tProgressTittleLabel1);
    zzP1.add(zzP3, BorderLayout.NORTH);
    // First progress bar
    zzP3 = new InsetsPanel(new GridLayout(1, 1), new Insets(10, 35, 10, 35));
    tProgressBar1.setPreferredSize(new Dimension(150, 19));
    tProgressBar1.setBorder(BorderFactory.createEtchedBorder());
    // An inner 5-pixel margin adds spacing around the bar inside its 10/35 outer insets.
    InsetsPanel zzIP1 = new InsetsPanel(new GridLayout(1, 1), new Insets(5, 5, 5, 5));
    zzIP1.add(tProgressBar1);
    zzP3.add(zzIP1);
    zzP1.add(zzP3, BorderLayout.SOUTH);
    // Title of Second progress bar
    zzP3 = new InsetsPanel(new GridLayout(1, 1), new Insets(1, 35, 1, 35));
    zzP3.add(tProgressTittleLabel2);
    zzP2.add(zzP3, BorderLayout.NORTH);
    // Second progress bar
    zzP3 = new InsetsPanel(new GridLayout(1, 1), new Insets(10, 35, 10, 35));
    tProgressBar2.setPreferredSize(new Dimension(150, 19));
    tProgressBar2.setBorder(BorderFactory.createEtchedBorder());
    zzIP1 = new InsetsPanel(new GridLayout(1, 1), new Insets(5, 5, 5, 5));
    zzIP1.add(tProgressBar2);
    zzP3.add(zzIP1);
    zzP2.add(zzP3, BorderLayout.SOUTH);
    // Adding Title and progress bars
    JPanel zzP = new JPanel(new BorderLayout());
    zzP.add(zzP1, BorderLayout.NORTH);
    zzP.add(zzP2, BorderLayout.SOUTH);

    tContentPane = (JPanel)getContentPane();
    tContentPane.setLayout(new BorderLayout());
    // zzP2 is reused for the button row; the second bar section is already held by zzP, so it
    // stays in the layout.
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
      // A blank label fills the bottom row when there is no Cancel button.
      zzP2.add(new JLabel("  "));
    }
    // Without the Cancel listener, the window's close control is ignored.
    setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
    if (hasCancelButton) {
      addWindowListener(new WindowAdapter() {

        public final void windowClosing(WindowEvent event) {
          cancel();
        }

      });
    }

    tContentPane.add(zzP, BorderLayout.NORTH);
    tContentPane.add(zzP2, BorderLayout.SOUTH);
    // The panel tree is laid out before pack() sizes the dialog to its preferred size.
    invalidate();
    doLayout();
    validate();
    pack();
    setLocationRelativeTo(parent);

    return;
  }


  /**
   * Both bars return to 0 and both flags are cleared, so a reused dialog does not report an old
   * cancel.
   */
  public void show() {
    tResultObject = null;
    tInterruptedFlag = false;
    tDisposedFlag = false;
    setPerCentProgressValue1(PROGRESSBAR_MIN_VALUE);
    setPerCentProgressValue2(PROGRESSBAR_MIN_VALUE);
    super.show();
  }

  /**
   * Clamps to 0..100 and stores a percent label: 250 gives 100 and "100 %". At 0 the bar moves but
   * the earlier text is kept.
   */
  public void setPerCentProgressValue1(int zzVal) {
    if (zzVal < 0) {
      zzVal = PROGRESSBAR_MIN_VALUE;
    }
    if (zzVal > PROGRESSBAR_MAX_VALUE) {
      zzVal = PROGRESSBAR_MAX_VALUE;
    }

    tProgressBar1.setValue(zzVal);

    if (zzVal != 0) {
      tProgressBar1.setString(new StringBuffer().append(zzVal).append(" %").toString());
    }
    return;
  }

  /**
   * Same clamping and label as the first bar, applied to the second bar.
   */
  public void setPerCentProgressValue2(int zzVal) {
    if (zzVal < 0) {
      zzVal = PROGRESSBAR_MIN_VALUE;
    }
    if (zzVal > PROGRESSBAR_MAX_VALUE) {
      zzVal = PROGRESSBAR_MAX_VALUE;
    }

    tProgressBar2.setValue(zzVal);

    if (zzVal != 0) {
      tProgressBar2.setString(new StringBuffer().append(zzVal).append(" %").toString());
    }
    return;
  }

  /**
   * A null title becomes an empty string, which clears the label.
   */
  public void setProgressTitle1(String zzTitle) {
    if (zzTitle == null) {
      zzTitle = "";
    }
    tProgressTittleLabel1.setText(zzTitle);
  }

  public void setProgressTitle2(String zzTitle) {
    if (zzTitle == null) {
      zzTitle = "";
    }
    tProgressTittleLabel2.setText(zzTitle);
  }

  private final void exit() {
    setVisible(false);
    dispose();
    return;
  }

  /**
   * The flag is set before the dialog closes, so the caller blocked in show() sees it.
   */
  private final void cancel() {
    tInterruptedFlag = true;
    exit();
    return;
  }

  public boolean isInterrupted() {
    return tInterruptedFlag;
  }

  public void setResultObject(Object resultObject) {
    tResultObject = resultObject;
    return;
  }

  public Object getResultObject() {
    return tResultObject;
  }

  /**
   * The bars and labels are created here because the constructor adds them to panels right after
   * this call.
   */
  private final void initFields() {
    tProgressBar1 = new JProgressBar(JProgressBar.HORIZONTAL, PROGRESSBAR_MIN_VALUE, PROGRESSBAR_MAX_VALUE);
    tProgressBar2 = new JProgressBar(JProgressBar.HORIZONTAL, PROGRESSBAR_MIN_VALUE, PROGRESSBAR_MAX_VALUE);
    tInterruptedFlag = false;
    tResultObject = null;
    tProgressDialog = null;
    tDisposedFlag = false;
    tProgressTittleLabel1 = new JLabel();
    tProgressTittleLabel2 = new JLabel();
    return;
  }

  private static final void debug(Object object) {
    Debug.debug(ProgressDialog2.class, object);
  }
}
