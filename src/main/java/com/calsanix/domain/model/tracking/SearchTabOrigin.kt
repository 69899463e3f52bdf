/*
 * Maps search tab indices to their origin, and invoke returns null for any index other than 0 or
 * 1.
 */
package com.calsanix.domain.model.tracking

enum class SearchTabOrigin(val tabIndex: Int) {
    Inspiration(0), Products(1);

    companion object {
        operator fun invoke(tabIndex: Int): SearchTabOrigin? = entries.find { it.tabIndex == tabIndex }
    }
}
