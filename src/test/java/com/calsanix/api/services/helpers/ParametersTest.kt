/*
 * Checks that a Parameters class turns its properties into a query map, with one entry per list
 * item and none for a null.
 */
package com.calsanix.api.services.helpers

import org.junit.Assert.assertEquals
import org.junit.Test

class ParametersTest {
    class SearchParameters(
        val term: String,
        val ids: List<String?>,
        val page: Int?,
    ) : Parameters

    @Test
    fun queryMapSendsEachListItemAndLeavesOutNulls() {
        val entries = SearchParameters("sofa", listOf("1", null, "2"), null).queryMap.entries
            .map { it.key to it.value }
            .toSet()

        // The expected set holds two ids pairs, so queryMap has to carry repeated keys, while the
        // null id and the null page add nothing.
        assertEquals(setOf("term" to "sofa", "ids" to "1", "ids" to "2"), entries)
    }
}
