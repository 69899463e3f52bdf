/*
 * Maps a variant info DTO to a domain value, matching its type by constant name.
 */
package com.calsanix.domain.model.product

import com.calsanix.api.services.reusableDto.product.OldProductVariantInfoDTO

data class OldProductVariantInfo(
    val type: VariantType,
    val label: String?,
) {
    /**
     * valueOf throws IllegalArgumentException if VariantType has no constant with that name.
     */
    constructor(dto: OldProductVariantInfoDTO) : this(
        type = VariantType.valueOf(dto.type.name),
        label = dto.label,
    )
}
