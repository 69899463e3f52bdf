/*
 * Puts the product lookups and basket actions used by product screens behind IProductManager. Each
 * product lookup builds a Culture from the current settings.market and passes it to the product
 * service. Service results become a ManagerResult, with the DTOs wrapped as ListingProduct or
 * DetailedProduct. Cache-only lookups return null instead of an error result. Basket calls are
 * forwarded to IBasketManager, which also reports server changes and errors through the caller's
 * callbacks.
 */
package com.calsanix.domain.managers.product

import com.calsanix.api.services.helpers.ApiResult
import com.calsanix.api.services.product.IProductService
import com.calsanix.domain.extensions.Culture
import com.calsanix.domain.extensions.toManagerResult
import com.calsanix.domain.managers.ManagerResult
import com.calsanix.domain.managers.basket.IBasketManager
import com.calsanix.domain.model.checkout.BasketResponse
import com.calsanix.domain.model.detailedPoduct.DetailedProduct
import com.calsanix.domain.model.product.ListingProduct
import com.calsanix.domain.model.settings.ISettings
import com.calsanix.domain.model.tracking.ActionTrackingInformation
import javax.inject.Inject

class ProductManager @Inject constructor(
    private val productService: IProductService,
    private val basketManager: IBasketManager,
    private val settings: ISettings
) : IProductManager {

    override suspend fun addToBasket(
        variantSku: String,
        quantity: Int,
        actionTrackingInformation: ActionTrackingInformation?,
        showServerChangesNotification: (BasketResponse.ServerChanges) -> Unit,
        handleError: suspend (ManagerResult<Unit>) -> Unit
    ) {
        // Passes every argument through unchanged, in the same order.
        basketManager.addToBasket(
            variantSku,
            quantity,
            actionTrackingInformation,
            showServerChangesNotification,
            handleError
        )
    }

    override suspend fun changeBasketQuantity(
        quantity: Int,
        variantSku: String,
        showServerChangesNotification: (BasketResponse.ServerChanges) -> Unit,
        handleError: suspend (ManagerResult<Unit>) -> Unit
    ) {
        // The basket manager takes the SKU before the quantity, so the two are swapped here. Null
        // and an empty lambda fill the two extra parameters, so callers of this method cannot
        // supply them.
        basketManager.changeQuantity(
            variantSku,
            quantity,
            null,
            { },
            showServerChangesNotification,
            handleError
        )
    }

    override suspend fun getListingProduct(productId: String): ManagerResult<ListingProduct> {
        // The Culture is built on each call, so a market change in settings applies from the next
        // lookup on.
        return when (val result = productService.getProduct(productId, Culture(settings.market))) {
            is ApiResult.Error -> result.toManagerResult()
            is ApiResult.Success -> {
                // If ListingProduct yields null for the returned data, the caller gets an Error
                // with no message instead of a Success.
                return ListingProduct(result.data)?.let { ManagerResult.Success(it) }
                    ?: ManagerResult.Error.noMessage()
            }
        }
    }

    override suspend fun getListingProductOnlyFromCache(productId: String): ListingProduct? {
        // A cache miss gives null, and the ListingProduct wrapper is then skipped.
        return productService.getProductListingOnlyFromCache(productId, Culture(settings.market))
            ?.let { ListingProduct(it) }
    }

    override suspend fun getProductDetails(
        productId: String?,
        variantSku: String?
    ): ManagerResult<DetailedProduct> {
        // Both ids may be null and are passed to the service as they are.
        return productService.getProductDetails(productId, variantSku, Culture(settings.market))
            .toManagerResult { DetailedProduct(it) }
    }

    override suspend fun getProductDetailsFromBarcode(barcode: String): ManagerResult<DetailedProduct> {
        return productService.getProductDetailsFromBarcode(barcode, Culture(settings.market))
            .toManagerResult { dto -> DetailedProduct(dto) }
    }

    override suspend fun getProductDetailsOnlyFromCache(productId: String): DetailedProduct? {
        return productService.getProductDetailsOnlyFromCache(productId, Culture(settings.market))
            ?.let { DetailedProduct(it) }
    }

    override suspend fun listByVariant(
        skus: List<String>,
        includeExpired: Boolean
    ): ManagerResult<List<ListingProduct>> {
        // An empty SKU list returns an empty Success without calling the service.
        if (skus.isEmpty()) {
            return ManagerResult.Success(emptyList())
        }

        return when (val result = productService.getBySku(skus, includeExpired, Culture(settings.market))) {
            is ApiResult.Error -> result.toManagerResult()
            is ApiResult.Success -> result.toManagerResult {
                // mapNotNull drops any DTO for which ListingProduct yields null. The list can
                // therefore be shorter than the number of SKUs asked for, for example two items
                // for three SKUs.
                it.mapNotNull { productDto -> ListingProduct(productDto) }
            }
        }
    }
}
