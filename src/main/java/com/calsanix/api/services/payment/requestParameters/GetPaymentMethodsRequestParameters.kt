/*
 * Carries the culture, country code, shopper locale, basket id and typed amount sent when
 * requesting payment methods; culture overrides the property required by Cultured.
 */
package com.calsanix.api.services.payment.requestParameters

import com.calsanix.api.services.helpers.Culture
import com.calsanix.api.services.helpers.Cultured
import com.calsanix.api.services.helpers.Parameters
import com.calsanix.api.services.payment.dto.PaymentAmountDTO

data class GetPaymentMethodsRequestParameters(
    override val culture: Culture,
    val countryCode: String,
    val ShopperLocale: String,
    val basketId: String,
    val amount: PaymentAmountDTO,
) : Parameters, Cultured
