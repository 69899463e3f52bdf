/*
 * Creates a color filter that blends one packed color using the given blend mode.
 */
package app.graphics;

import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;

public abstract class ColorFilters {
    public static BlendModeColorFilter createBlendModeColorFilter(
            int color,
            BlendMode blendMode) {
        return new BlendModeColorFilter(color, blendMode);
    }
}
