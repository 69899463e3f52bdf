/*
 * Loads a content page as a list of blocks by content id, keeps it in a single state flow, and
 * builds extra per-block state from it: catalogs for news, category and brand lists, content flows
 * for creative categories, and page state for tab blocks. A call to fetch asks the content manager
 * for blocks, then stores them, rebuilds those maps, fetches every catalog, configures the shared
 * top and bottom bars and sends category tracking. The view then reaches a catalog or content
 * through the same block id, using the click and load methods here. Bar updates only take effect
 * while this screen's content id is the top bar manager's active one, so setContentId has to run
 * for the bars to be applied. Share requests and navigation or onboarding requests leave through
 * shared flows rather than state.
 */
package com.calsanix.ui.views.reusable.contentBlocks

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calsanix.R
import com.calsanix.core.extensions.forceUnwrap
import com.calsanix.core.extensions.immutableMapOf
import com.calsanix.core.localization.LocalizedResources
import com.calsanix.domain.helpers.ContentState
import com.calsanix.domain.helpers.ICatalogHelper
import com.calsanix.domain.helpers.IContentHelper
import com.calsanix.domain.managers.ManagerResult
import com.calsanix.domain.managers.appState.AppEvent
import com.calsanix.domain.managers.appState.IAppStateManager
import com.calsanix.domain.managers.basket.IBasketManager
import com.calsanix.domain.managers.content.IContentManager
import com.calsanix.domain.managers.favorite.IFavoriteManager
import com.calsanix.domain.managers.recommendation.IRecommendationManager
import com.calsanix.domain.managers.screenshot.IScreenshotManager
import com.calsanix.domain.managers.user.IUserManager
import com.calsanix.domain.model.catalog.Catalog
import com.calsanix.domain.model.catalog.FiltersState
import com.calsanix.domain.model.contentBlocks.ContentBlock
import com.calsanix.domain.model.contentBlocks.ContentBlockBrandList
import com.calsanix.domain.model.contentBlocks.ContentBlockCategoryList
import com.calsanix.domain.model.contentBlocks.ContentBlockCreativeCategory
import com.calsanix.domain.model.contentBlocks.ContentBlockHowToTabs
import com.calsanix.domain.model.contentBlocks.ContentBlockNewsList
import com.calsanix.domain.model.contentBlocks.ContentBlockRecipeTabs
import com.calsanix.domain.model.contentBlocks.ContentBlocks
import com.calsanix.domain.model.contentBlocks.ContentId
import com.calsanix.domain.model.contentBlocks.LazyContentBlockState
import com.calsanix.domain.model.contentBlocks.reusable.ContentType
import com.calsanix.domain.model.contentBlocks.reusable.ILazyContentBlock
import com.calsanix.domain.model.favorite.Favorite
import com.calsanix.domain.model.favorite.IdentifiedFavorite
import com.calsanix.domain.model.product.ShareIdentifier
import com.calsanix.domain.model.search.Category
import com.calsanix.domain.model.search.ColorFacetValue
import com.calsanix.domain.model.search.SearchRequest
import com.calsanix.domain.model.search.SearchSort
import com.calsanix.domain.model.search.StringFacetValue
import com.calsanix.domain.model.settings.ISettings
import com.calsanix.domain.model.settings.SettingsState
import com.calsanix.domain.model.tracking.ActionTrackingInformation
import com.calsanix.domain.model.tracking.TrackingItemList
import com.calsanix.domain.model.tracking.TrackingItemListName
import com.calsanix.domain.model.tracking.TrackingKey
import com.calsanix.domain.model.user.Market
import com.calsanix.domain.tracking.Tracking
import com.calsanix.extensions.activity
import com.calsanix.extensions.domain.buildNotificationMessage
import com.calsanix.extensions.handlePotentialError
import com.calsanix.extensions.shareTitle
import com.calsanix.managers.snackbar.ISnackbarManager
import com.calsanix.managers.snackbar.SnackbarAction
import com.calsanix.managers.snackbar.SnackbarEvent
import com.calsanix.managers.snackbar.SnackbarText
import com.calsanix.ui.views.global.bottombar.BottomBarConfiguration
import com.calsanix.ui.views.global.bottombar.IBottomBarManager
import com.calsanix.ui.views.global.navigation.SimpleScreenConfig
import com.calsanix.ui.views.global.topbar.ITopBarManager
import com.calsanix.ui.views.global.topbar.NavigationButton
import com.calsanix.ui.views.global.topbar.TopBarButtonConfiguration
import com.calsanix.ui.views.global.topbar.TopBarConfiguration
import com.calsanix.ui.views.reusable.contentBlocks.state.ContentBlockHowToTabsState
import com.calsanix.ui.views.reusable.contentBlocks.state.ContentBlockRecipeTabsState
import com.calsanix.ui.views.reusable.contentBlocks.state.IContentBlockState
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toImmutableMap
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.launch

