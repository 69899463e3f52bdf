/*
 * Pairs a group name with its labels. A secondary constructor builds the labels from the API group
 * by running each label DTO through ProductLabel's factory, in order. Data class equality compares
 * name and labels, and the label classes compare by identity because they do not override equals.
 */
package com.calsanix.domain.model.detailedPoduct

import com.calsanix.api.services.product.response.ProductLabelGroupDTO
import com.calsanix.core.extensions.immutableListOf
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

data class ProductLabelGroup(val name: String, val labels: ImmutableList<ProductLabel>) {
	constructor(dto: ProductLabelGroupDTO) : this(dto.name, dto.labels.map {
		ProductLabel(it)
	}.toImmutableList())

	companion object {
		val mock = ProductLabelGroup(
			name = "Miljømærkning",
			labels = immutableListOf(
				ProductLabel.mockEnergyClass,
				ProductLabel.mockDefault
			)
		)
	}
}
