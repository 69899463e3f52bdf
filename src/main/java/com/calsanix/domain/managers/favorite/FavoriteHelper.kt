/*
 * Feeds the favorites screen with paged product and content previews for the identifiers held by
 * the favorite manager, and passes basket and toggle actions straight through to their managers.
 * Whenever the favorite manager's state emits, both loaders take the first page × PageSize
 * identifiers, request only those missing from their caches, and publish the results, in
 * identifier order, into two state flows. New identifiers are marked Loading before the request.
 * Matched ones become Available, and unmatched or failed ones are removed so a later load asks for
 * them again. Reloads on favorite changes happen only while setupListenersForStateChanges is
 * collecting.
 */
package com.calsanix.domain.managers.favorite

import com.calsanix.api.services.contentService.IContentService
import com.calsanix.api.services.helpers.ApiResult
import com.calsanix.api.services.product.IProductService
import com.calsanix.domain.extensions.Culture
import com.calsanix.domain.extensions.toManagerResult
import com.calsanix.domain.managers.ManagerResult
import com.calsanix.domain.managers.basket.IBasketManager
import com.calsanix.domain.model.checkout.BasketResponse
import com.calsanix.domain.model.contentBlocks.reusable.ContentPreviewListItem
import com.calsanix.domain.model.favorite.IdentifiedFavorite
import com.calsanix.domain.model.product.ListingProduct
import com.calsanix.domain.model.settings.ISettings
import com.calsanix.domain.model.tracking.ActionTrackingInformation

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext

