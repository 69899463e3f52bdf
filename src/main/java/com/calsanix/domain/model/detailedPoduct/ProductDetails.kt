/*
 * Maps product-detail DTOs from the product API into an immutable domain hierarchy that has one
 * subclass per kind of detail section, and each subclass carries the shared header. The companion
 * `invoke` is the single conversion point: it picks the subclass by the DTO's runtime type and
 * converts nested items through the `ProductDetailsValue`, `Media`, `Link` and
 * `LabelingDetailsValue` factories. The nested `mock` instances give fixed sample data for each
 * section kind.
 */
package com.calsanix.domain.model.detailedPoduct

import com.calsanix.api.services.product.response.HtmlDetailsDTO
import com.calsanix.api.services.product.response.KeyValueDetailsDTO
import com.calsanix.api.services.product.response.LabelingDetailsDTO
import com.calsanix.api.services.product.response.ListDetailsDTO
import com.calsanix.api.services.product.response.ProductDetailsDTO
import com.calsanix.api.services.product.response.TextDetailsDTO
import com.calsanix.core.extensions.immutableListOf
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

/**
 * The private constructor means only the classes nested here can extend it, so the set of section
 * kinds is closed and `when` over it can be exhaustive.
 */
sealed class ProductDetails private constructor(val header: String) {
    class ListDetails(
        header: String,
        val value: ImmutableList<String>,
    ) : ProductDetails(header) {
        companion object {
            /**
             * A sample plain list section with five text entries.
             */
            val mock = ListDetails(
                header = "CareInstructions",
                value = immutableListOf(
                    "Må ikke tørretumbles",
                    "Skal vaskes i hånden",
                    "Tåler kemisk rensning",
                    "Må ikke stryges",
                    "Skal hænge og tørre",
                ),
            )
        }
    }

    /**
     * Open only so `HtmlDetails` can inherit it. `icons` and `links` are null when the DTO omitted
     * them, which is distinct from an empty list.
     */
    open class TextDetails(
        header: String,
        val value: String,
        val icons: ImmutableList<Media>?,
        val links: ImmutableList<Link>?,
    ) : ProductDetails(header) {
        companion object {
            val mock = TextDetails(
                header = "Description",
                value = "Søstrenes gulvtæppe er lavet af bomuld og måler 120 x 50 cm. Både Lise og Mette ynder at bruge bløde materialer i deres boligindretning. Dette dejlige gulvtæppe kombinerer begge deres smage på vidunderlig vis. \"At tilføje et strejf af farve til simpel elegance er ganske enkelt vidunderligt,\" smiler Lise. \"De kan placere det i Deres entré som en farverig velkomst til Deres gæster eller lade det bringe skønhed og hygge til stuen eller soveværelset.\"\n\nSøstrene gør venligt opmærksom på, at gulvtæppet kan variere lidt i farve.",
                icons = immutableListOf(Media.mock3),
                links = immutableListOf(Link.mockReferenceLink, Link.mockUrlLink),
            )
        }
    }

    /**
     * Because this extends `TextDetails`, any `is TextDetails` check also matches HTML sections,
     * so code that handles them differently must test `HtmlDetails` first.
     */
    class HtmlDetails(
        header: String,
        value: String,
        icons: ImmutableList<Media>?,
        links: ImmutableList<Link>?,
    ) : TextDetails(header, value, icons, links) {
        companion object {
            val mock = HtmlDetails(
                header = "Description",
                value = "<p>Søstrenes gulvtæppe er lavet af bomuld og måler 120 x 50 cm. Både Lise og Mette ynder at bruge bløde materialer i deres boligindretning. Dette dejlige gulvtæppe kombinerer begge deres smage på vidunderlig vis. \"At tilføje et strejf af farve til simpel elegance er ganske enkelt vidunderligt,\" smiler Lise. \"De kan placere det i Deres entré som en farverig velkomst til Deres gæster eller lade det bringe skønhed og hygge til stuen eller soveværelset.\"\n\nSøstrene gør venligt opmærksom på, at gulvtæppet kan variere lidt i farve.</p>",
                icons = immutableListOf(Media.mock3),
                links = immutableListOf(Link.mockReferenceLink, Link.mockUrlLink),
            )
        }
    }

    class KeyValueDetails(
        header: String,
        val value: ImmutableList<ProductDetailsValue>,
    ) : ProductDetails(header) {
        companion object {
            /**
             * Lists one sample of each value variant except `StringsDetailsValue`, which `mock2`
             * supplies.
             */
            val mock1 = KeyValueDetails(
                header = "Dimensions",
                value = immutableListOf(
                    ProductDetailsValue.MeasurementDetailsValue.mock,
                    ProductDetailsValue.BooleanDetailsValue.mock,
                    ProductDetailsValue.IntDetailsValue.mock,
                    ProductDetailsValue.DoubleDetailsValue.mock,
                    ProductDetailsValue.StringDetailsValue.mock,
                    ProductDetailsValue.DownloadsDetailsValue.mock,
                ),
            )
            val mock2 = KeyValueDetails(
                header = "Materials",
                value = immutableListOf(
                    ProductDetailsValue.DownloadsDetailsValue.mock,
                    ProductDetailsValue.StringsDetailsValue.mock,
                    ProductDetailsValue.StringDetailsValue.mock,
                ),
            )
        }
    }

    /**
     * `values` is typed as a plain `List`, although `invoke` fills it with an immutable list.
     */
    class LabelingDetails(
        header: String,
        val type: String,
        val values: List<LabelingDetailsValue>,
    ) : ProductDetails(header) {
        companion object {
            val mock = LabelingDetails(
                header = "Info-Tri",
                type = "Labeling",
                values = listOf(LabelingDetailsValue.mock),
            )
        }
    }

    companion object {
        /**
         * This `when` is an expression with no `else`, so it compiles only while every DTO subtype
         * has a branch; adding a DTO subtype forces a new branch here. Nullable `icons` and
         * `links` are mapped with `?.`, so a null list stays null and an empty list stays empty.
         * For labeling, the DTO's `value` field becomes `values`.
         */
        operator fun invoke(dto: ProductDetailsDTO): ProductDetails = when (dto) {
            is KeyValueDetailsDTO -> KeyValueDetails(
                header = dto.header,
                value = dto.value
                    .map { ProductDetailsValue(it) }
                    .toImmutableList(),
            )

            is ListDetailsDTO -> ListDetails(
                header = dto.header,
                value = dto.value.toImmutableList(),
            )

            is TextDetailsDTO -> TextDetails(
                header = dto.header,
                value = dto.value,
                icons = dto.icons?.map { Media(it) }?.toImmutableList(),
                links = dto.links?.map { Link(it) }?.toImmutableList(),
            )

            is HtmlDetailsDTO -> HtmlDetails(
                header = dto.header,
                value = dto.value,
                icons = dto.icons?.map { Media(it) }?.toImmutableList(),
                links = dto.links?.map { Link(it) }?.toImmutableList(),
            )

            is LabelingDetailsDTO -> LabelingDetails(
                header = dto.header,
                type = dto.type,
                values = dto.value.map { LabelingDetailsValue(it) }.toImmutableList(),
            )
        }
    }
}
