/*
 * Models an in-app link target with an id, a type and an optional label, and is Serializable. The
 * nested enum maps JSON type strings to cases, and its Moshi adapter falls back to Unknown for
 * unrecognised values.
 */
package com.calsanix.api.services.disclaimer.dto

import com.squareup.moshi.Json
import com.squareup.moshi.adapters.EnumJsonAdapter
import java.io.Serializable

data class InternalLinkDTO(
    @Json(name = "Id") val id: String,
    @Json(name = "Type") val type: InternalLinkTypeDTO,
    @Json(name = "Label") val label: String?,
) : Serializable {
    enum class InternalLinkTypeDTO(val rawValue: String) {
        @Json(name = "birthday") Birthday("birthday"),
        @Json(name = "privacyPolicy") PrivacyPolicy("privacyPolicy"),
        @Json(name = "deliveryPolicy") DeliveryPolicy("deliveryPolicy"),
        @Json(name = "specialDeliveryPolicy") SpecialDeliveryPolicy("specialDeliveryPolicy"),
        @Json(name = "returnPolicy") ReturnPolicy("returnPolicy"),
        @Json(name = "termOfTrade") TermOfTrade("termOfTrade"),
        @Json(name = "webUrl") WebUrl("webUrl"),
        @Json(name = "productData") ProductData("productData"),
        Unknown("unknown");

        companion object {
            private const val serialVersionUID: Long = 1L

            /**
             * Matches a case by rawValue and returns null when nothing matches. For example,
             * invoke("foo") gives null, not Unknown.
             */
            operator fun invoke(rawValue: String) = entries.firstOrNull { it.rawValue == rawValue }
            /**
             * Unrecognised JSON strings decode to Unknown instead of failing, but only if Moshi is
             * given this adapter.
             */
            fun jsonAdapter(): EnumJsonAdapter<InternalLinkTypeDTO> {
                return EnumJsonAdapter.create(InternalLinkTypeDTO::class.java)
                    .withUnknownFallback(Unknown)
            }
        }
    }

    companion object {
        private const val serialVersionUID: Long = 1L

        val mock1: InternalLinkDTO = InternalLinkDTO("1", InternalLinkTypeDTO.PrivacyPolicy, "Se mere")
    }
}
