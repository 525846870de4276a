package safe.fat32;

import java.awt.Dimension;

import safe.gui.FlipControlPanel;

final class Fat32EvalutionPanel$3 extends
        FlipControlPanel {

    /**
     * Both flip directions are forwarded separately and unchanged to the owner's video panel.
     */
    public final void setFlipVertically(boolean flag) {
        owner.tFat32VideoPanel.setFlipVertically(flag);
    }

    public final void setFlipHorizontally(boolean flag) {
        owner.tFat32VideoPanel.setFlipHorizontally(flag);
    }

    Fat32EvalutionPanel$3(Fat32EvalutionPanel panel, Dimension dimension) {
        super(dimension);
        owner = panel;
    }

    final Fat32EvalutionPanel owner;
}
