/*
 * Tells Hilt which concrete class to supply wherever a backend service interface is injected, so
 * callers depend only on the I-prefixed interfaces. The module is installed in SingletonComponent,
 * so these bindings reach every injection site in the app graph. Each abstract @Binds method takes
 * an implementation and returns its interface. Dagger never calls these methods: it reads the
 * signature and wires the parameter type as the provider of the return type, building the
 * implementation through its @Inject constructor. A new service needs its own pair here, and
 * binding the same interface twice makes the graph fail to compile.
 */
package com.calsanix.api.core.hilt

import com.calsanix.api.services.account.AccountService
import com.calsanix.api.services.account.IAccountService
import com.calsanix.api.services.authentication.AuthenticationService
import com.calsanix.api.services.authentication.IAuthenticationService
import com.calsanix.api.services.basket.BasketService
import com.calsanix.api.services.basket.IBasketService
import com.calsanix.api.services.catalog.CatalogService
import com.calsanix.api.services.catalog.ICatalogService
import com.calsanix.api.services.contact.ContactService
import com.calsanix.api.services.contact.IContactService
import com.calsanix.api.services.content.ContentHubService
import com.calsanix.api.services.content.IContentHubService
import com.calsanix.api.services.contentService.ContentService
import com.calsanix.api.services.contentService.IContentService
import com.calsanix.api.services.disclaimer.DisclaimerService
import com.calsanix.api.services.disclaimer.IDisclaimerService
import com.calsanix.api.services.favorite.FavoriteService
import com.calsanix.api.services.favorite.IFavoriteService
import com.calsanix.api.services.forceUpdate.ForceUpdateService
import com.calsanix.api.services.forceUpdate.IForceUpdateService
import com.calsanix.api.services.geocode.GeocodeService
import com.calsanix.api.services.geocode.IGeocodeService
import com.calsanix.api.services.inventory.IInventoryService
import com.calsanix.api.services.inventory.InventoryService
import com.calsanix.api.services.newsletter.INewsletterService
import com.calsanix.api.services.newsletter.NewsletterService
import com.calsanix.api.services.notificationBadge.INotificationBadgeService
import com.calsanix.api.services.notificationBadge.NotificationBadgeService
import com.calsanix.api.services.orderHistory.IOrderHistoryService
import com.calsanix.api.services.orderHistory.OrderHistoryService
import com.calsanix.api.services.payment.IPaymentService
import com.calsanix.api.services.payment.PaymentService
import com.calsanix.api.services.product.IProductService
import com.calsanix.api.services.product.ProductService
import com.calsanix.api.services.recommendation.IRecommendationService
import com.calsanix.api.services.recommendation.RecommendationService
import com.calsanix.api.services.relewise.IRelewiseService
import com.calsanix.api.services.relewise.RelewiseService
import com.calsanix.api.services.search.ISearchService
import com.calsanix.api.services.search.SearchService
import com.calsanix.api.services.shipping.IShippingService
import com.calsanix.api.services.shipping.ShippingService
import com.calsanix.api.services.store.IStoreService
import com.calsanix.api.services.store.StoreService
import com.calsanix.api.services.video.IVideoService
import com.calsanix.api.services.video.VideoService

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Binds each backend service interface to its implementation. The implementations take the
 * network service interfaces built by ApiClientModule through their @Inject constructors.
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class ServiceModule {
    @Binds
    abstract fun bindAccountService(accountService: AccountService): IAccountService

    /**
     * The internal modifier only narrows who may call this method from Kotlin. Dagger reads just
     * its signature, so IAuthenticationService is injected like the public bindings.
     */
    @Binds
    internal abstract fun bindAuthenticationService(authenticationService: AuthenticationService): IAuthenticationService

    @Binds
    abstract fun bindBasketService(basketService: BasketService): IBasketService

    @Binds
    abstract fun bindCatalogService(catalogService: CatalogService): ICatalogService

    @Binds
    abstract fun bindContactService(contactService: ContactService): IContactService

    /**
     * ContentHubService and ContentService live in different packages and back two separate
     * interfaces. Each needs its own binding because Dagger matches on the exact requested type.
     */
    @Binds
    abstract fun bindContentHubService(contentHubService: ContentHubService): IContentHubService

    @Binds
    abstract fun bindContentService(contentService: ContentService): IContentService

    @Binds
    abstract fun bindDisclaimerService(disclaimerService: DisclaimerService): IDisclaimerService

    @Binds
    abstract fun bindFavoriteService(favoriteService: FavoriteService): IFavoriteService

    @Binds
    abstract fun bindForceUpdateService(forceUpdateService: ForceUpdateService): IForceUpdateService

    @Binds
    abstract fun bindGeocodeService(geocodeService: GeocodeService): IGeocodeService

    @Binds
    abstract fun bindInventoryService(inventoryService: InventoryService): IInventoryService

    @Binds
    abstract fun bindNewsletterService(newsletterService: NewsletterService): INewsletterService

    @Binds
    abstract fun bindNotificationBadgeService(notificationBadgeService: NotificationBadgeService): INotificationBadgeService

    @Binds
    abstract fun bindOrderHistoryService(orderHistoryService: OrderHistoryService): IOrderHistoryService

    /**
     * Like the authentication binding, this one is internal, and the interface it provides is
     * injected the same way as the others.
     */
    @Binds
    internal abstract fun bindPaymentService(paymentService: PaymentService): IPaymentService

    @Binds
    abstract fun bindProductService(productService: ProductService): IProductService

    @Binds
    abstract fun bindRecommendationService(recommendationService: RecommendationService): IRecommendationService

    @Binds
    abstract fun bindRelewiseService(relewiseService: RelewiseService): IRelewiseService

    @Binds
    abstract fun bindSearchService(searchService: SearchService): ISearchService

    @Binds
    abstract fun bindShippingService(shippingService: ShippingService): IShippingService

    @Binds
    abstract fun bindStoreService(storeService: StoreService): IStoreService

    /**
     * VideoService takes VideoApi in its constructor, so the graph must also be able to provide
     * VideoApi. Callers of IVideoService get requests that run on Dispatchers.IO and retry with
     * exponential delay.
     */
    @Binds
    abstract fun bindVideoService(videoService: VideoService): IVideoService
}
