/*
 * Modal dialog, owned by the application frame, that shows an optional image, a title, an optional
 * second line and a text area for a comment. The OK button, Enter on that button and closing the
 * window each call exit, which splits the text into lines and disposes the dialog. Because the
 * dialog is modal, a caller that shows it can read getComments once that call returns; before exit
 * has run the result is null.
 */
package safe.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import safe.common.Configuration;
import safe.common.Debug;
import safe.common.Language;

/** Диалог для введения комментария к напечатанной фотографии */
public class PrintCommentDialog extends JDialog
{
   /**
    * Lines of the comment, null until exit runs.
    */
   private String[] tComments;
   private JButton  tOKButton;
   private JTextArea tTextArea;

   public String[] getComments() { return tComments; }

   protected void exit()
   { 
      String tString = tTextArea.getText();
      if(tString == null) tString = "";
      // split drops trailing empty strings: "a\n\nb\n" gives "a", "", "b", and empty text gives
      // one empty string.
      tComments = tString.split("\n");
      dispose(); 
   }

   private static final void debug(Object pObject)
   {
      Debug.debug(PrintCommentDialog.class, pObject);
   }

   private final void initFields()
   {
      tComments = null;
      tOKButton = new JButton(Language.localize("Ok"));
      tTextArea = new JTextArea(5, 20);
   }

   public PrintCommentDialog(Component pInvoker, Image pImage, String pTitle, String pAdditional)
   {
      super(Configuration.getFrame(), "", true);
      initFields();

      addWindowListener(new WindowAdapter() {
         public final void windowClosing(WindowEvent pEvent)
         { exit(); }
      });
      
      this.getContentPane().setLayout(new BorderLayout());

      InsetsPanel tMainPanel = new InsetsPanel(new BorderLayout(), new Insets(10, 10, 10, 10));
      JPanel tPanel1 = new JPanel(new FlowLayout());
      if(pImage == null) tPanel1.add(new JPanel());
      else tPanel1.add(new ImagePanel(pImage));
      tMainPanel.add(tPanel1, BorderLayout.NORTH);

      JPanel tPanel2 = new JPanel(new BorderLayout());
      if(pTitle == null) pTitle = "";
      if(pAdditional == null) pAdditional = "";
      JLabel tLabel1 = new JLabel(pTitle, JLabel.RIGHT);
      JLabel tLabel2 = new JLabel(pAdditional, JLabel.RIGHT);
      int tRowAmount = 5;
      // With a second line, the grid has five rows, with blank labels as spacers around the title
      // and that line; without it, there are three rows.
      if((pAdditional == null)||(pAdditional.length() == 0)) tRowAmount = 3;
      JPanel tPanel3 = new JPanel(new GridLayout(tRowAmount, 1));
      tPanel3.add(new JLabel());
      tPanel3.add(tLabel1);
      tPanel3.add(new JLabel());
      if(tRowAmount == 5) { tPanel3.add(tLabel2); tPanel3.add(new JLabel()); }
      tPanel2.add(tPanel3, BorderLayout.NORTH);
      JScrollPane tScrollPane = new JScrollPane(tTextArea, 
         JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
      tPanel2.add(tScrollPane, BorderLayout.SOUTH);
      tMainPanel.add(tPanel2, BorderLayout.CENTER);

      JPanel tPanel4 = new JPanel(new FlowLayout(FlowLayout.CENTER));
      tOKButton.addActionListener(new ActionListener() {
         public final void actionPerformed(ActionEvent pEvent) { exit(); }
      });
      tOKButton.addKeyListener(new KeyAdapter() {
         public final void keyPressed(KeyEvent pEvent)
         { if(pEvent.getKeyCode() == KeyEvent.VK_ENTER) exit(); }
      });
      tPanel4.add(tOKButton);
      tMainPanel.add(tPanel4, BorderLayout.SOUTH);

      // The whole main panel sits at the south of the content pane, and pack then sizes the dialog
      // to fit it.
      this.getContentPane().add(tMainPanel, BorderLayout.SOUTH);
      this.pack();
      this.setResizable(false);
      this.setLocationRelativeTo(pInvoker);
   }
}
