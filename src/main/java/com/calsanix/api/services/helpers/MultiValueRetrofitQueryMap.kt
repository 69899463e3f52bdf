package com.calsanix.api.services.helpers

import java.util.AbstractMap
import java.util.HashSet

/**
 * The constructor copies m, so later changes to m are not seen here.
 */
class MultiValueRetrofitQueryMap(m: Map<String, @JvmSuppressWildcards Any>) :
    HashMap<String, @JvmSuppressWildcards Any>(m) {

    // Expands list values into one query entry per non-null item.
    override val entries: MutableSet<MutableMap.MutableEntry<String, Any>>
        get() {
            val entrySet = super.entries
            // A fresh set is built on every read, and its entries are not backed by the map.
            // SimpleEntry equality means duplicate list items, such as ["a", "a"], collapse into
            // one query entry.
            val entrySetModified: MutableSet<MutableMap.MutableEntry<String, Any>> = HashSet()
            for ((key, value) in entrySet) {
                require(key != null) { "Query map contained null key." }
                requireNotNull(value) { "Query map contained null value for key '$key'." }
                // If <value> IS a list of sorts, add each item as an individual entry.
                if (value is List<*>) {
                    // Null items are dropped, so an empty or all-null list contributes no entry
                    // for that key at all.
                    for (item in value.filterNotNull())
                        entrySetModified.add(AbstractMap.SimpleEntry(key, item))
                }
                // If <value> IS NOT a list of sorts, add directly as an individual entry.
                else {
                    entrySetModified.add(AbstractMap.SimpleEntry(key, value))
                }
            }
            return entrySetModified
        }
}
