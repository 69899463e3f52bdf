/*
 * Hosts the checkout page and connects it to CheckoutViewModel and MainViewModel. CheckoutScreen
 * collects state and runs three long-lived effects: one for view-model events (drop-in start,
 * receipt, close, scroll), one for payment results and one for login changes. It then draws
 * CheckoutContent and the country sheet. CheckoutContent lays out all sections in one vertically
 * scrolling column and passes viewModel.itemPositionMap to the mapped sections; the ScrollTo
 * handler reads positions from that map. navigateToReceipt builds the receipt's arguments from the
 * form state at that moment.
 */
package com.calsanix.ui.views.screens.checkout

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.adyen.checkout.dropin.DropIn
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.calsanix.R
import com.calsanix.domain.managers.user.WelcomeLoginOptionsType
import com.calsanix.domain.model.checkout.CheapestFreeShipping
import com.calsanix.domain.model.disclaimer.InfoSheetType
import com.calsanix.domain.model.tracking.ScreenClass
import com.calsanix.domain.model.user.CountryCode
import com.calsanix.domain.model.user.PaymentSettings
import com.calsanix.extensions.getActivity
import com.calsanix.ui.views.destinations.CheckoutEditBusinessDeliveryAddressScreenDestination
import com.calsanix.ui.views.destinations.CheckoutEditDeliveryAddressScreenDestination
import com.calsanix.ui.views.destinations.CheckoutEditInformationScreenDestination
import com.calsanix.ui.views.destinations.CheckoutReceiptScreenDestination
import com.calsanix.ui.views.destinations.CheckoutSelectDropPointParcelShopScreenDestination
import com.calsanix.ui.views.destinations.CheckoutSelectDropPointStoreScreenDestination
import com.calsanix.ui.views.destinations.EditBasketScreenDestination
import com.calsanix.ui.views.destinations.FrontPageScreenDestination
import com.calsanix.ui.views.destinations.InfoSheetScreenDestination
import com.calsanix.ui.views.destinations.WelcomeLoginOptionsScreenDestination
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.reusable.ContentInset
import com.calsanix.ui.views.reusable.CountrySelectionSheetView
import com.calsanix.ui.views.screens.checkout.common.CheckoutHelper
import com.calsanix.ui.views.screens.checkout.common.CheckoutIntroView
import com.calsanix.ui.views.screens.checkout.common.CheckoutItem
import com.calsanix.ui.views.screens.checkout.common.CheckoutState
import com.calsanix.ui.views.screens.checkout.common.CheckoutViewEvent
import com.calsanix.ui.views.screens.checkout.common.CheckoutViewType
import com.calsanix.ui.views.screens.checkout.common.DeliveryReturnSafetyAccordion
import com.calsanix.ui.views.screens.checkout.common.ItemMapped
import com.calsanix.ui.views.screens.checkout.common.ScrollToValue
import com.calsanix.ui.views.screens.checkout.delivery.CheckoutDeliveryView
import com.calsanix.ui.views.screens.checkout.form.FormHelper
import com.calsanix.ui.views.screens.checkout.form.FormKey
import com.calsanix.ui.views.screens.checkout.form.FormValidator
import com.calsanix.ui.views.screens.checkout.form.FormValue
import com.calsanix.ui.views.screens.checkout.information.CheckoutInformation
import com.calsanix.ui.views.screens.checkout.orderdetails.CheckoutOrderDetailsLineItems
import com.calsanix.ui.views.screens.checkout.orderdetails.LoginOrCreateAccountView
import com.calsanix.ui.views.screens.checkout.orderdetails.OrderDetailsExpandHeader
import com.calsanix.ui.views.screens.checkout.payment.CheckoutPayment
import com.calsanix.ui.views.screens.main.MainViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

/**
 * Checkout in one scrolling page: order details, then the information, delivery and payment boxes,
 * which unlock in turn. Payment runs in the Adyen drop-in; its result comes back through the main
 * view model and ends on the receipt.
 */
