/*
 * Captures every argument of a content-image call inside a box-with-constraints scope so Compose
 * can run it again. invoke takes a Composer and an Integer of flags, forwards the fourteen stored
 * values plus those two to ContentImageViewKt.recomposeBoxContentImage, and returns its result.
 * The constructor sets every field once, so each run uses the same inputs.
 */
package ui.contentimage;

import androidx.compose.foundation.layout.BoxWithConstraintsScope;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.ColorFilter;
import androidx.compose.ui.layout.ContentScale;

import com.calsanix.domain.model.contentBlocks.reusable.ContentImage;
import com.calsanix.managers.ImageProcessorManager;
import com.calsanix.ui.views.reusable.contentBlocks.reusable.ContentImageViewKt;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class BoxContentImageComposable implements Function2 {
    public final Function3 content;
    /**
     * changed, changed1 and defaults are passed back exactly as captured, separate from the flags
     * argument given to invoke.
     */
    public final int changed;
    public final ContentScale contentScale;
    public final ColorFilter colorFilter;
    public final long backgroundColor;
    public final long tint;
    public final Float aspectRatio;
    public final ImageProcessorManager.Resize resize;
    public final boolean enabled;
    public final int changed1;
    public final int defaults;
    public final String altText;
    public final ContentImage image;
    public final BoxWithConstraintsScope scope;

    public BoxContentImageComposable(BoxWithConstraintsScope scope, ContentImage image, Float aspectRatio, ImageProcessorManager.Resize resize, boolean enabled, String altText, ColorFilter colorFilter, long backgroundColor, long tint, ContentScale contentScale, Function3 content, int changed, int changed1, int defaults) {
        this.scope = scope;
        this.image = image;
        this.aspectRatio = aspectRatio;
        this.resize = resize;
        this.enabled = enabled;
        this.altText = altText;
        this.colorFilter = colorFilter;
        this.backgroundColor = backgroundColor;
        this.tint = tint;
        this.contentScale = contentScale;
        this.content = content;
        this.changed = changed;
        this.changed1 = changed1;
        this.defaults = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changedFlags) {
        // The values go out in the constructor's order. backgroundColor and tint are both long,
        // and changed, changed1 and defaults are all int, so swapping any of them still compiles.
        // The casts throw ClassCastException on other types, and a null flags argument throws
        // NullPointerException when unboxed.
        return ContentImageViewKt.recomposeBoxContentImage(this.scope, this.image, this.aspectRatio, this.resize, this.enabled, this.altText, this.colorFilter, this.backgroundColor, this.tint, this.contentScale, this.content, this.changed, this.changed1, this.defaults, (Composer) composer, ((Integer) changedFlags).intValue());
    }
}
