/*
 * Declares how the singleton Hilt graph builds the app's API clients. A single INetworkManager is
 * built from the version and settings providers, and every other provider asks it for an
 * implementation of one interface. The factory method each provider calls is what sets a client
 * apart: createService, createApiV4Service, createAuthService or createRelewiseService. All
 * bindings are @Reusable, so Dagger may cache and share instances, but code must not count on
 * there being exactly one. To add an API, add a provider here that calls the factory matching the
 * backend the interface targets.
 */
package com.calsanix.api.core.hilt

import com.calsanix.api.providers.ISettingsProvider
import com.calsanix.api.services.account.AccountApi
import com.calsanix.api.services.authentication.AuthenticationService
import com.calsanix.api.services.basket.BasketApi
import com.calsanix.api.services.basket.OldBasketApi
import com.calsanix.api.services.catalog.CatalogApi
import com.calsanix.api.services.contact.ContactApi
import com.calsanix.api.services.content.ContentHubService
import com.calsanix.api.services.contentService.ContentService
import com.calsanix.api.services.disclaimer.DisclaimerApi
import com.calsanix.api.services.favorite.FavoriteApi
import com.calsanix.api.services.forceUpdate.ForceUpdateApi
import com.calsanix.api.services.geocode.GeocodeApi
import com.calsanix.api.services.helpers.INetworkManager
import com.calsanix.api.services.helpers.NetworkManager
import com.calsanix.api.services.inventory.InventoryApi
import com.calsanix.api.services.newsletter.NewsletterService
import com.calsanix.api.services.notificationBadge.NotificationBadgeApi
import com.calsanix.api.services.orderHistory.OrderHistoryService
import com.calsanix.api.services.payment.PaymentApi
import com.calsanix.api.services.product.DetailedProductApi
import com.calsanix.api.services.product.OldProductApi
import com.calsanix.api.services.product.ProductApi
import com.calsanix.api.services.product.ProductRecommendationApi
import com.calsanix.api.services.recommendation.RecommendationService
import com.calsanix.api.services.relewise.RelewiseService
import com.calsanix.api.services.search.SearchApi
import com.calsanix.api.services.shipping.ShippingApi
import com.calsanix.api.services.store.OldStoreApi
import com.calsanix.api.services.store.StoreApi
import com.calsanix.api.services.video.VideoApi
import com.calsanix.core.VersionProvider

import dagger.Module
import dagger.Provides
import dagger.Reusable
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
object ApiClientModule {

    /**
     * Every provider below depends on this binding; VersionProvider and ISettingsProvider must be
     * bound elsewhere in the singleton graph, or the whole module fails to build.
     */
    @Provides
    @Reusable
    fun bindNetworkManager(versionProvider: VersionProvider, settingsProvider: ISettingsProvider): INetworkManager =
        NetworkManager(versionProvider, settingsProvider)

    /**
     * The general factory; the interfaces with an Old prefix and the other non-v4 clients use it
     * too.
     */
    @Provides
    @Reusable
    fun bindAccountApi(networkManager: INetworkManager): AccountApi {
        return networkManager.createService(AccountApi::class.java)
    }

    /**
     * Only this interface uses the dedicated auth factory; it is internal, so code outside this
     * Kotlin module cannot call the provider directly, though Dagger still uses it.
     */
    @Provides
    @Reusable
    internal fun bindAuthenticationApi(networkManager: INetworkManager): AuthenticationService.AuthenticationApi {
        return networkManager.createAuthService(AuthenticationService.AuthenticationApi::class.java)
    }

    /**
     * This uses the v4 factory, while OldBasketApi below uses createService; swapping the two
     * calls would give each interface the other's client setup.
     */
    @Provides
    @Reusable
    fun bindBasketApi(networkManager: INetworkManager): BasketApi {
        return networkManager.createApiV4Service(BasketApi::class.java)
    }

    @Provides
    @Reusable
    fun bindCatalogApi(networkManager: INetworkManager): CatalogApi {
        return networkManager.createService(CatalogApi::class.java)
    }

    @Provides
    @Reusable
    fun bindContactApi(networkManager: INetworkManager): ContactApi {
        return networkManager.createService(ContactApi::class.java)
    }

    /**
     * ContentService.ContentApi and ContentHubService.ContentApi share a simple name but are
     * different nested types, so Dagger keys them separately and there is no binding clash.
     */
    @Provides
    @Reusable
    fun bindContentApi(networkManager: INetworkManager): ContentService.ContentApi {
        return networkManager.createService(ContentService.ContentApi::class.java)
    }

    /**
     * Built with the same general factory as the other ContentApi, yet it is a separate binding
     * because its type differs.
     */
    @Provides
    @Reusable
    fun bindContentHubApi(networkManager: INetworkManager): ContentHubService.ContentApi {
        return networkManager.createService(ContentHubService.ContentApi::class.java)
    }

