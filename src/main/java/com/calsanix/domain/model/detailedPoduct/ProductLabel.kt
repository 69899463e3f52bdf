/*
 * Converts API label DTOs into two Serializable label kinds. One is a default label with a
 * description, an optional link and optional custom text. The other is an energy-class label with
 * a URL, a label image and optional detail values. The companion invoke picks the kind from the
 * DTO subtype and builds nested icons and images through Media and links through Link. Energy
 * class and consumption go through ProductDetailsValue's factory. ProductLabelGroup calls this
 * factory on each label in a group.
 */
package com.calsanix.domain.model.detailedPoduct

import com.calsanix.api.services.product.response.ProductLabelDTO
import java.io.Serializable

/**
 * Fields shared by both label kinds; only subtitle and icon may be null. Serializable here, so a
 * subclass written out keeps these fields.
 */
sealed class ProductLabel(
	val id: String, val name: String, val subtitle: String?, val icon: Media?
) : Serializable {
	class DefaultProductLabel(
		id: String,
		name: String,
		subtitle: String?,
		icon: Media?,
		val description: String,
		val link: Link?,
		val customLabelText: String?
	) : ProductLabel(id, name, subtitle, icon) {

	}

	/**
	 * energyClass and energyConsumption are typed as ProductDetailsValue, so they can hold any
	 * detail subclass, and readers must check which one they got.
	 */
	class EnergyClassProductLabel(
		id: String,
		name: String,
		subtitle: String?,
		icon: Media?,
		val url: String?,
		val energyLabel: Media?,
		val energyClass: ProductDetailsValue?,
		val energyConsumption: ProductDetailsValue?,
	) : ProductLabel(id, name, subtitle, icon)

	companion object {
		val mockDefault = DefaultProductLabel(
			id = "mockDefault",
			name = "Certificate for sustainable forest management",
			subtitle = "Certificate for sustainable forest management",
			icon = Media.mock1,
			description = "Certificate for sustainable forest management description",
			link = Link.mockUrlLink,
			customLabelText = null,
		)

		val mockEnergyClass = EnergyClassProductLabel(
			id = "mockEprel",
			name = "mockEprel",
			subtitle = "mockEprel",
			icon = Media.mock2,
			url = "https://www.google.com",
			energyLabel = Media.mock1,
			energyClass = null,
			energyConsumption = null
		)

		/**
		 * Each optional nested DTO is unwrapped with a when that returns null for null. This way
		 * Media, Link and ProductDetailsValue are only ever called with a non-null DTO.
		 */
		operator fun invoke(dto: ProductLabelDTO): ProductLabel {
			return when (dto) {
				is ProductLabelDTO.DefaultProductLabelDTO -> {
					DefaultProductLabel(
						id = dto.id,
						name = dto.name,
						subtitle = dto.subtitle,
						icon = when (val icon = dto.icon) {
							null -> null
							else -> Media(icon)
						},
						description = dto.description,
						link = when (val link = dto.link) {
							null -> null
							else -> Link(link)
						},
						customLabelText = dto.customLabelText
					)
				}

				is ProductLabelDTO.EnergyClassProductLabelDTO -> {
					// The shared fields are filled the same way as for the default label. Only
					// energyLabel is passed to Media with no null branch, while energyClass and
					// energyConsumption are converted only when they are present.
					EnergyClassProductLabel(
						id = dto.id,
						name = dto.name,
						subtitle = dto.subtitle,
						icon = when (val icon = dto.icon) {
							null -> null
							else -> Media(icon)
						},
						url = dto.url,
						energyLabel = Media(dto.energyLabel),
						energyClass = when (val energyClass = dto.energyClass) {
							null -> null
							else -> ProductDetailsValue(energyClass)
						},
						energyConsumption = when (val energyConsumption = dto.energyConsumption) {
							null -> null
							else -> ProductDetailsValue(energyConsumption)
						}
					)
				}
			}
		}
	}
}
