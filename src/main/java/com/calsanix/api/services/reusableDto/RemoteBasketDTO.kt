/*
 * Describes a remote basket as Moshi reads or writes it: each @Json name gives the PascalCase JSON
 * key, so Kotlin property names can change without altering the wire format.
 */
package com.calsanix.api.services.reusableDto

import com.squareup.moshi.Json

/**
 * Invoice and delivery reuse the same AddressDTO shape; lines is non-nullable, so an empty basket
 * is an empty list, not null.
 */
data class RemoteBasketDTO(
    @Json(name = "Id") val id: String,
    @Json(name = "OrderNumber") val orderNumber: Int,
    @Json(name = "AccountId") val accountId: String?,
    @Json(name = "Lines") val lines: List<BasketLineDTO>,
    @Json(name = "Email") val email: String?,
    @Json(name = "Phone") val phone: String?,
    @Json(name = "Invoice") val invoice: AddressDTO?,
    @Json(name = "Delivery") val delivery: AddressDTO?,
    @Json(name = "Shipping") val shipping: ShippingDTO?,
    @Json(name = "Language") val language: String?,
    @Json(name = "State") val state: String,
    @Json(name = "TransactionId") val transactionId: String?,
    @Json(name = "PaymentMethod") val paymentMethod: String?,
    @Json(name = "IsNew") val isNew: Boolean,
    @Json(name = "CompletionResult") val completionResult: String?,
    @Json(name = "PaymentState") val paymentState: String,
    @Json(name = "TermsOfTradeVersion") val termsOfTradeVersion: String?,
    @Json(name = "PrivacyPolicyVersion") val privacyPolicyVersion: String?,
    @Json(name = "ConvertToOrderResult") val convertToOrderResult: String?
)
