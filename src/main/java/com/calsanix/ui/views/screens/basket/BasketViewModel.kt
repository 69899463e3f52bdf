/*
 * Holds the basket screen's state and turns user actions into basket, favorite, shipping and
 * checkout calls on injected managers, publishing results through StateFlows, a SharedFlow of
 * one-off events and snackbar events. On creation it starts several independent coroutines that
 * follow the remote basket, sync it, then listen for change events, and load the payment provider
 * and basket recommendations. Manager calls get callbacks built from small handler objects that
 * receive this view model, so the handlers act on its state and its snackbar path. Marking a
 * favorite is delayed through a per-sku timer so the user can cancel it before it takes effect.
 */
package com.calsanix.ui.views.screens.basket

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calsanix.R
import com.calsanix.core.extensions.emptyImmutableList
import com.calsanix.core.extensions.emptyImmutableSet
import com.calsanix.domain.extensions.toData
import com.calsanix.domain.managers.appSettings.IAppSettingsManager
import com.calsanix.domain.managers.basket.IBasketManager
import com.calsanix.domain.managers.disclaimer.IDisclaimerManager
import com.calsanix.domain.managers.favorite.IFavoriteManager
import com.calsanix.domain.managers.payment.IPaymentManager
import com.calsanix.domain.managers.recommendation.IRecommendationManager
import com.calsanix.domain.managers.shipping.IShippingManager
import com.calsanix.domain.model.checkout.BasketResponse
import com.calsanix.domain.model.checkout.CheapestFreeShipping
import com.calsanix.domain.model.checkout.LineItem
import com.calsanix.domain.model.detailedPoduct.ProductRecommendations
import com.calsanix.domain.model.favorite.IdentifiedFavorite
import com.calsanix.domain.model.product.OldVariant
import com.calsanix.domain.model.settings.ISettings
import com.calsanix.domain.model.tracking.ActionTrackingInformation
import com.calsanix.domain.model.tracking.ScreenClass
import com.calsanix.domain.model.tracking.TrackingItemListName
import com.calsanix.domain.model.user.PaymentSettings.PaymentServiceProvider
import com.calsanix.extensions.domain.buildNotificationMessage
import com.calsanix.managers.snackbar.ISnackbarManager
import com.calsanix.managers.snackbar.SnackbarEvent
import com.calsanix.managers.snackbar.SnackbarText
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableSet
import kotlinx.collections.immutable.toImmutableSet
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.util.Timer
import java.util.TimerTask
import kotlin.random.Random

/**
 * Coroutines run in viewModelScope, so all pending work is cancelled when the view model is
 * cleared; the internal members are reachable by the handler objects given this instance.
 */
