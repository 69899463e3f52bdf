/*
 * Carries a culture and a basket id plus contact, address and shipping details.
 */
package com.calsanix.api.services.basket.requestParameters

import com.calsanix.api.services.helpers.Culture
import com.calsanix.api.services.helpers.Cultured
import com.calsanix.api.services.helpers.Parameters
import com.calsanix.api.services.reusableDto.AddressDTO
import com.calsanix.api.services.reusableDto.ShippingDTO

data class UpsertRequestParameters(
    override val culture: Culture,
    val basketId: String,
    val email: String?,
    val phone: String?,
    val invoice: AddressDTO?,
    val delivery: AddressDTO?,
    val shipping: ShippingDTO?
) : Parameters, Cultured
