package com.calsanix.core.extensions

import java.util.Locale
import kotlin.math.abs
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.DateTimeParseException
import org.threeten.bp.format.FormatStyle
import org.threeten.bp.temporal.TemporalAccessor

/**
 * Formats with a DateTimeFormatter pattern, e.g. "yyyy-MM-dd".
 */
fun TemporalAccessor.toFormat(pattern: String): String = DateTimeFormatter.ofPattern(pattern).format(this)

/**
 * The date in the given locale's style, e.g. "12.03.24" for SHORT in Danish.
 */
fun LocalDate.toFormat(dateFormat: FormatStyle, locale: Locale): String =
    DateTimeFormatter.ofLocalizedDate(dateFormat).withLocale(locale).format(this)

/**
 * The time of day in the given locale's style, e.g. "14.30" for SHORT in Danish.
 */
fun LocalTime.toFormat(dateFormat: FormatStyle, locale: Locale): String =
    DateTimeFormatter.ofLocalizedTime(dateFormat).withLocale(locale).format(this)

/**
 * ISO form ("2024-03-12T14:30:00"), which tryToDateTime reads back.
 */
fun LocalDateTime.toFormat(): String = format(DateTimeFormatter.ISO_LOCAL_DATE_TIME)

/**
 * Reads the ISO form written by LocalDateTime.toFormat(); null when the string is not one.
 */
fun String.tryToDateTime(): LocalDateTime? = try {
    LocalDateTime.parse(this, DateTimeFormatter.ISO_LOCAL_DATE_TIME)
} catch (e: DateTimeParseException) {
    null
}

/**
 * Short form for counts: below 1000 as is, then thousands with "K" and millions with "M", with one
 * decimal that is left out when zero (950, 1.2K, 12K, 3.4M).
 */
fun Int.formatNumberWithThousandsShortFormat(): String {
    // Converted to Long first, because abs(Int.MIN_VALUE) overflows and stays negative as an Int.
    val value = abs(toLong())
    val sign = if (this < 0) "-" else ""
    // The largest threshold is checked first. Values from -999 to 999 return toString() unchanged;
    // larger negatives get their sign from the prefix.
    val (divisor, suffix) = when {
        value >= 1_000_000 -> 1_000_000L to "M"
        value >= 1_000 -> 1_000L to "K"
        else -> return toString()
    }
    // This truncates rather than rounds: 1,299 gives 12 tenths, so "1.2K", and 999,999 gives 9,999
    // tenths, so "999.9K", never "1M".
    val tenths = value * 10 / divisor
    // 12,000 gives 120 tenths, so "12K" without ".0".
    val number = if (tenths % 10 == 0L) "${tenths / 10}" else "${tenths / 10}.${tenths % 10}"
    return "$sign$number$suffix"
}
