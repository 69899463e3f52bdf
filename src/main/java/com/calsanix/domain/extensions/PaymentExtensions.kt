package com.calsanix.domain.extensions

import com.adyen.checkout.components.model.paymentmethods.PaymentMethod
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

/**
 * The payment method types offered, each once, in the order they are listed.
 */
fun List<PaymentMethod>.uniquePaymentMethodTypes(): ImmutableList<String> =
    mapNotNull { it.type }.distinct().toImmutableList()
