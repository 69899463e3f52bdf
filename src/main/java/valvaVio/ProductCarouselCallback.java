/*
 * Binds one product and variant from a carousel to their tracking, title and navigation data.
 * Invoking it with no arguments calls ProductCarouselKt.productListClickHandler with all nine
 * stored values and returns its result. The fields are final, so each instance stays tied to a
 * single product-variant pair, and different items need separate instances.
 */
package valvaVio;

import com.calsanix.domain.model.contentBlocks.reusable.ContentTracking;
import com.calsanix.domain.model.product.ListingProduct;
import com.calsanix.domain.model.product.ListingVariant;
import com.calsanix.domain.model.tracking.TrackingItemList;
import com.calsanix.domain.tracking.ScreenTrackingInformation;
import com.calsanix.ui.views.screens.productDetails.productCarousel.ProductCarouselKt;
import com.calsanix.ui.views.screens.productDetails.productCarousel.ProductCarouselNavigationParameters;

import kotlin.jvm.functions.Function0;

public final class ProductCarouselCallback implements Function0 {
    public final ListingProduct product;
    public final ContentTracking contentTracking;
    public final ScreenTrackingInformation trackingInfo;
    /**
     * title and subtitle are both Strings, so a call site that swaps them still compiles. Check
     * their positions against the constructor.
     */
    public final String title;
    public final TrackingItemList.System trackingSystem;
    public final ListingVariant variant;
    public final boolean showPrices;
    public final String subtitle;
    public final ProductCarouselNavigationParameters navigationParameters;

    /**
     * Parameter order equals the order passed to productListClickHandler, with showPrices first
     * and navigationParameters last.
     */
    public ProductCarouselCallback(boolean showPrices, ScreenTrackingInformation trackingInfo, ContentTracking contentTracking, String title, TrackingItemList.System trackingSystem, ListingProduct product, ListingVariant variant, String subtitle, ProductCarouselNavigationParameters navigationParameters) {
        this.showPrices = showPrices;
        this.trackingInfo = trackingInfo;
        this.contentTracking = contentTracking;
        this.title = title;
        this.trackingSystem = trackingSystem;
        this.product = product;
        this.variant = variant;
        this.subtitle = subtitle;
        this.navigationParameters = navigationParameters;
    }

    /**
     * Reads no arguments; all data comes from the fields set at construction.
     */
    @Override
    public final Object invoke() {
        return ProductCarouselKt.productListClickHandler(this.showPrices, this.trackingInfo, this.contentTracking, this.title, this.trackingSystem, this.product, this.variant, this.subtitle, this.navigationParameters);
    }
}
