/*
 * Keeps ten values, among them a header function and a MutableState. Each invoke forwards them,
 * with the Composer and changed value it gets, to ExpandRowViewKt.ExpandRowViewWithContentEntry
 * and returns the result. The boolean and the two float heights are fixed copies. expandState, by
 * contrast, is a shared holder, so a value written into it elsewhere is visible on the next
 * invocation.
 */
package app.reusable.views;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.text.TextStyle;

import com.calsanix.ui.views.reusable.ExpandRowViewKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ExpandRowLambda implements Function2 {
    public final String title;
    public final TextStyle titleStyle;
    public final boolean expanded;
    public final float collapsedHeight;
    public final float expandedHeight;
    public final Function2 header;
    public final Function1 onToggle;
    public final MutableState expandState;
    public final int changedFlags;
    public final int changedFlags2;

    /**
     * No argument is checked; collapsedHeight may even exceed expandedHeight, and both are stored
     * as given.
     */
    public ExpandRowLambda(String title,
                           TextStyle titleStyle,
                           boolean expanded,
                           float collapsedHeight,
                           float expandedHeight,
                           Function2 header,
                           Function1 onToggle,
                           MutableState expandState,
                           int changedFlags,
                           int changedFlags2) {
        this.title = title;
        this.titleStyle = titleStyle;
        this.expanded = expanded;
        this.collapsedHeight = collapsedHeight;
        this.expandedHeight = expandedHeight;
        this.header = header;
        this.onToggle = onToggle;
        this.expandState = expandState;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
    }

    @Override
    public final Object invoke(Object p, Object changed) {
        // Captured values precede p and changed, matching the constructor order.
        return ExpandRowViewKt.ExpandRowViewWithContentEntry(title, titleStyle, expanded, collapsedHeight, expandedHeight,
            header, onToggle, expandState, changedFlags, changedFlags2, (Composer) p, (Integer) changed);
    }
}