@Composable
fun CheckoutScreen(
    mainViewModel: MainViewModel,
    viewModel: CheckoutViewModel,
    navigator: DestinationsNavigator,
) {
    // The context is used to find the activity for the drop-in and is passed on to submit and
    // reload calls.
    val context = LocalContext.current
    // A single scroll state serves the whole page. ScrollTo events animate it to positions read
    // from itemPositionMap.
    val scrollState = rememberScrollState()
    val checkoutState by viewModel.state.collectAsState()
    val adyenPaymentMethods by viewModel.adyenPaymentMethods.collectAsState()
    // Shared between CheckoutContent, which sets it to true, and the country sheet, which reads
    // it.
    val isShowingCountrySelection = remember { mutableStateOf(false) }

    // The constant key starts one collector for the screen's lifetime. collectLatest cancels an
    // event still being handled if a newer one arrives.
    LaunchedEffect(true) {
        viewModel.events.collectLatest { event ->
            when (event) {
                is CheckoutViewEvent.ShowDropIn -> context.getActivity()?.let { activity ->
                    DropIn.startPayment(
                        activity,
                        event.paymentMethodsApiResponse,
                        event.dropInConfiguration,
                        event.resultHandlerIntent,
                    )
                }

                is CheckoutViewEvent.ShowReceipt -> navigateToReceipt(event, viewModel, navigator)

                // Close pops only this screen off the back stack.
                CheckoutViewEvent.Close -> navigator.popBackStack()

                is CheckoutViewEvent.ScrollTo -> {
                    // A ScrollTo event names either a raw item key or a section. A section is
                    // turned into the raw key of its header.
                    val key = when (val value = event.value) {
                        is ScrollToValue.Key -> value.value
                        is ScrollToValue.ViewType -> when (value.value) {
                            CheckoutViewType.OrderDetails -> CheckoutItem.OrderDetailsExpandHeader.rawValue
                            CheckoutViewType.Information -> CheckoutItem.InformationHeader.rawValue
                            CheckoutViewType.Delivery -> CheckoutItem.DeliveryHeader.rawValue
                            CheckoutViewType.Payment -> CheckoutItem.PaymentHeader.rawValue
                        }
                    }
                    // Nothing happens for a key not yet in the map. A stored position is converted
                    // with toInt for animateScrollTo, which scrolls in pixels.
                    viewModel.itemPositionMap.value.map[key]?.let { position ->
                        scrollState.animateScrollTo(position.toInt())
                    }
                }
            }
        }
    }

    // The drop-in result reaches MainActivity; it is handed on once and then cleared.
    LaunchedEffect(true) {
        // filterNotNull ignores empty payment states, so only an actual result is handed to the
        // checkout view model.
        mainViewModel.paymentState.filterNotNull().collectLatest { result ->
            viewModel.handlePaymentResult(result)
            mainViewModel.resetPaymentState()
        }
    }

    // Logging in from checkout changes the user; the checkout then reloads for the account.
    LaunchedEffect(true) {
        // Only changes of the anonymous flag count. drop(1) skips the value the StateFlow delivers
        // on subscription, so opening checkout doesn't reload it. Example: true (guest) then false
        // after a login gives exactly one reload. A change back to true would reload again.
        mainViewModel.userManager.state
            .map { it.user?.isAnonymous }
            .distinctUntilChanged()
            .drop(1)
            .collectLatest { viewModel.reloadAfterLogin(context) }
    }

    // bottomBarInset is false, so no inset for the bottom bar is applied on this screen.
    ContentInset(
        modifier = Modifier.background(AppColor.sand20),
        mainViewModel = mainViewModel,
        bottomBarInset = false,
    ) {
        // The provider is Adyen only when payment methods have loaded; while the list is null,
        // both provider and options are null.
        CheckoutContent(
            context = context,
            checkoutState = checkoutState,
            viewModel = viewModel,
            scrollStateModifier = Modifier.verticalScroll(scrollState),
            paymentServiceProvider = if (adyenPaymentMethods != null) PaymentSettings.PaymentServiceProvider.Adyen else null,
            adyenPaymentMethods = adyenPaymentMethods,
            isShowingCountrySelection = isShowingCountrySelection,
            navigator = navigator,
        )
    }

    // The country sheet is composed after and outside the inset content, driven by the shared
    // isShowingCountrySelection flag.
    CountrySelection(
        mainViewModel = mainViewModel,
        viewModel = viewModel,
        checkoutState = checkoutState,
        isShowingCountrySelection = isShowingCountrySelection,
    )
}

/**
 * Draws each checkout section in order and turns every callback into a view-model call or a
 * navigation.
 */
