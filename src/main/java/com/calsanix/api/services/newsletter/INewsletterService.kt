/*
 * Declares the newsletter sign-up call; lastName may be null, and the outcome comes back as
 * ApiResult<Unit>.
 */
package com.calsanix.api.services.newsletter

import com.calsanix.api.services.helpers.ApiResult
import com.calsanix.api.services.helpers.Culture

interface INewsletterService {
    suspend fun subscribe(
        email: String,
        firstName: String,
        lastName: String?,
        culture: Culture,
        consentText: String
    ): ApiResult<Unit>
}
