/*
 * Holds the device id and culture that ContactService sends as query parameters when upserting a
 * contact id.
 */
package com.calsanix.api.services.contact.requestParameters

import com.calsanix.api.services.helpers.Culture
import com.calsanix.api.services.helpers.Cultured
import com.calsanix.api.services.helpers.Parameters

data class UpsertContactIdRequestParameters(
    val deviceId: String,
    override val culture: Culture
) : Parameters, Cultured
