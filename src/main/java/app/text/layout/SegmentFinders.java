/*
 * Casts any object to SegmentFinder; null passes through, other types throw.
 */
package app.text.layout;

import android.text.SegmentFinder;

public abstract class SegmentFinders {
    public static SegmentFinder toSegmentFinder(Object obj) {
        return (SegmentFinder) obj;
    }
}
