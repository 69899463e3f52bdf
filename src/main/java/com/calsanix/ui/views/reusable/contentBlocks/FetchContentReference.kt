/*
 * Exposes the view model's fetchContent as a function bound to that instance.
 */
package com.calsanix.ui.views.reusable.contentBlocks

fun fetchContentReference(viewModel: ContentBlocksViewViewModel) = viewModel::fetchContent
