package com.calsanix.api.services.helpers

/**
 * Parameters of a request that needs nothing but the culture.
 */
data class CulturedParameters(override val culture: Culture) : Parameters, Cultured
