/*
 * Routes every tracking call in the app through one process-wide object to whichever
 * ITrackingManager implementation was installed last. Setup code calls setTrackingImplementation,
 * and from then on each override passes its arguments unchanged, in the same positional order, to
 * the same-named method on the stored delegate. The only shared state is that single nullable
 * delegate field, which each call reads through a safe call. Events raised before installation, or
 * while the field is null, are dropped rather than buffered. No method returns a value or changes
 * its input, so all mapping of these arguments into analytics events happens in the delegate.
 */
package com.calsanix.domain.tracking

import android.content.Intent

import com.calsanix.domain.managers.push.EnablePushRequestType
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

/**
 * Because this is a Kotlin object, there is exactly one instance per process. Callers reach the
 * installed tracker through Tracking without holding a reference to it, and Tracking itself can be
 * passed wherever an ITrackingManager is expected.
 */
object Tracking : ITrackingManager {
    /**
     * Null until setTrackingImplementation runs. Every forwarding method reads it with ?., so a
     * null value turns each call into a no-op instead of throwing.
     */
    private var delegate: ITrackingManager? = null

    /**
     * Replaces any previous delegate without notifying it, and later calls go only to the new
     * tracker. Nothing here sets the field back to null.
     */
    fun setTrackingImplementation(tracker: ITrackingManager) {
        delegate = tracker
    }

    /**
     * This overload takes a MiniPage, while the one further down takes a raw String tracking
     * value. Each forwards to the matching overload on the delegate, so Tracking never converts
     * one form into the other.
     */
    override fun opensMiniPage(page: MiniPage, screenName: String, screenClass: ScreenClass) {
        delegate?.opensMiniPage(page, screenName, screenClass)
    }

    /**
     * This short form takes a ScreenClass and a category id only. The longer overload below takes
     * the screen class as a String plus optional content group and content id fields, and is
     * forwarded separately.
     */
    override fun opensScreen(screenName: String, screenClass: ScreenClass, categoryId: String?) {
        delegate?.opensScreen(screenName, screenClass, categoryId)
    }

    override fun searchResultsClick(product: BaseProduct, term: String, barcode: Boolean, products: Int, inspiration: Int) {
        delegate?.searchResultsClick(product, term, barcode, products, inspiration)
    }

    override fun setUniversalLinkAttributesForScreenTracking(intent: Intent) {
        delegate?.setUniversalLinkAttributesForScreenTracking(intent)
    }

    override fun opensMiniPage(pageTrackingValue: String, screenName: String, screenClass: ScreenClass) {
        delegate?.opensMiniPage(pageTrackingValue, screenName, screenClass)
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
        // Arguments are positional. contentGroupName, contentGroupID and categoryId all share the
        // type String?, and contentTypeID and contentID share Int?, so a reordering here would
        // still compile but would send values under the wrong fields.
        delegate?.opensScreen(
            screenName,
            screenClass,
            contentGroupName,
            contentGroupID,
            contentTypeID,
            contentID,
            categoryId
        )
    }

    /**
     * Name-based counterpart of the BaseProduct overload above; it reaches the delegate's String
     * overload, not the product one.
     */
    override fun searchResultsClick(name: String, term: String, barcode: Boolean, products: Int, inspiration: Int) {
        delegate?.searchResultsClick(name, term, barcode, products, inspiration)
    }

    /**
     * stepState is nullable and passed through as is, so a null reaches the delegate unchanged.
     */
    override fun checkoutAction(step: CheckoutStepTrack, stepState: CheckoutStepStateTrack?) {
        delegate?.checkoutAction(step, stepState)
    }

    override fun checkoutActionFlow(step: CheckoutStepTrack, action: CheckoutActionTrack) {
        delegate?.checkoutActionFlow(step, action)
    }

    override fun checkoutUpdateBillingAddress(
        address: Address,
        email: String?,
        phoneNumber: PhoneNumber?,
        stepState: CheckoutStepStateTrack?
    ) {
        delegate?.checkoutUpdateBillingAddress(address, email, phoneNumber, stepState)
    }

    override fun checkoutUpdatePayment(stepState: CheckoutStepStateTrack?) {
        delegate?.checkoutUpdatePayment(stepState)
    }

    override fun checkoutUpdatePersonalInformation(stepState: CheckoutStepStateTrack?) {
        delegate?.checkoutUpdatePersonalInformation(stepState)
    }

    override fun checkoutUpdateShipping(shipping: Shipping<SpecifiedShippingMethod>, stepState: CheckoutStepStateTrack?) {
        delegate?.checkoutUpdateShipping(shipping, stepState)
    }

    override fun enablePushSheet(
        type: EnablePushRequestType,
        action: TrackingKey.PushAction,
        screenName: String,
        screenClass: String
    ) {
        delegate?.enablePushSheet(type, action, screenName, screenClass)
    }

    override fun facetActivated(oldFilter: SearchRequest, newFilter: SearchRequest, origin: FacetOrigin) {
        delegate?.facetActivated(oldFilter, newFilter, origin)
    }

    override fun fileDownloaded(fileName: String, screenName: String, screenClass: String) {
        delegate?.fileDownloaded(fileName, screenName, screenClass)
    }

