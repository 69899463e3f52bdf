/*
 * Backs the profile screen by exposing user and favorites state from injected managers and
 * forwarding refresh, paging, favorite and basket actions to the favorite helper in coroutines.
 * Each helper call passes an error callback that hands the error to the snackbar manager. The tab
 * the screen opens on comes from the navigation arguments in the saved state. An anonymous user's
 * favorite toggle becomes a one-off event instead of a helper call. Construction starts the
 * helper's change listeners and a first refresh, so the favorite flows fill without a call from
 * the screen.
 */
package com.calsanix.ui.views.screens.profile

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calsanix.domain.managers.basket.IBasketManager
import com.calsanix.domain.managers.favorite.FavoriteContentState
import com.calsanix.domain.managers.favorite.FavoriteProductsState
import com.calsanix.domain.managers.favorite.IFavoriteHelper
import com.calsanix.domain.managers.favorite.IFavoriteManager
import com.calsanix.domain.managers.user.IUserManager
import com.calsanix.domain.managers.user.UserState
import com.calsanix.domain.model.favorite.IdentifiedFavorite
import com.calsanix.domain.model.tracking.ActionTrackingInformation
import com.calsanix.extensions.domain.buildNotificationMessage
import com.calsanix.extensions.handlePotentialError
import com.calsanix.managers.snackbar.ISnackbarManager
import com.calsanix.managers.snackbar.SnackbarEvent
import com.calsanix.managers.snackbar.SnackbarText
import com.calsanix.ui.views.destinations.ProfileScreenDestination
import com.calsanix.ui.views.global.bottombar.IBottomBarManager
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

@HiltViewModel
class ProfileViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val userManager: IUserManager,
    val favoriteManager: IFavoriteManager,
    val basketManager: IBasketManager,
    bottomBarManager: IBottomBarManager,
    private val favoriteHelper: IFavoriteHelper,
    private val snackbarManager: ISnackbarManager,
    @ApplicationContext private val context: Context
) : ViewModel() {

    /**
     * Read once at construction; only its origin is used, to seed the view state.
     */
    private val navArgs = ProfileScreenDestination.argsFrom(savedStateHandle)

    val userState: StateFlow<UserState> = userManager.state

    /**
     * These are the helper's own flows, so they update through its listeners, refreshes and paging
     * rather than through this class.
     */
    val productsState: StateFlow<FavoriteProductsState> = favoriteHelper.productsState
    val contentState: StateFlow<FavoriteContentState> = favoriteHelper.contentState

    /**
     * With no replay and no buffer, an event emitted while nothing is collecting is dropped, and
     * emit suspends until current collectors have taken it.
     */
    private val _events = MutableSharedFlow<ProfileViewEvent>()
    val events = _events.asSharedFlow()

    val activeRouteClickedEvents = bottomBarManager.activeRouteClickedEvents

    private val _state = MutableStateFlow(ProfileViewState(navArgs.origin))
    val state: StateFlow<ProfileViewState> = _state

    /**
     * Listener setup and the first refresh run as separate IO coroutines, so neither waits for the
     * other to finish.
     */
    init {
        viewModelScope.launch(Dispatchers.IO) {
            favoriteHelper.setupListenersForStateChanges { error ->
                error.handlePotentialError(snackbarManager)
            }
        }

        refreshFavorites()
    }

    fun refreshFavorites() {
        viewModelScope.launch(Dispatchers.IO) {
            favoriteHelper.refreshFavorites { error ->
                error.handlePotentialError(snackbarManager)
            }
        }
    }

    fun loadNextProductsPage() {
        viewModelScope.launch(Dispatchers.IO) {
            favoriteHelper.loadNextProductsPage { error ->
                error.handlePotentialError(snackbarManager)
            }
        }
    }

    fun loadNextContentPage() {
        viewModelScope.launch(Dispatchers.IO) {
            favoriteHelper.loadNextContentPage() { error ->
                error.handlePotentialError(snackbarManager)
            }
        }
    }

    /**
     * Passes no error callback; any new user data reaches the screen through userState.
     */
    fun refreshStoredUser() {
        viewModelScope.launch(Dispatchers.IO) {
            userManager.refreshStoredUser()
        }
    }

    fun toggleFavorite(favorite: IdentifiedFavorite) {
        viewModelScope.launch {
            // A null user counts as not anonymous, so the toggle goes to the helper; only a user
            // with isAnonymous true gets the onboarding event.
            val isAnonymous = userManager.state.value.user?.isAnonymous ?: false
            if (isAnonymous) _events.emit(ProfileViewEvent.FavoriteWhileOnboarding(favorite))
            else favoriteHelper.toggleFavorite(favorite) { error ->
                error.handlePotentialError(snackbarManager)
            }
        }
    }

    fun addToBasket(sku: String, actionTrackingInformation: ActionTrackingInformation?) {
        viewModelScope.launch {
            // Server-side changes to the basket are turned into a text message with the
            // application context and published as a default snackbar from a new coroutine in
            // viewModelScope.
            favoriteHelper.addToBasket(
                sku = sku,
                actionTrackingInformation = actionTrackingInformation,
                showServerChangesNotification = { changes ->
                    viewModelScope.launch {
                        snackbarManager.publishEvent(SnackbarEvent.Default((SnackbarText.StringText(changes.buildNotificationMessage(context)))))
                    }
                },
                handleError = { error ->
                    error.handlePotentialError(snackbarManager)
                }
            )
        }
    }

    /**
     * Each event instance gets its own random id string when it is created.
     */
    sealed class ProfileViewEvent(
        private val id: String = UUID.randomUUID().toString()
    ) {
        data class FavoriteWhileOnboarding(val favorite: IdentifiedFavorite) : ProfileViewEvent()
    }

    /**
     * Holds only the tab the profile screen should open on.
     */
    data class ProfileViewState(val initialTabOrigin: ProfileTabOrigin)
}
