/*
 * Backs the browse-categories screen. It loads categories and rooms into a CategoriesState flow
 * and runs an in-tab product search through a Catalog. It also configures the top bar and forwards
 * basket and favorite actions to their managers, sending errors to the snackbar. Construction
 * starts the category load and the search pipeline. After that, setCatalogQuery writes a request
 * that the pipeline debounces and fetches, fetchMoreProducts loads further pages, and closeSearch
 * resets it. A guest toggling a favorite gets a FavoriteWhileOnboarding event for the screen
 * instead of a change.
 */
package com.calsanix.ui.views.screens.browsecategories

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calsanix.R
import com.calsanix.core.extensions.immutableListOf
import com.calsanix.domain.extensions.toData
import com.calsanix.domain.helpers.ICatalogHelper
import com.calsanix.domain.managers.basket.IBasketManager
import com.calsanix.domain.managers.catalog.ICatalogManager
import com.calsanix.domain.managers.favorite.IFavoriteManager
import com.calsanix.domain.managers.user.IUserManager
import com.calsanix.domain.model.catalog.Catalog
import com.calsanix.domain.model.catalog.CatalogLoadingState
import com.calsanix.domain.model.favorite.IdentifiedFavorite
import com.calsanix.domain.model.search.SearchRequest
import com.calsanix.domain.model.tracking.ActionTrackingInformation
import com.calsanix.domain.model.tracking.SearchTabOrigin
import com.calsanix.domain.tracking.Tracking
import com.calsanix.extensions.domain.buildNotificationMessage
import com.calsanix.extensions.handlePotentialError
import com.calsanix.managers.snackbar.ISnackbarManager
import com.calsanix.managers.snackbar.SnackbarEvent
import com.calsanix.managers.snackbar.SnackbarText
import com.calsanix.ui.views.destinations.BrowseCategoriesScreenDestination
import com.calsanix.ui.views.global.bottombar.IBottomBarManager
import com.calsanix.ui.views.global.navigation.SimpleScreenConfig
import com.calsanix.ui.views.global.topbar.ITopBarManager
import com.calsanix.ui.views.global.topbar.NavigationButton
import com.calsanix.ui.views.global.topbar.TopBarButtonConfiguration
import com.calsanix.ui.views.global.topbar.TopBarConfiguration
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.UUID
import javax.inject.Inject
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class BrowseCategoriesViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val catalogManager: ICatalogManager,
    private val catalogHelper: ICatalogHelper,
    private val userManager: IUserManager,
    private val topBarManager: ITopBarManager,
    bottomBarManager: IBottomBarManager,
    val basketManager: IBasketManager,
    val favoriteManager: IFavoriteManager,
    private val snackbarManager: ISnackbarManager,
    @ApplicationContext private val context: Context,
) : ViewModel() {

    /**
     * A null origin in the navigation arguments opens the screen on the Categories tab.
     */
    private val navArgs = BrowseCategoriesScreenDestination.argsFrom(savedStateHandle)

    private val _state = MutableStateFlow(
        CategoriesState(initialTabOrigin = navArgs.origin ?: BrowseCategoriesTabOrigin.Categories)
    )
    /**
     * The mutable flow stays private; the screen only reads state and changes it through this
     * class's methods.
     */
    val state: StateFlow<CategoriesState> = _state

    /**
     * Product search inside the tab; it has no search type until a query is entered.
     */
    val catalog = Catalog()

    /**
     * The last query reported to tracking. Null means nothing has been tracked since the search
     * was last closed.
     */
    private var trackedQuery: String? = null

    /**
     * The bottom bar's events for taps on the already active route are re-exposed so the screen
     * can react to them.
     */
    val activeRouteClickedEvents = bottomBarManager.activeRouteClickedEvents

    /**
     * Each event gets a random id when created. The data subclass's equals and hashCode use only
     * favorite, not this id.
     */
    sealed class BrowseCategoriesViewEvent(private val id: String = UUID.randomUUID().toString()) {
        data class FavoriteWhileOnboarding(val favorite: IdentifiedFavorite) : BrowseCategoriesViewEvent()
    }

    /**
     * No replay and no buffer, so emit waits for the collectors to take the event. An event sent
     * while nobody collects is dropped.
     */
    private val _events = MutableSharedFlow<BrowseCategoriesViewEvent>()
    val events = _events.asSharedFlow()

    /**
     * The description is resolved from the context each time it is read, and a tap opens the
     * search.
     */
    private val searchButton = TopBarButtonConfiguration(
        icon = R.drawable.material_symbols_search,
        description = { context.getString(R.string.action_search) },
    ) {
        openSearch()
    }

    /**
     * Both calls only launch coroutines in viewModelScope, so construction returns before any
     * network work finishes.
     */
    init {
        loadCategories()
        setupCatalogSearch()
    }

    private fun loadCategories() {
        // isRefreshing is set before the launch, so the UI sees the refresh at once.
        _state.update { it.copy(isRefreshing = true) }
        viewModelScope.launch {
            // The two requests run one after the other: rooms are fetched only after categories
            // have returned. handlePotentialError reports any error to the snackbar.
            val categories = catalogManager.getNestedCategories().handlePotentialError(snackbarManager).toData()
            val rooms = catalogManager.getRooms().handlePotentialError(snackbarManager).toData()
            _state.update {
                // Entries with hideInNavigation are dropped from both lists. A null result keeps
                // the previous list, so a failed reload doesn't clear what is shown. isRefreshing
                // ends false in every case.
                it.copy(
                    categories = categories?.filterNot { it.hideInNavigation }?.toImmutableList() ?: it.categories,
                    rooms = rooms?.filterNot { it.hideInNavigation }?.toImmutableList() ?: it.rooms,
                    isRefreshing = false,
                )
            }
        }
    }

    /**
     * Example: typing "so", "sof" and "sofa" within 500 ms leads to one fetch, for "sofa".
     * distinctUntilChanged then skips a settled request equal to the last one.
     */
    private fun setupCatalogSearch() {
        viewModelScope.launch {
            // Query and page changes within 500 ms lead to one fetch; a newer request cancels a
            // fetch still running.
            catalog.searchRequest
                .debounce(500L)
                .distinctUntilChanged()
                .collectLatest {
                    // A request without a search type, as after a reset, fetches nothing.
                    if (it.searchType != null) {
                        catalogHelper.fetchProducts(catalog, null) { result ->
                            result.handlePotentialError(snackbarManager)
                        }
                    }
                }
        }
    }

    /**
     * The title shows only once the header has scrolled away.
     */
    fun updateTopBar(showTitle: Boolean) {
        // Each call builds a complete configuration with no navigation button plus the search and
        // basket buttons. The top bar is also made visible again here.
        topBarManager.apply(
            TopBarConfiguration(
                isVisible = true,
                title = { if (showTitle) it.getString(R.string.menu__browse_categories) else null },
                navigationButton = NavigationButton.None,
                buttons = immutableListOf(searchButton, SimpleScreenConfig.topBarBasketButton),
            )
        )
    }

    /**
     * The search has its own header, so the top bar is hidden until the search is closed.
     */
    private fun openSearch() {
        // Search mode is set first. The top bar is then hidden by copying its current
        // configuration; if it has none yet, nothing is applied.
        _state.update { it.copy(isInSearchMode = true) }
        // Copying keeps the title and buttons, so a later configuration with isVisible true brings
        // back the same bar.
        topBarManager.configuration.value?.copy(isVisible = false)?.let {
            topBarManager.apply(it)
        }
    }

    /**
     * Clearing trackedQuery lets the same query be tracked again in the next search.
     */
    fun closeSearch() {
        trackedQuery = null
        // The catalog is reset before the state change, so the screen leaves search mode with the
        // query and request already cleared.
        catalog.reset()
        _state.update { it.copy(isInSearchMode = false, query = null) }
    }

    fun setCatalogQuery(query: String) {
        _state.update { it.copy(query = query) }
        // Loading is set to Initial at once, before the 500 ms debounce, so old results don't show
        // for the new term.
        catalog.loadingState.value = CatalogLoadingState.Initial
        // A new term always starts at page 1, however far the previous search was paged.
        catalog.searchRequest.value = catalog.searchRequest.value.copy(
            searchType = SearchRequest.SearchRequestType.Search(term = query),
            page = 1,
        )
    }

    fun fetchMoreProducts() {
        // Paging is skipped while there is no search type, since there is no search to continue.
        if (catalog.searchRequest.value.searchType == null) return
        catalogHelper.loadMore(catalog)
    }

    fun addToBasket(sku: String, actionTrackingInformation: ActionTrackingInformation) {
        viewModelScope.launch {
            // Always adds a quantity of 1. The first callback shows a snackbar message built from
            // the basket changes; the second routes any error to the snackbar.
            basketManager.addToBasket(
                sku,
                1,
                actionTrackingInformation,
                { changes ->
                    snackbarManager.publishEvent(
                        SnackbarEvent.Default(SnackbarText.StringText(changes.buildNotificationMessage(context)))
                    )
                },
                { result -> result.handlePotentialError(snackbarManager) },
            )
        }
    }

    fun toggleFavorite(favorite: IdentifiedFavorite) {
        viewModelScope.launch {
            // Anonymous users are sent to the favorite onboarding instead of a favorite change.
            if (userManager.state.value?.user?.isAnonymous == true) {
                // The event waits for the screen to collect it, because the shared flow has no
                // buffer.
                _events.emit(BrowseCategoriesViewEvent.FavoriteWhileOnboarding(favorite))
            } else {
                // A signed-in user's favorite is toggled by the manager, and any error goes to the
                // snackbar.
                favoriteManager.toggle(favorite) { result ->
                    result.handlePotentialError(snackbarManager)
                }
            }
        }
    }

    /**
     * Each distinct query is tracked once until the search is closed.
     */
    fun trackSearchResult(query: String, tabOrigin: SearchTabOrigin, resultCount: Int) {
        // Example: "sofa" is tracked, a repeat "sofa" is skipped, and "table" is tracked. Going
        // back to "sofa" tracks it again, because only the last query is remembered.
        if (query != trackedQuery) {
            trackedQuery = query
            Tracking.searchResults(query, tabOrigin, false, resultCount, 0)
        }
    }
}
