/*
 * Content block that refers to a brand by id, along with its enrichments. It is a plain class
 * rather than a data class, so two instances compare equal only when they are the same object.
 */
package com.calsanix.domain.model.contentBlocks

import com.calsanix.api.services.contentService.dto.contentBlocks.mapping.ContentAliasDTO
import com.calsanix.core.extensions.emptyImmutableList
import com.calsanix.domain.model.detailedPoduct.Brand
import com.calsanix.domain.model.enrichments.Enrichment

import java.util.UUID

import kotlinx.collections.immutable.ImmutableList

class ContentBlockBrandList(
    override val id: String = UUID.randomUUID().toString(),
    override val contentAlias: String,
    override val index: Int,
    val brandId: String,
    val enrichments: ImmutableList<Enrichment>,
) : ContentBlock {

    companion object {
        /**
         * Sample instance: the alias comes from the DTO's raw value, it has no enrichments, and
         * its id is a new random UUID.
         */
        val mock1 = ContentBlockBrandList(
            contentAlias = ContentAliasDTO.BrandListBlock.rawValue,
            index = 1,
            brandId = Brand.mock.id,
            enrichments = emptyImmutableList(),
        )
    }
}
