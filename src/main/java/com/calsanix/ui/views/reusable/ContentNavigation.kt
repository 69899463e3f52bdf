/*
 * Immutable value holder grouping a content item's id, name, contentAlias and ContentLink.LinkType
 * with an index and ctaText.
 */
package com.calsanix.ui.views.reusable

import com.calsanix.domain.model.contentBlocks.reusable.ContentLink

data class ContentNavigation(
    val id: Int,
    val name: String,
    val contentAlias: String,
    val type: ContentLink.LinkType,
    val index: Int,
    val ctaText: String,
)
