/*
 * Screen state whose eco charge stays null until one is found.
 */
package com.calsanix.ui.views.screens.productDetails.ecopartinformation

import com.calsanix.domain.model.detailedPoduct.EcoCharge

data class EcoPartInformationState(
    val ecoCharge: EcoCharge? = null,
)
