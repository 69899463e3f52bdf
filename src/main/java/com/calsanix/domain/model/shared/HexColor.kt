package com.calsanix.domain.model.shared

/**
 * A colour as the hex string the backend sends, e.g. "#F5368A"; see HexColor.color for the
 * parsed value.
 */
data class HexColor(val hex: String)
