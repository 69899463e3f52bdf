/*
 * Declares the contract for reporting tracking events: screen and mini-page views, product
 * impressions, clicks and views, checkout progress and purchase, search, facet and sort changes,
 * store lookups, sharing, video, push prompts and form states. Most events take a screen name plus
 * a screen class, given either as a ScreenClass or as a raw String. Many methods also accept
 * nullable content-group and category identifiers, which callers pass as null when a screen has no
 * such context. The interface holds no state, and its declarations impose no order of calls.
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

interface ITrackingManager {

    /**
     * The action and method values come from TrackingKey's nested types, while label is free text.
     */
    fun video(
        action: TrackingKey.VideoAction,
        label: String,
        method: TrackingKey.VideoMethod,
        screenName: String,
        screenClass: String
    )

    fun share(item: SharingItem)

    /**
     * Only the search tab is passed, with no term.
     */
    fun focusOnSearchField(tab: SearchTabOrigin)

    /**
     * These identity setters take a single string and no screen context, unlike the event methods.
     */
    fun salesforceId(salesforceId: String)
    fun setAdvertisingId(advertisingId: String)
    fun regretDeleteFromBasket(
        screenName: String,
        screenClass: String
    )

    fun regretMoveToFavorites(
        screenName: String,
        screenClass: String
    )

    /**
     * Takes the whole Intent rather than parsed values, so pulling link attributes out of it is
     * left to the implementation.
     */
    fun setUniversalLinkAttributesForScreenTracking(
        intent: Intent
    )

    fun fileDownloaded(
        fileName: String,
        screenName: String,
        screenClass: String
    )

    /**
     * Email and phone number are both nullable, so a caller may pass either, both or neither.
     */
    fun updateAnonymousUserIdentity(email: String?, phoneNumber: PhoneNumber?)

    /**
     * Takes screenClass as a ScreenClass, where many methods here take a String.
     */
    fun overlay(action: String, screenName: String, screenClass: ScreenClass)

    fun enablePushSheet(
        type: EnablePushRequestType,
        action: TrackingKey.PushAction,
        screenName: String,
        screenClass: String
    )

    /**
     * Takes no arguments, so any consent state must come from the implementation's own sources.
     */
    fun updateConsent()

    /**
     * The four content fields and categoryId are nullable for screens without that context.
     */
    fun productImpression(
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
    )

    fun logCreateUserEvent(
        action: CreationAction,
        method: AccessMethod,
        form: CreationForm
    )

    /**
     * Shares method and form with logCreateUserEvent, but replaces the action with a changed flag.
     */
    fun logCreateUserChangeMarketEvent(
        changed: Boolean,
        method: AccessMethod,
        form: CreationForm
    )

    fun logPasswordScreenEvent()

    /**
     * Pairs a FormType with a FormStatus, for example FormType.Login with FormStatus.Submit when a
     * login form is submitted.
     */
    fun form(
        screenName: String,
        screenClass: String,
        type: FormType,
        status: FormStatus
    )

    /**
     * This short overload takes a ScreenClass and only a category; the longer one takes a raw
     * screen class string plus content-group fields.
     */
    fun opensScreen(
        screenName: String,
        screenClass: ScreenClass,
        categoryId: String?
    )

    fun opensScreen(
        screenName: String,
        screenClass: String,
        contentGroupName: String?,
        contentGroupID: String?,
        contentTypeID: Int?,
        contentID: Int?,
        categoryId: String?
    )

    /**
     * The overloads differ only in the page, given as a MiniPage value or as its tracking string.
     */
    fun opensMiniPage(
        page: MiniPage,
        screenName: String,
        screenClass: ScreenClass
    )

    fun opensMiniPage(
        pageTrackingValue: String,
        screenName: String,
        screenClass: ScreenClass
    )

    /**
     * contentAlias and all content-group fields are nullable, while contentTitle, index and
     * ctaText are required.
     */
    fun promotionClick(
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
    )

    /**
     * Accepts BaseProduct and BaseVariant, which are wider types than the listing types that
     * productImpression requires.
     */
    fun productListClicked(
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
    )

    /**
     * stepState is nullable in every checkout update method, so callers without a known step state
     * pass null.
     */
    fun checkoutAction(step: CheckoutStepTrack, stepState: CheckoutStepStateTrack?)
    fun checkoutUpdatePayment(stepState: CheckoutStepStateTrack?)

    /**
     * Carries the billing address together with an optional email and phone number.
     */
    fun checkoutUpdateBillingAddress(
        address: Address,
        email: String?,
        phoneNumber: PhoneNumber?,
        stepState: CheckoutStepStateTrack?
    )

    fun checkoutUpdatePersonalInformation(stepState: CheckoutStepStateTrack?)

    fun checkoutUpdateShipping(
        shipping: Shipping<SpecifiedShippingMethod>,
        stepState: CheckoutStepStateTrack?
    )

    /**
     * Links the basket and its specified shipping method to a single transactionId.
     */
    fun purchase(
        basket: Basket,
        shipping: Shipping<SpecifiedShippingMethod>,
        transactionId: String
    )

    /**
     * Unlike checkoutAction, pairs the step with a required CheckoutActionTrack instead of an
     * optional step state.
     */
    fun checkoutActionFlow(step: CheckoutStepTrack, action: CheckoutActionTrack)

    /**
     * Carries the term, the originating tab and a barcode flag, together with two Int values named
     * for the product and inspiration result groups.
     */
    fun searchResults(
        term: String,
        tab: SearchTabOrigin,
        barcode: Boolean,
        products: Int,
        inspiration: Int
    )

    /**
     * The overloads differ in what was clicked, a plain name or a BaseProduct, and unlike
     * searchResults neither takes a tab.
     */
    fun searchResultsClick(
        name: String,
        term: String,
        barcode: Boolean,
        products: Int,
        inspiration: Int
    )

    fun searchResultsClick(
        product: BaseProduct,
        term: String,
        barcode: Boolean,
        products: Int,
        inspiration: Int
    )

    /**
     * Receives both the previous and the new SearchRequest, so the implementation can work out
     * which facet changed.
     */
    fun facetActivated(
        oldFilter: SearchRequest,
        newFilter: SearchRequest,
        origin: FacetOrigin
    )

    /**
     * Identifies the product by sku only.
     */
    fun unknownStockForMyStore(sku: String, screenName: String, screenClass: String)
    fun storeSearch(
        action: TrackingKey.LocationAction,
        location: String,
        screenName: String,
        screenClass: String
    )

    /**
     * Adds a label and a store name to the same action and location that storeSearch takes.
     */
    fun storeFoldOut(
        action: TrackingKey.LocationAction,
        location: String,
        label: TrackingKey.LocationLabel,
        store: String,
        screenName: String,
        screenClass: String
    )

    /**
     * Takes the same optional content-group and category fields as the long opensScreen overload.
     */
    fun sharingSnackbarInteraction(
        action: TrackingKey.ShareSnackbarAction,
        screenName: String,
        screenClass: String,
        contentGroupName: String?,
        contentGroupID: String?,
        contentTypeID: Int?,
        contentID: Int?,
        categoryId: String?
    )

    /**
     * Takes the detailed product models, unlike the listing and base types used for impressions
     * and clicks.
     */
    fun viewProduct(
        product: DetailedProduct,
        variant: DetailedVariant,
        categoryId: String?
    )

    fun sortingChanged(from: SearchSort, to: SearchSort)
}
