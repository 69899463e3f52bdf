/*
 * Exposes the view model's catalogLoadMore as a function bound to that instance.
 */
package com.calsanix.ui.views.reusable.contentBlocks

fun catalogLoadMoreReference(viewModel: ContentBlocksViewViewModel) = viewModel::catalogLoadMore
