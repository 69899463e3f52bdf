/*
 * Tells Dagger which implementation to hand out for each interface that domain, UI and API code
 * asks for. Every method is an abstract @Binds with one parameter, so Dagger never builds an
 * instance of the module, and each implementation class must itself be injectable. A second
 * binding for the same interface, or an implementation Dagger cannot construct, fails when the
 * component is generated at build time, not at run time.
 */
package com.calsanix.core.hilt

import com.calsanix.api.providers.ISettingsProvider
import com.calsanix.core.AppUpdater
import com.calsanix.core.IAppUpdater
import com.calsanix.domain.helpers.CatalogHelper
import com.calsanix.domain.helpers.ContentHelper
import com.calsanix.domain.helpers.ICatalogHelper
import com.calsanix.domain.helpers.IContentHelper
import com.calsanix.domain.managers.appSettings.AppSettingsManager
import com.calsanix.domain.managers.appSettings.IAppSettingsManager
import com.calsanix.domain.managers.appState.AppStateManager
import com.calsanix.domain.managers.appState.IAppStateManager
import com.calsanix.domain.managers.basket.BasketManager
import com.calsanix.domain.managers.basket.BasketUpsertHelper
import com.calsanix.domain.managers.basket.IBasketManager
import com.calsanix.domain.managers.basket.IBasketUpsertHelper
import com.calsanix.domain.managers.catalog.CatalogManager
import com.calsanix.domain.managers.catalog.ICatalogManager
import com.calsanix.domain.managers.checkout.CheckoutManager
import com.calsanix.domain.managers.checkout.ICheckoutManager
import com.calsanix.domain.managers.content.ContentManager
import com.calsanix.domain.managers.content.IContentManager
import com.calsanix.domain.managers.disclaimer.DisclaimerManager
import com.calsanix.domain.managers.disclaimer.IDisclaimerManager
import com.calsanix.domain.managers.favorite.FavoriteHelper
import com.calsanix.domain.managers.favorite.FavoriteManager
import com.calsanix.domain.managers.favorite.IFavoriteHelper
import com.calsanix.domain.managers.favorite.IFavoriteManager
import com.calsanix.domain.managers.forceUpdate.ForceUpdateManager
import com.calsanix.domain.managers.forceUpdate.IForceUpdateManager
import com.calsanix.domain.managers.geocode.GeocodeManager
import com.calsanix.domain.managers.geocode.IGeocodeManager
import com.calsanix.domain.managers.inventory.IOldInventoryManager
import com.calsanix.domain.managers.inventory.OldInventoryManager
import com.calsanix.domain.managers.locale.ILocaleManager
import com.calsanix.domain.managers.locale.LocaleManager
import com.calsanix.domain.managers.market.IMarketManager
import com.calsanix.domain.managers.market.MarketManager
import com.calsanix.domain.managers.notificationBadge.INotificationBadgeManager
import com.calsanix.domain.managers.notificationBadge.NotificationBadgeManager
import com.calsanix.domain.managers.orderHistory.IOrderHistoryManager
import com.calsanix.domain.managers.orderHistory.OrderHistoryManager
import com.calsanix.domain.managers.payment.IPaymentManager
import com.calsanix.domain.managers.payment.PaymentManager
import com.calsanix.domain.managers.product.IProductManager
import com.calsanix.domain.managers.product.ProductManager
import com.calsanix.domain.managers.push.IPushManager
import com.calsanix.domain.managers.push.ISalesForcePushManager
import com.calsanix.domain.managers.push.PushManager
import com.calsanix.domain.managers.push.SalesForcePushManager
import com.calsanix.domain.managers.recommendation.IRecommendationManager
import com.calsanix.domain.managers.recommendation.RecommendationManager
import com.calsanix.domain.managers.screenshot.IScreenshotManager
import com.calsanix.domain.managers.screenshot.ScreenshotManager
import com.calsanix.domain.managers.shipping.IShippingManager
import com.calsanix.domain.managers.shipping.ShippingManager
import com.calsanix.domain.managers.store.IStoreManager
import com.calsanix.domain.managers.store.StoreManager
import com.calsanix.domain.managers.user.EnsureExternalAuthenticationHelper
import com.calsanix.domain.managers.user.FacebookAuthenticationManager
import com.calsanix.domain.managers.user.IEnsureExternalAuthenticationHelper
import com.calsanix.domain.managers.user.IFacebookAuthenticationManager
import com.calsanix.domain.managers.user.IUserCreateHelper
import com.calsanix.domain.managers.user.IUserLoginHelper
import com.calsanix.domain.managers.user.IUserManager
import com.calsanix.domain.managers.user.IUserRefreshHelper
import com.calsanix.domain.managers.user.IUserUpdateHelper
import com.calsanix.domain.managers.user.UserCreateHelper
import com.calsanix.domain.managers.user.UserLoginHelper
import com.calsanix.domain.managers.user.UserManager
import com.calsanix.domain.managers.user.UserRefreshHelper
import com.calsanix.domain.managers.user.UserUpdateHelper
import com.calsanix.domain.model.settings.ISettings
import com.calsanix.domain.model.settings.Settings
import com.calsanix.domain.provider.IDrawableProvider
import com.calsanix.domain.provider.IIntentProvider
import com.calsanix.domain.provider.ITrackingStringsProvider
import com.calsanix.domain.provider.SettingsProvider
import com.calsanix.managers.snackbar.ISnackbarManager
import com.calsanix.managers.snackbar.SnackbarManager
import com.calsanix.providers.DrawableProvider
import com.calsanix.providers.IntentProvider
import com.calsanix.providers.TrackingStringsProvider
import com.calsanix.ui.views.global.bottombar.BottomBarManager
import com.calsanix.ui.views.global.bottombar.IBottomBarManager
import com.calsanix.ui.views.global.confetti.ConfettiManager
import com.calsanix.ui.views.global.confetti.IConfettiManager
import com.calsanix.ui.views.global.navigation.GlobalLoadingManager
import com.calsanix.ui.views.global.navigation.IGlobalLoadingManager
import com.calsanix.ui.views.global.topbar.ITopBarManager
import com.calsanix.ui.views.global.topbar.TopBarManager
import com.calsanix.ui.views.screens.checkout.tracking.CheckoutTrackingHelper
import com.calsanix.ui.views.screens.checkout.tracking.ICheckoutTrackingHelper
import com.calsanix.ui.views.screens.settings.IPostalCodeValidator
import com.calsanix.ui.views.screens.settings.IValidator
import com.calsanix.ui.views.screens.settings.PostalCodeValidator
import com.calsanix.ui.views.screens.settings.Validator

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Binds the interfaces of the managers, helpers, providers and validators to their
 * implementations. Scoping is declared on the implementation classes, so state-holding managers
 * exist once for the app.
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class ManagerModule {
    /**
     * Requests for IAppSettingsManager receive AppSettingsManager; as with every binding here, the
     * implementation's own scope annotation decides whether callers share one instance or each get
     * a new one.
     */
    @Binds
    abstract fun bindAppSettingsManager(appSettingsManager: AppSettingsManager): IAppSettingsManager

    @Binds
    abstract fun bindAppStateManager(appStateManager: AppStateManager): IAppStateManager

    /**
     * AppUpdater and IAppUpdater come from core, next to this module, while most implementations
     * bound here come from domain.managers.
     */
    @Binds
    abstract fun bindAppUpdater(appUpdater: AppUpdater): IAppUpdater

    /**
     * Basket reads and basket upserts sit behind two interfaces bound to two classes,
     * BasketManager and BasketUpsertHelper, which Dagger wires separately.
     */
    @Binds
    abstract fun bindBasketManager(basketManager: BasketManager): IBasketManager

    @Binds
    abstract fun bindBasketUpsertHelper(basketUpsertHelper: BasketUpsertHelper): IBasketUpsertHelper

    /**
     * BottomBarManager comes from the UI package, as do the top bar, confetti and global loading
     * managers, but it is bound in the singleton component, so any class built from that component
     * can inject it.
     */
    @Binds
    abstract fun bindBottomBarManager(bottomBarManager: BottomBarManager): IBottomBarManager

    @Binds
    abstract fun bindCatalogHelper(catalogHelper: CatalogHelper): ICatalogHelper

    /**
     * internal limits who can see this method in Kotlin; the binding itself still serves the whole
     * component.
     */
    @Binds
    internal abstract fun bindCatalogManager(catalogManager: CatalogManager): ICatalogManager

    @Binds
    abstract fun bindCheckoutManager(checkoutManager: CheckoutManager): ICheckoutManager

    /**
     * CheckoutTrackingHelper comes from the checkout screen package; binding it here lets
     * singleton-component classes inject it through ICheckoutTrackingHelper.
     */
    @Binds
    abstract fun bindCheckoutTrackingHelper(checkoutTrackingHelper: CheckoutTrackingHelper): ICheckoutTrackingHelper

    @Binds
    abstract fun bindConfettiManager(confettiManager: ConfettiManager): IConfettiManager

    @Binds
    abstract fun bindContentHelper(contentHelper: ContentHelper): IContentHelper

    /**
     * ContentManager and ContentHelper are bound under separate interfaces, so code that asks for
     * IContentHelper never receives the manager.
     */
    @Binds
    abstract fun bindContentManager(contentManager: ContentManager): IContentManager

    @Binds
    internal abstract fun bindDisclaimerManager(disclaimerManager: DisclaimerManager): IDisclaimerManager

    /**
     * DrawableProvider, IntentProvider and TrackingStringsProvider come from the app's providers
     * package but implement interfaces declared in domain.provider, so domain code depends on
     * those interfaces, not on the app-side classes.
     */
    @Binds
    abstract fun bindDrawableProvider(drawableProvider: DrawableProvider): IDrawableProvider

    @Binds
    abstract fun bindEnsureExternalAuthenticationHelper(ensureExternalAuthenticationHelper: EnsureExternalAuthenticationHelper): IEnsureExternalAuthenticationHelper

    @Binds
    abstract fun bindFacebookAuthenticationManager(facebookAuthenticationManager: FacebookAuthenticationManager): IFacebookAuthenticationManager

    @Binds
    abstract fun bindFavoriteHelper(favoriteHelper: FavoriteHelper): IFavoriteHelper

    @Binds
    abstract fun bindFavoriteManager(favoriteManager: FavoriteManager): IFavoriteManager

    @Binds
    abstract fun bindForceUpdateManager(forceUpdateManager: ForceUpdateManager): IForceUpdateManager

    @Binds
    abstract fun bindGeocodeManager(geocodeManager: GeocodeManager): IGeocodeManager

    @Binds
    abstract fun bindGlobalLoadingManager(globalLoadingManager: GlobalLoadingManager): IGlobalLoadingManager

    @Binds
    abstract fun bindIntentProvider(intentProvider: IntentProvider): IIntentProvider

    @Binds
    abstract fun bindLocaleManager(localeManager: LocaleManager): ILocaleManager

    @Binds
    abstract fun bindMarketManager(marketManager: MarketManager): IMarketManager

    @Binds
    abstract fun bindNotificationBadgeManager(notificationBadgeManager: NotificationBadgeManager): INotificationBadgeManager

    @Binds
    abstract fun bindOldInventoryManager(oldInventoryManager: OldInventoryManager): IOldInventoryManager

    @Binds
    abstract fun bindOrderHistoryManager(orderHistoryManager: OrderHistoryManager): IOrderHistoryManager

    @Binds
    internal abstract fun bindPaymentManager(paymentManager: PaymentManager): IPaymentManager

    @Binds
    abstract fun bindPostalCodeValidator(postalCodeValidator: PostalCodeValidator): IPostalCodeValidator

    @Binds
    abstract fun bindProductManager(productManager: ProductManager): IProductManager

    /**
     * The two push interfaces are bound to separate classes, so asking for IPushManager yields
     * PushManager and never the SalesForce implementation.
     */
    @Binds
    abstract fun bindPushManager(pushManager: PushManager): IPushManager

    @Binds
    abstract fun bindRecommendationManager(recommendationManager: RecommendationManager): IRecommendationManager

    @Binds
    internal abstract fun bindSalesForcePushManager(salesForcePushManager: SalesForcePushManager): ISalesForcePushManager

    @Binds
    abstract fun bindScreenshotManager(screenshotManager: ScreenshotManager): IScreenshotManager

    /**
     * ISettings and Settings both come from domain.model.settings; with this binding, code that
     * asks for ISettings gets Settings by injection, like the managers.
     */
    @Binds
    abstract fun bindSettings(settings: Settings): ISettings

    /**
     * ISettingsProvider is declared in the api package but bound to
     * domain.provider.SettingsProvider, so api-layer code that asks for it is handed the domain
     * implementation.
     */
    @Binds
    abstract fun bindSettingsProvider(settingsProvider: SettingsProvider): ISettingsProvider

    @Binds
    abstract fun bindShippingManager(shippingManager: ShippingManager): IShippingManager

    /**
     * SnackbarManager comes from com.calsanix.managers, outside the domain.managers package of the
     * other managers.
     */
    @Binds
    abstract fun bindSnackbarManager(snackbarManager: SnackbarManager): ISnackbarManager

    @Binds
    abstract fun bindStoreManager(storeManager: StoreManager): IStoreManager

    @Binds
    abstract fun bindTopBarManager(topBarManager: TopBarManager): ITopBarManager

    /**
     * CheckoutStepTrack.title reads its step titles from ITrackingStringsProvider, so those titles
     * come from TrackingStringsProvider through this binding.
     */
    @Binds
    abstract fun bindTrackingStringsProvider(trackingStringsProvider: TrackingStringsProvider): ITrackingStringsProvider

    /**
     * UserManager and its create, login, refresh and update helpers are bound one by one; the
     * create, refresh and update bindings are internal, while login and the manager are not.
     */
    @Binds
    internal abstract fun bindUserCreateHelper(userCreateHelper: UserCreateHelper): IUserCreateHelper

    @Binds
    abstract fun bindUserLoginHelper(userLoginHelper: UserLoginHelper): IUserLoginHelper

    @Binds
    abstract fun bindUserManager(userManager: UserManager): IUserManager

    @Binds
    internal abstract fun bindUserRefreshHelper(userRefreshHelper: UserRefreshHelper): IUserRefreshHelper

    @Binds
    internal abstract fun bindUserUpdateHelper(userUpdateHelper: UserUpdateHelper): IUserUpdateHelper

    /**
     * The settings screen has two validator interfaces, IValidator and IPostalCodeValidator, and
     * each is bound to its own class.
     */
    @Binds
    abstract fun bindValidator(validator: Validator): IValidator
}
