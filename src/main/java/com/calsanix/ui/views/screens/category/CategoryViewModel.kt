/*
 * Drives a category screen: it reads the navigation arguments, resolves which category to show,
 * builds a product or room catalog for it and keeps its product list fetched while filters change.
 * Loading is a chain of suspend steps in one coroutine that share `_viewState`; its `isRefreshing`
 * flag gates the later steps, so an error or a finished load in one step stops the rest.
 * `_catalog` is replaced with a new `Catalog` once the category is known, and then
 * `initSearchRequest` starts collecting that catalog's search requests. Filter, sort and paging
 * clicks change the current catalog through `catalogHelper`, while product clicks feed `Tracking`
 * and basket or favorite actions go to their managers.
 */
package com.calsanix.ui.views.screens.category

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calsanix.core.extensions.immutableListOf
import com.calsanix.core.log.Logger
import com.calsanix.domain.helpers.ICatalogHelper
import com.calsanix.domain.managers.ManagerResult
import com.calsanix.domain.managers.appState.IAppStateManager
import com.calsanix.domain.managers.basket.IBasketManager
import com.calsanix.domain.managers.catalog.ICatalogManager
import com.calsanix.domain.managers.favorite.IFavoriteManager
import com.calsanix.domain.managers.recommendation.IRecommendationManager
import com.calsanix.domain.managers.user.IUserManager
import com.calsanix.domain.model.catalog.Catalog
import com.calsanix.domain.model.contentBlocks.ContentId
import com.calsanix.domain.model.favorite.IdentifiedFavorite
import com.calsanix.domain.model.product.BaseProduct
import com.calsanix.domain.model.product.BaseVariant
import com.calsanix.domain.model.search.Category
import com.calsanix.domain.model.search.ColorFacetValue
import com.calsanix.domain.model.search.SearchRequest
import com.calsanix.domain.model.search.SearchSort
import com.calsanix.domain.model.search.StringFacetValue
import com.calsanix.domain.model.settings.ISettings
import com.calsanix.domain.model.tracking.ActionTrackingInformation
import com.calsanix.domain.model.tracking.ScreenClass
import com.calsanix.domain.model.tracking.TrackingItemList
import com.calsanix.domain.model.tracking.TrackingItemListName
import com.calsanix.domain.tracking.Tracking
import com.calsanix.extensions.domain.buildNotificationMessage
import com.calsanix.extensions.handlePotentialError
import com.calsanix.managers.snackbar.ISnackbarManager
import com.calsanix.managers.snackbar.SnackbarEvent
import com.calsanix.managers.snackbar.SnackbarText
import com.calsanix.ui.views.destinations.CategoryScreenDestination
import com.calsanix.ui.views.global.bottombar.IBottomBarManager
import com.calsanix.ui.views.global.navigation.SimpleScreenConfig
import com.calsanix.ui.views.global.topbar.ITopBarManager
import com.calsanix.ui.views.global.topbar.NavigationButton
import com.calsanix.ui.views.global.topbar.TopBarConfiguration
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class CategoryViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val settings: ISettings,
    private val recommendationManager: IRecommendationManager,
    private val topBarManager: ITopBarManager,
    private val bottomBarManager: IBottomBarManager,
    val basketManager: IBasketManager,
    private val catalogManager: ICatalogManager,
    private val userManager: IUserManager,
    val favoriteManager: IFavoriteManager,
    appStateManager: IAppStateManager,
    private val snackbarManager: ISnackbarManager,
    private val catalogHelper: ICatalogHelper,
    @ApplicationContext private val context: Context
) : ViewModel() {

    /**
     * Read once at construction; supplies the starting `categoryId`, `contentId` and `categoryIds`
     * for both the view state and the first catalog.
     */
    private val navArgs = CategoryScreenDestination.argsFrom(savedStateHandle)

    private val _viewState = MutableStateFlow(ViewState(
        categoryId = navArgs.categoryId,
        contentId = navArgs.contentId,
        categoryIds = navArgs.categoryIds
    ))
    val viewState = _viewState.asStateFlow()

    /**
     * No replay is configured, so an event emitted while no one collects `events` is dropped
     * rather than delivered later.
     */
    private val _events = MutableSharedFlow<CategoryViewEvent>()
    val events = _events.asSharedFlow()

    val appEvents = appStateManager.events

    val market = settings.market

    /**
     * The id is private and is set again for each instance, but equality of a
     * `FavoriteWhileOnboarding` compares only `favorite`, because a data class compares only its
     * own constructor properties.
     */
    sealed class CategoryViewEvent(private val id: String = UUID.randomUUID().toString()) {
        data class FavoriteWhileOnboarding(val favorite: IdentifiedFavorite): CategoryViewEvent()
    }

    /**
     * `categoryId` and `contentId` can be rewritten to the parent's by `initHandleParentAsync`,
     * and `initialSelectedSubCategory` is set only when the opened category has level 2.
     */
    data class ViewState(
        val categoryId: String,
        val contentId: Int?,
        val categoryIds: List<String> = listOf(),
        val category: Category? = null,
        val initialSelectedSubCategory: Category? = null,
        val isRefreshing: Boolean = false,
        val error: String? = null,
        val isSubCategory: Boolean = false
    )

    /**
     * A provisional catalog built from the navigation arguments; a null `contentId` stays null
     * instead of being wrapped, and `initHandleGetCategoryAsync` later swaps in a new catalog, so
     * readers must follow the flow rather than keep the first value.
     */
    private var _catalog = MutableStateFlow(
        Catalog(
            SearchRequest.SearchRequestType.Category(
                categoryId = viewState.value.categoryId,
                contentId = viewState.value.contentId?.let { ContentId.Content(it) }
            )
        )
    )
    var catalog = _catalog.asStateFlow()
        private set

    /**
     * The load chain and the recommendation tracking run in separate coroutines, so neither waits
     * for the other.
     */
    init {
        initCategory()
        viewModelScope.launch {
            recommendationManager.trackProductCategoryView(viewState.value.categoryIds)
        }
    }

    /**
     * The title is read once here, so showing the bars before the category has loaded gives a null
     * title that does not update later.
     */
    fun toggleTopAndBottomBars(isVisible: Boolean) {
        val title = viewState.value.category?.title?.value
        if (isVisible) {
            topBarManager.apply(
                TopBarConfiguration(
                    isVisible = true,
                    title = { title },
                    navigationButton = NavigationButton.Back,
                    buttons = immutableListOf(SimpleScreenConfig.topBarBasketButton)
                )
            )
            bottomBarManager.apply(SimpleScreenConfig.bottomBarDefaultConfiguration)
        } else {
            // Hiding keeps the current configuration and only clears `isVisible`; if no
            // configuration has been applied yet, nothing is sent.
            topBarManager.configuration.value?.copy(isVisible = false)?.let {
                topBarManager.apply(it)
            }
            bottomBarManager.configuration.value?.copy(isVisible = false)?.let {
                bottomBarManager.apply(it)
            }
        }
    }

    /**
     * Only a user flagged anonymous is routed to onboarding; a null user makes the check false, so
     * the toggle goes ahead.
     */
    fun toggleFavorite(favorite: IdentifiedFavorite) {
        viewModelScope.launch {
            val user = userManager.state.value.user
            if (user?.isAnonymous == true) {
                _events.emit(CategoryViewEvent.FavoriteWhileOnboarding(favorite))
            } else {
                favoriteManager.toggle(favorite) { error ->
                    error.handlePotentialError(snackbarManager)
                }
            }
        }
    }

    /**
     * Example: opening a level 2 category X stores X as the selected subcategory, the parent step
     * switches `categoryId` and `contentId` to X's parent P, the subcategory check and the final
     * load then use P, and the product catalog still searches X.
     */
    private fun initCategory() {
        viewModelScope.launch {
            _viewState.update { it.copy(isRefreshing = true) }

            // The steps run in order; all but the first only act while the state is still refreshing.
            initHandleNestedLevelAsync()
            initHandleParentAsync()
            initHandleIsSubCategoryAsync()
            initHandleGetCategoryAsync()
        }
    }

    /**
     * Does nothing when no subcategory was found; when the manager succeeds with no parent,
     * refreshing ends with an error, which skips the last two steps.
     */
    private suspend fun initHandleParentAsync() {
        if (_viewState.value.isRefreshing) {
            val subCategory = _viewState.value.initialSelectedSubCategory ?: return
            catalogManager.getParentCategory(subCategory).also { result ->
                when (result) {
                    is ManagerResult.Success<*> -> {
                        (result.data as Category?)?.let { category ->
                            _viewState.update { viewState ->
                                viewState.copy(categoryId = category.categoryId, contentId = category.contentId)
                            }
                        } ?: _viewState.update { viewState ->
                            viewState.copy(isRefreshing = false, error = "Could not find parent category")
                        }
                    }

                    else -> {
                        // Errors other than `ErrorString` give a null message, but refreshing
                        // still ends.
                        val message = (result as? ManagerResult.Error.ErrorString)?.message
                        _viewState.update { it.copy(isRefreshing = false, error = message) }
                    }
                }
            }
        }
    }

    /**
     * Runs without an `isRefreshing` check because it is the first step; a failure here ends
     * refreshing and so skips every later step.
     */
    private suspend fun initHandleNestedLevelAsync() {
        catalogManager.getCategory(
            categoryId = _viewState.value.categoryId,
            contentId = _viewState.value.contentId
        ).also { result ->
            when (result) {
                is ManagerResult.Success<*> -> {
                    // Only level 2 is treated as a subcategory; other levels and a null category
                    // leave `initialSelectedSubCategory` as it was.
                    if ((result.data as Category?)?.level == 2) {
                        _viewState.update { viewState ->
                            viewState.copy(
                                initialSelectedSubCategory = result.data as Category?
                            )
                        }
                    }
                }

                else -> {
                    val message = (result as? ManagerResult.Error.ErrorString)?.message
                    _viewState.update { it.copy(isRefreshing = false, error = message) }
                }
            }
        }
    }

    /**
     * Loads the category with the ids that may have been rewritten to the parent, then rebuilds
     * the catalog according to its type.
     */
    private suspend fun initHandleGetCategoryAsync() {
        if (_viewState.value.isRefreshing) {
            catalogManager.getCategory(
                categoryId = _viewState.value.categoryId,
                contentId = _viewState.value.contentId
            ).also { result ->
                when (result) {
                    is ManagerResult.Success<*> -> {
                        // Refreshing ends here even when the manager returns no category.
                        _viewState.update { viewState ->
                            viewState.copy(
                                isRefreshing = false,
                                category = result.data as Category?
                            )
                        }
                        // With a null category neither the catalog is rebuilt nor product fetching
                        // started.
                        viewState.value.category?.let { category ->
                            when (category.type) {
                                Category.CategoryType.Product -> {
                                    // Product categories prefer the stored subcategory's ids, so
                                    // the screen shows the parent's data while the list searches
                                    // the subcategory that was opened.
                                    _catalog.update { oldCatalog ->
                                        val categoryId = _viewState.value.initialSelectedSubCategory?.categoryId
                                            ?: category.categoryId
                                        val contentId = _viewState.value.initialSelectedSubCategory?.contentId
                                            ?: category.contentId

                                        Catalog(
                                            searchRequestType = SearchRequest.SearchRequestType.Category(
                                                categoryId = categoryId,
                                                contentId = ContentId.Content(contentId)
                                            )
                                        )
                                    }
                                }

                                // Room categories ignore any stored subcategory and search by the
                                // loaded category's own id.
                                Category.CategoryType.Room -> {
                                    _catalog.update { oldCatalog ->
                                        Catalog(
                                            searchRequestType = SearchRequest.SearchRequestType.Room(
                                                roomId = category.categoryId,
                                                contentId = category.contentId
                                            )
                                        )
                                    }
                                }
                            }

                            // Must run after `_catalog` is replaced so that it collects the new
                            // catalog's search requests.
                            initSearchRequest()
                        }
                    }

                    else -> {
                        val message = (result as? ManagerResult.Error.ErrorString)?.message
                        _viewState.update { viewState ->
                            viewState.copy(
                                isRefreshing = false,
                                error = message
                            )
                        }
                        // The ids logged are the current ones, which may already be the parent's.
                        Logger.log("Could not get category for categoryId: ${_viewState.value.categoryId}, contentId: ${_viewState.value.contentId} : $message")
                    }
                }
            }
        }
    }

    /**
     * A failure here is only logged; `isRefreshing` stays true, so the final load still runs and
     * `isSubCategory` keeps its previous value.
     */
    private suspend fun initHandleIsSubCategoryAsync() {
        if (_viewState.value.isRefreshing) {
            catalogManager.isSubCategory(
                categoryId = _viewState.value.categoryId,
                contentId = _viewState.value.contentId
            ).also { result ->
                when (result) {
                    is ManagerResult.Success<*> -> {
                        _viewState.update { viewState ->
                            viewState.copy(isSubCategory = result.data as Boolean)
                        }
                    }

                    else -> {
                        val message = (result as? ManagerResult.Error.ErrorString)?.message
                        Logger.log("Could not get isSubCategory for categoryId: ${_viewState.value.categoryId}, contentId: ${_viewState.value.contentId} : $message")
                    }
                }
            }
        }
    }

    /**
     * Requests within 500 ms of each other collapse into one, identical consecutive requests are
     * skipped, and `collectLatest` cancels a fetch still in progress when a newer request arrives.
     */
    private fun initSearchRequest() {
        viewModelScope.launch {
            catalog.value.searchRequest
                .debounce(500L)
                .distinctUntilChanged()
                .collectLatest {
                    // The catalog is read again at fetch time rather than taken from the emitted
                    // request.
                    catalogHelper.fetchProducts(
                        catalog = catalog.value,
                        showConfetti = null,
                        handleError = { result -> result.handlePotentialError(snackbarManager) }
                    )
                }
        }
    }

    /**
     * Reruns the whole chain with the current view state; after a subcategory load the ids are the
     * parent's, and the nested step keeps the earlier `initialSelectedSubCategory` unless the
     * loaded category has level 2 again.
     */
    fun refresh() {
        initCategory()
    }

    fun clearCatalog() {
        // Resets the current catalog object without replacing the value in `_catalog`.
        _catalog.value.reset()
    }

    /**
     * The given track value names the list, while `clickProduct` always uses the catalog list
     * name.
     */
    fun clickEnrichment(product: BaseProduct, variant: BaseVariant, trackValue: String) {
        trackProduct(product, variant, TrackingItemList.System(trackValue))
    }

    fun clickProduct(product: BaseProduct, variant: BaseVariant) = trackProduct(
        product,
        variant,
        TrackingItemList.System(TrackingItemList.System.SpecificSystem.Catalog)
    )

    /**
     * This and the following click handlers act on whichever catalog is current; the search
     * collector then picks up the resulting request changes.
     */
    fun clickSorting(sort: SearchSort) {
        catalogHelper.clickSorting(catalog.value, sort)
    }

    fun clickInStock(inStock: Boolean) {
        catalogHelper.clickInStock(catalog.value, inStock)
    }

    fun clickColor(value: ColorFacetValue, isSelected: Boolean) {
        catalogHelper.clickColor(catalog.value, value, isSelected)
    }

    fun clickPriceRange(range: ClosedRange<Int>) {
        // The price range also needs the market from settings.
        catalogHelper.clickPriceRange(catalog.value, settings.market, range)
    }

    fun clickMaterial(value: StringFacetValue, isSelected: Boolean) {
        catalogHelper.clickMaterial(catalog.value, value, isSelected)
    }

    fun clickResetFilters() {
        catalogHelper.clickResetFilters(catalog.value)
    }

    fun clickProductType(value: StringFacetValue, isSelected: Boolean) {
        catalogHelper.clickProductType(catalog.value, value, isSelected)
    }

    fun clickResetProductTypes() {
        catalogHelper.clickResetProductTypes(catalog.value)
    }

    /**
     * Returns whatever `loadMore` returns, so callers can use its result.
     */
    fun clickShowMore() = catalogHelper.loadMore(catalog.value)

    /**
     * Always adds a single unit of the given SKU.
     */
    fun addToBasket(sku: String, actionTrackingInformation: ActionTrackingInformation) {
        viewModelScope.launch {
            basketManager.addToBasket(
                variantSku = sku,
                quantity = 1,
                actionTrackingInformation = actionTrackingInformation,
                showServerChangesNotification = { changes ->
                    viewModelScope.launch {
                        // Server-side basket changes are published through a new coroutine in
                        // `viewModelScope`.
                        snackbarManager.publishEvent(
                            SnackbarEvent.Default(
                                text = SnackbarText.StringText(changes.buildNotificationMessage(context))
                            )
                        )
                    }
                },
                handleError = { result -> result.handlePotentialError(snackbarManager) }
            )
        }
    }

    /**
     * Before the category has loaded, the screen name falls back to "unknown"; the ids come from
     * the view state, which may hold the parent's ids.
     */
    private fun trackProduct(product: BaseProduct, variant: BaseVariant, systemName: TrackingItemList.System) {
        val category = viewState.value.category?.title?.value ?: "unknown"
        val itemListName = TrackingItemListName.ItemListName(
            module = TrackingItemList.Module.SearchProductControl,
            action = TrackingItemList.Action.None,
            componentTitle = "",
            screenType = ScreenClass.Category.trackValue,
            system = systemName
        )

        Tracking.productListClicked(
            product = product,
            variant = variant,
            screenName = category,
            screenClass = ScreenClass.Category.trackValue,
            contentGroupName = null,
            contentGroupID = null,
            contentTypeID = null,
            contentID = viewState.value.contentId,
            itemListName = itemListName,
            categoryId = viewState.value.categoryId
        )
    }
}
