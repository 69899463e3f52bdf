/*
 * Bundles the fifteen arguments of the resource-labelled plain button so Kotlin code can call them
 * as one two-argument function. Each invoke forwards the stored values, in field order, plus the
 * Composer and Integer it receives, to PlainButtonKt.invokePlainButton and returns that result.
 */
package app.ui.buttons;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;

import com.calsanix.ui.views.reusable.buttons.PlainButtonKt;
import com.calsanix.ui.views.reusable.buttons.PlainButtonStyle;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Re-runs the plain button composable (label from a resource) with its captured arguments.
 */
public final class PlainButtonContent implements Function2 {
    public final Modifier modifier;
    public final int labelRes;
    public final Integer badgeCount;
    public final boolean enabled;
    public final PlainButtonStyle style;
    public final boolean loading;
    public final boolean selected;
    public final boolean fullWidth;
    public final float elevation;
    public final Integer iconRes;
    public final Color tint;
    public final Function0 onClick;
    public final int paddingStart;
    public final int paddingEnd;
    public final int paddingTop;

    /**
     * References are stored as given, with no null checks or copying, so nullable fields such as
     * badgeCount, iconRes and tint reach the callee exactly as passed.
     */
    public PlainButtonContent(Modifier modifier, int labelRes, Integer badgeCount, boolean enabled, PlainButtonStyle style, boolean loading, boolean selected, boolean fullWidth, float elevation, Integer iconRes, Color tint, Function0 onClick, int paddingStart, int paddingEnd, int paddingTop) {
        this.modifier = modifier;
        this.labelRes = labelRes;
        this.badgeCount = badgeCount;
        this.enabled = enabled;
        this.style = style;
        this.loading = loading;
        this.selected = selected;
        this.fullWidth = fullWidth;
        this.elevation = elevation;
        this.iconRes = iconRes;
        this.tint = tint;
        this.onClick = onClick;
        this.paddingStart = paddingStart;
        this.paddingEnd = paddingEnd;
        this.paddingTop = paddingTop;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        // The call is positional: the three int paddings share a type, so swapping any two still
        // compiles and silently moves the spacing. A p0 that is not a Composer, or a p1 that is
        // not an Integer, fails the cast with ClassCastException.
        return PlainButtonKt.invokePlainButton(this.modifier, this.labelRes, this.badgeCount, this.enabled, this.style, this.loading, this.selected, this.fullWidth, this.elevation, this.iconRes, this.tint, this.onClick, this.paddingStart, this.paddingEnd, this.paddingTop, (Composer) p0, (Integer) p1);
    }
}
