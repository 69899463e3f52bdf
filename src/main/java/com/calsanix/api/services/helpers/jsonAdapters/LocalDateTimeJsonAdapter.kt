/*
 * Parses timestamps into local date-times and writes them back as ISO text. The fixed
 * second-precision pattern is tried first, then an ISO offset date-time whose offset is dropped;
 * if both fail, the error is logged and null is returned.
 */
package com.calsanix.api.services.helpers.jsonAdapters

import com.calsanix.core.log.Logger
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import org.threeten.bp.LocalDateTime
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.format.DateTimeFormatterBuilder
import org.threeten.bp.temporal.ChronoField

class LocalDateTimeJsonAdapter {
	@FromJson
	fun fromJson(time: String): LocalDateTime? {
		return try {
			// Text with a trailing offset or fraction fails this pattern, because the whole text
			// must match; fractions with no offset then also fail the offset parse and end as
			// null.
			LocalDateTime.parse(
				time,
				DateTimeFormatterBuilder()
					.appendPattern("yyyy-MM-dd'T'HH:mm:ss")
					.parseDefaulting(ChronoField.SECOND_OF_MINUTE, 0)
					.parseDefaulting(ChronoField.MILLI_OF_SECOND, 0)
					.toFormatter()
			)
		} catch (ex: Exception) {
			try {
				OffsetDateTime.parse(time).toLocalDateTime()
			} catch (ex2: Exception) {
				Logger.logError(ex2)
				null
			}
		}
	}

	@ToJson
	fun toJson(time: LocalDateTime): String {
		return time.toString()
	}
}
