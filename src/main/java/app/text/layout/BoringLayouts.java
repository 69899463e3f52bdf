/*
 * Wraps the eleven-argument BoringLayout constructor in a static factory. It forwards text, paint,
 * widths, alignment, spacing, metrics, padding, ellipsizing and fallback line spacing unchanged
 * and returns the new layout.
 */
package app.text.layout;

import android.text.BoringLayout;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;

public abstract class BoringLayouts {
    public static BoringLayout createBoringLayout(CharSequence text, TextPaint paint, int outerWidth, Layout.Alignment align, float spacingMult, float spacingAdd, BoringLayout.Metrics metrics, boolean includePad, TextUtils.TruncateAt ellipsize, int ellipsizedWidth, boolean useFallbackLineSpacing) {
        return new BoringLayout(text, paint, outerWidth, align, spacingMult, spacingAdd, metrics, includePad, ellipsize, ellipsizedWidth, useFallbackLineSpacing);
    }
}