@Singleton
class FavoriteHelper @Inject constructor(
    private val settings: ISettings,
    private val favoriteManager: IFavoriteManager,
    private val basketManager: IBasketManager,
    private val productsService: IProductService,
    private val contentService: IContentService
) : IFavoriteHelper {

    /**
     * The market is read from settings once, at construction, and is not updated afterwards.
     */
    override val productsState: MutableStateFlow<FavoriteProductsState> = MutableStateFlow(
        FavoriteProductsState(
            market = settings.market
        )
    )

    override val contentState: MutableStateFlow<FavoriteContentState> = MutableStateFlow(
        FavoriteContentState(
            market = settings.market
        )
    )

    /**
     * Cache that persists across loads, so a sku that has already been resolved is not requested
     * again; entries leave it only when a request fails or returns no match.
     */
    private val identifiedFavorites =
        mutableMapOf<String, ProductState>()

    private val identifiedContent =
        mutableMapOf<String, PreviewState>()

    override suspend fun addToBasket(
        sku: String,
        actionTrackingInformation: ActionTrackingInformation?,
        showServerChangesNotification: suspend (BasketResponse.ServerChanges) -> Unit,
        handleError: suspend (ManagerResult<Unit>) -> Unit
    ) {
        // Quantity is fixed at one item per call.
        basketManager.addToBasket(
            sku,
            1,
            actionTrackingInformation,
            showServerChangesNotification,
            handleError
        )
    }

    override suspend fun loadNextContentPage(handleError: suspend (ManagerResult<Unit>) -> Unit) {
        // The loader reads the page from state, so the increment must come before the call or the
        // new page would not be fetched.
        contentState.value = contentState.value.copy(
            page = contentState.value.page + 1
        )

        withContext(Dispatchers.IO) {
            loadFavoriteContent(handleError)
        }
    }

    override suspend fun loadNextProductsPage(handleError: suspend (ManagerResult<Unit>) -> Unit) {
        productsState.value = productsState.value.copy(
            page = productsState.value.page + 1
        )

        withContext(Dispatchers.IO) {
            loadFavoriteProducts(handleError)
        }
    }

    override suspend fun refreshFavorites(handleError: suspend (ManagerResult<Unit>) -> Unit) {
        favoriteManager.refresh(handleError)
    }

    override suspend fun setupListenersForStateChanges(
        handleError: suspend (ManagerResult<Unit>) -> Unit
    ) {
        // Suspends for as long as the flow keeps emitting; each emission reloads products first,
        // then content.
        favoriteManager.state.collect {
            loadFavoriteProducts(handleError)
            loadFavoriteContent(handleError)
        }
    }

    override suspend fun toggleFavorite(
        favorite: IdentifiedFavorite,
        handleError: suspend (ManagerResult<Unit>) -> Unit
    ) {
        favoriteManager.toggle(favorite, handleError)
    }

    private suspend fun loadFavoriteContent(handleError: suspend (ManagerResult<Unit>) -> Unit) {
        // Page 2 takes up to 20 identifiers; a page of 0 or below is treated as 1, giving 10.
        val contentIdentifiers = favoriteManager.state.value.contentIdentifiers
            .take(contentState.value.page.coerceAtLeast(1) * PageSize)

        // Mutable because matched identifiers are removed as previews arrive, which leaves only
        // the unmatched ones for cleanup.
        val contentIdentifiersSet = contentIdentifiers.subtract(identifiedContent.keys).toMutableSet()

        contentIdentifiersSet.forEach { contentId ->
            this.identifiedContent[contentId] = PreviewState.Loading
        }

        // The list can be empty when every identifier is already cached.
        val contentResponse = contentService.getPreviewFor(contentIdentifiersSet.toList(), Culture(settings.market))
        when (contentResponse) {
            is ApiResult.Success -> {
                // Null data counts as an empty list, and items the factory cannot build are
                // skipped.
                val previews = contentResponse.data.orEmpty().mapNotNull { ContentPreviewListItem.invoke(it) }
                previews.forEach { preview ->
                    if (contentIdentifiersSet.contains(preview.contentId.toString())) {
                        contentIdentifiersSet.remove(preview.contentId.toString())
                        identifiedContent[preview.contentId.toString()] = PreviewState.Available(preview)
                    }
                }

                contentIdentifiersSet.forEach { contentIdentifier ->
                    // identifiers without a result are dropped so they are requested again on the next load
                    identifiedContent.remove(contentIdentifier)
                }

                // With 25 favorites, page 2 takes 20, so more are available; page 3 takes all 25,
                // so none are. Entries still Loading from another load are published as Loading.
                contentState.value = contentState.value.copy(
                    previews = contentIdentifiers.mapNotNull { identifiedContent[it] }.toImmutableList(),
                    hasMoreContentIdentifiersAvailable = favoriteManager.state.value.contentIdentifiers.size > contentIdentifiers.size
                )
            }

            is ApiResult.Error -> {
                // Only this load's new entries are dropped, while earlier cached previews stay;
                // the published state is left unchanged.
                contentIdentifiersSet.forEach { identifiedContent.remove(it) }
                handleError(contentResponse.toManagerResult())
            }
        }
    }

    private suspend fun loadFavoriteProducts(handleError: suspend (ManagerResult<Unit>) -> Unit) {
        val skuList = favoriteManager.state.value.variantIdentifiers
            .take(productsState.value.page.coerceAtLeast(1) * PageSize)

        val skuListSet = skuList.subtract(identifiedFavorites.keys).toMutableSet()

        skuListSet.forEach { sku ->
            this.identifiedFavorites[sku] = ProductState.Loading
        }

        val productsResponse = productsService.getBySku(
            skuListSet.toList(),
            true,
            Culture(settings.market)
        )

        when (productsResponse) {
            is ApiResult.Success -> {
                // Unlike content, data is not null-guarded here; products the factory rejects are
                // skipped.
                val products = productsResponse.data.mapNotNull { ListingProduct.invoke(it) }
                products.forEach { product ->
                    val productSkus = product.variants.map { it.sku }

                    // One product can carry several favorited variants, and each matching sku gets
                    // its own Available entry for the same product.
                    productSkus.intersect(skuListSet).forEach { sku ->
                        skuListSet.remove(sku)
                        identifiedFavorites[sku] = ProductState.Available(product, sku)
                    }
                }

                skuListSet.forEach { variant ->
                    // identifiers without a result are dropped so they are requested again on the next load
                    identifiedFavorites.remove(variant)
                }

                // The inventory keeps favorite order. For example, 12 variants on page 1 gives 10
                // items, with more available.
                productsState.value = productsState.value.copy(
                    inventory = skuList.mapNotNull { identifiedFavorites[it] }.toImmutableList(),
                    hasMoreVariantIdentifiersAvailable = favoriteManager.state.value.variantIdentifiers.size > skuList.size
                )
            }

            is ApiResult.Error -> {
                // Removing these entries lets the next load retry them, while the current
                // inventory stays as it was.
                skuListSet.forEach { identifiedFavorites.remove(it) }
                handleError(productsResponse.toManagerResult())
            }
        }
    }

    companion object {
        /**
         * Number of identifiers added per page for both products and content.
         */
        private const val PageSize = 10
    }
}
