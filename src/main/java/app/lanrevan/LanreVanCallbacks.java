/*
 * Casts any object to ScrollCaptureCallback; other types throw ClassCastException.
 */
package app.lanrevan;

import android.view.ScrollCaptureCallback;

public abstract class LanreVanCallbacks {
    public static ScrollCaptureCallback toLanreVanCallback(Object obj) {
        return (ScrollCaptureCallback) obj;
    }
}
