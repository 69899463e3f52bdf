/*
 * Carries the result of creating a user: the nested account, its token and the account id, mapped
 * by Moshi from PascalCase JSON keys.
 */
package com.calsanix.api.services.authentication.dto

import com.calsanix.api.services.account.dto.AccountDTO
import com.squareup.moshi.Json

data class UserCreationDTO(
    @Json(name = "Account")
    val account: AccountDTO,

    @Json(name = "Token")
    val token: String,

    @Json(name = "AccountId")
    val accountId: String
)
