/*
 * Logs an add_to_wishlist commerce event for one product variant. The variant is converted to an
 * mParticle product with quantity 1, and the screen and content details become event attributes.
 * Both are passed to commerceActionEvent, and the result is sent by logEvent.
 */
package com.calsanix.domain.tracking.mparticle

import com.calsanix.domain.model.product.ListingProduct
import com.calsanix.domain.model.product.ListingVariant
import com.calsanix.domain.model.tracking.TrackingItemListName
import com.calsanix.domain.model.tracking.TrackingKey

internal class FavoriteProductAddHandler(
    private val tracking: MParticleTracking,
    private val product: ListingProduct,
    private val variant: ListingVariant,
    private val trackItemListName: TrackingItemListName?,
    private val screenTitle: String,
    private val screenType: String,
    private val categoryId: String?,
    private val contentGroupName: String?,
    private val contentGroupID: String?,
    private val contentTypeID: Int?,
    private val contentID: Int?,
) {
    suspend operator fun invoke() {
        // Quantity is always 1, whatever the product or variant.
        val mParticleProduct = tracking.mpProduct(product, variant, 1, trackItemListName)
        // Screen title and type are always set. Each nullable value adds its key only when it is
        // non-null. The two Int ids are sent as decimal strings, for example contentTypeID 7
        // becomes "7".
        val screenDetails = buildMap {
            put(TrackingKey.ScreenTitle, screenTitle)
            put(TrackingKey.ScreenType, screenType)
            categoryId?.let { put(TrackingKey.CategoryID, categoryId) }
            contentGroupName?.let { put(TrackingKey.ContentGroupName, contentGroupName) }
            contentGroupID?.let { put(TrackingKey.ContentGroupId, contentGroupID) }
            contentTypeID?.let { put(TrackingKey.ContentTypeID, contentTypeID.toString()) }
            contentID?.let { put(TrackingKey.ContentID, contentID.toString()) }
        }

        val commerceEvent = tracking.commerceActionEvent(
            actionAction = "add_to_wishlist",
            trackingCustomerAttributes = screenDetails,
            mParticleProduct = mParticleProduct,
        )
        tracking.logEvent(commerceEvent)
    }
}
