package com.calsanix.ui.views.screens.contentSearch

import com.calsanix.domain.model.contentBlocks.reusable.ContentType

/**
 * The content type the search is limited to.
 */
data class ContentSearchScreenNavArgs(
    val type: ContentType
)
