/*
 * Reads the brand id from the saved navigation arguments once, at construction, and exposes it as
 * read-only view state for BrandScreen.
 */
package com.calsanix.ui.views.screens.brand

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.calsanix.ui.views.destinations.BrandScreenDestination
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@HiltViewModel
class BrandViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * Parses the SavedStateHandle into BrandScreenNavArgs, so brandId is available before any
     * state is emitted.
     */
    private val navArgs = BrandScreenDestination.argsFrom(savedStateHandle)

    private val _viewState = MutableStateFlow(ViewState(brandId = navArgs.brandId))
    /**
     * Public only as a StateFlow, so callers cannot replace the state.
     */
    val viewState: StateFlow<ViewState> = _viewState

    data class ViewState(
        val brandId: String,
    )
}
