/*
 * Events that the content-blocks view emits for navigation and onboarding favorites.
 */
package com.calsanix.ui.views.reusable.contentBlocks

import com.calsanix.domain.model.favorite.IdentifiedFavorite
import java.util.UUID

/**
 * Each event gets a new random UUID string id when it is built; data-class equality ignores it
 * because it is declared in the parent.
 */
sealed class ContentBlocksViewEvent(private val id: String = UUID.randomUUID().toString()) {
    data class NavigateToCategoryAndDismiss(val categoryId: String, val contentId: Int) :
        ContentBlocksViewEvent()

    data class FavoriteWhileOnboarding(val favorite: IdentifiedFavorite) : ContentBlocksViewEvent()
}
