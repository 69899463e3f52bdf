package com.calsanix.core.extensions

import android.util.Patterns
import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.contract

/**
 * " " is kept here but becomes null in nullIfBlank.
 */
fun String?.nullIfEmpty(): String? = if (isNullOrEmpty()) null else this

fun String?.nullIfBlank(): String? = if (isNullOrBlank()) null else this

@OptIn(ExperimentalContracts::class)
fun String?.isNotNullOrEmpty(): Boolean {
    // The contract lets callers use the receiver as non-null after a true result, without !!.
    contract {
        returns(true) implies (this@isNotNullOrEmpty != null)
    }
    return !isNullOrEmpty()
}

fun String.containsLetters(): Boolean = any { it.isLetter() }

/**
 * isDigit also accepts non-ASCII Unicode digits, not only 0-9, and so does isNumeric.
 */
fun String.containsNumber(): Boolean = any { it.isDigit() }

/**
 * True for a non-empty string of digits only.
 */
fun String.isNumeric(): Boolean = isNotEmpty() && all { it.isDigit() }

/**
 * The pattern must match the whole string, so leading or trailing spaces fail.
 */
fun String.isEmail(): Boolean = Patterns.EMAIL_ADDRESS.matcher(this).matches()

fun String.firstCharUpper(): String = replaceFirstChar { it.uppercase() }

/**
 * Content texts mark where a line may break with "&shy;" (a hyphen when broken) and "<wbr>" (no
 * hyphen). This is the text for a single line: the markers removed.
 */
fun String.removingLineBreakIdentifiers(): String = replace(softHyphenMarker, "").replace(wordBreakMarker, "")

/**
 * The text for several lines: the markers of removingLineBreakIdentifiers replaced with the soft
 * hyphen and the zero-width space, where text layout may then break the line.
 */
fun String.breakingLines(): String = replace(softHyphenMarker, "\u00AD").replace(wordBreakMarker, "\u200B")

private const val softHyphenMarker = "&shy;"
private const val wordBreakMarker = "<wbr>"
