/*
 * Pairs a text description with a media icon for one labeling entry.
 */
package com.calsanix.api.services.product.response

data class LabelingDetailsValueDTO(
    val description: String,
    val icon: MediaDTO
)
