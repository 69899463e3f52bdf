/*
 * Binds a ContentBlocksViewViewModel to a screen by starting its fetches, listening for share,
 * settings and app-resume events, and collecting its flows into Compose state. When the view
 * enters composition, it fetches the given content. Settings changes and app resumes later trigger
 * refetches of whichever content id the view model state holds at that moment. The view also
 * remembers local sheet and selection flags and keeps sheet visibility and the top bar in sync
 * with them. It passes these flags and the collected states to the caller's content lambda, which
 * does all the drawing.
 */
package com.calsanix.ui.views.reusable.contentBlocks

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import com.calsanix.domain.helpers.ContentState
import com.calsanix.domain.managers.appState.AppEvent
import com.calsanix.domain.model.catalog.Catalog
import com.calsanix.domain.model.contentBlocks.ContentId
import com.calsanix.managers.ShareManager
import com.calsanix.ui.views.reusable.contentBlocks.state.IContentBlockState
import com.calsanix.ui.views.reusable.screenshot.ScreenshotDetectionView
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest

/**
 * Renders nothing itself; the content lambda receives the read-only states plus four mutable flags
 * that it may write and that this function reacts to.
 */
@Composable
fun ContentBlocksStateView(
    viewModel: ContentBlocksViewViewModel,
    contentId: ContentId,
    allowSetTopBar: Boolean,
    content: @Composable (
        viewModel: ContentBlocksViewViewModel,
        state: State<ContentBlocksState>,
        isShowingFilters: MutableState<Boolean>,
        isShowingProductTypes: MutableState<Boolean>,
        currentContentTitle: MutableState<String?>,
        selectedCatalog: MutableState<Catalog?>,
        catalogs: State<ImmutableMap<String, Catalog>>,
        contents: State<ImmutableMap<String, MutableStateFlow<ContentState>>>,
        contentBlocks: State<ImmutableMap<String, StateFlow<IContentBlockState>>>,
    ) -> Unit
) {
    val current = LocalContext.current

    // Keyed on true, so this runs once per entry into composition; share events are collected only
    // after the fetch call returns, in the same coroutine.
    LaunchedEffect(true) {
        viewModel.fetch(contentId, allowSetTopBar, context = current)
        viewModel.shareEvents.collectLatest { shareIdentifier ->
            ShareManager.showShareAction(current, shareIdentifier)
        }
    }

    // Refetch the current content whenever the settings change
    LaunchedEffect(true) {
        viewModel.settingsFlow.collectLatest {
            // Uses the id and top-bar flag from current state, not the parameters, so a settings
            // change before any content id is stored is ignored.
            val id = viewModel.state.value.contentId ?: return@collectLatest
            viewModel.fetch(id, viewModel.state.value.allowSetTopBar, context = current)
        }
    }

    ListenForAppEvents(viewModel)

    val state = viewModel.state.collectAsState()
    // Held here rather than in the view model, so these reset to false or null whenever the view
    // leaves composition.
    val isShowingFilters = remember { mutableStateOf(false) }
    val isShowingProductTypes = remember { mutableStateOf(false) }
    val contentTitle = remember { mutableStateOf<String?>(null) }
    val selectedCatalog = remember { mutableStateOf<Catalog?>(null) }

    val catalogsState = viewModel.catalogs.collectAsState()
    val contentsState = viewModel.contents.collectAsState()
    val contentBlocksState = viewModel.contentBlockStates.collectAsState()
    val favoriteState = viewModel.favoriteManager.state.collectAsState()

    // Re-runs when either flag changes; the sheet counts as visible if either is true, e.g.
    // filters true and product types false gives true.
    LaunchedEffect(isShowingFilters.value, isShowingProductTypes.value) {
        viewModel.toggleSheetVisibility(isShowingFilters.value || isShowingProductTypes.value)
    }

    // The favourite value is only a trigger; any change to it rebuilds the top bar.
    LaunchedEffect(favoriteState.value) {
        viewModel.updateTopBar()
    }

    // Keyed on the view model so the callback keeps the same reference across recompositions.
    val screenshotCallback = remember(viewModel) {
        viewModel::onScreenshotCaptured
    }
    ScreenshotDetectionView(
        onScreenCaptured = screenshotCallback
    )

    content(
        viewModel,
        state,
        isShowingFilters,
        isShowingProductTypes,
        contentTitle,
        selectedCatalog,
        catalogsState,
        contentsState,
        contentBlocksState
    )
}

/**
 * Refetches with refresh set on each resume event, but only for News and Frontpage ids; other ids
 * and a missing id are ignored.
 */
@Composable
private fun ListenForAppEvents(viewModel: ContentBlocksViewViewModel) {
    val current = LocalContext.current

    LaunchedEffect(true) {
        viewModel.appEvents.collectLatest { appEvent ->
            if (appEvent is AppEvent.Resume) {
                val contentId = viewModel.state.value.contentId ?: return@collectLatest
                when (contentId) {
                    is ContentId.News,
                    is ContentId.Frontpage -> {
                        viewModel.fetch(
                            contentId = contentId,
                            allowSetTopBar = viewModel.state.value.allowSetTopBar,
                            refresh = true,
                            context = current
                        )
                    }

                    else -> {}
                }
            }
        }
    }
}
