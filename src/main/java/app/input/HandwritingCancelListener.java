package app.input;

import android.os.CancellationSignal;

import androidx.compose.foundation.text.input.internal.HandwritingGestureApi34;
import androidx.compose.foundation.text.input.internal.TransformedTextFieldState;

/**
 * The constructor keeps the text field state, so cancelling refers to that field.
 */
public final class HandwritingCancelListener implements CancellationSignal.OnCancelListener {
    private final TransformedTextFieldState textFieldState;

    public HandwritingCancelListener(TransformedTextFieldState textFieldState) {
        this.textFieldState = textFieldState;
    }

    @Override
    public final void onCancel() {
        // Passes the captured state, whichever signal triggered the cancel.
        HandwritingGestureApi34.b(this.textFieldState);
    }
}
