/*
 * Wraps a product click as a no-argument Kotlin function: the constructor stores six values and
 * invoke passes them in field order to ContentBlockProductAssortmentViewKt.onProductClick,
 * returning its result.
 */
package app.ui.contentblocks;

import com.calsanix.domain.model.contentBlocks.ContentBlockProductAssortment;
import com.calsanix.domain.model.contentBlocks.reusable.ContentTracking;
import com.calsanix.domain.model.contentBlocks.reusable.IContentAppearance;
import com.calsanix.domain.model.product.ListingVariant;
import com.calsanix.ui.views.reusable.contentBlocks.ContentBlockProductAssortmentViewKt;
import com.calsanix.ui.views.reusable.contentBlocks.ContentBlockProductAssortmentViewNavigationParameters;

import kotlin.jvm.functions.Function0;

/**
 * Click action for a product in the product assortment block.
 */
public final class ProductAssortmentItemAction implements Function0 {
    public final ContentBlockProductAssortment.Content.Product product;
    public final ContentTracking contentTracking;
    public final IContentAppearance appearance;
    /**
     * The ListingVariant is the one input not also held by ProductAssortmentContent; the other
     * five match fields there.
     */
    public final ListingVariant variant;
    public final String title;
    public final ContentBlockProductAssortmentViewNavigationParameters navigationParameters;

    /**
     * Values are captured once; calling invoke repeatedly repeats the same call with the same
     * product, variant and tracking data.
     */
    public ProductAssortmentItemAction(ContentBlockProductAssortment.Content.Product product, ContentTracking contentTracking, IContentAppearance appearance, ListingVariant variant, String title, ContentBlockProductAssortmentViewNavigationParameters navigationParameters) {
        this.product = product;
        this.contentTracking = contentTracking;
        this.appearance = appearance;
        this.variant = variant;
        this.title = title;
        this.navigationParameters = navigationParameters;
    }

    @Override
    public final Object invoke() {
        // Taking no arguments, this invoke has no casts that could fail on argument types.
        return ContentBlockProductAssortmentViewKt.onProductClick(this.product, this.contentTracking, this.appearance, this.variant, this.title, this.navigationParameters);
    }
}
