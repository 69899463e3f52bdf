/*
 * Pairs a display label with a value, and toDto copies both unchanged into a LabeledValueDTO.
 */
package com.calsanix.domain.model.search

import com.calsanix.api.services.search.requestParameters.LabeledValueDTO

data class LabeledValue(
    val label: String,
    val value: String,
) {
    fun toDto(): LabeledValueDTO {
        return LabeledValueDTO(
            label = label,
            value = value,
        )
    }
}
