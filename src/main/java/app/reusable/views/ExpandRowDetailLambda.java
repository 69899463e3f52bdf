/*
 * Stores nine values and, on invoke, passes them to ExpandRowViewKt.ExpandRowViewRestartable,
 * followed by the Composer and changed value it receives, then returns the result. Because the
 * fields are final, the expanded and enabled flags seen by that call are the ones fixed at
 * construction, so a new flag value needs a new instance.
 */
package app.reusable.views;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.text.TextStyle;

import com.calsanix.ui.views.reusable.ExpandRowViewKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ExpandRowDetailLambda implements Function2 {
    public final String title;
    public final String subtitle;
    public final TextStyle titleStyle;
    public final TextStyle subtitleStyle;
    public final boolean expanded;
    public final boolean enabled;
    public final Function1 onToggle;
    public final int changedFlags;
    public final int changedFlags2;

    /**
     * Assigns each argument without checking it; null strings or styles are stored.
     */
    public ExpandRowDetailLambda(String title,
                                 String subtitle,
                                 TextStyle titleStyle,
                                 TextStyle subtitleStyle,
                                 boolean expanded,
                                 boolean enabled,
                                 Function1 onToggle,
                                 int changedFlags,
                                 int changedFlags2) {
        this.title = title;
        this.subtitle = subtitle;
        this.titleStyle = titleStyle;
        this.subtitleStyle = subtitleStyle;
        this.expanded = expanded;
        this.enabled = enabled;
        this.onToggle = onToggle;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
    }

    @Override
    public final Object invoke(Object p, Object changed) {
        // The casts run first: a non-Composer p or non-Integer changed throws ClassCastException
        // before ExpandRowViewRestartable is reached.
        return ExpandRowViewKt.ExpandRowViewRestartable(title, subtitle, titleStyle, subtitleStyle, expanded, enabled,
            onToggle, changedFlags, changedFlags2, (Composer) p, (Integer) changed);
    }
}
