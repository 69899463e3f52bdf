/*
 * Exposes the favorite helper's product and content paging states and forwards refresh, paging,
 * removal and add-to-basket requests to it from viewModelScope. Helper errors go to
 * handlePotentialError with the snackbar manager. Basket changes reported by the server become a
 * default snackbar text built with the application context. Construction starts the helper's state
 * listeners and then a refresh. Both run as separate coroutines on the IO dispatcher, so neither
 * waits for the other.
 */
package com.calsanix.ui.views.screens.favorite

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calsanix.domain.managers.favorite.FavoriteContentState
import com.calsanix.domain.managers.favorite.FavoriteProductsState
import com.calsanix.domain.managers.favorite.IFavoriteHelper
import com.calsanix.domain.managers.favorite.IFavoriteManager
import com.calsanix.domain.model.favorite.IdentifiedFavorite
import com.calsanix.domain.model.tracking.ActionTrackingInformation
import com.calsanix.extensions.domain.buildNotificationMessage
import com.calsanix.extensions.handlePotentialError
import com.calsanix.managers.snackbar.ISnackbarManager
import com.calsanix.managers.snackbar.SnackbarEvent
import com.calsanix.managers.snackbar.SnackbarText
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Lists the favorite products and content pages of the user; helper errors go to the snackbar.
 */
@HiltViewModel
class FavoritesViewModel @Inject constructor(
    val favoriteManager: IFavoriteManager,
    private val favoriteHelper: IFavoriteHelper,
    private val snackbarManager: ISnackbarManager,
    @ApplicationContext private val context: Context,
) : ViewModel() {

    /**
     * These hold the helper's flow objects as they are at construction. The view model keeps no
     * favorite state of its own.
     */
    val productsState: StateFlow<FavoriteProductsState> = favoriteHelper.productsState
    val contentState: StateFlow<FavoriteContentState> = favoriteHelper.contentState

    init {
        // This coroutine is cancelled with viewModelScope when the view model is cleared.
        viewModelScope.launch(Dispatchers.IO) {
            favoriteHelper.setupListenersForStateChanges { error ->
                error.handlePotentialError(snackbarManager)
            }
        }

        refreshFavorites()
    }

    /**
     * Called from init and on every resume of FavoritesScreen. Each call launches a new coroutine
     * without cancelling one that is still running.
     */
    fun refreshFavorites() {
        viewModelScope.launch(Dispatchers.IO) {
            favoriteHelper.refreshFavorites { error ->
                error.handlePotentialError(snackbarManager)
            }
        }
    }

    /**
     * Each call launches its own coroutine and repeated calls are not merged here. Any guard
     * against loading the same page twice has to be in the helper.
     */
    fun loadNextProductsPage() {
        viewModelScope.launch(Dispatchers.IO) {
            favoriteHelper.loadNextProductsPage { error ->
                error.handlePotentialError(snackbarManager)
            }
        }
    }

    fun loadNextContentPage() {
        viewModelScope.launch(Dispatchers.IO) {
            favoriteHelper.loadNextContentPage { error ->
                error.handlePotentialError(snackbarManager)
            }
        }
    }

    /**
     * Every listed item is a favorite, so toggling it removes it from the list.
     */
    fun removeFavorite(favorite: IdentifiedFavorite) {
        // This runs on viewModelScope's main dispatcher, unlike the IO launches above.
        viewModelScope.launch {
            favoriteHelper.toggleFavorite(favorite) { error ->
                error.handlePotentialError(snackbarManager)
            }
        }
    }

    fun addToBasket(sku: String, actionTrackingInformation: ActionTrackingInformation) {
        viewModelScope.launch {
            // Server changes to the basket become a default snackbar whose text is built from the
            // changes with the application context. Errors go to the snackbar as in the other
            // calls.
            favoriteHelper.addToBasket(
                sku = sku,
                actionTrackingInformation = actionTrackingInformation,
                showServerChangesNotification = { changes ->
                    snackbarManager.publishEvent(
                        SnackbarEvent.Default(SnackbarText.StringText(changes.buildNotificationMessage(context)))
                    )
                },
                handleError = { error ->
                    error.handlePotentialError(snackbarManager)
                },
            )
        }
    }
}
