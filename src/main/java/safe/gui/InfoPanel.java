package safe.gui;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.TimeZone;

import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.Timer;

import safe.common.Debug;
import safe.common.Language;
import safe.tg.TimeInfo;
import safe.ti.TimedImage;

/**
 * This panel shows date, time and status information.
 * Also the number of frames per second is displayed.
 * It's a compound control out of several static and dynamic text labels.
 */
public class InfoPanel extends JPanel implements StatusInterface
{
  private static final Color  BACKGROUND      = Color.black;
  /**
   * Localized once at class load, so a later change of language does not reach these labels.
   */
  private static String       tFPSString      = Language.localize("cs_ip_2");
  private static String       tDataRateString = Language.localize("cs_ip_1");
  /**
   * Shared by every instance. The static block below sets its time zone to GMT.
   */
  private static DateFormat   tDateFormat     = DateFormat.getDateTimeInstance();
  /**
   * Shared by every instance. Each constructor sets it to exactly two fraction digits, so 12.5
   * shows as 12.50.
   */
  private static DecimalFormat tFpsFormat      = new DecimalFormat();
  public static final int UNDEFINED           = -1;
  /**
   * Delay of the status timer, which clears the status text when it fires.
   */
  private static final int STATUS_DELAY       = 1000; // milliseconds
  private ColoredLabel    tFPSLabel; // Label for the Frames-Per-Second display.
  private ColoredLabel    tDateLabel; // Label for the displaying date and time.
  ColoredLabel    tStatusLabel; // Label for displaying status texts.
  private ActionListener  tStatusActionListener; // Clears the status text when the timer fires.
  private Timer           tStatusTimer; // Timer that clears the status text.

  /**
   * Shows the number of Frames Per Second.
   *
   * @param aFPS THe number of frames per second.
   */
  public void setFPS(float aFPS)
  {
    String lFPS  = tFpsFormat.format(aFPS);
    String text  = lFPS + ' ' + tFPSString;
    tFPSLabel.setText(text);
  }

  /**
   * Shows a time in the date/time label.
   *
   * @param aDateTimeInfo The time to show.
   */
  public void displayTime(TimeInfo aDateTimeInfo)
  {
    Date    lDate       = null;
    boolean _isSummerTime= false;

    if (aDateTimeInfo != null)
    {
      lDate        = aDateTimeInfo.getDate();
      _isSummerTime = aDateTimeInfo.isDaylightSavingTime();
    }

    if (lDate != null)
    {
      if (_isSummerTime)
      {
        // The summer time shift is applied before formatting in GMT. A null TimeInfo or date
        // leaves the label empty.
        lDate = TimeInfo.systemTimeToSummerTime(lDate);
      }
    }

    String text  = (lDate == null) ? "" : tDateFormat.format(lDate);
    tDateLabel.setText(text);
  }

  /**
   * Shows the time and the associated TimedImage's 'user info' (a string) information.
   *
   * @param aTimedInfo An image with meta data, like text and time.
   */
  public void displayTimedImageInfo(TimedImage aTimedInfo)
  {
    TimeInfo lSentTime = null;
    // A null image leaves the date and the status labels unchanged.
    if (aTimedInfo != null)
    {
      displayTime(aTimedInfo.getTimeInfo());
      showStatus(aTimedInfo.getUserInfo());
    }
  }

  /**
   * Resets Frames-Per-Second value.
   */
  public void resetFPS()
  {
    tFPSLabel.setText("");
  }

  /**
   * Implementation of StatusInterface. Shows a simple text at the status panel.
   *
   * @param aStatus The text to be displayed.
   */
  public void showStatus(String aStatus)
  {
    // A null status clears the label.
    String text  = (aStatus == null) ? "" : aStatus;
    tStatusLabel.setText(text);
  }

