/*
 * Converts a recipe shopping list DTO into a content block. Each DTO item maps one to one into a
 * ContentShoppingItem, and the results are held in an immutable list.
 */
package com.calsanix.domain.model.contentBlocks

import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockRecipeShoppingListDTO
import com.calsanix.domain.model.contentBlocks.reusable.ContentShoppingItem
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import java.util.UUID

data class ContentBlockRecipeShoppingList(
    override val id: String = UUID.randomUUID().toString(),
    override val contentAlias: String,
    override val index: Int,
    val shoppingItems: ImmutableList<ContentShoppingItem>
) : ContentBlock {

    constructor(dto: ContentBlockRecipeShoppingListDTO) : this(
        contentAlias = dto.contentAlias,
        index = dto.index,
        shoppingItems = dto.shoppingItems.map(::ContentShoppingItem).toImmutableList()
    )

    companion object {
        // Built once when the companion is initialized from the DTO mock, so its random id stays
        // the same across uses.
        val mock1 = ContentBlockRecipeShoppingList(ContentBlockRecipeShoppingListDTO.mock1)
    }
}
