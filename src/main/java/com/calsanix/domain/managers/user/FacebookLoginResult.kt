/*
 * Sealed outcome of a Facebook login, so a when over it must handle progress, a signed-in User, a
 * Throwable failure and a needed account creation.
 */
package com.calsanix.domain.managers.user

import com.calsanix.domain.managers.user.request.PartialUserCreationRequest
import com.calsanix.domain.model.user.User

sealed class FacebookLoginResult {
    data object Progressing: FacebookLoginResult()
    data class Success(val user: User): FacebookLoginResult()
    data class Error(val error: Throwable): FacebookLoginResult()
    /**
     * Carries a PartialUserCreationRequest, the same type IFacebookAuthenticationManager exposes
     * as its nullable userCreationRequest.
     */
    data class CreateUser(val userCreateRequest: PartialUserCreationRequest): FacebookLoginResult()
}
