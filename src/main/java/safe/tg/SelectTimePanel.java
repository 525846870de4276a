/*
 * Builds a row of three combo boxes for hour, minute and second, separated by colon labels, where
 * each item's index equals the value it shows. Setters select an index only when the value is in
 * range, and getters return the selected index, so callers exchange plain numbers. The constructor
 * runs initFields, then init to fill and add the boxes, then the setters, and it swallows any
 * exception.
 */
package safe.tg;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class SelectTimePanel
  extends JPanel
{
  private JPanel tPanel;
  private JComboBox tHourBox, tMinBox, tSecBox;
  private JLabel tLabel1, tLabel2;


  /**
   * Values outside 0 to 23 leave the selection unchanged, and the result is true in every case;
   * e.g. setHour(25) returns true and changes nothing. setMinute and setSecond follow the same
   * rule with 0 to 59.
   */
  public boolean setHour(int pHour)
  {
    if (pHour >= 0 && pHour < 24)
    {
      tHourBox.setSelectedIndex(pHour);
    }
    
    return true;
  }


  public boolean setMinute(int pMinute)
  {
    if (pMinute >= 0 && pMinute < 60)
    {
      tMinBox.setSelectedIndex(pMinute);
    }
    
    return true;
  }


  public boolean setSecond(int pSecond)
  {
    if (pSecond >= 0 && pSecond < 60)
    {
      tSecBox.setSelectedIndex(pSecond);
    }
    
    return true;
  }


  /**
   * The index doubles as the hour because the items are added in order as 00 through 23.
   */
  public int getHour()
  {
    return tHourBox.getSelectedIndex();
  }


  public int getMinute()
  {
    return tMinBox.getSelectedIndex();
  }


  public int getSecond()
  {
    return tSecBox.getSelectedIndex();
  }

  
  private final void init()
  {
    setBorder(BorderFactory.createRaisedBevelBorder());
    
    tHourBox.addItem("00");
    tHourBox.addItem("01");
    tHourBox.addItem("02");
    tHourBox.addItem("03");
    tHourBox.addItem("04");
    tHourBox.addItem("05");
    tHourBox.addItem("06");
    tHourBox.addItem("07");
    tHourBox.addItem("08");
    tHourBox.addItem("09");
    
    // Items from 10 up need no leading zero, so their text comes straight from the number.
    for(int i = 10; i < 24; i++)
    {
      tHourBox.addItem(new Integer(i).toString());
    }

    tLabel1 = new JLabel(":");
    // Replaces the box made in initFields before any items are added, so this new instance is the
    // one that gets filled and laid out; tSecBox is handled the same way below.
    tMinBox = new JComboBox();

    tMinBox.addItem("00");
    tMinBox.addItem("01");
    tMinBox.addItem("02");
    tMinBox.addItem("03");
    tMinBox.addItem("04");
    tMinBox.addItem("05");
    tMinBox.addItem("06");
    tMinBox.addItem("07");
    tMinBox.addItem("08");
    tMinBox.addItem("09");
    
    for(int i = 10; i < 60; i++)
    {
      tMinBox.addItem(new Integer(i).toString());
    }

    tLabel2 = new JLabel(":");
    tSecBox = new JComboBox();

    tSecBox.addItem("00");
    tSecBox.addItem("01");
    tSecBox.addItem("02");
    tSecBox.addItem("03");
    tSecBox.addItem("04");
    tSecBox.addItem("05");
    tSecBox.addItem("06");
    tSecBox.addItem("07");
    tSecBox.addItem("08");
    tSecBox.addItem("09");
    
    for(int i = 10; i < 60; i++)
    {
      tSecBox.addItem(new Integer(i).toString());
    }

    add(tHourBox);
    add(tLabel1);
    add(tMinBox);
    add(tLabel2);
    add(tSecBox);
  }


  private final void initFields()
  {
    tPanel = new JPanel();
    tHourBox = new JComboBox();
    tMinBox = new JComboBox();
    tSecBox = new JComboBox();
    tLabel1 = new JLabel(":");
    tLabel2 = new JLabel(":");
  }


  public SelectTimePanel()
  {
    this(0, 0, 0);
  }


  public SelectTimePanel(int pHour, int pMinute, int pSecond)
  {
    initFields();

    try
    {
      init();
      setHour(pHour);
      setMinute(pMinute);
      setSecond(pSecond);
    }
    catch(Exception pException)
    {
    }
  }
}
