package com.calsanix.api.services.store.requestParameters

import com.calsanix.api.services.helpers.Parameters

/**
 * Query of the store lookup by id.
 */
data class GetByIdParameters(
    val id: String
) : Parameters
