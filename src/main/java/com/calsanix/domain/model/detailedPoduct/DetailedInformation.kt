/*
 * Models a titled group of product detail sections, converting each DTO section into a
 * ProductDetails and keeping the result in an immutable list alongside a tracking id.
 */
package com.calsanix.domain.model.detailedPoduct

import com.calsanix.api.services.product.response.DetailedInformationDTO
import com.calsanix.core.extensions.immutableListOf

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

data class DetailedInformation(
    val title: String,
    val sections: ImmutableList<ProductDetails>,
    val trackingId: String,
) {
    /**
     * Sections keep the DTO order; an empty DTO list gives an empty section list.
     */
    internal constructor(
        dto: DetailedInformationDTO,
    ) : this(
        title = dto.title,
        sections = dto.sections.map { ProductDetails(it) }.toImmutableList(),
        trackingId = dto.trackingId,
    )

    companion object {
        // Sample with one section of each of the four detail kinds.
        val mock = DetailedInformation(
            title = "Informationer",
            sections = immutableListOf(
                ProductDetails.KeyValueDetails.mock1,
                ProductDetails.ListDetails.mock,
                ProductDetails.TextDetails.mock,
                ProductDetails.LabelingDetails.mock,
            ),
            trackingId = "accordionPDP",
        )
    }
}
