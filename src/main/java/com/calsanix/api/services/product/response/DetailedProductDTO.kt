/*
 * Describes one product's full detail payload as an immutable value. It implements BaseProductDTO
 * by overriding its shared members, with variants declared as DetailedVariantDTO. It then adds
 * detail-only data such as identifiers, selling points, information entries, projects and a
 * recommendation-refetch flag.
 */
package com.calsanix.api.services.product.response

import com.calsanix.api.services.reusableDto.product.BaseProductDTO
import com.calsanix.api.services.reusableDto.product.ProductVariantInfoDTO

/**
 * Being a data class, equals, hashCode, toString and copy cover every constructor property,
 * including the nested lists. Two instances are therefore equal only when all of these match.
 */
data class DetailedProductDTO(
    override val id: String,
    override val name: String,
    override val subtitle: String?,
    override val variants: List<DetailedVariantDTO>,
    override val tracking: ProductTrackingDTO,
    override val availability: ProductAvailabilityDTO,
    override val variantInfo: ProductVariantInfoDTO?,
    override val additionalShippingInfo: ProductAdditionalInfoDTO?,
    override val brand: BrandDTO?,
    val identifiers: ProductIdentifiersDTO,
    val description: String?,
    val seriesId: String?,
    val uniqueSellingPoints: List<UniqueSellingPointDTO>,
    val information: List<DetailedInformationDTO>,
    val annaAndClaraText: AnnaAndClaraTextDTO?,
    val projects: List<DiyProjectTeaserDTO>?,
    val favoritedBy: Int?,
    /**
     * Whether recommendations should be fetched again when the selected variant changes.
     */
    val fetchRecommendationsOnVariantChange: Boolean
) : BaseProductDTO
