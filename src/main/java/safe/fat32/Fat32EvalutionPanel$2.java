package safe.fat32;

import java.awt.Dimension;

import safe.gui.SpeedControlPanel;

final class Fat32EvalutionPanel$2 extends
        SpeedControlPanel {

    /**
     * Passes the control's value on as the play delay, unchanged.
     */
    public final void setSpeedValue(int i) {
        owner.tFat32VideoPanel.setPlayDelay(i);
    }

    Fat32EvalutionPanel$2(Fat32EvalutionPanel panel, Dimension dimension) {
        super(dimension);
        owner = panel;
    }

    final Fat32EvalutionPanel owner;
}
