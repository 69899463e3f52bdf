/*
 * Holds a content block that points to a category by id and may also carry the resolved Category.
 */
package com.calsanix.domain.model.contentBlocks

import com.calsanix.api.services.contentService.dto.contentBlocks.mapping.ContentAliasDTO
import com.calsanix.domain.model.search.Category
import java.util.UUID

/**
 * This is a plain class rather than a data class, so equality is by reference.
 */
class ContentBlockCategoryList(
    override val id: String = UUID.randomUUID().toString(),
    override val contentAlias: String,
    override val index: Int,
    val categoryId: String,
    val category: Category?
) : ContentBlock {

    companion object {
        /**
         * A fixed sample whose categoryId is "1", paired with Category.mock1.
         */
        val mock1 = ContentBlockCategoryList(
            contentAlias = ContentAliasDTO.CategoryListBlock.rawValue,
            index = 1,
            categoryId = "1",
            category = Category.mock1,
        )
    }
}
