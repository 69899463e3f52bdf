/*
 * Converts a listing variant DTO into an immutable domain value implementing BaseVariant, building
 * each nested part with its domain type's constructor. Optional DTO parts stay null, and lists
 * become ImmutableList so the value cannot change after construction. The companion holds fixed
 * preset instances that differ in color, variant name, labels and availability label. Its init()
 * returns a copy of the first preset in which every image field shares one Media.
 */
package com.calsanix.domain.model.product

import com.calsanix.api.services.reusableDto.product.ListingVariantDTO
import com.calsanix.core.extensions.immutableListOf
import com.calsanix.core.interfaces.Initializable
import com.calsanix.domain.model.detailedPoduct.EcoCharge
import com.calsanix.domain.model.detailedPoduct.Inventory
import com.calsanix.domain.model.detailedPoduct.Media
import com.calsanix.domain.model.detailedPoduct.Pricing
import com.calsanix.domain.model.detailedPoduct.ProductAvailability
import com.calsanix.domain.model.detailedPoduct.ProductColor
import com.calsanix.domain.model.detailedPoduct.ProductLabel

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

data class ListingVariant(
    override val availability: ProductAvailability,
    override val color: ProductColor?,
    override val variantName: String?,
    override val pricing: Pricing,
    override val sku: String,
    override val inventory: Inventory,
    override val media: ImmutableList<Media>,
    override val ecoCharge: EcoCharge?,
    val labellings: ImmutableList<ProductLabel>,
    val environmentalImage: Media?,
    val packShotImage: Media?,
    val availabilityLabel: AvailabilityLabel?
) : BaseVariant {
    /**
     * Each nullable DTO field goes through ?.let, so a missing part stays null and its domain
     * constructor is never called. Media keeps the DTO's order. Labels come from
     * labellingsFlattened, one ProductLabel per entry.
     */
    constructor(dto: ListingVariantDTO) : this(
        availability = ProductAvailability(dto.availability),
        color = dto.color?.let { ProductColor(it) },
        variantName = dto.variantName,
        pricing = Pricing(dto.pricing),
        sku = dto.sku,
        inventory = Inventory(dto.inventory),
        media = dto.media.map { Media(it) }.toImmutableList(),
        ecoCharge = dto.ecoCharge?.let { EcoCharge(it) },
        labellings = dto.labellingsFlattened.map { ProductLabel(it) }.toImmutableList(),
        environmentalImage = dto.environmentalImage?.let { Media(it) },
        packShotImage = dto.packShotImage?.let { Media(it) },
        availabilityLabel = dto.availabilityLabel?.let { AvailabilityLabel(it) },
    )

    /**
     * Implementing Initializable makes init() the way to get a ready instance, separate from the
     * named presets below.
     */
    companion object : Initializable<ListingVariant> {
        // Black color, no variant name, one default label and no availability label.
        val mock1 = ListingVariant(
            availability = ProductAvailability.mock1,
            color = ProductColor.mockBlack,
            variantName = null,
            pricing = Pricing.mock,
            sku = "123456789",
            media = immutableListOf(Media.mock1, Media.mock2, Media.mock3),
            inventory = Inventory.mockInStock,
            ecoCharge = EcoCharge.mock,
            labellings = immutableListOf(ProductLabel.mockDefault),
            availabilityLabel = null,
            environmentalImage = Media.mock1,
            packShotImage = Media.mock2,
        )

        // Takes the opposite branch of each optional: no color but a variant name, an energy-class
        // label, and a sold-out availability label.
        val mock2 = ListingVariant(
            availability = ProductAvailability.mock1,
            color = null,
            variantName = "Large",
            pricing = Pricing.mock,
            sku = "123456789",
            media = immutableListOf(Media.mock1, Media.mock2, Media.mock3),
            inventory = Inventory.mockInStock,
            ecoCharge = EcoCharge.mock,
            labellings = immutableListOf(ProductLabel.mockEnergyClass),
            availabilityLabel = AvailabilityLabel.mockSoldOut,
            environmentalImage = Media.mock1,
            packShotImage = Media.mock2,
        )

        // A very long variant name, two labels and a single media entry, sized for the tallest
        // listing cell. ecoCharge is null here.
        val mockToShowMaxHeightOfProductListingCell = ListingVariant(
            availability = ProductAvailability.mock1,
            color = ProductColor.mockBlack,
            variantName = "Large asdf asdf asdf asdf asdf asdf asdf asdf asdf asdf asdf",
            pricing = Pricing.mock,
            sku = "24567433",
            media = immutableListOf(Media.mock1),
            inventory = Inventory.mockInStock,
            ecoCharge = null,
            labellings = immutableListOf(ProductLabel.mockEnergyClass, ProductLabel.mockDefault),
            availabilityLabel = null,
            environmentalImage = Media.mock1,
            packShotImage = Media.mock2,
        )

        override fun init(): ListingVariant {
            // Only the url differs from Media.mock1; every other Media field is copied unchanged.
            val media = Media.mock1.copy(
                url = "https://cdn.example/bmkfz1pm/2021-study-stationery-tape-dispenser-1-v1.jpg"
            )
            // Built with copy, so every field not named here matches mock1. The three media
            // entries and both images all become the same Media.
            val mockForShoppingBagLoading = mock1.copy(
                media = immutableListOf(media, media, media),
                environmentalImage = media,
                packShotImage = media,
            )

            return mockForShoppingBagLoading
        }
    }
}
