/*
 * Starts a Facebook login from an ActivityResultRegistryOwner and reports its progress and outcome
 * as FacebookLoginResult values on loginFlow; userCreationRequest is nullable.
 */
package com.calsanix.domain.managers.user

import androidx.activity.result.ActivityResultRegistryOwner
import com.calsanix.domain.managers.user.request.PartialUserCreationRequest
import kotlinx.coroutines.flow.Flow

interface IFacebookAuthenticationManager {
    val loginFlow: Flow<FacebookLoginResult>
    val userCreationRequest: PartialUserCreationRequest?
    fun login(
        registry: ActivityResultRegistryOwner,
        navOptions: INavigationOptions?,
        welcomeLoginOptionsType: WelcomeLoginOptionsType?
    )
}
