/*
 * Wraps a HexColor as a content color, built from a hex string directly or from an optional string
 * that falls back to another color.
 */
package com.calsanix.domain.model.contentBlocks.reusable

import com.calsanix.core.extensions.forceUnwrap
import com.calsanix.core.extensions.nullIfEmpty
import com.calsanix.domain.model.shared.HexColor

// Holds content color stuff
data class ContentColor(val hexColor: HexColor) {
    constructor(hexValue: String): this(hexColor = HexColor(hexValue))

    /**
     * When nullIfEmpty yields null for the input, the default's hexColor is reused; otherwise the
     * unwrapped string is parsed into a new HexColor.
     */
    constructor(hexValue: String?, default: ContentColor): this(
        hexColor = if (hexValue.nullIfEmpty() == null) {
            default.hexColor
        } else {
            HexColor(hexValue.forceUnwrap())
        }
    )

    // Static ----------------------------------------------------------------------------------- //
    companion object {
        val defaultBackground = ContentColor("#FFFEF8")
    }
}
