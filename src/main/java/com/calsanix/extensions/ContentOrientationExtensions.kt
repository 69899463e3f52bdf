/*
 * Gives a width-to-height aspect ratio: 0.8 for portrait and about 1.78 for landscape.
 */
package com.calsanix.extensions

import com.calsanix.domain.model.contentBlocks.reusable.ContentOrientation

fun ContentOrientation.toAspect() =
	when (this) {
		ContentOrientation.Portrait -> 4f / 5f
		ContentOrientation.Landscape -> 16f / 9f
	}
