/*
 * Moshi adapter that writes a Culture as its culture code string; reading a Culture from JSON
 * always throws, so it is write-only.
 */
package com.calsanix.api.services.helpers.jsonAdapters

import com.calsanix.api.services.helpers.Culture
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class CultureJsonAdapter {
	@FromJson
	fun fromJson(culture: String): Culture {
		throw NotImplementedError("$culture fromJson for CultureJsonAdapter is not implemented")
	}

	@ToJson
	fun toJson(culture: Culture): String {
		return culture.cultureCode
	}
}
