/*
 * Turns the view model's experience page update into an integer callback that passes the value on
 * unchanged.
 */
package com.calsanix.ui.views.reusable.contentBlocks

internal class ContentBlocksViewUpdateExperiencePage(
    private val viewModel: ContentBlocksViewViewModel
) : (Int) -> Unit {
    override fun invoke(p1: Int) {
        viewModel.updateExperiencePage(p1)
    }
}
