/*
 * Lists checkout actions, each with the lowercase string sent as its tracking value.
 */
package com.calsanix.domain.model.tracking

enum class CheckoutActionTrack(val trackValue: String) {
    Basket("basket"),
    Login("login"),
    Delivery("delivery"),
    PaymentChoice("paymentchoice"),
    ToPaymentProvider("topaymentprovider"),
    CustomerInfo("customerinfo"),
}
