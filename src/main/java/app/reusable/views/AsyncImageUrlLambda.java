/*
 * Holds a URL string and twenty-two image and flag arguments. Each invoke passes them, followed by
 * the Composer and changed value it is given, to AsyncImageViewKt.AsyncImageUrl and returns its
 * result. Apart from taking url where AsyncImageMediaLambda takes a Media, its fields and
 * forwarding order are the same. A parameter added to AsyncImageUrl therefore needs a field, a
 * constructor argument and a matching place in the invoke call here.
 */
package app.reusable.views;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.ColorFilter;
import androidx.compose.ui.layout.ContentScale;

import com.calsanix.domain.model.FocalPoint;
import com.calsanix.managers.ImageProcessorManager;
import com.calsanix.ui.views.reusable.AsyncImageViewKt;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class AsyncImageUrlLambda implements Function2 {
    /**
     * Kept as given; the class neither checks nor parses it, so an empty or null url reaches
     * AsyncImageUrl unchanged.
     */
    public final String url;
    public final String contentDescription;
    public final Modifier modifier;
    public final Alignment alignment;
    public final ContentScale contentScale;
    public final float alpha;
    public final ColorFilter colorFilter;
    public final long backgroundColor;
    public final long tintColor;
    public final boolean crossfade;
    public final double aspectRatio;
    /**
     * scaleFactor and borderWidth are boxed, unlike the primitive aspectRatio and alpha, so either
     * may be null; this class passes them on without unboxing.
     */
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
     * Three int words fixed at construction and sent with every call, distinct from the per-call
     * changed argument.
     */
    public final int changedFlags;
    public final int changedFlags2;
    public final int defaultFlags;

    /**
     * Each argument is assigned once to a final field with no checks, so all later invocations see
     * the same values.
     */
    public AsyncImageUrlLambda(String url,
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
        this.url = url;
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
        // p is cast to Composer and changed to Integer before the call; a wrong runtime type for
        // either throws ClassCastException, while null passes both casts.
        return AsyncImageViewKt.AsyncImageUrl(url, contentDescription, modifier, alignment, contentScale, alpha,
            colorFilter, backgroundColor, tintColor, crossfade, aspectRatio, scaleFactor, borderWidth, imageFormat,
            resizeMode, focalPoint, anchorMode, cacheKey, showPlaceholder, loadingContent, changedFlags, changedFlags2,
            defaultFlags, (Composer) p, (Integer) changed);
    }
}
