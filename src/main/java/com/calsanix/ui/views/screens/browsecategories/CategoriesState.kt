/*
 * Holds the UI state of the browse categories screen: the starting tab, the category and room
 * lists, and the refresh and search status.
 */
package com.calsanix.ui.views.screens.browsecategories

import com.calsanix.core.extensions.immutableListOf
import com.calsanix.domain.model.search.Category
import kotlinx.collections.immutable.ImmutableList

/**
 * Unlike the nullable origin nav argument, initialTabOrigin is required, so a tab must be chosen
 * when this state is built.
 */
data class CategoriesState(
    val initialTabOrigin: BrowseCategoriesTabOrigin,
    val categories: ImmutableList<Category> = immutableListOf(),
    val rooms: ImmutableList<Category> = immutableListOf(),
    val isRefreshing: Boolean = false,
    val isInSearchMode: Boolean = false,
    val query: String? = null,
)
