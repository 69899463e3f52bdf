/*
 * Loads the app's content bundle from a content hub: a settings request supplies content ids and
 * version numbers, and one content request per id fills in the page texts. getAppSettings runs the
 * settings call first because every page id comes from it, then starts five getContent calls at
 * once and joins them into one AppContentDTO. Both methods do their network work on Dispatchers.IO
 * inside withContextHandlingErrors.
 */
package com.calsanix.api.services.content

import com.calsanix.api.services.BaseService
import com.calsanix.api.services.content.dto.AppContentDTO
import com.calsanix.api.services.content.dto.AppContentPageDTO
import com.calsanix.api.services.content.dto.AppSettingsDTO
import com.calsanix.api.services.contentService.requestParameters.GetAppSettingsRequestParameters
import com.calsanix.api.services.contentService.requestParameters.GetContentRequestParameters
import com.calsanix.api.services.helpers.ApiException
import com.calsanix.api.services.helpers.ApiResult
import com.calsanix.api.services.helpers.Culture
import com.calsanix.api.services.helpers.NetworkStatus
import com.calsanix.api.services.helpers.response
import com.calsanix.api.services.helpers.retry.RetryWithExponentialDelay
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.QueryMap

class ContentHubService @Inject constructor(private val api: ContentApi) : BaseService(), IContentHubService {

    /**
     * Reduces one fetched page to its publish date plus the title and text of its first block; any
     * later blocks are ignored.
     */
    private suspend fun getContent(identifier: Int, culture: Culture): ApiResult<AppContentDTO.PageDTO> {

        val parameters = GetContentRequestParameters(culture, identifier)

        return withContextHandlingErrors(Dispatchers.IO) {
            val result = api.getContent(parameters.queryMap).response()

            // A failed request is raised as an ApiException with the id, culture and server
            // message, so this method reports errors by throwing rather than by returning an
            // Error.
            if (result is ApiResult.Error) {
                throw ApiException(result.networkStatus, "getContent for $identifier with $culture: ${result.errorMessage}")
            }

            val content = (result as ApiResult.Success<AppContentPageDTO>).data
            // An empty block list is also an error, tagged NetworkStatus.Success because the
            // request itself succeeded.
            val block = content.blocks.firstOrNull() ?: throw ApiException(
                NetworkStatus.Success,
                "No block defined"
            )

            ApiResult.Success(
                AppContentDTO.PageDTO(
                    content.publishDate,
                    block.title,
                    block.text
                )
            )
        }
    }

    /**
     * Gives a single Error if the settings call or any of the five page calls fails, so a partial
     * bundle is never returned.
     */
    override suspend fun getAppSettings(culture: Culture): ApiResult<AppContentDTO> {
        return withContextHandlingErrors(Dispatchers.IO) {
            val parameters = GetAppSettingsRequestParameters(culture)
            val settingResult = api.getAppSettings(parameters.queryMap).response()

            if (settingResult is ApiResult.Error) {
                // Without settings there are no content ids to fetch, so the settings error is
                // returned unchanged.
                return@withContextHandlingErrors settingResult
            }

            val setting = (settingResult as ApiResult.Success<AppSettingsDTO>).data


            // Fetch all content simultaneously
            val privacyPolicyDeferred = async { getContent(setting.privacyPolicy.contentId, culture) }
            val termsOfTradeDeferred = async { getContent(setting.termsOfTrade.contentId, culture) }
            val deliveryPolicyDeferred = async { getContent(setting.deliveryPolicy.contentId, culture) }
            val returnPolicyDeferred = async { getContent(setting.returnPolicy.contentId, culture) }
            val specialDeliveryPolicyDeferred = async { getContent(setting.specialDeliveryPolicy.contentId, culture) }

            // Wait for all to complete
            val privacyPolicyResult = privacyPolicyDeferred.await()
            // Awaiting in sequence adds no delay, because all five requests were started before
            // the first await.
            val termsOfTradeResult = termsOfTradeDeferred.await()
            val deliveryPolicyResult = deliveryPolicyDeferred.await()
            val returnPolicyResult = returnPolicyDeferred.await()
            val specialDeliveryPolicyResult = specialDeliveryPolicyDeferred.await()

            // The individual page errors are not kept; any failed page leads to the generic
            // UnknownError below.
            val allSuccessful =
                privacyPolicyResult is ApiResult.Success && termsOfTradeResult is ApiResult.Success && deliveryPolicyResult is ApiResult.Success && returnPolicyResult is ApiResult.Success && specialDeliveryPolicyResult is ApiResult.Success

            if (allSuccessful) {
                // Only the privacy policy and the terms of trade get a version number from
                // settings; the delivery, return and special delivery pages are used as fetched.
                val content = AppContentDTO(
                    privacyPolicyResult.data.versioned(setting.privacyPolicy.versionNumber),
                    termsOfTradeResult.data.versioned(setting.termsOfTrade.versionNumber),
                    deliveryPolicyResult.data,
                    returnPolicyResult.data,
                    specialDeliveryPolicyResult.data,
                    setting.guestOnboardingVideoUrl.url,
                    setting.paymentSettings,
                    AppContentDTO.FeatureFlagsDTO(
                        setting.featureToggle.mfl10Enabled,
                        setting.featureToggle.storeInventoryFlag,
                        setting.featureToggle.enableGooglePlayReview,
                        setting.featureToggle.showThirdPartyLinkOnPDP
                    ),
                    setting.validation.map {
                        // Each validation entry becomes one country rule that pairs a country code
                        // with its postal code pattern, so an empty list gives no rules.
                        AppContentDTO.CountryValidationRulesDTO(
                            it.countryCode,
                            it.postalCodePattern
                        )
                    }
                )
                return@withContextHandlingErrors ApiResult.Success(content)
            }

            return@withContextHandlingErrors ApiResult.Error(NetworkStatus.UnknownError, "Failed to fetch content")
        }

    }

    /**
     * Both endpoints take the query map built by the request parameter classes and return a raw
     * Response, which response() turns into an ApiResult.
     */
    interface ContentApi {
        @GET("content-hub/content/v1.0/content")
        @RetryWithExponentialDelay
        suspend fun getContent(@QueryMap parameters: Map<String, @JvmSuppressWildcards Any?>): Response<AppContentPageDTO>

        @GET("content-hub/app/v1.0/settings")
        @RetryWithExponentialDelay
        suspend fun getAppSettings(@QueryMap parameters: Map<String, @JvmSuppressWildcards Any?>): Response<AppSettingsDTO>
    }
}
