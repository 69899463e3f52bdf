/*
 * Fetches product listings, product details and recommendation ids from several remote APIs and
 * keeps listings and details in memory so repeated lookups for the same product and culture skip
 * the network. Listing lookups go through getProducts, which fetches only the ids not already
 * cached and merges them with cached hits. getProduct, the detail methods and the sku methods all
 * write into shared caches keyed by product id and culture. populateEnrichments ties these
 * together: it resolves recommendation skus concurrently, batch-loads their products, loads
 * featured products, and returns populated enrichments for recommended, featured and USP entries.
 */
package com.calsanix.api.services.product

import com.google.common.cache.CacheBuilder
import com.calsanix.api.services.BaseService
import com.calsanix.api.services.contentService.dto.reusable.enrichments.EnrichmentDTO
import com.calsanix.api.services.contentService.dto.reusable.enrichments.FeaturedProductEnrichmentDTO
import com.calsanix.api.services.contentService.dto.reusable.enrichments.PopulatedEnrichmentDTO
import com.calsanix.api.services.contentService.dto.reusable.enrichments.RecommendedProductEnrichmentDTO
import com.calsanix.api.services.contentService.dto.reusable.enrichments.USPEnrichmentDTO
import com.calsanix.api.services.helpers.ApiResult
import com.calsanix.api.services.helpers.Culture
import com.calsanix.api.services.helpers.response
import com.calsanix.api.services.helpers.NetworkStatus
import com.calsanix.api.services.product.requestParameters.GetBySkusRequestParameters
import com.calsanix.api.services.product.response.DetailedProductDTO
import com.calsanix.api.services.product.response.ProductRecommendationsDTO
import com.calsanix.api.services.product.response.ProductRecommendationsIdsDTO
import com.calsanix.api.services.recommendation.requestParameters.GetRecommendationsIdOnlyParameters
import com.calsanix.api.services.recommendation.requestParameters.models.RecommendationLocation
import com.calsanix.api.services.recommendation.response.RecommendationsModelDTO
import com.calsanix.api.services.reusableDto.product.ListingProductDTO
import com.calsanix.api.services.reusableDto.product.OldProductDTO
import com.calsanix.core.extensions.emptyImmutableList
import com.calsanix.core.extensions.immutableListOf

import java.util.concurrent.TimeUnit

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

/**
 * Being a singleton, one instance and its caches are shared by every caller; the Guava caches can
 * be read and written from concurrent coroutines.
 */
@Singleton
class ProductService @Inject constructor(private val oldProductApi: OldProductApi, private val api: ProductApi, private val detailedProductApi: DetailedProductApi, private val productRecommendationApi: ProductRecommendationApi): BaseService(), IProductService {
    /**
     * Holds at most 10000 listings, and each entry expires five minutes after it was last written,
     * so cached data can be up to five minutes old.
     */
    private val cachedProducts = CacheBuilder.newBuilder().maximumSize(10000).expireAfterWrite(5, TimeUnit.MINUTES).build<String, ListingProductDTO>()
    private val oldCachedProducts = CacheBuilder.newBuilder().maximumSize(10000).expireAfterWrite(5, TimeUnit.MINUTES).build<String, OldProductDTO>()
    private val cachedDetailedProducts = CacheBuilder.newBuilder().maximumSize(10000).expireAfterWrite(5, TimeUnit.MINUTES).build<String, DetailedProductDTO>()

    /**
     * The key joins the product id and the culture's string form with a dash, so the same product
     * is cached separately per culture; productCacheKey builds the identical string.
     */
    private fun detailedProductCacheKey(productId: String, culture: Culture): String {
        return "$productId-$culture"
    }

    /**
     * Asks for recommendations at the content-page location and takes the variantId of the first
     * returned product; an error, a missing products list or an empty list all yield null.
     */
    private suspend fun getRecommendedProductEnrichmentSku(enrichment: RecommendedProductEnrichmentDTO, relewiseTemporaryId: String, culture: Culture): String? {
        return when (val result = getRecommendationsIds(enrichment.recommendationsModel, enrichment.useEnvironmentalImage, RecommendationLocation.ContentPage.rawValue, relewiseTemporaryId, culture)) {
            is ApiResult.Success -> result.data?.products?.firstOrNull()?.variantId
            is ApiResult.Error -> null
        }
    }

