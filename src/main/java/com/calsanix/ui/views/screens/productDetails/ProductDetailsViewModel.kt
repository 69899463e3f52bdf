/*
 * Drives the product details screen. It loads one product from the navigation arguments and keeps
 * everything the screen draws in a single ViewState flow. It also passes basket, favorite, store,
 * recommendation, screenshot and tracking actions on to the injected managers. The init block
 * starts the product download and several long-lived collectors together in viewModelScope, and
 * each of them writes the shared _viewState through copy, so fields it does not own are kept.
 * Until getProductDetails finishes, the state holds mock product data with isLoading true, and
 * loadProductRecommendations refuses to run during that time.
 */
package com.calsanix.ui.views.screens.productDetails

import android.content.Context
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calsanix.R
import com.calsanix.core.extensions.emptyImmutableList
import com.calsanix.core.extensions.immutableListOf
import com.calsanix.core.localization.LocalizedResources
import com.calsanix.domain.extensions.toData
import com.calsanix.domain.managers.HelperService
import com.calsanix.domain.managers.appSettings.IAppSettingsManager
import com.calsanix.domain.managers.appState.AppEvent
import com.calsanix.domain.managers.appState.IAppStateManager
import com.calsanix.domain.managers.basket.IBasketManager
import com.calsanix.domain.managers.favorite.FavoriteState
import com.calsanix.domain.managers.favorite.IFavoriteManager
import com.calsanix.domain.managers.product.IProductManager
import com.calsanix.domain.managers.recommendation.IRecommendationManager
import com.calsanix.domain.managers.screenshot.IScreenshotManager
import com.calsanix.domain.managers.store.IStoreManager
import com.calsanix.domain.managers.user.IUserManager
import com.calsanix.domain.model.checkout.Basket
import com.calsanix.domain.model.detailedPoduct.DetailedProduct
import com.calsanix.domain.model.detailedPoduct.DetailedVariant
import com.calsanix.domain.model.detailedPoduct.MediaType
import com.calsanix.domain.model.detailedPoduct.ProductRecommendations
import com.calsanix.domain.model.favorite.Favorite
import com.calsanix.domain.model.favorite.IdentifiedFavorite
import com.calsanix.domain.model.settings.ISettings
import com.calsanix.domain.model.store.StoreLocation
import com.calsanix.domain.model.tracking.ActionTrackingInformation
import com.calsanix.domain.model.tracking.MiniPage
import com.calsanix.domain.model.tracking.ScreenClass
import com.calsanix.domain.model.tracking.TrackingKey
import com.calsanix.domain.model.user.Market
import com.calsanix.domain.tracking.Tracking
import com.calsanix.extensions.domain.sortedVariants
import com.calsanix.extensions.handlePotentialError
import com.calsanix.managers.snackbar.ISnackbarManager
import com.calsanix.managers.snackbar.SnackbarAction
import com.calsanix.managers.snackbar.SnackbarEvent
import com.calsanix.managers.snackbar.SnackbarText
import com.calsanix.ui.views.destinations.ProductDetailsScreenDestination
import com.calsanix.ui.views.global.theme.detailHeader
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Hilt supplies every constructor argument. savedStateHandle and appSettingsManager are plain
 * parameters, so only initializers and the init block can use them. Several members are internal
 * rather than private, which lets other code in the module, such as the helpers that receive this
 * instance in init, reach them.
 */
