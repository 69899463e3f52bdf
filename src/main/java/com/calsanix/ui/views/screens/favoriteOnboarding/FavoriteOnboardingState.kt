/*
 * Holds the favorite the prompt is about; null selects the content texts.
 */
package com.calsanix.ui.views.screens.favoriteOnboarding

import com.calsanix.domain.model.favorite.IdentifiedFavorite

data class FavoriteOnboardingState(
    val identifiedFavorite: IdentifiedFavorite?
)
