/*
 * Builds a pending favorite from the favorite onboarding screen's navigation arguments and passes
 * it to the favorite manager through favoriteAfterLogin. The init block reads the arguments and
 * chooses between a content favorite and a product favorite. It stores the result in the state
 * flow, then passes that stored value to the manager, so the state is set before the manager is
 * called. When the view model is cleared and the current user is anonymous, the manager's pending
 * favorite is reset to null.
 */
package com.calsanix.ui.views.screens.favoriteOnboarding

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.calsanix.domain.managers.favorite.IFavoriteManager
import com.calsanix.domain.managers.user.IUserManager
import com.calsanix.domain.managers.user.UserState
import com.calsanix.domain.model.favorite.Favorite
import com.calsanix.domain.model.favorite.IdentifiedFavorite
import com.calsanix.ui.views.destinations.FavoriteOnboardingScreenDestination
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@HiltViewModel
class FavoriteOnboardingViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val favoriteManager: IFavoriteManager,
    private val userManager: IUserManager,
) : ViewModel() {

    private val navArgs: FavoriteOnboardingScreenNavArgs =
        FavoriteOnboardingScreenDestination.argsFrom(savedStateHandle)


    /**
     * The state starts with no favorite, and init replaces it while the constructor runs, before
     * any caller can read the public state.
     */
    private val _state: MutableStateFlow<FavoriteOnboardingState> = MutableStateFlow(
        FavoriteOnboardingState(null)
    )
    val state: StateFlow<FavoriteOnboardingState>
        get() = _state


    init {
        //Get input id
        val id = navArgs.id
        val type = navArgs.type
        val name = navArgs.name ?: ""
        val screenClass = navArgs.screenClass ?: ""
        val actionTrackingInformation = navArgs.actionTrackingInformation

        //Create favorite
        val identifiedFavorite = when {
            // A content favorite needs a non-null type, a non-empty name and a non-empty screen
            // class. For example, a null type or a missing name (defaulted to an empty string)
            // falls through to the product case, which keeps the name as contentName.
            type != null &&
                    name.isNotEmpty() &&
                    screenClass.isNotEmpty() ->
                state.value.copy(
                    identifiedFavorite = IdentifiedFavorite(
                        id = id,
                        favorite = Favorite.Content(
                            contentType = type,
                            name = name,
                            screenClass = screenClass
                        ),
                        trackingInfo = actionTrackingInformation,
                        contentName = null
                    )

                )
            else ->
                state.value.copy(
                    identifiedFavorite = IdentifiedFavorite(
                        id = id,
                        favorite = Favorite.FavoriteProduct,
                        trackingInfo = actionTrackingInformation,
                        contentName = name
                    )

                )
        }

        //Update state
        _state.value = identifiedFavorite

        //Update favorite manager
        favoriteManager.favoriteAfterLogin(state.value.identifiedFavorite)
    }

    override fun onCleared() {
        val user = (userManager.state.value as UserState).user
        // Only an anonymous user has the pending favorite dropped. A null user or a signed-in user
        // leaves it with the manager.
        if (user?.isAnonymous == true) {
            favoriteManager.favoriteAfterLogin(null)
        }
        super.onCleared()
    }
}
