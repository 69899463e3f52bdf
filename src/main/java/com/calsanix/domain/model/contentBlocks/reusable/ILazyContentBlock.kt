/*
 * A content block carrying a LazyContentBlockState and an optional populator; copyWithState
 * returns a plain ContentBlock for a given state.
 */
package com.calsanix.domain.model.contentBlocks.reusable

import com.calsanix.domain.model.contentBlocks.ContentBlock
import com.calsanix.domain.model.contentBlocks.LazyContentBlockState

interface ILazyContentBlock : ContentBlock {
    val lazyPopulator: ContentBlockLazyPopulator<*>?
    val state: LazyContentBlockState
    fun copyWithState(state: LazyContentBlockState): ContentBlock
}
