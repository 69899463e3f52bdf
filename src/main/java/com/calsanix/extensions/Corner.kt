package com.calsanix.extensions

/**
 * Private to this file, and not referenced in it.
 */
private enum class Corner {
	TopLeft,
	TopRight,
	BottomLeft,
	BottomRight
}
