/*
 * Pairs a content image with listing products and positioned spots, and keeps two ready-made
 * sample instances in its companion.
 */
package com.calsanix.domain.model.catalog

import com.calsanix.core.extensions.emptyImmutableList
import com.calsanix.core.extensions.immutableListOf
import com.calsanix.domain.model.contentBlocks.ContentBlockProductDisplay
import com.calsanix.domain.model.contentBlocks.reusable.ContentImage
import com.calsanix.domain.model.product.ListingProduct
import kotlinx.collections.immutable.ImmutableList

/**
 * Nothing here ties the spots to the products list: both samples leave products empty and name
 * their products only inside spots.
 */
data class ProductDisplayImage(
	val image: ContentImage,
	val products: ImmutableList<ListingProduct>,
	val spots: ImmutableList<ContentBlockProductDisplay.Spot>
) {
	companion object {
		/**
		 * This sample has two spots, at left/top 0.25/0.25 and 0.75/0.75, and only the first has a
		 * subtitle; Spot's other fields keep their defaults.
		 */
		val mock1 = ProductDisplayImage(
			image = ContentImage.mock1,
			products = emptyImmutableList(),
			spots = immutableListOf(
				ContentBlockProductDisplay.Spot(
					product = ListingProduct.mock2,
					subTitle = "Bomuld lavet af ged",
					left = 0.25,
					top = 0.25,
				),
				ContentBlockProductDisplay.Spot(
					product = ListingProduct.mock1,
					left = 0.75,
					top = 0.75,
				)
			)
		)

		/**
		 * This sample has nine spots covering all four corners of the 0.0 to 1.0 range, that is
		 * 0/0, 1/0, 0/1 and 1/1, plus the centre at 0.5/0.5. Three of the spots carry a long
		 * subtitle, and the same products repeat across several spots.
		 */
		val mock2 = ProductDisplayImage(
			image = ContentImage.mock2,
			products = emptyImmutableList(),
			spots = immutableListOf(
				ContentBlockProductDisplay.Spot(
					product = ListingProduct.mock2,
					subTitle = "Bomuld lavet af ged",
					left = 0.25,
					top = 0.25,
				),
				ContentBlockProductDisplay.Spot(
					product = ListingProduct.mock1,
					left = 0.75,
					top = 0.75,
				),
				ContentBlockProductDisplay.Spot(
					product = ListingProduct.mock1,
					subTitle = "Meget lang beskrivelse af produkter som ikke kan være der nogen steder",
					left = 0.5,
					top = 0.5,
				),
				ContentBlockProductDisplay.Spot(
					product = ListingProduct.mock3,
					subTitle = "Meget lang beskrivelse af produkter som ikke kan være der nogen steder",
					left = 0.8,
					top = 0.55,
				),
				ContentBlockProductDisplay.Spot(
					product = ListingProduct.mock3,
					left = 0.3,
					top = 0.8,
				),
				ContentBlockProductDisplay.Spot(
					product = ListingProduct.mock3,
					left = 1.0,
					top = 1.0,
				),
				ContentBlockProductDisplay.Spot(
					product = ListingProduct.mock3,
					left = 1.0,
					top = 0.0,
				),
				ContentBlockProductDisplay.Spot(
					product = ListingProduct.mock1,
					subTitle = "Meget lang beskrivelse af produkter som ikke kan være der nogen steder",
					left = 0.0,
					top = 1.0,
				),
				ContentBlockProductDisplay.Spot(
					product = ListingProduct.mock3,
					left = 0.0,
					top = 0.0,
				)
			)
		)
	}
}
