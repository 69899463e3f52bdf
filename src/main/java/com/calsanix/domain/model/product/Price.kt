/*
 * A price is either an exact amount or a "from" lower bound.
 */
package com.calsanix.domain.model.product

sealed class Price {
    data class Fixed(val at: Double) : Price()
    data class Starting(val from: Double) : Price()
}
