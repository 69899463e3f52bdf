package com.calsanix.ui.views.reusable

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable

/**
 * Adds one item and gives it the holder's current index, then advances the counter; if the holder
 * starts at 0, three calls pass 0, 1 and 2.
 */
inline fun LazyListScope.itemIndexed(
    currentIndex: IndexHolder,
    key: Any? = null,
    contentType: Any? = null,
    crossinline content: @Composable LazyItemScope.(index: Int) -> Unit
) {
    // The index is taken when the item is added, not when it is composed
    val index = currentIndex.value++
    item(key = key, contentType = contentType) {
        // Uses the captured index, so it stays fixed no matter when or how often the item is
        // composed.
        content(index)
    }
}
