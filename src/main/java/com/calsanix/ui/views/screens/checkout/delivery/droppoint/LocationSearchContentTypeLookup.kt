package com.calsanix.ui.views.screens.checkout.delivery.droppoint

import com.calsanix.domain.model.checkout.Location

// Maps a list index to the content type of the location at that index
internal class LocationSearchContentTypeLookup(
    private val contentType: (Location) -> Any?,
    private val items: List<Location>,
) : (Int) -> Any? {
    /**
     * Index must be within items; an index past the end throws.
     */
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
