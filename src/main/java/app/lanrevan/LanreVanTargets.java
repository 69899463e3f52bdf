/*
 * Builds a ScrollCaptureTarget from a view, its scroll bounds, a position point and a callback,
 * passing each argument straight to the platform constructor.
 */
package app.lanrevan;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.ScrollCaptureCallback;
import android.view.ScrollCaptureTarget;
import android.view.View;

public abstract class LanreVanTargets {
    public static ScrollCaptureTarget createLanreVanTarget(View view, Rect scrollBounds, Point position, ScrollCaptureCallback callback) {
        return new ScrollCaptureTarget(view, scrollBounds, position, callback);
    }
}
