/*
 * Holds a culture with the old and new password for one password change request; both passwords
 * are non-null strings.
 */
package com.calsanix.api.services.account.requestParameters

import com.calsanix.api.services.helpers.Culture
import com.calsanix.api.services.helpers.Cultured
import com.calsanix.api.services.helpers.Parameters

data class ChangePasswordParameters(
        override val culture: Culture,
        val oldPassword: String,
        val newPassword: String) : Parameters, Cultured
