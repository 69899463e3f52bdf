/*
 * Models a payment outcome as an error wrapping a java.lang.Error, a cancellation, or a success.
 */
package com.calsanix.domain.model.checkout

sealed class PaymentResult {
    data class Error(val v1: java.lang.Error) : PaymentResult()

    object Cancellation : PaymentResult()
    object Success : PaymentResult()

    /**
     * Equality here depends only on which subclass both sides are, not on any wrapped value.
     */
    override fun equals(other: Any?): Boolean {
        if(other === this) return true
        if( other !is PaymentResult ) return false

        return when {
            other is Success && this is Success -> true
            other is Cancellation && this is Cancellation -> true
            other is Error && this is Error -> true
            else -> false
        }
    }

    override fun hashCode(): Int {
        // Hashes by runtime class, which matches equals treating instances of the same subclass as
        // equal.
        return this::class.java.hashCode()
    }
}
