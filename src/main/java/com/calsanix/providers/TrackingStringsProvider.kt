/*
 * Resolves the screen and action titles that ITrackingStringsProvider exposes from string
 * resources, through the injected application context. Nothing is cached: each property read calls
 * getString again.
 */
package com.calsanix.providers

import android.content.Context

import com.calsanix.R
import com.calsanix.domain.provider.ITrackingStringsProvider
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class TrackingStringsProvider @Inject constructor(@ApplicationContext private val context: Context) : ITrackingStringsProvider {
    /**
     * Property names do not always match their resource keys. For example, productTypeScreenTitle
     * reads navrail_product_type, and createUser reads action_create_user.
     */
    override val basketSheetTitle: String get() {
        return context.getString(R.string.basket_title)
    }

    override val checkoutDeliveryTitle: String get() {
        return context.getString(R.string.checkout_view_browse_delivery_options)
    }

    override val checkoutInformationTitle: String get() {
        return context.getString(R.string.checkout_view_browse_primary_information)
    }

    override val checkoutPaymentTitle: String get() {
        return context.getString(R.string.checkout_view_browse_payment_option)
    }

    override val createUser: String get() {
        return context.getString(R.string.action_create_user)
    }

    override val discoverTabsInspiration: String get() {
        return context.getString(R.string.discover_tab_inspiration_title)
    }

    override val discoverTabsProducts: String get() {
        return context.getString(R.string.discover_tab_products_title)
    }

    override val filterScreenTitle: String get() {
        return context.getString(R.string.filters_title)
    }

    override val loginTitle: String get() {
        return context.getString(R.string.login_title)
    }

    override val productTypeScreenTitle: String get() {
        return context.getString(R.string.navrail_product_type)
    }
}