@HiltViewModel
class ProductDetailsViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    internal val settings: ISettings,
    private val productManager: IProductManager,
    private val basketManager: IBasketManager,
    internal val snackbarService: ISnackbarManager,
    private val favoriteManager: IFavoriteManager,
    val userManager: IUserManager,
    private val localizedResources: LocalizedResources,
    private val recommendationManager: IRecommendationManager,
    val storeManager: IStoreManager,
    private val appStateManager: IAppStateManager,
    private val screenshotManager: IScreenshotManager,
    appSettingsManager: IAppSettingsManager,
    internal val snackbarManager: ISnackbarManager,
    @ApplicationContext internal val context: Context,
) : ViewModel() {

    /**
     * Read once during construction. Its productId and variantSku are used only by the first
     * getProductDetails call.
     */
    private val navArgs: ProductDetailsScreenNavArgs = ProductDetailsScreenDestination.argsFrom(savedStateHandle)

    /**
     * Exposes the manager's flow directly, so the screen observes favorite state outside of
     * ViewState.
     */
    val favoriteState: StateFlow<FavoriteState> = favoriteManager.state

    val basketState: StateFlow<Basket> = basketManager.basket

    /**
     * Immutable snapshot of the screen. The defaults let the screen draw a placeholder before
     * loading ends: the mock product, its first variant, and two placeholder recommendation
     * entries. A null lastVariantSkuUsedToFetchRecommendations means recommendations have never
     * been requested. market and allowedToPlayVideosAutomatically have no defaults, so they must
     * be given when the state is created.
     */
    data class ViewState(
        val allowedToShowThirdPartyLink: Boolean = false,
        val hasStartedLoadingRecommendationsOnce: Boolean = false,
        val isLoading: Boolean = true,
        val isLoadingProductRecommendations: Boolean = false,
        val lastVariantSkuUsedToFetchRecommendations: String? = null,
        val isUnavailable: Boolean = false,
        val product: DetailedProduct = DetailedProduct.mock1,
        val favoriteStore: StoreLocation? = null,
        val sortedVariants: ImmutableList<DetailedVariant> = emptyImmutableList(),
        val selectedVariant: DetailedVariant = DetailedProduct.mock1.variants.first(),
        val selectedVariantBasketQuantity: Int = 0,
        val market: Market,
        val recommendations: ImmutableList<ProductRecommendations> =
            HelperService().getPlaceholderData(ProductRecommendations, 2),
        val hasOpenedStoreInventoryDialog: Boolean = false,
        val shouldShowNudgeFavoriteStoreSelectionDialog: Boolean = false,
        val allowedToShowStoreInventory: Boolean = false,
        val allowedToPlayVideosAutomatically: Boolean,
    )

    /**
     * Seeded from a one-time read of settings. The settingFlow collector in init keeps the video
     * flag current afterwards.
     */
    internal val _viewState = MutableStateFlow(
        ViewState(
            market = settings.market,
            allowedToPlayVideosAutomatically = settings.playVideosAutomatically,
        ),
    )
    val viewState: StateFlow<ViewState> = _viewState

    init {
        // Download product details
        viewModelScope.launch {
            // Launched so that construction does not wait for the network. Until this returns, the
            // state still holds the mock product.
            getProductDetails(
                productId = navArgs.productId,
                initialSelectedVariantSku = navArgs.variantSku,
            )
        }

        // Started before the product has loaded, so the watcher first sees the mock variant's sku.
        // When the real product arrives, the sku changes, and that change is recorded without
        // counting as an add.
        notifyOnAddToBasketChange()

        viewModelScope.launch {
            // collectLatest cancels the previous block when new settings arrive. Only
            // playVideosAutomatically is copied into the state.
            settings.settingFlow.collectLatest {
                _viewState.value = viewState.value.copy(
                    allowedToPlayVideosAutomatically = it.playVideosAutomatically,
                )
            }
        }

        viewModelScope.launch {
            // Runs in its own coroutine, so its collection does not hold up the other collectors
            // started here.
            AppSettingsCollector(appSettingsManager, this@ProductDetailsViewModel).collect()
        }

        viewModelScope.launch {
            // The event's payload is ignored. Every basket change recomputes the selected
            // variant's quantity from the current basket.
            basketManager.basketChangeEvent.collectLatest {
                refreshSelectedVariantBasketQuantity()
            }
        }

        viewModelScope.launch {
            // Pairs the product id with the store manager's changedFavoriteStoreId.
            // distinctUntilChanged drops the many state updates that change neither value, so the
            // favorite store reloads only when the product or the changed favorite store id
            // changes. It loads once for the mock id and again once the real product id arrives.
            combine(
                _viewState.map { it.product.id },
                storeManager.state.map { it.changedFavoriteStoreId },
            ) { productId, favoriteStore ->
                productId to favoriteStore
            }.distinctUntilChanged().collectLatest { (productId, _) ->
                loadFavoriteStore(productId)
            }
        }

        // Starts the app-event collector that handles store nudges and screenshots.
        listenForCaseOfShowingSelectFavoriteStoreNudge()
    }

    /**
     * Marks a screenshot as detected, records a View tracking event, and then publishes a share
     * snackbar showing the first image of the selected variant. If that variant has no image
     * media, the url and description become empty strings.
     */
    fun onScreenshotCaptured(context: Context) {
        screenshotManager.setHasDetectedScreenshot(true)
        viewModelScope.launch {
            // Captured by both snackbar lambdas. Tapping the share action sets it, so the dismiss
            // callback that follows does not also record a No event.
            var sharingInteractionHasBeenTracked = false
            sharingSnackbarTracking(TrackingKey.ShareSnackbarAction.View)
            val singleImageAllowed = viewState.value.selectedVariant.media.firstOrNull {
                it.type == MediaType.Image
            }

            snackbarService.publishEvent(
                SnackbarEvent.Share(
                    text = SnackbarText.ResourceText(R.string.share_screenshot_content),
                    action = SnackbarAction(
                        text = SnackbarText.ResourceText(R.string.product_share_interaction_snackbar_share),
                        action = {
                            sharingInteractionHasBeenTracked = true
                        },
                    ),
                    withDismissAction = true,
                    onDismissed = {
                        if (!sharingInteractionHasBeenTracked) {
                            // Reached only when the snackbar is dismissed without its share action
                            // being tapped.
                            sharingSnackbarTracking(TrackingKey.ShareSnackbarAction.No)
                        }
                    },
                    imageUrl = singleImageAllowed?.url.orEmpty(),
                    imageDescription = singleImageAllowed?.description.orEmpty(),
                ),
            )
        }
    }

    /**
     * Uses the product id currently in the state, which is the mock id if loading has not
     * finished.
     */
    fun reloadFavoriteStore() {
        loadFavoriteStore(viewState.value.product.id)
    }

    /**
     * Only clears the nudge flag and leaves the other dialog state unchanged.
     */
    fun setOpenedFavoriteStoreNudge() {
        _viewState.update {
            it.copy(shouldShowNudgeFavoriteStoreSelectionDialog = false)
        }
    }

    /**
     * Besides recording that the inventory dialog was opened, it also clears the nudge flag in the
     * same update.
     */
    fun setOpenedStoreInventoryDialog() {
        _viewState.update {
            it.copy(
                hasOpenedStoreInventoryDialog = true,
                shouldShowNudgeFavoriteStoreSelectionDialog = false,
            )
        }
    }

    /**
     * Each app event first goes to a fresh StoreNudgeListener built on this instance. Screenshot
     * events are then checked to see whether they belong to this screen.
     */
    private fun listenForCaseOfShowingSelectFavoriteStoreNudge() {
        viewModelScope.launch {
            appStateManager.events.collectLatest { event ->
                StoreNudgeListener(this@ProductDetailsViewModel)(event)
                if (event is AppEvent.CapturedScreenshot) {
                    // Looks up the newest screenshot event in the replay cache rather than using
                    // event itself. The result is null if the cache holds no screenshot event.
                    val lastCapturedScreenshotEvent =
                        appStateManager.events.replayCache.findLast {
                            it is AppEvent.CapturedScreenshot
                        } as?
                            AppEvent.CapturedScreenshot

                    // A missing event or a null screenClass counts as this screen. A screenshot
                    // tagged with any other screen class shows no share snackbar here.
                    if (lastCapturedScreenshotEvent?.screenClass == null ||
                        lastCapturedScreenshotEvent.screenClass == ScreenClass.ProductDetails
                    ) {
                        onScreenshotCaptured(context)
                    }
                }
            }
        }
    }

    /**
     * The screen has to call this to get favorite snackbars, passing the navigation to use for the
     * snackbar action. Each call starts two new collectors that last as long as viewModelScope
     * does.
     */
    fun setupListenerForFavoriteChanges(
        navigateToFavoriteList: () -> Unit,
    ) {
        viewModelScope.launch {
            favoriteManager.favoriteAddedEvent.collectLatest {
                showFavoriteChangedNotification(it, navigateToFavoriteList)
            }
        }

        viewModelScope.launch {
            favoriteManager.favoriteRemovedEvent.collectLatest {
                showFavoriteChangedNotification(it, navigateToFavoriteList)
            }
        }
    }

    /**
     * Fetches recommendations for the selected variant, at most once or once per variant depending
     * on the product. It returns at once while the product is still loading or a fetch is already
     * running.
     */
    fun loadProductRecommendations() {
        if (
            viewState.value.isLoading ||
            viewState.value.isLoadingProductRecommendations
        ) {
            return
        }

        val variantSku = viewState.value.selectedVariant.sku

        // If the product does not refetch on variant change, any earlier fetch blocks a new one.
        // If it does, a fetch repeats only for a different sku. For example, with the flag true
        // and the last sku A: selecting A returns here, while selecting B fetches again.
        if ((!viewState.value.product.fetchRecommendationsOnVariantChange && viewState.value.lastVariantSkuUsedToFetchRecommendations != null) ||
            (viewState.value.product.fetchRecommendationsOnVariantChange && viewState.value.lastVariantSkuUsedToFetchRecommendations == variantSku)
        ) {
            return
        }

        viewModelScope.launch {
            // Both fields are set before the request, so a second call made during the request is
            // stopped by the loading guard above.
            _viewState.update {
                it.copy(
                    isLoadingProductRecommendations = true,
                    lastVariantSkuUsedToFetchRecommendations = variantSku,
                )
            }

            // Errors are shown through snackbarManager. An empty immutable list is passed as the
            // fallback to toData, and the result replaces the placeholder recommendations.
            val result = recommendationManager.loadProductDetailsRecommendations(
                productId = viewState.value.product.id,
                variantSku = variantSku,
            ).handlePotentialError(snackbarManager).toData(immutableListOf())

            _viewState.update {
                it.copy(
                    isLoadingProductRecommendations = false,
                    recommendations = result,
                )
            }
        }
    }

    /**
     * Reads the count for the selected sku from the basket's current value. This is the single
     * refresh path that every basket callback uses.
     */
    fun refreshSelectedVariantBasketQuantity() {
        _viewState.update {
            it.copy(
                selectedVariantBasketQuantity = getBasketQuantity(it.selectedVariant.sku),
            )
        }
    }

    /**
     * Adds one unit of the carousel item's sku. Both callbacks refresh the selected variant's
     * quantity, not the quantity of the carousel sku.
     */
    fun productCarouselAddToBasket(sku: String, actionTrackingInformation: ActionTrackingInformation) {
        viewModelScope.launch {
            basketManager.addToBasket(
                sku,
                1,
                actionTrackingInformation,
                { refreshSelectedVariantBasketQuantity() },
                { refreshSelectedVariantBasketQuantity() },
            )
        }
    }

    /**
     * Selection and quantity change in one update, so the debounced watcher sees the new sku and
     * quantity together and does not mistake a variant switch for an add.
     */
    fun onSelectedVariant(variant: DetailedVariant) {
        _viewState.update {
            it.copy(
                selectedVariant = variant,
                selectedVariantBasketQuantity = getBasketQuantity(variant.sku),
            )
        }

        viewModelScope.launch {
            // The product id is read from the state here, after the update above.
            recommendationManager.trackProductView(viewState.value.product.id, variant.sku)
        }

        // Reads selectedVariant after the update, so the new variant is the one tracked.
        Tracking.viewProduct(viewState.value.product, viewState.value.selectedVariant, null)
    }

    /**
     * Anonymous users are sent to onboarding with the favorite instead of toggling it. For other
     * users, favoritedBy is adjusted before the toggle: -1 if the item is already a favorite,
     * otherwise +1. For example, 12 becomes 11 when removing. A null favoritedBy stays null.
     */
    fun toggleFavorite(
        favorite: IdentifiedFavorite,
        navigateToFavoriteOnboarding: (IdentifiedFavorite) -> Unit,
    ) {
        viewModelScope.launch {
            val isAnonymous = userManager.state.value.user?.isAnonymous == true
            if (isAnonymous) {
                navigateToFavoriteOnboarding(favorite)
            } else {
                val isFavoriteMultiplier = if (favoriteManager.isFavorite(favorite.id)) -1 else 1

                _viewState.update { oldState ->
                    oldState.copy(
                        product = oldState.product.copy(
                            favoritedBy = oldState.product.favoritedBy?.plus(isFavoriteMultiplier),
                        ),
                    )
                }

                // The toggle's result is passed to handlePotentialError, so failures surface
                // through snackbarManager.
                favoriteManager.toggle(favorite) {
                    it.handlePotentialError(snackbarManager)
                }
            }
        }
    }

    /**
     * Builds a product favorite from the current state. The default id is the selected variant's
     * sku, evaluated when the function is called. categoryIds are joined with underscores, so the
     * ids 12 and 34 become "12_34".
     */
    fun toggleFavorite(
        favoriteId: String = viewState.value.selectedVariant.sku,
        navigateToFavoriteOnboarding: (IdentifiedFavorite) -> Unit,
    ) {
        toggleFavorite(
            IdentifiedFavorite(
                favorite = Favorite.FavoriteProduct,
                id = favoriteId,
                contentName = viewState.value.product.name,
                trackingInfo = ActionTrackingInformation(
                    viewState.value.product.name,
                    ScreenClass.ProductDetails.trackValue,
                    null,
                    viewState.value.product.tracking.categoryId,
                    null,
                    viewState.value.product.tracking.categoryIds.joinToString(separator = "_"),
                    null,
                    null,
                ),
            ),
            navigateToFavoriteOnboarding,
        )
    }

    /**
     * Does nothing for anonymous users. A null result leaves the previously loaded favoriteStore
     * in place rather than clearing it.
     */
    internal fun loadFavoriteStore(productId: String) {
        viewModelScope.launch {
            val isAnonymous = userManager.state.value.user?.isAnonymous == true
            if (isAnonymous) {
                return@launch
            }

            val favoriteStore = storeManager
                .favoriteStoreWithInventory(productId)
                .toData()

            if (favoriteStore != null) {
                _viewState.update {
                    it.copy(
                        favoriteStore = favoriteStore,
                    )
                }
            }
        }
    }

    /**
     * Tags the opened mini page with the current product name and the ProductDetails screen class.
     */
    fun trackOpenDialog(page: MiniPage) {
        Tracking.opensMiniPage(
            page = page,
            screenName = viewState.value.product.name,
            screenClass = ScreenClass.ProductDetails,
        )
    }

    /**
     * Called only after a successful load, so the name, category and variant are the real ones and
     * not the mock ones.
     */
    private fun trackScreenShown() {
        Tracking.opensScreen(
            screenName = viewState.value.product.name,
            screenClass = ScreenClass.ProductDetails,
            categoryId = viewState.value.product.tracking.categoryId,
        )

        Tracking.viewProduct(viewState.value.product, viewState.value.selectedVariant, null)
    }

    /**
     * Sends the share snackbar interaction, tagged with the current product's name and category
     * id.
     */
    internal fun sharingSnackbarTracking(action: TrackingKey.ShareSnackbarAction) {
        Tracking.sharingSnackbarInteraction(
            action,
            viewState.value.product.name,
            ScreenClass.ProductDetails.trackValue,
            null,
            null,
            null,
            null,
            viewState.value.product.tracking.categoryId,
        )
    }

    /**
     * isFavorite is read when the event arrives, after the toggle took effect. It selects the
     * added or removed text, and the open-favorites action is attached only when the item is now a
     * favorite.
     */
    internal fun showFavoriteChangedNotification(
        favorite: IdentifiedFavorite,
        navigateToFavoriteList: () -> Unit,
    ) {
        val isFavorite = favoriteManager.isFavorite(favorite.id)
        viewModelScope.launch {
            snackbarService.publishEvent(
                SnackbarEvent.FavoriteChange(
                    getFavoriteChangeSnackbarText(favorite, isFavorite),
                    if (isFavorite) {
                        SnackbarAction(SnackbarText.ResourceText(R.string.snackbar_action_open_favorites)) {
                            navigateToFavoriteList()
                        }
                    } else {
                        null
                    },
                ),
            )
        }
    }

    /**
     * Builds the tracking details passed to productManager.addToBasket. Category ids are joined
     * with underscores, as in toggleFavorite.
     */
    private fun actionTrackingInformation(product: DetailedProduct): ActionTrackingInformation {
        return ActionTrackingInformation(
            product.name,
            ScreenClass.ProductDetails.trackValue,
            null,
            viewState.value.product.tracking.categoryId,
            null,
            product.tracking.categoryIds.joinToString(separator = "_"),
            null,
            null,
        )
    }

    /**
     * Adds one unit through productManager. Both callbacks refresh the shown quantity, and a
     * quantity increase then reaches the debounced watcher, which may load recommendations.
     */
    fun addToBasket(
        product: DetailedProduct,
        variant: DetailedVariant,
    ) {
        viewModelScope.launch {
            productManager.addToBasket(
                variantSku = variant.sku,
                quantity = 1,
                actionTrackingInformation = actionTrackingInformation(product),
                showServerChangesNotification = {
                    viewModelScope.launch {
                        // Refreshes in a new coroutine launched on viewModelScope.
                        refreshSelectedVariantBasketQuantity()
                    }
                },
                handleError = { refreshSelectedVariantBasketQuantity() },
            )
        }
    }

    /**
     * Passes quantity to productManager unchanged. On a server change notice or an error, the
     * selected variant's quantity is read back from the basket.
     */
    fun changeBasketQuantity(
        variant: DetailedVariant,
        quantity: Int,
    ) {
        viewModelScope.launch {
            productManager.changeBasketQuantity(
                quantity = quantity,
                variantSku = variant.sku,
                showServerChangesNotification = {
                    viewModelScope.launch {
                        refreshSelectedVariantBasketQuantity()
                    }
                },
                handleError = { refreshSelectedVariantBasketQuantity() },
            )
        }
    }

    /**
     * Detects adds to the selected variant and then loads recommendations. The 500 ms debounce
     * merges quick stepper taps into one emission, and distinctUntilChanged drops state updates
     * that leave the pair unchanged. Example: sku A at quantity 1, tapped up to 3 within 500 ms,
     * gives one emission (A, 3), and since 3 > 1 recommendations load. Switching to sku B, or
     * lowering the quantity, only records the new values.
     */
    private fun notifyOnAddToBasketChange() {
        viewModelScope.launch {
            var lastBasketQuantity = viewState.value.selectedVariantBasketQuantity
            var lastSku = viewState.value.selectedVariant.sku

            viewState
                .map { it.selectedVariant.sku to it.selectedVariantBasketQuantity }
                .debounce(500L)
                .distinctUntilChanged()
                .collectLatest { (sku, basketQuantity) ->
                    // A higher quantity for the same variant means it was added to the basket
                    if (sku == lastSku && basketQuantity > lastBasketQuantity) {
                        // Still subject to the guards in loadProductRecommendations, so an add may
                        // cause no new fetch.
                        loadProductRecommendations()
                    }
                    // Updated after every emission, so each comparison is against the previous
                    // debounced pair.
                    lastSku = sku
                    lastBasketQuantity = basketQuantity
                }
        }
    }

    /**
     * Returns 0 for a null sku. Otherwise it returns the basket's count for that sku.
     */
    private fun getBasketQuantity(sku: String?): Int {
        return if (sku != null) basketManager.basket.value.count(sku) else 0
    }

    /**
     * Formats the localized added or removed message with the product name, then tags and styles
     * the name inside that text. A null contentName becomes an empty name.
     */
    private fun getFavoriteChangeSnackbarText(
        favorite: IdentifiedFavorite,
        isFavorite: Boolean,
    ): SnackbarText.AnnotatedStringText {
        val productName = favorite.contentName.orEmpty()
        val stringResource = if (isFavorite) {
            R.string.favorite_added
        } else {
            R.string.favorite_removed
        }

        val text = localizedResources.getString(
            stringResource,
            productName,
        )

        return with(AnnotatedString.Builder()) {
            append(text)

            // Uses the first occurrence of the name. For example, "Lamp added" with the name
            // "Lamp" gives start 0 and end 4.
            val productNameStart = text.indexOf(productName)
            val productNameEnd = productNameStart + productName.length
            addStringAnnotation(
                tag = productName,
                annotation = productName,
                start = productNameStart,
                end = productNameEnd,
            )

            // Style the product name
            addStyle(
                style = detailHeader.toSpanStyle(),
                start = productNameStart,
                end = productNameEnd,
            )

            // Add style to rest of string
            addStyle(
                style = detailHeader.toParagraphStyle(),
                start = productNameStart,
                end = text.length,
            )

            // Builds the annotated text, which the let below wraps in
            // SnackbarText.AnnotatedStringText.
            toAnnotatedString()
        }.let {
            SnackbarText.AnnotatedStringText(it)
        }
    }

    /**
     * Loads the product once for the navigation arguments. A null result ends loading and marks
     * the product unavailable. Otherwise the real product, its sorted variants and the starting
     * variant replace the mock values in a single update.
     */
    private suspend fun getProductDetails(
        productId: String?,
        initialSelectedVariantSku: String?,
    ) {
        val apiResult = productManager.getProductDetails(
            productId = productId,
            variantSku = initialSelectedVariantSku,
        ).toData()

        if (apiResult == null) {
            _viewState.update { oldState ->
                oldState.copy(
                    isLoading = false,
                    isUnavailable = true,
                )
            }
        } else {
            // Picks the requested sku first, then the first variant in stock, then the first
            // variant. For example, with no sku requested and stock 0, 3, 5, the second variant is
            // chosen.
            val initialSelectedVariant = apiResult.variants.firstOrNull {
                it.sku == initialSelectedVariantSku
            } ?: apiResult.variants.firstOrNull {
                it.inventory.stock > 0
            } ?: apiResult.variants.first()

            _viewState.update { oldState ->
                oldState.copy(
                    isLoading = false,
                    product = apiResult,
                    sortedVariants = apiResult.sortedVariants(initialSelectedVariantSku),
                    selectedVariant = initialSelectedVariant,
                    selectedVariantBasketQuantity = getBasketQuantity(initialSelectedVariant.sku),
                )
            }

            // Runs after the state update, so tracking reads the loaded product and not the mock.
            trackScreenShown()

            // Records the view with the chosen variant's sku, which may differ from the requested
            // one.
            recommendationManager.trackProductView(apiResult.id, initialSelectedVariant.sku)
        }
    }
}
