/*
 * Static factory that builds a GraphemeClusterSegmentFinder over the given text, using the given
 * paint.
 */
package app.text.layout;

import android.text.GraphemeClusterSegmentFinder;
import android.text.TextPaint;

public abstract class GraphemeSegments {
    public static GraphemeClusterSegmentFinder createGraphemeClusterFinder(CharSequence charSequence, TextPaint textPaint) {
        return new GraphemeClusterSegmentFinder(charSequence, textPaint);
    }
}
