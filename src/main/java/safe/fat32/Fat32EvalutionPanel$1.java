package safe.fat32;

import java.awt.Dimension;

import safe.gui.ZoomControlPanel;

final class Fat32EvalutionPanel$1 extends
        ZoomControlPanel {

    /**
     * Forwards the zoom factor unchanged. This works only once the owner's video panel exists.
     */
    public final void setZoomValue(float f) {
        owner.tFat32VideoPanel.setZoomFactor(f);
    }

    Fat32EvalutionPanel$1(Fat32EvalutionPanel panel, Dimension dimension) {
        super(dimension);
        owner = panel;
    }

    final Fat32EvalutionPanel owner;
}
