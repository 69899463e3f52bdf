/*
 * Runs a three-box checkout (Information, Delivery, Payment) whose whole screen state lives in one
 * CheckoutState flow, while one-shot scroll events go out through a separate shared flow. UI calls
 * change the form, delivery choices and terms, and submits funnel into completeStep, which marks a
 * box Filled, upserts the basket and then lets updateBoxStates decide which boxes are editable. A
 * basket collector started in init reruns shipping work on every basket change, and
 * hasInitialUpsertBasketBeenRun picks between the first full upsert and a plain shipping search.
 * Most work is delegated to the checkout helpers and the payment provider, which receive the
 * mutable flows and write to them directly.
 */
package com.calsanix.ui.views.screens.checkout

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calsanix.core.log.Logger
import com.calsanix.domain.extensions.toData
import com.calsanix.domain.managers.ManagerResult
import com.calsanix.domain.managers.appSettings.AppSettingsManager
import com.calsanix.domain.managers.appSettings.IAppSettingsManager
import com.calsanix.domain.managers.basket.IBasketManager
import com.calsanix.domain.managers.checkout.ICheckoutManager
import com.calsanix.domain.managers.disclaimer.IDisclaimerManager
import com.calsanix.domain.managers.geocode.IGeocodeManager
import com.calsanix.domain.managers.orderHistory.IOrderHistoryManager
import com.calsanix.domain.managers.payment.IPaymentManager
import com.calsanix.domain.managers.recommendation.IRecommendationManager
import com.calsanix.domain.managers.shipping.IShippingManager
import com.calsanix.domain.managers.user.IUserManager
import com.calsanix.domain.managers.user.UserState
import com.calsanix.domain.model.checkout.AvailableShippingMethod
import com.calsanix.domain.model.checkout.DropPoint
import com.calsanix.domain.model.checkout.Shipping
import com.calsanix.domain.model.checkout.SpecifiedShippingMethod
import com.calsanix.domain.model.settings.ISettings
import com.calsanix.domain.model.tracking.CheckoutStepStateTrack
import com.calsanix.domain.model.user.AddressSuggestion
import com.calsanix.domain.model.user.Address
import com.calsanix.domain.model.user.AppContent
import com.calsanix.domain.model.user.CountryCode
import com.calsanix.domain.model.user.PaymentSettings
import com.calsanix.domain.model.user.UserInformation
import com.calsanix.domain.tracking.Tracking
import com.calsanix.extensions.domain.toAddress
import com.calsanix.managers.snackbar.ISnackbarManager
import com.calsanix.ui.views.screens.checkout.common.CheckoutBoxState
import com.calsanix.ui.views.screens.checkout.common.CheckoutDeliveryHelper
import com.calsanix.ui.views.screens.checkout.common.CheckoutHelper
import com.calsanix.ui.views.screens.checkout.common.CheckoutInformationState
import com.calsanix.ui.views.screens.checkout.common.CheckoutItem
import com.calsanix.ui.views.screens.checkout.common.CheckoutState
import com.calsanix.ui.views.screens.checkout.common.CheckoutStep
import com.calsanix.ui.views.screens.checkout.common.CheckoutValidationHelper
import com.calsanix.ui.views.screens.checkout.common.CheckoutViewEvent
import com.calsanix.ui.views.screens.checkout.common.CheckoutViewType
import com.calsanix.ui.views.screens.checkout.common.ItemPositionMap
import com.calsanix.ui.views.screens.checkout.common.ScrollToValue
import com.calsanix.ui.views.screens.checkout.common.mapToAvailableShipping
import com.calsanix.ui.views.screens.checkout.form.FormData
import com.calsanix.ui.views.screens.checkout.form.FormValidator
import com.calsanix.ui.views.screens.checkout.payment.PaymentStatusResult
import com.calsanix.ui.views.screens.checkout.payment.adyen.AdyenPaymentProvider
import com.calsanix.ui.views.screens.checkout.tracking.ICheckoutTrackingHelper
import com.calsanix.ui.views.screens.settings.IPostalCodeValidator
import com.calsanix.ui.views.screens.settings.IValidator
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import javax.inject.Inject
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update

/**
 * Hilt injects every dependency. paymentManager is not kept as a property: it is only used by the
 * init block and wrapped by paymentProvider.
 */
