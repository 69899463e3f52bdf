/*
 * Declares the content operations: loading a page's blocks, optionally forced, loading explore
 * previews, and fetching a URL into a target file path, each returning a ManagerResult.
 */
package com.calsanix.domain.managers.content

import com.calsanix.domain.managers.ManagerResult
import com.calsanix.domain.model.contentBlocks.ContentBlocks
import com.calsanix.domain.model.contentBlocks.ContentId
import com.calsanix.domain.model.explore.ExplorePreviews

interface IContentManager {
    open suspend fun getBlocks(contentId: ContentId, force: Boolean): ManagerResult<ContentBlocks>

    open suspend fun getExplorePreviews(): ManagerResult<ExplorePreviews>

    open suspend fun getFile(url: String, targetFilePath: String): ManagerResult<String>
}
