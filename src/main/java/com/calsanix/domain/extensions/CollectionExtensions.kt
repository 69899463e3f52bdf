package com.calsanix.domain.extensions

/**
 * Replaces the element at index.
 */
fun <T> MutableList<T>.update(index: Int, element: T) {
    // index must be in 0 until size, or this throws IndexOutOfBoundsException. The list never
    // grows.
    this[index] = element
}
