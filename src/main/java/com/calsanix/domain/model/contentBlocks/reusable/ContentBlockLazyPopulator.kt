/*
 * Suspending source that yields one content block of type M, or null, when populate is called.
 */
package com.calsanix.domain.model.contentBlocks.reusable

import com.calsanix.domain.model.contentBlocks.ContentBlock

interface ContentBlockLazyPopulator<out M : ContentBlock> {
    suspend fun populate() : M?
}
