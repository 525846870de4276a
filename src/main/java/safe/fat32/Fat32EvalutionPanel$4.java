package safe.fat32;

import safe.gui.FunctionKeyBoard;

final class Fat32EvalutionPanel$4 extends
        FunctionKeyBoard {

    /**
     * The end-mark button is enabled only after the video panel accepts a start mark.
     */
    public final void setStartMark() {
        if (owner.tFat32VideoPanel.setStartMark())
            setEndMarkButtonEnabled(true);
    }

    /**
     * It is disabled again once the end mark is accepted, so each end needs a new start.
     */
    public final void setEndMark() {
        if (owner.tFat32VideoPanel.setEndMark())
            setEndMarkButtonEnabled(false);
    }

    /**
     * The owner stops playback before showing its dialog.
     */
    public final void setFullMark() {
        owner.handleSetFullMarkEvent();
    }

    public final void setPosition() {
        owner.handleSetPositionEvent();
    }

    Fat32EvalutionPanel$4(Fat32EvalutionPanel panel) {
        super();
        owner = panel;
    }

    final Fat32EvalutionPanel owner;
}
