/*
 * Stores a titled product list with its display flags, flows, callbacks, tracking data, item
 * width, height and spacing, plus a first and last index and a column count. Invoked with a
 * Composer and an Integer, it forwards the nineteen values and both arguments to
 * ProductCarouselKt.updateProductCarousel and returns the result. Both the fixed productList and
 * itemsFlow are passed, so the target gets the list captured here alongside the flow object.
 */
package valvaVio;

import androidx.compose.runtime.Composer;

import com.calsanix.domain.model.contentBlocks.reusable.ContentTracking;
import com.calsanix.domain.model.tracking.TrackingItemList;
import com.calsanix.domain.tracking.ScreenTrackingInformation;
import com.calsanix.ui.views.screens.productDetails.productCarousel.ProductCarouselKt;
import com.calsanix.ui.views.screens.productDetails.productCarousel.ProductCarouselNavigationParameters;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.collections.immutable.ImmutableList;
import kotlinx.coroutines.flow.StateFlow;

public final class ProductCarouselListLambda implements Function2 {
    /**
     * firstIndex and lastIndex are forwarded as given. Any rule on their order, or on their bounds
     * within productList, belongs to updateProductCarousel.
     */
    public final int lastIndex;
    public final float itemHeight;
    public final ProductCarouselNavigationParameters navigationParameters;
    public final ScreenTrackingInformation trackingInfo;
    public final String title;
    public final boolean showPrices;
    public final TrackingItemList.System trackingSystem;
    public final boolean showBadges;
    public final String subtitle;
    public final ImmutableList productList;
    public final ContentTracking contentTracking;
    /**
     * itemWidth, itemHeight and spacing are three adjacent floats in both the constructor and the
     * call, so a misordered call site compiles. Keep them in the order width, height, spacing.
     */
    public final float itemWidth;
    public final float spacing;
    public final StateFlow selectedFlow;
    public final Function2 onItemClick;
    public final StateFlow itemsFlow;
    public final Function1 onSelect;
    public final int columns;
    public final int firstIndex;

    /**
     * Order matches updateProductCarousel exactly, with title first and columns last.
     */
    public ProductCarouselListLambda(String title, ImmutableList productList, boolean showPrices, StateFlow itemsFlow, boolean showBadges, Function2 onItemClick, ProductCarouselNavigationParameters navigationParameters, StateFlow selectedFlow, Function1 onSelect, ScreenTrackingInformation trackingInfo, TrackingItemList.System trackingSystem, String subtitle, ContentTracking contentTracking, float itemWidth, float itemHeight, float spacing, int firstIndex, int lastIndex, int columns) {
        this.title = title;
        this.productList = productList;
        this.showPrices = showPrices;
        this.itemsFlow = itemsFlow;
        this.showBadges = showBadges;
        this.onItemClick = onItemClick;
        this.navigationParameters = navigationParameters;
        this.selectedFlow = selectedFlow;
        this.onSelect = onSelect;
        this.trackingInfo = trackingInfo;
        this.trackingSystem = trackingSystem;
        this.subtitle = subtitle;
        this.contentTracking = contentTracking;
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
        this.spacing = spacing;
        this.firstIndex = firstIndex;
        this.lastIndex = lastIndex;
        this.columns = columns;
    }

    /**
     * Casts t to Composer and t2 to Integer; other types throw ClassCastException before the
     * carousel function runs.
     */
    @Override
    public final Object invoke(Object t, Object t2) {
        return ProductCarouselKt.updateProductCarousel(this.title, this.productList, this.showPrices, this.itemsFlow, this.showBadges, this.onItemClick, this.navigationParameters, this.selectedFlow, this.onSelect, this.trackingInfo, this.trackingSystem, this.subtitle, this.contentTracking, this.itemWidth, this.itemHeight, this.spacing, this.firstIndex, this.lastIndex, this.columns, (Composer)t, (Integer)t2);
    }
}
