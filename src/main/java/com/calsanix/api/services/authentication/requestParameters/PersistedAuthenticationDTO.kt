/*
 * Models three persisted sign-in forms as a sealed hierarchy; each subclass passes its matching
 * PersistedAuthenticationType to the base, so type always agrees with the concrete class.
 */
package com.calsanix.api.services.authentication.requestParameters

import com.calsanix.api.services.authentication.dto.ExternalAuthenticationProviderDTO

sealed class PersistedAuthenticationDTO(val type: PersistedAuthenticationType) {
    data class Anonymous(val accountId: String) : PersistedAuthenticationDTO(PersistedAuthenticationType.Anonymous)
    data class Account(val token: String) : PersistedAuthenticationDTO(PersistedAuthenticationType.Account)
    data class ExternalAccount(val token: String, val provider: ExternalAuthenticationProviderDTO, val userId: String) : PersistedAuthenticationDTO(PersistedAuthenticationType.ExternalAccount)

    /**
     * The when needs no else branch because the sealed class has exactly these three subclasses;
     * for Account("t1") it returns "type: Account, token: t1".
     */
    fun logString(): String {
        return when (this) {
            is Anonymous -> "type: Anonymous, accountId: $accountId"
            is Account -> "type: Account, token: $token"
            is ExternalAccount -> "type: ExternalAccount, token: $token, provider: $provider, userId: $userId"
        }
    }
}
