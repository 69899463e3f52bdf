/*
 * Turns the view model's content block state update into a plain two-argument function for use as
 * a callback.
 */
package com.calsanix.ui.views.reusable.contentBlocks

import com.calsanix.ui.views.reusable.contentBlocks.state.IContentBlockState

internal class ContentBlocksViewUpdateContentBlockState(
    private val viewModel: ContentBlocksViewViewModel
) : (String, IContentBlockState) -> Unit {
    /**
     * Passes both arguments on unchanged, in the same order.
     */
    override fun invoke(p1: String, p2: IContentBlockState) {
        viewModel.updateContentBlockState(p1, p2)
    }
}
