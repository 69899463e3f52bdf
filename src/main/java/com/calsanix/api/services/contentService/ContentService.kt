/*
 * Fetches content blocks, search results, explore previews, content previews and downloadable
 * files from a content hub over Retrofit, and wraps each response in an ApiResult. The nested
 * ContentApi interface declares the HTTP endpoints. Each public method builds a request-parameter
 * object, calls one endpoint inside withContextHandlingErrors on Dispatchers.IO, and converts the
 * Retrofit Response with response(). getBlocks picks a path from the ContentIdDTO variant, and
 * only the news and frontpage paths go through the shared in-memory cache, keyed per culture.
 * Category enrichments make a second call through IProductService after the content call succeeds.
 */
package com.calsanix.api.services.contentService

import com.google.common.cache.Cache
import com.google.common.cache.CacheBuilder
import com.google.common.io.ByteStreams
import com.calsanix.api.services.BaseService
import com.calsanix.api.services.contentService.dto.ContentBlockDTO
import com.calsanix.api.services.contentService.dto.ContentIdDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockCategoryListDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlocksDTO
import com.calsanix.api.services.contentService.dto.explore.ExploreResponseDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentPreviewListItemDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentSearchResultDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentTypeDTO
import com.calsanix.api.services.contentService.dto.reusable.enrichments.PopulatedEnrichmentDTO
import com.calsanix.api.services.contentService.requestParameters.GetBrandRequestParameters
import com.calsanix.api.services.contentService.requestParameters.GetContentRequestParameters
import com.calsanix.api.services.contentService.requestParameters.GetContentSearchRequestParameters
import com.calsanix.api.services.contentService.requestParameters.GetPreviewForIdentifiersParameters
import com.calsanix.api.services.helpers.ApiResult
import com.calsanix.api.services.helpers.Culture
import com.calsanix.api.services.helpers.CulturedParameters
import com.calsanix.api.services.helpers.response
import com.calsanix.api.services.helpers.retry.RetryWithExponentialDelay
import com.calsanix.api.services.product.IProductService
import java.io.FileOutputStream
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * Both dependencies are supplied by injection, and productService is used only by
 * getCategoryPopulatedEnrichments.
 */
