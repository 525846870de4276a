/*
 * Prints one picture with its date, user info and comments, running the comment lines on over as
 * many more pages as they need. The constructor runs print with a null Graphics to lay out every
 * page once and count them. Each page render records in tHashMap the index of the first comment
 * for the next page. Later print calls read the start index for a page from that map, so a page
 * can only be printed after the page before it has been laid out.
 */
package safe.common;

import java.awt.Color;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.util.HashMap;

import javax.swing.JOptionPane;

/**
 * Druckt ein Bild mit Datum, Benutzerinfo und Kommentaren, die bei Bedarf auf Folgeseiten fortgesetzt werden.
 */
class PaintContent
  implements Printable
{
  Component tComponent;
  Image tImage;
  String tDateString;
  String tUserInfoString;
  String[] tComments;
  Frame tFrame;
  /**
   * Maps a page index to the index of the first comment on that page; key 1 is written by
   * printFirstPage, and each later key by printNextPages for the page before it.
   */
  HashMap tHashMap;
  int tNextIndexOfComments;
  /**
   * Counted once in the constructor: the number of consecutive indices from 0 for which print
   * reports PAGE_EXISTS.
   */
  int tPageCount;

  public int print(Graphics pGraphics, PageFormat pPageFormat, int pPageIndex)
    throws PrinterException
  {
    // index of the first comment on this page
    Integer tInteger = (Integer)tHashMap.get(new Integer(pPageIndex));
    // -1 marks a page whose start index has not been recorded, meaning the page before it was
    // never laid out.
    int tNrOfNext = (tInteger == null)?-1:tInteger.intValue();
    if(pPageIndex == 0)
    {
      printFirstPage(pGraphics, pPageFormat);
      return Printable.PAGE_EXISTS;
    }
    // A further page exists only while its recorded start index is still inside tComments. For
    // example, with 10 comments and pages starting at 0, 4 and 9, page 3 gets start 10 and ends
    // the document, so 3 pages are counted.
    if(tComments != null && tNrOfNext > 0 && tNrOfNext < tComments.length)
    {
      printNextPages(pGraphics, pPageFormat, pPageIndex);
      return Printable.PAGE_EXISTS;
    }
    return Printable.NO_SUCH_PAGE;
  }

  public boolean printFirstPage(Graphics pGraphics, PageFormat pPageFormat)
  {
    // image, date, user info and as many comments as fit
    int tNextComment = 0;
    int tImageDx = tImage.getWidth(tFrame);
    int tImageDy = tImage.getHeight(tFrame);
    int tPageDx = (int)pPageFormat.getWidth();
    int tPageDy = (int)pPageFormat.getHeight();
    // Content starts one pixel inside the imageable area, and the picture is drawn there at its
    // own size.
    int tStartX = (int)pPageFormat.getImageableX() + 1;
    int tStartY = (int)pPageFormat.getImageableY() + 1;
    int tStartComments = 0;
    int tOffset = 0;
    int tCommentLines = 0;
    int tDateX = 0;
    int tMD = 0;
    int tFontDy = 2;
    // The page is drawn off-screen at full page size and copied onto the printer Graphics at the
    // end, so the same code can run without a printer Graphics.
    Image tPageImage = tFrame.createImage(tPageDx, tPageDy);

    Graphics tGraphics = tPageImage.getGraphics();
    tGraphics.setColor(Color.white);
    tGraphics.fillRect(0, 0, tPageDx, tPageDy);
    tGraphics.drawImage(tImage, tStartX, tStartY, tImageDx, tImageDy, tFrame);

    // count comment lines
    FontMetrics tFontMetrics = tGraphics.getFontMetrics();
    tCommentLines = 2; // two empty lines
    tDateX = 0;
    tMD = 0;
    tFontDy = tFontMetrics.getHeight();
    tGraphics.setColor(Color.black);
    if(tDateString != null && tDateString.length() > 0)
    {
      tDateX = tFontMetrics.stringWidth(tDateString);
      // The date is right-aligned to the picture's right edge, two text lines below it.
      tGraphics.drawString(tDateString, tStartX + tImageDx-tDateX, tStartY + tImageDy + 2*tFontDy);
      tCommentLines+=2;// two more lines
    }
    if(tUserInfoString != null && tUserInfoString.length() > 0)
    {
      tDateX = tFontMetrics.stringWidth(tUserInfoString);
      tGraphics.drawString(tUserInfoString, tStartX + tImageDx-tDateX, tStartY + tImageDy + 4*tFontDy);
      // With user info the comments always start six lines below the picture, whether or not a
      // date was drawn. With only a date they start four lines below, and with neither two.
      tCommentLines = 6;// two lines below the user info
    }
    tOffset = 0;
    for(int i = tStartComments; tComments != null && i < tComments.length; i++)
    {
      String tComment = (tComments[i]==null)?"":tComments[i];
      tDateX = tFontMetrics.stringWidth(tComment);
      tFontDy = tFontMetrics.getHeight();
      // For example, with a 15-pixel font, six header lines and offset 2, the comment's baseline
      // is 120 pixels below the picture's bottom edge.
      int tFontY = tStartY + tImageDy + tCommentLines*tFontDy +tOffset*tFontDy;
      // The first comment whose baseline would reach the bottom of the imageable area stops the
      // page, and the next page starts at that comment.
      if(tFontY>=tStartY + (int)pPageFormat.getImageableHeight())
        break;
      tOffset++;
      tGraphics.drawString(tComment, tStartX, tFontY);
      tNextComment++;
    }
    tGraphics.dispose();
    if(pGraphics!=null)
      pGraphics.drawImage(tPageImage, 0, 0, tPageDx, tPageDy, tFrame);
    tHashMap.put(new Integer(1), new Integer(tNextComment));
    return true;
  }

  public boolean printNextPages(Graphics pGraphics, PageFormat pPageFormat, int pFrameNr)
  {
    // comments (page2..n)
    Integer tInteger = (Integer)tHashMap.get(new Integer(pFrameNr));
    int tNextComment = 0;
    int tNrOfNext = (tInteger == null)?-1:tInteger.intValue();
    if(tNrOfNext < 0)
      return false;
    tNextComment = tNrOfNext;
    int tPageDx = (int)pPageFormat.getWidth();
    int tPageDy = (int)pPageFormat.getHeight();
    int tStartX = (int)pPageFormat.getImageableX() + 1;
    int tStartY = (int)pPageFormat.getImageableY() + 1;
    Image tImage = tFrame.createImage(tPageDx, tPageDy);

    Graphics tGraphics = tImage.getGraphics();
    tGraphics.setColor(Color.white);
    tGraphics.fillRect(0, 0, tPageDx, tPageDy);
    FontMetrics tFontMetrics = tGraphics.getFontMetrics();
    tGraphics.setColor(Color.black);

    int tOffset = 0;

    for(int i = tNrOfNext; tComments != null && i < tComments.length; i++)
    {
      String tComment = (tComments[i]==null)?"":tComments[i];
      int tDateX = tFontMetrics.stringWidth(tComment);
      int tFontDy = tFontMetrics.getHeight();
      // Continuation pages have no picture, so comments start two text lines below the top of the
      // imageable area.
      int tFontY = tStartY + 2*tFontDy +tOffset*tFontDy;
      if(tFontY>=tStartY + (int)pPageFormat.getImageableHeight())
        break;
      tOffset++;
      tGraphics.drawString(tComment, tStartX, tFontY);
      tNextComment++;
    }

    tGraphics.dispose();
    if(pGraphics!=null)
      pGraphics.drawImage(tImage, 0, 0, tPageDx, tPageDy, tFrame);
    // This records where page pFrameNr+1 starts, which lets print decide whether that page exists.
    tHashMap.put(new Integer(pFrameNr+1), new Integer(tNextComment));
    return true;
  }

  public int getPageCount()
  {
    return tPageCount;
  }

  private final void initFields()
  {
    tComponent = null;
    tImage = null;
    tDateString = "";
    tUserInfoString = "";
    tComments = null;
    tFrame = null;
    tHashMap = new HashMap();
    tNextIndexOfComments =0;
    tPageCount = 0;
  }

  public PaintContent(Component pComponent, Image pImage, String pDateString, String pUserInfoString, String[]pComments, PageFormat pPageFormat)
  {
    initFields();
    tComponent = pComponent;
    // The frame is used to create the off-screen page images and as the image observer for
    // drawing.
    tFrame = JOptionPane.getFrameForComponent(pComponent);
    tImage = pImage;

    if(pDateString!=null)
      tDateString = pDateString;
    if(pUserInfoString!=null)
      tUserInfoString = pUserInfoString;
    tComments = pComments;
    try
    {
      // count the pages by rendering them without a graphics context
      for(int i = 0; print(null, pPageFormat, i)==Printable.PAGE_EXISTS; i++)
        tPageCount++;
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
      // If laying out the pages fails, the document reports no pages at all.
      tPageCount = 0;
    }
  }
}
