/*
 * Captures a Media value and twenty-two drawing and flag arguments. On each invoke it calls
 * AsyncImageViewKt.AsyncImageMedia with all of them, plus the Composer and changed value it
 * receives, and returns that call's result. Repeated invocations therefore repeat the same call,
 * with only the Composer and changed value supplied fresh. Nothing is computed here, and the
 * fields are fixed at construction. Changes to how the image loads or draws belong in
 * AsyncImageMedia.
 */
package app.reusable.views;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.ColorFilter;
import androidx.compose.ui.layout.ContentScale;

import com.calsanix.domain.model.FocalPoint;
import com.calsanix.domain.model.detailedPoduct.Media;
import com.calsanix.managers.ImageProcessorManager;
import com.calsanix.ui.views.reusable.AsyncImageViewKt;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class AsyncImageMediaLambda implements Function2 {
    public final Media media;
    public final String contentDescription;
    public final Modifier modifier;
    public final Alignment alignment;
    public final ContentScale contentScale;
    /**
     * Primitive fields such as alpha, the two long colour fields, crossfade and aspectRatio always
     * hold a value, whereas scaleFactor and borderWidth below are boxed and may be null.
     */
    public final float alpha;
    public final ColorFilter colorFilter;
    public final long backgroundColor;
    public final long tintColor;
    public final boolean crossfade;
    public final double aspectRatio;
    public final Double scaleFactor;
    public final Float borderWidth;
    public final ImageProcessorManager.Format imageFormat;
    public final ImageProcessorManager.Resize resizeMode;
    public final FocalPoint focalPoint;
    public final ImageProcessorManager.AnchorPositionMode anchorMode;
    public final String cacheKey;
    public final boolean showPlaceholder;
    public final Function3 loadingContent;
    /**
     * These three ints are stored once and forwarded unchanged, separate from the changed value
     * that each invoke receives.
     */
    public final int changedFlags;
    public final int changedFlags2;
    public final int defaultFlags;

    /**
     * Copies every argument straight into its field without validating any of them, so a null
     * media or cacheKey is kept and passed on.
     */
    public AsyncImageMediaLambda(Media media,
                                 String contentDescription,
                                 Modifier modifier,
                                 Alignment alignment,
                                 ContentScale contentScale,
                                 float alpha,
                                 ColorFilter colorFilter,
                                 long backgroundColor,
                                 long tintColor,
                                 boolean crossfade,
                                 double aspectRatio,
                                 Double scaleFactor,
                                 Float borderWidth,
                                 ImageProcessorManager.Format imageFormat,
                                 ImageProcessorManager.Resize resizeMode,
                                 FocalPoint focalPoint,
                                 ImageProcessorManager.AnchorPositionMode anchorMode,
                                 String cacheKey,
                                 boolean showPlaceholder,
                                 Function3 loadingContent,
                                 int changedFlags,
                                 int changedFlags2,
                                 int defaultFlags) {
        this.media = media;
        this.contentDescription = contentDescription;
        this.modifier = modifier;
        this.alignment = alignment;
        this.contentScale = contentScale;
        this.alpha = alpha;
        this.colorFilter = colorFilter;
        this.backgroundColor = backgroundColor;
        this.tintColor = tintColor;
        this.crossfade = crossfade;
        this.aspectRatio = aspectRatio;
        this.scaleFactor = scaleFactor;
        this.borderWidth = borderWidth;
        this.imageFormat = imageFormat;
        this.resizeMode = resizeMode;
        this.focalPoint = focalPoint;
        this.anchorMode = anchorMode;
        this.cacheKey = cacheKey;
        this.showPlaceholder = showPlaceholder;
        this.loadingContent = loadingContent;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object p, Object changed) {
        // Order must match AsyncImageMedia exactly: the twenty-three fields in declaration order,
        // then p and changed. The changed argument must be an Integer, so invoke(composer, 0)
        // works through autoboxing but invoke(composer, 0L) throws ClassCastException.
        return AsyncImageViewKt.AsyncImageMedia(media, contentDescription, modifier, alignment, contentScale, alpha,
            colorFilter, backgroundColor, tintColor, crossfade, aspectRatio, scaleFactor, borderWidth, imageFormat,
            resizeMode, focalPoint, anchorMode, cacheKey, showPlaceholder, loadingContent, changedFlags, changedFlags2,
            defaultFlags, (Composer) p, (Integer) changed);
    }
}
