/*
 * Builds immutable lists of placeholder values by calling init() on the given Initializable
 * companions, once per element.
 */
package com.calsanix.domain.managers

import com.calsanix.core.interfaces.Initializable
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

class HelperService {

    fun <T, C : Initializable<T>> getPlaceholderData(
        companion: C,
        count: Int,
    ): ImmutableList<T> {
        // The range 0..count is inclusive, so count = 3 gives four elements, each from a separate
        // init() call.
        return (0..count).map { companion.init() }.toImmutableList()
    }

    fun <T, C : Initializable<T>, V, D : Initializable<V>> getPlaceholderData(
        companion: C,
        companion2: D,
        count: Int,
    ): ImmutableList<Pair<T, V>> {
        // Each pair joins a fresh companion.init() value with a fresh companion2.init() value,
        // also count + 1 pairs.
        return (0..count).map { companion.init() to companion2.init() }.toImmutableList()
    }
}
