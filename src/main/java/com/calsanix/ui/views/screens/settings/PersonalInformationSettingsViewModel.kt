/*
 * Drives the personal information settings screen by seeding its state with the market from
 * settings and exposing the user manager's state unchanged. At creation it starts two coroutines
 * in viewModelScope. One emits birthday confetti if the helper approves today. The other watches
 * the store manager's changed favorite store id and refreshes the stored user when that id differs
 * from the account's store. deleteProfile wraps account deletion with the deleting flag and the
 * global loading indicator.
 */
package com.calsanix.ui.views.screens.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.calsanix.domain.managers.store.IStoreManager
import com.calsanix.domain.managers.user.IUserManager
import com.calsanix.domain.model.settings.ISettings
import com.calsanix.domain.model.user.User
import com.calsanix.ui.views.global.confetti.ConfettiHelper
import com.calsanix.ui.views.global.confetti.IConfettiManager
import com.calsanix.ui.views.global.navigation.IGlobalLoadingManager

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

import org.threeten.bp.LocalDate

@HiltViewModel
class PersonalInformationSettingsViewModel @Inject constructor(
    settings: ISettings,
    private val userManager: IUserManager,
    private val globalLoadingManager: IGlobalLoadingManager,
    private val confettiManager: IConfettiManager,
    private val storeManager: IStoreManager
) : ViewModel() {

    private val _state = MutableStateFlow(
        PersonalInformationSettingsState(
            market = settings.market
        )
    )

    val state: StateFlow<PersonalInformationSettingsState>
        get() = _state

    val userState = userManager.state

    init {
        // Play birthday confetti
        userManager.state.value.user?.accountInfo?.birthday?.let { birthday ->
            val today = LocalDate.now()
            // The birthday is rebuilt as a LocalDate so the helper can compare it with today's
            // date.
            val birthdayDate = LocalDate.of(birthday.year, birthday.month, birthday.dayOfMonth)
            val shouldShowConfetti = ConfettiHelper.shouldPlayBirthdayConfetti(birthdayDate, today)

            if (shouldShowConfetti) {
                viewModelScope.launch {
                    delay(200)
                    confettiManager.emit(IConfettiManager.ConfettiType.BirthdayCelebration)
                }
            }
        }

        viewModelScope.launch {
            storeManager.state
                .map { it.changedFavoriteStoreId }
                .collectLatest {
                    // The cast yields null for any user that is not an Account, which leaves
                    // userStoreExists false.
                    val account = userManager.state.value.user as? User.Account
                    val userStoreExists = account?.info?.favoriteStore != null
                    // && binds tighter than ||, so with local store A: emitted B refetches, A does
                    // not, null does not; with no local store only a non-null id refetches.
                    val shouldRefetchUser =
                        // If user store exists, but it's a different store compared to local
                        userStoreExists && (account?.info?.favoriteStore?.id != it && it != null) ||
                                // If user store doesn't exists, but there's a chosen store id (changed from previous store)
                                (!userStoreExists && it != null)

                    if (shouldRefetchUser) {
                        userManager.refreshStoredUser()
                    }
                }
        }
    }

    fun deleteProfile() {
        // The flag and the loading indicator are set before the coroutine starts, so the UI
        // reflects deletion at once.
        _state.value = state.value.copy(isDeletingAccount = true)
        globalLoadingManager.setLoadingState(true)
        viewModelScope.launch {
            // Both are cleared only after deleteAccount returns.
            userManager.deleteAccount()
            globalLoadingManager.setLoadingState(false)
            _state.value = state.value.copy(isDeletingAccount = false)
        }
    }
}
