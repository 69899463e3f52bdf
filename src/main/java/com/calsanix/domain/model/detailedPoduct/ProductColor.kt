/*
 * Maps the API's three color DTO variants onto a sealed domain hierarchy: one hex color, a list of
 * hex colors, or a named multicolor with no codes. Every variant carries a display name and a
 * luminance. The companion's invoke lets callers write ProductColor(dto) as if calling a
 * constructor, and the companion also holds fixed sample colors.
 */
package com.calsanix.domain.model.detailedPoduct

import com.calsanix.api.services.product.response.DualProductColorDTO
import com.calsanix.api.services.product.response.MultiProductColorDTO
import com.calsanix.api.services.product.response.ProductColorDTO
import com.calsanix.api.services.product.response.SingleProductColorDTO
import com.calsanix.core.extensions.immutableListOf
import com.calsanix.domain.model.shared.HexColor
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

sealed class ProductColor(
    val name: String,
    val luminance: Luminance
) {
    class SingleProductColor(val color: HexColor, luminance: Luminance, name: String) :
        ProductColor(name, luminance)

    class DualProductColor(
        val colors: ImmutableList<HexColor>,
        luminance: Luminance,
        name: String
    ) : ProductColor(name, luminance)

    /**
     * This variant has no codes, so its luminance is fixed to Dark rather than taken from the DTO.
     */
    class MultiProductColor(name: String) :
        ProductColor(name, Luminance.Dark)

    companion object {
        /**
         * Only the first code of a single-color DTO is used, and first() throws if that DTO has no
         * codes.
         */
        operator fun invoke(dto: ProductColorDTO) = when (dto) {
            is SingleProductColorDTO -> SingleProductColor(
                HexColor(dto.codes.first()),
                Luminance(dto.luminance),
                dto.name
            )

            is DualProductColorDTO -> DualProductColor(
                dto.codes.map { HexColor(it) }.toImmutableList(),
                Luminance(dto.luminance),
                dto.name
            )

            is MultiProductColorDTO -> MultiProductColor(
                dto.name
            )
        }

        val mockRose = SingleProductColor(HexColor("#F5368A"), Luminance.Light, "Rose")
        val mockBlack = SingleProductColor(HexColor("#000000"), Luminance.Dark, "Black")
        val mockWhite = DualProductColor(immutableListOf(HexColor("#FFFFFF"), HexColor("#00F030")), Luminance.Light, "WhiteDark")
        val mockMulti = MultiProductColor("Multi")
    }
}
