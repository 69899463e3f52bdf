/*
 * Returns a new LineBreakConfig.Builder on each call, with nothing set.
 */
package app.text.layout;

import android.graphics.text.LineBreakConfig;

public abstract class LineBreakConfigs {
    public static LineBreakConfig.Builder newLineBreakConfigBuilder() {
        return new LineBreakConfig.Builder();
    }
}