class ContentService @Inject constructor(
    private val api: ContentApi,
    private val productService: IProductService
) : BaseService(), IContentService {
    /**
     * Only news and frontpage lookups use this cache. It holds at most 10000 entries and drops
     * each one five minutes after it was written, so a cached page can be up to five minutes old
     * even without force. Keys come from newsCacheKey and frontPageCacheKey, so the two kinds of
     * entry never collide for the same culture.
     */
    private val cachedContent: Cache<String, ContentBlocksDTO<ContentBlockDTO>> =
        CacheBuilder.newBuilder()
            .maximumSize(10000)
            .expireAfterWrite(5, TimeUnit.MINUTES)
            .build();

    /**
     * Paths are relative to the base URL of the Retrofit instance, and query map values are sent
     * as given. JvmSuppressWildcards keeps the map's value type as plain Any? in the generated
     * signature, which Retrofit's reflection needs.
     */
    interface ContentApi {
        @RetryWithExponentialDelay
        @GET("content-hub/content/v1.0/content")
        suspend fun get(
            @QueryMap parameters: Map<String, @JvmSuppressWildcards Any?>
        ): Response<ContentBlocksDTO<ContentBlockDTO>>

        @RetryWithExponentialDelay
        @GET("content-hub/content/v1.0/previewcontent")
        suspend fun getPreview(
            @QueryMap parameters: Map<String, @JvmSuppressWildcards Any?>
        ): Response<ContentBlocksDTO<ContentBlockDTO>>

        @RetryWithExponentialDelay
        @GET("content-hub/content/v1.0/Brand")
        suspend fun getBrand(
            @QueryMap parameters: Map<String, @JvmSuppressWildcards Any?>
        ): Response<ContentBlocksDTO<ContentBlockDTO>>

        @RetryWithExponentialDelay
        @GET("content-hub/catalog/v1.0/news")
        suspend fun getNews(
            @QueryMap parameters: Map<String, @JvmSuppressWildcards Any?>,
        ): Response<ContentBlocksDTO<ContentBlockDTO>>

        @RetryWithExponentialDelay
        @GET("content-hub/content/v1.0/frontpage")
        suspend fun getFrontpage(
            @QueryMap parameters: Map<String, @JvmSuppressWildcards Any?>,
        ): Response<ContentBlocksDTO<ContentBlockDTO>>

        @RetryWithExponentialDelay
        @GET("content-hub/content/v1.0/search")
        suspend fun getSearchResult(
            @QueryMap parameters: Map<String, @JvmSuppressWildcards Any?>,
        ): Response<ContentSearchResultDTO>

        /**
         * Hits the same content path as get, but the only caller reads just the category-list
         * block from the result.
         */
        @RetryWithExponentialDelay
        @GET("content-hub/content/v1.0/content")
        suspend fun getCategoryEnrichments(
            @QueryMap parameters: Map<String, @JvmSuppressWildcards Any?>,
        ): Response<ContentBlocksDTO<ContentBlockDTO>>

        @RetryWithExponentialDelay
        @GET("content-hub/content/v1.0/explore")
        suspend fun getExplorePreviews(
            @QueryMap parameters: Map<String, @JvmSuppressWildcards Any?>,
        ): Response<ExploreResponseDTO>

        @GET
        @Streaming
        suspend fun getDownloadFile(
            @Url fileUrl: String,
        ): Response<ResponseBody>

        /**
         * Retrofit sends the list as a repeated id query parameter, one per element, so the
         * identifiers a and b become id=a&id=b.
         */
        @RetryWithExponentialDelay
        @GET("content-hub/content/v1.0/contentlist")
        suspend fun getPreviewFor(
            @Query("id") id: List<String>,
            @QueryMap parameters: Map<String, @JvmSuppressWildcards Any?>
        ): Response<List<ContentPreviewListItemDTO>>
    }

    /**
     * The key embeds the culture's string form, so each culture gets its own cached news entry.
     */
    private fun newsCacheKey(culture: Culture): String {
        return "NewsCacheKey-$culture"
    }

    private fun frontPageCacheKey(culture: Culture): String {
        return "FrontPageCacheKey-$culture"
    }

    override suspend fun getBlocks(
        contentId: ContentIdDTO,
        culture: Culture,
        force: Boolean
    ): ApiResult<ContentBlocksDTO<ContentBlockDTO>> {
        // The when has no else branch, so it must cover every ContentIdDTO variant, and adding a
        // variant will not compile until a case is added here. The force flag only affects
        // Frontpage and News, the two cached paths.
        return when (contentId) {
            is ContentIdDTO.Content -> get(contentId.id, culture)
            is ContentIdDTO.Preview -> getPreview(contentId.id, culture)
            is ContentIdDTO.Brand -> getBrand(contentId.id, culture)
            ContentIdDTO.Frontpage -> getFrontpage(force, culture)
            ContentIdDTO.News -> getNews(force, culture)
        }
    }

    private suspend fun get(contentId: Int, culture: Culture) =
        withContextHandlingErrors(Dispatchers.IO) {
            val parameters = GetContentRequestParameters(culture, contentId)
            api.get(parameters.queryMap).response()
        }

    private suspend fun getPreview(contentId: Int, culture: Culture) =
        withContextHandlingErrors(Dispatchers.IO) {
            // Content and preview requests share one parameter type and differ only in the
            // endpoint they call.
            val parameters = GetContentRequestParameters(culture, contentId)
            api.getPreview(parameters.queryMap).response()
        }

    private suspend fun getBrand(brandId: String, culture: Culture) =
        withContextHandlingErrors(Dispatchers.IO) {
            val parameters = GetBrandRequestParameters(culture, brandId)
            api.getBrand(parameters.queryMap).response()
        }

    // Served from the cache unless forced; fresh results are cached per culture.
    private suspend fun getNews(force: Boolean, culture: Culture): ApiResult<ContentBlocksDTO<ContentBlockDTO>> {
        // Invalidating before the lookup turns force into an ordinary cache miss, so the rest of
        // the method needs no separate forced path.
        if (force) {
            cachedContent.invalidate(newsCacheKey(culture))
        }
        val cachedValues = cachedContent.getIfPresent(newsCacheKey(culture))
        if (cachedValues != null) {
            return ApiResult.Success(cachedValues)
        }
        return withContextHandlingErrors(Dispatchers.IO) {
            val parameters = CulturedParameters(culture)
            // Only successes are stored. An Error is returned unchanged and leaves the cache
            // empty, so the next call tries the network again. For example, the first call for a
            // culture misses and fetches, a second call within five minutes returns the stored
            // blocks, and a call with force=true fetches again and overwrites the entry.
            when (val result = api.getNews(parameters.queryMap).response()) {
                is ApiResult.Error -> result
                is ApiResult.Success -> {
                    cachedContent.put(newsCacheKey(culture), result.data);
                    ApiResult.Success(result.data)
                }
            }
        }
    }

    /**
     * Follows the same cache flow as getNews but uses its own key, so the frontpage and news
     * entries for one culture are stored separately.
     */
    private suspend fun getFrontpage(force: Boolean, culture: Culture): ApiResult<ContentBlocksDTO<ContentBlockDTO>> {
        if (force) {
            cachedContent.invalidate(frontPageCacheKey(culture))
        }
        val cachedValues = cachedContent.getIfPresent(frontPageCacheKey(culture))
        if (cachedValues != null) {
            return ApiResult.Success(cachedValues)
        }
        return withContextHandlingErrors(Dispatchers.IO) {
            val parameters = CulturedParameters(culture)
            when (val result = api.getFrontpage(parameters.queryMap).response()) {
                is ApiResult.Error -> result
                is ApiResult.Success -> {
                    cachedContent.put(frontPageCacheKey(culture), result.data);
                    ApiResult.Success(result.data)
                }
            }
        }
    }

    override suspend fun getCategoryPopulatedEnrichments(contentId: Int, relewiseTemporaryId: String, culture: Culture): ApiResult<List<PopulatedEnrichmentDTO>> {

        return withContextHandlingErrors(Dispatchers.IO) {
            val parameters = GetContentRequestParameters(culture, contentId)
            val result = api.getCategoryEnrichments(parameters.queryMap)
            when(val response = result.response()){
                is ApiResult.Error -> response
                is ApiResult.Success -> {
                    // Takes the first block that is a ContentBlockCategoryListDTO and skips other
                    // block types. A response with no such block yields an empty success rather
                    // than an error.
                    val block = response.data.blocks.firstNotNullOfOrNull { it as? ContentBlockCategoryListDTO }
                    if(block == null) {
                        ApiResult.Success(emptyList())
                    } else {
                        // The product service's ApiResult is returned as is, so its errors reach
                        // the caller unchanged.
                        productService.populateEnrichments(block.enrichments, relewiseTemporaryId, culture)
                    }
                }
            }
        }
    }

    override suspend fun getExplorePreviews(culture: Culture) =
        withContextHandlingErrors(Dispatchers.IO) {
            val parameters = CulturedParameters(culture)
            // An error passes through unchanged, and a success is rebuilt around the same explore
            // data.
            when(val response = api.getExplorePreviews(parameters.queryMap).response()){
                is ApiResult.Error -> response
                is ApiResult.Success -> ApiResult.Success(response.data)
            }
        }

    /**
     * Saves the downloaded body to targetFilePath and, on success, returns that same path as the
     * result data.
     */
    override suspend fun getFile(url: String, targetFilePath: String) = withContextHandlingErrors(Dispatchers.IO) {
        when(val response = api.getDownloadFile(url).response()){
            is ApiResult.Error -> response
            is ApiResult.Success -> {
                // The use blocks close both the body stream and the file stream even if the copy
                // throws. FileOutputStream opened from a path truncates any existing file there,
                // so a rerun overwrites the earlier download.
                response.data.byteStream().use {
                    FileOutputStream(targetFilePath).use { fileOut ->
                        ByteStreams.copy(it, fileOut)
                    }
                }
                ApiResult.Success(targetFilePath)
            }
        }
    }

    override suspend fun getPreviewFor(identifiers: List<String>, culture: Culture): ApiResult<List<ContentPreviewListItemDTO>> =
        withContextHandlingErrors(Dispatchers.IO) {
            val parameters = GetPreviewForIdentifiersParameters(culture, identifiers)
            // Only culture goes into the query map here, while the identifiers travel separately
            // as the repeated id parameter.
            when(val response = api.getPreviewFor(parameters.id, mapOf("culture" to parameters.culture)).response()) {
                is ApiResult.Error -> response
                is ApiResult.Success -> ApiResult.Success(response.data)
            }
        }

    override suspend fun getSearchResult(
        query: String?,
        type: ContentTypeDTO?,
        categoryId: Int?,
        page: Int,
        pageSize: Int,
        temporaryId: String,
        authenticatedId: String?,
        email: String?,
        culture: Culture
    ): ApiResult<ContentSearchResultDTO> =
        withContextHandlingErrors(Dispatchers.IO) {
            // Arguments are matched by position, and several neighbours share types: page and
            // pageSize are both Int, and temporaryId and authenticatedId are both strings. A swap
            // would still compile, so keep this order in step with the constructor. The content
            // type is sent as its rawValue, and it is null when no type filter is given.
            val parameters = GetContentSearchRequestParameters(
                culture,
                query,
                type?.rawValue,
                categoryId,
                page,
                pageSize,
                temporaryId,
                authenticatedId,
                culture,
                email
            )
            when(val response = api.getSearchResult(parameters.queryMap).response()) {
                is ApiResult.Error -> response
                is ApiResult.Success -> ApiResult.Success(response.data)
            }
        }
}
