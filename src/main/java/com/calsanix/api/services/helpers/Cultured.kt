package com.calsanix.api.services.helpers

/**
 * Implemented by request parameters that carry the culture the request is made in.
 */
interface Cultured {
    /**
     * CulturedParameters supplies this and nothing else for requests that only need the culture.
     */
    val culture: Culture
}
