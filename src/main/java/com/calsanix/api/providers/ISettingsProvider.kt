/*
 * Supplies an installation id and persisted authentication data, which may be null.
 */
package com.calsanix.api.providers

import com.calsanix.api.services.authentication.requestParameters.PersistedAuthenticationDTO

interface ISettingsProvider {
    val installationId: String
    val authentication: PersistedAuthenticationDTO?
}
