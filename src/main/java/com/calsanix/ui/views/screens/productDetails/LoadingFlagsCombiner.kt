package com.calsanix.ui.views.screens.productDetails

/**
 * Combines the loading and unavailable flags with a changed favorite store ID.
 * The store ID is ignored; the flags are passed on unchanged.
 */
internal class LoadingFlagsCombiner {
    /**
     * Returns the loading flags pair unchanged.
     *
     * @param value Pair of (isLoading, isUnavailable)
     * @param storeId The changed favorite store ID (unused)
     */
    suspend fun combine(value: Pair<Boolean, Boolean>, storeId: String): Pair<Boolean, Boolean> {
        // The store ID only acts as a trigger: a new store ID re-emits the current flags without
        // changing them.
        val (isLoading, isUnavailable) = value
        return Pair(isLoading, isUnavailable)
    }
}
