/*
 * Forwards every ITrackingManager call to one MParticleTracking delegate, wrapping each forward in
 * its own try/catch so that a failing tracker never throws back into the caller. Most methods
 * first write a readable line to Logger under the "Tracking" tag and then call the delegate with
 * the same arguments in the same order. On construction, a background coroutine fetches the device
 * advertising ID, stores it as settings.installationId and passes it on through this class's own
 * setAdvertisingId. Apart from the delegate and the coroutine scope, the class keeps no tracking
 * state of its own.
 */
package com.calsanix.domain.tracking

import android.content.Context
import android.content.Intent

import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.calsanix.core.log.Logger
import com.calsanix.domain.extensions.title
import com.calsanix.domain.managers.basket.IBasketManager
import com.calsanix.domain.managers.favorite.IFavoriteManager
import com.calsanix.domain.managers.inventory.IOldInventoryManager
import com.calsanix.domain.managers.product.IProductManager
import com.calsanix.domain.managers.push.EnablePushRequestType
import com.calsanix.domain.managers.user.IUserManager
import com.calsanix.domain.model.checkout.Basket
import com.calsanix.domain.model.checkout.Shipping
import com.calsanix.domain.model.checkout.SpecifiedShippingMethod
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
import com.calsanix.domain.model.user.Address
import com.calsanix.domain.model.user.PhoneNumber
import com.calsanix.domain.model.user.PhoneNumberFormatter
import com.calsanix.domain.provider.ITrackingStringsProvider
import com.calsanix.domain.tracking.mparticle.MParticleTracking

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Constructor parameters without val are only handed to the delegate and are not stored. Context,
 * settings and trackingStringsProvider are kept as fields because the init block, getAdvertisingId
 * and the checkout log lines read them.
 */
