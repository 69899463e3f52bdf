/*
 * Carries an order's invoice as a PDF encoded as Base64 text.
 */
package com.calsanix.api.services.orderHistory.dto

import com.squareup.moshi.Json

data class OrderInvoiceDTO(
    @Json(name = "Base64EncodedInvoicePdf") val base64EncodedInvoicePdf: String,
)
