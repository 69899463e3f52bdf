/*
 * Downloads the PDF named by the navigation argument into app-specific external storage and
 * publishes its local path as screen state. Construction starts the download on the IO dispatcher.
 * On success filePath is set, which the screen watches. On an error result or an exception, an
 * error snackbar is published through the snackbar manager. The screen also calls onShareError,
 * which reuses the same error message.
 */
package com.calsanix.ui.views.screens.pdf

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calsanix.R as Resources
import com.calsanix.domain.managers.ManagerResult
import com.calsanix.domain.managers.content.IContentManager
import com.calsanix.managers.snackbar.ISnackbarManager
import com.calsanix.managers.snackbar.SnackbarEvent
import com.calsanix.managers.snackbar.SnackbarText
import com.calsanix.ui.views.destinations.PdfScreenDestination
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class PdfViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    @ApplicationContext context: Context,
    private val contentManager: IContentManager,
    private val snackbarManager: ISnackbarManager
) : ViewModel() {
    /**
     * The url navigation argument seeds the initial state, so filePath starts as null.
     */
    private val navArgs: PdfScreenNavArgs = PdfScreenDestination.argsFrom(savedStateHandle)

    private val _state: MutableStateFlow<PdfViewState> = MutableStateFlow(PdfViewState(url = navArgs.url))
    val state: StateFlow<PdfViewState> = _state

    init {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val url = state.value.url
                // Takes the text after the last slash as the file name, so ".../docs/a.pdf" gives
                // "a.pdf". With no slash, lastIndexOf is -1 and the whole url is used.
                val fileName = url.substring(url.lastIndexOf('/') + 1)
                // getExternalFilesDir returns null when shared storage is unavailable. The
                // coroutine then ends without changing state or publishing a snackbar.
                val path = context.getExternalFilesDir(null)
                    ?: return@launch
                val file = File(path, fileName)
                when (val result = contentManager.getFile(
                    url = url,
                    targetFilePath = file.absolutePath
                )) {
                    is ManagerResult.Error -> {
                        snackbarManager.publishEvent(
                            SnackbarEvent.Default(
                                text = SnackbarText.ResourceText(Resources.string.message_error)
                            )
                        )
                    }
                    is ManagerResult.Success -> {
                        // The path comes from the manager's result rather than from file, and
                        // setting it swaps the loader for the viewer.
                        _state.value = state.value.copy(
                            filePath = result.data
                        )
                    }
                }
            } catch (e: Exception) {
                snackbarManager.publishEvent(
                    SnackbarEvent.Default(
                        text = SnackbarText.ResourceText(Resources.string.message_error)
                    )
                )
                return@launch
            }
        }
    }

    fun onShareError() {
        viewModelScope.launch {
            snackbarManager.publishEvent(
                SnackbarEvent.Default(
                    text = SnackbarText.ResourceText(Resources.string.message_error)
                )
            )
        }
    }
}
