package com.calsanix.api.services.store.requestParameters

/**
 * Body of the request that makes the given store the user's favorite.
 */
data class ChangeFavoriteStoreRequestParameters(
    val storeId: String
)