@Suppress("LongParameterList", "LongMethod")
@Composable
private fun CheckoutContent(
    context: Context,
    checkoutState: CheckoutState,
    viewModel: CheckoutViewModel,
    scrollStateModifier: Modifier,
    paymentServiceProvider: PaymentSettings.PaymentServiceProvider?,
    adyenPaymentMethods: kotlinx.collections.immutable.ImmutableList<String>?,
    isShowingCountrySelection: MutableState<Boolean>,
    navigator: DestinationsNavigator,
) {
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    // Keyed on the view model, so one FormValidator is reused across recompositions for the same
    // view model.
    val formValidator = remember(viewModel) { FormValidator(viewModel.validator) }
    // rememberSaveable keeps the order-details expansion across configuration changes.
    val orderDetailsExpanded = rememberSaveable { mutableStateOf(false) }
    val market = viewModel.market
    val basket = checkoutState.basket
    val deliveryState = checkoutState.delivery
    // One info-sheet lambda is shared by the information, payment and delivery-safety sections.
    val showInfoSheet: (InfoSheetType) -> Unit = {
        navigator.navigate(InfoSheetScreenDestination(showWithBackButton = false, infoSheetType = it))
    }

    // The column itself scrolls, so the positions that scrolling relies on are offsets inside this
    // one column.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .then(scrollStateModifier),
    ) {
        // The intro reuses the checkout title string as its sign.
        CheckoutIntroView(checkoutSign = stringResource(R.string.checkout_intro_title))

        OrderDetailsExpandHeader(
            itemPositionMap = viewModel.itemPositionMap,
            basket = basket,
            shippingPrice = deliveryState.shippingPrice,
            market = market,
            expanded = orderDetailsExpanded.value,
        ) {
            // Opening is tracked only when the section is collapsed. The check runs before the
            // flip, so collapsing is not tracked.
            if (!orderDetailsExpanded.value) viewModel.trackBasketOpening()
            orderDetailsExpanded.value = !orderDetailsExpanded.value
        }
        // The cheapest shipping price is passed only when cheapestShipping is Available; every
        // other case gives null.
        CheckoutOrderDetailsLineItems(
            itemPositionMap = viewModel.itemPositionMap,
            basket = basket,
            market = market,
            shippingPrice = deliveryState.shippingPrice,
            cheapestShippingPrice = (deliveryState.cheapestShipping as? CheapestFreeShipping.Available)?.shippingMethod?.price,
            shippingFreeLimit = deliveryState.shippingFreeLimit,
            visible = orderDetailsExpanded.value,
            stickyHeaderElevationVisible = orderDetailsExpanded.value,
            collapse = { orderDetailsExpanded.value = false },
            editBasket = { navigator.navigate(EditBasketScreenDestination) },
            modifier = Modifier.fillMaxWidth(),
        )

        // Guests can log in to fill in their details from the account.
        if (!checkoutState.isLoggedIn) {
            // The tap is tracked and then opens login options of type OnBoardingFromCheckout. A
            // successful login is then picked up by the login effect above, which reloads the
            // checkout.
            LoginOrCreateAccountView(itemPositionMap = viewModel.itemPositionMap) {
                viewModel.trackOnboardingOpening()
                navigator.navigate(WelcomeLoginOptionsScreenDestination(WelcomeLoginOptionsType.OnBoardingFromCheckout))
            }
        }

        // Every form change is sent with false as the second argument. Submitting passes
        // viewModel.validator, the same validator the remembered FormValidator wraps.
        CheckoutInformation(
            state = checkoutState.information.state,
            isLoggedIn = checkoutState.isLoggedIn,
            itemPositionMap = viewModel.itemPositionMap,
            context = context,
            focusManager = focusManager,
            controller = keyboardController,
            formValidator = formValidator,
            checkoutState = checkoutState,
            market = market,
            isHeaderEnabled = true,
            showInfoSheet = showInfoSheet,
            showCountrySelection = { isShowingCountrySelection.value = true },
            onEdit = { navigator.navigate(CheckoutEditInformationScreenDestination) },
            onUpdateForm = { viewModel.updateInformationForm(it, false) },
            onSubmit = { viewModel.submitInformation(context, viewModel.validator) },
            onToggleNewsletter = viewModel::toggleNewsletter,
            addressSuggestion = viewModel.addressSuggestion,
            evaluateAddressSuggestions = viewModel::evaluateNewAddressSuggestions,
        )

        // Delivery controls are disabled while delivery is loading. A missing method index is sent
        // as 0.
        CheckoutDeliveryView(
            itemPositionMap = viewModel.itemPositionMap,
            state = deliveryState.state,
            checkoutState = checkoutState,
            deliveryState = deliveryState,
            isEnabled = !deliveryState.isLoading,
            selectDeliveryMethod = { shipping, index -> viewModel.selectDeliveryMethod(shipping, index ?: 0) },
            selectDropPointStore = { navigator.navigate(CheckoutSelectDropPointStoreScreenDestination) },
            selectDropPointParcelShop = { navigator.navigate(CheckoutSelectDropPointParcelShopScreenDestination) },
            onEdit = viewModel::editDelivery,
            onSubmit = { viewModel.submitDelivery(context) },
            editDeliveryAddress = { navigator.navigate(CheckoutEditDeliveryAddressScreenDestination(it)) },
            editBusinessDeliveryAddress = { navigator.navigate(CheckoutEditBusinessDeliveryAddressScreenDestination(it)) },
            setDhlCustomerNumber = viewModel::setDhlCustomerNumber,
        )

        // total stays null until a shipping price is known. Example: content cost 100 plus
        // shipping 5 gives 105. Discount is always null here, and edit scrolls to the payment
        // header instead of navigating.
        CheckoutPayment(
            state = checkoutState,
            itemPositionMap = viewModel.itemPositionMap,
            market = market,
            basket = basket,
            total = deliveryState.shippingPrice?.let { basket.totalContentCost + it },
            discount = null,
            paymentServiceProvider = paymentServiceProvider,
            options = adyenPaymentMethods,
            showTerms = true,
            showMarketing = checkoutState.payment.isMarketingPermissionsCheckboxEnabled,
            isHeaderVisible = true,
            showInfoSheet = showInfoSheet,
            onToggleTerms = viewModel::toggleTerms,
            onToggleMarketingPermission = viewModel::toggleMarketingPermission,
            onEdit = { viewModel.scrollToViewType(CheckoutViewType.Payment) },
            onSubmit = { viewModel.submitPayment(context) },
        )

        // Mapped under its own key, so ScrollTo events can target the delivery and return
        // accordion.
        ItemMapped(viewModel.itemPositionMap, CheckoutItem.DeliveryReturnSafety.rawValue) {
            DeliveryReturnSafetyAccordion(
                modifier = Modifier.padding(16.dp),
                screenClass = ScreenClass.Checkout,
                showInfoSheet = showInfoSheet,
            )
        }
        // The 40 dp spacer is also mapped, giving the page room below the accordion.
        ItemMapped(viewModel.itemPositionMap, CheckoutItem.BottomSpacer.rawValue) {
            Spacer(modifier = Modifier.height(40.dp))
        }
    }
}

