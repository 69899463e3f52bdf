/*
 * Wraps a map from string keys to float positions, empty by default.
 */
package com.calsanix.ui.views.screens.checkout.common

data class ItemPositionMap(
    val map: Map<String, Float> = emptyMap()
)
