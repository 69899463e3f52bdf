/*
 * Builds a brand list block by asking the product service to populate the DTO's enrichments for
 * the current market and anonymous id, then copies alias, index and brand id from the DTO. A
 * failed call is logged as critical and returns null, which Mapping.process then logs again as a
 * mapping failure.
 */
package com.calsanix.domain.managers.content.populators

import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockBrandListDTO
import com.calsanix.api.services.helpers.ApiResult
import com.calsanix.api.services.product.IProductService
import com.calsanix.core.log.CriticalLog
import com.calsanix.core.log.Logger
import com.calsanix.domain.extensions.Culture
import com.calsanix.domain.model.contentBlocks.ContentBlockBrandList
import com.calsanix.domain.model.enrichments.Enrichment
import com.calsanix.domain.model.settings.ISettings
import kotlinx.collections.immutable.toImmutableList

internal class ContentBlockBrandListPopulator(
    private val productService: IProductService,
    private val settings: ISettings,
) : ContentBlockPopulator<ContentBlockBrandListDTO, ContentBlockBrandList> {

    override suspend fun populate(dto: ContentBlockBrandListDTO): ContentBlockBrandList? {
        // Entries for which Enrichment returns null are dropped, so the list can be shorter than
        // the response; it is stored as an immutable list.
        return when (
            val response = productService.populateEnrichments(
                enrichments = dto.enrichments,
                relewiseTemporaryId = settings.anonymousId,
                culture = Culture(settings.market),
            )
        ) {
            is ApiResult.Success ->
                ContentBlockBrandList(
                    contentAlias = dto.contentAlias,
                    index = dto.index,
                    brandId = dto.brandId,
                    enrichments = response.data.mapNotNull { Enrichment(it) }.toImmutableList()
                )
            is ApiResult.Error -> {
                Logger.logCritical(CriticalLog("Error loading data for ContentBlockBrandListPopulator: ${response.errorMessage}"))
                null
            }
        }
    }

}
