/*
 * A modal dialog that lets the user pick a start and an end time, either by typing into two text
 * fields or by choosing in a TimeDatePicker opened from the "..." button beside each field. Each
 * edit re-parses its field into tStartDate or tEndDate, and the OK button is enabled only while
 * the dates allow it. OK builds a TimeFilter from the two dates, swapping them if they are
 * reversed, and disposes the dialog. Cancel or closing the window leaves the result null. A caller
 * constructs the dialog, shows it, and once it returns reads getSelectedTimeFilter.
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

/** Dialog box for setting a time filter. */
public class TimeFilterDialog extends JDialog
{      
  /**
   * Shared by every instance and used both to format dates into the fields and to parse them back.
   * The static block sets it to GMT, so field text is read and written in GMT whatever the local
   * zone is.
   */
  private static DateFormat
    tDateFormat=DateFormat.getDateTimeInstance();
  
  /**
   * Localized labels, filled once in the static block and reused by each dialog.
   */
  private static String
    tOkString, tCancelString, tSetFilterString, tFromString, tToString;
    
  private JButton
    tOKButton, tCancelButton;
  
  /**
   * Stays null until OK builds a filter, and cancel sets it back to null, so null tells the caller
   * that nothing was chosen.
   */
  private TimeFilter 
    tTimeFilter; // Result...
            
  private JTextField
    tStartField, tEndField;
    
  /**
   * Each holds the last successfully parsed value of its field, or null while that field's text
   * does not parse; the OK button's state is derived from these.
   */
  private Date 
    tStartDate, tEndDate;      

