/*
 * Loads content pages from the content service and turns them into domain models. getBlocks
 * fetches the page for a content id and the current market, then tags crash reports with that id.
 * A successful payload goes to getResultMapper, which drops null blocks, runs the preprocessors in
 * turn and maps the blocks concurrently through ContentMapper using the injected services. Explore
 * previews and file downloads are only wrapped as a ManagerResult.
 */
package com.calsanix.domain.managers.content

import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.crashlytics.ktx.setCustomKeys
import com.google.firebase.ktx.Firebase
import com.calsanix.api.services.contentService.IContentService
import com.calsanix.api.services.contentService.dto.ContentBlockDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlocksDTO
import com.calsanix.api.services.contentService.preprocessors.ContentBlockRecipePreprocessor
import com.calsanix.api.services.contentService.preprocessors.ContentBlocksHowToPreprocessor
import com.calsanix.api.services.contentService.preprocessors.ContentBlocksPreprocessor
import com.calsanix.api.services.helpers.ApiResult
import com.calsanix.api.services.helpers.NetworkStatus
import com.calsanix.api.services.product.IProductService
import com.calsanix.api.services.recommendation.IRecommendationService
import com.calsanix.api.services.video.IVideoService
import com.calsanix.core.log.CriticalLog
import com.calsanix.core.log.Logger
import com.calsanix.domain.extensions.Culture
import com.calsanix.domain.extensions.toManagerResult
import com.calsanix.domain.managers.ManagerResult
import com.calsanix.domain.managers.catalog.ICatalogManager
import com.calsanix.domain.model.contentBlocks.ContentBlocks
import com.calsanix.domain.model.contentBlocks.ContentId
import com.calsanix.domain.model.contentBlocks.reusable.ContentImage
import com.calsanix.domain.model.contentBlocks.reusable.ContentTracking
import com.calsanix.domain.model.contentBlocks.reusable.ContentType
import com.calsanix.domain.model.explore.ExplorePreviews
import com.calsanix.domain.model.settings.ISettings
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

class ContentManager @Inject constructor(val productService: IProductService,
                     val catalogManager: ICatalogManager,
                     private val contentService: IContentService,
                     val videoService: IVideoService,
                     val recommendationService: IRecommendationService,
                     val settings: ISettings) : IContentManager {


    /**
     * Runs on the IO dispatcher. Any throwable, cancellation included, becomes ApiResult.Error
     * with UnknownError and the throwable's message; only non-cancellation errors are logged.
     */
    private suspend fun getResultMapper(result: ContentBlocksDTO<ContentBlockDTO>): ApiResult<ContentBlocks> {

        return withContext(Dispatchers.IO) {
            try {
                val type = result.contentAlias.let { ContentType(it) }

                val preprocessors: List<ContentBlocksPreprocessor> =
                    listOf(ContentBlocksHowToPreprocessor(), ContentBlockRecipePreprocessor())

                // Null blocks are reported as a critical log but do not fail the page; the next
                // line removes them, so only non-null blocks reach the preprocessors.
                if (result.blocks.any { it == null }) {
                    Logger.logCritical(CriticalLog("Some blocks are unhandled (null) for contentId=${result.contentId}"))
                }

                var blocks = result.blocks.filterNotNull().toMutableList()

                // Each preprocessor receives the previous one's output, so the how-to pass runs
                // before the recipe pass.
                for (p in preprocessors) {
                    blocks = p.preprocess(blocks).toMutableList()
                }

                // coroutineScope waits for every mapping; if one throws, the others are cancelled
                // and the exception reaches the catch below.
                val contentBlocks = coroutineScope {
                    // Each block is paired with its position before async starts. For example, [a,
                    // b, c] becomes (0,a), (1,b), (2,c); mapNotNull later drops any block that
                    // ContentMapper maps to null.
                    val deferredBlocks = blocks.mapIndexed { index, it ->
                        async {
                            index to ContentMapper.map(it, productService, catalogManager, videoService, recommendationService, settings)
                        }
                    }

                    // Blocks are mapped concurrently; sort by original index to keep their order
                    deferredBlocks.awaitAll().sortedBy { it.first }.mapNotNull { it.second }
                }

                val mapped = ContentBlocks(
                    result.contentName,
                    type,
                    contentBlocks,
                    result.systemPublishDate,
                    result.shareImage.let { ContentImage(it) },
                    result.tracking.let { ContentTracking(it) },
                )
                return@withContext ApiResult.Success(mapped)
            } catch (error: Throwable) {
                if (error !is CancellationException) {
                    Logger.logError(error)
                }
                ApiResult.Error(NetworkStatus.UnknownError, error.localizedMessage)
            }
        }
    }

    override suspend fun getBlocks(contentId: ContentId, force: Boolean): ManagerResult<ContentBlocks> {

        // force is passed unchanged to the service; the culture is built from the market setting
        // at call time.
        val data = contentService.getBlocks(contentId.toDto(), Culture(settings.market), force)

        // The key is set whatever the service returned, so later crash reports carry the last
        // requested id. Frontpage and news get fixed names, and other ids use toString.
        Firebase.crashlytics.setCustomKeys {
            key("contentId", when (contentId) {
                is ContentId.Frontpage -> "frontpage"
                is ContentId.News -> "news"
                else -> contentId.toString()
            })
        }


        // A Success without data returns noMessage() directly and skips mapping. An Error keeps
        // its network status and uses "Unknown error" when no message is given; any other case
        // becomes UnknownError with no message.
        return when (data) {
            is ApiResult.Success -> getResultMapper(data.data ?: return ManagerResult.Error.noMessage()).toManagerResult()
            is ApiResult.Error -> ManagerResult.Error.ErrorString(data.networkStatus, data.errorMessage ?: "Unknown error")
            else -> ManagerResult.Error.ErrorString(NetworkStatus.UnknownError, null)
        }
    }

    override suspend fun getExplorePreviews(): ManagerResult<ExplorePreviews> {

        val result = contentService.getExplorePreviews(Culture(settings.market))

        // A non-null DTO is wrapped in ExplorePreviews; a null one stays null.
        return result.toManagerResult { dto -> dto?.let { ExplorePreviews(it) } }
    }

    override suspend fun getFile(url: String, targetFilePath: String): ManagerResult<String> {
        val result = contentService.getFile(url, targetFilePath)

        // The service's string result is passed through unchanged.
        return result.toManagerResult { it }
    }
}
