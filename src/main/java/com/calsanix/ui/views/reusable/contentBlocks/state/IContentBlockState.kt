package com.calsanix.ui.views.reusable.contentBlocks.state

/**
 * UI state a content block keeps across recompositions, held per block id by the content blocks
 * view model.
 */
interface IContentBlockState
