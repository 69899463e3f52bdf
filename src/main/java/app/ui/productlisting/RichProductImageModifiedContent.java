/*
 * Keeps nineteen values for a product image built from a Modifier and replays them as a
 * two-argument function. These include images, badges, variant info, a compact flag, size and
 * three handlers. Calling invoke with a Composer and an Integer passes them in field order,
 * followed by those two arguments, to RichProductImageViewKt.b, and returns its result. The holder
 * only stores references and copies no list, so the callee gets the same ImmutableList and List
 * objects the creator passed in.
 */
package app.ui.productlisting;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.calsanix.domain.model.product.AvailabilityLabel;
import com.calsanix.domain.model.product.ProductVariantInfo;
import com.calsanix.ui.views.reusable.productListing.RichProductImageViewKt;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.collections.immutable.ImmutableList;

public final class RichProductImageModifiedContent implements Function2 {
    /**
     * The Modifier comes first in the call, in the slot where the constrained variant passes its
     * ConstraintLayoutScope.
     */
    public final Modifier $modifier;
    public final boolean $isAvailable;
    public final ImmutableList $images;
    public final String $contentDescription;
    public final boolean $isSelected;
    public final AvailabilityLabel $availabilityLabel;
    public final List $badges;
    public final boolean $isPreview;
    public final ProductVariantInfo $variantInfo;
    public final ImmutableList $thumbnails;
    public final String $description;
    public final Boolean $isFavorite;
    public final Function1 $onImageClick;
    public final Function0 $onLongClick;
    public final Function0 $onDismiss;
    public final boolean $isCompact;
    public final int $width;
    public final int $height;
    public final int $$changed;

    /**
     * Three parameters are stored under other names: showAvailabilityLabel, showAddToCartButton
     * and onVariantAction. The assignments below decide which field each one fills.
     */
    public RichProductImageModifiedContent(Modifier modifier, boolean isAvailable, ImmutableList images, String contentDescription, boolean showAvailabilityLabel, AvailabilityLabel availabilityLabel, List badges, boolean showAddToCartButton, ProductVariantInfo variantInfo, ImmutableList thumbnails, String description, Boolean isFavorite, Function1 onImageClick, Function0 onLongClick, Function0 onVariantAction, boolean isCompact, int width, int height, int $changed) {
        this.$modifier = modifier;
        this.$isAvailable = isAvailable;
        this.$images = images;
        this.$contentDescription = contentDescription;
        // showAvailabilityLabel goes into $isSelected, and showAddToCartButton goes into
        // $isPreview. Each reaches the callee in that field's position.
        this.$isSelected = showAvailabilityLabel;
        this.$availabilityLabel = availabilityLabel;
        this.$badges = badges;
        this.$isPreview = showAddToCartButton;
        this.$variantInfo = variantInfo;
        this.$thumbnails = thumbnails;
        this.$description = description;
        this.$isFavorite = isFavorite;
        this.$onImageClick = onImageClick;
        this.$onLongClick = onLongClick;
        // onVariantAction is stored as $onDismiss.
        this.$onDismiss = onVariantAction;
        this.$isCompact = isCompact;
        this.$width = width;
        this.$height = height;
        this.$$changed = $changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // obj must be a Composer or the cast throws ClassCastException. obj2 may be null and is
        // then handed on as null.
        return RichProductImageViewKt.b(
                this.$modifier,
                this.$isAvailable,
                this.$images,
                this.$contentDescription,
                this.$isSelected,
                this.$availabilityLabel,
                this.$badges,
                this.$isPreview,
                this.$variantInfo,
                this.$thumbnails,
                this.$description,
                this.$isFavorite,
                this.$onImageClick,
                this.$onLongClick,
                this.$onDismiss,
                this.$isCompact,
                this.$width,
                this.$height,
                this.$$changed,
                (Composer) obj,
                (Integer) obj2
        );
    }
}
