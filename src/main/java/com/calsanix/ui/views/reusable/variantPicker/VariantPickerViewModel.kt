/*
 * Backs a variant picker screen for one product. It reads the product id, variant sku and tracking
 * info from navigation arguments, loads the listing product, and keeps the selected variant's
 * basket quantity in step with the basket manager. Snackbars and accessibility announcements are
 * published when that quantity changes. All UI data lives in one MutableStateFlow exposed
 * read-only. The init block runs the load first and only then starts the quantity-change watcher
 * and the basket listener, so both see the loaded variant.
 */
package com.calsanix.ui.views.reusable.variantPicker

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calsanix.R
import com.calsanix.core.extensions.emptyImmutableList
import com.calsanix.domain.managers.ManagerResult
import com.calsanix.domain.managers.basket.IBasketManager
import com.calsanix.domain.managers.product.IProductManager
import com.calsanix.domain.model.detailedPoduct.Media
import com.calsanix.domain.model.detailedPoduct.MediaType
import com.calsanix.domain.model.product.BaseProduct
import com.calsanix.domain.model.product.BaseVariant
import com.calsanix.domain.model.product.ListingProduct
import com.calsanix.domain.model.product.ListingVariant
import com.calsanix.domain.model.settings.ISettings
import com.calsanix.domain.model.tracking.ActionTrackingInformation
import com.calsanix.domain.model.tracking.TrackingItemList
import com.calsanix.domain.model.tracking.TrackingItemListName
import com.calsanix.domain.model.user.Market
import com.calsanix.domain.tracking.Tracking
import com.calsanix.extensions.domain.buildNotificationMessage
import com.calsanix.extensions.domain.sortedVariants
import com.calsanix.extensions.handlePotentialError
import com.calsanix.helpers.AccessibilityHelper
import com.calsanix.managers.snackbar.ISnackbarManager
import com.calsanix.managers.snackbar.SnackbarEvent
import com.calsanix.managers.snackbar.SnackbarText
import com.calsanix.ui.views.destinations.VariantPickerScreenDestination
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class VariantPickerViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val productManager: IProductManager,
    private val basketManager: IBasketManager,
    private val snackbarManager: ISnackbarManager,
    settings: ISettings,
    @ApplicationContext private val context: Context
) : ViewModel() {
    /**
     * Until load succeeds, product, selectedVariant and filteredMedia hold mock defaults and
     * isLoading stays true, so the UI should check isLoading or error before trusting them.
     */
    data class VariantPickerState(
        val productId: String,
        val variantSku: String,
        val isLoading: Boolean = true,
        val product: ListingProduct = ListingProduct.mock1,
        val sortedVariants: ImmutableList<ListingVariant> = emptyImmutableList(),
        val market: Market,
        val selectedVariantBasketQuantity: Int,
        val selectedVariant: ListingVariant = ListingVariant.mock1,
        val filteredMedia: ImmutableList<Media> = ListingVariant.mock1.media,
        val error: String? = null,
        val actionTrackingInformation: ActionTrackingInformation,
        val allowedToPlayVideosAutomatically: Boolean,
    )

    /**
     * Product id, variant sku and action tracking information are all taken from these arguments
     * once, when the view model is created.
     */
    private val navArgs: VariantPickerScreenNavArgs = VariantPickerScreenDestination.argsFrom(savedStateHandle)

    /**
     * The starting basket quantity is read straight from the current basket value, so the screen
     * can show a count before the product has loaded.
     */
    private val _state =
        MutableStateFlow(
            VariantPickerState(
                productId = navArgs.productId,
                variantSku = navArgs.variantSku,
                isLoading = true,
                market = settings.market,
                selectedVariantBasketQuantity = basketQuantity(navArgs.variantSku),
                actionTrackingInformation = navArgs.actionTrackingInformation,
                allowedToPlayVideosAutomatically = settings.playVideosAutomatically,
            )
        )
    /**
     * Exposes the same flow without write access; every mutation goes through _state inside this
     * class.
     */
    val state: StateFlow<VariantPickerState> = _state

    init {
        // load suspends until the product request finishes, so the two collectors below start only
        // after the state holds real data or an error.
        viewModelScope.launch {
            load(state.value.productId, state.value.variantSku, context)
            notifyOnBasketQuantityChange()
            listenForBasketUpdates()
        }
    }

    //region Helpers

    private fun announceBasketQuantity(quantity: Int) {
        // The quantity is passed as a string argument into the localized announcement template.
        AccessibilityHelper.announce(context, context.getString(R.string.accessibilityAnnouncement_basket_quantity, quantity.toString()))
    }

    // Get amount in basket
    private fun basketQuantity(variantSku: String?): Int =
        variantSku?.let { basketManager.basket.value.count(it) } ?: 0

    //endregion

    //region Basket Functions

    // Add a value to the quantity of an item
    fun changeBasketQuantity(variant: BaseVariant, quantity: Int = 1) {
        // When the variant is not yet in the basket, it is always added with quantity 1 and the
        // quantity argument is ignored. Otherwise quantity is passed to changeQuantity as given,
        // for example -1 for a decrement.
        viewModelScope.launch {
            if (_state.value.selectedVariantBasketQuantity == 0) {
                basketManager.addToBasket(
                    variantSku = variant.sku,
                    quantity = 1,
                    actionTrackingInformation = state.value.actionTrackingInformation,
                    showServerChangesNotification = { changes ->
                        viewModelScope.launch {
                            // The callback only receives the changes, so it launches its own
                            // coroutine in viewModelScope to publish the built message.
                            snackbarManager.publishEvent(
                                SnackbarEvent.Default(
                                    SnackbarText.StringText(
                                        changes.buildNotificationMessage(
                                            context
                                        )
                                    )
                                )
                            )
                        }
                    },
                    handleError = { it.handlePotentialError(snackbarManager) }
                )
            } else {
                basketManager.changeQuantity(
                    sku = variant.sku,
                    quantity = quantity,
                    actionTrackingInformation = state.value.actionTrackingInformation,
                    showRemoveNotification = { },
                    showServerChangesNotification = { changes ->
                        viewModelScope.launch {
                            snackbarManager.publishEvent(
                                SnackbarEvent.Default(
                                    SnackbarText.StringText(
                                        changes.buildNotificationMessage(
                                            context
                                        )
                                    )
                                )
                            )
                        }
                    },
                    handleError = { it.handlePotentialError(snackbarManager) }
                )
            }
            // After the basket call returns, the quantity is re-read from the basket. Later basket
            // emissions also refresh it through listenForBasketUpdates.
            _state.value =
                state.value.copy(selectedVariantBasketQuantity = basketQuantity(variant.sku))
        }
    }

    //endregion

    //region Tracking Functions

    fun clickProduct(product: BaseProduct, variant: BaseVariant) {
        // All screen and content fields come from the navigation tracking information. The item
        // list is fixed to the search product control module with an empty component title.
        Tracking.productListClicked(
            product = product,
            variant = variant,
            screenName = state.value.actionTrackingInformation.screenTitle,
            screenClass = state.value.actionTrackingInformation.screenType,
            contentGroupName = state.value.actionTrackingInformation.contentGroupName,
            contentGroupID = state.value.actionTrackingInformation.contentGroupID,
            contentTypeID = state.value.actionTrackingInformation.contentTypeID,
            contentID = state.value.actionTrackingInformation.contentID,
            itemListName = TrackingItemListName.ItemListName(
                module = TrackingItemList.Module.SearchProductControl,
                action = TrackingItemList.Action.None,
                componentTitle = "",
                screenType = state.value.actionTrackingInformation.screenType,
                system = TrackingItemList.System(
                    specificSystem = TrackingItemList.System.SpecificSystem.Catalog,
                )
            ),
            categoryId = state.value.actionTrackingInformation.categoryId
        )
    }

    //endregion

    //region Variants

    // Load the data to populate the variant
    suspend fun load(productId: String, variantSku: String, context: Context) {
        // Resets loading and clears any previous error before each fetch, so a retry does not show
        // a stale message.
        _state.update { it.copy(isLoading = true, error = null) }
        when (val result = productManager.getListingProduct(productId)) {
            is ManagerResult.Success -> {
                // If no variant matches the requested sku, the first variant is selected; this
                // needs the product to have at least one variant, because first() throws on an
                // empty list.
                _state.update {
                    it.copy(
                        isLoading = false,
                        product = result.data,
                        sortedVariants = result.data.sortedVariants(variantSku),
                        selectedVariantBasketQuantity = basketQuantity(variantSku),
                        selectedVariant = result.data.variants.firstOrNull { variant -> variant.sku == variantSku } ?: result.data.variants.first(),
                    )
                }
                // Must run after the update above, because it reads the newly selected variant
                // from state.
                setFilteredMedia()
            }
            is ManagerResult.Error -> _state.update { it.copy(isLoading = false, error = context.getString(R.string.common_genericErrorMessage)) }
        }
    }

    /**
     * Only announces when the change is for the same sku and the quantity really changed. It
     * announces when the new quantity is above 1, or is 1 coming down from more than 1. For
     * example, 2 to 1 and 1 to 3 are announced, but 0 to 1 and 3 to 0 are not; those cases get
     * snackbars instead.
     */
    internal fun notifyAnnouncementOnBasketQuantityChange(newQuantity: Int, lastQuantity: Int, changingQuantityForLatestAddedProduct: Boolean) {
        if(changingQuantityForLatestAddedProduct) {
            if (newQuantity == 0 || newQuantity == lastQuantity || !((newQuantity == 1 && lastQuantity > 1) || newQuantity > 1)) {
                return
            }
            announceBasketQuantity(newQuantity)
        }
    }

    // Notify user when amount in basket changes
    private fun notifyOnBasketQuantityChange() {
        viewModelScope.launch {
            // The baseline is taken after load, so the loaded quantity does not count as a change.
            var lastQuantity = state.value.selectedVariantBasketQuantity
            var lastQuantityVariantSku = state.value.selectedVariant.sku
            // A 500 ms debounce merges rapid taps, so three quick increments give one emission,
            // and repeated identical sku and quantity pairs are dropped. collectLatest cancels an
            // unfinished handler when a newer pair arrives.
            state.map { it.selectedVariant.sku to it.selectedVariantBasketQuantity }.debounce(500).distinctUntilChanged().collectLatest { (_, newQuantity) ->
                val changingQuantityForLatestAddedProduct = lastQuantityVariantSku == state.value.selectedVariant.sku
                notifyAnnouncementOnBasketQuantityChange(newQuantity, lastQuantity, changingQuantityForLatestAddedProduct)
                // Continues only for the same sku, a changed quantity, and either a drop to zero
                // or an increase. For example, 1 to 0 and 0 to 1 continue, 2 to 1 is ignored, and
                // 1 to 2 continues but yields no snackbar below.
                val ignoreUpdate: Boolean = !(changingQuantityForLatestAddedProduct && lastQuantity != newQuantity && (newQuantity <= 0 || lastQuantity <= newQuantity))
                // The baseline is updated before the early return, so switching variants or
                // decreasing still moves the reference point for the next emission.
                lastQuantityVariantSku = state.value.selectedVariant.sku
                lastQuantity = state.value.selectedVariantBasketQuantity

                if (ignoreUpdate) return@collectLatest

                viewModelScope.launch {
                    // Only the transitions that reach 0 or 1 have a message; higher quantities
                    // leave only the accessibility announcement.
                    when (newQuantity) {
                        0 -> SnackbarText.ResourceText(R.string.button_item_removed_from_basket)
                        1 -> SnackbarText.ResourceText(R.string.button_item_added_to_basket)
                        else -> null
                    }?.let {
                        snackbarManager.publishEvent(
                            SnackbarEvent.BasketChange(
                                text = it,
                            )
                        )
                    }
                }
            }
        }
    }

    // When there's an updated basket, update the page to reflect the new quantities
    private fun listenForBasketUpdates() {
        viewModelScope.launch {
            // On every basket emission, the quantity of whichever variant is selected at that
            // moment is recomputed, so changes made elsewhere show up here.
            basketManager.basket.collectLatest { _ ->
                _state.update {
                    it.copy(
                        isLoading = false,
                        selectedVariantBasketQuantity = basketQuantity(_state.value.selectedVariant.sku),
                    )
                }
            }
        }
    }

    //endregion

    //region Interaction Functions

    private fun setFilteredMedia() {
        // Keeps only image media of the selected variant; other media types are dropped from
        // filteredMedia.
        _state.update {
            state.value.copy(filteredMedia = state.value.selectedVariant.media.filter { item -> item.type == MediaType.Image }.toImmutableList())
        }
    }

    /**
     * The quantity is recomputed for the new variant, because the basket count belongs to a sku,
     * not to the product.
     */
    fun setVariantSelected(variant: ListingVariant) {
        _state.update {
            state.value.copy(
                selectedVariant = variant,
                selectedVariantBasketQuantity = basketQuantity(variant.sku),
            )
        }
        // Called after the update so that the media list matches the variant just selected.
        setFilteredMedia()
    }

    //endregion
}
