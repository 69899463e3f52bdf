/*
 * Mutable counter that itemIndexed advances to number lazy list items.
 */
package com.calsanix.ui.views.reusable

data class IndexHolder(var value: Int = 0)
