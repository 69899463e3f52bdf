/*
 * Models product labels as a sealed hierarchy with two subtypes that share id, name, subtitle and
 * icon.
 */
package com.calsanix.api.services.product.response

public sealed class ProductLabelDTO(
	public val id: String,
	public val name: String,
	public val subtitle: String?,
	public val icon: MediaDTO?,
) {
	/**
	 * Adds a required description and an optional link and custom text.
	 */
	public class DefaultProductLabelDTO(
		id: String,
		name: String,
		subtitle: String?,
		icon: MediaDTO?,
		public val description: String,
		public val link: LinkDTO?,
		public val customLabelText: String?,
	) : ProductLabelDTO(id, name, subtitle, icon)

	/**
	 * Requires an energy label image; the class and consumption entries are optional detail
	 * values.
	 */
	public class EnergyClassProductLabelDTO(
		id: String,
		name: String,
		subtitle: String?,
		icon: MediaDTO?,
		public val url: String?,
		public val energyLabel: MediaDTO,
		public val energyClass: ProductDetailsValueDTO?,
		public val energyConsumption: ProductDetailsValueDTO?,
	) : ProductLabelDTO(id, name, subtitle, icon)
}
