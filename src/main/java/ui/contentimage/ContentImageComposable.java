/*
 * Captures every argument of a content-image call under a modifier so Compose can run it again.
 * invoke casts its first argument to Composer, unboxes its second as the int flags, forwards them
 * with the fourteen stored values to ContentImageViewKt.recomposeContentImage, and returns its
 * result. The constructor assigns each field once, so every run repeats the same call.
 */
package ui.contentimage;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.ColorFilter;
import androidx.compose.ui.layout.ContentScale;

import com.calsanix.domain.model.contentBlocks.reusable.ContentImage;
import com.calsanix.managers.ImageProcessorManager;
import com.calsanix.ui.views.reusable.contentBlocks.reusable.ContentImageViewKt;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ContentImageComposable implements Function2 {
    public final Function3 content;
    public final int changed;
    public final ContentScale contentScale;
    public final Float aspectRatio;
    public final boolean enabled;
    public final ImageProcessorManager.Resize resize;
    public final ContentImage image;
    public final String altText;
    public final ColorFilter colorFilter;
    public final long backgroundColor;
    public final long tint;
    public final int changed1;
    public final int defaults;
    public final Modifier modifier;

    public ContentImageComposable(Modifier modifier, Float aspectRatio, boolean enabled, ImageProcessorManager.Resize resize, ContentImage image, String altText, ColorFilter colorFilter, long backgroundColor, long tint, ContentScale contentScale, Function3 content, int changed, int changed1, int defaults) {
        this.modifier = modifier;
        this.aspectRatio = aspectRatio;
        this.enabled = enabled;
        this.resize = resize;
        this.image = image;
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
        // Arguments keep the constructor's order. Same-typed neighbours could be swapped without a
        // compile error: backgroundColor with tint, and changed, changed1 or defaults with each
        // other. Wrong argument types throw ClassCastException, and a null flags argument throws
        // NullPointerException.
        return ContentImageViewKt.recomposeContentImage(this.modifier, this.aspectRatio, this.enabled, this.resize, this.image, this.altText, this.colorFilter, this.backgroundColor, this.tint, this.contentScale, this.content, this.changed, this.changed1, this.defaults, (Composer) composer, ((Integer) changedFlags).intValue());
    }
}
