/*
 * Domain copy of the store stock states, translated one to one from StoreInventoryStatusDTO.
 */
package com.calsanix.domain.model.detailedPoduct

import com.calsanix.api.services.product.response.StoreInventoryStatusDTO

enum class StoreInventoryStatus {
    Unspecified,
    NotInStock,
    FewInStock,
    InStock;
    companion object {
        /**
         * This when has no else branch, so a new DTO value stops compilation until it is mapped
         * here.
         */
        operator fun invoke(dto: StoreInventoryStatusDTO) = when(dto) {
            StoreInventoryStatusDTO.Unspecified -> Unspecified
            StoreInventoryStatusDTO.NotInStock -> NotInStock
            StoreInventoryStatusDTO.FewInStock -> FewInStock
            StoreInventoryStatusDTO.InStock -> InStock
        }
    }
}
