/*
 * Keeps the sixteen arguments of a video player view and forwards them to invokeVideoPlayerView
 * whenever it is called as a two-argument function with a composer and a change mask. Nothing is
 * checked or transformed on the way, and the callee's return value is returned directly.
 */
package app.ui.video;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;

import com.calsanix.ui.views.reusable.video.VideoPlayerViewKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

// Captures the video player view arguments and re-invokes it with a composer.
public final class VideoPlayerViewLambda implements Function2 {
    public final Modifier modifier;
    public final String title;
    public final String subtitle;
    /**
     * Color is held as an object, so it may be null. It is forwarded without being read here.
     */
    public final Color color;
    /**
     * Two separate content functions are kept: this two-argument one and the three-argument
     * slotContent below. Neither is called here.
     */
    public final Function2 content;
    public final boolean showControls;
    public final boolean showBorder;
    public final boolean enabled;
    public final Function1 onAction;
    public final Function0 onRetry;
    public final Function0 onBack;

    public final Function1 onSelect;
    public final Function3 slotContent;
    public final int widthSize;
    public final int heightSize;
    public final int flags;

    public VideoPlayerViewLambda(Modifier modifier, String title, String subtitle, Color color, Function2 content, boolean showControls, boolean showBorder, boolean enabled, Function1 onAction, Function0 onRetry, Function0 onBack, Function1 onSelect, Function3 slotContent, int widthSize, int heightSize, int flags) {
        this.modifier = modifier;
        this.title = title;
        this.subtitle = subtitle;
        this.color = color;
        this.content = content;
        this.showControls = showControls;
        this.showBorder = showBorder;
        this.enabled = enabled;
        this.onAction = onAction;
        this.onRetry = onRetry;
        this.onBack = onBack;
        this.onSelect = onSelect;
        this.slotContent = slotContent;
        this.widthSize = widthSize;
        this.heightSize = heightSize;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        return VideoPlayerViewKt.invokeVideoPlayerView(this.modifier, this.title, this.subtitle, this.color, this.content, this.showControls, this.showBorder, this.enabled, this.onAction, this.onRetry, this.onBack, this.onSelect, this.slotContent, this.widthSize, this.heightSize, this.flags, (Composer) composer, ((Integer) changed).intValue());
    }
}
