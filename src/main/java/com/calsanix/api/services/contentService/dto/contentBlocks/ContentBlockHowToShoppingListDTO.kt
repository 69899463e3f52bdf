/*
 * Models a how-to block listing shopping items under an optional title, read by Moshi from
 * capitalized JSON keys, and keeps a ready sample instance in its companion object.
 */
package com.calsanix.api.services.contentService.dto.contentBlocks

import com.calsanix.api.services.contentService.dto.ContentBlockDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.mapping.ContentAliasDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentShoppingItemDTO
import com.squareup.moshi.Json

data class ContentBlockHowToShoppingListDTO(
    @Json(name = "ContentAlias") override val contentAlias: String,
    @Json(name = "Index") override val index: Int,
    @Json(name = "ShoppingItems") val shoppingItems: List<ContentShoppingItemDTO>,
    @Json(name = "Title") val title: String?,
): ContentBlockDTO {
    companion object {
        private const val serialVersionUID: Long = 1L

        /**
         * Sample block tagged with the shopping list alias's raw value, at index 1, holding the
         * three shared shopping item samples and a non-null title.
         */
        val mock1 = ContentBlockHowToShoppingListDTO(
            contentAlias = ContentAliasDTO.HowToShoppingListBlock.rawValue,
            index = 1,
            shoppingItems = listOf(
                ContentShoppingItemDTO.mock1,
                ContentShoppingItemDTO.mock2,
                ContentShoppingItemDTO.mock3
            ),
            title = "Mock title"
        )
    }
}
