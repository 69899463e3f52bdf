/*
 * Mirrors the API's inventory level as a domain enum, and the companion invoke maps each DTO
 * constant to the one of the same name. With no else branch, this fails to compile if a constant
 * is left unmapped.
 */
package com.calsanix.domain.model.detailedPoduct

import com.calsanix.api.services.product.response.ProductInventoryStateDTO

enum class ProductInventoryState {
	Normal,
	Low,
	VeryLow,
	Unknown;

	companion object {
		operator fun invoke(dto: ProductInventoryStateDTO): ProductInventoryState {
			return when (dto) {
				ProductInventoryStateDTO.Normal -> Normal
				ProductInventoryStateDTO.Low -> Low
				ProductInventoryStateDTO.VeryLow -> VeryLow
				ProductInventoryStateDTO.Unknown -> Unknown
			}
		}
	}
}
