/*
 * Contract for upserting a contact id from a device id and culture, returning ApiResult.
 */
package com.calsanix.api.services.contact

import com.calsanix.api.services.helpers.ApiResult
import com.calsanix.api.services.helpers.Culture

interface IContactService {
    suspend fun upsertContactId(deviceId: String, culture: Culture): ApiResult<String>
}
