/*
 * Exposes read-only string values named for screens and tabs: the basket sheet, checkout steps,
 * product type, discover tabs, filter, login and user creation.
 */
package com.calsanix.domain.provider

interface ITrackingStringsProvider {
    val basketSheetTitle: String
    val checkoutDeliveryTitle: String
    val checkoutInformationTitle: String
    val checkoutPaymentTitle: String
    val productTypeScreenTitle: String
    val discoverTabsInspiration: String
    val discoverTabsProducts: String
    val filterScreenTitle: String
    val loginTitle: String
    val createUser: String
}
