/*
 * Turns a listing DTO into an immutable product model for product lists, and supplies fixed sample
 * products plus a randomised one through Initializable. The companion invoke converts the variants
 * first and returns null when there are none. That keeps the preferred-variant lookup, which falls
 * back to the first variant, from running on an empty list. The preferred variant is picked once
 * per instance from the most relevant SKU, and every other field only holds its converted value.
 */
package com.calsanix.domain.model.product

import androidx.compose.runtime.Immutable
import com.calsanix.api.services.reusableDto.product.ListingProductDTO
import com.calsanix.core.extensions.immutableListOf
import com.calsanix.core.extensions.string
import com.calsanix.core.interfaces.Initializable
import com.calsanix.domain.model.detailedPoduct.Brand
import com.calsanix.domain.model.detailedPoduct.Media
import com.calsanix.domain.model.detailedPoduct.ProductAvailability
import com.calsanix.domain.model.detailedPoduct.ProductShippingInfo
import com.calsanix.domain.model.tracking.ProductTracking
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import java.util.UUID
import kotlin.random.Random

@Immutable
data class ListingProduct(
    override val id: String,
    override val name: String,
    override val subtitle: String?,
    override val variants: ImmutableList<ListingVariant>,
    override val tracking: ProductTracking,
    override val availability: ProductAvailability,
    override val variantInfo: ProductVariantInfo?,
    override val additionalShippingInfo: ProductShippingInfo?,
    override val brand: Brand?,
    private val mostRelevantVariantSku: String?
) : BaseProduct {
    // Falls back to the first variant when no variant matches the most relevant SKU
    val preferredVariant = variants.find { it.sku == mostRelevantVariantSku } ?: variants.first()

    /**
     * The four fixed samples each hold a single variant, and init builds fresh products from
     * mock1.
     */
    companion object : Initializable<ListingProduct> {
        val mock1 = ListingProduct(
            id = "123456789",
            name = "Gulvtæppe",
            subtitle = "120 x 50 cm",
            variants = immutableListOf(
                ListingVariant.mock1
            ),
            tracking = ProductTracking.mock,
            availability = ProductAvailability.mock1,
            variantInfo = ProductVariantInfo.mockColor,
            additionalShippingInfo = ProductShippingInfo.mock,
            brand = Brand.mock,
            mostRelevantVariantSku = ""
        )

        val mock2 = ListingProduct(
            id = "3456567",
            name = "Saks",
            subtitle = "20 cm",
            variants = immutableListOf(
                ListingVariant.mock2
            ),
            tracking = ProductTracking.mock,
            availability = ProductAvailability.mock4,
            variantInfo = ProductVariantInfo.mockSize,
            additionalShippingInfo = ProductShippingInfo.mock,
            brand = null,
            mostRelevantVariantSku = ""
        )

        val mock3 = ListingProduct(
            id = "7645456",
            name = "Papir",
            subtitle = "A4",
            variants = immutableListOf(
                ListingVariant.mock1
            ),
            tracking = ProductTracking.mock,
            availability = ProductAvailability.mock2,
            variantInfo = ProductVariantInfo.mockColor,
            additionalShippingInfo = ProductShippingInfo.mock,
            brand = Brand.mock,
            mostRelevantVariantSku = ""
        )

        // Repeats one long name as both name and subtitle, so that text reaches its greatest
        // length in a list cell.
        val mockToShowMaxHeightOfProductListingCell = ListingProduct(
            id = "mockToShowMaxHeightOfProductlistingCell",
            name = "Strandkurv med en meget lang snor efter og endnu længere håndtag",
            subtitle = "Strandkurv med en meget lang snor efter og endnu længere håndtag",
            variants = immutableListOf(
                ListingVariant.mockToShowMaxHeightOfProductListingCell
            ),
            tracking = ProductTracking.mock,
            availability = ProductAvailability.mock1,
            variantInfo = ProductVariantInfo.mockColor,
            additionalShippingInfo = ProductShippingInfo.mock,
            brand = Brand.mock,
            mostRelevantVariantSku = ""
        )

        // Each call gives a new UUID id and a name from Random.string(10, 20), so repeated
        // instances differ in id and name. It keeps the rest of mock1 and swaps in one variant
        // based on the tall-cell sample.
        override fun init(): ListingProduct {
            // This one media value fills the variant's media list twice and also serves as its
            // pack shot and environmental image.
            val media = Media.mock1.copy(url = "")
            return mock1.copy(
                id = UUID.randomUUID().toString(),
                name = Random.string(10, 20),
                variants = immutableListOf(
                    ListingVariant.mockToShowMaxHeightOfProductListingCell.copy(
                        media = immutableListOf(media, media),
                        packShotImage = media,
                        environmentalImage = media
                    )
                )
            )
        }

        // Returns null instead of a product that has no variants, so callers can drop such entries
        // with mapNotNull. The nested optional DTOs for variant info, shipping info and brand are
        // converted only when present and otherwise stay null. mostRelevantVariant becomes the SKU
        // that preferredVariant matches against.
        operator fun invoke(dto: ListingProductDTO): ListingProduct? {
            val variants = dto.variants.map(::ListingVariant).toImmutableList()
            // This return must stay ahead of the constructor below, because constructing the
            // product with no variants would throw when preferredVariant calls first().
            if (variants.isEmpty()) return null

            val product = ListingProduct(
                id = dto.id,
                name = dto.name,
                subtitle = dto.subtitle,
                variants = variants,
                tracking = ProductTracking(dto.tracking),
                availability = ProductAvailability(dto.availability),
                variantInfo = dto.variantInfo?.let(::ProductVariantInfo),
                additionalShippingInfo = dto.additionalShippingInfo?.let(ProductShippingInfo::invoke),
                brand = dto.brand?.let(Brand::invoke),
                mostRelevantVariantSku = dto.mostRelevantVariant
            )

            if (product.variants.isEmpty()) return null
            return product
        }
    }
}
