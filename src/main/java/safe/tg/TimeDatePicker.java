/*
 * Presents a modal dialog that holds a TimeDatePickerPanel with OK and Cancel buttons for choosing
 * a date and time. A caller constructs it with an initial date, calls show, which blocks until the
 * dialog is disposed, and then reads getSelectedDate. OK stores the panel's getDate result, while
 * Cancel and closing the window store null; each path then disposes the dialog. The constructor
 * sets tInitDate before calling init because init ends by pushing that date into the panel.
 */
package safe.tg;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.DateFormat;
import java.util.Date;
import java.util.TimeZone;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import safe.common.Configuration;
import safe.common.Debug;
import safe.common.Language;
import safe.gui.InsetsPanel;

public class TimeDatePicker
  extends JDialog
{
  private static final DateFormat
    tDateFormat = DateFormat.getDateTimeInstance();

  private static String tOkString;
  private static String tCancelString;

  private Container tContentPane;
  private BorderLayout tBaseBorderLayout;
  private JPanel tBasePanel;
  private JScrollPane tScroller;
  private Date tSelectedDate;
  private Date tInitDate;

  private JPanel tTopPanel, tBottomPanel;
  private InsetsPanel tBootomButtonPanel;
  private TimeDatePickerPanel tTimeDatePickerPanel;
  private JButton tOKButton, tCancelButton;
  private JLabel tButtonsDummyLabel1, tButtonsDummyLabel2;




  static
  {
    Configuration.init();
  
    tDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));

    tOkString     = Language.localize("Ok");
    tCancelString = Language.localize("Cancel");
  }


  public Date getSelectedDate()
  {
    return tSelectedDate;
  }


  private final void init()
    throws Exception
  {
    // The date and time panel fills the center, and the button row sits below it.
    tBasePanel.setLayout(new BorderLayout(1, 2));
    tBasePanel.add(tTopPanel, BorderLayout.CENTER);
    tBasePanel.add(tBottomPanel, BorderLayout.SOUTH);

    tTopPanel.add(tTimeDatePickerPanel, BorderLayout.CENTER);

    // set buttons
    tBottomPanel.add(tBootomButtonPanel);
    tOKButton.setText(tOkString);
    tOKButton.addActionListener(new ActionListener() {
      public final void actionPerformed(ActionEvent pActionEvent)
      {
        selectDate(tTimeDatePickerPanel.getDate());
      }
    });
    tOKButton.addKeyListener(new KeyAdapter() {
      public final void keyPressed(KeyEvent pKeyEvent)
      {
        if (pKeyEvent.getKeyCode() == KeyEvent.VK_ENTER)
        {
          selectDate(tTimeDatePickerPanel.getDate());
        }
      }
    });
    tBootomButtonPanel.add(tOKButton);
    tCancelButton.setText(tCancelString);
    tCancelButton.addActionListener(new ActionListener() {
      public final void actionPerformed(ActionEvent pActionEvent)
      {
        selectDate(null);
      }
    });
    tCancelButton.addKeyListener(new KeyAdapter() {
      public final void keyPressed(KeyEvent pKeyEvent)
      {
        if (pKeyEvent.getKeyCode() == KeyEvent.VK_ENTER)
        {
          selectDate(null);
        }
      }
    });
    tBootomButtonPanel.add(tCancelButton);

    // Wraps the whole base panel so it can scroll when the dialog is smaller than its content.
    tScroller = new JScrollPane(
      tBasePanel,
      JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
      JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

    tContentPane = getContentPane();
    tContentPane.setLayout(tBaseBorderLayout);
    tContentPane.add(tScroller, BorderLayout.CENTER);

    // initDate is static and acts on the picker and time panel that were last set by the
    // TimeDatePickerPanel constructed in initFields; a null tInitDate makes it use the current
    // time.
    TimeDatePickerPanel.initDate(tInitDate);
  }


  private final static String localize(String pKey)
  {
    // TODO: localize texts
    debug("TO DO: localize");
    return pKey;
  }


  private final void exit()
  {
    dispose();
  }


  protected void cancel()
  {
    tSelectedDate = null;
    exit();
  }


  /**
   * Common end point for OK and Cancel: the stored value is what getSelectedDate returns once show
   * has returned.
   */
  protected void selectDate(Date pDate)
  {
    tSelectedDate = pDate;
    exit();
  }


  private static final void debug(Object pMessage)
  {
    Debug.debug(TimeDatePicker.class, pMessage);
  }


  private final void initFields()
  {
    tContentPane = null;
    tBaseBorderLayout = new BorderLayout();
    tBasePanel = new JPanel();
    tScroller = null;
    tSelectedDate = null;
    tInitDate = null;

    tTopPanel = new JPanel(new BorderLayout());
    tBottomPanel = new JPanel(new GridLayout(1, 1, 20, 20));

    // Two equal grid cells with a 10-pixel gap and 10-pixel insets give OK and Cancel the same
    // width.
    tBootomButtonPanel = new InsetsPanel(
      new GridLayout(1, 2, 10, 10),
      new Insets(10, 10, 10, 10));

    tTimeDatePickerPanel = new TimeDatePickerPanel();
    tOKButton = new JButton();
    tCancelButton = new JButton();

    tButtonsDummyLabel1 = new JLabel();
    tButtonsDummyLabel2 = new JLabel();
  }


  /**
   * The owner comes from Configuration.getFrame and the dialog is modal; pFrame is used only to
   * position it. Setup exceptions go to debug.
   */
  public TimeDatePicker(Component pFrame, String pTitle, Date pInitDate)
  {
    super(Configuration.getFrame(), pTitle, true);

    initFields();

    tInitDate = pInitDate;

    addWindowListener(new WindowAdapter() {
      // Closing the window counts as Cancel, so getSelectedDate returns null.
      public final void windowClosing(WindowEvent pWindowEvent)
      {
        tSelectedDate = null;
        cancel();
      }
    });

    try
    {
      init();
      pack();
      setLocationRelativeTo(pFrame);
    }
    catch(Exception e)
    {
      debug(e);
    }
  }
}
