/*
 * Carries whether the global loading overlay should currently be shown.
 */
package com.calsanix.ui.views.global.navigation

data class GlobalLoadingState(
    val showLoadingOverlay: Boolean
)
