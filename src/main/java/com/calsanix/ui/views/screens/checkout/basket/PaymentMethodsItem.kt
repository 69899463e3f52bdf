/*
 * Lays out the payment methods section of a lazy list as a top-start column holding
 * PaymentMethodsView followed by 24dp of space.
 */
package com.calsanix.ui.views.screens.checkout.basket

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.calsanix.domain.model.user.PaymentSettings
import com.calsanix.ui.views.screens.basket.PaymentMethodsView
import kotlinx.collections.immutable.ImmutableList

/**
 * Both values are nullable and go to PaymentMethodsView as given, with no check or default applied
 * here.
 */
internal class PaymentMethodsItem(
    private val paymentServiceProvider: PaymentSettings.PaymentServiceProvider?,
    private val adyenPaymentMethods: ImmutableList<String>?
) {

    @Composable
    fun LazyItemScope.Content() {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            PaymentMethodsView(
                paymentServiceProvider,
                adyenPaymentMethods,
            )
            // Trailing space keeps the next list item 24dp below the payment methods.
            Spacer(modifier = Modifier.height(24.dp))
        }
    }
}