    override fun focusOnSearchField(tab: SearchTabOrigin) {
        delegate?.focusOnSearchField(tab)
    }

    override fun form(screenName: String, screenClass: String, type: FormType, status: FormStatus) {
        delegate?.form(screenName, screenClass, type, status)
    }

    override fun logCreateUserChangeMarketEvent(changed: Boolean, method: AccessMethod, form: CreationForm) {
        delegate?.logCreateUserChangeMarketEvent(changed, method, form)
    }

    override fun logCreateUserEvent(action: CreationAction, method: AccessMethod, form: CreationForm) {
        delegate?.logCreateUserEvent(action, method, form)
    }

    override fun logPasswordScreenEvent() {
        delegate?.logPasswordScreenEvent()
    }

    override fun overlay(action: String, screenName: String, screenClass: ScreenClass) {
        delegate?.overlay(action, screenName, screenClass)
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
        // This call lists itemListName and categoryId before the content group fields, while
        // productListClicked puts them after. Each forwarding call follows its own signature's
        // order, and that order must be kept when either one is edited.
        delegate?.productImpression(product, variant, screenName, screenClass, itemListName, categoryId, contentGroupName, contentGroupID, contentTypeID, contentID)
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
        delegate?.productListClicked(product, variant, screenName, screenClass, contentGroupName, contentGroupID, contentTypeID, contentID, itemListName, categoryId)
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
        // index and ctaText sit between the screen fields and the content fields. index is an Int
        // like contentTypeID and contentID, so swapping their positions would also compile
        // unnoticed.
        delegate?.promotionClick(contentTitle,
            contentAlias,
            screenName,
            screenClass,
            index,
            ctaText,
            contentGroupName,
            contentGroupID,
            contentTypeID,
            contentID)
    }

    /**
     * Only the basket, the shipping choice and the transaction id are passed, so every other
     * purchase detail has to be derived from these objects by the delegate.
     */
    override fun purchase(basket: Basket, shipping: Shipping<SpecifiedShippingMethod>, transactionId: String) {
        delegate?.purchase(basket, shipping, transactionId)
    }

    override fun regretDeleteFromBasket(screenName: String, screenClass: String) {
        delegate?.regretDeleteFromBasket(screenName, screenClass)
    }

    override fun regretMoveToFavorites(screenName: String, screenClass: String) {
        delegate?.regretMoveToFavorites(screenName, screenClass)
    }

    /**
     * Identifier setters such as this one and setAdvertisingId are lost if called before a
     * delegate is installed. A later delegate does not receive earlier values from Tracking.
     */
    override fun salesforceId(salesforceId: String) {
        delegate?.salesforceId(salesforceId)
    }

    override fun searchResults(term: String, tab: SearchTabOrigin, barcode: Boolean, products: Int, inspiration: Int) {
        delegate?.searchResults(term, tab, barcode, products, inspiration)
    }

    override fun setAdvertisingId(advertisingId: String) {
        delegate?.setAdvertisingId(advertisingId)
    }

    override fun share(item: SharingItem) {
        delegate?.share(item)
    }

    override fun sharingSnackbarInteraction(
        action: TrackingKey.ShareSnackbarAction,
        screenName: String,
        screenClass: String,
        contentGroupName: String?,
        contentGroupID: String?,
        contentTypeID: Int?,
        contentID: Int?,
        categoryId: String?,
    ) {
        delegate?.sharingSnackbarInteraction(action, screenName, screenClass, contentGroupName, contentGroupID, contentTypeID, contentID, categoryId)
    }

    override fun sortingChanged(from: SearchSort, to: SearchSort) {
        delegate?.sortingChanged(from, to)
    }

    override fun storeFoldOut(
        action: TrackingKey.LocationAction,
        location: String,
        label: TrackingKey.LocationLabel,
        store: String,
        screenName: String,
        screenClass: String
    ) {
        delegate?.storeFoldOut(action, location, label, store, screenName, screenClass)
    }

    override fun storeSearch(action: TrackingKey.LocationAction, location: String, screenName: String, screenClass: String) {
        delegate?.storeSearch(action, location, screenName, screenClass)
    }

    override fun unknownStockForMyStore(sku: String, screenName: String, screenClass: String) {
        delegate?.unknownStockForMyStore(sku, screenName, screenClass)
    }

    /**
     * Both email and phoneNumber may be null and are forwarded unchanged. Tracking does not check
     * that at least one of them is present.
     */
    override fun updateAnonymousUserIdentity(email: String?, phoneNumber: PhoneNumber?) {
        delegate?.updateAnonymousUserIdentity(email, phoneNumber)
    }

    /**
     * Carries no arguments, so no consent state flows through Tracking; the call only signals the
     * delegate.
     */
    override fun updateConsent() {
        delegate?.updateConsent()
    }

    override fun video(
        action: TrackingKey.VideoAction,
        label: String,
        method: TrackingKey.VideoMethod,
        screenName: String,
        screenClass: String
    ) {
        delegate?.video(action, label, method, screenName, screenClass)
    }

    override fun viewProduct(product: DetailedProduct, variant: DetailedVariant, categoryId: String?) {
        delegate?.viewProduct(product, variant, categoryId)
    }
}
