/*
 * Navigation arguments shared by the category and subcategory destinations.
 */
package com.calsanix.ui.views.screens.category

import java.util.ArrayList

data class CategoryScreenNavArgs(
    val categoryId: String,
    val contentId: Int?,
    val categoryIds: ArrayList<String>
)
