/*
 * Fetches the force-update version string from the force-update service, passing a Culture built
 * from the current settings market, and wraps the API result as a ManagerResult.
 */
package com.calsanix.domain.managers.forceUpdate

import com.calsanix.api.services.forceUpdate.IForceUpdateService
import com.calsanix.domain.extensions.Culture
import com.calsanix.domain.extensions.toManagerResult
import com.calsanix.domain.model.settings.ISettings
import javax.inject.Inject

class ForceUpdateManager @Inject constructor(settings: ISettings, forceUpdateService: IForceUpdateService) : IForceUpdateManager {
    private val settings = settings
    
    private val forceUpdateService = forceUpdateService
    
    override suspend fun getForceUpdateVersion() = forceUpdateService.getForceUpdateVersion(Culture(settings.market)).toManagerResult()
}
