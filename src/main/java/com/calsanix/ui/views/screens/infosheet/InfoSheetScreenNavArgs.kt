/*
 * Navigation arguments that the view model reads from saved state to seed the info sheet's
 * starting state.
 */
package com.calsanix.ui.views.screens.infosheet

import com.calsanix.domain.model.disclaimer.InfoSheetType

data class InfoSheetScreenNavArgs (
    val showWithBackButton: Boolean,
    val bottomSheetHeightByContent: Boolean,
    val infoSheetType: InfoSheetType,
    val contentUrl: String?,
    val title: String?
)
