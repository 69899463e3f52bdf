/*
 * Stores the inputs for one variant's view inside a product carousel and, on invoke, forwards all
 * seventeen values with a Composer and an Integer to ProductCarouselKt.updateInnerProductView,
 * returning its result. The values are the variants flow, the variant and its product, spacing,
 * flags, tracking data, navigation parameters, click and select callbacks, the selection flow, a
 * start index and a column count. It carries nearly the same data as ProductCarouselContentLambda,
 * but adds a variant, drops productId and puts onSelect before selectedFlow.
 */
package valvaVio;

import androidx.compose.runtime.Composer;

import com.calsanix.domain.model.contentBlocks.reusable.ContentTracking;
import com.calsanix.domain.model.product.ListingProduct;
import com.calsanix.domain.model.product.ListingVariant;
import com.calsanix.domain.model.tracking.TrackingItemList;
import com.calsanix.domain.tracking.ScreenTrackingInformation;
import com.calsanix.ui.views.screens.productDetails.productCarousel.ProductCarouselKt;
import com.calsanix.ui.views.screens.productDetails.productCarousel.ProductCarouselNavigationParameters;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.StateFlow;

public final class ProductVariantCarouselLambda implements Function2 {
    public final ListingProduct product;
    /**
     * Both variant and product are passed on; this class does not relate one to the other.
     */
    public final ListingVariant variant;
    public final ContentTracking contentTracking;
    public final ScreenTrackingInformation trackingInfo;
    public final String title;
    public final TrackingItemList.System trackingSystem;
    public final boolean showPrices;
    public final boolean showBadges;
    public final String subtitle;
    public final ProductCarouselNavigationParameters navigationParameters;
    public final StateFlow selectedFlow;
    public final Function2 onItemClick;
    public final int startIndex;
    public final Function1 onSelect;
    public final float spacing;
    public final StateFlow variantsFlow;
    public final int columns;

    /**
     * variantsFlow comes first, and showBadges precedes showPrices, the reverse of
     * ProductCarouselContentLambda's order. Two booleans swapped at a call site still compile, so
     * check positions against updateInnerProductView.
     */
    public ProductVariantCarouselLambda(StateFlow variantsFlow, ListingVariant variant, ListingProduct product, float spacing, boolean showBadges, ScreenTrackingInformation trackingInfo, ContentTracking contentTracking, String title, String subtitle, boolean showPrices, TrackingItemList.System trackingSystem, ProductCarouselNavigationParameters navigationParameters, Function2 onItemClick, Function1 onSelect, StateFlow selectedFlow, int startIndex, int columns) {
        this.variantsFlow = variantsFlow;
        this.variant = variant;
        this.product = product;
        this.spacing = spacing;
        this.showBadges = showBadges;
        this.trackingInfo = trackingInfo;
        this.contentTracking = contentTracking;
        this.title = title;
        this.subtitle = subtitle;
        this.showPrices = showPrices;
        this.trackingSystem = trackingSystem;
        this.navigationParameters = navigationParameters;
        this.onItemClick = onItemClick;
        this.onSelect = onSelect;
        this.selectedFlow = selectedFlow;
        this.startIndex = startIndex;
        this.columns = columns;
    }

    /**
     * t must be a Composer and t2 an Integer, or the casts throw ClassCastException. The captured
     * fields are identical on every call.
     */
    @Override
    public final Object invoke(Object t, Object t2) {
        return ProductCarouselKt.updateInnerProductView(this.variantsFlow, this.variant, this.product, this.spacing, this.showBadges, this.trackingInfo, this.contentTracking, this.title, this.subtitle, this.showPrices, this.trackingSystem, this.navigationParameters, this.onItemClick, this.onSelect, this.selectedFlow, this.startIndex, this.columns, (Composer)t, (Integer)t2);
    }
}
