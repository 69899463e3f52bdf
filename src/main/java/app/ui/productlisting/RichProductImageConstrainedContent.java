/*
 * Stores sixteen values for a product image placed inside a ConstraintLayoutScope and replays them
 * as a two-argument function. These include image lists, badges, an availability label, variant
 * info and three handlers. Calling invoke with a Composer and an Integer passes them in field
 * order, followed by those two arguments, to RichProductImageViewKt.a, and returns its result.
 * This holder keeps no change-flag field, so width and height are the last captured values before
 * the two call arguments.
 */
package app.ui.productlisting;

import androidx.compose.runtime.Composer;
import androidx.constraintlayout.compose.ConstraintLayoutScope;

import com.calsanix.domain.model.product.AvailabilityLabel;
import com.calsanix.domain.model.product.ProductVariantInfo;
import com.calsanix.ui.views.reusable.productListing.RichProductImageViewKt;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.collections.immutable.ImmutableList;

public final class RichProductImageConstrainedContent implements Function2 {
    public final ConstraintLayoutScope $this_ConstraintLayout;
    public final boolean $isAvailable;
    public final ImmutableList $images;
    public final String $contentDescription;
    public final boolean $isSelected;
    public final AvailabilityLabel $availabilityLabel;
    public final List $badges;
    public final ProductVariantInfo $variantInfo;
    public final ImmutableList $thumbnails;
    public final String $imageUrl;
    /**
     * $isFavorite is a boxed Boolean, so it can hold null as well as true or false. It is passed
     * on without unboxing.
     */
    public final Boolean $isFavorite;
    public final Function1 $onImageClick;
    public final Function0 $onLongClick;
    public final Function0 $onDismiss;
    public final int $width;
    public final int $height;

    /**
     * Several constructor parameters are stored under fields with other names. Only the order of
     * assignments below links each argument to the field that invoke reads.
     */
    public RichProductImageConstrainedContent(ConstraintLayoutScope $this$ConstraintLayout, boolean isAvailable, ImmutableList images, String contentDescription, boolean showAvailabilityLabel, AvailabilityLabel availabilityLabel, List badges, ProductVariantInfo variantInfo, ImmutableList thumbnails, String altText, Boolean isFavorite, Function1 onImageClick, Function0 onLongClick, Function0 onVariantAction, int width, int height) {
        this.$this_ConstraintLayout = $this$ConstraintLayout;
        this.$isAvailable = isAvailable;
        this.$images = images;
        this.$contentDescription = contentDescription;
        // The showAvailabilityLabel argument ends up in $isSelected and is passed to the callee in
        // that position.
        this.$isSelected = showAvailabilityLabel;
        this.$availabilityLabel = availabilityLabel;
        this.$badges = badges;
        this.$variantInfo = variantInfo;
        this.$thumbnails = thumbnails;
        // The altText argument is stored in $imageUrl. The onVariantAction argument is stored in
        // $onDismiss.
        this.$imageUrl = altText;
        this.$isFavorite = isFavorite;
        this.$onImageClick = onImageClick;
        this.$onLongClick = onLongClick;
        this.$onDismiss = onVariantAction;
        this.$width = width;
        this.$height = height;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The cast on obj throws ClassCastException if it is not a Composer. A null obj2 passes
        // the Integer cast unchanged.
        return RichProductImageViewKt.a(
                this.$this_ConstraintLayout,
                this.$isAvailable,
                this.$images,
                this.$contentDescription,
                this.$isSelected,
                this.$availabilityLabel,
                this.$badges,
                this.$variantInfo,
                this.$thumbnails,
                this.$imageUrl,
                this.$isFavorite,
                this.$onImageClick,
                this.$onLongClick,
                this.$onDismiss,
                this.$width,
                this.$height,
                (Composer) obj,
                (Integer) obj2
        );
    }
}
