/*
 * Chooses which of a listing variant's images a product tile shows, and in what order. A non-null
 * override URL becomes an environmental image that replaces the variant's own and forces
 * environmental-first order. With swiping allowed both images are listed; otherwise only the
 * preferred one is kept, falling back to the other image when the preferred one is null.
 */
package com.calsanix.ui.views.reusable.productListing

import com.calsanix.core.extensions.immutableListOfNotNull
import com.calsanix.domain.model.detailedPoduct.ImageType
import com.calsanix.domain.model.detailedPoduct.Media
import com.calsanix.domain.model.detailedPoduct.MediaType
import com.calsanix.domain.model.product.ListingVariant
import kotlinx.collections.immutable.ImmutableList

object RichProductImageHelper {
    fun buildSortedMediaList(
        variant: ListingVariant,
        useEnvironmentalImage: Boolean,
        allowImageSwipe: Boolean,
        imageOverrideUrl: String?
    ): ImmutableList<Media> {

        val forcedEnvironmentalImage = imageOverrideUrl?.let {
            Media(MediaType.Image, it, null, null, null, ImageType.Environmental, null)
        }
        val resolvedEnvironmentalImage = forcedEnvironmentalImage ?: variant.environmentalImage
        val packshot = variant.packShotImage

        return if (allowImageSwipe) {
            // Packshot leads only when there is no override and the caller did not ask for the
            // environmental image; for example, no override, useEnvironmentalImage false and
            // swiping on gives packshot then environmental.
            if (forcedEnvironmentalImage == null && !useEnvironmentalImage) {
                immutableListOfNotNull(packshot, resolvedEnvironmentalImage)
            } else {
                immutableListOfNotNull(resolvedEnvironmentalImage, packshot)
            }
        } else {
            if (forcedEnvironmentalImage == null && !useEnvironmentalImage) {
                immutableListOfNotNull(packshot ?: resolvedEnvironmentalImage)
            } else {
                immutableListOfNotNull(resolvedEnvironmentalImage ?: packshot)
            }
        }
    }
}
