/*
 * Holds the same fifteen button arguments, but with the label as a String, and exposes them
 * through Function2. Each invoke passes the stored values, then the Composer and Integer, to
 * PlainButtonKt.invokePlainButtonWithTitle and returns its result.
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
 * Re-runs the plain button composable (label given as text) with its captured arguments.
 */
public final class PlainButtonTextContent implements Function2 {
    public final Modifier modifier;
    /**
     * Held by reference and passed on as is; a null label is not rejected here, so any handling of
     * it lies with the callee.
     */
    public final String text;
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
     * Parameter order matches PlainButtonContent except for the second slot, so a caller can
     * switch between the two by changing only the class and the label argument.
     */
    public PlainButtonTextContent(Modifier modifier, String text, Integer badgeCount, boolean enabled, PlainButtonStyle style, boolean loading, boolean selected, boolean fullWidth, float elevation, Integer iconRes, Color tint, Function0 onClick, int paddingStart, int paddingEnd, int paddingTop) {
        this.modifier = modifier;
        this.text = text;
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
        // Fields are final and never reassigned, so repeated invocations always forward identical
        // values; a changed argument needs a new instance. p0 and p1 are cast to Composer and
        // Integer without checks.
        return PlainButtonKt.invokePlainButtonWithTitle(this.modifier, this.text, this.badgeCount, this.enabled, this.style, this.loading, this.selected, this.fullWidth, this.elevation, this.iconRes, this.tint, this.onClick, this.paddingStart, this.paddingEnd, this.paddingTop, (Composer) p0, (Integer) p1);
    }
}
