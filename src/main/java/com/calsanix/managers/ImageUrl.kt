/*
 * Pairs a built image URL with the cache key that describes its request.
 */
package com.calsanix.managers

data class ImageUrl(val url: String, val cacheKey: String)
