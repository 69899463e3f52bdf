/*
 * Holds fifteen values for a product image and replays them as a two-argument function. Unlike the
 * modified variant, it carries no image list, content description list or dismiss handler. Calling
 * invoke with a Composer and an Integer passes the values in field order, plus those two
 * arguments, to RichProductImageViewKt.c, and returns its result.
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

public final class RichProductImageSimpleContent implements Function2 {
    public final Modifier $modifier;
    public final boolean $isAvailable;
    public final AvailabilityLabel $availabilityLabel;
    public final List $badges;
    public final boolean $isSelected;
    public final ProductVariantInfo $variantInfo;
    public final ImmutableList $thumbnails;
    public final String $contentDescription;
    /**
     * A boxed Boolean, so null is a possible value alongside true and false.
     */
    public final Boolean $isFavorite;
    public final Function1 $onImageClick;
    public final Function0 $onLongClick;
    public final boolean $isCompact;
    public final int $width;
    public final int $height;
    public final int $$changed;

    /**
     * The showAvailabilityLabel parameter is kept in the $isSelected field.
     */
    public RichProductImageSimpleContent(Modifier modifier, boolean isAvailable, AvailabilityLabel availabilityLabel, List badges, boolean showAvailabilityLabel, ProductVariantInfo variantInfo, ImmutableList thumbnails, String contentDescription, Boolean isFavorite, Function1 onImageClick, Function0 onLongClick, boolean isCompact, int width, int height, int $changed) {
        this.$modifier = modifier;
        this.$isAvailable = isAvailable;
        this.$availabilityLabel = availabilityLabel;
        this.$badges = badges;
        this.$isSelected = showAvailabilityLabel;
        this.$variantInfo = variantInfo;
        this.$thumbnails = thumbnails;
        this.$contentDescription = contentDescription;
        this.$isFavorite = isFavorite;
        this.$onImageClick = onImageClick;
        this.$onLongClick = onLongClick;
        this.$isCompact = isCompact;
        this.$width = width;
        this.$height = height;
        this.$$changed = $changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The argument order differs from RichProductImageViewKt.b: the availability label and
        // badges come right after $isAvailable. A reordering here compiles for same-typed
        // neighbours, but sends values to the wrong parameters.
        return RichProductImageViewKt.c(
                this.$modifier,
                this.$isAvailable,
                this.$availabilityLabel,
                this.$badges,
                this.$isSelected,
                this.$variantInfo,
                this.$thumbnails,
                this.$contentDescription,
                this.$isFavorite,
                this.$onImageClick,
                this.$onLongClick,
                this.$isCompact,
                this.$width,
                this.$height,
                this.$$changed,
                (Composer) obj,
                (Integer) obj2
        );
    }
}
