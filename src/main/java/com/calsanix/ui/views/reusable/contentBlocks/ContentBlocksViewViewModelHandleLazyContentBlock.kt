package com.calsanix.ui.views.reusable.contentBlocks

import com.calsanix.domain.model.contentBlocks.LazyContentBlockState
import com.calsanix.domain.model.contentBlocks.reusable.ILazyContentBlock

/**
* Populates a lazy content block with data from its lazy populator.
*
* On success, calls [updateContentBlockModel] with the populated content block.
* If there is no populator or it returns null, transitions the state to [LazyContentBlockState.Error].
*
* @param model The lazy content block to populate.
*/
private suspend fun ContentBlocksViewViewModel.handleLazyContentBlock(model: ILazyContentBlock) {
    // A missing populator and a null result are treated alike: both end in the Error state.
    val populated = model.lazyPopulator?.populate()
    if (populated != null) {
        // The block is replaced by id, so the model must still carry the id it had in the list.
        updateContentBlockModel(model.id, populated)
    } else {
        updateContentBlockState(model, LazyContentBlockState.Error)
    }
}
