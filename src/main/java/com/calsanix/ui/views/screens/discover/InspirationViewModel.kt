/*
 * Loads the explore previews for the inspiration tab into one state flow and keeps a refreshing
 * flag around each load. Construction starts the first load and later refresh calls start another
 * one. A failed load keeps the previews already shown and reports the error through the snackbar
 * manager.
 */
package com.calsanix.ui.views.screens.discover

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calsanix.domain.managers.ManagerResult
import com.calsanix.domain.managers.content.IContentManager
import com.calsanix.domain.model.explore.ExplorePreviews
import com.calsanix.extensions.handleError
import com.calsanix.managers.snackbar.ISnackbarManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Inspiration tab of the discover screen: the explore previews (creative categories, themes,
 * stories, experiences, recipes).
 */
@HiltViewModel
class InspirationViewModel @Inject constructor(
    private val contentManager: IContentManager,
    private val snackbarManager: ISnackbarManager,
) : ViewModel() {

    /**
     * explorePreviews stays null until the first successful load. isRefreshing is true from a
     * refresh call until a result arrives.
     */
    data class InspirationState(
        val explorePreviews: ExplorePreviews? = null,
        val isRefreshing: Boolean = false,
    )

    private val _state = MutableStateFlow(InspirationState())
    val state: StateFlow<InspirationState> = _state

    init {
        refresh()
    }

    fun refresh() {
        // The flag is set before launching, so it shows at once, before the coroutine runs.
        _state.update { it.copy(isRefreshing = true) }
        viewModelScope.launch {
            when (val result = contentManager.getExplorePreviews()) {
                is ManagerResult.Success -> _state.update {
                    it.copy(explorePreviews = result.data, isRefreshing = false)
                }

                is ManagerResult.Error -> {
                    // The flag is cleared before the error is handed on. The previous
                    // explorePreviews is left as it was.
                    _state.update { it.copy(isRefreshing = false) }
                    result.handleError(snackbarManager)
                }
            }
        }
    }
}
