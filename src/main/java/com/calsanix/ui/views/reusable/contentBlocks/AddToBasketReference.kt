/*
 * Exposes the view model's addToBasket as a function bound to that instance.
 */
package com.calsanix.ui.views.reusable.contentBlocks

fun addToBasketReference(viewModel: ContentBlocksViewViewModel) = viewModel::addToBasket
