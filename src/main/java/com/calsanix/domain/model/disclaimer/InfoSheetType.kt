/*
 * Lists the in-app info sheets a disclaimer link can open and maps the API's internal link type
 * onto them. Unknown acts as the fallback.
 */
package com.calsanix.domain.model.disclaimer

import com.calsanix.api.services.disclaimer.dto.InternalLinkDTO

enum class InfoSheetType {
    Unknown, // Fallback for missing or unmapped link types
    Birthday,
    PrivacyPolicy,
    DeliveryPolicy,
    SpecialDeliveryPolicy,
    ReturnPolicy,
    TermOfTrade,
    WebUrl,
    ProductData,
    Html;

    companion object {
        /**
         * A null type, and any DTO value without its own branch, maps to Unknown. No branch
         * returns Html, so this factory never yields it; for example, DeliveryPolicy maps to
         * DeliveryPolicy and null maps to Unknown.
         */
        operator fun invoke(type: InternalLinkDTO.InternalLinkTypeDTO?): InfoSheetType {
            return when (type) {
                InternalLinkDTO.InternalLinkTypeDTO.Birthday -> Birthday
                InternalLinkDTO.InternalLinkTypeDTO.PrivacyPolicy -> PrivacyPolicy
                InternalLinkDTO.InternalLinkTypeDTO.DeliveryPolicy -> DeliveryPolicy
                InternalLinkDTO.InternalLinkTypeDTO.SpecialDeliveryPolicy -> SpecialDeliveryPolicy
                InternalLinkDTO.InternalLinkTypeDTO.ReturnPolicy -> ReturnPolicy
                InternalLinkDTO.InternalLinkTypeDTO.TermOfTrade -> TermOfTrade
                InternalLinkDTO.InternalLinkTypeDTO.WebUrl -> WebUrl
                InternalLinkDTO.InternalLinkTypeDTO.ProductData -> ProductData
                else -> Unknown
            }
        }
    }
}
