package safe.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * A LayoutManager that is capable of tiling only two Components in either
 * left/right or top/botton manner. The Split between the two Components
 * is expressed as a percentage. The Components are also limited to their
 * preferred, maximum and minimum sizes.
 * 
 */
public class SplitLayout implements LayoutManager {
  public static final SplitDirection HORIZONTAL = new SplitDirection();
  public static final SplitDirection VERTICAL   = new SplitDirection();

  /**
   * Directions are compared by identity; only the HORIZONTAL and VERTICAL instances have meaning.
   */
  public static class SplitDirection {
    public SplitDirection() {
    }
  }

  private int tSplitPercentage;
  private SplitDirection tSplitDirection;

  /**
   * Nothing to record: the two components are always read from the parent by index, 0 first and 1
   * second.
   */
  public void addLayoutComponent(String name, Component comp) {
  }

  public void removeLayoutComponent(Component comp) {
  }

  /**
   * Calculates the preferred size of a container managed by this Layout.
   * The SplitPercentage and the Maximum size and Minimum size values of
   * the components are neglected. 
   * 
   * @param parent the container
   * @return the preferred dimension for the container
   */
  public Dimension preferredLayoutSize(Container parent) {
    Dimension result = null;

    // sanity check
    if(parent.getComponentCount() != 2) {
      // Thrown on any count other than two, including an empty container.
      throw new RuntimeException("Class SplitLayout needs exactly two "  +
                                 "components, not more or less");
    }

    // figure out a preferred size:
    // this is simply thte sum of the preferred sizes of the
    // components in the given direction.
    Insets i   = parent.getInsets();
    // The split percentage plays no part in the preferred size; it is the plain sum along the
    // split axis.
    Dimension d1 = parent.getComponent(0).getPreferredSize();
    Dimension d2 = parent.getComponent(1).getPreferredSize();

    // Anything other than HORIZONTAL, including null or a newly created SplitDirection, takes the
    // vertical branch.
    if(tSplitDirection == HORIZONTAL) {
      // the width is the sum of the preferred widths of both
      // components, the height is the (higher) preferred height
      // of the components
      result = new Dimension(
          i.left + i.right + d1.width + d2.width,
          i.top + i.bottom + Math.max(d1.height, d2.height));
    } else {
      // here we have to deal with two components above/below
      // each other
      result = new Dimension(
          i.left + i.right + Math.max(d1.width, d2.width),
          i.top + i.bottom + d1.height + d2.height);
    }

    return result;
  }

  /**
   * Calculates the minimum size of a container managed by this Layout.
   * The SplitPercentage and the Maximum size values of the components
   * are neglected.
   *
   * @param parent the container
   * @return the current minimum size of the container
   */
  public Dimension minimumLayoutSize(Container parent) {
    Dimension result = null;

    // sanity check
    if(parent.getComponentCount() != 2) {
      throw new RuntimeException("Class SplitLayout needs exactly two "  +
                                 "components, not more or less");
    }

    // figure out a minimum size:
    // this is simply thte sum of the minimum sizes of the
    // components in the given direction.
    Insets i   = parent.getInsets();
    Dimension d1 = parent.getComponent(0).getMinimumSize();
    Dimension d2 = parent.getComponent(1).getMinimumSize();

    if(tSplitDirection == HORIZONTAL) {
      // the width is the sum of the minimum widths of both
      // components, the height is the (higher) minimum height
      // of the components
      result = new Dimension(
          i.left + i.right + d1.width + d2.width,
          i.top + i.bottom + Math.max(d1.height, d2.height));
    } else {
      // here we have to deal with two components above/below
      // each other
      result = new Dimension(
          i.left + i.right + Math.max(d1.width, d2.width),
          i.top + i.bottom + d1.height + d2.height);
    }

    return result;
  }