@HiltViewModel
class CheckoutViewModel @Inject constructor(
    @ApplicationContext internal val context: Context,
    private val settings: ISettings,
    internal val basketManager: IBasketManager,
    private val checkoutManager: ICheckoutManager,
    internal val snackbarManager: ISnackbarManager,
    internal val phoneNumberUtil: PhoneNumberUtil,
    private val recommendationManager: IRecommendationManager,
    private val shippingManager: IShippingManager,
    private val orderHistoryManager: IOrderHistoryManager,
    internal val userManager: IUserManager,
    private val geocodeManager: IGeocodeManager,
    private val appSettingsService: IAppSettingsManager,
    private val checkoutTrackingHelper: ICheckoutTrackingHelper,
    paymentManager: IPaymentManager,
    private val postalCodeValidator: IPostalCodeValidator,
    @Suppress("unused") val disclaimerManager: IDisclaimerManager,
    val validator: IValidator
) : ViewModel() {
    /**
     * Read once at construction and used for the default state and the form rebuilt in
     * reloadAfterLogin.
     */
    val market = settings.market

    /**
     * The default state is built synchronously from the current basket, user and market, so the UI
     * has content before any init coroutine runs. It is internal so the helpers that take the
     * mutable flow can write to it.
     */
    internal val _state = MutableStateFlow(
        CheckoutHelper.buildDefaultCheckoutState(
            basketManager,
            userManager,
            market,
            validator
        )
    )
    /**
     * This is the same instance as _state, typed read-only; the tracking helper and the helpers
     * that read state.value see every write immediately.
     */
    val state: StateFlow<CheckoutState> = _state

    /**
     * It has no replay and no extra buffer. An emit with no collector is dropped, and with a
     * collector it suspends until that collector takes it, which is why each emit below runs
     * inside a launch.
     */
    private val _events = MutableSharedFlow<CheckoutViewEvent>()
    val events = _events.asSharedFlow()

    /**
     * Set only at the very end of initialUpsertBasket and reset by reloadAfterLogin. While it is
     * false, basket emissions run the full initial upsert instead of a plain shipping search.
     */
    internal var hasInitialUpsertBasketBeenRun = false
    /**
     * Holds the latest basket-sync job so the next basket emission can cancel it before starting
     * another.
     */
    internal var syncShippingMethodsWithBasketJob: Job? = null

    /**
     * Performs the checkout and handles payment results; it writes into the _state and _events
     * passed on each call.
     */
    private val paymentProvider = AdyenPaymentProvider(paymentManager, basketManager)

    /**
     * Stays null until the app settings load and select the matching provider, and is then filled
     * with the method types for the current basket total.
     */
    private val _adyenPaymentMethods = MutableStateFlow<ImmutableList<String>?>(null)
    val adyenPaymentMethods = _adyenPaymentMethods.asStateFlow()

    /**
     * Replaced by each evaluateNewAddressSuggestions result.
     */
    val addressSuggestion = MutableStateFlow<AddressSuggestion?>(null)
    val itemPositionMap = MutableStateFlow(ItemPositionMap())

    /**
     * The three coroutines below start independently, so their order of completion is not fixed.
     */
    init {
        viewModelScope.launch {
            _state.update { it.copy(loading = true) }

            // The order history is fetched on the IO dispatcher and awaited before tracking, so
            // the first tracked snapshot already holds orderCount.
            listOf(
                async(Dispatchers.IO) { getOrders() },
                async(Dispatchers.IO) { }
            ).awaitAll()

            checkoutTrackingHelper.trackCheckoutDataChanges(state, true, null, null)

            _state.update { it.copy(loading = false) }
        }

        viewModelScope.launch {
            // collectLatest would only cancel the short block that launches the job. Cancelling
            // syncShippingMethodsWithBasketJob is what actually stops the previous upsert or
            // search when the basket changes again.
            basketManager.basket.collectLatest {
                syncShippingMethodsWithBasketJob?.cancel()
                syncShippingMethodsWithBasketJob = viewModelScope.launch {
                    // If the state cannot yield complete user information, nothing is synced for
                    // this basket emission.
                    val userInformation = CheckoutHelper.getUserInformationFromState(state.value, phoneNumberUtil)
                        ?: return@launch

                    // The first emission with usable information performs the full upsert; later
                    // ones only refresh shipping methods and drop points for the billing address.
                    if (!hasInitialUpsertBasketBeenRun) {
                        initialUpsertBasket(userInformation, true, context)
                    } else {
                        searchShippingAndDropPoints(userInformation.billingAddress)
                    }
                }
            }
        }

        viewModelScope.launch {
            // If the settings cannot be read, the marketing values keep their defaults and
            // adyenPaymentMethods stays null.
            val appContent = appSettingsService.getAppSettings()
                .toData()
                ?: return@launch

            updateMarketingValues(appContent)

            // This local value shadows the paymentProvider property within this block.
            val paymentProvider = appContent.paymentSettings.provider
            if (paymentProvider == PaymentSettings.PaymentServiceProvider.Adyen) {
                _adyenPaymentMethods.update {
                    paymentManager
                        .getUniquePaymentMethodTypes(basketManager.totalCostForAdyen())
                        .toData()
                }
            }
        }
    }

    /**
     * performCheckout gets the flows themselves, so it can update loading and result state and
     * emit events while it runs. The context passed in is the caller's, not the injected
     * application context.
     */
    private fun completePayment(context: Context) {
        viewModelScope.launch {
            paymentProvider.performCheckout(
                _state,
                basketManager,
                checkoutManager,
                snackbarManager,
                settings.market,
                context,
                _events
            )
        }
    }

    /**
     * Finishes one box. Information becomes Filled and triggers an upsert with a shipping search.
     * Delivery becomes Filled and triggers an upsert without a search, then a price refresh and a
     * snapshot of the chosen method. Payment starts the checkout. updateBoxStates then runs
     * synchronously after the Filled update, even though the launched upserts may still be
     * running.
     */
    private fun completeStep(
        step: CheckoutStep,
        context: Context,
        shouldTrackCheckoutData: Boolean = true
    ) {
        // Captured before any box state changes, so the tracking at the end can report the step
        // being left.
        val oldStep = checkoutTrackingHelper.currentStep(state)

        when (step) {
            CheckoutStep.Information -> {
                _state.update {
                    it.copy(
                        information = it.information.copy(
                            state = CheckoutBoxState.Filled
                        )
                    )
                }

                scrollToViewType(CheckoutViewType.Information, animated = false)

                // With the search flag true, upsertBasket also switches delivery to Editable
                // before it searches.
                CheckoutHelper
                    .getUserInformationFromState(state.value, phoneNumberUtil)
                    ?.let { viewModelScope.launch { upsertBasket(it, true) } }
            }

            CheckoutStep.Delivery -> {
                _state.update {
                    it.copy(
                        delivery = it.delivery.copy(
                            state = CheckoutBoxState.Filled
                        )
                    )
                }

                // The order matters here: the basket is upserted with the chosen method first,
                // then prices and the free limit are refreshed, and only then is the method
                // snapshotted as upserted.
                viewModelScope.launch {
                    CheckoutHelper.getUserInformationFromState(state.value, phoneNumberUtil)
                        ?.let {
                            upsertBasket(
                                userInformation = it,
                                searchShippingAndDropPoints = false
                            )
                        }

                    CheckoutHelper.updatePriceAndFreeLimit(basketManager, _state)

                    // This extra Delivery tracking fires only once delivery is Filled and payment
                    // has become Editable, and never during the automatic completion in
                    // initialUpsertBasket, which passes false.
                    if (shouldTrackCheckoutData &&
                        state.value.delivery.state == CheckoutBoxState.Filled &&
                        state.value.payment.state == CheckoutBoxState.Editable
                    ) {
                        checkoutTrackingHelper.trackCheckoutDataChanges(
                            state,
                            false,
                            CheckoutStep.Delivery,
                            null
                        )
                    }

                    // Snapshot the selected shipping method once prices and the free limit have been updated
                    _state.update {
                        it.copy(
                            delivery = it.delivery.copy(
                                upsertedShippingMethod = it.delivery.selectedShippingMethod
                            )
                        )
                    }
                }
            }

            // No box is marked Filled for Payment; the outcome arrives later through
            // handlePaymentResult.
            CheckoutStep.Payment -> completePayment(context)
        }

        updateBoxStates()

        // Reports a move away from oldStep, and passes the new step only when it is Delivery.
        if (shouldTrackCheckoutData) {
            checkoutTrackingHelper.trackCheckoutDataChanges(
                state,
                false,
                oldStep,
                if (step == CheckoutStep.Delivery) step else null
            )
        }
    }

    /**
     * Returns true when street, postal code or city is null or empty. It also returns true when
     * there is no user, account info or billing address, because each of those makes the checked
     * value null.
     */
    private fun doesUserHaveMissingAddressFields(): Boolean {
        val user = (userManager.state.value as UserState).user
        val billingAddress = user?.accountInfo?.billing

        return billingAddress?.street.isNullOrEmpty() ||
                billingAddress?.postalCode.isNullOrEmpty() ||
                billingAddress?.city.isNullOrEmpty()
    }

    /**
     * Returns true when there is no phone body, including when the user or the phone itself is
     * missing.
     */
    private fun doesUserHaveMissingPhoneNumber(): Boolean {
        val user = (userManager.state.value as UserState).user
        val phoneNumber = user?.accountInfo?.phone

        return phoneNumber?.body.isNullOrEmpty()
    }

    /**
     * Anonymous users are skipped and orderCount keeps its default. A null user is not anonymous
     * here, so the fetch still runs. A failed fetch sets orderCount to 0; a success with three
     * orders sets it to 3.
     */
    internal suspend fun getOrders() {
        val user = (userManager.state.value as UserState).user
        if (user?.isAnonymous == true) return

        val orderHistory = orderHistoryManager.getOrderHistory()
        when (orderHistory) {
            is ManagerResult.Error ->
                _state.update { it.copy(orderCount = 0) }

            is ManagerResult.Success ->
                _state.update { it.copy(orderCount = orderHistory.data.size) }
        }
    }

    /**
     * Shows loading and upserts the basket with the recent shipping, then rebuilds the whole
     * delivery state from the basket and the user. If the Information box is already Filled, it
     * can search shipping and drop points and then complete Delivery automatically when a valid
     * method is preselected. Finally it clears loading and sets the initial-run flag.
     */
    internal suspend fun initialUpsertBasket(
        userInformation: UserInformation,
        searchShippingAndDropPoints: Boolean,
        context: Context
    ) {
        _state.update {
            it.copy(
                delivery = it.delivery.copy(
                    isLoading = true,
                )
            )
        }

        // The callback ignores its argument and launches a price and free-limit refresh.
        basketManager.upsertWithRecentShipping { _ ->
            viewModelScope.launch { CheckoutHelper.updatePriceAndFreeLimit(basketManager, _state) }
        }

        // Read after the upsert, because information state may have changed while the call
        // suspended.
        val informationFilled = state.value.information.state == CheckoutBoxState.Filled

        // Every delivery field is replaced with what the default builder returns, so earlier
        // selections are dropped and isLoading takes the builder's value until it is reset below.
        _state.update {
            it.copy(
                delivery = CheckoutHelper.buildDefaultCheckoutDeliveryState(
                    basketManager,
                    (userManager.state.value as UserState).user,
                    informationFilled
                )
            )
        }

        if (informationFilled) {
            if (searchShippingAndDropPoints) {
                _state.update {
                    it.copy(
                        delivery = it.delivery.copy(
                            state = CheckoutBoxState.Editable
                        )
                    )
                }

                searchShippingAndDropPoints(userInformation.billingAddress)
            }

            if (_state.value.delivery.selectedShippingMethod != null &&
                CheckoutValidationHelper.validateDelivery(state.value.delivery)
            ) {
                // Tracking is off here so an automatic completion is not reported as a user step.
                completeStep(CheckoutStep.Delivery, context, shouldTrackCheckoutData = false)
            }
        }

        _state.update {
            it.copy(
                delivery = it.delivery.copy(
                    isLoading = false,
                )
            )
        }

        // If a newer basket emission cancels this job before this line, the flag stays false and
        // the next job runs the initial upsert again.
        hasInitialUpsertBasketBeenRun = true
    }

    /**
     * Anonymous users only update their tracking identity. For signed-in users, only the profile
     * parts that are empty get filled: the billing address when street, postal code or city is
     * missing, and the phone when it is missing. Whatever the form holds never overwrites values
     * the profile already has.
     */
    private fun saveEnteredAddressAsProfile() {
        val user = (userManager.state.value as UserState).user

        if (user?.isAnonymous == true) {
            // Anonymous users only get their tracking identity updated with the entered email and phone number
            CheckoutHelper.getUserInformationFromState(state.value, phoneNumberUtil)?.let {
                Tracking.updateAnonymousUserIdentity(
                    it.personal.email,
                    it.personal.phone
                )
            }

            return
        }

        viewModelScope.launch {
            val hasMissingAddressFields = doesUserHaveMissingAddressFields()
            val hasMissingPhone = doesUserHaveMissingPhoneNumber()

            val userInformation = CheckoutHelper.getUserInformationFromState(state.value, phoneNumberUtil)

            // Example: a profile with a street and city but no postal code takes the entered
            // billing address, while its existing phone number is kept.
            val entitledBillingAddress = if (hasMissingAddressFields && userInformation != null) {
                userInformation.billingAddress
            } else {
                null
            }

            val entitledPhoneNumber = if (hasMissingPhone && userInformation != null) {
                userInformation.personal?.phone
            } else {
                null
            }

            // Nothing is missing, or the form yields no user information, so no profile update is
            // made.
            if (entitledBillingAddress == null && entitledPhoneNumber == null) return@launch

            // The case where both values are null has already returned above, so these three
            // branches cover every remaining combination and pick the matching update overload.
            when {
                entitledBillingAddress != null && entitledPhoneNumber != null ->
                    userManager.update(entitledBillingAddress, entitledPhoneNumber)

                entitledBillingAddress == null && entitledPhoneNumber != null ->
                    userManager.update(entitledPhoneNumber)

                entitledBillingAddress != null && entitledPhoneNumber == null ->
                    userManager.update(entitledBillingAddress)
            }
        }
    }

    /**
     * The emit runs inside a launch because emit suspends while a collector is present.
     */
    fun scrollToViewType(viewType: CheckoutViewType, animated: Boolean = true) {
        viewModelScope.launch {
            _events.emit(CheckoutViewEvent.ScrollTo(value = ScrollToValue.ViewType(viewType, animated)))
        }
    }

    /**
     * A null address skips the search entirely; otherwise the helper writes the found methods and
     * drop points into _state.
     */
    internal suspend fun searchShippingAndDropPoints(address: Address?) {
        address ?: return

        CheckoutDeliveryHelper.searchShippingAndDropPoints(
            _state,
            address,
            basketManager,
            snackbarManager,
            shippingManager,
            settings
        )
    }

    /**
     * Derives box availability from the current states, and the first matching branch wins.
     * Information Editable disables both later boxes. Information Filled with delivery not yet
     * Filled opens delivery and disables payment. Delivery Filled with payment not Filled opens
     * payment. Example: Information Filled, delivery Filled, payment Disabled skips the first
     * three branches and sets payment to Editable, while a Filled payment is never touched.
     */
    private fun updateBoxStates() {
        if (_state.value.information.state == CheckoutBoxState.Editable) {
            _state.update {
                it.copy(
                    delivery = it.delivery.copy(
                        state = CheckoutBoxState.Disabled,
                    ),
                    payment = it.payment.copy(
                        state = CheckoutBoxState.Disabled
                    )
                )
            }
        } else if (_state.value.information.state == CheckoutBoxState.Filled &&
            _state.value.delivery.state != CheckoutBoxState.Filled
        ) {
            _state.update {
                it.copy(
                    delivery = it.delivery.copy(
                        state = CheckoutBoxState.Editable
                    ),
                    payment = it.payment.copy(
                        state = CheckoutBoxState.Disabled
                    )
                )
            }
        } else if (_state.value.delivery.state == CheckoutBoxState.Editable)
            _state.update {
                it.copy(
                    payment = it.payment.copy(
                        state = CheckoutBoxState.Disabled
                    )
                )
            }
        else if (_state.value.delivery.state == CheckoutBoxState.Filled &&
            _state.value.payment.state != CheckoutBoxState.Filled
        ) {
            _state.update {
                it.copy(
                    payment = it.payment.copy(
                        state = CheckoutBoxState.Editable
                    )
                )
            }
        }
    }

    /**
     * Always stores the form. On submit, an address built from the form first clears delivery and
     * drop-point selections whose country differs from the market, then applies the address to
     * every delivery address selection, then upserts the basket with a search. The profile save
     * and the Information tracking run on every submit, even when no address can be built.
     */
    fun updateInformationForm(form: FormData, submitForm: Boolean = true) {
        _state.update {
            it.copy(
                information = it.information.copy(
                    form = form
                )
            )
        }

        if (submitForm) {
            form.toAddress()?.let {
                CheckoutDeliveryHelper.clearSelectedDeliveryIfAddressCountryCodeDiffersFromMarket(
                    _state,
                    it,
                    settings
                )
                CheckoutDeliveryHelper.clearDropPointSelectionsIfAddressCountryCodeDiffersFromMarket(
                    _state,
                    it,
                    settings
                )
                CheckoutDeliveryHelper.updateAddressForAllDeliveryAddressSelections(
                    _state,
                    it,
                    settings
                )

                CheckoutHelper
                    .getUserInformationFromState(state.value, phoneNumberUtil)
                    ?.let {
                        // After an upsert with a search, which sets delivery to Editable, the
                        // Delivery step is tracked as Empty if it is still Editable.
                        viewModelScope.launch {
                            upsertBasket(it, true)

                            if (state.value.delivery.state == CheckoutBoxState.Editable) {
                                checkoutTrackingHelper.trackCheckoutStep(
                                    state,
                                    CheckoutStep.Delivery,
                                    CheckoutStepStateTrack.Empty,
                                    false
                                )
                            }
                        }
                    }
            }

            saveEnteredAddressAsProfile()

            checkoutTrackingHelper.trackCheckoutStep(
                state,
                CheckoutStep.Information,
                CheckoutStepStateTrack.Changed
            )
        }
    }

    /**
     * With the mfl10Enabled flag off or no app content, both values are false. With it on,
     * acceptedMarketingPermission is true, and the checkbox is enabled only when the user is not
     * subscribed and has not ticked the newsletter. Example: flag on and user subscribed gives
     * permission true and the checkbox disabled.
     */
    private fun updateMarketingValues(
        appContent: AppContent?
    ) {
        val isMfl10Enabled = appContent?.featureFlags?.mfl10Enabled == true

        val userHasDeniedMarketingPermission =
            if (isMfl10Enabled) {
                val user = (userManager.state.value as UserState).user

                user?.accountInfo?.isSubscribedToNewsletter != true &&
                        !state.value.information.subscribeToNewsletter
            } else {
                false
            }

        _state.update {
            it.copy(
                payment = it.payment.copy(
                    acceptedMarketingPermission = isMfl10Enabled,
                    isMarketingPermissionsCheckboxEnabled = userHasDeniedMarketingPermission
                )
            )
        }
    }

    /**
     * Passes the currently selected method into the upsert so the basket keeps it, and launches a
     * price refresh when the callback fires. It stores the billing address on the delivery state
     * and, when asked, reopens delivery and searches with that address. isLoading brackets the
     * whole sequence.
     */
    private suspend fun upsertBasket(
        userInformation: UserInformation,
        searchShippingAndDropPoints: Boolean
    ) {
        _state.update {
            it.copy(
                delivery = it.delivery.copy(
                    isLoading = true,
                )
            )
        }

        val cachedShippingMethod = state.value.delivery.selectedShippingMethod
        basketManager.upsert(userInformation, cachedShippingMethod) {
            viewModelScope.launch { CheckoutHelper.updatePriceAndFreeLimit(basketManager, _state) }
        }

        _state.update {
            it.copy(
                delivery = it.delivery.copy(
                    billingAddress = userInformation.billingAddress
                )
            )
        }

        if (searchShippingAndDropPoints) {
            _state.update {
                it.copy(
                    delivery = it.delivery.copy(
                        state = CheckoutBoxState.Editable
                    )
                )
            }

            searchShippingAndDropPoints(userInformation.billingAddress)
        }

        _state.update {
            it.copy(
                delivery = it.delivery.copy(
                    isLoading = false,
                )
            )
        }
    }

    /**
     * Tracking runs before the state changes. Delivery is reopened, and dhlCustomerNumber is
     * refilled from a selected drop-point method, or set to null when the selection is not a drop
     * point. updateBoxStates then disables payment while delivery is being edited.
     */
    fun editDelivery() {
        trackCheckoutStep(CheckoutStep.Delivery, CheckoutStepStateTrack.Edit)

        _state.update {
            val dropPoint =
                it.delivery.selectedShippingMethod?.method as? SpecifiedShippingMethod.DropPoint

            it.copy(
                delivery = it.delivery.copy(
                    state = CheckoutBoxState.Editable,
                    dhlCustomerNumber = dropPoint?.dhlCustomNumber
                )
            )
        }

        updateBoxStates()
    }

    /**
     * Each launch runs independently and writes its result when it finishes, so with overlapping
     * calls the last one to complete decides addressSuggestion.
     */
    fun evaluateNewAddressSuggestions(
        street: String,
        postalCode: String,
        city: String,
        country: CountryCode
    ) {
        viewModelScope.launch {
            val suggestion = geocodeManager.getAddressSuggestions(
                street,
                postalCode,
                city,
                country,
                postalCodeValidator::validatePostalCode
            )

            addressSuggestion.update { suggestion }
        }
    }

    /**
     * The search runs in viewModelScope, and the helper writes its results and any snackbar
     * messages itself.
     */
    fun executeDropPointSearch(
        postalCode: String,
        dhlCustomerNumber: String,
        includeDistance: Boolean
    ) {
        viewModelScope.launch {
            CheckoutDeliveryHelper.executeDropPointSearch(
                postalCode,
                dhlCustomerNumber,
                _state,
                shippingManager,
                snackbarManager,
                settings,
                includeDistance
            )
        }
    }

    /**
     * Runs synchronously; the provider gets the flows and managers it needs to update state, emit
     * events and show messages for this result.
     */
    fun handlePaymentResult(result: PaymentStatusResult) {
        paymentProvider.handlePaymentResult(
            _state,
            checkoutManager,
            basketManager,
            recommendationManager,
            _events,
            snackbarManager,
            phoneNumberUtil,
            result
        )
    }

    /**
     * Shows loading, resets the initial-run flag and polls every 100 ms for the basket sync to
     * finish, giving up after about 10 seconds with a log entry. It then rebuilds and validates
     * the information form from the logged-in user, and runs the initial upsert directly instead
     * of waiting for a basket emission.
     */
    fun reloadAfterLogin(context: Context) {
        viewModelScope.launch {
            _state.update { it.copy(loading = true) }

            hasInitialUpsertBasketBeenRun = false

            // Example: a sync that ends after 250 ms is checked three times and the wait ends
            // after about 300 ms; a sync that never ends breaks out once more than 10000 ms have
            // passed.
            val startMillis = System.currentTimeMillis()

            while (basketManager.isBasketSynchronizing) {
                delay(100)

                if (System.currentTimeMillis() - startMillis > 10000) {
                    Logger.log(
                        "Basket sync timeout while performing reloadAfterLogin",
                        "Checkout"
                    )
                    break
                }
            }

            val form = CheckoutHelper.buildDefaultInformationForm(userManager, basketManager, market)

            val result = FormValidator(validator).validateAndReturnUpdatedForm(form)
            // A single form entry with any errors makes the form invalid, so Information stays
            // Editable.
            val isFormValid = result.entries.none { it.errors.isNotEmpty() }

            // Information is rebuilt with only state and form, so every other field of
            // CheckoutInformationState takes its constructor default.
            _state.update {
                it.copy(
                    information = CheckoutInformationState(
                        state = if (isFormValid) {
                            CheckoutBoxState.Filled
                        } else {
                            CheckoutBoxState.Editable
                        },
                        form = form
                    ),
                )
            }

            CheckoutHelper
                .getUserInformationFromState(state.value, phoneNumberUtil)
                ?.let { initialUpsertBasket(it, true, context) }

            _state.update { it.copy(loading = false) }
        }
    }

    /**
     * Resolves the chosen shipping into a specified method using the stored per-shipping address
     * and drop-point selections and the DHL customer number. It then marks delivery valid and
     * takes the price from that method, which is null when no method is resolved.
     */
    fun selectDeliveryMethod(shipping: Shipping<AvailableShippingMethod>, index: Int) {
        val specifiedShippingMethod = CheckoutDeliveryHelper.getSpecifiedShippingMethod(
            settings.market,
            shipping,
            state.value.delivery.billingAddress,
            state.value.delivery.addressSelections,
            state.value.delivery.dropPointSelections,
            state.value.delivery.dhlCustomerNumber
        )

        _state.update {
            it.copy(
                delivery = it.delivery.copy(
                    selectedShippingMethod = specifiedShippingMethod,
                    deliveryIndex = index,
                    isValid = true,
                    shippingPrice = specifiedShippingMethod?.price,
                )
            )
        }
    }

    /**
     * Requires a selected method that maps back to an available shipping. The drop point is stored
     * under that shipping's id, replacing any earlier pick for it, and the method is re-derived so
     * it carries the new point.
     */
    fun selectDropPoint(dropPoint: DropPoint) {
        val availableShippingMethod = state.value.delivery.selectedShippingMethod ?: return
        val shipping = availableShippingMethod.mapToAvailableShipping() ?: return

        val mutableDropPoints = state.value.delivery.dropPointSelections.toMutableMap()
        mutableDropPoints[shipping.id] = dropPoint

        _state.update {
            it.copy(
                delivery = it.delivery.copy(
                    selectedShippingMethod = CheckoutDeliveryHelper.getSpecifiedShippingMethod(
                        settings.market,
                        shipping,
                        state.value.delivery.billingAddress,
                        state.value.delivery.addressSelections,
                        mutableDropPoints,
                        state.value.delivery.dhlCustomerNumber
                    ),
                    isValid = true,
                    dropPointSelections = mutableDropPoints.toImmutableMap()
                )
            )
        }
    }

    /**
     * Only stores the number; submitDelivery applies it to the selected method before validating.
     */
    fun setDhlCustomerNumber(dhlCustomerNumber: String) {
        _state.update {
            it.copy(
                delivery = it.delivery.copy(
                    dhlCustomerNumber = dhlCustomerNumber
                )
            )
        }
    }

    /**
     * The method is enriched first so validation sees the DHL customer number. A failed validation
     * also clears isValid and scrolls to the delivery header.
     */
    fun submitDelivery(context: Context) {
        _state.update {
            it.copy(
                delivery = it.delivery.copy(
                    selectedShippingMethod = CheckoutDeliveryHelper.ensureSpecifiedShippingMethodHasEnrichedData(
                        it.delivery.selectedShippingMethod,
                        it.delivery.dhlCustomerNumber
                    )
                )
            )
        }

        // Validation reads the state written just above, so it already sees the enriched method.
        val validDelivery = CheckoutValidationHelper.validateDelivery(state.value.delivery)

        _state.update {
            it.copy(
                delivery = it.delivery.copy(
                    isValid = validDelivery
                )
            )
        }

        if (!validDelivery) {
            viewModelScope.launch {
                _events.emit(CheckoutViewEvent.ScrollTo(value = ScrollToValue.Key(value = CheckoutItem.DeliveryHeader.rawValue)))
            }

            return
        }

        // A valid delivery completes the step with tracking on.
        completeStep(CheckoutStep.Delivery, context)
    }

    /**
     * Uses the validator passed in rather than the injected one. On failure it scrolls to the
     * first field with an error, or emits nothing when none is found. On success the profile save
     * runs before the step completes.
     */
    fun submitInformation(context: Context, validator: IValidator) {
        if (!CheckoutValidationHelper.validateInformation(_state, validator)) {
            val firstErrorInInformation = CheckoutValidationHelper.getFirstErrorInInformation(_state)
            if (firstErrorInInformation != null) {
                viewModelScope.launch {
                    _events.emit(
                        CheckoutViewEvent.ScrollTo(
                            value = ScrollToValue.Key(firstErrorInInformation.name)
                        )
                    )
                }
            }

            return
        }

        saveEnteredAddressAsProfile()
        completeStep(CheckoutStep.Information, context)
    }

    /**
     * Every submit ends the initial state of the terms, so missing terms show their error. Without
     * accepted terms the call returns before payment starts.
     */
    fun submitPayment(context: Context) {
        _state.update {
            it.copy(
                payment = it.payment.copy(
                    initialAcceptedTerms = false
                )
            )
        }

        if (!state.value.payment.acceptedTerms) return

        // completeStep's own tracking is off here, and payment submission is reported through
        // trackSubmitPayment instead.
        completeStep(CheckoutStep.Payment, context, shouldTrackCheckoutData = false)
        checkoutTrackingHelper.trackSubmitPayment()
    }

    fun toggleMarketingPermission(value: Boolean) {
        _state.update { it.copy(payment = it.payment.copy(acceptedMarketingPermission = value)) }
    }

    /**
     * Recalculating the marketing values also sets acceptedMarketingPermission back to the
     * feature-flag value, overriding an earlier toggleMarketingPermission choice.
     */
    fun toggleNewsletter(value: Boolean) {
        _state.update {
            it.copy(information = it.information.copy(subscribeToNewsletter = value))
        }

        // Uses the settings already held in state instead of loading them again.
        val appContent = (appSettingsService.state.value as AppSettingsManager.AppSettingsState).appContent

        updateMarketingValues(appContent)
    }

    /**
     * Clearing the initial flag lets a missing acceptance show its error from then on.
     */
    fun toggleTerms(value: Boolean) {
        _state.update { it.copy(payment = it.payment.copy(initialAcceptedTerms = false, acceptedTerms = value)) }
    }

    fun trackBasketOpening() {
        checkoutTrackingHelper.trackBasketOpening()
    }

    fun trackCheckoutStep(step: CheckoutStep, stepState: CheckoutStepStateTrack) {
        checkoutTrackingHelper.trackCheckoutStep(state, step, stepState)
    }

    fun trackOnboardingOpening() {
        checkoutTrackingHelper.trackOnboardingOpening(state)
    }

    /**
     * Works like selectDropPoint: the address is stored under the selected shipping's id,
     * replacing any earlier one, and the method is re-derived with it. It does nothing when no
     * selected method maps back to a shipping.
     */
    fun updateDeliveryAddress(address: Address) {
        val selectedShippingMethod = state.value.delivery.selectedShippingMethod
        val availableShipping = selectedShippingMethod?.mapToAvailableShipping() ?: return

        val mutableAddresses = state.value.delivery.addressSelections.toMutableMap()
        mutableAddresses[availableShipping.id] = address

        _state.update {
            it.copy(
                delivery = it.delivery.copy(
                    selectedShippingMethod = CheckoutDeliveryHelper.getSpecifiedShippingMethod(
                        settings.market,
                        availableShipping,
                        state.value.delivery.billingAddress,
                        mutableAddresses,
                        state.value.delivery.dropPointSelections,
                        state.value.delivery.dhlCustomerNumber
                    ),
                    isValid = true,
                    addressSelections = mutableAddresses.toImmutableMap()
                )
            )
        }
    }
}