  static
  {
    Configuration.init();
    // Setting GMT here, before any dialog exists, makes every formatted and parsed value use the
    // same zone.
    tDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));

    tOkString=Language.localize("Ok");
    tCancelString=Language.localize("Cancel");
    tSetFilterString=Language.localize("cs tfd_1");
    tFromString=Language.localize("cs tfd_2");
    tToString=Language.localize("cs tfd_3");    
  }
       
  private final Date parseDateString(String dateString)
  {
    try
    {
      return tDateFormat.parse(dateString);
    }
    catch (ParseException pe)
    {
      return null;
    }
  }
    
  private final String testString(String s)
  {
    if (s==null)
    { 
      return "";
    }
    else
    {
      return s;
    }
  }
 
  /** Initialization & creation of GUI. */
  private final void init() throws Exception
  {   
    // The buttons and text fields already exist because the constructor calls initFields before
    // init; without that order these calls would fail on null.
    tOKButton.setText(tOkString);
    tCancelButton.setText(tCancelString);
  
    setTitle(tSetFilterString);        
                        
    JPanel contentPane = (JPanel)getContentPane();
          
    // Make times.
    
    Insets
      insets=new Insets(10, 10, 10, 10);
    
    InsetsPanel p1 = new InsetsPanel(new BorderLayout(), insets);

    // Each row gets the SplitLayout in place of the BorderLayout passed to the constructor, with
    // the label added first and the field panel second.
    p1.setLayout(new SplitLayout(30));
    p1.add(new AlignedLabel(tFromString));

    JPanel pf1=new JPanel(new BorderLayout());

    // Any change to the text, whether typed, pasted or set through setText, re-parses the field,
    // so tStartDate and the OK button follow the text live.
    tStartField.getDocument().addDocumentListener(new DocumentListener()
    {
      public final void changedUpdate(DocumentEvent de) { updateStartDate(); } 
      
      public final void insertUpdate(DocumentEvent de) { updateStartDate(); } 
      
      public final void removeUpdate(DocumentEvent de) { updateStartDate(); } 
    });
   
    // The "..." button opens the picker on a mouse click or on Enter while it has focus.
    JButton editStartDate = new JButton("...");
    editStartDate.addActionListener(new ActionListener()
    {        
      public final void actionPerformed(ActionEvent ae)
      {
        setStartTime();
      }
    });
    
    editStartDate.addKeyListener(new KeyAdapter()
    {
      public final void keyPressed(KeyEvent ke)
      {
        if (ke.getKeyCode()==KeyEvent.VK_ENTER)
        {
          setStartTime();
        }
      }
    });    
    
    pf1.add(tStartField, BorderLayout.CENTER);
    pf1.add(editStartDate, BorderLayout.EAST);
    
    p1.add(pf1);

    InsetsPanel p2 = new InsetsPanel(new BorderLayout(), insets);

    p2.setLayout(new SplitLayout(30));
    p2.add(new AlignedLabel(tToString));

    JPanel pf=new JPanel(new BorderLayout());

    tEndField.getDocument().addDocumentListener(new DocumentListener()
    {
      public final void changedUpdate(DocumentEvent de) { updateEndDate(); } 
      
      public final void insertUpdate(DocumentEvent de) { updateEndDate(); } 
      
      public final void removeUpdate(DocumentEvent de) { updateEndDate(); } 
    });
    
    JButton editEndDate = new JButton("...");
    editEndDate.addActionListener(new ActionListener()
    {        
      public final void actionPerformed(ActionEvent ae)
      { 
        setEndTime();
      }
    });
    
    editEndDate.addKeyListener(new KeyAdapter()
    {
      public final void keyPressed(KeyEvent ke)
      {
        if (ke.getKeyCode()==KeyEvent.VK_ENTER)
        {
          setEndTime();
        }
      }
    });   
    
    pf.add(tEndField, BorderLayout.CENTER);
    pf.add(editEndDate, BorderLayout.EAST);

    p2.add(pf);
    
    // The two rows are stacked in a two-by-one grid, which sits in the NORTH slot so it keeps its
    // preferred height.
    JPanel progPanel=new JPanel(new GridLayout(2, 1));
    progPanel.add(p1);
    progPanel.add(p2);
    
    JPanel mainMidPane = new JPanel(new BorderLayout());
    mainMidPane.add(progPanel, BorderLayout.NORTH);
    mainMidPane.setBorder(BorderFactory.createEtchedBorder());
            
    JPanel mainSouthPane=new JPanel(new FlowLayout(FlowLayout.RIGHT));                                                    

    // OK responds both to a click and to Enter while the button has focus.
    tOKButton.addActionListener(new ActionListener()
    {        
      public final void actionPerformed(ActionEvent ae)
      {   
        setTimeFilter();
      }
    });
    
    tOKButton.addKeyListener(new KeyAdapter()
    {
      public final void keyPressed(KeyEvent ke)
      {
        if (ke.getKeyCode()==KeyEvent.VK_ENTER)
        {
          setTimeFilter();
        }
      }
    });
    
    tCancelButton.addActionListener(new ActionListener()
    {        
      public final void actionPerformed(ActionEvent ae)
      {   
        cancel();
      }
    });

    // Enter on Cancel behaves like a click.
    tCancelButton.addKeyListener(new KeyAdapter()
    {
      public final void keyPressed(KeyEvent ke)
      {
        if (ke.getKeyCode()==KeyEvent.VK_ENTER)
        {
          cancel();
        }
      }
    });
    
    mainSouthPane.add(tOKButton);       
    mainSouthPane.add(tCancelButton);                       
        
    // Add main panes to content pane.
    
    contentPane.setLayout(new BorderLayout());
    contentPane.add(mainMidPane, BorderLayout.CENTER);
    contentPane.add(mainSouthPane, BorderLayout.SOUTH);         
  }
  
  private final void setStartTime()
  {
    // The picker opens on the current start date, which may be null.
    TimeDatePicker timeDatePicker = new TimeDatePicker(this, "", tStartDate);
    timeDatePicker.show();
    Date newDate=timeDatePicker.getSelectedDate();
    
    // When the picker gives back null, the field and tStartDate keep their previous values.
    if (newDate!=null)
    {
      // Update text field as well.
      tStartDate=newDate;
      tStartField.setText(tDateFormat.format(tStartDate));
    }
    
    // setText above has already run updateStartDate through the listener. updateStartDate runs
    // last here, so its rule, that both dates must be present, decides the final state of the OK
    // button.
    testDates();     
    updateStartDate();
  }
  
  private final void updateStartDate()
  {
    // Text that does not parse, such as a half-typed date, clears tStartDate and disables OK.
    Date newDate=parseDateString(tStartField.getText());
    
    if (newDate!=null)
    {
      tStartDate=newDate;
    
      // Only the presence of the end date is checked here, so a reversed range can enable OK;
      // setTimeFilter swaps such a range.
      tOKButton.setEnabled(tEndDate!=null);
    }
    else
    {
      tStartDate=null;
      tOKButton.setEnabled(false);
    }  
  }
  
  private final void setEndTime()
  {
    TimeDatePicker timeDatePicker = new TimeDatePicker(this, "", tEndDate);
    timeDatePicker.show();
    Date newDate=timeDatePicker.getSelectedDate();
    
    if (newDate!=null)
    {
      // Update text field as well.
      tEndDate=newDate;
      tEndField.setText(tDateFormat.format(tEndDate));
    }
    
    testDates();    
    updateEndDate();
  }
    
  private final void updateEndDate()
  {
    Date newDate=parseDateString(tEndField.getText());
    
    if (newDate!=null)
    {
      tEndDate=newDate;
    
      tOKButton.setEnabled(tStartDate!=null);
    }
    else
    {
      tEndDate=null;
      tOKButton.setEnabled(false);
    }  
  }
  
  private final void testDates()
  {
    // For example, a start at 12:00 and an end at 10:00 on the same day disables OK, as does
    // either date being null.
    if (tStartDate==null || tEndDate==null || tEndDate.before(tStartDate))
    {
      tOKButton.setEnabled(false);
    }
    else
    {
      tOKButton.setEnabled(true);
    }        
  }
          
  /** Get selected time filter. 
      @return TimeFilter object or null if canceled. */      
  public TimeFilter getSelectedTimeFilter()
  {
    return tTimeFilter;
  }
  
 /** Exit dialog box. */
  protected void exit()
  {
    dispose();
  }
  
  /**
   * Both dates must be non-null; that holds because OK is enabled only when both fields parse.
   */
  private final void setTimeFilter()
  {
    try
    {
      // Swap dates if necessary.
      if (tStartDate.after(tEndDate))
      {
        // For example, a start at 12:00 and an end at 10:00 become a filter from 10:00 to 12:00.
        Date tempDate=tStartDate;
        
        tStartDate=tEndDate;
        tEndDate=tempDate;
      }
      
      // If TimeFilter throws IllegalArgumentException, exit is skipped, the dialog stays open and
      // tTimeFilter keeps its old value.
      tTimeFilter=new TimeFilter(tStartDate, tEndDate);
      
      exit();
    }
    catch (IllegalArgumentException iae)
    {
      debug(iae);
    }  
  }
      
  private final void cancel()
  {
    // Reached from the Cancel button, from Enter on it, and from closing the window.
    tTimeFilter=null;
    
    exit();
  }
  
  private final static void debug(Object o)
  {
    // Logs under this class through the shared Debug helper.
    Debug.debug(TimeFilterDialog.class, o);
  }
  
  /** Init gui components. */ 
  private final void initFields()
  {
    // Creates the components that init wires up later and that the constructor fills.
    tOKButton = new JButton(Language.localize("Ok"));
    tCancelButton = new JButton(Language.localize("Cancel"));
    
    tTimeFilter=null;
    
    tStartField=new JTextField(30);
    tEndField=new JTextField(30);
    
    tStartDate=null;
    tEndDate=null;
  }
      
  /** Create dialog. */
  public TimeFilterDialog(Component relative, Date startDate, Date endDate) 
  {
    // A modal dialog owned by the configured frame; the relative component only positions it.
    super(Configuration.getFrame(), "", true);

    initFields();
  
    // Closing the window counts as cancel, so the result is null.
    addWindowListener(new WindowAdapter()
    {
      public final void windowClosing(WindowEvent we)
      {
        cancel();
      }
    });
  
    try
    {
      init();

      // The dates are set after init so that the listeners are attached. setText then re-parses
      // each field and replaces the date with the parsed form of its formatted text, which drops
      // any precision the format does not show.
      tStartDate=startDate;
      tEndDate=endDate;
      
      if (tStartDate!=null)
      {
        tStartField.setText(tDateFormat.format(tStartDate));
      }
      else
      {
        tStartField.setText("");
      }
      
      if (tEndDate!=null)
      {
        tEndField.setText(tDateFormat.format(tEndDate));
      }
      else
      {
        tEndField.setText("");
      }
      
      // Running testDates last means the initial OK state also requires that the end is not before
      // the start.
      testDates();

      pack();
      
      setLocationRelativeTo(relative);
    }
    catch (Exception e)
    {      
      // If init fails, the exception is only logged and the dialog is returned possibly without
      // its layout.
      debug(e);
    }
  }    
}
