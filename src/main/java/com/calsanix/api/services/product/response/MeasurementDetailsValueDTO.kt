/*
 * Details value pairing a key with one measurement.
 */
package com.calsanix.api.services.product.response

class MeasurementDetailsValueDTO(
    key: String,
    val value: MeasurementDTO
) : ProductDetailsValueDTO(key)
