/*
 * Models the saved login as a sealed, Java-serializable type with three shapes: an anonymous
 * account id, an account token, or an external-provider token with its provider and user id. Each
 * shape converts to its matching API DTO and to a log line.
 */
package com.calsanix.domain.managers.user

import com.calsanix.api.services.authentication.requestParameters.PersistedAuthenticationDTO
import com.calsanix.domain.managers.user.request.ExternalAuthenticationProvider
import com.squareup.moshi.Json
import java.io.Serializable

/**
 * Moshi writes this field under the JSON key "type", so the stored form names its variant through
 * PersistedAuthenticationType.
 */
sealed class PersistedAuthentication(
  @Json(name = "type") private val type: PersistedAuthenticationType
) : Serializable {
  data class Anonymous(val accountId: String) : PersistedAuthentication(
    PersistedAuthenticationType.Anonymous
  ) {
    /**
     * Each subclass pins its own serialVersionUID, so Java serialization keeps accepting earlier
     * stored instances of it.
     */
    companion object { private const val serialVersionUID = 1L }
  }
  data class Account(val token: String) : PersistedAuthentication(
    PersistedAuthenticationType.Account
  ) {
    companion object { private const val serialVersionUID = 1L }
  }
  data class ExternalAccount(
    val token: String,
    val provider: ExternalAuthenticationProvider,
    val userId: String
  ) : PersistedAuthentication(PersistedAuthenticationType.ExternalAccount) {
    companion object { private const val serialVersionUID = 1L }
  }

  /**
   * The when covers every sealed subclass, and ExternalAccount also converts its provider through
   * the provider's own toDto.
   */
  fun toDto() = when(this) {
    is Anonymous -> PersistedAuthenticationDTO.Anonymous(accountId = accountId)
    is Account -> PersistedAuthenticationDTO.Account(token = token)
    is ExternalAccount -> PersistedAuthenticationDTO.ExternalAccount(
        token = token,
        provider = provider.toDto(),
        userId = userId
      )
  }

  // Tokens are masked so they never end up in the logs
  fun logString(): String = when(this) {
    is Anonymous -> "type: Anonymous, accountId: $accountId"
    is Account -> "type: Account, token: ***"
    is ExternalAccount -> "type: ExternalAccount, token: ***, provider: $provider, userId: $userId"
  }

  companion object { private const val serialVersionUID = 1L }
}
