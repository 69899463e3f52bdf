/*
 * Reports favorite removals by kind. Product favorites go through favoriteProductRemove and
 * content favorites through favoriteContentRemove. A null event ends the call without tracking.
 */
package com.calsanix.domain.tracking.mparticle

import com.calsanix.domain.model.favorite.Favorite
import com.calsanix.domain.model.favorite.IdentifiedFavorite

internal class FavoriteSubscribeRemoveHandler(
    private val tracking: MParticleTracking,
) {
    suspend operator fun invoke(favoriteRemove: IdentifiedFavorite?) {
        favoriteRemove ?: return
        when (val favorite = favoriteRemove.favorite) {
            is Favorite.FavoriteProduct -> {
                // Unlike the add path, no categoryId is passed for a product removal. A missing
                // trackingInfo skips tracking.
                val trackingInfo = favoriteRemove.trackingInfo ?: return
                tracking.favoriteProductRemove(
                    id = favoriteRemove.id,
                    screenTitle = trackingInfo.screenTitle,
                    screenType = trackingInfo.screenType,
                    trackItemListName = trackingInfo.itemListName,
                    contentGroupName = trackingInfo.contentGroupName,
                    contentGroupID = trackingInfo.contentGroupID,
                    contentTypeID = trackingInfo.contentTypeID,
                    contentID = trackingInfo.contentID,
                )
            }

            is Favorite.Content -> {
                // A content favorite with no name is not reported.
                val contentName = favoriteRemove.contentName ?: return
                tracking.favoriteContentRemove(
                    contentName = contentName,
                    contentType = favorite.contentType,
                )
            }
        }
    }
}
