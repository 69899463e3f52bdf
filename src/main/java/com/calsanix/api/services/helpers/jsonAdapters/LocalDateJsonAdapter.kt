/*
 * Reads a LocalDate through Moshi's LocalDateTime adapter and drops the time part, and writes the
 * date as ISO text.
 */
package com.calsanix.api.services.helpers.jsonAdapters

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime

class LocalDateJsonAdapter {
	@FromJson
	fun fromJson(time: LocalDateTime): LocalDate {
		return time.toLocalDate()
	}

	@ToJson
	fun toJson(time: LocalDate): String {
		return time.toString()
	}
}
