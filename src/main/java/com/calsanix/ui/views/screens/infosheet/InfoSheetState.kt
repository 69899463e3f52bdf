/*
 * UI state that the view model replaces with copies as sheet content loads or fails to load.
 */
package com.calsanix.ui.views.screens.infosheet

import com.calsanix.domain.model.disclaimer.InfoSheetType

data class InfoSheetState(
    val infoSheetType: InfoSheetType,
    val title: String? = null,
    val content: String? = null,
    val errorMessage: String? = null,
    val showDivider: Boolean = true,
)
