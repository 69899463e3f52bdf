/*
 * Drives a screen that lists content of the single type given in its navigation arguments. On
 * creation, the helper clears the shared state flow, the type is written into it, the top bar is
 * set up, and a first fetch starts. After that, `contentHelper` writes results into
 * `_contentState` and the UI reads them through `contentState`. Any error from a fetch is handed
 * to the snackbar manager.
 */
package com.calsanix.ui.views.screens.contentSearch

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calsanix.core.extensions.immutableListOf
import com.calsanix.domain.helpers.ContentState
import com.calsanix.domain.helpers.IContentHelper
import com.calsanix.extensions.domain.listTitle
import com.calsanix.extensions.handlePotentialError
import com.calsanix.managers.snackbar.ISnackbarManager
import com.calsanix.ui.views.destinations.ContentSearchScreenDestination
import com.calsanix.ui.views.global.topbar.ITopBarManager
import com.calsanix.ui.views.global.topbar.NavigationButton
import com.calsanix.ui.views.global.topbar.TopBarButtonConfiguration
import com.calsanix.ui.views.global.topbar.TopBarConfiguration
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class ContentSearchViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    val topBarManager: ITopBarManager,
    private val contentHelper: IContentHelper,
    private val snackbarManager: ISnackbarManager,
) : ViewModel() {

    /**
     * Read once at construction from the SavedStateHandle, so the type comes from the navigation
     * route rather than from a constructor parameter.
     */
    private val navArgs: ContentSearchScreenNavArgs = ContentSearchScreenDestination.argsFrom(savedStateHandle)

    private val _contentState =  MutableStateFlow(ContentState())
    /**
     * Read-only view for the UI; only this class and `contentHelper`, which gets the mutable flow,
     * can change the state.
     */
    val contentState: StateFlow<ContentState> = _contentState

    init {
        // Must run before the type is copied in below, so that clearing cannot wipe out the type
        // or leave results from an earlier request.
        contentHelper.clearContentRequest(_contentState)

        val type = navArgs.type
        _contentState.value = _contentState.value.copy(type = type)

        val listTitle = type.listTitle
        // The title is a lambda taking resources, so the string resource from `listTitle` is
        // resolved only when the top bar renders.
        topBarManager.apply(
            TopBarConfiguration(
                isVisible = true,
                title = { resources -> resources.getString(listTitle) },
                navigationButton = NavigationButton.Back,
                buttons = immutableListOf<TopBarButtonConfiguration>()
            )
        )

        fetch()
    }

    /**
     * Public so the UI can trigger it again, for example to retry. Each call starts a new
     * coroutine in viewModelScope, which is cancelled when the ViewModel is cleared.
     */
    fun fetch() {
        viewModelScope.launch {
            contentHelper.fetchContent(_contentState) { result ->
                result.handlePotentialError(snackbarManager)
            }
        }
    }

}
