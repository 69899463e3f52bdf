/*
 * Turns a news-list content block DTO into its domain model by asking the product service to
 * populate the block's enrichments for the anonymous id and market culture from settings,
 * returning null when that call fails.
 */
package com.calsanix.domain.managers.content.populators

import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockNewsListDTO
import com.calsanix.api.services.helpers.ApiResult
import com.calsanix.api.services.product.IProductService
import com.calsanix.core.log.CriticalLog
import com.calsanix.core.log.Logger
import com.calsanix.domain.extensions.Culture
import com.calsanix.domain.model.contentBlocks.ContentBlockNewsList
import com.calsanix.domain.model.enrichments.Enrichment
import com.calsanix.domain.model.settings.ISettings
import kotlinx.collections.immutable.toImmutableList

class ContentBlockNewsListPopulator(
  private val productService: IProductService,
  private val settings: ISettings
) : ContentBlockPopulator<ContentBlockNewsListDTO,ContentBlockNewsList> {
    override suspend fun populate(dto: ContentBlockNewsListDTO): ContentBlockNewsList? {
       val enrichments  = productService.populateEnrichments(dto.enrichments, settings.anonymousId, Culture(settings.market))
        when (enrichments) {
            is ApiResult.Error -> {
                // A failed load is logged as critical and yields null, so no news-list block is
                // produced rather than one without enrichments.
                Logger.logCritical(CriticalLog("Error loading data for ContentBlockNewsListPopulator: ${enrichments.errorMessage}"))
                return null
            }
            is ApiResult.Success -> return ContentBlockNewsList(
                contentAlias = dto.contentAlias,
                index = dto.index,
                enrichments = enrichments.data.mapNotNull { Enrichment(it) }.toImmutableList()
            )
        }
    }
}