@HiltViewModel
class BasketViewModel @Inject constructor(
    internal val basketManager: IBasketManager,
    internal val snackbarManager: ISnackbarManager,
    internal val shippingManager: IShippingManager,
    private val settings: ISettings,
    val favoriteManager: IFavoriteManager,
    val disclaimerManager: IDisclaimerManager,
    private val paymentManager: IPaymentManager,
    private val appSettingsService: IAppSettingsManager,
    private val recommendationManager: IRecommendationManager,
    @ApplicationContext internal val context: Context,
) : ViewModel() {
    val market = settings.market
    val basket = basketManager.basket
    /**
     * Written here and by updatePriceAndFreeLimit, which merges remote basket shipping data into
     * it.
     */
    internal val _shippingState = MutableStateFlow(ShippingState())
    val shippingState: StateFlow<ShippingState> = _shippingState

    /**
     * Has no replay and no buffer, so an event emitted while nothing collects is dropped rather
     * than delivered later.
     */
    private val _events = MutableSharedFlow<BasketViewEvent>()
    val events = _events.asSharedFlow()


    /**
     * variants holds the skus whose favorite timer is pending; updateUI only makes otherwise equal
     * states differ so the StateFlow emits again.
     */
    data class MakeFavoriteState(
        private val updateUI: Int = 0,
        val variants: ImmutableSet<String> = emptyImmutableSet()
    )

    internal val _makeFavoriteState = MutableStateFlow(MakeFavoriteState())
    val makeFavoriteState = _makeFavoriteState.asStateFlow()


    /**
     * Maps a sku to its pending favorite timer; an entry exists from makeFavoriteStart until the
     * timer fires or makeFavoriteCancel runs.
     */
    private val _timers = mutableMapOf<String, Timer>()

    /**
     * Stays null until app settings load, and stays null if they fail to load.
     */
    private val _paymentServiceProvider: MutableStateFlow<PaymentServiceProvider?> =
        MutableStateFlow(null)

    val paymentServiceProvider = _paymentServiceProvider.asStateFlow()

    /**
     * Only filled when the provider is Adyen; otherwise, or if the lookup fails, it stays null.
     */
    private val _adyenPaymentMethods: MutableStateFlow<ImmutableList<String>?> =
        MutableStateFlow(null)

    val adyenPaymentMethods = _adyenPaymentMethods.asStateFlow()

    // Recommendations
    private val _recommendations: MutableStateFlow<ImmutableList<ProductRecommendations>> =
        MutableStateFlow(emptyImmutableList())

    val recommendations = _recommendations.asStateFlow()

    init {
        // collectLatest cancels a still-running handler when a newer remote basket arrives, so
        // only the latest basket finishes processing.
        viewModelScope.launch { basketManager.remoteBasket.collectLatest(BasketUpdatedCollector(this@BasketViewModel)::invoke) }
        viewModelScope.launch { //Load basket
            // syncBasket suspends before the collect starts, so change events are only listened to
            // after the first sync returns.
            basketManager.syncBasket(ServerChangesNotifier(this@BasketViewModel)::invoke)
            basketManager.basketChangeEvent.collectLatest(BasketChangeEventCollector(this@BasketViewModel)::invoke)
        }
        //Load payment
        viewModelScope.launch {
            // A failed settings load yields null from toData and skips both the provider and the
            // payment methods.
            appSettingsService.getAppSettings().toData()?.let { appSettings ->
                _paymentServiceProvider.value = appSettings.paymentSettings.provider
                if (appSettings.paymentSettings.provider == PaymentServiceProvider.Adyen) {
                    _adyenPaymentMethods.update {
                        paymentManager.getUniquePaymentMethodTypes(
                            basketManager.totalCostForAdyen()
                        ).toData()
                    }
                }
            }
        }
        // Recommendations
        viewModelScope.launch {
            // The remote basket is read once at launch; if it is not loaded yet the fixed fallback
            // id is used and recommendations are not reloaded later.
            val basketId = basketManager.remoteBasket.value?.id ?: "00000000-0000-0000-0000-000000000000"
            recommendationManager.loadBasketRecommendations(basketId).toData()?.let { list ->
                _recommendations.update { list }
            }
        }
    }


    // Product analytics
    var actionTrackingInformation = ActionTrackingInformation(
        context.getString(R.string.tracking_sub_tab_my_basket),
        ScreenClass.Basket.trackValue,
        TrackingItemListName.ItemListNameBasket,
        null,
        null,
        null,
        null,
        null
    )
        /**
         * Only readable from outside; changeBasketQuantity and removeLineItem send this value,
         * while addToBasket uses its caller's argument, which shadows it.
         */
        private set


    /**
     * Adds item to basket
     * @param variantSku selected variant sku
     */
    fun addToBasket(variantSku: String, actionTrackingInformation: ActionTrackingInformation) {
        // The actionTrackingInformation used below is the parameter, not the view model property.
        viewModelScope.launch {
            basketManager.addToBasket(
                variantSku,
                actionTrackingInformation = actionTrackingInformation,
                showServerChangesNotification = AddToBasketServerChangesNotifier(this@BasketViewModel)::invoke,
                handleError = AddToBasketResultHandler(this@BasketViewModel)::invoke
            )
        }
    }

    /**
     * Only the message text differs per change; it is built from the server changes with the app
     * context and shown as a default snackbar.
     */
    internal suspend fun showServerChangeNotification(serverChanges: BasketResponse.ServerChanges) {
        val formattedMessage = serverChanges.buildNotificationMessage(context)
        snackbarManager.publishEvent(
            SnackbarEvent.Default(
                SnackbarText.StringText(formattedMessage)
            )
        )
    }

    /**
     * Reached only from a timer in makeFavoriteStart after its delay has passed.
     */
    private fun makeFavorite(variant: OldVariant) {
        viewModelScope.launch { runMakeFavorite(variant) }
    }

    /**
     * Changes the quantity of the selected line item
     * @param lineItem the concerning product
     * @param newQuantity the new quantity
     */
    fun changeBasketQuantity(lineItem: LineItem, newQuantity: Int) {
        // The line item goes to the remove notifier so a drop to zero can report which product was
        // removed; server changes and errors get their own handlers.
        viewModelScope.launch {
            basketManager.changeQuantity(
                lineItem.sku, newQuantity,
                actionTrackingInformation,
                ChangeBasketQuantityRemoveNotifier(this@BasketViewModel, lineItem)::invoke,
                ChangeBasketQuantityServerChangesNotifier(this@BasketViewModel)::invoke,
                ChangeBasketQuantityResultHandler(this@BasketViewModel)::invoke
            )
        }
    }

    /**
     * Whether the variant is a favorite
     * @param variant product information
     */
    fun isFavorite(variant: OldVariant): Boolean {
        return favoriteManager.isFavorite(variant.sku)
    }

    private fun updateFavoriteState(variantSku: String, remove: Boolean) {
        // Copies the immutable set so the published state is replaced, never mutated in place;
        // adding a present sku or removing an absent one leaves it unchanged.
        val variants = _makeFavoriteState.value.variants.toMutableSet()

        if (remove) {
            variants.remove(variantSku)
        } else {
            variants.add(variantSku)
        }

        _makeFavoriteState.value = makeFavoriteState.value.copy(variants = variants.toImmutableSet())
        // A fresh random updateUI makes the state unequal to the previous one, so collectors see
        // an update even when the set itself did not change.
        _makeFavoriteState.value = makeFavoriteState.value.copy(updateUI = Random.nextInt())
    }

    /**
     * Safe to call without a pending timer: the cancel is skipped through the null check and the
     * sku is still cleared from the pending set.
     */
    fun makeFavoriteCancel(variant: OldVariant) {
        _timers[variant.sku]?.cancel()

        _timers.remove(variant.sku)

        updateFavoriteState(variant.sku, true)
    }

    fun makeFavoriteStart(variant: OldVariant) {
        // A missing entry counts as false and takes the delayed path.
        if (favoriteManager.state.value.contains[variant.sku] == true) {
            viewModelScope.launch { runMakeFavoriteStart(variant) }
        } else {
            // A new Timer is created for each start and is stored under the sku so
            // makeFavoriteCancel can find it.
            _timers[variant.sku] = Timer()

            // After 2500 ms the pending mark is cleared and the favorite is made. The Timer fires
            // on its own thread and hands this work to the main thread.
            _timers[variant.sku]?.schedule(object : TimerTask() {
                override fun run() {
                    viewModelScope.launch {
                        updateFavoriteState(variant.sku, true)

                        _timers.remove(variant.sku)

                        makeFavorite(variant)
                    }
                }
            }, 2500)

            // Marks the sku as pending right away, before the 2500 ms delay ends.
            updateFavoriteState(variant.sku, false)
        }
    }

    /**
     * Removes the selected line item
     */
    fun removeLineItem(lineItem: LineItem) {
        // Removal is a quantity change to zero through the same manager call as
        // changeBasketQuantity, with remove-specific notification and result handling.
        viewModelScope.launch {
            basketManager.changeQuantity(
                lineItem.sku,
                0,
                actionTrackingInformation,
                { runRemoveLineItemNotification(lineItem) },
                removeLineItemServerChangeHandler(),
                this@BasketViewModel::handleRemoveLineItemResult
            )
        }
    }

    internal fun updatePriceAndFreeLimit() {
        // Prefers the remote basket's shipping price; if the basket, its shipping or the price is
        // null, it falls back to the cheapest shipping when that is Available, else null.
        val price =
            (basketManager.remoteBasket.value?.shipping?.price) ?: _shippingState.value.let {
                when (val cheapestShipping = it.cheapestShipping) {
                    is CheapestFreeShipping.Available -> cheapestShipping.shipping?.price
                    else -> null
                }
            }

        // Resolved apart from price, so a basket with a price but no freeLimit keeps that price
        // and takes freeLimit from the cheapest Available shipping.
        val freeLimit = basketManager.remoteBasket.value?.shipping?.freeLimit
            ?: _shippingState.value.let {
                when (val cheapestShipping = it.cheapestShipping) {
                    is CheapestFreeShipping.Available -> cheapestShipping.freeLimit
                    else -> null
                }
            }

        // Both fields are overwritten together, so a null result clears a previously shown value.
        _shippingState.update {
            it.copy(
                shippingPrice = price,
                shippingFreeLimit = freeLimit
            )
        }
    }


    /**
     * Synchronizes with the server and opens the Checkout screen
     * If syncing fails, the checkout screen will not be opened.
     */
    fun goToCheckout() {
        viewModelScope.launch {
            val syncResult = basketManager.syncBasket(GoToCheckoutServerChangesNotifier(this@BasketViewModel)::invoke)
            // A failed result (null from toData) and a false result both show the checkout error
            // instead of navigating.
            if (syncResult.toData() != true) {
                snackbarManager.publishEvent(
                    SnackbarEvent.Default(
                        SnackbarText.ResourceText(
                            R.string.basket_error_checkout
                        )
                    )
                )
            } else {
                // Suspends until the current collectors have received the event.
                _events.emit(BasketViewEvent.OpenCheckout)
            }
        }
    }

    /**
     * Toggles the state of the selected favorite.
     * @param identifiedFavorite information
     */
    fun toggleFavorite(identifiedFavorite: IdentifiedFavorite) {
        // The result handler gets this view model so toggle outcomes can be reported on this
        // screen.
        viewModelScope.launch {
            favoriteManager.toggle(
                identifiedFavorite,
                ToggleFavoriteResultHandler(this@BasketViewModel)::invoke
            )
        }
    }
}
