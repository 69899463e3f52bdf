/*
 * Declares the product operations that callers depend on: listing lookups by id or SKU, detailed
 * views, barcode lookups, recommendations and enrichment population. Every method is a suspend
 * function. Most wrap their outcome in ApiResult, which lets failures reach the caller as values.
 * The two OnlyFromCache methods instead return a nullable DTO.
 */
package com.calsanix.api.services.product

import com.calsanix.api.services.contentService.dto.reusable.enrichments.EnrichmentDTO
import com.calsanix.api.services.contentService.dto.reusable.enrichments.PopulatedEnrichmentDTO
import com.calsanix.api.services.helpers.ApiResult
import com.calsanix.api.services.helpers.Culture
import com.calsanix.api.services.product.response.DetailedProductDTO
import com.calsanix.api.services.product.response.ProductRecommendationsDTO
import com.calsanix.api.services.product.response.ProductRecommendationsIdsDTO
import com.calsanix.api.services.recommendation.response.RecommendationsModelDTO
import com.calsanix.api.services.reusableDto.product.ListingProductDTO
import com.calsanix.api.services.reusableDto.product.OldProductDTO
import kotlinx.collections.immutable.ImmutableList

interface IProductService {
    suspend fun getProduct(productId: String, culture: Culture): ApiResult<ListingProductDTO>
    /**
     * Returns an ImmutableList, unlike getBySku, which returns a plain List.
     */
    suspend fun getProducts(productIds: List<String>, culture: Culture): ApiResult<ImmutableList<ListingProductDTO>>
    suspend fun getBySku(
        skus: List<String>,
        includeExpired: Boolean,
        culture: Culture
    ): ApiResult<List<ListingProductDTO>>

    /**
     * Returns no ApiResult, so null is the only signal that the product is missing.
     */
    suspend fun getProductListingOnlyFromCache(productId: String, culture: Culture): ListingProductDTO?
    suspend fun oldGetBySku(skus: List<String>, culture: Culture): ApiResult<List<OldProductDTO>>
    /**
     * Both identifiers are nullable, so a caller may pass either one and set the other to null.
     */
    suspend fun getProductDetails(
        productId: String?,
        variantSku: String?,
        culture: Culture
    ): ApiResult<DetailedProductDTO>

    /**
     * Like the listing cache lookup, this returns a nullable DTO instead of an ApiResult.
     */
    suspend fun getProductDetailsOnlyFromCache(productId: String, culture: Culture): DetailedProductDTO?
    suspend fun getProductDetailsFromBarcode(barcode: String, culture: Culture): ApiResult<DetailedProductDTO>

    /**
     * Unlike the other recommendation calls, this one takes an anonymousId string, and all four
     * arguments are required.
     */
    suspend fun getProductRecommendations(
        productId: String,
        variantSku: String,
        culture: Culture,
        anonymousId: String
    ): ApiResult<List<ProductRecommendationsDTO>>

    /**
     * useEnvironmentalImage and recommendationLocation are extra inputs that the plain product
     * recommendations call does not take.
     */
    suspend fun getRecommendationsIds(
        recommendationsModel: RecommendationsModelDTO,
        useEnvironmentalImage: Boolean,
        recommendationLocation: String,
        relewiseTemporaryId: String,
        culture: Culture
    ): ApiResult<ProductRecommendationsIdsDTO>

    /**
     * Turns a list of EnrichmentDTO into PopulatedEnrichmentDTO results in a single ApiResult.
     */
    suspend fun populateEnrichments(
        enrichments: List<EnrichmentDTO>,
        relewiseTemporaryId: String,
        culture: Culture
    ): ApiResult<List<PopulatedEnrichmentDTO>>
}
