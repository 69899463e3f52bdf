/*
 * Holds a tab's icon, title, optional count and lazy-list content.
 */
package com.calsanix.ui.views.global.navigation

import androidx.compose.foundation.lazy.LazyListScope

open class TabItem(
    val icon: Int?,
    val title: Int,
    val count: Int? = null,
    val content: LazyListScope.() -> Unit,
)
