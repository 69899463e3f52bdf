/*
 * Holds the culture, contact details and consent text needed to subscribe someone to the
 * newsletter.
 */
package com.calsanix.api.services.newsletter.requestParameters

import com.calsanix.api.services.helpers.Culture
import com.calsanix.api.services.helpers.Cultured
import com.calsanix.api.services.helpers.Parameters

data class NewsletterSubscribeParameters(
    override val culture: Culture,
    val email: String,
    val firstName: String,
    val lastName: String?,
    val source: String = "My account - app",
    val consentText: String
) : Parameters, Cultured
