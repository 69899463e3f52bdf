/*
 * Holds the arguments of a nudge view call so Compose can replay it. invoke forwards the eight
 * stored values, the stored mask, the Composer and the unboxed Integer argument to
 * NudgeViewKt.recomposeNudgeView, and returns its result.
 */
package ui.nudge;

import androidx.compose.runtime.Composer;

import com.calsanix.ui.views.screens.nudge.NudgeViewKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class NudgeComposable implements Function2 {
    public final String title;
    /**
     * Boxed Integer, so it may be null; it is passed on as is.
     */
    public final Integer imageRes;
    public final String subtitle;
    public final String message;
    public final String buttonLabel;
    public final Function0 onConfirm;
    public final Function0 onCancel;
    public final Function0 onClose;
    public final int changedMask;

    public NudgeComposable(String title, Integer imageRes, String subtitle, String message, String buttonLabel,
                           Function0 onConfirm, Function0 onCancel, Function0 onClose, int changedMask) {
        this.title = title;
        this.imageRes = imageRes;
        this.subtitle = subtitle;
        this.message = message;
        this.buttonLabel = buttonLabel;
        this.onConfirm = onConfirm;
        this.onCancel = onCancel;
        this.onClose = onClose;
        this.changedMask = changedMask;
    }

    @Override
    public final Object invoke(Object composer, Object changedMask) {
        return NudgeViewKt.recomposeNudgeView(
                this.title,
                this.imageRes,
                this.subtitle,
                this.message,
                this.buttonLabel,
                this.onConfirm,
                this.onCancel,
                this.onClose,
                this.changedMask,
                (Composer) composer,
                ((Integer) changedMask).intValue());
    }
}
