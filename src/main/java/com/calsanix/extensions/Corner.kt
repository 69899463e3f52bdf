package com.calsanix.extensions

/**
 * The four corners of a frame; drawCrossHair draws one arm pair per corner.
 */
internal enum class Corner {
	TopLeft,
	TopRight,
	BottomLeft,
	BottomRight
}