  /**
   * Calculates the layout of a conatiner manages by this Layout.
   * The SplitPercentage is taken into account. A component larger than
   * its maximum size is shrunk to it and centered in its section; the
   * minimum size values of the components are neglected and thus, the
   * components might be laid out smaller than their min sizes.
   *
   * @param parent the container
   */
  public void layoutContainer(Container parent) {
    // sanity check
    if(parent.getComponentCount() != 2) {
      throw new RuntimeException("Class SplitLayout needs exactly two "  +
                                 "components, not more or less");
    }

    Component c1 = parent.getComponent(0);
    Component c2 = parent.getComponent(1);
    Rectangle r1 = null;
    Rectangle r2 = null;

    // get the available real estate
    Insets i        = parent.getInsets();
    Dimension dims  = parent.getSize();
    // Available size after the insets; the two sections always share exactly this space.
    dims.width     -= (i.left + i.right);
    dims.height    -= (i.top + i.bottom);

    // process both possible directions
    if(tSplitDirection == HORIZONTAL) {
      r1 = new Rectangle(i.left,
                         i.top,
                         (dims.width * tSplitPercentage)/100,
                         dims.height);
      r2 = new Rectangle(i.left + r1.width,
                         i.top,
                         dims.width - r1.width,
                         dims.height);
    } else {
      r1 = new Rectangle(i.left,
                         i.top,
                         dims.width,
                         (dims.height * tSplitPercentage)/100);
      r2 = new Rectangle(i.left,
                         i.top + r1.height,
                         dims.width,
                         (dims.height - r1.height));
    }

    // adjust things to the maximum sizes
    Dimension max = c1.getMaximumSize();
    if(r1.width > max.width) {
      // A section wider than the maximum is shrunk and centred. Example: width 90, maximum 50
      // moves x by 20 and sets width 50. An odd leftover pixel goes to the right.
      r1.x += (r1.width - max.width) / 2;
      r1.width = max.width;
    }
    if(r1.height > max.height) {
      r1.y += (r1.height - max.height) / 2;
      r1.height = max.height;
    }
    // Maximum sizes only shrink a section; the space given up stays empty and is not handed to the
    // other component.
    max = c2.getMaximumSize();
    if(r2.width > max.width) {
      r2.x += (r2.width - max.width) / 2;
      r2.width = max.width;
    }
    if(r2.height > max.height) {
      r2.y += (r2.height - max.height) / 2;
      r2.height = max.height;
    }

    // lay them out where they have to go
    c1.setBounds(r1);
    c2.setBounds(r2);
  }

  /**
   * small main method to test functionality
   */
  public static void main(String args[]) {
    JFrame mf = new JFrame("SplitLayout Test");
    int n = 10;

    mf.getContentPane().setLayout(new GridLayout(n, 1));
    for(int i = 0; i < n; i++) {
      JPanel p = new JPanel();
      // Rows show splits from 0% up to 90% in steps of 10.
      p.setLayout(new SplitLayout(10 * i, SplitLayout.HORIZONTAL));
      ColoredPanel cp = new ColoredPanel(Color.blue, new Dimension(20, 20));
      p.add(cp);
      AlignedLabel l = new AlignedLabel(" " + Integer.toString(10 * i) + " % ");
      p.add(l);
      mf.getContentPane().add(p);
    }

    // The frame is sized from the content pane's preferred size, which ignores the percentages and
    // the frame decorations.
    mf.setSize(mf.getContentPane().getPreferredSize());
    mf.show();
    mf.addWindowListener(new WindowAdapter() {
      public void windowClosing(final WindowEvent we) {
        // Closing the test window ends the whole JVM.
        System.exit(0);
      }
    });
  }

  private static class ColoredPanel extends JPanel {
    private Color tColor;
    private Dimension tDimension;

    /**
     * A fixed size lets the test show how the split percentage alone places the coloured panel.
     */
    public Dimension getPreferredSize() {
      return this.tDimension;
    }

    public Dimension getMinimumSize() {
      return this.tDimension;
    }

    public void paint(Graphics g) {
      g.setColor(this.tColor);
      g.fillRect(0, 0, getSize().width, getSize().height);
    }

    private final void initialize() {
      this.tColor = null;
      this.tDimension = null;
    }

    public ColoredPanel(Color color, Dimension dimension) {
      super();
      initialize();

      this.tColor = color;
      this.tDimension = dimension;
    }
  }

  private final void initialize() {
    this.tSplitPercentage = 0;
    this.tSplitDirection = null;
  }

  /**
   * @param percent the percentage the layout is split into. the first
   * component is positioned in the higher section, e.g. left or top.
   * 
   * @param direction HORIZONTAL or VERTICAL, depending on the desider
   * split
   */
  public SplitLayout(int percent, SplitDirection direction) {
    super();
    initialize();

    // The percentage is used as given. Outside 0 to 100, one of the two sections gets a negative
    // size.
    this.tSplitPercentage = percent;
    this.tSplitDirection = direction;
  }

  /**
   * The percentage is split in horizontal manner. The first component is
   * positioned on the left.
   * 
   * @param percent the percentage the layout is split into
   */
  public SplitLayout(int percent) {
    // Defaults to a left/right split with the first component on the left.
    this(percent, HORIZONTAL);
  }

}
