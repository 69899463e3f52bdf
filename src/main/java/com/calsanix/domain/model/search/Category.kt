package com.calsanix.domain.model.search

import com.calsanix.api.services.catalog.dto.CategoryDTO
import com.calsanix.api.services.catalog.dto.RoomDTO
import com.calsanix.domain.model.contentBlocks.reusable.ContentWrappedText
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList

/**
 * A node of the category tree (product categories) or a room. Rooms have no sub-categories and
 * use their room id as categoryId.
 */
data class Category(
    val categoryId: String,
    val contentId: Int,
    val title: ContentWrappedText,
    val imageUrl: String?,
    val hideInNavigation: Boolean,
    val type: CategoryType,
    val level: Int,
    val subCategories: ImmutableList<Category>,
) {
    enum class CategoryType {
        Product,
        Room,
    }

    /**
     * Maps a category and its sub-categories; level is the depth in the tree, 0 for the roots.
     */
    constructor(dto: CategoryDTO, level: Int) : this(
        categoryId = dto.categoryId,
        contentId = dto.contentId,
        title = ContentWrappedText(title = dto.name),
        imageUrl = dto.icon?.url,
        hideInNavigation = dto.hideInNavigation,
        type = CategoryType.Product,
        level = level,
        subCategories = dto.subCategories.map { Category(it, level + 1) }.toImmutableList(),
    )

    /**
     * A room is always a root: level 0 and no sub-categories. Its icon url is read directly, while
     * a category treats its icon as optional. The category constructor above maps the whole tree
     * eagerly. A root mapped with level 0 gives level 1 to its children and level 2 to theirs.
     */
    constructor(dto: RoomDTO) : this(
        categoryId = dto.roomId,
        contentId = dto.contentId,
        title = ContentWrappedText(title = dto.name),
        imageUrl = dto.icon.url,
        hideInNavigation = dto.hideInNavigation,
        type = CategoryType.Room,
        level = 0,
        subCategories = persistentListOf(),
    )

    companion object {
        // A root product category with no children, for previews.
        val mock1 = Category(
            categoryId = "1",
            contentId = 1,
            title = ContentWrappedText.mock1,
            imageUrl = null,
            hideInNavigation = false,
            type = CategoryType.Product,
            level = 0,
            subCategories = persistentListOf(),
        )
    }
}
