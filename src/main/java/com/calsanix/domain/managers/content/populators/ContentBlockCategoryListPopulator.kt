/*
 * Builds a category list block by fetching the DTO's category through the catalog manager and
 * copying alias, index and category id alongside it. Errors are logged with whatever detail their
 * subtype carries, and any result other than success returns null.
 */
package com.calsanix.domain.managers.content.populators

import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockCategoryListDTO
import com.calsanix.core.log.CriticalLog
import com.calsanix.core.log.Logger
import com.calsanix.domain.managers.ManagerResult
import com.calsanix.domain.managers.catalog.ICatalogManager
import com.calsanix.domain.model.contentBlocks.ContentBlockCategoryList
import com.calsanix.domain.model.search.Category

internal class ContentBlockCategoryListPopulator(
    private val catalogManager: ICatalogManager,
) : ContentBlockPopulator<ContentBlockCategoryListDTO, ContentBlockCategoryList> {

    /**
     * No content id is passed, so the category is looked up by its id alone.
     */
    override suspend fun populate(dto: ContentBlockCategoryListDTO): ContentBlockCategoryList? {
        // response.data is cast to Category with as, so a success that carries another type throws
        // ClassCastException instead of returning null.
        return when (
            val response = catalogManager.getCategory(
                categoryId = dto.categoryId,
                contentId = null,
            )
        ) {
            is ManagerResult.Success ->
                ContentBlockCategoryList(
                    contentAlias = dto.contentAlias,
                    index = dto.index,
                    categoryId = dto.categoryId,
                    category = response.data as Category
                )
            is ManagerResult.Error -> {
                // Only ErrorString carries a message; every other Error subtype is logged with its
                // network status alone.
                when (response) {
                    is ManagerResult.Error.ErrorString -> {
                        Logger.logCritical(
                            CriticalLog(
                                "Error loading data for ContentBlockCategoryListPopulator: ${response.message} ${response.networkStatus}"
                            )
                        )
                    }
                    else -> {
                        Logger.logCritical(
                            CriticalLog(
                                "Error loading data for ContentBlockCategoryListPopulator: ${response.networkStatus}"
                            )
                        )
                    }
                }
                // The else branch below covers any ManagerResult that is neither Success nor Error
                // and returns null without logging.
                null
            }

            else -> null
        }
    }

}
