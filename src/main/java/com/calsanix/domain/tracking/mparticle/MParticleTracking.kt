/*
 * Sends the app's analytics to mParticle. Each event is shaped by a few builders: event for plain
 * events with custom attributes, commerceActionEvent and addProducts for commerce events with
 * products, and screenAttributes with putContent for the screen and content keys. Everything then
 * ends in logEvent or logScreen on MParticle.getInstance(). Handler objects are built with this
 * instance and log through it. Calls that need a product or stock lookup suspend and run on the IO
 * scope. Those events are therefore logged later than the call that caused them, in no fixed order
 * relative to the synchronous ones.
 */
package com.calsanix.domain.tracking.mparticle

import android.content.Context
import android.content.Intent
import com.calsanix.domain.extensions.toData
import com.calsanix.domain.managers.basket.IBasketManager
import com.calsanix.domain.managers.favorite.IFavoriteManager
import com.calsanix.domain.managers.inventory.IOldInventoryManager
import com.calsanix.domain.managers.product.IProductManager
import com.calsanix.domain.managers.push.EnablePushRequestType
import com.calsanix.domain.managers.user.IUserManager
import com.calsanix.domain.model.checkout.Basket
import com.calsanix.domain.model.checkout.LineItem
import com.calsanix.domain.model.checkout.Shipping
import com.calsanix.domain.model.checkout.SpecifiedShippingMethod
import com.calsanix.domain.model.constants.DomainConstants
import com.calsanix.domain.model.contentBlocks.reusable.ContentType
import com.calsanix.domain.model.detailedPoduct.DetailedProduct
import com.calsanix.domain.model.detailedPoduct.DetailedVariant
import com.calsanix.domain.model.product.BaseProduct
import com.calsanix.domain.model.product.BaseVariant
import com.calsanix.domain.model.product.ListingProduct
import com.calsanix.domain.model.product.ListingVariant
import com.calsanix.domain.model.search.SearchRequest
import com.calsanix.domain.model.search.SearchSort
import com.calsanix.domain.model.settings.ISettings
import com.calsanix.domain.model.tracking.AccessMethod
import com.calsanix.domain.model.tracking.ActionTrackingInformation
import com.calsanix.domain.model.tracking.CheckoutActionTrack
import com.calsanix.domain.model.tracking.CheckoutStepStateTrack
import com.calsanix.domain.model.tracking.CheckoutStepTrack
import com.calsanix.domain.model.tracking.CreationAction
import com.calsanix.domain.model.tracking.CreationForm
import com.calsanix.domain.model.tracking.FacetOrigin
import com.calsanix.domain.model.tracking.MiniPage
import com.calsanix.domain.model.tracking.ScreenClass
import com.calsanix.domain.model.tracking.SearchTabOrigin
import com.calsanix.domain.model.tracking.SharingItem
import com.calsanix.domain.model.tracking.TrackingItemListName
import com.calsanix.domain.model.tracking.TrackingKey
import com.calsanix.domain.model.tracking.TrackingKeys
import com.calsanix.domain.model.user.AccountInfo
import com.calsanix.domain.model.user.Address
import com.calsanix.domain.model.user.PhoneNumber
import com.calsanix.domain.model.user.PhoneNumberFormatter
import com.calsanix.domain.model.user.User
import com.calsanix.domain.provider.ITrackingStringsProvider
import com.calsanix.domain.tracking.FormStatus
import com.calsanix.domain.tracking.FormType
import com.calsanix.domain.tracking.ITrackingManager
import com.calsanix.domain.tracking.TrackingEvent
import com.mparticle.BaseEvent
import com.mparticle.MPEvent
import com.mparticle.MParticle
import com.mparticle.MParticleOptions
import com.mparticle.commerce.CommerceEvent
import com.mparticle.commerce.Product
import com.mparticle.commerce.TransactionAttributes
import com.mparticle.consent.ConsentState
import com.mparticle.consent.GDPRConsent
import com.mparticle.identity.IdentityApiRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.math.abs
import com.calsanix.domain.tracking.mparticle.sharingSnackbarInteraction as logSharingSnackbarInteraction
import com.calsanix.domain.tracking.mparticle.unknownStockForMyStore as logUnknownStockForMyStore

/**
 * The mParticle side of tracking. It starts the SDK, follows the user, basket and favorite
 * managers to log their events on its own, and turns every ITrackingManager call into an mParticle
 * event. Screen events carry the attributes of the last universal link the app was opened with.
 */
