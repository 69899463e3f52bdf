/*
 * Returns a fresh EditorBoundsInfo builder from the platform input-method API on each call.
 */
package app.input;

import android.view.inputmethod.EditorBoundsInfo;

public abstract class EditorBoundsInfoFactory {
    public static EditorBoundsInfo.Builder createBuilder() {
        return new EditorBoundsInfo.Builder();
    }
}
