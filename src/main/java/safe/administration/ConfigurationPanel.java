/*
 * Abstract base for titled settings panels. Subclasses supply getChanges, returning their entry as
 * edited, and may override isCommittable to block saving. The edited flag starts false and is
 * changed only through setEdited.
 */
package safe.administration;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

import safe.database.DatabaseEntry;

public abstract class ConfigurationPanel extends JPanel {
    protected boolean tDataEdited;

    public void updateTitleBorder(String title) {
        setBorder(BorderFactory.createTitledBorder(BorderFactory
            .createEtchedBorder(), title));
    }

    public abstract DatabaseEntry getChanges();

    public boolean isCommittable() {
        return true;
    }

    public void setEdited(boolean edited) {
        tDataEdited = edited;
    }

    public boolean hasBeenEdited() {
        return tDataEdited;
    }

    private final void initFields() {
        tDataEdited = false;
    }

    public ConfigurationPanel(String title) {
        super();
        initFields();
        updateTitleBorder(title);
    }
}
