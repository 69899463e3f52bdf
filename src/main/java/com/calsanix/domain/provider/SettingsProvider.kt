/*
 * Adapts ISettings to the ISettingsProvider contract by reading through to the injected settings
 * on every property access, so nothing is cached here.
 */
package com.calsanix.domain.provider

import com.calsanix.api.providers.ISettingsProvider
import com.calsanix.api.services.authentication.requestParameters.PersistedAuthenticationDTO
import com.calsanix.domain.model.settings.ISettings
import javax.inject.Inject

class SettingsProvider @Inject constructor(private val settings: ISettings) : ISettingsProvider {

    /**
     * Null when the settings hold no authentication; otherwise toDto converts it again on each
     * read.
     */
    override val authentication: PersistedAuthenticationDTO?
        get() = settings.authentication?.toDto()

    override val installationId: String
        get() = settings.installationId

}
