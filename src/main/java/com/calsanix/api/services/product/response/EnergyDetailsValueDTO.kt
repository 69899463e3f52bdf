/*
 * Pairs an EnergyDTO value with a key that is passed up to ProductDetailsValueDTO.
 */
package com.calsanix.api.services.product.response

class EnergyDetailsValueDTO(
    key: String,
    val value: EnergyDTO,
) : ProductDetailsValueDTO(key = key)
