package com.calsanix.ui.views.reusable.contentBlocks.reusable

/**
 * The tabs of a content tabs block, shown in this order when their lists are not empty.
 */
internal enum class Tab {
    /**
     * Declared first, so Steps is the leftmost tab when both lists have entries.
     */
    Steps,
    Items
}
