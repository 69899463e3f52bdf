/*
 * Drives the order receipt screen: its state starts from the navigation arguments and is then
 * filled in by coroutines on the view-model scope. At start it reads the review feature flag and,
 * for guests, checks whether the order email already has an account. convertToOrder loads the
 * order lines on demand, while createUser and addBasketToAccount let a guest register or log in,
 * using userClickedCreateUser as the busy flag and errorMessage for failures. Each change goes
 * through _state.update on a copy, and the screen reads only the read-only state.
 */
package com.calsanix.ui.views.screens.checkout.receipt

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calsanix.R
import com.calsanix.core.extensions.immutableListOf
import com.calsanix.core.localization.LocalizedResources
import com.calsanix.domain.extensions.toData
import com.calsanix.domain.managers.ManagerResult
import com.calsanix.domain.managers.appSettings.IAppSettingsManager
import com.calsanix.domain.managers.payment.IPaymentManager
import com.calsanix.domain.managers.user.IUserManager
import com.calsanix.domain.model.checkout.Basket
import com.calsanix.domain.model.settings.ISettings
import com.calsanix.domain.model.tracking.ScreenClass
import com.calsanix.domain.model.user.Market
import com.calsanix.extensions.handleError
import com.calsanix.managers.snackbar.ISnackbarManager
import com.calsanix.ui.views.destinations.CheckoutReceiptScreenDestination
import com.calsanix.ui.views.screens.settings.IValidator
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.threeten.bp.LocalDate