    private fun productCacheKey(productId: String, culture: Culture): String {
        return "$productId-$culture"
    }

    /**
     * An empty sku list returns an empty success without any request. Results are cached by
     * product id rather than by sku, so later getProduct or getProducts calls can reuse them.
     */
    override suspend fun getBySku(skus: List<String>, includeExpired: Boolean, culture: Culture): ApiResult<List<ListingProductDTO>> {
        if (skus.isEmpty()) return ApiResult.Success(emptyImmutableList())
        return withContextHandlingErrors(Dispatchers.IO) {
            when (val result = api.getProductsBySku(skus, includeExpired, culture).response()) {
                is ApiResult.Success -> {
                    val data = result.data.toList()
                    cachedProducts.putAll(data.associateBy { productCacheKey(it.id, culture) })
                    ApiResult.Success(data)
                }
                is ApiResult.Error -> result
            }
        }
    }

    /**
     * A cache hit returns at once; otherwise the lookup goes through getProducts, which checks the
     * cache again and fetches only on a miss.
     */
    override suspend fun getProduct(productId: String, culture: Culture): ApiResult<ListingProductDTO> {
        val cached = cachedProducts.getIfPresent(productCacheKey(productId, culture))

        if (cached !== null) {
            return ApiResult.Success(cached)
        }

        return when (val result = getProducts(listOf(productId), culture)) {
            is ApiResult.Success -> {
                // A successful response with no product is turned into UnknownError, so callers
                // always get either a product or an error.
                val product = result.data.firstOrNull() ?: return ApiResult.Error(NetworkStatus.UnknownError)
                cachedProducts.put(productCacheKey(productId, culture), product)
                ApiResult.Success(product)
            }
            is ApiResult.Error -> ApiResult.Error(result.networkStatus, result.errorMessage)
        }
    }

    /**
     * The cache is consulted only when productId is given; a lookup by variantSku alone always
     * goes to the network.
     */
    override suspend fun getProductDetails(productId: String?, variantSku: String?, culture: Culture): ApiResult<DetailedProductDTO> {
        if (productId != null) {
            val cached = getProductDetailsOnlyFromCache(productId, culture)

            if (cached !== null) {
                return ApiResult.Success(cached)
            }
        }

        return withContextHandlingErrors(Dispatchers.IO) {
            when (val result = detailedProductApi.getProductDetails(productId, variantSku, culture).response()) {
                is ApiResult.Success -> {
                    val resultData = result.data
                    // The entry is keyed by the id in the response, not the requested one, so a
                    // lookup by variant sku or barcode fills the cache for later lookups by
                    // product id.
                    cachedDetailedProducts.put(detailedProductCacheKey(resultData.id, culture), resultData)
                    ApiResult.Success(resultData)
                }
                is ApiResult.Error -> result
            }
        }
    }

    /**
     * Always calls the API, since a barcode cannot be mapped to a cache key beforehand; the result
     * is cached like getProductDetails.
     */
    override suspend fun getProductDetailsFromBarcode(barcode: String, culture: Culture): ApiResult<DetailedProductDTO> {
        return withContextHandlingErrors(Dispatchers.IO) {
            when (val result = detailedProductApi.getProductDetailsFromBarcode(barcode, culture).response()) {
                is ApiResult.Success -> {
                    val resultData = result.data
                    cachedDetailedProducts.put(detailedProductCacheKey(resultData.id, culture), resultData)
                    ApiResult.Success(resultData)
                }
                is ApiResult.Error -> result
            }
        }
    }

    /**
     * Returns null on a miss or after the five-minute expiry and never triggers a request.
     */
    override suspend fun getProductDetailsOnlyFromCache(productId: String, culture: Culture): DetailedProductDTO? {
        return cachedDetailedProducts.getIfPresent(detailedProductCacheKey(productId, culture))
    }

    /**
     * Reads the listing cache with detailedProductCacheKey; both key functions build the same
     * "id-culture" string, so entries written with productCacheKey are found.
     */
    override suspend fun getProductListingOnlyFromCache(productId: String, culture: Culture): ListingProductDTO? {
        return cachedProducts.getIfPresent(detailedProductCacheKey(productId, culture))
    }

