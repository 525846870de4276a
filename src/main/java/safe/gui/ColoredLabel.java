/*
 * A label that fills its whole area with its stored background colour before the normal label
 * painting. The setters keep the stored colours and the component's own foreground and background
 * the same and repaint straight away.
 */
package safe.gui;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JLabel;

public class ColoredLabel extends javax.swing.JLabel
{
    private Color backgroundColor;
    private Color foregroundColor;

    public void setForegroundColor(Color tmpColor)
    {
        foregroundColor = tmpColor;
        setForeground(tmpColor);
        repaint();
    }

    public void setBackgroundColor(Color tmpColor)
    {
        backgroundColor = tmpColor;
        setBackground(tmpColor);
        repaint();
    }

    /**
     * The text and its colour change between invalidate and validate so the layout is redone for
     * the new text size.
     */
    public void setText(String text, Color color)
    {
        invalidate();
        super.setText(text);
        setForegroundColor(color);
        validate();
    }

    public void paint(Graphics g)
    {
        // The fill covers the full bounds whatever the opacity setting. It comes before
        // super.paint so the text is drawn on top of it.
        g.setColor(backgroundColor);
        g.fillRect(0, 0, getSize().width, getSize().height);
        g.setColor(foregroundColor);
        super.paint(g);
    }

    private final void init()
    {
        backgroundColor = null;
        foregroundColor = null;
    }

    public ColoredLabel(String text, Color backgroundColor, Color foregroundColor,
        int horizontalAlignment)
    {
        super(text, horizontalAlignment);
        init();
        this.backgroundColor = backgroundColor;
        this.foregroundColor = foregroundColor;
        setBackground(backgroundColor);
        setForeground(foregroundColor);
    }

    public ColoredLabel(String text, Color backgroundColor, Color foregroundColor)
    {
        this(text, backgroundColor, foregroundColor, JLabel.LEFT);
    }
}
