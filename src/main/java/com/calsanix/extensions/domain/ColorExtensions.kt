package com.calsanix.extensions.domain

import com.calsanix.domain.model.contentBlocks.reusable.ContentColor
import com.calsanix.domain.model.product.OldVariantColor
import com.calsanix.domain.model.shared.HexColor
import com.calsanix.extensions.safeToColor

/**
 * The Long is passed through from safeToColor on the hex string, so the content and plain hex
 * paths resolve colors the same way.
 */
val ContentColor.color: Long get() = hexColor.color
val HexColor.color: Long get() = hex.safeToColor()
val OldVariantColor.Labeled.color: Long get() = hexColor.safeToColor()
