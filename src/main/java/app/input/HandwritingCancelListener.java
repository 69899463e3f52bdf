package app.input;

import android.os.CancellationSignal;

import androidx.compose.foundation.text.input.internal.HandwritingGestureApi34;
import androidx.compose.foundation.text.input.internal.TransformedTextFieldState;

/**
 * The constructor ignores the text field state, so cancelling never refers to a particular field.
 */
public final class HandwritingCancelListener implements CancellationSignal.OnCancelListener {
    public HandwritingCancelListener(TransformedTextFieldState textFieldState) {}

    @Override
    public final void onCancel() {
        // Always passes null, whichever signal triggered the cancel.
        HandwritingGestureApi34.b(null);
    }
}
