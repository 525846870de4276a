/*
 * Shows a modal dialog where the user types a date and time as text in a shared GMT date/time
 * format, or picks one through a TimeDatePicker opened by the "..." button. Every edit of the
 * field runs updateStartDate, which reparses the text, stores a parsed date in tDate and enables
 * OK only while the text parses. The constructor calls initFields before init because init wires
 * listeners onto the buttons and field that initFields creates. OK, Cancel and closing the window
 * all just dispose the dialog, and the caller then reads the result through getSelectedTime.
 */
package safe.tg;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.TimeZone;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import safe.common.Configuration;
import safe.common.Debug;
import safe.common.Language;
import safe.gui.AlignedLabel;
import safe.gui.InsetsPanel;
import safe.gui.SplitLayout;

public class SelectTimeDialog
  extends JDialog
{
  /**
   * Shared by every instance and set to GMT in the static block, so the field shows and parses GMT
   * wall-clock time whatever the local zone is.
   */
  private static final DateFormat
    tDateFormat = DateFormat.getDateTimeInstance();

  private static String tOkString;
  private static String tCancelString;
  private static String tSetFilterString;
  private static String tFromString;

  private JButton tOKButton;
  private JButton tCancelButton;
  private JTextField tStartField;

  private Date tDate;

  /**
   * Runs Configuration.init before the Language lookups below, and sets the format's zone once for
   * all dialogs.
   */
  static
  {
    Configuration.init();
  
    tDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));

    tOkString     = Language.localize("Ok");
    tCancelString = Language.localize("Cancel");
    tSetFilterString = Language.localize("cs_std_1");
    tFromString = Language.localize("cs_std_2");
  }


  /**
     Parses the date string with the GMT date/time format. Returns
     <code>null</code> if the string cannot be parsed.
  */
  private final Date parseDateString(String pDateString)
  {    
    try
    {
      return tDateFormat.parse(pDateString);
    }
    catch(ParseException pParseException)
    {
      return null;
    }
  }


  private final String testString(String pString)
  {
    return pString == null? "":pString;
  }


  private final void init()
    throws Exception
  {
    tOKButton.setText(tOkString);
    tCancelButton.setText(tCancelString);
    setTitle(tSetFilterString);
    JPanel basePanel = (JPanel)getContentPane();

    Insets insets = new Insets(10, 10, 10, 10);
    // set panel with the field for choosing the date
    InsetsPanel splitPanel =
      new InsetsPanel(new BorderLayout(), insets);
    // set layout so we have equally sized labels and textfields
    SplitLayout sl = new SplitLayout(30);
    splitPanel.setLayout(sl);
    splitPanel.add(new AlignedLabel(tFromString));
    
    JPanel datePanel = new JPanel(new BorderLayout());

    // Every insert, removal or attribute change reparses the text, so the OK button state and
    // tDate follow each keystroke.
    tStartField.getDocument().addDocumentListener(new DocumentListener() {
      public final void changedUpdate(DocumentEvent pDocumentEvent)
      {
        updateStartDate();
      }
      public final void insertUpdate(DocumentEvent pDocumentEvent)
      {
        updateStartDate();
      }
      public final void removeUpdate(DocumentEvent pDocumentEvent)
      {
        updateStartDate();
      }
    });

    final JButton setDateButton = new JButton("...");
    setDateButton.addActionListener(new ActionListener() {
      public final void actionPerformed(ActionEvent pActionEvent)
      {
        setTime();
      }
    });

    // Enter on the focused button acts like a click; the OK and Cancel buttons below get the same
    // pair of listeners.
    setDateButton.addKeyListener(new KeyAdapter() {
      public final void keyPressed(KeyEvent pKeyEvent)
      {
        if (pKeyEvent.getKeyCode() == KeyEvent.VK_ENTER)
        {
          setTime();
        }
      }
    });

    datePanel.add(tStartField, BorderLayout.CENTER);
    datePanel.add(setDateButton, BorderLayout.EAST);
    
    splitPanel.add(datePanel);

    // date panel above an empty placeholder row
    JPanel placeholderPanel = new JPanel(new GridLayout(2, 1));
    placeholderPanel.add(splitPanel);
    // Under GridLayout(2, 1) this empty label gets the same height as the date row, leaving a
    // blank band beneath it.
    placeholderPanel.add(new JLabel());
   // cage panel
    JPanel topPanel = new JPanel(new BorderLayout());
    topPanel.add(placeholderPanel, BorderLayout.NORTH);
    topPanel.setBorder(BorderFactory.createEtchedBorder());

    
    // set buttons
    JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    tOKButton.addActionListener(new ActionListener() {
      public final void actionPerformed(ActionEvent pActionEvent)
      {
        exit();
      }
    });
    tOKButton.addKeyListener(new KeyAdapter() {
      public final void keyPressed(KeyEvent pKeyEvent)
      {
        if (pKeyEvent.getKeyCode() == KeyEvent.VK_ENTER)
        {
          exit();
        }
      }
    });
    tCancelButton.addActionListener(new ActionListener() {
      public final void actionPerformed(ActionEvent pActionEvent)
      {
        cancel();
      }
    });
    tCancelButton.addKeyListener(new KeyAdapter() {
      public final void keyPressed(KeyEvent pKeyEvent)
      {
        if (pKeyEvent.getKeyCode() == KeyEvent.VK_ENTER)
        {
          cancel();
        }
      }
    });
    buttonPanel.add(tOKButton);
    buttonPanel.add(tCancelButton);
    basePanel.setLayout(new BorderLayout());
    basePanel.add(topPanel, BorderLayout.CENTER);
    basePanel.add(buttonPanel, BorderLayout.SOUTH);
  }


  /**
   * Opens the picker seeded with tDate, which is null if nothing valid has been entered yet.
   * Because the picker is modal, show blocks, so getSelectedDate is read only after it closes. A
   * null result, from Cancel or closing the picker, leaves tDate and the field unchanged.
   */
  private final void setTime()
  {
    TimeDatePicker timeDatePicker = new TimeDatePicker(this, "", tDate);
    timeDatePicker.show();
    Date date = timeDatePicker.getSelectedDate();

    if (date != null)
    {
      tDate = date;
      // Setting the text fires the document listener, which parses the formatted text again and
      // may replace tDate with that reparsed value.
      tStartField.setText(tDateFormat.format(tDate));
    }
    // Re-evaluates the OK button even when the picker was cancelled and the field did not change.
    updateStartDate();
  }


  /**
   * A failed parse disables OK but keeps the previous tDate, so getSelectedTime can return an
   * older date than the text shows; e.g. after a valid entry, deleting one character disables OK
   * while tDate stays at the last valid value.
   */
  private final void updateStartDate()
  {
    Date startDate = parseDateString(tStartField.getText());

    if (startDate != null)
    {
      tDate = startDate;

      tOKButton.setEnabled(true);
    }
    else
    {
      tOKButton.setEnabled(false);
    }
  }


  /**
   * Not reset by Cancel or closing, so it returns the date last parsed or picked, or null if there
   * was none.
   */
  public Date getSelectedTime()
  {
    return tDate;
  }


  protected void exit()
  {
    dispose();
  }


  private final void cancel()
  {
    exit();
  }


  private static final void debug(Object pMessage)
  {
    Debug.debug(SelectTimeDialog.class, pMessage);
  }


  private final void initFields()
  {
    tOKButton = new JButton(Language.localize("Ok"));
    tCancelButton = new JButton(Language.localize("Cancel"));
    tStartField = new JTextField(30);
    tDate = null;
  }


  /**
   * The owner comes from Configuration.getFrame and the dialog is modal; pFrame is used only to
   * position it. Any setup exception goes to debug and leaves the dialog partly built.
   */
  public SelectTimeDialog(Component pFrame, Date pDate)
  {
    super(Configuration.getFrame(), "", true);

    initFields();

    addWindowListener(new WindowAdapter() {
      public final void windowClosing(WindowEvent pWindowEvent)
      {
        cancel();
      }
    });

    try
    {
      init();

      // setText below fires the listener, so afterwards tDate holds the date reparsed from its
      // formatted text, which can lose precision the format does not show, such as milliseconds.
      tDate = null;

      if (pDate != null)
      {
        tDate = pDate;
        tStartField.setText(tDateFormat.format(tDate));
      }
      else
      {
        tStartField.setText("");
        // Setting empty text on an already empty field fires no document event, so the check runs
        // explicitly; the empty text fails to parse, which disables OK.
        updateStartDate();
      }

      pack();
      setLocationRelativeTo(pFrame);
    }
    catch(Exception e)
    {
      debug(e);
    }
  }
}
