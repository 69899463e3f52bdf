/*
 * Fetches recommendation groups for a basket or a product page, turns their product ids into
 * listing products with one SKU lookup, and forwards cart, order, view and user-change tracking to
 * the Relewise service. Both load methods take the same path: fetch the groups, collect every
 * variant id, load the products for those ids, then rebuild each group with pairs of product and
 * matched variant sku. Tracking calls read the current user and market settings when they are
 * made. A coroutine started at construction sends a user update for each event the user manager
 * emits.
 */
package com.calsanix.domain.managers.recommendation

import com.calsanix.api.services.basket.IBasketService
import com.calsanix.api.services.helpers.ApiResult
import com.calsanix.api.services.product.IProductService
import com.calsanix.api.services.relewise.IRelewiseService
import com.calsanix.api.services.relewise.RelewiseBasket
import com.calsanix.domain.extensions.Culture
import com.calsanix.domain.extensions.toManagerResult
import com.calsanix.domain.extensions.toRelewiseBasket
import com.calsanix.domain.managers.ManagerResult
import com.calsanix.domain.managers.user.IUserManager
import com.calsanix.domain.model.checkout.RemoteBasket
import com.calsanix.domain.model.detailedPoduct.ProductRecommendations
import com.calsanix.domain.model.product.ListingProduct
import com.calsanix.domain.model.settings.ISettings
import com.calsanix.domain.model.user.User
import javax.inject.Inject
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class RecommendationManager @Inject constructor(
    private val relewiseService: IRelewiseService,
    private val productService: IProductService,
    private val basketService: IBasketService,
    private val userManager: IUserManager,
    private val settings: ISettings,
) : IRecommendationManager {
    /**
     * Yields null for any user that is not a User.Account, so tracking calls then send no account
     * id.
     */
    private fun getAccountId() = (userManager.state.value.user as? User.Account)?.accountId

    /**
     * The scope has its own Job on the IO dispatcher and is not cancelled in this class, so the
     * event collection below runs as long as this instance does.
     */
    private val scope = CoroutineScope(Job() + Dispatchers.IO)

    init {
        scope.launch {
            // collectLatest cancels an unfinished handler when a newer event arrives, so only the
            // latest event's update is sure to be sent.
            userManager.events.collectLatest { event ->
                when (event) {
                    is IUserManager.UserEvent.UpdateAccountInfo -> {
                        // Login and UpdateAccountInfo both report the account id and the event
                        // user's email. The account id is null for non-account users. Every other
                        // event reports null for both values.
                        trackUserUpdate(
                            (event.user as? User.Account)?.accountId,
                            event.user.accountInfo?.email
                        )
                    }

                    is IUserManager.UserEvent.Login -> {
                        trackUserUpdate(
                            (event.user as? User.Account)?.accountId,
                            event.user.accountInfo?.email
                        )
                    }

                    else -> trackUserUpdate(null, null)
                }
            }
        }
    }

    /**
     * Looks up all given SKUs in one request, using the culture of the current market. The false
     * argument is passed as it stands. Only the non-null results of ListingProduct(it) are kept.
     */
    private suspend fun loadProducts(variantIds: List<String>) =
        productService
            .getBySku(
                variantIds,
                false,
                culture = Culture(settings.market)
            )
            .toManagerResult { products ->
                products.mapNotNull { ListingProduct(it) }
            }

    override suspend fun loadBasketRecommendations(
        basketId: String,
    ): ManagerResult<ImmutableList<ProductRecommendations>> {
        // An API error returns at once as a manager error, so no product lookup is made.
        val basketRecommendations =
            when (
                val recommendations = basketService.getBasketRecommendations(
                    basketId,
                    Culture(settings.market),
                    anonymousId = settings.anonymousId
                )
            ) {
                is ApiResult.Error -> return recommendations.toManagerResult()
                is ApiResult.Success -> recommendations.data.map { ProductRecommendations(it) }
            }

        // Variant ids from all groups go into a single list, so products load in one request.
        // Duplicate ids are not removed.
        val variantIds = basketRecommendations
            .flatMap { it.variantIds }

        // Products are keyed by id, and a later duplicate replaces an earlier one. Group product
        // ids that are missing from the map are dropped without notice. Each product is paired
        // with its first variant whose sku is in that group's variant ids, or with null if none
        // matches. For example, a group has productIds [A, B] and variantIds [a2], only A loaded,
        // and A has variants a1 and a2. The result is [(A, "a2")].
        return when (val products = loadProducts(variantIds)) {
            is ManagerResult.Error -> return products
            is ManagerResult.Success -> products.data
        }.associateBy { it.id }.let { productMap ->
            basketRecommendations.map { recommendations ->
                val products =
                    recommendations.productIds.mapNotNull { productMap[it] }.map { product ->
                        product.variants.firstOrNull {
                            recommendations.variantIds.contains(it.sku)
                        }.let {
                            product to it?.sku
                        }
                    }
                // copy keeps the group's other fields and replaces only its products.
                recommendations.copy(
                    products = products.toImmutableList()
                )
            }
        }.let { ManagerResult.Success(it.toImmutableList()) }
    }

    override suspend fun loadProductDetailsRecommendations(
        productId: String,
        variantSku: String,
    ): ManagerResult<ImmutableList<ProductRecommendations>> {
        val result = productService
            .getProductRecommendations(
                productId,
                variantSku,
                culture = Culture(settings.market),
                anonymousId = settings.anonymousId
            )
        // An API error returns here, before any product lookup.
        val productDetailRecommendations = when (result) {
            is ApiResult.Error -> return result.toManagerResult()
            is ApiResult.Success -> result.data.map { ProductRecommendations(it) }
                .toImmutableList()
        }

        val variantIds = productDetailRecommendations.flatMap { it.variantIds }

        // A failed product lookup returns its error, even though the recommendations themselves
        // loaded.
        val productMap = when (val products = loadProducts(variantIds)) {
            is ManagerResult.Error -> return products
            is ManagerResult.Success -> products.data
        }.associateBy { it.id }

        // The recommendation result is only used for its success state; the
        // content comes from the recommendations loaded above.
        return result.toManagerResult {
            // Uses the same pairing as loadBasketRecommendations: unknown product ids are dropped,
            // and each product gets its first variant sku that is listed in the group.
            productDetailRecommendations.map { recommendations ->
                val products =
                    recommendations.productIds.mapNotNull { productMap[it] }.map { product ->
                        product.variants.firstOrNull {
                            recommendations.variantIds.contains(it.sku)
                        }.let {
                            product to it?.sku
                        }
                    }
                recommendations.copy(
                    products = products.toImmutableList()
                )
            }.toImmutableList()
        }
    }

    /**
     * The email comes from any user with account info, while the account id comes only from
     * User.Account. The culture comes from the caller rather than from settings.
     */
    override fun trackCart(basket: RelewiseBasket, culture: String) {
        relewiseService.trackCart(
            accountId = getAccountId(),
            email = userManager.state.value.user?.accountInfo?.email,
            basket = basket,
            culture = culture,
            anonymousId = settings.anonymousId,
            countryCode = settings.market.countryCode.rawValue,
            currencyCode = settings.market.currencyCode,
        )
    }

    /**
     * The remote basket is converted to a Relewise basket before it is sent. Like trackCart, this
     * call includes the market's currency code.
     */
    override fun trackOrder(orderNumber: String, basket: RemoteBasket) {
        relewiseService.trackOrder(
            accountId = getAccountId(),
            email = userManager.state.value.user?.accountInfo?.email,
            orderNumber = orderNumber,
            basket = basket.toRelewiseBasket(),
            anonymousId = settings.anonymousId,
            countryCode = settings.market.countryCode.rawValue,
            currencyCode = settings.market.currencyCode,
        )
    }

    /**
     * Category and product views send the country code but no currency code.
     */
    override fun trackProductCategoryView(categoryIds: List<String>) {
        relewiseService.trackProductCategoryView(
            accountId = getAccountId(),
            email = userManager.state.value.user?.accountInfo?.email,
            categoryIds = categoryIds,
            anonymousId = settings.anonymousId,
            countryCode = settings.market.countryCode.rawValue,
        )
    }

    override fun trackProductView(productId: String, variantSku: String) {
        relewiseService.trackProductView(
            accountId = getAccountId(),
            email = userManager.state.value.user?.accountInfo?.email,
            productId = productId,
            variantSku = variantSku,
            anonymousId = settings.anonymousId,
            countryCode = settings.market.countryCode.rawValue,
        )
    }

    /**
     * The init collector calls this with the event's user data rather than the current state. It
     * is public but is not one of the overridden interface methods.
     */
    fun trackUserUpdate(accountId: String?, email: String?) {
        relewiseService.trackUserUpdate(
            accountId = accountId,
            email = email,
            anonymousId = settings.anonymousId,
            countryCode = settings.market.countryCode.rawValue,
        )
    }
}
