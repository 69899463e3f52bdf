/*
 * Returns a new SurfaceControl.Transaction on every call, so no two calls hand back the same
 * object.
 */
package app.ui.surface;

import android.view.SurfaceControl;

public abstract class SurfaceTransactionFactory {
    public static SurfaceControl.Transaction createSurfaceTransaction() {
        return new SurfaceControl.Transaction();
    }
}
