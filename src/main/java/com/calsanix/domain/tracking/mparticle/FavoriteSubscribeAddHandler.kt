/*
 * Routes a favorite-added event to a tracking call by favorite kind. Product favorites go to
 * favoriteProductAdd with their screen, list and content details. Content favorites go to
 * favoriteContent with their name and type. A null event ends the call without tracking.
 */
package com.calsanix.domain.tracking.mparticle

import com.calsanix.domain.model.favorite.Favorite
import com.calsanix.domain.model.favorite.IdentifiedFavorite

internal class FavoriteSubscribeAddHandler(
    private val tracking: MParticleTracking,
) {
    suspend operator fun invoke(favoriteAdd: IdentifiedFavorite?) {
        favoriteAdd ?: return
        when (val favorite = favoriteAdd.favorite) {
            is Favorite.FavoriteProduct -> {
                // A product favorite without tracking info is not tracked at all.
                val trackingInfo = favoriteAdd.trackingInfo ?: return
                tracking.favoriteProductAdd(
                    id = favoriteAdd.id,
                    screenTitle = trackingInfo.screenTitle,
                    screenType = trackingInfo.screenType,
                    trackItemListName = trackingInfo.itemListName,
                    categoryId = trackingInfo.categoryId,
                    contentGroupName = trackingInfo.contentGroupName,
                    contentGroupID = trackingInfo.contentGroupID,
                    contentTypeID = trackingInfo.contentTypeID,
                    contentID = trackingInfo.contentID,
                )
            }

            is Favorite.Content -> {
                // A content favorite without a content name is also dropped.
                val contentName = favoriteAdd.contentName ?: return
                tracking.favoriteContent(
                    contentName = contentName,
                    contentType = favorite.contentType,
                )
            }
        }
    }
}
