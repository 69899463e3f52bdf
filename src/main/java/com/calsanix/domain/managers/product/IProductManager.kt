/*
 * Declares product lookups and basket edits. Lookups by SKU list, product id or barcode return
 * ManagerResult. The two cache-only lookups return a nullable product instead. Basket edits return
 * nothing and report server changes and errors through callbacks that the caller supplies.
 */
package com.calsanix.domain.managers.product

import com.calsanix.domain.managers.ManagerResult
import com.calsanix.domain.model.checkout.BasketResponse
import com.calsanix.domain.model.detailedPoduct.DetailedProduct
import com.calsanix.domain.model.product.ListingProduct
import com.calsanix.domain.model.tracking.ActionTrackingInformation

interface IProductManager {

    suspend fun listByVariant(skus: List<String>, includeExpired: Boolean): ManagerResult<List<ListingProduct>>

    suspend fun getListingProduct(productId: String): ManagerResult<ListingProduct>

    suspend fun getListingProductOnlyFromCache(productId: String): ListingProduct?

    suspend fun getProductDetailsFromBarcode(barcode: String): ManagerResult<DetailedProduct>

    /**
     * Both identifiers are nullable, and this signature does not say which one wins when both are
     * given.
     */
    suspend fun getProductDetails(productId: String?, variantSku: String?): ManagerResult<DetailedProduct>

    suspend fun getProductDetailsOnlyFromCache(productId: String): DetailedProduct?

    suspend fun addToBasket(
        variantSku: String,
        quantity: Int,
        actionTrackingInformation: ActionTrackingInformation?,
        showServerChangesNotification: (BasketResponse.ServerChanges) -> Unit,
        handleError: suspend (ManagerResult<Unit>) -> Unit,
    )

    /**
     * Takes quantity before variantSku, the reverse of addToBasket, so check the argument order at
     * each call site.
     */
    suspend fun changeBasketQuantity(
        quantity: Int,
        variantSku: String,
        showServerChangesNotification: (BasketResponse.ServerChanges) -> Unit,
        handleError: suspend (ManagerResult<Unit>) -> Unit,
    )
}
