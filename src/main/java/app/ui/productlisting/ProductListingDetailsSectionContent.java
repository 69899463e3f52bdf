/*
 * Captures fourteen values for a product details section and replays them as a two-argument
 * function. These include expansion and loading flags, the selected variant, a ui-state StateFlow
 * and four handlers. Calling invoke with a Composer and an Integer forwards every captured value
 * in declaration order, plus those two arguments, to ProductListingDetailsSectionViewKt.b, and
 * returns its result. Nothing is computed or changed between construction and the call.
 */
package app.ui.productlisting;

import androidx.compose.runtime.Composer;

import com.calsanix.domain.model.contentBlocks.reusable.ContentTextContrast;
import com.calsanix.domain.model.product.ListingProduct;
import com.calsanix.domain.model.product.ListingVariant;
import com.calsanix.ui.views.reusable.productListing.ProductListingDetailsSectionViewKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.flow.StateFlow;

public final class ProductListingDetailsSectionContent implements Function2 {
    /**
     * $isExpanded and $isLoading are both booleans, so the compiler cannot detect them being
     * swapped in the call in invoke.
     */
    public final boolean $isExpanded;
    public final ListingProduct $product;
    public final ContentTextContrast $textContrast;
    public final String $title;
    public final ListingVariant $variant;
    public final boolean $isLoading;
    /**
     * $onVariantSelected and $onClick are both Function2, and $content is a Function3. All of them
     * are stored and passed on as given, without being called here.
     */
    public final Function2 $onVariantSelected;
    public final Function3 $content;
    public final StateFlow $uiState;
    public final Function1 $onAddToCart;
    public final Function2 $onClick;
    /**
     * The two paddings are ints passed through unchanged. The horizontal one comes first in the
     * call, and nothing here stops a caller from giving them in the wrong order.
     */
    public final int $horizontalPadding;
    public final int $verticalPadding;
    public final int $$changed;

    public ProductListingDetailsSectionContent(boolean isExpanded, ListingProduct product, ContentTextContrast textContrast, String title, ListingVariant variant, boolean isLoading, Function2 onVariantSelected, Function3 content, StateFlow uiState, Function1 onAddToCart, Function2 onClick, int horizontalPadding, int verticalPadding, int $changed) {
        this.$isExpanded = isExpanded;
        this.$product = product;
        this.$textContrast = textContrast;
        this.$title = title;
        this.$variant = variant;
        this.$isLoading = isLoading;
        this.$onVariantSelected = onVariantSelected;
        this.$content = content;
        this.$uiState = uiState;
        this.$onAddToCart = onAddToCart;
        this.$onClick = onClick;
        this.$horizontalPadding = horizontalPadding;
        this.$verticalPadding = verticalPadding;
        this.$$changed = $changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A Composer is required for obj or the cast throws ClassCastException. A null obj2
        // reaches the callee as null.
        return ProductListingDetailsSectionViewKt.b(
                this.$isExpanded,
                this.$product,
                this.$textContrast,
                this.$title,
                this.$variant,
                this.$isLoading,
                this.$onVariantSelected,
                this.$content,
                this.$uiState,
                this.$onAddToCart,
                this.$onClick,
                this.$horizontalPadding,
                this.$verticalPadding,
                this.$$changed,
                (Composer) obj,
                (Integer) obj2
        );
    }
}
