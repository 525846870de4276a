/*
 * Places components on a grid with a fixed number of columns and rows, where a component
 * registered through setSpan covers a rectangle of cells. A component must get its span through
 * setSpan before it is added to the container, because addLayoutComponent rejects unknown
 * components. setSpan and removeLayoutComponent keep at most one entry per component in a shared
 * list. Preferred and minimum sizes sum, for each row and each column, the largest share that any
 * covering component asks for, while layoutContainer splits the actual space into equal cells.
 */
package safe.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.util.Iterator;
import java.util.LinkedList;

public class TableLayout implements LayoutManager 
{
	private int rows;
	private int columns;
	/**
	 * LayoutInfo entries in setSpan order, at most one per component; components are matched by
	 * identity.
	 */
	private LinkedList components;

	public void addLayoutComponent(
		String s,
		Component c)
	{
		// The constraint string is ignored; only an entry made earlier by setSpan counts.
		if (findInfo(c) == null)
			throw new RuntimeException("add() called before setSpan()");
	}

	public void setSpan(
		Component c,
		int col,
		int row,
		int h,
		int v)
	{
		// Dropping any old entry first makes a second setSpan replace the span rather than add a
		// duplicate.
		removeLayoutComponent(c);
		components.add(new LayoutInfo(c, col, row, h, v));
	}

	public void setSpan(
		Component c,
		Rectangle r)
	{
		// The rectangle is read in cells: x and y are the column and row, width and height are the
		// spans.
		setSpan(c, r.x, r.y, r.width, r.height);
	}

	public void removeLayoutComponent(Component c)
	{
		LayoutInfo info = findInfo(c);
		if (info != null)
			components.remove(info);
	}

	public Dimension preferredLayoutSize(Container parent)
	{
		int h = 0;
		for (int r = 0; r < rows; ++r)
		{
			int hh = 0;
			for (Iterator i = components.iterator(); i.hasNext();)
			{
				LayoutInfo info = (LayoutInfo) i.next();
				// A component with y=1 and height=3 covers rows 1, 2 and 3.
				if (info.y <= r && info.y + info.height - 1 >= r)
				{
					// Height is shared evenly across the spanned rows and truncated, so a
					// preferred height of 100 over 3 rows asks 33 per row; span parts outside rows
					// 0..rows-1 are never visited.
					int ht = info.component.getPreferredSize().height / info.height;
					if (ht > hh)
						hh = ht;
				}
			}
			h += hh;
		}

		int w = 0;
		for (int c = 0; c < columns; ++c)
		{
			int ww = 0;
			for (Iterator i = components.iterator(); i.hasNext();)
			{
				LayoutInfo info = (LayoutInfo) i.next();
				if (info.x <= c && info.x + info.width - 1 >= c)
				{
					int wd = info.component.getPreferredSize().width / info.width;
					if (wd > ww)
						ww = wd;
				}
			}
			w += ww;
		}

		Insets insets = parent.getInsets();
		return new Dimension(
			w + insets.left + insets.right,
			h + insets.top + insets.bottom);
	}

	public Dimension minimumLayoutSize(Container parent)
	{
		int h = 0;
		for (int r = 0; r < rows; ++r)
		{
			int hh = 0;
			for (Iterator i = components.iterator(); i.hasNext();)
			{
				LayoutInfo info = (LayoutInfo) i.next();
				if (info.y <= r && info.y + info.height - 1 >= r)
				{
					int hm = info.component.getMinimumSize().height / info.height;
					if (hm > hh)
						hh = hm;
				}
			}
			h += hh;
		}

		int w = 0;
		for (int c = 0; c < columns; ++c)
		{
			int ww = 0;
			for (Iterator i = components.iterator(); i.hasNext();)
			{
				LayoutInfo info = (LayoutInfo) i.next();
				if (info.x <= c && info.x + info.width - 1 >= c)
				{
					int wm = info.component.getMinimumSize().width / info.width;
					if (wm > ww)
						ww = wm;
				}
			}
			w += ww;
		}

		Insets insets = parent.getInsets();
		return new Dimension(
			w + insets.left + insets.right,
			h + insets.top + insets.bottom);
	}

	public void layoutContainer(Container parent)
	{
		Insets insets = parent.getInsets();
		// Cells are equal and fractional; with 300 pixels inside the insets and 4 columns, w is
		// 75.0, so a component at column 1 spanning 2 columns gets x = left + 75 and width 150.
		double w = (double) (parent.getSize().width - insets.left - insets.right) / (double) columns;
		double h = (double) (parent.getSize().height - insets.top - insets.bottom) / (double) rows;

		for (Iterator i = components.iterator(); i.hasNext();)
		{
			LayoutInfo info = (LayoutInfo) i.next();
			Rectangle r =
				new Rectangle(
					insets.left + (int) ((double) info.x * w),
					insets.top + (int) ((double) info.y * h),
					(int) ((double) info.width * w),
					(int) ((double) info.height * h));

			Dimension m = info.component.getMaximumSize();
			// A cell larger than the component's maximum is shrunk and centred: a width of 150
			// against a maximum of 100 moves x right by 25.
			if (r.width > m.width)
			{
				r.x += (r.width - m.width) / 2;
				r.width = m.width;
			}
			if (r.height > m.height)
			{
				r.y += (r.height - m.height) / 2;
				r.height = m.height;
			}

			info.component.setBounds(r);
		}
	}

	private class LayoutInfo
	{
		public Component component;
		public int x, y, width, height;

		public LayoutInfo(
			Component c,
			int posx,
			int posy,
			int posw,
			int posh)
		{
			component = c;
			x = posx;
			y = posy;
			width = posw;
			height = posh;
		}
	}

	private final LayoutInfo findInfo(Component c)
	{
		if (c == null)
			return null;

		LayoutInfo component = null;
		// The loop stops at the first entry whose component is the same object.
		for (Iterator i = components.iterator(); i.hasNext() && component == null;)
		{
			LayoutInfo info = (LayoutInfo) i.next();
			if (info.component == c)
				component = info;
		}
		return component;
	}


  private final void initFields()
  {
    rows = 0;
    columns = 0;
    components = new LinkedList();    
  }
	
	
	public TableLayout(
		int cols,
		int rows)
	{
		// initFields must run first so that the list exists; the constructor then replaces the
		// zero counts.
		initFields();
		this.columns = cols;
		this.rows = rows;
	}
}
