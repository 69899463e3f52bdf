package com.calsanix.ui.views.reusable.contentBlocks

import com.calsanix.domain.model.product.ShareIdentifier

/**
* Emits a [ShareIdentifier] to the share event flow.
*
* @param shareIdentifier The [ShareIdentifier] to share.
*/
private suspend fun ContentBlocksViewViewModel.emitShareIdentifier(shareIdentifier: ShareIdentifier) {
    // emit suspends until collectors accept the value, so this call may wait on the share flow.
    _shareEvents.emit(shareIdentifier)
}
