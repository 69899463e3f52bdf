/*
 * Wraps the view model's favorite toggling as a function of one identified favorite for views.
 */
package com.calsanix.ui.views.screens.category.views

import com.calsanix.domain.model.favorite.IdentifiedFavorite
import com.calsanix.ui.views.screens.category.CategoryViewModel

class FavoriteToggleAction(private val viewModel: CategoryViewModel) :
    (IdentifiedFavorite) -> Unit {
    override fun invoke(favorite: IdentifiedFavorite) = viewModel.toggleFavorite(favorite)
}
