/*
 * Fetches a customer's order list, order details and invoice PDFs over HTTP, and joins order
 * details with product data from the product service. getOrdersList returns the raw list.
 * getOrderDetails fetches details for many orders at once, adds products and refills a short-lived
 * cache. getOrder reads that cache first. On a miss it lists all orders, then fetches the matching
 * order's details and its products. Network calls run on the IO dispatcher, and every outcome is
 * returned as an ApiResult.
 */
package com.calsanix.api.services.orderHistory

import android.util.Base64
import com.google.common.cache.Cache
import com.google.common.cache.CacheBuilder
import com.calsanix.api.services.BaseService
import com.calsanix.api.services.helpers.ApiResult
import com.calsanix.api.services.helpers.Culture
import com.calsanix.api.services.helpers.NetworkStatus
import com.calsanix.api.services.helpers.response
import com.calsanix.api.services.helpers.retry.RetryWithExponentialDelay
import com.calsanix.api.services.orderHistory.dto.HistoricOrderDTO
import com.calsanix.api.services.orderHistory.dto.OrderDetailsDTO
import com.calsanix.api.services.orderHistory.dto.OrderHistoryDTO
import com.calsanix.api.services.orderHistory.dto.OrderHistoryStateDTO
import com.calsanix.api.services.orderHistory.dto.OrderInvoiceDTO
import com.calsanix.api.services.orderHistory.requestParameters.GetOrderDetailsRequestParameters
import com.calsanix.api.services.orderHistory.requestParameters.GetOrderHistoryRequestParameters
import com.calsanix.api.services.orderHistory.requestParameters.GetOrderInvoiceRequestParameters
import com.calsanix.api.services.product.IProductService
import com.calsanix.core.log.Logger
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.QueryMap
import java.util.concurrent.TimeUnit