    /**
     * Detailed product, product, recommendation, search, store, video, badge and basket clients
     * all use the v4 factory.
     */
    @Provides
    @Reusable
    fun bindDetailedProductApi(networkManager: INetworkManager): DetailedProductApi {
        return networkManager.createApiV4Service(DetailedProductApi::class.java)
    }

    @Provides
    @Reusable
    fun bindDisclaimerApi(networkManager: INetworkManager): DisclaimerApi {
        return networkManager.createService(DisclaimerApi::class.java)
    }

    @Provides
    @Reusable
    fun bindFavoriteApi(networkManager: INetworkManager): FavoriteApi {
        return networkManager.createService(FavoriteApi::class.java)
    }

    @Provides
    @Reusable
    fun bindForceUpdateApi(networkManager: INetworkManager): ForceUpdateApi {
        return networkManager.createService(ForceUpdateApi::class.java)
    }

    @Provides
    @Reusable
    fun bindGeocodeApi(networkManager: INetworkManager): GeocodeApi {
        return networkManager.createService(GeocodeApi::class.java)
    }

    @Provides
    @Reusable
    fun bindInventoryApi(networkManager: INetworkManager): InventoryApi {
        return networkManager.createService(InventoryApi::class.java)
    }

    @Provides
    @Reusable
    fun bindNewsletterApi(networkManager: INetworkManager): NewsletterService.NewsletterApi {
        return networkManager.createService(NewsletterService.NewsletterApi::class.java)
    }

    @Provides
    @Reusable
    fun bindNotificationBadgeApi(networkManager: INetworkManager): NotificationBadgeApi {
        return networkManager.createApiV4Service(NotificationBadgeApi::class.java)
    }

    /**
     * The Old variants of basket, product and store all use createService, whereas their non-Old
     * counterparts use createApiV4Service.
     */
    @Provides
    @Reusable
    fun bindOldBasketApi(networkManager: INetworkManager): OldBasketApi {
        return networkManager.createService(OldBasketApi::class.java)
    }

    @Provides
    @Reusable
    fun bindOldProductApi(networkManager: INetworkManager): OldProductApi {
        return networkManager.createService(OldProductApi::class.java)
    }

    @Provides
    @Reusable
    fun bindOldStoreApi(networkManager: INetworkManager): OldStoreApi {
        return networkManager.createService(OldStoreApi::class.java)
    }

    @Provides
    @Reusable
    fun bindOrderHistoryApi(networkManager: INetworkManager): OrderHistoryService.OrderHistoryApi {
        return networkManager.createService(OrderHistoryService.OrderHistoryApi::class.java)
    }

    /**
     * Internal like the authentication provider, so payment client construction stays within this
     * Kotlin module.
     */
    @Provides
    @Reusable
    internal fun bindPaymentApi(networkManager: INetworkManager): PaymentApi {
        return networkManager.createService(PaymentApi::class.java)
    }

    @Provides
    @Reusable
    fun bindProductApi(networkManager: INetworkManager): ProductApi {
        return networkManager.createApiV4Service(ProductApi::class.java)
    }

    @Provides
    @Reusable
    fun bindProductRecommendationApi(networkManager: INetworkManager): ProductRecommendationApi {
        return networkManager.createApiV4Service(ProductRecommendationApi::class.java)
    }

    @Provides
    @Reusable
    fun bindRecommendationApi(networkManager: INetworkManager): RecommendationService.RecommendationApi {
        return networkManager.createService(RecommendationService.RecommendationApi::class.java)
    }

    /**
     * Only this interface uses the Relewise factory; the other providers never touch it.
     */
    @Provides
    @Reusable
    fun bindRelewiseApi(networkManager: INetworkManager): RelewiseService.RelewiseApi {
        return networkManager.createRelewiseService(RelewiseService.RelewiseApi::class.java)
    }

    @Provides
    @Reusable
    fun bindSearchApi(networkManager: INetworkManager): SearchApi {
        return networkManager.createApiV4Service(SearchApi::class.java)
    }

    @Provides
    @Reusable
    fun bindShippingApi(networkManager: INetworkManager): ShippingApi {
        return networkManager.createService(ShippingApi::class.java)
    }

    @Provides
    @Reusable
    fun bindStoreApi(networkManager: INetworkManager): StoreApi {
        return networkManager.createApiV4Service(StoreApi::class.java)
    }

    /**
     * Last of the v4 providers; any interface added to the v4 group needs createApiV4Service as
     * well.
     */
    @Provides
    @Reusable
    fun bindVideoApi(networkManager: INetworkManager): VideoApi {
        return networkManager.createApiV4Service(VideoApi::class.java)
    }
}
