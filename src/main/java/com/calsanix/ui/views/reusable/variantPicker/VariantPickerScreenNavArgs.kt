/*
 * Carries the product, the chosen variant's SKU and tracking details for opening the variant
 * picker screen.
 */
package com.calsanix.ui.views.reusable.variantPicker

import com.calsanix.domain.model.tracking.ActionTrackingInformation

data class VariantPickerScreenNavArgs(
    val productId: String,
    val variantSku: String,
    val actionTrackingInformation: ActionTrackingInformation
)