@Singleton
class OrderHistoryService @Inject constructor(
  private val api: OrderHistoryApi,
  private val productService: IProductService
) : BaseService(), IOrderHistoryService {

  /**
   * Holds up to 10000 joined orders, each dropped five minutes after it is written. Only
   * getOrderDetails writes entries and only getOrder reads them.
   */
  internal var cachedOrders: Cache<String, HistoricOrderDTO> = CacheBuilder.newBuilder()
    .maximumSize(10000)
    .expireAfterWrite(5, TimeUnit.MINUTES)
    .build()

  /**
   * An order in the Unknown state gets no request and returns an error whose status is still
   * NetworkStatus.Success. For any other state, the state's raw value is sent together with the
   * culture and order number.
   */
  private suspend fun getDetailsDto(dto: OrderHistoryDTO, culture: Culture): ApiResult<OrderDetailsDTO> =
    if (dto.state == OrderHistoryStateDTO.Unknown)
      ApiResult.Error(NetworkStatus.Success, "OrderState=Unknown")
    else withContextHandlingErrors(Dispatchers.IO) {
      val params = GetOrderDetailsRequestParameters(culture, dto.orderNumber, dto.state.rawValue)

      when (val result = api.getOrderDetails(params.queryMap).response()) {
        is ApiResult.Error -> result
        is ApiResult.Success -> ApiResult.Success(result.data)
      }
    }

  /**
   * Collects the SKUs of every order line across all given orders into one list for a single
   * lookup. Duplicates are kept, so a SKU that appears in two orders is sent twice.
   */
  private suspend fun getProducts(orders: List<OrderDetailsDTO>, culture: Culture) = productService.oldGetBySku(
    skus = orders.map { it.orderLines }.flatMap { it.map { it.sku } },
    culture = culture
  )

  override suspend fun getOrder(orderNumber: String, culture: Culture): ApiResult<HistoricOrderDTO> {
    // The key joins order number and culture, so the same order cached under another culture is a
    // miss here.
    val cachedOrder = cachedOrders.getIfPresent(orderCacheKey(orderNumber, culture))
    if (cachedOrder != null) {
      return ApiResult.Success(cachedOrder)
    }

    // On a miss the whole order list is fetched just to find this one entry, because the details
    // request needs that entry's state.
    val orderHistoryDto = when (val result = getOrdersList(culture)) {
      is ApiResult.Success -> {
        result.data
      }

      is ApiResult.Error -> {
        return result
      }
    }
    val orderResult = orderHistoryDto.firstOrNull { it.orderNumber == orderNumber }
    val orderDetails: OrderDetailsDTO
    if (orderResult != null) {
      orderDetails = when (val result = getDetailsDto(orderResult, culture)) {
        is ApiResult.Success -> {
          result.data
        }

        is ApiResult.Error -> {
          return result
        }
      }
    } else {
      // An order number absent from the list is reported as an error with status
      // NetworkStatus.Success, as no request failed.
      return ApiResult.Error(NetworkStatus.Success, "No order found")
    }
    // Products are looked up only for this order's lines. The joined result is returned without
    // being put into the cache.
    val products = when (val result = getProducts(listOf(orderDetails), culture)) {
      is ApiResult.Success -> {
        result.data
      }

      is ApiResult.Error -> {
        return result
      }
    }

    return ApiResult.Success(HistoricOrderDTO(orderDetails, products))
  }

  override suspend fun getOrderDetails(orders: List<OrderHistoryDTO>, culture: Culture): ApiResult<List<HistoricOrderDTO>> =
    withContextHandlingErrors(Dispatchers.IO) {
      // Each order's details are fetched in its own async child. A failure is logged and turned
      // into null, then filtered out, so with 5 orders and 1 failure the batch still yields 4
      // results.
      val orderDetails = orders.map { order ->
        async {
          when (val result = getDetailsDto(order, culture)) {
            is ApiResult.Success -> {
              result.data
            }

            else -> {
              Logger.log("API error when calling getOrderDetails() for order: ${order.orderNumber}")
              null
            }
          }
        }
      }.awaitAll().filterNotNull()

      // If the product lookup fails, an empty product list is used, so the orders are still
      // returned, just without products.
      val products = when (val result = getProducts(orderDetails, culture)) {
        is ApiResult.Success -> {
          result.data
        }

        is ApiResult.Error -> {
          Logger.log("API error when calling getBySku() for orderLines")
          listOf()
        }
      }

      // Every order is paired with the same full product list, which covers the SKUs of all orders
      // in the batch and not only its own.
      val res = orderDetails.map {
        HistoricOrderDTO(it, products)
      }

      // Clearing first means the cache holds only the latest batch, and entries for other cultures
      // are dropped too. If two results share a key, associateBy keeps the last one.
      cachedOrders.invalidateAll()
      cachedOrders.putAll(res.associateBy { orderCacheKey(it.details.orderNumber, culture) })

      ApiResult.Success(res)
    }

  private fun orderCacheKey(
    orderId: String,
    culture: Culture
  ) = "$orderId-$culture"

  override suspend fun getOrdersList(culture: Culture): ApiResult<List<OrderHistoryDTO>> =
    withContextHandlingErrors(Dispatchers.IO) {
      val params = GetOrderHistoryRequestParameters(culture)
      api.getOrders(params.queryMap).response()
    }

  override suspend fun getPdfData(orderNumber: String, culture: Culture): ApiResult<ByteArray> =
    withContextHandlingErrors(Dispatchers.IO) {
      val params = GetOrderInvoiceRequestParameters(culture, orderNumber)

      // The invoice arrives as base64 text inside the DTO and is decoded with default flags into
      // raw PDF bytes.
      when (val result = api.getPdfData(params.queryMap).response()) {
        is ApiResult.Error -> result
        is ApiResult.Success -> ApiResult.Success(Base64.decode(result.data.base64EncodedInvoicePdf, Base64.DEFAULT))
      }
    }

  /**
   * Each endpoint sends the queryMap of its matching request-parameters object as URL query
   * parameters.
   */
  interface OrderHistoryApi {
    @RetryWithExponentialDelay
    @GET("account/v2.0/orderdetails")
    suspend fun getOrderDetails(
      @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): Response<OrderDetailsDTO>

    @RetryWithExponentialDelay
    @GET("account/v2.0/orderhistory")
    suspend fun getOrders(
      @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): Response<List<OrderHistoryDTO>>

    @RetryWithExponentialDelay
    @GET("account/v2.0/orderinvoice")
    suspend fun getPdfData(
      @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): Response<OrderInvoiceDTO>
  }
}
