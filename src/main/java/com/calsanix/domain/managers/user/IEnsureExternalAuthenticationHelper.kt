/*
 * Checks a persisted external account; the shown Facebook implementation fails on missing, expired
 * or mismatched tokens.
 */
package com.calsanix.domain.managers.user

import com.calsanix.api.services.helpers.ApiResult

interface IEnsureExternalAuthenticationHelper {
    fun ensureAuthorized(external: PersistedAuthentication.ExternalAccount): ApiResult<Unit>
}
