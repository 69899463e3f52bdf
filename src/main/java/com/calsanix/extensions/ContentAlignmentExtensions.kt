/*
 * Maps content alignment to Compose text alignment, with Left becoming Start so it follows layout
 * direction.
 */
package com.calsanix.extensions

import androidx.compose.ui.text.style.TextAlign
import com.calsanix.domain.model.contentBlocks.reusable.ContentAlignment

fun ContentAlignment.asTextAlignment() =
	when (this) {
		ContentAlignment.Left -> TextAlign.Start
		ContentAlignment.Center -> TextAlign.Center
	}
