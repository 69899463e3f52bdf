/*
 * Names the three saved-login kinds and the JSON strings Moshi uses for them.
 */
package com.calsanix.domain.managers.user

import com.squareup.moshi.Json

enum class PersistedAuthenticationType {
  @Json(name = "anonymous")
  Anonymous,
  @Json(name = "account")
  Account,
  @Json(name = "externalAccount")
  ExternalAccount
}
