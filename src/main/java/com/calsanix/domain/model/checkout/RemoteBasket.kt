/*
 * Converts a remote basket DTO into a domain basket, using a product list and a phone number
 * parser, and derives user information from the result. The companion `invoke` is the conversion
 * path: it turns non-positive order numbers into null and defaults unknown state or payment
 * strings to `Open` and `None`. It also builds shipping from the delivery address, or the invoice
 * address when there is none.
 */
package com.calsanix.domain.model.checkout

import com.calsanix.api.services.reusableDto.BasketLineDTO
import com.calsanix.api.services.reusableDto.RemoteBasketDTO
import com.calsanix.domain.model.product.OldProduct
import com.calsanix.domain.model.user.Address
import com.calsanix.domain.model.user.ContactInformation
import com.calsanix.domain.model.user.PhoneNumber
import com.calsanix.domain.model.user.UserInformation

import io.michaelrocks.libphonenumber.android.PhoneNumberUtil

/**
 * Basket built from the remote data source
 */
data class RemoteBasket(
    val id: String,
    val orderNumber: Int?,
    val accountId: String?,
    val basket: Basket,
    val email: String?,
    val phone: PhoneNumber?,
    val invoice: Address?,
    val shipping: Shipping<SpecifiedShippingMethod>?,
    val language: String?,
    val state: State,
    val transactionId: String?,
    val isNew: Boolean,
    val completionResult: String?,

    val paymentState: PaymentState,

    val termsOfTradeVersion: String?,
    val privacyPolicyVersion: String?,

    val convertToOrderResult: String?
) {

    /**
     * User information from the invoice address and contact details, or null if any of them is missing
     */
    val userInformation: UserInformation?
        get() {
            // Each `?: return null` exits the getter with null at the first missing value, so a
            // basket with an invoice but no phone yields null. After the first check, `invoice` is
            // smart-cast to non-null, so `invoice.lastName` needs no safe call.
            val contactInformation = ContactInformation(
                firstName = invoice?.firstName ?: return null,
                lastName = invoice.lastName ?: return null,
                email = email ?: return null,
                phone = phone ?: return null,
            )
            return UserInformation(contactInformation, invoice, false)
        }

    data class LineItem(
        val sku: String,
        val quantity: Int,
        val unitPrice: Double,
        val vatPercent: Double
    ) {
        /**
         * Copies the four DTO fields into the matching constructor parameters in order.
         */
        constructor(dto: BasketLineDTO) :
                this(dto.sku, dto.quantity, dto.unitPrice, dto.vatPercent)
    }

    enum class PaymentState(val rawValue: String) {
        None("None");

        companion object {
            /**
             * Matches `rawValue` case-sensitively and returns null for any other string, such as
             * "none" or "Paid", so callers must supply a default.
             */
            operator fun invoke(rawValue: String) = entries.firstOrNull { it.rawValue == rawValue }
        }
    }

    enum class State(val rawValue: String) {
        Open("Open");

        companion object {
            /**
             * Like the payment lookup, this returns null for unknown or differently cased strings.
             */
            operator fun invoke(rawValue: String) = entries.firstOrNull { it.rawValue == rawValue }
        }
    }

    companion object {
        /**
         * For example, `orderNumber` 0 becomes null, while 1042 is kept. Shipping is null whenever
         * `dto.shipping` is null, even if a delivery address exists.
         */
        operator fun invoke(
            dto: RemoteBasketDTO,
            products: List<OldProduct>,
            phoneNumberUtil: PhoneNumberUtil
        ): RemoteBasket = RemoteBasket(
            id = dto.id,
            orderNumber = if (dto.orderNumber > 0) dto.orderNumber else null,
            accountId = dto.accountId,
            basket = Basket(dto.lines, products),
            email = dto.email,
            phone = dto.phone?.let { PhoneNumber(it, phoneNumberUtil) },
            invoice = dto.invoice?.let { Address(it) },
            shipping = dto.shipping?.let { Shipping(it, dto.delivery ?: dto.invoice) },
            language = dto.language,
            state = State(dto.state) ?: State.Open,
            transactionId = dto.transactionId,
            isNew = dto.isNew,
            completionResult = dto.completionResult,
            paymentState = PaymentState(dto.paymentState) ?: PaymentState.None,
            termsOfTradeVersion = dto.termsOfTradeVersion,
            privacyPolicyVersion = dto.privacyPolicyVersion,
            convertToOrderResult = dto.convertToOrderResult
        )
    }
}
