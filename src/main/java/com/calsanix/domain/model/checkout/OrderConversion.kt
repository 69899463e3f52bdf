/*
 * Turns a convert-to-order response into a domain status and an optional basket. The companion
 * invoke maps the DTO status through ConversionStatus. It converts each product to OldProduct and
 * builds a RemoteBasket from those products, the DTO basket and the phone number utility.
 */
package com.calsanix.domain.model.checkout

import com.calsanix.api.services.payment.dto.ConvertToOrderResponseDTO
import com.calsanix.domain.model.product.OldProduct

import io.michaelrocks.libphonenumber.android.PhoneNumberUtil

data class OrderConversion(val result: ConversionStatus, val basket: RemoteBasket?) {

    companion object {
        operator fun invoke(dto: ConvertToOrderResponseDTO, phoneNumberUtil: PhoneNumberUtil): OrderConversion =
            OrderConversion(
                ConversionStatus(dto.result),
                dto.products?.map { OldProduct(it) }?.let { products ->
                    RemoteBasket(dto.basket, products, phoneNumberUtil)
                },
            )
    }

    enum class ConversionStatus {
        AuthorizationFailed,
        NotApplicable,
        Success,
        AlreadyConverted;

        companion object {
            /**
             * The when covers all five DTO statuses, so a new DTO value would break compilation
             * here.
             */
            operator fun invoke(dto: ConvertToOrderResponseDTO.ConversionStatus): ConversionStatus {
                return when (dto) {
                    ConvertToOrderResponseDTO.ConversionStatus.AlreadyConverted -> AlreadyConverted
                    ConvertToOrderResponseDTO.ConversionStatus.Success -> Success
                    ConvertToOrderResponseDTO.ConversionStatus.AuthorizationFailed -> AuthorizationFailed
                    ConvertToOrderResponseDTO.ConversionStatus.NotApplicable -> NotApplicable
                    // An unknown server status falls back to NotApplicable.
                    ConvertToOrderResponseDTO.ConversionStatus.Unknown -> NotApplicable
                }
            }
        }
    }
}