class TrackingManager(
    private val context: Context,
    private val settings: ISettings,
    userManager: IUserManager,
    basketManager: IBasketManager,
    favoriteManager: IFavoriteManager,
    productManager: IProductManager,
    phoneNumberFormatter: PhoneNumberFormatter,
    oldInventoryManager: IOldInventoryManager,
    private val trackingStringsProvider: ITrackingStringsProvider
) : ITrackingManager {

    // region Variables
    private val scope = CoroutineScope(Job() + Dispatchers.IO)
    /**
     * Kotlin runs property initializers and init blocks in declaration order, so this delegate
     * already exists when the init coroutine below calls setAdvertisingId. Moving the init block
     * above this property would let that coroutine reach an uninitialized delegate.
     */
    private val delegate: ITrackingManager =
        MParticleTracking(context, settings, userManager, basketManager, favoriteManager, productManager, oldInventoryManager, phoneNumberFormatter, trackingStringsProvider)
    // endregion

    // region Lifecycle
    init {
        // The advertising ID lookup blocks, so it runs on Dispatchers.IO and construction returns
        // at once. Tracking calls made before the lookup finishes reach the delegate before any
        // advertising ID has been set.
        scope.launch {
            // The let block ends with setAdvertisingId, which returns Unit and never null. So the
            // run branch below runs only when getAdvertisingId itself returned null, never because
            // the let block produced null.
            getAdvertisingId(context)?.let { idfa ->
                Logger.log("Tracking - AdvertisingID: $idfa")
                // The installation ID in settings is overwritten with the advertising ID each time
                // this manager is constructed and the lookup succeeds. This happens before the
                // delegate is told the ID.
                settings.installationId = idfa
                // Calls this class's own override rather than the delegate directly, so the ID is
                // logged and any delegate exception is caught there instead of failing the
                // coroutine.
                setAdvertisingId(idfa)
            } ?: run {
                // Reached when the lookup threw and was caught, or when the client gave no ID.
                // Unlike the wrapper methods, the init block logs without the Tag argument.
                Logger.log("Tracking - AdvertisingID: Could not get IDFA")
            }
        }
    }
    // endregion

    // region Private functions
    @Suppress("TooGenericExceptionCaught")
    private fun getAdvertisingId(context: Context): String? {
        // Returns the advertising ID, or null on any failure. Every exception is caught, which is
        // why TooGenericExceptionCaught is suppressed. The caller treats null as "no ID" and
        // stores nothing.
        try {
            // Uses the application context so the client does not hold on to a shorter-lived
            // context, such as an activity, that might have been passed in.
            val adInfo = AdvertisingIdClient(context.applicationContext);
            // start() connects the client to the Play services provider. It must come before
            // reading info, or info has nothing to return.
            adInfo.start();
            // Reading info blocks until the provider answers. The ID string is returned as given.
            return adInfo.info.id
        } catch (e: Exception) {
            // Exceptions are handed to Logger.logErrorIfNotRelatedToBadNetwork instead of being
            // rethrown, so a missing Play services install or a binding failure ends in a null
            // result.
            Logger.logErrorIfNotRelatedToBadNetwork(e)
        }
        // Reached only after the catch branch, because the try block returns from inside.
        return null
    }
    // endregion

    // region ITrackingManager
    // region Screen
    override fun opensMiniPage(page: MiniPage, screenName: String, screenClass: ScreenClass) {
        // All wrappers share one pattern: logging and forwarding sit in the same try block. An
        // exception thrown while building the log line, for example from trackValue, therefore
        // also skips the delegate call. Exceptions from either step go to Logger and are never
        // rethrown.
        try {
            Logger.log("Tracking - Opens mini page: page: ${page.trackValue}, screenName: ${screenName}, screenClass: ${screenClass.trackValue}", Tag)
            // This overload takes the MiniPage enum and logs its trackValue. A second overload
            // takes a page value that is already a string.
            delegate.opensMiniPage(page, screenName, screenClass)
        } catch (e: Exception) {
            Logger.logErrorIfNotRelatedToBadNetwork(e)
        }
    }

    /**
     * Short form of opensScreen with a ScreenClass enum. A null categoryId is shown as "null" in
     * the log line, because Kotlin string templates render null that way, and it is forwarded as
     * null.
     */
    override fun opensScreen(screenName: String, screenClass: ScreenClass, categoryId: String?) {
        try {
            Logger.log("Tracking - Opens screen: screenName: $screenName, screenClass: ${screenClass.trackValue}, categoryID: $categoryId", Tag)
            delegate.opensScreen(screenName, screenClass, categoryId)
        } catch (e: Exception) {
            Logger.logErrorIfNotRelatedToBadNetwork(e)
        }
    }
    // endregion

    // region Product
    override fun searchResultsClick(
        product: BaseProduct,
        term: String,
        barcode: Boolean,
        products: Int,
        inspiration: Int
    ) {
        try {
            // Only product.name goes into the log line, but the whole BaseProduct object is
            // forwarded, so the delegate can read more fields than the log shows.
            Logger.log("Tracking - Search results click: product: ${product.name}, term: $term, barcode: $barcode, products: $products, inspiration: $inspiration", Tag)
            delegate.searchResultsClick(product, term, barcode, products, inspiration)
        } catch (e: Exception) {
            Logger.logErrorIfNotRelatedToBadNetwork(e)
        }
    }
    // endregion

    // region Screen
    override fun opensMiniPage(pageTrackingValue: String, screenName: String, screenClass: ScreenClass) {
        // String-keyed overload of opensMiniPage. The page value is logged and forwarded verbatim,
        // with no trackValue lookup.
        try {
            Logger.log("Tracking - Opens mini page: page: ${pageTrackingValue}, screenName: ${screenName}, screenClass: ${screenClass.trackValue}", Tag)
            delegate.opensMiniPage(pageTrackingValue, screenName, screenClass)
        } catch (e: Exception) {
            Logger.logErrorIfNotRelatedToBadNetwork(e)
        }
    }

    @Suppress("LongParameterList")
    override fun opensScreen(
        screenName: String,
        screenClass: String,
        contentGroupName: String?,
        contentGroupID: String?,
        contentTypeID: Int?,
        contentID: Int?,
        categoryId: String?
    ) {
        // Long form of opensScreen, taking screenClass as a raw string. Every content-group field
        // and categoryId may be null, and each is logged and forwarded unchanged.
        try {
            Logger.log("Tracking - Opens screen: screenName: $screenName, screenClass: $screenClass, contentGroupName: $contentGroupName, contentGroupID: $contentGroupID, contentTypeID: $contentTypeID, contentID: $contentID, categoryID: $categoryId", Tag)
            delegate.opensScreen(screenName, screenClass, contentGroupName, contentGroupID, contentTypeID, contentID, categoryId)
        } catch (e: Exception) {
            Logger.logErrorIfNotRelatedToBadNetwork(e)
        }
    }
    // endregion

    // region Product
    @Suppress("LongParameterList")
    override fun searchResultsClick(
        name: String,
        term: String,
        barcode: Boolean,
        products: Int,
        inspiration: Int
    ) {
        try {
            // Name-only overload of searchResultsClick. The counts of products and inspiration
            // results are passed through as given, with no range check here.
            Logger.log("Tracking - Search results click: name: $name, term: $term, barcode: $barcode, products: $products, inspiration: $inspiration", Tag)
            delegate.searchResultsClick(name, term, barcode, products, inspiration)
        } catch (e: Exception) {
            Logger.logErrorIfNotRelatedToBadNetwork(e)
        }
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
        // Unlike the other wrappers, productImpression writes no log line. Only exceptions from
        // the delegate call are caught and reported.
        try {
            delegate.productImpression(product, variant, screenName, screenClass, itemListName, categoryId, contentGroupName, contentGroupID, contentTypeID, contentID)
        } catch (e: Exception) {
            Logger.logErrorIfNotRelatedToBadNetwork(e)
        }
    }

    @Suppress("LongParameterList")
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
        try {
            // The log identifies the item by product.id and variant.sku, and writes the list name
            // through itemListName.trackingValue(). All other arguments appear as given.
            Logger.log("Tracking - Product list clicked: product: ${product.id}, variant: ${variant.sku}, screenName: $screenName, screenClass: $screenClass, contentGroupName: $contentGroupName, contentGroupID: $contentGroupID, contentTypeID: $contentTypeID, contentID: $contentID, itemListName: ${itemListName.trackingValue()}, categoryID: $categoryId", Tag)
            delegate.productListClicked(product, variant, screenName, screenClass, contentGroupName, contentGroupID, contentTypeID, contentID, itemListName, categoryId)
        } catch (e: Exception) {
            Logger.logErrorIfNotRelatedToBadNetwork(e)
        }
    }

    @Suppress("LongParameterList")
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
        try {
            // The index is logged and forwarded exactly as the caller supplied it. Nothing here
            // checks it against any list size.
            Logger.log("Tracking - Promotion click: contentTitle: $contentTitle, contentAlias: $contentAlias, screenName: $screenName, screenClass: $screenClass, index: $index, ctaText: $ctaText, contentGroupName: $contentGroupName, contentGroupID: $contentGroupID, contentTypeID: $contentTypeID, contentID: $contentID", Tag)
            delegate.promotionClick(contentTitle, contentAlias, screenName, screenClass, index, ctaText, contentGroupName, contentGroupID, contentTypeID, contentID)
        } catch (e: Exception) {
            Logger.logErrorIfNotRelatedToBadNetwork(e)
        }
    }
    // endregion

    // region New Basket
    override fun checkoutAction(step: CheckoutStepTrack, stepState: CheckoutStepStateTrack?) {
        try {
            // step.title is an extension that resolves a label through trackingStringsProvider,
            // which is why that provider is kept as a field. If resolving the title throws, the
            // delegate call is skipped as well.
            Logger.log("Tracking - Begin checkout: step: ${step.step}, title: ${step.title(trackingStringsProvider)}, stepState: ${stepState?.trackValue}", Tag)
            delegate.checkoutAction(step, stepState)
        } catch (e: Exception) {
            Logger.logErrorIfNotRelatedToBadNetwork(e)
        }
    }

    override fun checkoutActionFlow(step: CheckoutStepTrack, action: CheckoutActionTrack) {
        try {
            // Same logging as checkoutAction, but pairs the step with a CheckoutActionTrack value
            // instead of an optional step state.
            Logger.log("Tracking - Begin checkout Flow: step: ${step.step}, title: ${step.title(trackingStringsProvider)}, action: ${action.trackValue}", Tag)
            delegate.checkoutActionFlow(step, action)
        } catch (e: Exception) {
            Logger.logErrorIfNotRelatedToBadNetwork(e)
        }
    }

    override fun checkoutUpdateBillingAddress(address: Address, email: String?, phoneNumber: PhoneNumber?, stepState: CheckoutStepStateTrack?) {
        try {
            // The address is logged through its toString. A null email, phone number or stepState
            // shows as "null" and is forwarded as null.
            Logger.log("Tracking - Checkout update billing address: address: $address, email: $email, phoneNumber: $phoneNumber, stepState: ${stepState?.trackValue}", Tag)
            delegate.checkoutUpdateBillingAddress(address, email, phoneNumber, stepState)
        } catch (e: Exception) {
            Logger.logErrorIfNotRelatedToBadNetwork(e)
        }
    }

    override fun checkoutUpdatePayment(stepState: CheckoutStepStateTrack?) {
        try {
            // Only the optional step state is passed. A null state is forwarded unchanged, so the
            // delegate decides what a missing state means.
            Logger.log("Tracking - Checkout update payment: stepState: ${stepState?.trackValue}", Tag)
            delegate.checkoutUpdatePayment(stepState)
        } catch (e: Exception) {
            Logger.logErrorIfNotRelatedToBadNetwork(e)
        }
    }

    override fun checkoutUpdatePersonalInformation(stepState: CheckoutStepStateTrack?) {
        try {
            // Same shape as checkoutUpdatePayment: the log line holds only the nullable step
            // state's trackValue.
            Logger.log("Tracking - Checkout update personal information: stepState: ${stepState?.trackValue}", Tag)
            delegate.checkoutUpdatePersonalInformation(stepState)
        } catch (e: Exception) {
            Logger.logErrorIfNotRelatedToBadNetwork(e)
        }
    }

    override fun checkoutUpdateShipping(shipping: Shipping<SpecifiedShippingMethod>, stepState: CheckoutStepStateTrack?) {
        try {
            // Only shipping.id is logged. The full Shipping<SpecifiedShippingMethod> object is
            // forwarded to the delegate.
            Logger.log("Tracking - Checkout update shipping: shipping: ${shipping.id}, stepState: ${stepState?.trackValue}", Tag)
            delegate.checkoutUpdateShipping(shipping, stepState)
        } catch (e: Exception) {
            Logger.logErrorIfNotRelatedToBadNetwork(e)
        }
    }

    override fun purchase(basket: Basket, shipping: Shipping<SpecifiedShippingMethod>, transactionId: String) {
        try {
            // Logs only the number of line items, not their contents. The basket, shipping and
            // transactionId are forwarded whole.
            Logger.log("Tracking - Purchase: basketSize: ${basket.lineItems.size}, shipping: ${shipping.id}, transactionId: $transactionId", Tag)
            delegate.purchase(basket, shipping, transactionId)
        } catch (e: Exception) {
            Logger.logErrorIfNotRelatedToBadNetwork(e)
        }
    }
    // endregion

    // region Push
    override fun enablePushSheet(type: EnablePushRequestType, action: TrackingKey.PushAction, screenName: String, screenClass: String) {
        try {
            // Both the request type and the action are logged through their trackValue. Screen
            // name and class are plain strings.
            Logger.log("Tracking - Enable push sheet: type: ${type.trackValue}, action: ${action.trackValue}, screenName: $screenName, screenClass: $screenClass", Tag)
            delegate.enablePushSheet(type, action, screenName, screenClass)
        } catch (e: Exception) {
            Logger.logErrorIfNotRelatedToBadNetwork(e)
        }
    }
    // endregion

    // region ProductFilter
    override fun facetActivated(oldFilter: SearchRequest, newFilter: SearchRequest, origin: FacetOrigin) {
        try {
            // Both SearchRequest objects are logged through toString, written as "old -> new". The
            // origin is logged the same way, without trackValue.
            Logger.log("Tracking - Facet activated: $oldFilter -> $newFilter, origin: $origin", Tag)
            delegate.facetActivated(oldFilter, newFilter, origin)
        } catch (e: Exception) {
            Logger.logErrorIfNotRelatedToBadNetwork(e)
        }
    }
    // endregion

    // region Misc
    override fun fileDownloaded(fileName: String, screenName: String, screenClass: String) {
        try {
            // The file name and screen fields are logged and forwarded unchanged.
            Logger.log("Tracking - File downloaded: fileName: $fileName, screenName: $screenName, screenClass: $screenClass", Tag)
            delegate.fileDownloaded(fileName, screenName, screenClass)
        } catch (e: Exception) {
            Logger.logErrorIfNotRelatedToBadNetwork(e)
        }
    }
    // endregion

    // region MainSearch
    override fun focusOnSearchField(tab: SearchTabOrigin) {
        try {
            // The tab is logged through its toString rather than a trackValue.
            Logger.log("Tracking - Focus on search field: $tab", Tag)
            delegate.focusOnSearchField(tab)
        } catch (e: Exception) {
            Logger.logErrorIfNotRelatedToBadNetwork(e)
        }
    }
    // endregion

    // region UserContent
    override fun form(screenName: String, screenClass: String, type: FormType, status: FormStatus) {
        try {
            // The form type and status are logged through their trackValue. All four arguments are
            // forwarded as received.
            Logger.log("Tracking - Form: screenName: $screenName, screenClass: $screenClass, type: ${type.trackValue}, status: ${status.trackValue}", Tag)
            delegate.form(screenName, screenClass, type, status)
        } catch (e: Exception) {
            Logger.logErrorIfNotRelatedToBadNetwork(e)
        }
    }
    // endregion

    // region Onboarding
    override fun logCreateUserChangeMarketEvent(changed: Boolean, method: AccessMethod, form: CreationForm) {
        try {
            // Logs whether the market was changed, together with the access method and the
            // creation form.
            Logger.log("Tracking - Create user change market: changed: $changed, method: ${method.trackValue}, form: ${form.trackValue}", Tag)
            delegate.logCreateUserChangeMarketEvent(changed, method, form)
        } catch (e: Exception) {
            Logger.logErrorIfNotRelatedToBadNetwork(e)
        }
    }

    override fun logCreateUserEvent(action: CreationAction, method: AccessMethod, form: CreationForm) {
        try {
            // Logs the creation action, access method and form through each value's trackValue
            // before forwarding.
            Logger.log("Tracking - Create user: action: ${action.trackValue}, method: ${method.trackValue}, form: ${form.trackValue}", Tag)
            delegate.logCreateUserEvent(action, method, form)
        } catch (e: Exception) {
            Logger.logErrorIfNotRelatedToBadNetwork(e)
        }
    }

    override fun logPasswordScreenEvent() {
        try {
            // Takes no arguments, so the log line is a fixed string.
            Logger.log("Tracking - Password screen", Tag)
            delegate.logPasswordScreenEvent()
        } catch (e: Exception) {
            Logger.logErrorIfNotRelatedToBadNetwork(e)
        }
    }
    // endregion

    // region Common
    override fun overlay(action: String, screenName: String, screenClass: ScreenClass) {
        try {
            // The action is a raw string, while screenClass is an enum logged through its
            // trackValue.
            Logger.log("Tracking - Overlay: action: $action, screenName: $screenName, screenClass: ${screenClass.trackValue}", Tag)
            delegate.overlay(action, screenName, screenClass)
        } catch (e: Exception) {
            Logger.logErrorIfNotRelatedToBadNetwork(e)
        }
    }

    override fun regretDeleteFromBasket(screenName: String, screenClass: String) {
        try {
            // Screen name and class are the only data. They are logged and forwarded unchanged.
            Logger.log("Tracking - Regret delete from basket: screenName: $screenName, screenClass: $screenClass", Tag)
            delegate.regretDeleteFromBasket(screenName, screenClass)
        } catch (e: Exception) {
            Logger.logErrorIfNotRelatedToBadNetwork(e)
        }
    }

    override fun regretMoveToFavorites(screenName: String, screenClass: String) {
        try {
            // Mirrors regretDeleteFromBasket, with a separate delegate event.
            Logger.log("Tracking - Regret move to favorites: screenName: $screenName, screenClass: $screenClass", Tag)
            delegate.regretMoveToFavorites(screenName, screenClass)
        } catch (e: Exception) {
            Logger.logErrorIfNotRelatedToBadNetwork(e)
        }
    }

    override fun salesforceId(salesforceId: String) {
        try {
            // The given ID string is logged in full and forwarded unchanged.
            Logger.log("Tracking - Salesforce ID: $salesforceId", Tag)
            delegate.salesforceId(salesforceId)
        } catch (e: Exception) {
            Logger.logErrorIfNotRelatedToBadNetwork(e)
        }
    }

    override fun searchResults(term: String, tab: SearchTabOrigin, barcode: Boolean, products: Int, inspiration: Int) {
        try {
            // The tab appears in the log through toString. The barcode flag and both result counts
            // are forwarded as given.
            Logger.log("Tracking - Search results: term: $term, tab: $tab, barcode: $barcode, products: $products, inspiration: $inspiration", Tag)
            delegate.searchResults(term, tab, barcode, products, inspiration)
        } catch (e: Exception) {
            Logger.logErrorIfNotRelatedToBadNetwork(e)
        }
    }

    override fun setAdvertisingId(advertisingId: String) {
        try {
            // Also reached from the init coroutine. Because this wrapper catches everything, a
            // delegate failure here cannot crash that background job.
            Logger.log("Tracking - Set advertising ID: $advertisingId", Tag)
            delegate.setAdvertisingId(advertisingId)
        } catch (e: Exception) {
            Logger.logErrorIfNotRelatedToBadNetwork(e)
        }
    }

    override fun setUniversalLinkAttributesForScreenTracking(intent: Intent) {
        try {
            // Logs only when the intent carries a data URI. The delegate is called either way,
            // including for intents with no data.
            if (intent.data != null) {
                Logger.log("Tracking - Universal link: ${intent.data}", Tag)
            }
            delegate.setUniversalLinkAttributesForScreenTracking(intent)
        } catch (e: Exception) {
            Logger.logErrorIfNotRelatedToBadNetwork(e)
        }
    }

    override fun share(item: SharingItem) {
        try {
            // The log line reads the content type and screen class from the item through its
            // getters. The item itself is forwarded as is.
            Logger.log("Tracking - Share: contentType: ${item.getContentType()}, screenClass: ${item.getScreenClass()}", Tag)
            delegate.share(item)
        } catch (e: Exception) {
            Logger.logErrorIfNotRelatedToBadNetwork(e)
        }
    }

    @Suppress("LongParameterList")
    override fun sharingSnackbarInteraction(
        action: TrackingKey.ShareSnackbarAction,
        screenName: String,
        screenClass: String,
        contentGroupName: String?,
        contentGroupID: String?,
        contentTypeID: Int?,
        contentID: Int?,
        categoryId: String?
    ) {
        try {
            // Every optional content-group field and categoryId is logged and forwarded even when
            // null.
            Logger.log("Tracking - Sharing snackbar interaction: action: ${action.trackValue}, screenName: $screenName, screenClass: $screenClass, contentGroupName: $contentGroupName, contentGroupID: $contentGroupID, contentTypeID: $contentTypeID, contentID: $contentID, categoryId: $categoryId", Tag)
            delegate.sharingSnackbarInteraction(action, screenName, screenClass, contentGroupName, contentGroupID, contentTypeID, contentID, categoryId)
        } catch (e: Exception) {
            Logger.logErrorIfNotRelatedToBadNetwork(e)
        }
    }

    override fun sortingChanged(from: SearchSort, to: SearchSort) {
        try {
            // Both sort values are logged through toString, written as "from -> to".
            Logger.log("Tracking - Sorting changed: $from -> $to", Tag)
            delegate.sortingChanged(from, to)
        } catch (e: Exception) {
            Logger.logErrorIfNotRelatedToBadNetwork(e)
        }
    }

    @Suppress("LongParameterList")
    override fun storeFoldOut(
        action: TrackingKey.LocationAction,
        location: String,
        label: TrackingKey.LocationLabel,
        store: String,
        screenName: String,
        screenClass: String
    ) {
        try {
            // Location and label are not part of the log line but are still forwarded to the
            // delegate.
            Logger.log("Tracking - Store fold out: action: ${action.trackValue}, store: $store, screenName: $screenName, screenClass: $screenClass", Tag)
            delegate.storeFoldOut(action, location, label, store, screenName, screenClass)
        } catch (e: Exception) {
            Logger.logErrorIfNotRelatedToBadNetwork(e)
        }
    }

    override fun storeSearch(action: TrackingKey.LocationAction, location: String, screenName: String, screenClass: String) {
        try {
            // The location string is forwarded but left out of the log line.
            Logger.log("Tracking - Store search: action: ${action.trackValue}, screenName: $screenName, screenClass: $screenClass", Tag)
            delegate.storeSearch(action, location, screenName, screenClass)
        } catch (e: Exception) {
            Logger.logErrorIfNotRelatedToBadNetwork(e)
        }
    }

    override fun unknownStockForMyStore(sku: String, screenName: String, screenClass: String) {
        try {
            // The SKU and screen fields are logged and forwarded unchanged.
            Logger.log("Tracking - Unknown stock for my store: sku: $sku, screenName: $screenName, screenClass: $screenClass", Tag)
            delegate.unknownStockForMyStore(sku, screenName, screenClass)
        } catch (e: Exception) {
            Logger.logErrorIfNotRelatedToBadNetwork(e)
        }
    }

    override fun updateAnonymousUserIdentity(email: String?, phoneNumber: PhoneNumber?) {
        try {
            // Both identity fields may be null. Each is interpolated into the log as given and
            // forwarded as received.
            Logger.log("Tracking - Update anonymous user identity: email: $email, phoneNumber: $phoneNumber", Tag)
            delegate.updateAnonymousUserIdentity(email, phoneNumber)
        } catch (e: Exception) {
            Logger.logErrorIfNotRelatedToBadNetwork(e)
        }
    }

    override fun updateConsent() {
        try {
            Logger.log("Tracking - Update consent", Tag)
            // Takes no arguments. Reading the current consent state is left to the delegate.
            delegate.updateConsent()
        } catch (e: Exception) {
            Logger.logErrorIfNotRelatedToBadNetwork(e)
        }
    }

    override fun video(action: TrackingKey.VideoAction, label: String, method: TrackingKey.VideoMethod, screenName: String, screenClass: String) {
        try {
            // The message is built from two string literals joined with "+". The action and method
            // are logged through their trackValue.
            Logger.log("Tracking - Video: action: ${action.trackValue}, label: $label, method: ${method.trackValue}" + "screenName: $screenName, screenClass: $screenClass", Tag)
            delegate.video(action, label, method, screenName, screenClass)
        } catch (e: Exception) {
            Logger.logErrorIfNotRelatedToBadNetwork(e)
        }
    }

    override fun viewProduct(product: DetailedProduct, variant: DetailedVariant, categoryId: String?) {
        try {
            // The log identifies the item by product.id and variant.sku. The full detailed objects
            // and the nullable categoryId are forwarded.
            Logger.log("Tracking - View product: product: ${product.id}, variant: ${variant.sku}, categoryId: $categoryId", Tag)
            delegate.viewProduct(product, variant, categoryId)
        } catch (e: Exception) {
            Logger.logErrorIfNotRelatedToBadNetwork(e)
        }
    }
    // endregion
    // endregion

    companion object {
        /**
         * Log tag passed by every wrapper method. The init block's two log calls do not pass it.
         */
        private const val Tag = "Tracking"
    }
}
