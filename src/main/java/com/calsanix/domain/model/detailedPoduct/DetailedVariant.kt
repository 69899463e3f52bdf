/*
 * Models one purchasable variant of a detailed product as a domain object built from the API's
 * DetailedVariantDTO. The secondary constructor is the DTO path. Each nested DTO goes to its own
 * domain type's constructor, and each list is mapped and then frozen into an ImmutableList, so
 * callers reading it through BaseVariant cannot change its collections. The companion's fixed
 * instances need no DTO and cover both the colour-based and the name-based variant shapes.
 */
package com.calsanix.domain.model.detailedPoduct

import com.calsanix.api.services.product.response.DetailedVariantDTO
import com.calsanix.core.extensions.immutableListOf
import com.calsanix.domain.model.product.BaseVariant
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

/**
 * Eight properties satisfy BaseVariant, while information and labelGroups exist only on this
 * detailed form.
 */
data class DetailedVariant(
    override val availability: ProductAvailability,
    override val variantName: String?,
    override val color: ProductColor?,
    override val pricing: Pricing,
    override val sku: String,
    override val inventory: Inventory,
    override val media: ImmutableList<Media>,
    override val ecoCharge: EcoCharge?,
    val information: ImmutableList<DetailedInformation>,
    val labelGroups: ImmutableList<ProductLabelGroup>
) : BaseVariant {

    /**
     * An optional colour or eco charge stays null when the DTO omits it instead of being wrapped.
     * Media comes from sortedMedia, so its order is whatever that DTO property yields, with no
     * re-sorting here.
     */
    constructor(dto: DetailedVariantDTO) : this(
        availability = ProductAvailability(dto.availability),
        variantName = dto.variantName,
        color = dto.color?.let { ProductColor(it) },
        pricing = Pricing(dto.pricing),
        sku = dto.sku,
        inventory = Inventory(dto.inventory),
        media = dto.sortedMedia.map { Media(it) }.toImmutableList(),
        ecoCharge = dto.ecoCharge?.let { EcoCharge(it) },
        information = dto.information.map { DetailedInformation(it) }.toImmutableList(),
        labelGroups = dto.labelling.map { ProductLabelGroup(it) }.toImmutableList()
    )

    /**
     * Five sample variants share pricing, in-stock inventory, the same three media and one
     * information entry, and differ mainly in availability, SKU, colour or name, and label-group
     * count.
     */
    companion object {
        // A colour-identified variant with no name and a single label group.
        val mock1: DetailedVariant = DetailedVariant(
            availability = ProductAvailability.mock1,
            variantName = null,
            color = ProductColor.mockBlack,
            pricing = Pricing.mock,
            sku = "123456789",
            inventory = Inventory.mockInStock,
            media = immutableListOf(Media.mock1, Media.mock2, Media.mock3),
            ecoCharge = EcoCharge.mock,
            information = immutableListOf(DetailedInformation.mock),
            labelGroups = immutableListOf(
                ProductLabelGroup.mock
            )
        )

        // Same colour-identified shape as mock1, with a multi colour and two label groups.
        val mock2: DetailedVariant = DetailedVariant(
            availability = ProductAvailability.mock2,
            variantName = null,
            color = ProductColor.mockMulti,
            pricing = Pricing.mock,
            sku = "987654321",
            inventory = Inventory.mockInStock,
            media = immutableListOf(Media.mock1, Media.mock2, Media.mock3),
            ecoCharge = EcoCharge.mock,
            information = immutableListOf(DetailedInformation.mock),
            labelGroups = immutableListOf(ProductLabelGroup.mock, ProductLabelGroup.mock)
        )

        // Carries six identical label groups, the largest label-group count among the samples.
        val mock3: DetailedVariant = DetailedVariant(
            availability = ProductAvailability.mock3,
            variantName = null,
            color = ProductColor.mockRose,
            pricing = Pricing.mock,
            sku = "4591915",
            inventory = Inventory.mockInStock,
            media = immutableListOf(Media.mock1, Media.mock2, Media.mock3),
            ecoCharge = EcoCharge.mock,
            information = immutableListOf(DetailedInformation.mock),
            labelGroups = immutableListOf(
                ProductLabelGroup.mock,
                ProductLabelGroup.mock,
                ProductLabelGroup.mock,
                ProductLabelGroup.mock,
                ProductLabelGroup.mock,
                ProductLabelGroup.mock
            )
        )

        // From here on, variants are identified by name with no colour, the opposite shape from
        // mock1 to mock3.
        val mock4: DetailedVariant = DetailedVariant(
            availability = com.calsanix.domain.model.detailedPoduct.ProductAvailability.mock4,
            variantName = "Large",
            color = null,
            pricing = Pricing.mock,
            sku = "8491591",
            inventory = Inventory.mockInStock,
            media = immutableListOf(Media.mock1, Media.mock2, Media.mock3),
            ecoCharge = EcoCharge.mock,
            information = immutableListOf(DetailedInformation.mock),
            labelGroups = immutableListOf(
                ProductLabelGroup.mock,
                ProductLabelGroup.mock,
                ProductLabelGroup.mock
            )
        )

        // Same name-based shape as mock4 but with one label group, so the two name-based samples
        // differ in labels as well as name.
        val mock5: DetailedVariant = DetailedVariant(
            availability = ProductAvailability.mock5,
            variantName = "Small",
            color = null,
            pricing = Pricing.mock,
            sku = "879563213",
            inventory = Inventory.mockInStock,
            media = immutableListOf(Media.mock1, Media.mock2, Media.mock3),
            ecoCharge = EcoCharge.mock,
            information = immutableListOf(DetailedInformation.mock),
            labelGroups = immutableListOf(
                ProductLabelGroup.mock
            )
        )
    }
}
