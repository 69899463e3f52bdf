/*
 * Converts the external sign-in provider between its API DTO and this domain enum, in both
 * directions.
 */
package com.calsanix.domain.managers.user.request

import com.calsanix.api.services.authentication.dto.ExternalAuthenticationProviderDTO

enum class ExternalAuthenticationProvider {
    Facebook;

    companion object {
        /**
         * A null DTO or any DTO value other than Facebook yields null.
         */
        operator fun invoke(dto: ExternalAuthenticationProviderDTO?): ExternalAuthenticationProvider? {
            return when(dto) {
                ExternalAuthenticationProviderDTO.Facebook -> Facebook
                else -> null
            }
        }
    }

    fun toDto(): ExternalAuthenticationProviderDTO {
        return when(this) {
            Facebook -> ExternalAuthenticationProviderDTO.Facebook
        }
    }
}
