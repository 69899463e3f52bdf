/*
 * Returns a fresh Android SurfaceSyncGroup with the given name on each call; nothing is cached or
 * reused.
 */
package app.ui.surface;

import android.window.SurfaceSyncGroup;

public abstract class SurfaceSyncGroupFactory {
    public static SurfaceSyncGroup createSurfaceSyncGroup(String name) {
        return new SurfaceSyncGroup(name);
    }
}
