/*
 * Drives the discover screen: product catalog search, content search, adding to the basket,
 * toggling favorites and tracking search results. setCatalogQuery writes a search term into
 * catalog.searchRequest, and fetchInitialProductResults resets it to page 1. A collector started
 * in init waits 500 ms after the last change to that request and skips one equal to the previous,
 * then calls catalogHelper.fetchProducts, cancelling any fetch still running. Content search goes
 * through _contentState, which contentHelper clears and fills. Failures reach snackbarManager
 * through handlePotentialError, and favorites tapped by anonymous users become events for the
 * screen.
 */
package com.calsanix.ui.views.screens.discover

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calsanix.core.localization.LocalizedResources
import com.calsanix.domain.helpers.ContentState
import com.calsanix.domain.helpers.ICatalogHelper
import com.calsanix.domain.helpers.IContentHelper
import com.calsanix.domain.managers.basket.IBasketManager
import com.calsanix.domain.managers.favorite.IFavoriteManager
import com.calsanix.domain.managers.user.IUserManager
import com.calsanix.domain.model.catalog.Catalog
import com.calsanix.domain.model.catalog.CatalogLoadingState
import com.calsanix.domain.model.contentBlocks.reusable.ContentType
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
import com.calsanix.ui.views.global.bottombar.IBottomBarManager
import com.calsanix.ui.views.global.confetti.IConfettiManager
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

