/*
 * Models the colors shown for a product variant: one lead color (Single) or two lead colors
 * (Dual), each optionally followed by further colors and keyed by the variant's SKU. The
 * companion's invoke builds an instance from an OldVariantDTO and its color DTOs, and the mocks
 * give fixed sample values. allColors flattens either shape into one ordered list with the lead
 * colors first, and id exposes the SKU.
 */
package com.calsanix.domain.model.product

import com.calsanix.api.services.reusableDto.product.OldVariantDTO
import com.calsanix.core.extensions.immutableListOf
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

open class OldVariantColorAppearance {

    data class Single(
        val color: OldVariantColor,
        val additional: ImmutableList<OldVariantColor>? = null,
        val sku: String
    ) : OldVariantColorAppearance()

    data class Dual(
        val first: OldVariantColor,
        val second: OldVariantColor,
        val additional: ImmutableList<OldVariantColor>? = null,
        val sku: String
    ) : OldVariantColorAppearance()

    /**
     * Lead colors come first, then additional; a null additional adds nothing, so Dual(red, green,
     * [blue]) yields red, green, blue.
     */
    val allColors: ImmutableList<OldVariantColor>
        get() = when (this) {
            is Single -> listOf(color) + (additional ?: emptyList())
            is Dual -> {
                listOf(first, second) + (additional ?: emptyList())
            }
            else -> emptyList()
        }.toImmutableList()

    val id: String
        get() = when (this) {
            is Single -> sku
            is Dual -> sku
            else -> ""
        }

    companion object {
        val mock1 = Single(
            color = OldVariantColor.red,
            sku = "1"
        )

        val mock2 = Single(
            color = OldVariantColor.red,
            additional = immutableListOf(OldVariantColor.blue, OldVariantColor.green),
            sku = "2"
        )

        val mock3 = Dual(
            first = OldVariantColor.red,
            second = OldVariantColor.green,
            sku = "3"
        )

        val mock4 = Dual(
            first = OldVariantColor.red,
            second = OldVariantColor.green,
            additional = immutableListOf(OldVariantColor.blue, OldVariantColor.cyan),
            sku = "4"
        )

        /**
         * Returns null when colors is null or no entry turns into a color; otherwise the first
         * usable color leads.
         */
        operator fun invoke(
            dto: OldVariantDTO,
            colors: List<OldVariantDTO.ColorDTO>?
        ): OldVariantColorAppearance? {
            if (colors == null) return null

            // An entry named "Multi" becomes Multi even without a code, other entries need a code,
            // and entries with neither are dropped.
            val list = colors.mapNotNull {
                val code = it.code
                if (it.name == "Multi") {
                    OldVariantColor.Multi
                } else if (code != null) {
                    OldVariantColor.Labeled(it.name, code)
                } else null
            }.toMutableList()

            if (!list.isNotEmpty()) return null

            val first = list.removeFirst()
            // Dual needs both the showAsTwoColors flag and a second color; three colors give
            // Dual(c1, c2, [c3]) with the flag, else Single(c1, [c2, c3]).
            return if (dto.showAsTwoColors && list.isNotEmpty()) {
                val second = list.removeFirst()
                Dual(
                    first = first,
                    second = second,
                    additional = list.toImmutableList(),
                    sku = dto.sku
                )
            } else {
                Single(
                    color = first,
                    additional = list.toImmutableList(),
                    sku = dto.sku
                )
            }
        }
    }
}
