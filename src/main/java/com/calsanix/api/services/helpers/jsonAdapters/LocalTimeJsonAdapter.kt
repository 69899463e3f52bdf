/*
 * Converts ISO time strings to LocalTime and back; text that fails to parse is logged and read as
 * null.
 */
package com.calsanix.api.services.helpers.jsonAdapters

import com.calsanix.core.log.Logger
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import org.threeten.bp.LocalTime

class LocalTimeJsonAdapter {
	@FromJson
	fun fromJson(time: String): LocalTime? {
		return try {
			LocalTime.parse(time)
		} catch (ex: Exception) {
			Logger.logError(ex)
			null
		}
	}

	@ToJson
	fun toJson(time: LocalTime): String {
		return time.toString()
	}
}
