/*
 * Exposes the view model's onShowLazyContentBlock as a function bound to that instance.
 */
package com.calsanix.ui.views.reusable.contentBlocks

fun onShowLazyContentBlockReference(viewModel: ContentBlocksViewViewModel) =
    viewModel::onShowLazyContentBlock
