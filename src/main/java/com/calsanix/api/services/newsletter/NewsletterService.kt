/*
 * Signs an address up for the newsletter: subscribe packs its arguments into one
 * NewsletterSubscribeParameters body and POSTs it through the Retrofit NewsletterApi. Any success
 * is reduced to ApiResult<Unit>.
 */
package com.calsanix.api.services.newsletter

import com.calsanix.api.services.BaseService
import com.calsanix.api.services.helpers.ApiResult
import com.calsanix.api.services.helpers.Culture
import com.calsanix.api.services.helpers.flatMap
import com.calsanix.api.services.helpers.response
import com.calsanix.api.services.helpers.retry.RetryWithExponentialDelay
import com.calsanix.api.services.newsletter.requestParameters.NewsletterSubscribeParameters
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

class NewsletterService @Inject constructor(
    private val api: NewsletterApi
) : BaseService(), INewsletterService {

    override suspend fun subscribe(
        email: String,
        firstName: String,
        lastName: String?,
        culture: Culture,
        consentText: String
    ): ApiResult<Unit> {
        // Runs the request on Dispatchers.IO inside BaseService's withContextHandlingErrors
        // wrapper.
        return withContextHandlingErrors(Dispatchers.IO) {
            // response() turns the Retrofit Response into an ApiResult, and flatMap then replaces
            // a success with Success(Unit).
            api.subscribe(
                parameters = NewsletterSubscribeParameters(
                    culture = culture,
                    email = email,
                    firstName = firstName,
                    lastName = lastName,
                    consentText = consentText
                )
            ).response()
                .flatMap { ApiResult.Success(Unit) }
        }
    }

    /**
     * Retrofit sends the parameters object as the POST body to this path under its base URL.
     */
    interface NewsletterApi {
        @POST("newsletter/v1.0/subscribe")
        @RetryWithExponentialDelay
        suspend fun subscribe(
            @Body parameters: NewsletterSubscribeParameters
        ): Response<Unit>
    }
}
