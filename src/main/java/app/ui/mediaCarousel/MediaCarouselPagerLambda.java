/*
 * Packs the fourteen arguments of the media carousel view into one object, so the view can be
 * called later as a two-argument function of composer and change mask. The constructor only stores
 * each value. invoke forwards them in constructor order to invokeMediaCarouselView and returns its
 * result.
 */
package app.ui.mediaCarousel;

import androidx.compose.foundation.pager.PagerState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.unit.Dp;

import com.calsanix.domain.model.user.Market;
import com.calsanix.ui.views.screens.productDetails.mediaCarousel.MediaCarouselViewKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

import kotlinx.collections.immutable.ImmutableList;

// Captures the media carousel arguments and re-invokes it with a composer.
public final class MediaCarouselPagerLambda implements Function2 {
    public final ImmutableList items;
    public final PagerState pagerState;
    public final Market market;
    public final String localeTag;
    public final boolean isEnabled;
    /**
     * A boxed Integer, so it may hold null. It is passed through without being unboxed here.
     */
    public final Integer selectedIndex;
    public final Dp spacing;
    public final boolean showIndicator;
    public final Function1 onItemSelected;
    public final boolean autoScroll;
    /**
     * A four-argument function passed straight through to the view; this class never calls it.
     */
    public final Function4 itemContent;
    public final int pageCount;
    public final int startPage;
    public final int itemHeight;

    public MediaCarouselPagerLambda(ImmutableList items, PagerState pagerState, Market market, String localeTag, boolean isEnabled, Integer selectedIndex, Dp spacing, boolean showIndicator, Function1 onItemSelected, boolean autoScroll, Function4 itemContent, int pageCount, int startPage, int itemHeight) {
        this.items = items;
        this.pagerState = pagerState;
        this.market = market;
        this.localeTag = localeTag;
        this.isEnabled = isEnabled;
        this.selectedIndex = selectedIndex;
        this.spacing = spacing;
        this.showIndicator = showIndicator;
        this.onItemSelected = onItemSelected;
        this.autoScroll = autoScroll;
        this.itemContent = itemContent;
        this.pageCount = pageCount;
        this.startPage = startPage;
        this.itemHeight = itemHeight;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        return MediaCarouselViewKt.invokeMediaCarouselView(this.items, this.pagerState, this.market, this.localeTag, this.isEnabled, this.selectedIndex, this.spacing, this.showIndicator, this.onItemSelected, this.autoScroll, this.itemContent, this.pageCount, this.startPage, this.itemHeight, (Composer) composer, ((Integer) changed).intValue());
    }
}
