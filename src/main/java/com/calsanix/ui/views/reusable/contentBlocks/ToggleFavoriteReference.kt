/*
 * Exposes the view model's toggleFavorite as a function bound to that instance.
 */
package com.calsanix.ui.views.reusable.contentBlocks

fun toggleFavoriteReference(viewModel: ContentBlocksViewViewModel) = viewModel::toggleFavorite
