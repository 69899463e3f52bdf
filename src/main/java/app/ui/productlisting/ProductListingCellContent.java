/*
 * Captures the twenty-one values for one product listing cell and replays them as a two-argument
 * function. These include two StateFlows, four tracking values, navigation parameters and two
 * handlers. Calling invoke with a Composer and an Integer passes every captured value, in field
 * order and followed by those two arguments, to ProductListingCellViewKt.d, and returns its
 * result. All fields are final and set only in the constructor, so repeated calls pass the same
 * values and the same object references.
 */
package app.ui.productlisting;

import androidx.compose.runtime.Composer;
import androidx.constraintlayout.compose.ConstraintLayoutScope;

import com.calsanix.domain.model.contentBlocks.reusable.ContentTextContrast;
import com.calsanix.domain.model.contentBlocks.reusable.ContentTracking;
import com.calsanix.domain.model.product.ListingProduct;
import com.calsanix.domain.model.product.ListingVariant;
import com.calsanix.domain.model.tracking.TrackingItemListName;
import com.calsanix.domain.tracking.ScreenTrackingInformation;
import com.calsanix.ui.views.reusable.productListing.ProductListingCellNavigationParameters;
import com.calsanix.ui.views.reusable.productListing.ProductListingCellViewKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.StateFlow;

public final class ProductListingCellContent implements Function2 {
    public final ConstraintLayoutScope $this_ConstraintLayout;
    public final boolean $isAvailable;
    public final ListingProduct $product;
    public final ListingVariant $variant;
    public final boolean $isSelected;
    /**
     * $imageUrl and $trackingTitle are both Strings. Swapping them in the call in invoke would
     * compile but hand each value to the other parameter.
     */
    public final String $imageUrl;
    public final boolean $isPreview;
    /**
     * Both StateFlow fields keep the references the constructor received. They are never read
     * here, so the callee sees the same flow objects the creator holds.
     */
    public final StateFlow $quantityState;
    public final StateFlow $priceState;
    public final ContentTextContrast $textContrast;
    public final boolean $isFavorite;
    /**
     * The tracking values and the navigation parameters are carried through untouched. Nothing
     * here checks them for null, so a null is passed on as is.
     */
    public final TrackingItemListName $trackingListName;
    public final String $trackingTitle;
    public final ContentTracking $tracking;
    public final ScreenTrackingInformation $trackingInfo;
    public final ProductListingCellNavigationParameters $navigationParameters;
    /**
     * Here the item-click handler is a Function2, while in ProductListingCellAlternateContent it
     * is a Function1. Handlers from one class cannot be reused in the other without matching that
     * arity.
     */
    public final Function2 $onItemClick;
    public final Function1 $onQuantityChanged;
    public final int $width;
    public final int $height;
    public final int $$changed;

    public ProductListingCellContent(ConstraintLayoutScope $this$ConstraintLayout, boolean isAvailable, ListingProduct product, ListingVariant variant, boolean isSelected, String imageUrl, boolean isPreview, StateFlow quantityState, StateFlow priceState, ContentTextContrast textContrast, boolean isFavorite, TrackingItemListName trackingListName, String trackingTitle, ContentTracking tracking, ScreenTrackingInformation trackingInfo, ProductListingCellNavigationParameters navigationParameters, Function2 onItemClick, Function1 onQuantityChanged, int width, int height, int $changed) {
        this.$this_ConstraintLayout = $this$ConstraintLayout;
        this.$isAvailable = isAvailable;
        this.$product = product;
        this.$variant = variant;
        this.$isSelected = isSelected;
        this.$imageUrl = imageUrl;
        this.$isPreview = isPreview;
        this.$quantityState = quantityState;
        this.$priceState = priceState;
        this.$textContrast = textContrast;
        this.$isFavorite = isFavorite;
        this.$trackingListName = trackingListName;
        this.$trackingTitle = trackingTitle;
        this.$tracking = tracking;
        this.$trackingInfo = trackingInfo;
        this.$navigationParameters = navigationParameters;
        this.$onItemClick = onItemClick;
        this.$onQuantityChanged = onQuantityChanged;
        this.$width = width;
        this.$height = height;
        this.$$changed = $changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A non-Composer obj makes the cast throw ClassCastException. A null obj2 passes the
        // Integer cast and is handed on as null.
        return ProductListingCellViewKt.d(
                this.$this_ConstraintLayout,
                this.$isAvailable,
                this.$product,
                this.$variant,
                this.$isSelected,
                this.$imageUrl,
                this.$isPreview,
                this.$quantityState,
                this.$priceState,
                this.$textContrast,
                this.$isFavorite,
                this.$trackingListName,
                this.$trackingTitle,
                this.$tracking,
                this.$trackingInfo,
                this.$navigationParameters,
                this.$onItemClick,
                this.$onQuantityChanged,
                this.$width,
                this.$height,
                this.$$changed,
                (Composer) obj,
                (Integer) obj2
        );
    }
}
