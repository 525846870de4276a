/*
 * Panel with one centered button that triggers the shared save-image action from ActionHandler,
 * framed by an etched border titled with a localized string.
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

public class SaveControlPanel extends JPanel {

  private JButton tSaveButton;
  private String tSaveString;

  /**
   * Constructs the panel.
   */
  public SaveControlPanel() {
    this(null);
    return;
  }

  /**
   * Constructs the panel
   * @param preferredSize the preferred size for the panel
   */
  public SaveControlPanel(Dimension preferredSize) {
    // initFields loads the localized title that the border below uses, so it must run first.
    initFields();
    // A null size keeps the size computed by the layout.
    if (preferredSize != null) {
      setPreferredSize(preferredSize);
    }
    setLayout(new FlowLayout(FlowLayout.CENTER));

    TimedImageHandlerAction zzA = ActionHandler.getSaveImageAction();
    tSaveButton = new JButton(zzA);
    // The text is blanked after construction so the button does not show the action's name.
    tSaveButton.setText("");
    add(tSaveButton);

    setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), tSaveString));
    return;
  }

  private final void initFields() {
    tSaveButton = null;
    tSaveString = Language.localize("cs_ep_8");
    return;
  }

}
