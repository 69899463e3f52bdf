/*
 * Lists the kinds of rows a checkout screen can show, each tied to a fixed string. The rows are
 * grouped by section, with header, footer and content rows for the information, delivery and
 * payment sections.
 */
package com.calsanix.ui.views.screens.checkout.common

/**
 * Each rawValue is the entry's name as lowercase words joined by hyphens.
 */
enum class CheckoutItem(val rawValue: String) {
    Faq("faq"),
    DeliveryReturnSafety("delivery-return-safety"),
    BottomSpacer("bottom-spacer"),
    LoginOrCreate("login-or-create"),

    OrderDetailsExpandHeader("order-details-expand-header"),
    OrderDetailsLineItems("order-details-line-items"),

    InformationHeader("information-header"),
    InformationFooter("information-footer"),
    InformationFormFilled("information-form-filled"),
    InformationYouNeedToFill("information-you-need-to-fill"),
    InformationNewsletter("information-newsletter"),

    DeliveryHeader("delivery-header"),
    DeliveryFooter("delivery-footer"),
    DeliveryFilled("delivery-filled"),

    PaymentHeader("payment-header"),
    PaymentFooter("payment-footer"),
    PaymentEditable("payment-editable"),

    Spacer("spacer"),
    SubmitButton("submit-button"),
}
