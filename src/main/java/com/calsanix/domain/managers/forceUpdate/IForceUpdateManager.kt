/*
 * Contract for the suspend call that yields the force-update version as a ManagerResult.
 */
package com.calsanix.domain.managers.forceUpdate

import com.calsanix.domain.managers.ManagerResult

interface IForceUpdateManager {
    suspend fun getForceUpdateVersion(): ManagerResult<String>
}
