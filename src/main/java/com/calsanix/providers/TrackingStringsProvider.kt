package com.calsanix.providers

import android.content.Context

import com.calsanix.R
import com.calsanix.domain.provider.ITrackingStringsProvider

/**
 * Resolves screen titles for tracking from string resources. The values follow the context's
 * current locale, so they are localised rather than fixed keys.
 */
class TrackingStringsProvider(private val context: Context) : ITrackingStringsProvider {
    override fun getBasketSheetTitle(): String {
        return context.getString(R.string.basket_title)
    }

    override fun getCheckoutDeliveryTitle(): String {
        return context.getString(R.string.checkout_view_browse_delivery_options)
    }

    override fun getCheckoutInformationTitle(): String {
        return context.getString(R.string.checkout_view_browse_primary_information)
    }

    override fun getCheckoutPaymentTitle(): String {
        return context.getString(R.string.checkout_view_browse_payment_option)
    }

    override fun getCreateUser(): String {
        return context.getString(R.string.action_create_user)
    }

    override fun getDiscoverTabsInspiration(): String {
        return context.getString(R.string.discover_tab_inspiration_title)
    }

    override fun getDiscoverTabsProducts(): String {
        return context.getString(R.string.discover_tab_products_title)
    }

    override fun getFilterScreenTitle(): String {
        return context.getString(R.string.filters_title)
    }

    override fun getLoginTitle(): String {
        return context.getString(R.string.login_title)
    }

    override fun getProductTypeScreenTitle(): String {
        // The product type title comes from the navrail label string, not from a title string of
        // its own.
        return context.getString(R.string.navrail_product_type)
    }
}
