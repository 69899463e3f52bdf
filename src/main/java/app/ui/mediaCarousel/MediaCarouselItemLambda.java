/*
 * Turns three gesture values into a call to handleZoomAndPan, which also receives the captured
 * item list, the pager state, two float states and a visibility state. invoke takes three
 * arguments, casts them to Float, Offset and Float, and appends them after the five captured
 * fields.
 */
package app.ui.mediaCarousel;

import androidx.compose.foundation.pager.PagerState;
import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.geometry.Offset;

import com.calsanix.ui.views.screens.productDetails.mediaCarousel.MediaCarouselViewKt;

import kotlin.jvm.functions.Function3;

import kotlinx.collections.immutable.ImmutableList;

// Forwards zoom and pan gestures to the media carousel with its captured state.
public final class MediaCarouselItemLambda implements Function3 {
    public final ImmutableList mediaItems;
    public final PagerState pagerState;
    public final MutableFloatState zoomScale;
    public final MutableFloatState dragOffset;
    public final MutableState isVisible;

    public MediaCarouselItemLambda(ImmutableList mediaItems, PagerState pagerState, MutableFloatState zoomScale, MutableFloatState dragOffset, MutableState isVisible) {
        this.mediaItems = mediaItems;
        this.pagerState = pagerState;
        this.zoomScale = zoomScale;
        this.dragOffset = dragOffset;
        this.isVisible = isVisible;
    }

    @Override
    public final Object invoke(Object zoom, Object offset, Object pan) {
        return MediaCarouselViewKt.handleZoomAndPan(this.mediaItems, this.pagerState, this.zoomScale, this.dragOffset, this.isVisible, (Float) zoom, (Offset) offset, (Float) pan);
    }
}
