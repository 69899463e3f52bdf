package com.calsanix.ui.views.screens.favoriteOnboarding

import com.calsanix.domain.model.contentBlocks.reusable.ContentType
import com.calsanix.domain.model.favorite.Favorite
import com.calsanix.domain.model.favorite.IdentifiedFavorite
import com.calsanix.domain.model.tracking.ActionTrackingInformation

/**
 * Navigation arguments for the onboarding sheet; type, name, screenClass and
 * actionTrackingInformation may all be null.
 */
data class FavoriteOnboardingScreenNavArgs(
    val id: String,
    val type: ContentType?,
    val name: String?,
    val screenClass: String?,
    val actionTrackingInformation: ActionTrackingInformation?
) {
    /**
     * Builds the args from a favorite: products carry no content type or screen class and take their
     * name from contentName, while content favorites supply type, name and screen class themselves.
     */
    constructor(identifiedFavorite: IdentifiedFavorite)
            : this(
        id = identifiedFavorite.id,
        type = when (val favorite = identifiedFavorite.favorite){
            is Favorite.FavoriteProduct -> null
            is Favorite.Content -> favorite.contentType
        },
        name = when (val favorite = identifiedFavorite.favorite){
            is Favorite.FavoriteProduct -> identifiedFavorite.contentName
            is Favorite.Content -> favorite.name
        },
        screenClass = when (val favorite = identifiedFavorite.favorite){
            is Favorite.FavoriteProduct -> null
            is Favorite.Content -> favorite.screenClass
        },
        actionTrackingInformation = identifiedFavorite.trackingInfo
    )

}
