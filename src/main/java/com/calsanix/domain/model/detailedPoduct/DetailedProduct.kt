/*
 * Models one product for its detail view, built either from the API's DetailedProductDTO through a
 * secondary constructor or from fixed sample values in the companion. The first nine properties
 * implement BaseProduct, and the rest hold detail-only content such as selling points, information
 * blocks, project teasers and a favourite count. The secondary constructor wraps each nested DTO
 * in its matching domain type and turns every list into an ImmutableList, so the instance holds no
 * mutable collections.
 */
package com.calsanix.domain.model.detailedPoduct

import androidx.compose.runtime.Immutable
import com.calsanix.api.services.product.response.DetailedProductDTO
import com.calsanix.core.extensions.emptyImmutableList
import com.calsanix.core.extensions.immutableListOf
import com.calsanix.core.extensions.nullIfEmpty
import com.calsanix.domain.model.product.BaseProduct
import com.calsanix.domain.model.product.ProductVariantInfo
import com.calsanix.domain.model.tracking.ProductTracking
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

@Immutable
data class DetailedProduct(
    override val id: String,
    override val name: String,
    override val variants: ImmutableList<DetailedVariant>,
    override val tracking: ProductTracking,
    override val availability: ProductAvailability,
    override val variantInfo: ProductVariantInfo?,
    override val subtitle: String?,
    override val additionalShippingInfo: ProductShippingInfo?,
    override val brand: Brand?,

    val seriesId: String?,
    val uniqueSellingPoints: ImmutableList<UniqueSellingPoint>,
    val information: ImmutableList<DetailedInformation>,
    val annaAndClaraText: AnnaAndClaraText?,
    val diyProjectTeasers: ImmutableList<DiyProjectTeaser>,
    val favoritedBy: Int?,
    val fetchRecommendationsOnVariantChange: Boolean,
) : BaseProduct {
    /**
     * Variants and information are mapped directly, while nullable DTO parts (variantInfo,
     * shippingInfo, brand, annaAndClaraText) stay null when absent. subtitle goes through
     * nullIfEmpty, and uniqueSellingPoints uses mapNotNull, so null results are dropped. projects
     * is the only nullable list: null yields an empty diyProjectTeasers list, and two projects
     * yield two teasers in the same order.
     */
    constructor(dto: DetailedProductDTO) : this(
        id = dto.id,
        name = dto.name,
        variants = dto.variants.map { DetailedVariant(it) }.toImmutableList(),
        tracking = ProductTracking(dto.tracking),
        availability = ProductAvailability(dto.availability),
        variantInfo = dto.variantInfo?.let { ProductVariantInfo(it) },
        subtitle = dto.subtitle.nullIfEmpty(),
        additionalShippingInfo = dto.additionalShippingInfo?.let { ProductShippingInfo(it) },
        brand = dto.brand?.let { Brand(it) },

        seriesId = dto.seriesId,
        uniqueSellingPoints = dto.uniqueSellingPoints.mapNotNull { UniqueSellingPoint(it) }.toImmutableList(),
        information = dto.information.map { DetailedInformation(it) }.toImmutableList(),
        annaAndClaraText = dto.annaAndClaraText?.let { AnnaAndClaraText(it) },
        diyProjectTeasers = dto.projects?.map { DiyProjectTeaser(it) }?.toImmutableList() ?: emptyImmutableList(),
        favoritedBy = dto.favoritedBy,
        fetchRecommendationsOnVariantChange = dto.fetchRecommendationsOnVariantChange,
    )

    /**
     * Sample instances for previews, built from other types' mocks through the primary constructor
     * without any DTO.
     */
    companion object {
        // Three variants paired with colour variant info.
        val mock1 = DetailedProduct(
            id = "123456789",
            name = "Gulvtæppe",
            subtitle = "120 x 50 cm",
            seriesId = "123456789",
            annaAndClaraText = AnnaAndClaraText.mock,
            uniqueSellingPoints = immutableListOf(UniqueSellingPoint.mock1, UniqueSellingPoint.mock2, UniqueSellingPoint.mock3),
            diyProjectTeasers = immutableListOf(DiyProjectTeaser.mock1, DiyProjectTeaser.mock2),
            fetchRecommendationsOnVariantChange = false,
            information = immutableListOf(DetailedInformation.mock),
            brand = Brand.mock,
            variants = immutableListOf(DetailedVariant.mock1, DetailedVariant.mock2, DetailedVariant.mock3),
            tracking = ProductTracking.mock,
            additionalShippingInfo = ProductShippingInfo.mock,
            availability = ProductAvailability.mock1,
            variantInfo = ProductVariantInfo.mockColor,

            favoritedBy = 13,
        )

        // Identical to mock1, including id and seriesId, except that it has two variants and size
        // variant info.
        val mock2 = DetailedProduct(
            id = "123456789",
            name = "Gulvtæppe",
            subtitle = "120 x 50 cm",
            seriesId = "123456789",
            annaAndClaraText = AnnaAndClaraText.mock,
            uniqueSellingPoints = immutableListOf(UniqueSellingPoint.mock1, UniqueSellingPoint.mock2, UniqueSellingPoint.mock3),
            diyProjectTeasers = immutableListOf(DiyProjectTeaser.mock1, DiyProjectTeaser.mock2),
            fetchRecommendationsOnVariantChange = false,
            information = immutableListOf(DetailedInformation.mock),
            brand = Brand.mock,
            variants = immutableListOf(DetailedVariant.mock4, DetailedVariant.mock5),
            tracking = ProductTracking.mock,
            additionalShippingInfo = ProductShippingInfo.mock,
            availability = ProductAvailability.mock1,
            variantInfo = ProductVariantInfo.mockSize,

            favoritedBy = 13
        )
    }
}