/**
 * Injected by Hilt; appStateManager is not stored and is only used to expose its event flow.
 */
@HiltViewModel
class ContentBlocksViewViewModel @Inject constructor(
    internal val catalogHelper: ICatalogHelper,
    private val contentHelper: IContentHelper,
    private val settings: ISettings,
    private val topBarManager: ITopBarManager,
    private val bottomBarManager: IBottomBarManager,
    private val userManager: IUserManager,
    private val localizedResources: LocalizedResources,
    private val recommendationManager: IRecommendationManager,
    val favoriteManager: IFavoriteManager,
    val basketManager: IBasketManager,
    appStateManager: IAppStateManager,
    private val contentManager: IContentManager,
    internal val snackbarManager: ISnackbarManager,
    private val screenshotManager: IScreenshotManager,
    @ApplicationContext internal val context: Context,
) : ViewModel() {

    /**
     * Starts with only the market from settings; contentId and blocks stay null until fetch runs,
     * and fetch later compares this market with the live setting to decide whether to reload.
     */
    private val _state: MutableStateFlow<ContentBlocksState> = MutableStateFlow(
        ContentBlocksState(
            market = settings.market,
        ),
    )

    /**
     * Read-only view of the same flow object, so it always shows the latest value written to
     * _state.
     */
    val state: StateFlow<ContentBlocksState> = _state

    /**
     * Read once when the view model is built; share identifiers use this value, while fetch reads
     * settings.market again on every call.
     */
    val market: Market = settings.market
    val settingsFlow: StateFlow<SettingsState> = settings.settingFlow

    /**
     * Passed straight through from the app state manager so the view can collect app-wide events.
     */
    val appEvents: SharedFlow<AppEvent> = appStateManager.events

    /// Observable events
    internal val _shareEvents: MutableSharedFlow<ShareIdentifier> = MutableSharedFlow()
    /**
     * Built with no replay or buffer, so emit suspends until the current collectors take the
     * value, and a value emitted while nothing collects is dropped. That is why every emit below
     * runs inside viewModelScope.launch.
     */
    val shareEvents: SharedFlow<ShareIdentifier> = _shareEvents.asSharedFlow()

    private val _events: MutableSharedFlow<ContentBlocksViewEvent> = MutableSharedFlow()
    /**
     * Carries one-off requests to the view: navigating to the category screen, or asking an
     * anonymous user to sign in before saving a favorite.
     */
    val events: SharedFlow<ContentBlocksViewEvent> = _events.asSharedFlow()

    /// Observable data
    private val _catalogs: MutableStateFlow<ImmutableMap<String, Catalog>> = MutableStateFlow(immutableMapOf())
    /**
     * Keyed by block id; the view passes that id as uuid to the click and load methods, which look
     * the catalog up through getCatalog.
     */
    val catalogs: StateFlow<ImmutableMap<String, Catalog>> = _catalogs

    /**
     * Each block id gets its own mutable flow, so contentHelper can update one block's content
     * without rebuilding the map.
     */
    private val _contents: MutableStateFlow<ImmutableMap<String, MutableStateFlow<ContentState>>> = MutableStateFlow(immutableMapOf())
    val contents: StateFlow<ImmutableMap<String, MutableStateFlow<ContentState>>> = _contents

    private val _contentBlockStates: MutableStateFlow<ImmutableMap<String, MutableStateFlow<IContentBlockState>>> = MutableStateFlow(immutableMapOf())
    /**
     * Exposes the inner flows as read-only StateFlows; only updateContentBlockState writes to
     * them.
     */
    val contentBlockStates: StateFlow<ImmutableMap<String, StateFlow<IContentBlockState>>> = _contentBlockStates

    /**
     * When true, both bars are hidden; set through toggleSheetVisibility.
     */
    private val _isSheetVisible = MutableStateFlow(false)

    private val _categoryIdTracking = MutableStateFlow<String?>(null)
    /**
     * Filled by handleTracking for category pages and copied into the favorite's tracking info;
     * stays null on other page types.
     */
    val categoryIdTracking: StateFlow<String?> = _categoryIdTracking

    /// State Updates
    internal fun updateContentBlockState(
        model: ILazyContentBlock,
        state: LazyContentBlockState,
    ) {
        // Swaps in a copy of the block with matching id that carries the new lazy-loading state.
        // If no blocks are loaded yet, blocks stays null and nothing changes.
        _state.updateAndGet {
            it.copy(
                blocks = it.blocks?.copy(
                    blocks = it.blocks.blocks.map { block ->
                        if (block.id == model.id) model.copyWithState(state) else block
                    },
                ),
            )
        }
    }

    /**
     * Changes a tab block's page in place. Only the currentPage of a state of the same kind is
     * copied, so a recipe state sent for a how-to id is ignored, and an unknown id is a no-op.
     */
    fun updateContentBlockState(
        id: String,
        state: IContentBlockState,
    ) {
        _contentBlockStates.updateAndGet { map ->
            map[id]?.updateAndGet {
                when (it) {
                    is ContentBlockHowToTabsState -> when (state) {
                        is ContentBlockHowToTabsState -> it.copy(currentPage = state.currentPage)
                        else -> it
                    }

                    is ContentBlockRecipeTabsState -> when (state) {
                        is ContentBlockRecipeTabsState -> it.copy(currentPage = state.currentPage)
                        else -> it
                    }

                    else -> it
                }
            }
            // Returning the same map instance means the outer flow does not emit; only the inner
            // flow for that id notifies its collectors.
            map
        }
    }

    /// Computed
    private fun contentShareIdentifier(type: ContentType?): ShareIdentifier? {
        // Read at call time, so a share tapped later uses the name from the latest successful
        // fetch.
        val contentId = state.value.contentId
        val contentName = state.value.contentName

        // Sharing needs a real content id and a known type; any other kind of ContentId, or a null
        // type, gives no identifier.
        return if (type != null && contentId is ContentId.Content) {
            ShareIdentifier.content(
                market = market,
                name = contentName ?: "",
                type = type,
                contentId = contentId.id,
            )
        } else {
            null
        }
    }

    private fun favorite(): IdentifiedFavorite? {
        val contentId = state.value.contentId
        val type = state.value.blocks?.type
        val name = state.value.blocks?.name ?: ""
        val screenClass = state.value.blocks?.tracking?.screenClass ?: ""
        val experiencePage = state.value.experiencePage

        // An experience yields a favorite only past its first page, and only when the other
        // checks also apply, so the favorite is offered only once the experience has been paged into.
        return if (type != null && contentId is ContentId.Content && (type != ContentType.Experience || experiencePage > 0)) {
            // The favorite id is the content id as a string, and that same string is the key
            // looked up in the favorite manager's state in getFavoriteButton.
            IdentifiedFavorite(
                favorite = Favorite.Content(
                    contentType = type.forceUnwrap(),
                    name = name,
                    screenClass = screenClass,
                ),
                id = (contentId as ContentId.Content).id.toString(),
                trackingInfo = ActionTrackingInformation(
                    screenTitle = name,
                    screenType = screenClass,
                    itemListName = TrackingItemListName.ItemListName(
                        module = TrackingItemList.Module.ContentModule(name = name),
                        action = TrackingItemList.Action.None,
                        componentTitle = "",
                        screenType = screenClass,
                        system = TrackingItemList.System(TrackingItemList.System.SpecificSystem.Editor),
                    ),
                    categoryId = categoryIdTracking.value,
                    contentGroupName = state.value.blocks?.tracking?.contentGroupName,
                    contentGroupID = state.value.blocks?.tracking?.contentGroupId,
                    contentTypeID = state.value.blocks?.tracking?.contentTypeId,
                    contentID = state.value.blocks?.tracking?.contentId,
                ),
                contentName = name,
            )
        } else {
            null
        }
    }

    /// Top Bar
    private fun getFavoriteButton(type: ContentType?): TopBarButtonConfiguration? {
        // Counts as a favorite only when the manager's map holds true for this id; a missing entry
        // means not a favorite.
        val favorite = this.favorite()
        val isFavorite = favorite != null && favoriteManager.state.value.contains[favorite.id] == true

        // Experiences only get the button past their first page
        val canFavorite = when (type) {
            ContentType.Experience -> state.value.experiencePage > 0
            // These three types never get a favorite button. A null type reaches the else branch,
            // but favorite() returns null for a null type, so no button is built in that case
            // either.
            ContentType.CreativeCategory, ContentType.Campaign, ContentType.Brand -> false
            else -> true
        }

        return if (canFavorite && favorite != null) {
            // The description is a lambda, so the localized text is resolved each time the bar
            // reads it and uses the isFavorite value captured here.
            TopBarButtonConfiguration(
                icon = if (isFavorite) R.drawable.filled_heart else R.drawable.heart_empty,
                description = {
                    val name = (favorite.favorite as? Favorite.Content)?.name
                    if (isFavorite) {
                        // The content name falls back to an empty string when the favorite is not
                        // a content favorite.
                        localizedResources.getString(R.string.accessibilityContentViewRemoveFromFavorites, name.orEmpty())
                    } else {
                        localizedResources.getString(R.string.accessibilityContentViewAddToFavorites, name.orEmpty())
                    }
                },
                action = { toggleFavorite(favorite) },
            )
        } else {
            null
        }
    }

    private fun getShareButton(type: ContentType?): TopBarButtonConfiguration? {
        // Same rule as the favorite button: Experience pages need experiencePage above 0, and
        // CreativeCategory, Campaign and Brand are never shared.
        val contentId = state.value.contentId

        // Experiences only get the button past their first page
        val canShare = when (type) {
            ContentType.Experience -> state.value.experiencePage > 0
            ContentType.CreativeCategory, ContentType.Campaign, ContentType.Brand -> false
            else -> true
        }

        return if (contentId is ContentId.Content && type != null && canShare) {
            TopBarButtonConfiguration(
                icon = R.drawable.export,
                description = { localizedResources.getString(R.string.accessibilityContentViewShare) },
            ) {
                // The identifier is built when the button is tapped, not when the bar is built; if
                // it turns out null, the tap does nothing.
                contentShareIdentifier(type)?.let {
                    viewModelScope.launch {
                        // Launched because emit on this unbuffered flow suspends until collectors
                        // receive it.
                        _shareEvents.emit(it)
                    }
                }
            }
        } else {
            null
        }
    }

    /// Fetching
    fun fetch(
        contentId: ContentId,
        allowSetTopBar: Boolean,
        refresh: Boolean = false,
        context: Context,
    ) {
        // While an initial load is running, later calls only refresh the bottom bar. A refresh
        // never sets isLoading, so it does not block later calls.
        if (state.value.isLoading) {
            updateBottomBar()
            return
        } else if (state.value.contentId == contentId && state.value.market == settings.market && !refresh && state.value.contentId != null) {
            // Skips reloading when the same content id is already loaded for the current market
            // and no refresh was asked for. For example, calling fetch twice with the same id only
            // refreshes the bottom bar the second time, but calling it after the market setting
            // changes loads again.
            updateBottomBar()
            return
        }

        // isLoading is set only for the first load (refresh=false), so a refresh keeps the current
        // blocks on screen without showing a loading state.
        _state.value = state.value.copy(
            isLoading = !refresh,
            contentId = contentId,
            allowSetTopBar = allowSetTopBar,
            market = settings.market,
        )

        viewModelScope.launch {
            // force is only true for a refresh.
            val blocksResult = contentManager.getBlocks(contentId = contentId, force = refresh)
            val result = blocksResult.handlePotentialError(snackbarManager)
            when (result) {
                is ManagerResult.Error -> {
                    // A failed refresh keeps the blocks already shown, while a failed first load
                    // clears them and sets showError.
                    if (!refresh) {
                        _state.value = state.value.copy(isLoading = false, blocks = null, showError = true)
                    }
                    updateBottomBar()
                    updateTopBar()

                    // Fully drawn is reported on failure as well, so the first frame is also
                    // marked when nothing loads.
                    context.activity?.reportFullyDrawn()
                }

                is ManagerResult.Success -> when {
                    // Categories and rooms take a separate path only when opened by a content id.
                    result.data.type == ContentType.Category || result.data.type == ContentType.Room -> when {
                        // Categories and rooms opened by content id are shown on the category screen instead
                        contentId is ContentId.Content -> {
                            // Only the first category list block counts. If it has no category,
                            // nothing is emitted and no state or bar is updated on this path.
                            result.data.blocks.firstOrNull { it is ContentBlockCategoryList }?.let {
                                (it as? ContentBlockCategoryList)?.category?.let { category ->
                                    _events.emit(
                                        ContentBlocksViewEvent.NavigateToCategoryAndDismiss(
                                            categoryId = category.categoryId,
                                            contentId = contentId.id,
                                        ),
                                    )
                                }
                            }
                        }
                        else -> {
                            // Order matters: catalogs, contents and tab states all read
                            // state.value.blocks, so the blocks must be stored first, and the bars
                            // and tracking then read the new page type.
                            updateContentBlocksState(result)
                            updateCatalogs()
                            updateContents()
                            updateContentBlockStates()
                            updateBottomBar()
                            updateTopBar()
                            handleTracking()

                            context.activity?.reportFullyDrawn()
                        }
                    }
                    else -> {
                        updateContentBlocksState(result)
                        updateCatalogs()
                        updateContents()
                        updateContentBlockStates()
                        updateBottomBar()
                        updateTopBar()
                        handleTracking()

                        context.activity?.reportFullyDrawn()
                    }
                }
            }
        }

        // Runs right away, before the coroutine finishes, so the bars reflect the loading state
        // and new content id while the request is in flight.
        updateBottomBar()
        updateTopBar()
    }

    /// Fetch
    private fun updateContentBlocksState(result: ManagerResult.Success<ContentBlocks>) {
        // Fetched blocks replace stored ones only when nothing is stored or the stored publish
        // date is earlier. For example, stored date 5 with fetched 6 replaces them, while fetched
        // 5 keeps the stored blocks. The name, isLoading and showError are updated either way.
        val shouldReplace = state.value.blocks?.systemPublishDate?.let { it < result.data.systemPublishDate } == true || state.value.blocks == null
        val blocks = when {
            shouldReplace -> result.data
            else -> state.value.blocks
        }

        _state.value = state.value.copy(
            isLoading = false,
            contentName = result.data.name,
            blocks = blocks,
            showError = false,
        )
    }

    private fun updateCatalogs() {
        // Starts from the existing map, so catalogs from earlier fetches stay, and a block id seen
        // again gets a brand-new Catalog.
        val newValue = _catalogs.value.toMutableMap()

        // map is only used for its side effects here; the list it returns is discarded.
        state.value.blocks?.blocks?.map {
            when (it) {
                is ContentBlockNewsList -> {
                    val catalog = Catalog(
                        searchRequestType = SearchRequest.SearchRequestType.News,
                    )
                    catalog.enrichmentsState.value = it.enrichments
                    // News lists always start sorted by news with no in-stock filter, and the
                    // filter state and request agree on that sort.
                    catalog.filtersState.value = FiltersState(selectedSortOption = SearchSort.News)
                    catalog.searchRequest.value = SearchRequest(
                        searchType = SearchRequest.SearchRequestType.News,
                        sortBy = SearchSort.News,
                        inStock = false,
                    )
                    newValue[it.id] = catalog
                }

                is ContentBlockCategoryList -> {
                    updateContentBlockCategoryList(it, newValue)
                }

                is ContentBlockBrandList -> {
                    val catalog = Catalog(
                        searchRequestType = SearchRequest.SearchRequestType.Brand(it.brandId),
                    )
                    catalog.enrichmentsState.value = it.enrichments
                    newValue[it.id] = catalog
                }
                else -> {}
            }
        }

        // Published before fetching so getCatalog can already find every entry while products
        // load.
        _catalogs.value = newValue.toImmutableMap()

        // Every catalog in the map is fetched again, including ones kept from earlier calls, each
        // in its own coroutine, with results handled by CatalogResultHandler.
        _catalogs.value.forEach {
            viewModelScope.launch {
                catalogHelper.fetchProducts(it.value, null) { result -> CatalogResultHandler(this@ContentBlocksViewViewModel).handle(result) }
            }
        }
    }

    /**
     * Chooses the search request for a category list block. Product categories use a Category
     * request with the category's own content id, or the screen's id when it has none. Non-product
     * categories with no content id also use a Category request with the screen's id. Any other
     * category, such as a non-product one with content id 7, becomes a Room request with roomId
     * set to the block's categoryId and contentId 7.
     */
    private fun updateContentBlockCategoryList(it: ContentBlockCategoryList, newValue: MutableMap<String, Catalog>) {
        val contentTypeId = it.category?.contentId

        when {
            it.category?.type == Category.CategoryType.Product -> {
                newValue[it.id] =
                    Catalog(
                        searchRequestType = SearchRequest.SearchRequestType.Category(categoryId = it.categoryId, contentId = contentTypeId?.let { id -> ContentId.Content(id) } ?: state.value.contentId),
                    )
            }
            contentTypeId == null -> {
                newValue[it.id] =
                    Catalog(
                        searchRequestType = SearchRequest.SearchRequestType.Category(categoryId = it.categoryId, contentId = state.value.contentId),
                    )
            }
            else -> {
                newValue[it.id] =
                    Catalog(
                        searchRequestType = SearchRequest.SearchRequestType.Room(roomId = it.categoryId, contentId = contentTypeId),
                    )
            }
        }
    }

    /**
     * Replaces the whole block with a matching id, for example with the populated result of a lazy
     * block.
     */
    internal fun updateContentBlockModel(
        id: String,
        model: ContentBlock,
    ) {
        _state.updateAndGet {
            it.copy(
                blocks = it.blocks?.copy(
                    blocks = it.blocks.blocks.map { block ->
                        if (block.id == id) model else block
                    },
                ),
            )
        }
    }

    /**
     * Every tab block gets a new flow at page 0, replacing any earlier entry, so after a fetch the
     * tabs start on their first page, and collectors of an old flow no longer get updates.
     */
    private fun updateContentBlockStates() {
        val newValue = _contentBlockStates.value.toMutableMap()

        state.value.blocks?.blocks?.map {
            when (it) {
                is ContentBlockHowToTabs -> {
                    newValue[it.id] = MutableStateFlow(
                        ContentBlockHowToTabsState(0),
                    )
                }

                is ContentBlockRecipeTabs -> {
                    newValue[it.id] = MutableStateFlow(
                        ContentBlockRecipeTabsState(0),
                    )
                }
                else -> {}
            }
        }

        _contentBlockStates.value = newValue.toImmutableMap()
    }

    /**
     * Creative category blocks get a HowTo content state holding their category id; the content
     * itself loads later through fetchContent.
     */
    private fun updateContents() {
        val newValue = _contents.value.toMutableMap()

        state.value.blocks?.blocks?.map {
            when (it) {
                is ContentBlockCreativeCategory -> {
                    // An existing entry for the same block id is replaced by a fresh state.
                    newValue[it.id] = MutableStateFlow(
                        ContentState(
                            categoryId = it.categoryId,
                            type = ContentType.HowTo,
                        ),
                    )
                }
                else -> {}
            }
        }

        _contents.value = newValue.toImmutableMap()
    }

    /**
     * Always adds one unit of the variant. Server-side changes to the basket are shown as a
     * default snackbar, and errors go through the snackbar manager.
     */
    fun addToBasket(
        sku: String,
        actionTrackingInformation: ActionTrackingInformation?,
    ) {
        viewModelScope.launch {
            basketManager.addToBasket(
                variantSku = sku,
                quantity = 1,
                actionTrackingInformation = actionTrackingInformation,
                showServerChangesNotification = { snackbarManager.publishEvent(SnackbarEvent.Default(SnackbarText.StringText(it.buildNotificationMessage(context)))) },
                handleError = { it.handlePotentialError(snackbarManager) },
            )
        }
    }

    fun catalogLoadMore(uuid: String) {
        // uuid is the block id used as the key in updateCatalogs; the same lookup backs every
        // click method below.
        catalogHelper.loadMore(getCatalog(uuid))
    }

    fun clickColor(
        uuid: String,
        value: ColorFacetValue,
        selected: Boolean,
    ) {
        catalogHelper.clickColor(getCatalog(uuid), value, selected)
    }

    fun clickInStock(uuid: String, selected: Boolean) {
        catalogHelper.clickInStock(getCatalog(uuid), selected)
    }

    fun clickMaterial(
        uuid: String,
        value: StringFacetValue,
        selected: Boolean,
    ) {
        catalogHelper.clickMaterial(getCatalog(uuid), value, selected)
    }

    fun clickPriceRange(uuid: String, range: ClosedRange<Int>) {
        // Unlike the other filters, the price range also passes the market, read live from
        // settings.
        catalogHelper.clickPriceRange(getCatalog(uuid), settings.market, range)
    }

    fun clickProductType(
        uuid: String,
        value: StringFacetValue,
        selected: Boolean,
    ) {
        catalogHelper.clickProductType(getCatalog(uuid), value, selected)
    }

    fun clickResetFilters(uuid: String) {
        catalogHelper.clickResetFilters(getCatalog(uuid))
    }

    fun clickResetProductTypes(uuid: String) {
        catalogHelper.clickResetProductTypes(getCatalog(uuid))
    }

    fun clickSorting(uuid: String, sort: SearchSort) {
        catalogHelper.clickSorting(getCatalog(uuid), sort)
    }

    /**
     * Does nothing for an id with no content entry, which is any block that is not a creative
     * category.
     */
    fun fetchContent(uuid: String) {
        viewModelScope.launch {
            _contents.value[uuid]?.let {
                contentHelper.fetchContent(it) { event -> event.handlePotentialError(snackbarManager) }
            }
        }
    }

    fun getCatalog(uuid: String): Catalog {
        return _catalogs.value[uuid].forceUnwrap()
    }

    /**
     * Only runs when both a share identifier and a share title exist for the current type, so a
     * page without a content id or type shows no snackbar.
     */
    fun onScreenshotCaptured(context: Context) {
        val type = state.value.blocks?.type
        contentShareIdentifier(type)?.let { share ->
            type?.shareTitle()?.let { shareTitle ->
                screenshotManager.setHasDetectedScreenshot(true)
                viewModelScope.launch {
                    // Captured by both snackbar callbacks so that dismissing after sharing does
                    // not also record a No.
                    var shared = false

                    // A View event is recorded before the snackbar is published.
                    sharingSnackbarTracking(TrackingKey.ShareSnackbarAction.View, share)

                    snackbarManager.publishEvent(
                        SnackbarEvent.Share(
                            text = SnackbarText.ResourceText(shareTitle),
                            action = SnackbarAction(SnackbarText.ResourceText(R.string.shareCapturedSnackbarAction)) {
                                shared = true
                                _shareEvents.emit(share)
                            },
                            withDismissAction = true,
                            onDismissed = {
                                if (shared == false) {
                                    // Recorded only when the snackbar closes without its share
                                    // action having run.
                                    sharingSnackbarTracking(TrackingKey.ShareSnackbarAction.No, share)
                                }
                            },
                            imageUrl = state.value.blocks?.shareImage?.url ?: "",
                            imageDescription = state.value.contentName ?: "",
                        ),
                    )
                }
            }
        }
    }

    /**
     * Only an Idle block with a populator starts loading. Marking it Loading first means a caller
     * that passes the block from the current state gets returned early while the request runs.
     */
    fun onShowLazyContentBlock(model: ILazyContentBlock) {
        when {
            model.state == LazyContentBlockState.Loaded -> return
            model.lazyPopulator == null || model.state != LazyContentBlockState.Idle -> return
            else -> {
                updateContentBlockState(model, LazyContentBlockState.Loading)

                // Fire and forget
                viewModelScope.launch {
                    // When the populator is null or yields null, the block goes back to Idle, so
                    // the next time it is shown it tries again.
                    val populated = model.lazyPopulator?.populate()
                    if (populated != null) {
                        updateContentBlockModel(model.id, populated)
                    } else {
                        updateContentBlockState(model, LazyContentBlockState.Idle)
                    }
                }
            }
        }
    }

    /**
     * Makes this content id the active one in both managers before applying the bars, because
     * updateTopBar returns early when the active id differs.
     */
    fun setContentId(contentId: ContentId) {
        topBarManager.setActiveContentId(contentId)
        bottomBarManager.setActiveContentId(contentId)
        updateTopBar()
        updateBottomBar()
    }

    fun toggleFavorite(favorite: IdentifiedFavorite) {
        viewModelScope.launch {
            // Nothing happens before a content id is set.
            if (state.value.contentId != null) {
                // Only a user known to be anonymous is sent to the onboarding event. A null user
                // or a null flag falls through to the real toggle.
                when (userManager.state.value.user?.isAnonymous) {
                    true -> {
                        _events.emit(ContentBlocksViewEvent.FavoriteWhileOnboarding(favorite))
                        return@launch
                    }
                    else -> {}
                }

                this@ContentBlocksViewViewModel.favoriteManager.toggle(
                    identified = favorite,
                    handleError = { it.handlePotentialError(snackbarManager) },
                )
            }
        }
    }

    fun toggleSheetVisibility(isVisible: Boolean) {
        // Both bars are re-applied because both use the sheet flag to decide their visibility.
        _isSheetVisible.value = isVisible
        updateTopBar()
        updateBottomBar()
    }

    /**
     * The page number is what unlocks the favorite, share and basket buttons on Experience pages,
     * so only the top bar needs rebuilding here.
     */
    fun updateExperiencePage(page: Int) {
        _state.value = state.value.copy(
            experiencePage = page,
        )
        updateTopBar()
    }

    /// Bar Configurations
    fun updateTopBar() {
        when {
            // Leaves the bar alone when another content id is active or when the caller of fetch
            // turned off top bar control.
            topBarManager.activeContentId.value != state.value.contentId -> return
            state.value.allowSetTopBar == false -> return
        }

        val actions = mutableListOf<TopBarButtonConfiguration>()

        var screenTitle: String? = null
        // The page's first block decides the layout: a category list shows the category title and
        // a basket button only, and any other block shows favorite, share and basket buttons.
        when (val firstBlock = this@ContentBlocksViewViewModel.state.value.blocks?.blocks?.firstOrNull()) {
            is ContentBlockCategoryList -> {
                screenTitle = firstBlock.category?.title?.multilineValue
                actions.add(SimpleScreenConfig.topBarBasketButton)
            }

            else -> {
                val type = state.value.blocks?.type
                getFavoriteButton(type)?.let { actions.add(it) }
                getShareButton(type)?.let { actions.add(it) }

                when (type) {
                    ContentType.Experience -> {
                        when {
                            // Experiences show the basket button only past page 0, while every
                            // other type always shows it.
                            state.value.experiencePage > 0 -> actions.add(SimpleScreenConfig.topBarBasketButton)
                            else -> {}
                        }
                    }
                    else -> actions.add(SimpleScreenConfig.topBarBasketButton)
                }
            }
        }

        // The title is only set for category list pages and stays null otherwise. The bar is
        // hidden while a sheet is open.
        topBarManager.apply(
            topBarConfiguration = TopBarConfiguration(
                isVisible = !_isSheetVisible.value,
                title = { screenTitle },
                navigationButton = NavigationButton.Back,
                buttons = actions.toImmutableList(),
            ),
            contentId = state.value.contentId,
        )
    }

    /// On Bottom Bar Update
    private fun updateBottomBar() {
        // Hidden while a sheet is open and on Experience pages. It is applied without the
        // active-id check that updateTopBar does.
        bottomBarManager.apply(
            bottomBarConfiguration = BottomBarConfiguration(
                isVisible = !_isSheetVisible.value && state.value.blocks?.type != ContentType.Experience,
            ),
            contentId = state.value.contentId,
        )
    }

    /// Event Propagation
    private fun handleTracking() {
        // Only Category pages are tracked. The first category list block anywhere in the list is
        // used, not just the first block, and a null categoryId records nothing.
        when {
            state.value.blocks?.type == ContentType.Category -> {
                when (val firstBlock = state.value.blocks?.blocks?.firstOrNull { it is ContentBlockCategoryList }) {
                    is ContentBlockCategoryList -> {
                        firstBlock.categoryId?.let {
                            _categoryIdTracking.value = it
                            viewModelScope.launch {
                                recommendationManager.trackProductCategoryView(categoryIds = listOf(it))
                            }
                        }
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Missing screen name and class become empty strings, while the content group and id fields
     * stay nullable; the last argument is always null.
     */
    internal fun sharingSnackbarTracking(action: TrackingKey.ShareSnackbarAction, shareIdentifier: ShareIdentifier) {
        Tracking.sharingSnackbarInteraction(
            action = action,
            screenName = state.value.blocks?.tracking?.screenName ?: "",
            screenClass = state.value.blocks?.tracking?.screenClass ?: "",
            contentGroupName = state.value.blocks?.tracking?.contentGroupName,
            contentGroupID = state.value.blocks?.tracking?.contentGroupId,
            contentTypeID = state.value.blocks?.tracking?.contentTypeId,
            contentID = state.value.blocks?.tracking?.contentId,
            null,
        )
    }
}
