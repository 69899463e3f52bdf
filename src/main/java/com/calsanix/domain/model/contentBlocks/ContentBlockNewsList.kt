package com.calsanix.domain.model.contentBlocks

import com.calsanix.api.services.contentService.dto.contentBlocks.mapping.ContentAliasDTO
import com.calsanix.core.extensions.immutableListOf
import com.calsanix.domain.model.enrichments.Enrichment
import java.util.UUID
import kotlinx.collections.immutable.ImmutableList

/**
 * Model for content block: News List
 *
 * @property id The ID of the object.
 * @property contentAlias The alias of the block.
 * @property index The index of the block.
 * @property enrichments The list of enrichments of the block.
 */
data class ContentBlockNewsList(
    override val id: String = UUID.randomUUID().toString(),
    override val contentAlias: String,
    override val index: Int,
    val enrichments: ImmutableList<Enrichment>
) : ContentBlock {
    
    /**
     * Unlike the other blocks, this has no DTO constructor. The mock sets the alias from the news
     * list raw value and gives an empty enrichment list, so the empty case is covered.
     */
    companion object {
        // Mocks
        val mock1 = ContentBlockNewsList(
            contentAlias = ContentAliasDTO.NewsListBlock.rawValue,
            index = 1,
            enrichments = immutableListOf(),
        )
    }
}