@HiltViewModel
class DiscoverViewModel @Inject constructor(
    private val catalogHelper: ICatalogHelper,
    private val contentHelper: IContentHelper,
    private val userManager: IUserManager,
    val localizedResources: LocalizedResources,
    val basketManager: IBasketManager,
    val favoriteManager: IFavoriteManager,
    bottomBarManager: IBottomBarManager,
    private val snackbarManager: ISnackbarManager,
    private val confettiManager: IConfettiManager,
    @ApplicationContext private val context: Context,
) : ViewModel() {
    /**
     * The last query sent to Tracking.searchResults; trackSearchResult skips a query equal to it,
     * and clearCatalogRequest sets it to null so the same query is tracked again afterwards.
     */
    private var trackedQuery: String? = null

    /**
     * Shared with catalogHelper, which reads its searchRequest and updates its loading state;
     * writing searchRequest is what starts a fetch.
     */
    val catalog = Catalog(null)
    private val _contentState = MutableStateFlow(ContentState())
    val contentState: StateFlow<ContentState> = _contentState

    /**
     * Passed through unchanged from the bottom bar manager for the screen to collect.
     */
    val activeRouteClickedEvents = bottomBarManager.activeRouteClickedEvents

    /**
     * The id gets a new random value for each instance by default and is private, so it is not
     * part of FavoriteWhileOnboarding's equality.
     */
    sealed class DiscoverViewEvent(private val id: String = UUID.randomUUID().toString()) {
        data class FavoriteWhileOnboarding(
            val favorite: IdentifiedFavorite,
        ) : DiscoverViewEvent()
    }

    init {
        // Starts the collector for the view model's lifetime, so any later searchRequest write is
        // picked up.
        setupCatalogSearch()
    }

    private fun fetchInitialProductResults() {
        // With no search type there is nothing to fetch, so the content state is cleared and the
        // catalog is left unchanged.
        if (catalog.searchRequest.value.searchType == null) {
            contentHelper.clearContentRequest(_contentState)
            return
        }
        catalog.loadingState.value = CatalogLoadingState.Initial
        // Only the last write inside the 500 ms window reaches the collector, so typing "so" then
        // "sof" quickly fetches page 1 of "sof" only.
        catalog.searchRequest.value = catalog.searchRequest.value.copy(page = 1)
    }

    fun setContentRequest(
        query: String? = null,
        type: ContentType? = null,
        categoryId: Int? = null,
    ) {
        // A call with the same query, type and category as the current state does nothing, so
        // repeating setContentRequest("tea") does not refetch.
        if (query != contentState.value.query ||
            type != contentState.value.type ||
            categoryId != contentState.value.categoryId
        ) {
            // The old results are cleared before the new parameters are written, so the state
            // copied below starts from the cleared state; fetchContent sets isFetching itself.
            clearContentRequest()
            _contentState.value =
                contentState.value.copy(
                    query = query,
                    type = type,
                    categoryId = categoryId,
                )
            fetchContent()
        }
    }

    private fun setupCatalogSearch() {
        viewModelScope.launch {
            // distinctUntilChanged drops a request equal to the previously emitted one;
            // collectLatest cancels an unfinished fetch when a newer request arrives.
            catalog.searchRequest
                .debounce(500L)
                .distinctUntilChanged()
                .collectLatest {
                    // The second argument forwards only non-null values to the confetti manager.
                    catalogHelper.fetchProducts(catalog, { if (it != null) confettiManager.emit(it) }) {
                        it.handlePotentialError(snackbarManager)
                    }
                }
        }
    }

    fun addToBasket(
        sku: String,
        actionTrackingInformation: ActionTrackingInformation,
    ) {
        viewModelScope.launch {
            // The quantity is always 1; the success callback publishes its snackbar from a new
            // coroutine on viewModelScope rather than inside the callback.
            basketManager.addToBasket(
                sku,
                1,
                actionTrackingInformation,
                {
                    viewModelScope.launch {
                        snackbarManager.publishEvent(
                            SnackbarEvent.Default(
                                SnackbarText.StringText(
                                    it.buildNotificationMessage(context),
                                ),
                            ),
                        )
                    }
                },
                { result ->
                    result.handlePotentialError(snackbarManager)
                },
            )
        }
    }

    fun clearCatalogRequest() {
        trackedQuery = null
        catalog.reset()
    }

    fun clearContentRequest() {
        contentHelper.clearContentRequest(_contentState)
    }

    fun fetchContent() {
        viewModelScope.launch {
            contentHelper.fetchContent(_contentState) { result ->
                result.handlePotentialError(snackbarManager)
            }
        }
    }

    fun fetchMoreProducts() {
        // Same guard as fetchInitialProductResults: without a search type, content is cleared and
        // no further page is loaded.
        if (catalog.searchRequest.value.searchType == null) {
            clearContentRequest()
            return
        }
        catalogHelper.loadMore(catalog)
    }

    fun setCatalogQuery(query: String) {
        // Only searchType changes here; the copy keeps the other fields, and the page is then set
        // to 1 by fetchInitialProductResults.
        catalog.searchRequest.value =
            catalog.searchRequest.value.copy(
                searchType =
                    SearchRequest.SearchRequestType.Search(
                        term = query,
                    ),
            )
        fetchInitialProductResults()
    }

    fun toggleFavorite(favorite: IdentifiedFavorite) {
        viewModelScope.launch {
            val user = userManager.state.value.user
            // A null user is not counted as anonymous, so the favorite is toggled directly.
            if (user?.isAnonymous == true) {
                _events.emit(DiscoverViewEvent.FavoriteWhileOnboarding(favorite))
            } else {
                favoriteManager.toggle(favorite) {
                    it.handlePotentialError(snackbarManager)
                }
            }
        }
    }

    fun trackSearchResult(
        query: String,
        origin: SearchTabOrigin,
        totalProductResults: Int,
        totalContentResults: Int,
    ) {
        // Tracking fires only when the query differs from the last tracked one, so repeated calls
        // with the same totals or new totals for one query are not sent.
        if (query != trackedQuery) {
            trackedQuery = query
            Tracking.searchResults(
                query,
                origin,
                false,
                totalProductResults,
                totalContentResults,
            )
        }
    }

    // [Events Section]
    private val _events = MutableSharedFlow<DiscoverViewEvent>()
    /**
     * A MutableSharedFlow with no replay or buffer: emit waits until every current subscriber
     * receives the event, and with no subscriber the event is dropped.
     */
    val events = _events.asSharedFlow()
}
