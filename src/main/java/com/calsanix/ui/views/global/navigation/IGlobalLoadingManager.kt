/*
 * Contract for reading and setting the global loading overlay flag.
 */
package com.calsanix.ui.views.global.navigation

import kotlinx.coroutines.flow.StateFlow

interface IGlobalLoadingManager {
    val state: StateFlow<GlobalLoadingState>
    fun setLoadingState(loading: Boolean)
}
