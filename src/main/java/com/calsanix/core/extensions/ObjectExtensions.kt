package com.calsanix.core.extensions

import kotlin.random.Random

/**
 * The value, which must be present: a null throws a NullPointerException.
 */
fun <T> T?.forceUnwrap(): T = this ?: throw NullPointerException("Value expected but found null")

/**
 * The simple name of the object's class, for log messages.
 */
val Any.typeName: String
    get() = this::class.java.simpleName

/**
 * Random letters, between minLength and maxLength of them: placeholder text while content loads.
 */
fun Random.string(minLength: Int, maxLength: Int): String {
    // until is exclusive, hence the +1 so that maxLength can occur. minLength above maxLength
    // throws IllegalArgumentException, and a length of 0 gives "".
    val length = nextInt(minLength, maxLength + 1)
    return (1..length).map { letters[nextInt(letters.length)] }.joinToString("")
}

private const val letters = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"
