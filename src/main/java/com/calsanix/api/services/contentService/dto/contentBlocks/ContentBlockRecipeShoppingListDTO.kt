/*
 * Models a content block that holds a recipe's shopping list as ContentShoppingItemDTO entries
 * read via Moshi's @Json names, with a sample built from that type's own samples.
 */
package com.calsanix.api.services.contentService.dto.contentBlocks

import com.calsanix.api.services.contentService.dto.ContentBlockDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.mapping.ContentAliasDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentShoppingItemDTO
import com.squareup.moshi.Json

data class ContentBlockRecipeShoppingListDTO(
        @Json(name = "ContentAlias") override val contentAlias: String,
        @Json(name = "Index") override val index: Int,
        @Json(name = "ShoppingItems") val shoppingItems: List<ContentShoppingItemDTO>,
) : ContentBlockDTO {

    companion object {
        /**
         * The sample reuses the item DTO's mock1 to mock2 and mock3 instead of building items
         * here, so any change to those samples also changes this block.
         */
        val mock1 = ContentBlockRecipeShoppingListDTO(
                contentAlias = ContentAliasDTO.RecipeShoppingListBlock.rawValue,
                index = 1,
                shoppingItems = listOf(
                        ContentShoppingItemDTO.mock1,
                        ContentShoppingItemDTO.mock2,
                        ContentShoppingItemDTO.mock3,
                )
        )
    }
}