    /**
     * Not cached; every call hits the recommendations endpoint.
     */
    override suspend fun getProductRecommendations(productId: String, variantSku: String, culture: Culture, anonymousId: String): ApiResult<List<ProductRecommendationsDTO>> {
        return withContextHandlingErrors(Dispatchers.IO) {
            detailedProductApi.getProductRecommendations(productId, variantSku, anonymousId, culture).response()
        }
    }

    /**
     * Only ids missing from the cache are requested. Example: ids [a, b, c] with a and c cached
     * fetches only [b], and on success returns [b, a, c]. The result order is therefore fetched
     * products first, then cached ones, not the input order.
     */
    override suspend fun getProducts(productIds: List<String>, culture: Culture): ApiResult<ImmutableList<ListingProductDTO>> {
        if (productIds.isEmpty()) return ApiResult.Success(emptyImmutableList())
        // associateWith keeps one entry per id, so duplicate ids in the input are looked up and
        // returned once.
        val cachedProductsById = productIds.associateWith { cachedProducts.getIfPresent(productCacheKey(it, culture)) }
        val cached = cachedProductsById.values.filterNotNull().toImmutableList()
        // These are the ids whose cache lookup gave null, either never cached or expired.
        val notFoundProductIds = cachedProductsById.filterValues { it == null }.keys.toList()
        if (notFoundProductIds.isEmpty()) {
            return ApiResult.Success(cached)
        }
        return withContextHandlingErrors(Dispatchers.IO) {
            // If this request fails, the error is returned and the already cached products are
            // discarded rather than returned partially.
            when (val result = api.getProducts(notFoundProductIds, culture).response()) {
                is ApiResult.Success -> {
                    val success = result.data.filterNotNull().toImmutableList()
                    cachedProducts.putAll(success.associateBy { productCacheKey(it.id, culture) })
                    // union yields a set, so a product equal to a cached one appears only once;
                    // new results are cached before returning.
                    ApiResult.Success((success union cached).toImmutableList())
                }
                is ApiResult.Error -> result
            }
        }
    }

    /**
     * Copies every filter from the recommendations model into request parameters, adding the
     * caller's location, temporary id and environmental-image flag.
     */
    override suspend fun getRecommendationsIds(recommendationsModel: RecommendationsModelDTO, useEnvironmentalImage: Boolean, recommendationLocation: String, relewiseTemporaryId: String, culture: Culture): ApiResult<ProductRecommendationsIdsDTO> {
        return withContextHandlingErrors(Dispatchers.IO) {
            val parameters = GetRecommendationsIdOnlyParameters(
	            temporaryId = relewiseTemporaryId,
	            recommendationType = recommendationsModel.recommendationType,
	            numberOfRecommendations = recommendationsModel.numberOfRecommendations,
	            location = recommendationLocation,
	            categoryId = recommendationsModel.categoryId,
	            globalProductType = recommendationsModel.globalProductType,
	            dropCodeId = recommendationsModel.dropCodeId,
	            roomName = recommendationsModel.roomName,
	            globalColor = recommendationsModel.globalColor,
				globalMinPrice = recommendationsModel.globalMinPrice,
				globalMaxPrice = recommendationsModel.globalMaxPrice,
				news = recommendationsModel.news,
				newToCustomer = recommendationsModel.newToCustomer,
				allowLowStock = recommendationsModel.allowLowStock,
				cartOpener = recommendationsModel.cartOpener,
				disableReplacingRecommendations = recommendationsModel.disableReplacingRecommendations,
				popularProductsTimespan = recommendationsModel.popularProductsTimespan,
                useEnvironmentalImages = useEnvironmentalImage,
            )
            // The parameters are sent as a query map; the response data is passed through
            // unchanged.
            when (val result = productRecommendationApi.productRecommendationsIdOnly(culture, parameters.queryMap).response()) {
                is ApiResult.Success -> {
                    ApiResult.Success(result.data)
                }
                is ApiResult.Error -> result
            }
        }
    }

