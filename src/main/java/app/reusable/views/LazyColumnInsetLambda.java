/*
 * Captures sixteen layout, scroll and flag values. On each invoke it calls
 * LazyColumnInsetKt.LazyColumnInset with them, followed by the Composer and changed value
 * supplied, and returns that result. The content function and listState are held by reference, so
 * every call sees the same list state object shared with the caller. The booleans, durationMillis
 * and itemSpacing are fixed primitive copies. No work happens here besides the two casts.
 */
package app.reusable.views;

import androidx.compose.foundation.gestures.FlingBehavior;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;

import com.calsanix.ui.views.reusable.LazyColumnInsetKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class LazyColumnInsetLambda implements Function2 {
    public final Modifier modifier;
    public final boolean reverseLayout;
    public final boolean isVerticalScroll;
    public final boolean userScrollEnabled;
    /**
     * A long stored as given, with no range check, so zero or a negative duration is forwarded
     * unchanged.
     */
    public final long durationMillis;
    public final LazyListState listState;
    public final PaddingValues contentPadding;
    public final boolean reverseOrder;
    public final float itemSpacing;
    public final Arrangement.Vertical verticalArrangement;
    public final Alignment.Horizontal horizontalAlignment;
    public final FlingBehavior flingBehavior;
    public final Function1 content;
    /**
     * Three int flag words set once; they travel with every call alongside, not instead of, the
     * changed argument.
     */
    public final int changedFlags;
    public final int changedFlags2;
    public final int defaultFlags;

    /**
     * Every argument is assigned without validation, so a null modifier or content function is
     * kept.
     */
    public LazyColumnInsetLambda(Modifier modifier,
                                 boolean reverseLayout,
                                 boolean isVerticalScroll,
                                 boolean userScrollEnabled,
                                 long durationMillis,
                                 LazyListState listState,
                                 PaddingValues contentPadding,
                                 boolean reverseOrder,
                                 float itemSpacing,
                                 Arrangement.Vertical verticalArrangement,
                                 Alignment.Horizontal horizontalAlignment,
                                 FlingBehavior flingBehavior,
                                 Function1 content,
                                 int changedFlags,
                                 int changedFlags2,
                                 int defaultFlags) {
        this.modifier = modifier;
        this.reverseLayout = reverseLayout;
        this.isVerticalScroll = isVerticalScroll;
        this.userScrollEnabled = userScrollEnabled;
        this.durationMillis = durationMillis;
        this.listState = listState;
        this.contentPadding = contentPadding;
        this.reverseOrder = reverseOrder;
        this.itemSpacing = itemSpacing;
        this.verticalArrangement = verticalArrangement;
        this.horizontalAlignment = horizontalAlignment;
        this.flingBehavior = flingBehavior;
        this.content = content;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object p, Object changed) {
        // Argument order is the field declaration order, then p and changed. Swapping two
        // same-typed booleans such as reverseLayout and reverseOrder would still compile, so keep
        // this list aligned with LazyColumnInset by hand.
        return LazyColumnInsetKt.LazyColumnInset(modifier, reverseLayout, isVerticalScroll, userScrollEnabled,
            durationMillis, listState, contentPadding, reverseOrder, itemSpacing, verticalArrangement,
            horizontalAlignment, flingBehavior, content, changedFlags, changedFlags2, defaultFlags,
            (Composer) p, (Integer) changed);
    }
}
