/*
 * Stores the inputs for a single product's carousel view: the product and its id, spacing, display
 * flags, tracking data, navigation parameters, the variant and selection flows with their
 * callbacks, and a start index and column count. Invoked with a Composer and an Integer, it passes
 * the seventeen values and those two arguments to ProductCarouselKt.updateProductView and returns
 * the result.
 */
package valvaVio;

import androidx.compose.runtime.Composer;

import com.calsanix.domain.model.contentBlocks.reusable.ContentTracking;
import com.calsanix.domain.model.product.ListingProduct;
import com.calsanix.domain.model.tracking.TrackingItemList;
import com.calsanix.domain.tracking.ScreenTrackingInformation;
import com.calsanix.ui.views.screens.productDetails.productCarousel.ProductCarouselKt;
import com.calsanix.ui.views.screens.productDetails.productCarousel.ProductCarouselNavigationParameters;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.StateFlow;

public final class ProductCarouselContentLambda implements Function2 {
    public final ListingProduct product;
    public final ContentTracking contentTracking;
    public final ScreenTrackingInformation trackingInfo;
    public final String title;
    public final TrackingItemList.System trackingSystem;
    public final boolean showPrices;
    public final boolean showBadges;
    public final String subtitle;
    public final ProductCarouselNavigationParameters navigationParameters;
    /**
     * Kept beside product rather than read from it here. The two are passed independently, and
     * this class does not relate them.
     */
    public final String productId;
    /**
     * A float passed straight through; no unit conversion or scaling happens in this class.
     */
    public final float spacing;
    public final int columns;
    public final StateFlow variantsFlow;
    public final Function2 onItemClick;
    public final StateFlow selectedFlow;
    public final Function1 onSelect;
    /**
     * startIndex and columns are forwarded unchanged. For example, startIndex 4 with columns 2
     * reaches updateProductView as exactly 4 and 2.
     */
    public final int startIndex;

    /**
     * showPrices and showBadges are both booleans, and title and subtitle are both Strings, so
     * swapping either pair at a call site compiles. The order here must match updateProductView.
     */
    public ProductCarouselContentLambda(ListingProduct product, String productId, float spacing, boolean showPrices, ScreenTrackingInformation trackingInfo, ContentTracking contentTracking, String title, String subtitle, boolean showBadges, TrackingItemList.System trackingSystem, ProductCarouselNavigationParameters navigationParameters, StateFlow variantsFlow, Function2 onItemClick, StateFlow selectedFlow, Function1 onSelect, int startIndex, int columns) {
        this.product = product;
        this.productId = productId;
        this.spacing = spacing;
        this.showPrices = showPrices;
        this.trackingInfo = trackingInfo;
        this.contentTracking = contentTracking;
        this.title = title;
        this.subtitle = subtitle;
        this.showBadges = showBadges;
        this.trackingSystem = trackingSystem;
        this.navigationParameters = navigationParameters;
        this.variantsFlow = variantsFlow;
        this.onItemClick = onItemClick;
        this.selectedFlow = selectedFlow;
        this.onSelect = onSelect;
        this.startIndex = startIndex;
        this.columns = columns;
    }

    /**
     * t must be a Composer and t2 an Integer, or the casts throw ClassCastException. The target's
     * result is returned unchanged.
     */
    @Override
    public final Object invoke(Object t, Object t2) {
        return ProductCarouselKt.updateProductView(this.product, this.productId, this.spacing, this.showPrices, this.trackingInfo, this.contentTracking, this.title, this.subtitle, this.showBadges, this.trackingSystem, this.navigationParameters, this.variantsFlow, this.onItemClick, this.selectedFlow, this.onSelect, this.startIndex, this.columns, (Composer)t, (Integer)t2);
    }
}
