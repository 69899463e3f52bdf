/*
 * Declares a refresh of the stored user, given the user state flow, a logout callback and setters.
 */
package com.calsanix.domain.managers.user

import com.calsanix.domain.managers.ManagerResult
import kotlinx.coroutines.flow.MutableStateFlow

interface IUserRefreshHelper {
  suspend fun refreshStoredUser(
    state: MutableStateFlow<UserState>,
    logout: suspend () -> Unit,
    setMethods: IUserManagerSetMethods
  ): ManagerResult<Unit>
}