  /**
   * Shows simple text in the status panel according to the given alignment.
   * It differs from the method showStatus(String) because that one does not provide an
   * alignment.
   *
   * @param aText         THe text to be shown.
   * @param anAlignment   In what alignment?
   */
  public void showStatus(String aText, int anAlignment)
  {
    // Any other alignment value keeps the current alignment, but the text is still set.
    switch (anAlignment)
    {
    case SwingConstants.RIGHT:
      tStatusLabel.setHorizontalAlignment(SwingConstants.RIGHT);
      break;
    case SwingConstants.CENTER:
      tStatusLabel.setHorizontalAlignment(SwingConstants.CENTER);
      break;
    case SwingConstants.LEFT:
      tStatusLabel.setHorizontalAlignment(SwingConstants.LEFT);
      break;
    default:
      break;
    }
    showStatus(aText);
  }

  /**
   * The entrance to the debugging facilities of this class.
   */
  private static Class infoPanelClass;
  private static final void debug(Object aString)
  {
    Debug.debug(infoPanelClass == null ? infoPanelClass = loadClass("[Lsafe.gui.InfoPanel;", false) : infoPanelClass, aString);
  }

  static Class loadClass(String className, boolean isArrayClass)
  {
    Class loadedClass;

    try
    {
      loadedClass = Class.forName(className);
      if (isArrayClass)
        return loadedClass;
      return loadedClass.getComponentType();
    }
    catch (ClassNotFoundException ce)
    {
      throw (NoClassDefFoundError)(new NoClassDefFoundError()).initCause(ce);
    }
  }

  /**
   * Initializes data. Called from the constructor besides other initializations. Timers are created and set too.
   */
  private final void init()
  {
    // The non-empty initial texts give the labels a text height before any real text arrives.
    tFPSLabel            = new ColoredLabel("   ",
                                            BACKGROUND,
                                            Color.green,
                                            SwingConstants.CENTER);
    tDateLabel           = new ColoredLabel(" ",
                                            BACKGROUND,
                                            Color.green,
                                            SwingConstants.CENTER);
    tStatusLabel         = new ColoredLabel("   ",
                                            BACKGROUND,
                                            Color.red,
                                            SwingConstants.CENTER);
    tStatusActionListener=
      new ActionListener()
      {
        public final void actionPerformed(ActionEvent anEvent)
        {
          tStatusLabel.setText("");
        }
      };
    /** Create the timer. */
    tStatusTimer        = new javax.swing.Timer(STATUS_DELAY, tStatusActionListener);
  }

/**
 * Constructor.
 * Creates a panel and all its labels with initializations like background color, foreground color, the time format,
 * the Frames Per Second format and adds them.
 */
  public InfoPanel()
  {
    JPanel      lStatusPanel;
    JPanel      lFPSPanel;
    JPanel      tDatePanel;

    // The labels must exist before they are added below.
    init();
    // Two rows. The top row holds FPS and date side by side; the bottom row holds the status.
    setLayout(new GridLayout(2, 1));
    setBackground(BACKGROUND);

    /** The upper sub panel. */
    JPanel      lUpperPanel = new JPanel(new GridLayout(1, 2));
    lUpperPanel.setBackground(BACKGROUND);
    lFPSPanel   = new JPanel(new GridLayout(1 , 1));
    tDatePanel  = new JPanel(new GridLayout(1 , 1));
    lFPSPanel.setBackground(BACKGROUND);
    tDatePanel.setBackground(BACKGROUND);
    lUpperPanel.add(lFPSPanel);
    lUpperPanel.add(tDatePanel);
    lFPSPanel.add(tFPSLabel);
    tDatePanel.add(tDateLabel);

    /** The lower sub panel. */
    lStatusPanel = new JPanel(new GridLayout(1 , 1));
    lStatusPanel.setBackground(BACKGROUND);
    lStatusPanel.add(tStatusLabel);
    tStatusLabel.setBackground(BACKGROUND);

    /** Adds the upper panel and the status label. */
    add(lUpperPanel); // first row
    // A Swing component has only one parent, so this add moves tStatusLabel out of lStatusPanel.
    add(tStatusLabel); // second row
    // The formatter is static, so every new panel applies these settings to all instances.
    tFpsFormat.setMinimumFractionDigits(2);
    tFpsFormat.setMaximumFractionDigits(2);
  }
  static {
      // Dates in every panel are formatted in GMT.
      tDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
  }
}
