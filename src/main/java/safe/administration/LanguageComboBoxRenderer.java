/*
 * Renders combo-box list entries with one reused label. Each call sets the colors from the list's
 * selected or normal colors. For a LanguageObject it shows the object's text and its image as an
 * icon.
 */
package safe.administration;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;

import safe.common.LanguageObject;

/** list cell renderer showing a language's name together with its image */
public class LanguageComboBoxRenderer extends JLabel implements ListCellRenderer {

    /**
     * Text and icon are set only for LanguageObject values, so any other value keeps whatever the
     * previously rendered cell set.
     */
    public Component getListCellRendererComponent(JList pList, Object pObject, int pIndex, boolean pIsSelected, boolean pHasFocus) {
        setHorizontalAlignment(SwingConstants.LEFT);
        if (pIsSelected) {
            setBackground(pList.getSelectionBackground());
            setForeground(pList.getSelectionForeground());
        } else {
            setBackground(pList.getBackground());
            setForeground(pList.getForeground());
        }
        if (pObject != null && pObject instanceof LanguageObject) {
            LanguageObject lLanguageDescription = (LanguageObject)pObject;
            setText(lLanguageDescription.toString());
            setIcon(new ImageIcon(lLanguageDescription.getImage()));
        }
        return this;
    }

    public LanguageComboBoxRenderer() {
        // Opaque so that the background set for each cell is painted.
        setOpaque(true);
        setHorizontalAlignment(CENTER);
        setVerticalAlignment(CENTER);
    }
}
