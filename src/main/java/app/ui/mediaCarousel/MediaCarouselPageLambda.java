/*
 * Binds one carousel entry's media, its index, two mutable states, the pager state, a click
 * callback, an is-last flag and a count, so the entry can be rendered later through
 * renderMediaCarouselItem. invoke appends the composer and change mask it receives after those
 * eight values and returns the callee's result.
 */
package app.ui.mediaCarousel;

import androidx.compose.foundation.pager.PagerState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import com.calsanix.domain.model.detailedPoduct.Media;
import com.calsanix.ui.views.screens.productDetails.mediaCarousel.MediaCarouselViewKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// Captures a single media carousel item's arguments and re-invokes it with a composer.
public final class MediaCarouselPageLambda implements Function2 {
    public final Media media;
    public final int index;
    public final MutableState selectedState;
    public final PagerState pagerState;
    public final MutableState visibleState;
    public final Function0 onClick;
    public final boolean isLast;

    /**
     * Stored and forwarded as given; nothing here checks it against index.
     */
    public final int mediaCount;

    public MediaCarouselPageLambda(Media media, int index, MutableState selectedState, PagerState pagerState, MutableState visibleState, Function0 onClick, boolean isLast, int mediaCount) {
        this.media = media;
        this.index = index;
        this.selectedState = selectedState;
        this.pagerState = pagerState;
        this.visibleState = visibleState;
        this.onClick = onClick;
        this.isLast = isLast;
        this.mediaCount = mediaCount;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        return MediaCarouselViewKt.renderMediaCarouselItem(this.media, this.index, this.selectedState, this.pagerState, this.visibleState, this.onClick, this.isLast, this.mediaCount, (Composer) composer, ((Integer) changed).intValue());
    }
}
