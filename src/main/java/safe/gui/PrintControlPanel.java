/*
 * Panel with a titled, etched border holding one button built from the print-image action in
 * ActionHandler, so the button's enabled state and click follow that action.
 */
package safe.gui;

import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;

import safe.act.ActionHandler;
import safe.act.TimedImageHandlerAction;
import safe.common.Language;

public class PrintControlPanel extends JPanel
{
    private JButton tPrintButton;
    private String  tPrintString;

    private final void initFields()
    {
        tPrintButton = null;
        tPrintString = Language.localize("cs_ep_9");
    }

    public PrintControlPanel()
    {
        this(null);
    }
   
    public PrintControlPanel(Dimension pPanelSize)
    {
        initFields();
        if(pPanelSize != null) setPreferredSize(pPanelSize);
        setLayout(new FlowLayout(FlowLayout.CENTER));
        TimedImageHandlerAction tAction = ActionHandler.getPrintImageAction();
        tPrintButton = new JButton(tAction);
        // Clearing the text after the action is bound keeps the action's name off the button face.
        tPrintButton.setText("");
        add(tPrintButton);
        setBorder(BorderFactory.createTitledBorder(
            BorderFactory.createEtchedBorder(),tPrintString));   
    }
}
