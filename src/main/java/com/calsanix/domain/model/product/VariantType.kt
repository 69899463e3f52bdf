/*
 * Domain variant type, mapped one-to-one from its DTO counterpart through an invoke operator on
 * the companion.
 */
package com.calsanix.domain.model.product

import com.calsanix.api.services.reusableDto.product.VariantTypeDTO

enum class VariantType { Color, Text;

    companion object {
        operator fun invoke(dto: VariantTypeDTO): VariantType = when (dto) {
            VariantTypeDTO.Color -> Color
            VariantTypeDTO.Text  -> Text
        }
    }
}
