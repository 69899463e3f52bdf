/*
 * Models the receipt screen's state: customer and order details, a Basket, amounts, and flags for
 * login, email lookup, loading, errors and review. Flags default to false and errorMessage and
 * paymentMethod to null, so callers supply the rest, including isLoggedIn and isLoading.
 */
package com.calsanix.ui.views.screens.checkout.receipt

import com.calsanix.domain.model.checkout.Basket
import java.util.UUID

data class CheckoutReceiptState(
    val firstName: String,
    val lastName: String,
    val street: String,
    val postalCode: String,
    val city: String,
    val email: String,
    val orderNumber: String,
    val basketId: String,
    val isLoggedIn: Boolean,
    val userWithEmailExists: Boolean = false,
    val checkEmailExistenceInProgress: Boolean = false,
    val userClickedCreateUser: Boolean = false,
    var productsVisible: Boolean = false,
    val transactionId: String,
    var basket: Basket,
    var shippingPrice: Double,
    var freeLimit: Double,
    val totalCost: Double,
    var isLoading: Boolean,
    val errorMessage: String? = null,
    val userOrPasswordWrong: Boolean = false,
    val enableGooglePlayReview: Boolean = false,
    val paymentMethod: String? = null
) {
    companion object {
        /**
         * Sample state whose basketId is a fresh random UUID, made when the companion is
         * initialized.
         */
        private val mock = CheckoutReceiptState(
            email = "johnjohn@user.com",
            firstName = "John",
            lastName = "Doe",
            street = "Hovedgaden 1",
            postalCode = "1234",
            city = "København",
            orderNumber = "34098404",
            totalCost = 129.95,
            shippingPrice = 29.95,
            isLoading = false,
            transactionId = "",
            basketId = UUID.randomUUID().toString(),
            basket = Basket.mock1,
            isLoggedIn = true,
            freeLimit = 500.0,
        )
    }
}
