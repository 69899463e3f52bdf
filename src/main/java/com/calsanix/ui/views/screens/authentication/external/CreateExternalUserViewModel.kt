/*
 * Drives the screen where someone signed in through an external provider finishes creating an
 * account. The provider comes from the navigation arguments, and reload loads app settings and the
 * provider's partial creation request into one state flow. reload runs once at init and again on
 * every settings emission. clickCreateUser requires both loaded settings and provider data before
 * createExternalUser sends the request, in which provider values override form fields. On success
 * the temporarily selected market is applied and then reset; on error a snackbar is published.
 */
package com.calsanix.ui.views.screens.authentication.external

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calsanix.R
import com.calsanix.core.localization.LocalizedResources
import com.calsanix.domain.extensions.toData
import com.calsanix.domain.managers.ManagerResult
import com.calsanix.domain.managers.appSettings.IAppSettingsManager
import com.calsanix.domain.managers.market.IMarketManager
import com.calsanix.domain.managers.user.IFacebookAuthenticationManager
import com.calsanix.domain.managers.user.IUserManager
import com.calsanix.domain.managers.user.request.ExternalAuthenticationProvider
import com.calsanix.domain.model.settings.ISettings
import com.calsanix.domain.model.tracking.AccessMethod
import com.calsanix.domain.model.tracking.CreationAction
import com.calsanix.domain.model.tracking.CreationForm
import com.calsanix.domain.model.user.Market
import com.calsanix.domain.tracking.Tracking
import com.calsanix.managers.snackbar.ISnackbarManager
import com.calsanix.managers.snackbar.SnackbarEvent
import com.calsanix.managers.snackbar.SnackbarText
import com.calsanix.ui.views.destinations.CreateExternalUserScreenDestination
import com.calsanix.ui.views.screens.settings.IValidator
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.threeten.bp.LocalDate

@HiltViewModel
class CreateExternalUserViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val settings: ISettings,
    private val localizedResources: LocalizedResources,
    private val userManager: IUserManager,
    private val appSettingsService: IAppSettingsManager,
    private val facebookAuthentication: IFacebookAuthenticationManager,
    private val snackbarService: ISnackbarManager,
    private val marketManager: IMarketManager,
    val validator: IValidator,
) : ViewModel() {
    /**
     * Arguments are read once from the saved state, and provider may be null, in which case no
     * tracking is logged and no partial request is loaded.
     */
    private val navArgs = CreateExternalUserScreenDestination.argsFrom(savedStateHandle)
    private val externalProvider = navArgs.provider

    /**
     * appSettings starts as null, and clickCreateUser treats that as a network error until a
     * reload fills it. selectedMarket begins as settings.market and is replaced by
     * temporarySelectedMarket after the first reload.
     */
    private val _state = MutableStateFlow(
        CreateExternalUserState(
            appSettings = null,
            selectedMarket = settings.market
        )
    )
    val state: StateFlow<CreateExternalUserState> = _state
    init {
        reload()

        // The view event is logged only when a provider is known, since AccessMethod is built from
        // it.
        if (externalProvider != null) {
            Tracking.logCreateUserEvent(
                CreationAction.View,
                AccessMethod.init(externalProvider),
                CreationForm.Birthday
            )
        }

        viewModelScope.launch {
            // reload starts its own coroutine, so collectLatest cancelling this block does not
            // stop a reload that is already running.
            settings.settingFlow.collectLatest {
                reload()
            }
        }
    }

    private fun createExternalUser(
        email: String,
        firstName: String,
        lastName: String,
        newsletter: Boolean,
        birthdate: LocalDate,
        market: Market,
        externalAuthenticationProvider: ExternalAuthenticationProvider,
        externalId: String,
        token: String,
    ) {
        // The flag is set before launching so the screen shows progress at once; only the error
        // branch below clears it again.
        _state.value = state.value.copy(
            createUserInProgress = true
        )

        viewModelScope.launch {
            // Values delivered by the external provider take precedence over the form input
            val partialUserCreationRequest = _state.value.partialUserCreationRequest
            val emailToUse = (partialUserCreationRequest?.email ?: email).trim()
            val firstNameToUse = (partialUserCreationRequest?.firstName ?: firstName).trim()
            val lastNameToUse = (partialUserCreationRequest?.lastName ?: lastName).trim()
            // The device id is read from string resources rather than from the device.
            val deviceId = localizedResources.getString(R.string.deviceId)

            val result = userManager.createUser(
                emailToUse,
                firstNameToUse,
                lastNameToUse,
                birthdate,
                market,
                newsletter,
                deviceId,
                externalId,
                externalAuthenticationProvider,
                token,
            )

            // On success createUserInProgress stays true, and the only follow-up here is the
            // market change.
            when (result) {
                is ManagerResult.Error -> {
                    _state.value = _state.value.copy(
                        createUserInProgress = false
                    )
                    val error = SnackbarEvent.NetworkError(
                        (result as? ManagerResult.Error.ErrorString)?.message?.let {
                            SnackbarText.StringText(it)
                        }
                    )
                    snackbarService.publishEvent(error)
                }
                is ManagerResult.Success -> {
                    // The temporary market is applied first and only then reset to the estimated
                    // default, so the value the user picked is the one saved.
                    marketManager.changeMarket(settings.temporarySelectedMarket)
                    settings.temporarySelectedMarket = Market.getEstimatedDefault()
                }
            }
        }
    }

    fun clickCreateUser(
        email: String,
        firstName: String,
        lastName: String,
        newsletter: Boolean,
        birthdate: LocalDate
    ) {
        viewModelScope.launch {
            // A null appSettings means the last reload failed or has not finished, so no request
            // is sent and the network error text is shown instead.
            if (state.value.appSettings == null) {
                _state.value = state.value.copy(
                    errorMessage = localizedResources.getString(R.string.errorNetwork)
                )
            } else {
                val partialUserCreationRequest = state.value.partialUserCreationRequest

                // Creation goes ahead only when provider data is present; without it the screen
                // leaves the loading state.
                if (partialUserCreationRequest != null) {
                    // The market comes from state, which reload fills from
                    // settings.temporarySelectedMarket, not from the form arguments.
                    createExternalUser(
                        email = email,
                        firstName = firstName,
                        lastName = lastName,
                        newsletter = newsletter,
                        birthdate = birthdate,
                        market = state.value.selectedMarket,
                        externalAuthenticationProvider = partialUserCreationRequest.externalAuthenticationProvider,
                        externalId = partialUserCreationRequest.externalId,
                        token = partialUserCreationRequest.token
                    )
                } else {
                    _state.value = state.value.copy(
                        createUserInProgress = false
                    )
                }
            }
        }
    }

    fun reload() {
        viewModelScope.launch {
            // A null result from toData is treated below as a network failure and sets
            // errorMessage.
            val appSettings = appSettingsService.getAppSettings(
                true,
            ).toData()

            // Only Facebook has a provider manager to read from; with no provider the request
            // stays null and creation is blocked.
            val partialUserCreationRequest = when (externalProvider) {
                ExternalAuthenticationProvider.Facebook -> facebookAuthentication.userCreationRequest
                null -> null
            }

            // Copying the current value keeps fields such as createUserInProgress, while a
            // successful load also clears any earlier errorMessage.
            _state.value = state.value.copy(
                appSettings = appSettings,
                partialUserCreationRequest = partialUserCreationRequest,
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
