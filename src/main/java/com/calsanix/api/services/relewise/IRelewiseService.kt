/*
 * Declares five tracking calls for cart, order, category view, product view and user update
 * events; each takes an anonymousId and countryCode, while accountId and email may be null.
 */
package com.calsanix.api.services.relewise

interface IRelewiseService {
    fun trackCart(accountId: String?, email: String?, basket: RelewiseBasket, culture: String, anonymousId: String, countryCode: String, currencyCode: String)
    fun trackOrder(accountId: String?, email: String?, orderNumber: String, basket: RelewiseBasket, anonymousId: String, countryCode: String, currencyCode: String)
    fun trackProductCategoryView(accountId: String?, email: String?, categoryIds: List<String>, anonymousId: String, countryCode: String)
    fun trackProductView(accountId: String?, email: String?, productId: String, variantSku: String, anonymousId: String, countryCode: String)
    /**
     * A caller that skips the defaulted salesForceId or deviceId must pass anonymousId and
     * countryCode by name.
     */
    fun trackUserUpdate(accountId: String?, email: String?, salesForceId: String? = null, deviceId: String? = null, anonymousId: String, countryCode: String)
}