    /**
     * Writes results into oldCachedProducts by product id and culture; an empty sku list returns
     * an empty success without a request.
     */
    override suspend fun oldGetBySku(skus: List<String>, culture: Culture): ApiResult<List<OldProductDTO>> {
        if (skus.isEmpty()) return ApiResult.Success(emptyImmutableList())
        return withContextHandlingErrors(Dispatchers.IO) {
            when (val result = oldProductApi.getProductByVariant(GetBySkusRequestParameters(culture, skus).queryMap).response()) {
                is ApiResult.Success -> {
                    val data = result.data
                    oldCachedProducts.putAll(data.associateBy { productCacheKey(it.id, culture) })
                    ApiResult.Success(data)
                }
                is ApiResult.Error -> result
            }
        }
    }

    /**
     * Always returns Success: failed lookups only drop the affected enrichments. Output order is
     * featured, then recommended, then USP, regardless of input order.
     */
    override suspend fun populateEnrichments(enrichments: List<EnrichmentDTO>, relewiseTemporaryId: String, culture: Culture): ApiResult<List<PopulatedEnrichmentDTO>> {
        return coroutineScope {
            // Fetch relewise recommendations for all recommended enrichments
            val recommendedRequests = enrichments
                .filterIsInstance<RecommendedProductEnrichmentDTO>()
                .map { async { getRecommendedProductEnrichmentSku(it, relewiseTemporaryId, culture)?.let { sku -> it to sku } } }

            // awaitAll waits for every concurrent recommendation request; enrichments whose
            // recommendation gave no sku are dropped here.
            val recommendedResponseSKUs = recommendedRequests
                .awaitAll()
                .filterNotNull()
                .toImmutableList()

            // All recommended skus are fetched in one getBySku call, excluding expired products;
            // if it fails, every recommended enrichment is dropped below.
            val recommenedEnrichemntProducts = when (val result = getBySku(recommendedResponseSKUs.map { it.second }, includeExpired = false, culture)) {
                is ApiResult.Success -> result.data.filterNotNull().toImmutableList()
                is ApiResult.Error -> emptyImmutableList()
            }

            // A product matches when any of its variants has the recommended sku, and that sku
            // becomes mostRelevantVariantSku; with no matching product the enrichment is skipped.
            val recommendedEnrichmentsPopulated = recommendedResponseSKUs.mapNotNull { pair ->
                val productForEnrichment = recommenedEnrichemntProducts.firstOrNull { product ->
                    product.variants.any {
                        it.sku == pair.second
                    }
                } ?: return@mapNotNull null
                PopulatedEnrichmentDTO(
                    enrichment = pair.first,
                    product = productForEnrichment,
                    mostRelevantVariantSku = pair.second,
                )
            }.toImmutableList()

            val featuredEnrichments = enrichments.filterIsInstance<FeaturedProductEnrichmentDTO>()
            // Goes through getProducts, so featured products already cached are not requested
            // again; on error the list is empty and all featured enrichments are dropped.
            val featuredEnrichmentProducts = when (val response= getProducts(featuredEnrichments.map { it.productId }, culture)) {
                is ApiResult.Success -> response.data
                is ApiResult.Error -> emptyImmutableList()
            }

            // Matches by product id; the enrichment's own sku, not one derived from the product,
            // is used as the most relevant variant.
            val featuredEnrichmentsPopulated = featuredEnrichments.mapNotNull { featuredProductEnrichment ->
                val product = featuredEnrichmentProducts.firstOrNull() { it.id == featuredProductEnrichment.productId } ?: return@mapNotNull null
                PopulatedEnrichmentDTO(
                    enrichment = featuredProductEnrichment,
                    product = product,
                    mostRelevantVariantSku = featuredProductEnrichment.sku,
                )
            }.toImmutableList()

            // USP enrichments need no product data, so each is wrapped with null product and sku
            // and is never dropped.
            val uspEnrichments = enrichments.filterIsInstance<USPEnrichmentDTO>().map { PopulatedEnrichmentDTO(enrichment = it, product = null, mostRelevantVariantSku = null) }

            // The three lists are concatenated in a fixed order: featured, recommended, USP.
            ApiResult.Success(immutableListOf(featuredEnrichmentsPopulated, recommendedEnrichmentsPopulated, uspEnrichments).flatten())
        }
    }
}
