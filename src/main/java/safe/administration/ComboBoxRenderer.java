/*
 * Renders combo box entries as opaque labels showing the value's text and one of two icons, both
 * loaded once at construction. Highlighted rows and the closed box's current value get the
 * selected icon; all other rows get the deselected icon.
 */
package safe.administration;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import safe.images.ImageUtilities;

class ComboBoxRenderer extends JLabel implements ListCellRenderer {
    ImageIcon selectedIcon;
    ImageIcon deselectedIcon;

    public Component getListCellRendererComponent(JList list,
                                                  Object value, int index, boolean isSelected,
                                                  boolean cellHasFocus) {
        if (isSelected) {
            setBackground(list.getSelectionBackground());
            setForeground(list.getSelectionForeground());
            setIcon(selectedIcon);
        } else {
            setBackground(list.getBackground());
            setForeground(list.getForeground());
            // Index -1 is the closed combo box's own display area, so a non-null current value
            // shows the selected icon even when it is not highlighted.
            if ((index == -1) && (value != null)) {
                setIcon(selectedIcon);
            } else {
                setIcon(deselectedIcon);
            }
        }
        // A null value renders as empty text rather than failing.
        setText((value != null) ? value.toString() : "");
        return this;
    }

    private final void initFields() {
        selectedIcon = new ImageIcon(ImageUtilities.getImage("cam_on.gif"));
        deselectedIcon = new ImageIcon(
            ImageUtilities.getImage("cam_off.gif"));
    }

    public ComboBoxRenderer() {
        super();
        initFields();
        // Opacity is needed, otherwise the per-cell background colours set above are not painted.
        setOpaque(true);
        setHorizontalAlignment(JLabel.CENTER);
        setVerticalAlignment(JLabel.CENTER);
        // This later call overrides the centred horizontal alignment, so text ends up
        // left-aligned.
        setHorizontalAlignment(JLabel.LEFT);
    }
}
