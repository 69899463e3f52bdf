package com.calsanix.api.services.search.requestParameters

/**
 * A filter value with the label it is shown under.
 */
data class LabeledValueDTO(
    val label: String,
    val value: String,
)
