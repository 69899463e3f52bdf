/*
 * Declares the content API as suspend functions, so each call must run inside a coroutine. Every
 * result comes wrapped in ApiResult, and each call except the file download takes a Culture.
 */
package com.calsanix.api.services.contentService

import com.calsanix.api.services.contentService.dto.ContentBlockDTO
import com.calsanix.api.services.contentService.dto.ContentIdDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlocksDTO
import com.calsanix.api.services.contentService.dto.explore.ExploreResponseDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentPreviewListItemDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentSearchResultDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentTypeDTO
import com.calsanix.api.services.contentService.dto.reusable.enrichments.PopulatedEnrichmentDTO
import com.calsanix.api.services.helpers.ApiResult
import com.calsanix.api.services.helpers.Culture

interface IContentService {
  /**
   * force is optional and stays false unless passed, and contentId selects which kind of content
   * to load through the ContentIdDTO sealed variants.
   */
  suspend fun getBlocks(
    contentId: ContentIdDTO,
    culture: Culture,
    force: Boolean = false
  ): ApiResult<ContentBlocksDTO<ContentBlockDTO>>

  suspend fun getPreviewFor(
    identifiers: List<String>,
    culture: Culture
  ): ApiResult<List<ContentPreviewListItemDTO>>

  suspend fun getExplorePreviews(
    culture: Culture
  ): ApiResult<ExploreResponseDTO>

  suspend fun getCategoryPopulatedEnrichments(
    contentId: Int,
    relewiseTemporaryId: String,
    culture: Culture,
  ): ApiResult<List<PopulatedEnrichmentDTO>>

  /**
   * query, type, categoryId, authenticatedId and email are nullable and may be passed as null,
   * while culture, page, pageSize and temporaryId must always be given.
   */
  suspend fun getSearchResult(
    query: String?,
    type: ContentTypeDTO?,
    categoryId: Int?,
    page: Int,
    pageSize: Int,
    temporaryId: String,
    authenticatedId: String?,
    email: String?,
    culture: Culture
  ): ApiResult<ContentSearchResultDTO>

  /**
   * Fetches the file at url into targetFilePath; on success the result carries targetFilePath.
   */
  suspend fun getFile(
    url: String,
    targetFilePath: String
  ):ApiResult<String>
}
