/*
 * Implements IContactService by wrapping deviceId and culture in request parameters and sending
 * their query map through ContactApi on the IO dispatcher. The Retrofit Response that comes back
 * is then converted into an ApiResult.
 */
package com.calsanix.api.services.contact

import com.calsanix.api.services.BaseService
import com.calsanix.api.services.contact.requestParameters.UpsertContactIdRequestParameters
import com.calsanix.api.services.helpers.ApiResult
import com.calsanix.api.services.helpers.Culture
import com.calsanix.api.services.helpers.response
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers

class ContactService @Inject constructor(private val api: ContactApi) : BaseService(), IContactService {
    override suspend fun upsertContactId(deviceId: String, culture: Culture): ApiResult<String> = withContextHandlingErrors(Dispatchers.IO) {
        val parameters = UpsertContactIdRequestParameters(deviceId, culture)
        // Retrofit returns the raw HTTP Response here rather than throwing, so non-2xx statuses
        // arrive as values for response() to convert.
        val httpResponse = api.upsertContactId(parameters.queryMap)
        when (val result = httpResponse.response()) {
            is ApiResult.Error -> result
            is ApiResult.Success -> result
        }
    }
}
