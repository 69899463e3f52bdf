/*
 * Pairs a smiley report's link with its description text.
 */
package com.calsanix.domain.model.user

data class SmileyReport(
	val url: String,
	val description: String,
)
