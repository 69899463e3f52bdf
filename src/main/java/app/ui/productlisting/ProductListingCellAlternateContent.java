/*
 * Packs twenty values into one object that acts as a two-argument function, so they can be handed
 * on together and used later. Calling invoke with a Composer and an Integer passes all twenty
 * values, in field order and followed by those two arguments, to ProductListingCellViewKt.b, and
 * returns what that call returns. The constructor sets each final field once and invoke only reads
 * them, so every call passes the same values.
 */
package app.ui.productlisting;

import androidx.compose.runtime.Composer;
import androidx.constraintlayout.compose.ConstraintLayoutScope;

import com.calsanix.domain.model.contentBlocks.reusable.ContentTextContrast;
import com.calsanix.domain.model.product.ListingProduct;
import com.calsanix.domain.model.product.ListingVariant;
import com.calsanix.ui.views.reusable.productListing.ProductListingCellViewKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import kotlinx.collections.immutable.ImmutableList;
import kotlinx.coroutines.flow.StateFlow;

public final class ProductListingCellAlternateContent implements Function2 {
    public final ConstraintLayoutScope $this_ConstraintLayout;
    /**
     * $isAvailable, $isSelected, $isPreview and $isFavorite are all plain booleans. The call in
     * invoke still compiles if any two trade places, so only their order in that argument list
     * ties each one to its parameter.
     */
    public final boolean $isAvailable;
    public final ListingProduct $product;
    public final ListingVariant $variant;
    public final ImmutableList $thumbnails;
    public final boolean $isSelected;
    public final boolean $isPreview;
    public final boolean $isFavorite;
    public final ContentTextContrast $textContrast;
    public final StateFlow $priceState;
    /**
     * $onQuantityChanged and $onItemClick share the type Function1, and $onLongClick and
     * $onDismiss share Function0. The compiler cannot catch either pair being passed in each
     * other's place.
     */
    public final Function1 $onQuantityChanged;
    public final Function1 $onItemClick;
    public final Function2 $onAddToCart;
    public final Function3 $content;
    public final Function2 $onFavoriteToggle;
    public final Function0 $onLongClick;
    public final Function0 $onDismiss;
    /**
     * Width and height are stored and passed on unchanged. No range is checked here, so zero or
     * negative values reach the callee as given.
     */
    public final int $width;
    public final int $height;
    public final int $$changed;

    public ProductListingCellAlternateContent(ConstraintLayoutScope $this$ConstraintLayout, boolean isAvailable, ListingProduct product, ListingVariant variant, ImmutableList thumbnails, boolean isSelected, boolean isPreview, boolean isFavorite, ContentTextContrast textContrast, StateFlow priceState, Function1 onQuantityChanged, Function1 onItemClick, Function2 onAddToCart, Function3 content, Function2 onFavoriteToggle, Function0 onLongClick, Function0 onDismiss, int width, int height, int $changed) {
        this.$this_ConstraintLayout = $this$ConstraintLayout;
        this.$isAvailable = isAvailable;
        this.$product = product;
        this.$variant = variant;
        this.$thumbnails = thumbnails;
        this.$isSelected = isSelected;
        this.$isPreview = isPreview;
        this.$isFavorite = isFavorite;
        this.$textContrast = textContrast;
        this.$priceState = priceState;
        this.$onQuantityChanged = onQuantityChanged;
        this.$onItemClick = onItemClick;
        this.$onAddToCart = onAddToCart;
        this.$content = content;
        this.$onFavoriteToggle = onFavoriteToggle;
        this.$onLongClick = onLongClick;
        this.$onDismiss = onDismiss;
        this.$width = width;
        this.$height = height;
        this.$$changed = $changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // obj must be a Composer or the cast throws ClassCastException. A null obj2 passes the
        // Integer cast and is handed on as null.
        return ProductListingCellViewKt.b(
                this.$this_ConstraintLayout,
                this.$isAvailable,
                this.$product,
                this.$variant,
                this.$thumbnails,
                this.$isSelected,
                this.$isPreview,
                this.$isFavorite,
                this.$textContrast,
                this.$priceState,
                this.$onQuantityChanged,
                this.$onItemClick,
                this.$onAddToCart,
                this.$content,
                this.$onFavoriteToggle,
                this.$onLongClick,
                this.$onDismiss,
                this.$width,
                this.$height,
                this.$$changed,
                (Composer) obj,
                (Integer) obj2
        );
    }
}
