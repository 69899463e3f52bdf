/*
 * Backs the last sign-up step, which creates the account from the email, password, birthday and
 * flow type carried over in the nav args. App settings are loaded on start and again after every
 * settings emission, and each load also copies the temporary market from settings into the state.
 * clickCreateUser refuses to run without app settings, then calls the user manager. On success it
 * commits the temporary market, resets it and emits a completion event. Errors end up either in
 * the state's errorMessage or in a snackbar.
 */
package com.calsanix.ui.views.screens.authentication.email

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calsanix.R
import com.calsanix.core.localization.LocalizedResources
import com.calsanix.domain.extensions.toData
import com.calsanix.domain.managers.ManagerResult
import com.calsanix.domain.managers.appSettings.IAppSettingsManager
import com.calsanix.domain.managers.market.IMarketManager
import com.calsanix.domain.managers.user.IUserManager
import com.calsanix.domain.model.settings.ISettings
import com.calsanix.domain.model.user.Market
import com.calsanix.extensions.domain.createNavigationOptions
import com.calsanix.extensions.handleError
import com.calsanix.managers.snackbar.ISnackbarManager
import com.calsanix.ui.views.destinations.CreateUserEmailInfoScreenDestination
import com.calsanix.ui.views.screens.settings.IValidator
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.threeten.bp.LocalDate

@HiltViewModel
class CreateUserEmailInfoViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val settings: ISettings,
    private val localizedResources: LocalizedResources,
    private val userManager: IUserManager,
    private val appSettingsService: IAppSettingsManager,
    private val snackbarManager: ISnackbarManager,
    private val marketManager: IMarketManager,
    val validator: IValidator,
) : ViewModel() {

    /**
     * The email, password, birthday and flow type passed from the previous step.
     */
    private val navArgs = CreateUserEmailInfoScreenDestination.argsFrom(savedStateHandle)

    /**
     * Starts with no app settings and the saved market. The first reload replaces the market with
     * the temporary selection.
     */
    private val _state = MutableStateFlow(
        CreateUserEmailInfoState(
            appSettings = null,
            selectedMarket = settings.market,
            email = navArgs.email,
            password = navArgs.password,
            birthday = navArgs.birthday,
            type = navArgs.type,
        )
    )
    /**
     * Exposed read-only, so all changes go through _state.
     */
    val state: StateFlow<CreateUserEmailInfoState> = _state

    /**
     * A shared flow with no replay and no buffer. An event emitted while nothing collects is
     * dropped, and emit suspends until the current collectors take it.
     */
    private val _events = MutableSharedFlow<CreateUserEmailInfoEvent>()
    val events: SharedFlow<CreateUserEmailInfoEvent> = _events.asSharedFlow()

    init {
        // The first load runs on creation, whether or not settings ever emit.
        reload()

        viewModelScope.launch {
            // A market picked in the market dialog is kept as the temporary selection, so every
            // settings change reloads it.
            settings.settingFlow.collectLatest {
                // collectLatest cancels the block that is still running for the previous emission.
                // reload only launches a coroutine and returns at once, though, so loads started
                // earlier are not cancelled.
                reload()
            }
        }
    }

    /**
     * Fetches app settings with reload = true, then writes the result, the current temporary
     * market and an error message into the state in one update.
     */
    private fun reload() {
        viewModelScope.launch {
            val appSettings = appSettingsService.getAppSettings(reload = true).toData()
            _state.update {
                // The market is read from settings when the update runs, not taken from the
                // earlier state.
                it.copy(
                    appSettings = appSettings,
                    selectedMarket = settings.temporarySelectedMarket,
                    errorMessage = if (appSettings == null) {
                        localizedResources.getString(R.string.errorNetwork)
                    } else {
                        null
                    }
                )
            }
        }
    }

    /**
     * Creates the account from the entered fields. The market and flow type come from the state,
     * not from the parameters.
     */
    fun clickCreateUser(
        email: String,
        password: String,
        firstName: String,
        lastName: String,
        newsletterSubscribe: Boolean,
        birthday: LocalDate,
    ) {
        // Without app settings the privacy policy version is unknown, so no account is created.
        if (state.value.appSettings == null) {
            // This path returns before createUserInProgress is set, so the flag stays false.
            _state.update { it.copy(errorMessage = localizedResources.getString(R.string.errorNetwork)) }
            return
        }
        // Set before launching, so the state shows progress before the request starts.
        _state.update { it.copy(createUserInProgress = true) }
        viewModelScope.launch {
            // The flow type selects the navigation options after sign-up and is also passed on as
            // the welcome options type.
            val type = state.value.type
            val result = userManager.createUser(
                email = email,
                password = password,
                firstName = firstName,
                lastName = lastName,
                newsletter = newsletterSubscribe,
                birthdate = birthday,
                market = state.value.selectedMarket,
                consentText = localizedResources.getString(R.string.sign_up_screen_newsletter_description),
                navOptions = type.createNavigationOptions(),
                welcomeLoginOptionsType = type,
            )
            // Cleared before branching, so it is false for either result.
            _state.update { it.copy(createUserInProgress = false) }
            when (result) {
                is ManagerResult.Error -> result.handleError(snackbarManager)
                is ManagerResult.Success -> {
                    // The market picked during sign-up is committed and the temporary choice reset,
                    // so a later sign-up starts fresh.
                    marketManager.changeMarket(settings.temporarySelectedMarket)
                    settings.temporarySelectedMarket = Market.getEstimatedDefault()
                    // Emitted only after a successful creation and the market update.
                    _events.emit(CreateUserEmailInfoEvent.CreateUserCompleted)
                }
            }
        }
    }
}
