package com.calsanix.extensions.domain

import androidx.compose.ui.graphics.Color
import com.calsanix.domain.model.contentBlocks.reusable.ContentColor
import com.calsanix.domain.model.product.OldVariantColor
import com.calsanix.domain.model.shared.HexColor
import com.calsanix.extensions.safeToColor

/**
 * The Color is passed through from safeToColor on the hex string, so the content and plain hex
 * paths resolve colors the same way.
 */
val ContentColor.color: Color get() = hexColor.color
val HexColor.color: Color get() = hex.safeToColor()
val OldVariantColor.Labeled.color: Color get() = hexColor.safeToColor()
