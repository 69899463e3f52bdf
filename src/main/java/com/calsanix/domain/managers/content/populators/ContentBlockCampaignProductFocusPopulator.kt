/*
 * Builds a campaign focus block from the products named by the DTO's primary and secondary ids,
 * fetched for the current market. The whole DTO is handed to the model together with the mapped
 * products, and a service error is logged and returns null.
 */
package com.calsanix.domain.managers.content.populators

import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockCampaignProductFocusDTO
import com.calsanix.api.services.helpers.ApiResult
import com.calsanix.api.services.product.IProductService
import com.calsanix.core.log.CriticalLog
import com.calsanix.core.log.Logger
import com.calsanix.domain.extensions.Culture
import com.calsanix.domain.model.contentBlocks.ContentBlockCampaignProductFocus
import com.calsanix.domain.model.product.ListingProduct
import com.calsanix.domain.model.settings.ISettings

internal class ContentBlockCampaignProductFocusPopulator(
    private val productService: IProductService,
    private val settings: ISettings,
) : ContentBlockPopulator<ContentBlockCampaignProductFocusDTO, ContentBlockCampaignProductFocus> {

    override suspend fun populate(dto: ContentBlockCampaignProductFocusDTO): ContentBlockCampaignProductFocus? {
        // listOfNotNull drops absent ids, so the request holds zero, one or two ids; with both
        // missing, an empty list is still sent to the service.
        val response = productService.getProducts(
            listOfNotNull(
                dto.primaryProductId,
                dto.secondaryProductId
            ),
            Culture(settings.market)
        )

        // Every mapped product, possibly two, goes into products; entries the
        // ListingProduct mapping rejects are skipped.
        return when (response) {
            is ApiResult.Success ->
                ContentBlockCampaignProductFocus(
                    dto = dto,
                    products = response.data.mapNotNull { ListingProduct(it) }
                )
            is ApiResult.Error -> {
                // Returning null here makes Mapping.process log a second, generic failure for the
                // same DTO.
                Logger.logCritical(CriticalLog("Error loading data for ContentBlockCampaignProductFocusPopulator: ${response.errorMessage}"))
                null
            }
        }
    }
}