@HiltViewModel
class CheckoutReceiptViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    settings: ISettings,
    private val localizedResources: LocalizedResources,
    private val userManager: IUserManager,
    private val paymentManager: IPaymentManager,
    private val appSettingsManager: IAppSettingsManager,
    private val snackbarManager: ISnackbarManager,
    val validator: IValidator,
) : ViewModel() {

    /**
     * Typed arguments decoded from the saved state handle; they seed the initial state and supply
     * the payment method to convertToOrder.
     */
    private val navArgs = CheckoutReceiptScreenDestination.argsFrom(savedStateHandle)

    val market: Market = settings.market

    /**
     * The order lines are not part of the navigation arguments; the basket stays empty until
     * convertToOrder has loaded the converted order.
     */
    private val _state = MutableStateFlow(
        CheckoutReceiptState(
            firstName = navArgs.firstName,
            lastName = navArgs.lastName,
            street = navArgs.street,
            postalCode = navArgs.postalCode,
            city = navArgs.city,
            email = navArgs.email,
            orderNumber = navArgs.orderNumber,
            basketId = navArgs.basketId,
            isLoggedIn = userManager.state.value?.user?.isAnonymous == false,
            transactionId = navArgs.transactionId,
            basket = Basket(immutableListOf()),
            shippingPrice = navArgs.shippingPrice,
            freeLimit = navArgs.freeLimit,
            totalCost = navArgs.totalCost,
            isLoading = false,
            paymentMethod = navArgs.paymentMethod,
        )
    )
    /**
     * Exposed as StateFlow, so only this class can change it.
     */
    val state: StateFlow<CheckoutReceiptState> = _state

    init {
        viewModelScope.launch {
            // A failed or empty settings result yields null flags, which leaves the review prompt
            // off.
            val featureFlags = appSettingsManager.getAppSettings().toData()?.featureFlags
            _state.update { it.copy(enableGooglePlayReview = featureFlags?.enableGooglePlayReview == true) }
        }

        // Guests are offered an account: creation when the order email is new, otherwise a login
        // that adds the order to the existing account.
        if (!state.value.isLoggedIn) {
            // isLoggedIn is true only when a user is present and not anonymous, so a missing user
            // is treated as a guest too.
            checkIfUserExists()
        }
    }

    private fun checkIfUserExists() {
        // The flag is set before the coroutine starts, so progress shows at once.
        _state.update { it.copy(checkEmailExistenceInProgress = true) }
        viewModelScope.launch {
            val result = userManager.existence(state.value.email)
            _state.update {
                // Any error or null result counts as no existing account.
                it.copy(
                    checkEmailExistenceInProgress = false,
                    userWithEmailExists = result.toData() == true,
                )
            }
        }
    }

    /**
     * Loads the converted order so its lines can be shown; runs only while the lines are hidden,
     * so collapsing the order does not reload it.
     */
    fun convertToOrder() {
        if (state.value.productsVisible) return
        // isLoading is set before the request so the screen shows progress while it runs.
        _state.update { it.copy(isLoading = true) }
        viewModelScope.launch {
            // Missing settings pass null acceptance versions to the payment manager.
            val acceptanceRequiredVersions = appSettingsManager.getAppSettings().toData()?.acceptanceRequiredVersions
            val result = paymentManager.getCompletedOrderDetails(
                paymentMethod = navArgs.paymentMethod,
                acceptanceRequiredVersions = acceptanceRequiredVersions,
                marketingPermission = null,
                basketId = state.value.basketId,
                details = null,
            )
            when (result) {
                is ManagerResult.Success -> {
                    val basket = result.data.basket?.basket
                    // With no basket in a successful result the current basket is kept and the
                    // lines stay hidden; for example basket null gives isLoading false and
                    // productsVisible false.
                    _state.update {
                        it.copy(
                            isLoading = false,
                            basket = basket ?: it.basket,
                            productsVisible = basket != null,
                        )
                    }
                }

                is ManagerResult.Error -> {
                    // Loading ends first, then handleError reports the failure through the
                    // snackbar manager.
                    _state.update { it.copy(isLoading = false) }
                    result.handleError(snackbarManager)
                }
            }
        }
    }

    fun setProductsVisible(visible: Boolean) {
        // Only toggles visibility; the basket loaded by convertToOrder is left as it is.
        _state.update { it.copy(productsVisible = visible) }
    }

    /**
     * Creates an account for the order email and attaches this order's basket to it.
     */
    fun createUser(screenName: String, password: String, allowsMailCommunication: Boolean, birthday: LocalDate?) {
        // Without a birthday nothing happens: no state change and no request.
        val birthdate = birthday ?: return
        // userClickedCreateUser marks the request as running, and any earlier error message is
        // cleared.
        _state.update { it.copy(userClickedCreateUser = true, errorMessage = null) }
        viewModelScope.launch {
            // Email, names and basket id come from the state, which took them from the navigation
            // arguments.
            val current = state.value
            val result = userManager.createUser(
                email = current.email,
                password = password,
                firstName = current.firstName,
                lastName = current.lastName,
                newsletter = allowsMailCommunication,
                birthdate = birthdate,
                market = market,
                consentText = localizedResources.getString(R.string.sign_up_screen_newsletter_description),
                basketId = current.basketId,
                trackingOptions = IUserManager.TrackingOptions(ScreenClass.Receipt, screenName),
            )
            when (result) {
                is ManagerResult.Success -> _state.update {
                    // Clears the busy flag and marks the user as logged in; nothing else in the
                    // state changes.
                    it.copy(userClickedCreateUser = false, isLoggedIn = true)
                }

                is ManagerResult.Error -> {
                    // The error message is both kept in the state and passed on to handleError.
                    _state.update { it.copy(userClickedCreateUser = false, errorMessage = result.errorMessage) }
                    result.handleError(snackbarManager)
                }
            }
        }
    }

    /**
     * Logs in to the existing account of the order email; with addOrder the order's basket is
     * added to that account.
     */
    fun addBasketToAccount(screenName: String, password: String, addOrder: Boolean) {
        // Shares the busy flag with createUser and resets the wrong-credentials marker before the
        // new attempt.
        _state.update { it.copy(userClickedCreateUser = true, userOrPasswordWrong = false, errorMessage = null) }
        viewModelScope.launch {
            val current = state.value
            // The basket id is sent only when addOrder is true; otherwise this is a plain login.
            val result = userManager.login(
                email = current.email,
                password = password,
                basketId = if (addOrder) current.basketId else null,
                trackingOptions = IUserManager.TrackingOptions(ScreenClass.Receipt, screenName),
            )
            when (result) {
                is ManagerResult.Success -> _state.update {
                    it.copy(userClickedCreateUser = false, isLoggedIn = true)
                }

                is ManagerResult.Error -> _state.update {
                    // Every login error is treated as wrong credentials here, and nothing is
                    // passed to the snackbar manager.
                    it.copy(
                        userClickedCreateUser = false,
                        userOrPasswordWrong = true,
                        errorMessage = result.errorMessage,
                    )
                }
            }
        }
    }
}
