/*
 * Holds the scanner screen state, which only tracks whether a lookup is in progress.
 */
package com.calsanix.ui.views.screens.scanner

data class ScannerScreenViewState(
    val isPerformingLookup: Boolean = false
)