class MParticleTracking(
    context: Context,
    private val settings: ISettings,
    private val userManager: IUserManager,
    val basketManager: IBasketManager,
    private val favoriteManager: IFavoriteManager,
    private val productManager: IProductManager,
    private val oldInventoryManager: IOldInventoryManager,
    private val phoneNumberFormatter: PhoneNumberFormatter,
    val trackingStringsProvider: ITrackingStringsProvider,
) : ITrackingManager {

    /**
     * Manager collectors, product lookups and checkout events run on the IO dispatcher. Nothing
     * here cancels this scope, so they run as long as this object lives.
     */
    private val scope = CoroutineScope(Job() + Dispatchers.IO)

    // Attributes of the universal link the app was last opened with; sent with screen events.
    private var universalLinkAttributes: Map<TrackingKey, String> = emptyMap()

    /**
     * The SDK is started before the collectors are launched. This is so that handlers reaching
     * MParticle.getInstance() find a started instance.
     */
    init {
        // The credentials come from DomainConstants and are passed as they are.
        MParticle.start(
            MParticleOptions.builder(context)
                .credentials(DomainConstants.MParticle.apiKey, DomainConstants.MParticle.apiSecret)
                .build()
        )
        // The user events flow can emit null, and those emissions are skipped.
        scope.launch { userManager.events.collect { event -> event?.let { handleUserEvent(it) } } }
        scope.launch { userManager.newsletterSignupEvent.collect { handleAccountInfo(it) } }
        // A new handler is made for each emission of the basket and favorite flows. Each handler
        // is given this instance to log through.
        scope.launch { basketManager.basketChangeEvent.collect { BasketChangeHandler(this@MParticleTracking)(it) } }
        scope.launch { favoriteManager.favoriteAddedEvent.collect { FavoriteSubscribeAddHandler(this@MParticleTracking)(it) } }
        scope.launch { favoriteManager.favoriteRemovedEvent.collect { FavoriteSubscribeRemoveHandler(this@MParticleTracking)(it) } }
    }

    // region Event building
    internal fun event(
        trackingEvent: TrackingEvent,
        eventType: MParticle.EventType,
        trackingCustomerAttributes: Map<out TrackingKeys, String>,
    ): MPEvent = MPEvent.Builder(trackingEvent.trackValue, eventType)
        .customAttributes(trackingCustomerAttributes.entries.associate { it.key.trackValue to it.value })
        .build()

    /**
     * A commerce event for the product action; without a product the event starts with no
     * products, and addProducts can fill them in.
     */
    internal fun commerceActionEvent(
        actionAction: String,
        trackingCustomerAttributes: Map<out TrackingKeys, String>,
        mParticleProduct: Product? = null,
    ): CommerceEvent = CommerceEvent
        .Builder(actionAction, mParticleProduct ?: Product.Builder("", "", 0.0).build())
        .products(listOfNotNull(mParticleProduct))
        .customAttributes(trackingCustomerAttributes.entries.associate { it.key.trackValue to it.value })
        .build()

    /**
     * Sets the event's products to one product per basket line, with the line's quantity and stock
     * and no list name. This suspends because mpProduct is given oldInventoryManager. The other
     * fields of the given event are carried over through the copying builder.
     */
    internal suspend fun addProducts(basket: Basket, commerceEvent: CommerceEvent): CommerceEvent = CommerceEvent
        .Builder(commerceEvent)
        .products(basket.lineItems.map { mpProduct(it.product, it.variant, it.variantStock, it.quantity, null, oldInventoryManager) })
        .build()

    /**
     * Each event goes out here. When getInstance() returns null, the event is dropped without an
     * error.
     */
    internal fun logEvent(event: BaseEvent) {
        MParticle.getInstance()?.logEvent(event)
    }

    /**
     * Returns a mutable map so that putContent can be chained. Callers that add pairs with + get a
     * new read-only map, and this one stays unchanged.
     */
    private fun screenAttributes(screenName: String, screenClass: String) = mutableMapOf(
        TrackingKey.ScreenTitle to screenName,
        TrackingKey.ScreenType to screenClass,
    )

    /**
     * Only non-null values are added, so missing content fields are left out instead of being sent
     * as empty. Numeric ids are sent as decimal text, so contentTypeID 7 becomes "7".
     */
    private fun MutableMap<TrackingKey, String>.putContent(
        contentGroupName: String?,
        contentGroupID: String?,
        contentTypeID: Int?,
        contentID: Int?,
        categoryId: String?,
    ) = apply {
        contentGroupName?.let { put(TrackingKey.ContentGroupName, it) }
        contentGroupID?.let { put(TrackingKey.ContentGroupId, it) }
        contentTypeID?.let { put(TrackingKey.ContentTypeID, it.toString()) }
        contentID?.let { put(TrackingKey.ContentID, it.toString()) }
        categoryId?.let { put(TrackingKey.CategoryID, it) }
    }

    /**
     * With null tracking information the result is an empty map, so the event carries no screen or
     * content attributes.
     */
    private fun ActionTrackingInformation?.attributes(): MutableMap<TrackingKey, String> = this?.let {
        screenAttributes(it.screenTitle, it.screenType)
            .putContent(it.contentGroupName, it.contentGroupID, it.contentTypeID, it.contentID, it.categoryId)
    } ?: mutableMapOf()

    /**
     * In a map sum the later entry wins on a duplicate key. The universal link attributes come
     * first, so the screen's own attributes override them. Login state and country code are added
     * last and override both.
     */
    private fun logScreen(screenName: String, attributes: Map<TrackingKey, String>) {
        MParticle.getInstance()?.logScreen(
            screenName,
            (universalLinkAttributes + attributes + (TrackingKey.LoggedInState to loggedInState()) +
                (TrackingKey.CountryCode to settings.market.countryCode.rawValue)).stringDictionary()
        )
    }

    /**
     * Only a User.Account counts as logged in. Any other user, or no user, is reported as
     * anonymous.
     */
    private fun loggedInState() = if (userManager.state.value.user is User.Account) "logged_in" else "anonymous"
    // endregion

    // region Events the managers report
    internal suspend fun basketChange(
        lineItem: LineItem,
        actionTrackingInformation: ActionTrackingInformation?,
        isAdded: Boolean,
        oldItem: LineItem?,
    ) {
        // Only the change is reported: the size of the difference between the quantity after the change and before it.
        val quantity = abs(lineItem.quantity - (oldItem?.quantity ?: 0))
        // Example: going from 3 to 5 reports 2. A line that stays at 3 reports 0 and logs nothing.
        // With no oldItem the full new quantity counts.
        if (quantity == 0) return
        // The product is tracked with the changed amount, not the line's total. The list name
        // comes from the tracking information when there is one.
        val product = mpProduct(
            lineItem.product, lineItem.variant, lineItem.variantStock, quantity,
            actionTrackingInformation?.itemListName, oldInventoryManager
        )
        // The amount is always positive, so isAdded alone decides between add and remove. A
        // decrease must arrive with isAdded false to be logged as a removal.
        logEvent(
            commerceActionEvent(
                actionAction = if (isAdded) Product.ADD_TO_CART else Product.REMOVE_FROM_CART,
                trackingCustomerAttributes = actionTrackingInformation.attributes(),
                mParticleProduct = product,
            )
        )
    }

    /**
     * A favorite product is known by its variant SKU; the product is looked up before the event is
     * logged, and nothing is logged when it cannot be found.
     */
    internal suspend fun favoriteProductAdd(
        id: String,
        screenTitle: String,
        screenType: String,
        trackItemListName: TrackingItemListName?,
        categoryId: String?,
        contentGroupName: String?,
        contentGroupID: String?,
        contentTypeID: Int?,
        contentID: Int?,
    ) {
        // Product and variant must both be found. Otherwise the handler is never created and
        // nothing is logged.
        val (product, variant) = favoriteProduct(id) ?: return
        FavoriteProductAddHandler(
            this, product, variant, trackItemListName, screenTitle, screenType,
            categoryId, contentGroupName, contentGroupID, contentTypeID, contentID
        )()
    }

    internal suspend fun favoriteProductRemove(
        id: String,
        screenTitle: String,
        screenType: String,
        trackItemListName: TrackingItemListName?,
        contentGroupName: String?,
        contentGroupID: String?,
        contentTypeID: Int?,
        contentID: Int?,
    ) {
        // Unlike the add path, no category id is sent. The event is also built here rather than by
        // a handler, with quantity 1.
        val (product, variant) = favoriteProduct(id) ?: return
        val attributes = screenAttributes(screenTitle, screenType)
            .putContent(contentGroupName, contentGroupID, contentTypeID, contentID, null)
        logEvent(
            commerceActionEvent(
                actionAction = Product.REMOVE_FROM_WISHLIST,
                trackingCustomerAttributes = attributes,
                mParticleProduct = mpProduct(product, variant, 1, trackItemListName),
            )
        )
    }

    private suspend fun favoriteProduct(sku: String): Pair<ListingProduct, ListingVariant>? {
        // Looks up the one SKU, passing false as the second argument. The method returns null when
        // toData() gives null or when the result list is empty.
        val product = productManager.listByVariant(listOf(sku), false).toData()?.firstOrNull() ?: return null
        // The variant is chosen from the product by the same SKU. A product without that variant
        // counts as not found.
        val variant = product.variants.firstOrNull { it.sku == sku } ?: return null
        return product to variant
    }

    /**
     * Content favorites have no product, so they are logged as plain UserPreference events, not as
     * commerce events.
     */
    internal fun favoriteContent(contentName: String, contentType: ContentType) {
        val attributes = mapOf(
            TrackingKey.WishlistListName to contentName,
            TrackingKey.ContentType to contentType.rawValue,
        )
        logEvent(event(TrackingEvent.AddToWishlist, MParticle.EventType.UserPreference, attributes))
    }

    /**
     * Same attributes as favoriteContent, but sent as RemoveFromWishlist.
     */
    internal fun favoriteContentRemove(contentName: String, contentType: ContentType) {
        val attributes = mapOf(
            TrackingKey.WishlistListName to contentName,
            TrackingKey.ContentType to contentType.rawValue,
        )
        logEvent(event(TrackingEvent.RemoveFromWishlist, MParticle.EventType.UserPreference, attributes))
    }

    /**
     * Logs the current user in with mParticle (accounts) or identifies the device (anonymous).
     */
    internal fun identifyUser() {
        // Without an SDK instance the user is neither logged in nor identified, and modifyingUser
        // is skipped.
        val identity = MParticle.getInstance()?.Identity() ?: return
        // Accounts log in with their account id and email. Every other state, including no user,
        // is identified with an empty request.
        when (val user = userManager.state.value.user) {
            is User.Account -> identity.login(
                IdentityApiRequest.withEmptyUser()
                    .customerId(user.accountId)
                    .email(user.accountInfo?.email)
                    .build()
            )
            else -> identity.identify(IdentityApiRequest.withEmptyUser().build())
        }
        // Contact details are sent after the login or identify request, for any user that has
        // accountInfo.
        userManager.state.value.user?.accountInfo?.let { modifyingUser(it) }
    }

    internal fun logUserLoginEvent(method: AccessMethod, trackingOptions: IUserManager.TrackingOptions?) {
        // The access method is always sent. Screen title and type are added only when
        // trackingOptions are given.
        val attributes = mutableMapOf(TrackingKey.Method to method.trackValue)
        trackingOptions?.let {
            attributes[TrackingKey.ScreenTitle] = it.screenTitle
            attributes[TrackingKey.ScreenType] = it.screenClass.trackValue
        }
        logEvent(event(TrackingEvent.Login, MParticle.EventType.UserPreference, attributes))
    }

    internal fun logout() {
        // Logs the current mParticle identity out. The call does nothing when there is no SDK
        // instance.
        MParticle.getInstance()?.Identity()?.logout()
    }

    /**
     * Sends the account's email and id to mParticle's identity and its contact details as user
     * attributes.
     */
    internal fun modifyingUser(info: AccountInfo) {
        // Both the identity and its current user are needed. Without a current user the identity
        // is still modified, but no attributes are set.
        val identity = MParticle.getInstance()?.Identity() ?: return
        identity.modify(
            IdentityApiRequest.withEmptyUser()
                .customerId(info.accountId)
                .email(info.email)
                .build()
        )
        val user = identity.currentUser ?: return
        // Email, first name and birthday are always sent, with the birthday in its toString form.
        val attributes = mutableMapOf<TrackingKeys, String>(
            TrackingKey.User.Email to info.email,
            TrackingKey.User.FirstName to info.firstName,
            TrackingKey.User.Birthday to info.birthday.toString(),
        )
        // Last name and mobile are added only when present. The mobile number uses the tracking
        // format of phoneNumberFormatter.
        info.lastName?.let { attributes[TrackingKey.User.LastName] = it }
        info.phone?.let { attributes[TrackingKey.User.Mobile] = phoneNumberFormatter.formattedForTracking(it) }
        // The four address attributes all come from the billing address, so they are sent all
        // together or not at all.
        info.billing?.let { address ->
            attributes[TrackingKey.User.Address] = address.street
            attributes[TrackingKey.User.City] = address.city
            attributes[TrackingKey.User.Zip] = address.postalCode
            attributes[TrackingKey.User.Country] = address.country.rawValue
        }
        user.setUserAttributes(attributes.stringDictionary())
    }

    internal fun acceptingNewsletterAsPartOfSignup(method: AccessMethod) {
        // Uses the same NewsletterSignup event as form(), with the form name fixed to signup.
        logEvent(
            event(
                TrackingEvent.NewsletterSignup,
                MParticle.EventType.UserPreference,
                mapOf(TrackingKey.Method to method.trackValue, TrackingKey.FormName to "signup")
            )
        )
    }
    // endregion

    // region ITrackingManager
    override fun video(
        action: TrackingKey.VideoAction,
        label: String,
        method: TrackingKey.VideoMethod,
        screenName: String,
        screenClass: String
    ): Unit = video(label, method, action, screenName, screenClass)

    override fun share(item: SharingItem) {
        // The method is always share_sheet. Content type and screen come from the sharing item.
        val attributes = mutableMapOf(
            TrackingKey.ContentType to item.getContentType(),
            TrackingKey.ScreenTitle to item.getScreenName(),
            TrackingKey.ScreenType to item.getScreenClass(),
            TrackingKey.Method to "share_sheet",
        )
        // Action and item id are added only when the item gives them.
        item.getAction()?.let { attributes[TrackingKey.Action] = it }
        item.getItemId()?.let { attributes[TrackingKey.ItemId] = it }
        logEvent(event(TrackingEvent.Share, MParticle.EventType.Social, attributes))
    }

    override fun focusOnSearchField(tab: SearchTabOrigin) {
        // The title comes from the trackingStringsProvider string for the tab that was focused.
        // The screen type is always Discovery.
        val title = when (tab) {
            SearchTabOrigin.Inspiration -> trackingStringsProvider.discoverTabsInspiration
            SearchTabOrigin.Products -> trackingStringsProvider.discoverTabsProducts
        }
        logEvent(
            event(
                TrackingEvent.Search,
                MParticle.EventType.Search,
                mapOf(TrackingKey.Action to "focus", TrackingKey.ScreenTitle to title, TrackingKey.ScreenType to ScreenClass.Discovery.trackValue)
            )
        )
    }

    override fun salesforceId(salesforceId: String) {
        // The id is set on the current user directly. Nothing happens without an SDK instance or a
        // current user.
        MParticle.getInstance()?.Identity()?.currentUser?.setUserAttribute("salesforce_id", salesforceId)
    }

    override fun setAdvertisingId(advertisingId: String) {
        // The advertising id is sent as an identity of type Other through a modify request.
        MParticle.getInstance()?.Identity()?.modify(
            IdentityApiRequest.withEmptyUser()
                .userIdentity(MParticle.IdentityType.Other, advertisingId)
                .build()
        )
    }

    override fun regretDeleteFromBasket(screenName: String, screenClass: String) {
        // Both regret events use the Regret event and differ only in their action value.
        val attributes = screenAttributes(screenName, screenClass) + (TrackingKey.Action to TrackingKey.RegretAction.Basket.trackValue)
        logEvent(event(TrackingEvent.Regret, MParticle.EventType.Other, attributes))
    }

    override fun regretMoveToFavorites(screenName: String, screenClass: String) {
        val attributes = screenAttributes(screenName, screenClass) + (TrackingKey.Action to TrackingKey.RegretAction.Favorite.trackValue)
        logEvent(event(TrackingEvent.Regret, MParticle.EventType.Other, attributes))
    }

    /**
     * Keeps the utm parameters of the link (and the link itself) for the screen events that
     * follow; an intent without a link clears them.
     */
    override fun setUniversalLinkAttributesForScreenTracking(intent: Intent) {
        val uri = intent.data
        // The attributes are replaced, not merged. A new link therefore erases the values from the
        // earlier one.
        universalLinkAttributes = if (uri == null) {
            emptyMap()
        } else {
            buildMap {
                // Only query parameters that TrackingKey.utm maps to a key are kept. A mapped
                // parameter without a value is skipped.
                uri.queryParameterNames.forEach { name ->
                    TrackingKey.utm(name)?.let { key -> uri.getQueryParameter(name)?.let { put(key, it) } }
                }
                // The full link is stored even when it has no utm parameters.
                put(TrackingKey.AppLandingPageUrl, uri.toString())
            }
        }
    }

    override fun fileDownloaded(fileName: String, screenName: String, screenClass: String) {
        // The file name is sent as the label.
        val attributes = screenAttributes(screenName, screenClass) + (TrackingKey.Label to fileName)
        logEvent(event(TrackingEvent.FileDownload, MParticle.EventType.Other, attributes))
    }

    override fun updateAnonymousUserIdentity(email: String?, phoneNumber: PhoneNumber?) {
        // Nothing is updated without an SDK instance. Email and phone number are each optional and
        // are skipped when null.
        val identity = MParticle.getInstance()?.Identity() ?: return
        // Only the email changes the identity itself.
        email?.let { identity.modify(IdentityApiRequest.withEmptyUser().email(it).build()) }
        phoneNumber?.let {
            // The phone number becomes the mobile user attribute, in the same format modifyingUser
            // uses.
            identity.currentUser?.setUserAttribute(TrackingKey.User.Mobile.trackValue, phoneNumberFormatter.formattedForTracking(it))
        }
    }

    override fun overlay(action: String, screenName: String, screenClass: ScreenClass) {
        // Mini pages reuse this method, with their track value as the action.
        val attributes = screenAttributes(screenName, screenClass.trackValue) + (TrackingKey.Action to action)
        logEvent(event(TrackingEvent.Overlay, MParticle.EventType.Navigation, attributes))
    }

    override fun enablePushSheet(
        type: EnablePushRequestType,
        action: TrackingKey.PushAction,
        screenName: String,
        screenClass: String
    ) {
        // The push action goes into Action and the request type into Label.
        val attributes = screenAttributes(screenName, screenClass) +
            listOf(TrackingKey.Action to action.trackValue, TrackingKey.Label to type.trackValue)
        logEvent(event(TrackingEvent.PushNotification, MParticle.EventType.UserPreference, attributes))
    }

    /**
     * Called once the user has chosen a market and been created: records the tracking consent given
     * there for the current mParticle user, with the market's country as location.
     */
    override fun updateConsent() {
        // Without a current mParticle user, no consent is recorded.
        val user = MParticle.getInstance()?.Identity()?.currentUser ?: return
        // Consent is always stored as given, under the purpose tracking, stamped with the current
        // time in milliseconds.
        user.setConsentState(
            ConsentState.builder()
                .addGDPRConsentState(
                    "tracking",
                    GDPRConsent.builder(true)
                        .timestamp(System.currentTimeMillis())
                        .location(settings.market.countryCode.rawValue)
                        .build()
                )
                .build()
        )
    }

    override fun productImpression(
        product: ListingProduct,
        variant: ListingVariant,
        screenName: String,
        screenClass: String,
        itemListName: TrackingItemListName,
        categoryId: String?,
        contentGroupName: String?,
        contentGroupID: String?,
        contentTypeID: Int?,
        contentID: Int?
    ) {
        // The attributes go on the impression event as custom attributes, not on the product.
        val attributes = screenAttributes(screenName, screenClass)
            .putContent(contentGroupName, contentGroupID, contentTypeID, contentID, categoryId)
        // The impression list is named by the tracking value of itemListName. When that value is
        // null, the screen name is used instead.
        val impression = com.mparticle.commerce.Impression(
            itemListName.trackingValue() ?: screenName,
            mpProduct(product, variant, 1, itemListName)
        )
        logEvent(
            CommerceEvent.Builder(impression)
                .customAttributes(attributes.stringDictionary())
                .build()
        )
    }

    override fun logCreateUserEvent(action: CreationAction, method: AccessMethod, form: CreationForm) {
        val attributes = mapOf(
            TrackingKey.Action to action.trackValue,
            TrackingKey.Method to method.trackValue,
            TrackingKey.FormName to form.trackValue,
        )
        // The action, method and form are all sent as their track values.
        logEvent(event(TrackingEvent.SignUp, MParticle.EventType.UserPreference, attributes))
    }

    override fun logCreateUserChangeMarketEvent(changed: Boolean, method: AccessMethod, form: CreationForm) {
        // changed becomes Changed or Unchanged, and the rest is the same SignUp event.
        logCreateUserEvent(if (changed) CreationAction.Changed else CreationAction.Unchanged, method, form)
    }

    override fun logPasswordScreenEvent() {
        // The login title serves as both the screen name and the screen title.
        logScreen(
            trackingStringsProvider.loginTitle,
            screenAttributes(trackingStringsProvider.loginTitle, ScreenClass.Login.trackValue)
        )
    }

    override fun form(screenName: String, screenClass: String, type: FormType, status: FormStatus) {
        val attributes = screenAttributes(screenName, screenClass) +
            listOf(TrackingKey.FormName to type.trackValue, TrackingKey.Action to status.trackValue)
        // Every form is logged as NewsletterSignup. The type goes in as the form name and the
        // status as the action.
        logEvent(event(TrackingEvent.NewsletterSignup, MParticle.EventType.UserPreference, attributes))
    }

    override fun opensScreen(screenName: String, screenClass: ScreenClass, categoryId: String?) {
        // Only the category id is added as content; the other content fields are null.
        logScreen(screenName, screenAttributes(screenName, screenClass.trackValue).putContent(null, null, null, null, categoryId))
    }

    override fun opensScreen(
        screenName: String,
        screenClass: String,
        contentGroupName: String?,
        contentGroupID: String?,
        contentTypeID: Int?,
        contentID: Int?,
        categoryId: String?
    ) {
        logScreen(
            screenName,
            screenAttributes(screenName, screenClass).putContent(contentGroupName, contentGroupID, contentTypeID, contentID, categoryId)
        )
    }

    /**
     * Turns the page into its track value and logs it as an overlay.
     */
    override fun opensMiniPage(page: MiniPage, screenName: String, screenClass: ScreenClass) =
        opensMiniPage(page.trackValue, screenName, screenClass)

    override fun opensMiniPage(pageTrackingValue: String, screenName: String, screenClass: ScreenClass) {
        overlay(pageTrackingValue, screenName, screenClass)
    }

    override fun promotionClick(
        contentTitle: String,
        contentAlias: String?,
        screenName: String,
        screenClass: String,
        index: Int,
        ctaText: String,
        contentGroupName: String?,
        contentGroupID: String?,
        contentTypeID: Int?,
        contentID: Int?
    ) {
        // The promotion's id is the call-to-action text and its position is the index as text, so
        // index 2 becomes "2". A null alias becomes an empty creative.
        val promotion = com.mparticle.commerce.Promotion()
            .setName(contentTitle)
            .setCreative(contentAlias ?: "")
            .setPosition(index.toString())
            .setId(ctaText)
        val attributes = screenAttributes(screenName, screenClass)
            .putContent(contentGroupName, contentGroupID, contentTypeID, contentID, null)
        logEvent(
            CommerceEvent.Builder(com.mparticle.commerce.Promotion.CLICK, promotion)
                .customAttributes(attributes.stringDictionary())
                .build()
        )
    }

    override fun productListClicked(
        product: BaseProduct,
        variant: BaseVariant,
        screenName: String,
        screenClass: String,
        contentGroupName: String?,
        contentGroupID: String?,
        contentTypeID: Int?,
        contentID: Int?,
        itemListName: TrackingItemListName,
        categoryId: String?
    ) {
        val attributes = screenAttributes(screenName, screenClass)
            .putContent(contentGroupName, contentGroupID, contentTypeID, contentID, categoryId)
        // The click is logged with quantity 1 and the given list name.
        logEvent(commerceActionEvent(Product.CLICK, attributes, mpProduct(product, variant, 1, itemListName)))
    }

    override fun checkoutAction(step: CheckoutStepTrack, stepState: CheckoutStepStateTrack?) {
        // The handler runs on the IO scope, so the step event is logged after this method returns.
        scope.launch { CheckoutActionHandler(step, this@MParticleTracking, stepState)() }
    }

    override fun checkoutUpdatePayment(stepState: CheckoutStepStateTrack?) {
        // Payment updates are reported as the Payment step.
        checkoutAction(CheckoutStepTrack.Payment, stepState)
    }

    override fun checkoutUpdateBillingAddress(
        address: Address,
        email: String?,
        phoneNumber: PhoneNumber?,
        stepState: CheckoutStepStateTrack?
    ) {
        // Only users that are not accounts have their identity updated from the checkout contact
        // details, before the step is logged.
        if (userManager.state.value.user !is User.Account) updateAnonymousUserIdentity(email, phoneNumber)
        checkoutAction(CheckoutStepTrack.Information, stepState)
    }

    override fun checkoutUpdatePersonalInformation(stepState: CheckoutStepStateTrack?) {
        // Personal information reports the same Information step as the billing address.
        checkoutAction(CheckoutStepTrack.Information, stepState)
    }

    override fun checkoutUpdateShipping(shipping: Shipping<SpecifiedShippingMethod>, stepState: CheckoutStepStateTrack?) {
        // Two events result: a checkout option event with the shipping name and the basket's
        // products at the Delivery step, and the Delivery step from checkoutAction. Both run on
        // the scope, so their order is not fixed.
        scope.launch {
            val commerceEvent = commerceActionEvent(
                actionAction = Product.CHECKOUT_OPTION,
                trackingCustomerAttributes = mapOf(TrackingKey.Label to shipping.name),
            )
            logEvent(
                CommerceEvent.Builder(addProducts(basketManager.basket.value, commerceEvent))
                    .checkoutStep(CheckoutStepTrack.Delivery.step)
                    .checkoutOptions(shipping.name)
                    .build()
            )
        }
        // This launches its own coroutine, separate from the option event above.
        checkoutAction(CheckoutStepTrack.Delivery, stepState)
    }

    /**
     * The basket is captured by the caller before it is emptied; revenue is its content cost plus
     * the shipping price.
     */
    override fun purchase(basket: Basket, shipping: Shipping<SpecifiedShippingMethod>, transactionId: String) {
        scope.launch {
            // The purchase event has no custom attributes. Its products come from the basket
            // passed in.
            val commerceEvent = addProducts(basket, commerceActionEvent(Product.PURCHASE, emptyMap<TrackingKey, String>()))
            // Example: a content cost of 500.0 and a shipping price of 49.0 give revenue 549.0 and
            // shipping 49.0. The shipping name is sent as the affiliation.
            logEvent(
                CommerceEvent.Builder(commerceEvent)
                    .transactionAttributes(
                        TransactionAttributes(transactionId)
                            .setRevenue(basket.totalContentCost + shipping.price)
                            .setShipping(shipping.price)
                            .setAffiliation(shipping.name)
                    )
                    .currency(settings.market.currencyCode)
                    .build()
            )
        }
    }

    override fun checkoutActionFlow(step: CheckoutStepTrack, action: CheckoutActionTrack) {
        // Unlike checkoutAction, this runs the handler at once on the calling thread.
        CheckoutActionFlowHandler(step, this, action)()
    }

    override fun searchResults(term: String, tab: SearchTabOrigin, barcode: Boolean, products: Int, inspiration: Int) {
        // The method is barcode or text. The tab is sent by its enum name, and both result counts
        // are sent as text.
        val attributes = mapOf(
            TrackingKey.SearchTerm to term,
            TrackingKey.Method to if (barcode) "barcode" else "text",
            TrackingKey.Label to tab.name,
            TrackingKey.SearchResultsProducts to products.toString(),
            TrackingKey.SearchResultsInspiration to inspiration.toString(),
        )
        logEvent(event(TrackingEvent.Search, MParticle.EventType.Search, attributes))
    }

    override fun searchResultsClick(name: String, term: String, barcode: Boolean, products: Int, inspiration: Int) {
        // Inspiration clicks and product clicks log different events. The inspiration click
        // carries only its name as the label.
        val attributes = mapOf(
            TrackingKey.Label to name,
            TrackingKey.SearchTerm to term,
            TrackingKey.Method to if (barcode) "barcode" else "text",
            TrackingKey.SearchResultsProducts to products.toString(),
            TrackingKey.SearchResultsInspiration to inspiration.toString(),
        )
        logEvent(event(TrackingEvent.SearchInspirationClick, MParticle.EventType.Search, attributes))
    }

    override fun searchResultsClick(product: BaseProduct, term: String, barcode: Boolean, products: Int, inspiration: Int) {
        // Product clicks add the product's id and use its name as the label.
        val attributes = mapOf(
            TrackingKey.ItemId to product.id,
            TrackingKey.Label to product.name,
            TrackingKey.SearchTerm to term,
            TrackingKey.Method to if (barcode) "barcode" else "text",
            TrackingKey.SearchResultsProducts to products.toString(),
            TrackingKey.SearchResultsInspiration to inspiration.toString(),
        )
        logEvent(event(TrackingEvent.SearchProductsClick, MParticle.EventType.Search, attributes))
    }

    override fun facetActivated(oldFilter: SearchRequest, newFilter: SearchRequest, origin: FacetOrigin) {
        // formattedFilterChange describes the difference between the two requests as one action
        // string.
        val attributes = mapOf(
            TrackingKey.Action to formattedFilterChange(oldFilter, newFilter),
            TrackingKey.Method to origin.trackValue,
        )
        logEvent(event(TrackingEvent.SortFacet, MParticle.EventType.Search, attributes))
    }

    // The member shadows the same-named extension, which is therefore called by its alias.
    override fun unknownStockForMyStore(sku: String, screenName: String, screenClass: String): Unit =
        logUnknownStockForMyStore(screenName, screenClass, sku)

    override fun storeSearch(action: TrackingKey.LocationAction, location: String, screenName: String, screenClass: String) {
        // The location is sent as the label here, whereas storeFoldOut puts it under Category.
        val attributes = screenAttributes(screenName, screenClass) +
            listOf(TrackingKey.Action to action.trackValue, TrackingKey.Label to location)
        logEvent(event(TrackingEvent.StoreSearch, MParticle.EventType.Location, attributes))
    }

    override fun storeFoldOut(
        action: TrackingKey.LocationAction,
        location: String,
        label: TrackingKey.LocationLabel,
        store: String,
        screenName: String,
        screenClass: String
    ) {
        // The label enum goes into Label, the location into Category and the store into ItemId.
        val attributes = screenAttributes(screenName, screenClass) + listOf(
            TrackingKey.Action to action.trackValue,
            TrackingKey.Label to label.trackValue,
            TrackingKey.Category to location,
            TrackingKey.ItemId to store,
        )
        logEvent(event(TrackingEvent.StoreFoldOut, MParticle.EventType.Location, attributes))
    }

    override fun sharingSnackbarInteraction(
        action: TrackingKey.ShareSnackbarAction,
        screenName: String,
        screenClass: String,
        contentGroupName: String?,
        contentGroupID: String?,
        contentTypeID: Int?,
        contentID: Int?,
        categoryId: String?
    ): Unit = logSharingSnackbarInteraction(screenName, screenClass, contentGroupName, contentGroupID, contentTypeID, contentID, categoryId, action)

    override fun viewProduct(product: DetailedProduct, variant: DetailedVariant, categoryId: String?) {
        // The product name is used as the screen title, and only the category is added as content.
        val attributes = screenAttributes(product.name, ScreenClass.ProductDetails.trackValue)
            .putContent(null, null, null, null, categoryId)
        // A detail view is logged with quantity 1 and no list name.
        logEvent(commerceActionEvent(Product.DETAIL, attributes, mpProduct(product, variant, 1, null)))
    }

    override fun sortingChanged(from: SearchSort, to: SearchSort) {
        // The action is the two sortString values joined by "->", old sort first.
        val attributes = mapOf(TrackingKey.Action to "${sortString(from)}->${sortString(to)}")
        logEvent(event(TrackingEvent.SortFacet, MParticle.EventType.Search, attributes))
    }
    // endregion
}
