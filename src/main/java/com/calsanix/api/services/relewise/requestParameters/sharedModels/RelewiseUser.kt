/*
 * Describes a user for Moshi serialization with PascalCase JSON keys, and nests the country,
 * Salesforce id and device id in small one-field wrapper objects.
 */
package com.calsanix.api.services.relewise.requestParameters.sharedModels

import com.squareup.moshi.Json

data class RelewiseUser(
    @Json(name = "AuthenticatedId") val authenticatedId: String?,
    @Json(name = "TemporaryId") val temporaryId: String?,
    @Json(name = "Email") val email: String?,
    @Json(name = "Classifications") val classifications: Classifications,
    @Json(name = "Identifiers") val identifiers: Identifiers? = null,
    @Json(name = "Data") val data: Data? = null
) {
    /**
     * Builds the nested wrappers from flat values: the country always becomes Classifications,
     * while Identifiers and Data are created only when salesForceId or deviceId is non-null and
     * are otherwise left null.
     */
    constructor(authenticatedId: String?, temporaryId: String?, email: String?, country: String, salesForceId: String? = null, deviceId: String? = null): this(
        authenticatedId = authenticatedId,
        temporaryId = temporaryId,
        email = email,
        classifications = Classifications(country),
        identifiers = salesForceId?.let { Identifiers(it) },
        data = deviceId?.let { Data(deviceId) }
    )

    data class Identifiers(
        @Json(name = "SalesforceId") val salesforceId: String
    )

    data class Classifications(
        @Json(name = "Country") val country: String
    )

    data class Data(
        @Json(name = "DeviceId") val deviceId: String
    )
}