/**
 * The country of the information form is picked in a sheet; a new choice is written to the form.
 */
@Composable
private fun CountrySelection(
    mainViewModel: MainViewModel,
    viewModel: CheckoutViewModel,
    checkoutState: CheckoutState,
    isShowingCountrySelection: MutableState<Boolean>,
) {
    // The state passed in is used only to compute the initial and current form country.
    val form = checkoutState.information.form
    // The country comes from the Country entry when it holds a CountryValue. If the entry is
    // missing or of another type, the market's country is used.
    val formCountry = (form.entries.find { it.key == FormKey.Country }?.value as? FormValue.CountryValue)?.value
        ?: viewModel.market.countryCode
    // remember has no key, so the sheet's country is seeded from the form only on first
    // composition. Later form changes don't reset it.
    val country = remember { mutableStateOf<CountryCode>(formCountry) }

    // Runs whenever the sheet picks a country. The form is written only if the pick differs from
    // its country, so the initial value is never written back.
    LaunchedEffect(country.value) {
        if (country.value != formCountry) {
            // The update reads the view model's current form, not the one captured at composition,
            // so edits made since then are kept.
            FormHelper.updateValueForKey(
                key = FormKey.Country,
                value = FormValue.CountryValue(country.value),
                form = viewModel.state.value.information.form,
                updateForm = { viewModel.updateInformationForm(it, false) },
            )
        }
    }

    // The sheet reads and writes both the country and its own visibility through the MutableStates
    // passed in.
    CountrySelectionSheetView(
        mainViewModel = mainViewModel,
        country = country,
        isShowing = isShowingCountrySelection,
    )
}

/**
 * Reads the view model state at the moment of the event, so the receipt shows the form as it stood
 * when payment finished.
 */
private fun navigateToReceipt(
    event: CheckoutViewEvent.ShowReceipt,
    viewModel: CheckoutViewModel,
    navigator: DestinationsNavigator,
) {
    // With no user information, every string argument below becomes empty instead of null.
    val userInformation = CheckoutHelper.getUserInformationFromState(viewModel.state.value, viewModel.phoneNumberUtil)
    val address = userInformation?.billingAddress
    // popUpTo without inclusive removes all entries above the front page and keeps the front page
    // itself.
    navigator.navigate(
        CheckoutReceiptScreenDestination(
            basketId = event.basketId,
            orderNumber = event.orderId,
            email = userInformation?.personal?.email.orEmpty(),
            firstName = address?.firstName.orEmpty(),
            lastName = address?.lastName.orEmpty(),
            street = address?.street.orEmpty(),
            postalCode = address?.postalCode.orEmpty(),
            city = address?.city.orEmpty(),
            transactionId = event.transactionId,
            shippingPrice = event.shippingPrice,
            freeLimit = event.freeLimit,
            totalCost = event.totalCost,
            paymentMethod = event.paymentMethod,
        ),
    ) {
        // the paid checkout leaves the back stack: the receipt's way back leads to the front page
        popUpTo(FrontPageScreenDestination.route)
    }
}
