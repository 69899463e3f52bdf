/*
 * Builds shareable website links paired with the tracking item sent when sharing. Each factory
 * puts the market culture first and the item id last in the relative path, and shareURL appends
 * that path to the base share URL.
 */
package com.calsanix.domain.model.product

import android.net.Uri
import com.calsanix.api.model.constants.ApiConstants
import com.calsanix.domain.model.contentBlocks.reusable.ContentType
import com.calsanix.domain.model.tracking.SharingItem
import com.calsanix.domain.model.user.Market

data class ShareIdentifier(
    val url: String,
    val sharingItem: SharingItem
) {
    /**
     * appendEncodedPath adds the path without percent-encoding, so its slashes remain separators
     * and identifiers must already be URL-safe.
     */
    fun shareURL(): String =
        Uri.parse(ApiConstants.Website.baseShareUrl)
            .buildUpon().apply {
                appendEncodedPath(url)
            }.build().toString()

    companion object {
        fun product(market: Market, identifier: String) =
            ShareIdentifier(
                url = "${market.culture}/${ShareType.Product.rawValue}/$identifier",
                sharingItem = SharingItem.Product(identifier)
            )

        // Tracks as a product share too; only the URL segment differs from product().
        fun variant(market: Market, identifier: String) =
            ShareIdentifier(
                url = "${market.culture}/${ShareType.Variant.rawValue}/$identifier",
                sharingItem = SharingItem.Product(identifier)
            )

        // The URL takes the content type's DTO raw value, while tracking takes the type's own raw
        // value and name.
        fun content(market: Market, name: String, type: ContentType, contentId: Int) =
            ShareIdentifier(
                url = "${market.culture}/${type.dto.rawValue}/$contentId",
                sharingItem = SharingItem.Content(type.rawValue, name)
            )
    }
}
