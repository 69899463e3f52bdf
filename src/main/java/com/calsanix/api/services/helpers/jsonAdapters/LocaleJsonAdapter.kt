/*
 * Maps hyphen-joined language-country text to a Locale and back; input that does not split into
 * exactly two parts, such as "en" alone, reads as null.
 */
package com.calsanix.api.services.helpers.jsonAdapters

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.util.Locale

class LocaleJsonAdapter {
	@FromJson
	fun fromJson(locale: String): Locale? {
		val parts = locale.split("-")

		return if (parts.size != 2)
			null
		else
			Locale(parts.first(), parts.last())
	}

	@ToJson
	fun toJson(locale: Locale) = "${locale.language}-${locale.country}"
}
