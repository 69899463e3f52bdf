/*
 * Pairs a variant type with an optional label, read from PascalCase JSON.
 */
package com.calsanix.api.services.reusableDto.product

import com.squareup.moshi.Json

data class OldProductVariantInfoDTO(
    @Json(name = "Type") val type: VariantTypeDTO,
    @Json(name = "Label") val label: String?,
)
