/*
 * Maps the response's luminance one-to-one onto Dark or Light. The companion invoke lets callers
 * write Luminance(dto).
 */
package com.calsanix.domain.model.detailedPoduct

import com.calsanix.api.services.product.response.LuminanceDTO

enum class Luminance {
    Dark,
    Light;

    companion object {
        operator fun invoke(dto: LuminanceDTO): Luminance {
            return when (dto) {
                LuminanceDTO.Dark -> Dark
                LuminanceDTO.Light -> Light
            }
        }
    }
}
