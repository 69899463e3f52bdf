/*
 * Holds the product attributes sent with tracking events. It is built from the API's
 * ProductTrackingDTO by copying fields and falling back to a fixed brand name when the DTO has
 * none, and the companion mock supplies fixed sample values.
 */
package com.calsanix.domain.model.tracking

import com.calsanix.api.services.product.response.ProductTrackingDTO
import com.calsanix.core.extensions.immutableListOf
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

data class ProductTracking(
    val categoryIds: ImmutableList<String>,
    val categoryId: String,
    val labelling: String,
    val shortDescriptionLength: Int,
    val longDescriptionLength: Int,
    val brandName: String,
) {
    /**
     * DTO names differ from this model's: primaryCategoryId becomes categoryId, and
     * descriptionLength becomes longDescriptionLength.
     */
    constructor(dto: ProductTrackingDTO) : this(
        categoryIds = dto.categoryIds.toImmutableList(),
        categoryId = dto.primaryCategoryId,
        labelling = dto.labelling,
        shortDescriptionLength = dto.shortDescriptionLength,
        longDescriptionLength = dto.descriptionLength,
        brandName = dto.brand ?: "Northwind"
    )

    companion object {
        val mock = ProductTracking(
            categoryIds = immutableListOf("1", "2", "3"),
            categoryId = "3",
            labelling = "labelling",
            shortDescriptionLength = 123,
            longDescriptionLength = 456,
            brandName = "NEW MAGS"
        )
    }
}
