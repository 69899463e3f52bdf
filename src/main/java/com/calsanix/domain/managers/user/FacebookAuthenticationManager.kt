/*
 * Runs Facebook sign-in through the Facebook SDK and turns its callbacks into a flow of login
 * outcomes. login() stores the navigation options, clears any earlier SDK session and starts the
 * SDK login on the shared callback manager. The result arrives through the callback that loginFlow
 * registers, so it is seen only while loginFlow is being collected. A known Facebook id is passed
 * to userManager.login; an unknown one triggers a Graph "me" request whose data is kept in
 * userCreationRequest and returned as CreateUser. A background collector logs the SDK out whenever
 * the user manager reports a Logout event.
 */
package com.calsanix.domain.managers.user

import android.os.Bundle
import androidx.activity.result.ActivityResultRegistryOwner
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.login.LoginBehavior
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.calsanix.api.services.helpers.ApiException
import com.calsanix.api.services.helpers.NetworkStatus
import com.calsanix.core.log.Logger
import com.calsanix.domain.managers.ManagerResult
import com.calsanix.domain.managers.user.request.ExternalAuthenticationProvider
import com.calsanix.domain.managers.user.request.PartialUserCreationRequest
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.onFailure
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.transformLatest

@Singleton
class FacebookAuthenticationManager @Inject constructor(
    private val userManager: IUserManager,
) : IFacebookAuthenticationManager {
    /**
     * Written by login() and read later by loginFacebook, so they always hold the values from the
     * most recent login() call.
     */
    private var navOptions: INavigationOptions? = null
    private var welcomeLoginOptionsType: WelcomeLoginOptionsType? = null

    /**
     * The same instance is passed to logIn and to registerCallback, which lets the SDK route login
     * results to the callback in loginFlow.
     */
    private val callbackManager: CallbackManager = CallbackManager.Factory.create()

    /**
     * Assigned only when the outcome is CreateUser and never cleared here, so after a successful
     * login it still holds any earlier request.
     */
    override var userCreationRequest: PartialUserCreationRequest? = null
        private set

    private val scope = CoroutineScope(Job() + Dispatchers.IO)

    init {
        scope.launch {
            // Only Logout events act; each one ends the SDK session, and every other event type is
            // ignored.
            userManager.events.collectLatest {
                if (it is IUserManager.UserEvent.Logout) {
                    logout()
                }
            }
        }
    }

    /**
     * The SDK callback exists only while this flow is collected, and awaitClose removes it when
     * collection stops.
     */
    override val loginFlow: Flow<FacebookLoginResult> =
        callbackFlow {
            LoginManager.getInstance().registerCallback(
                callbackManager,
                object : FacebookCallback<LoginResult> {
                    override fun onSuccess(result: LoginResult) {
                        // trySendBlocking blocks the SDK callback thread until the channel has
                        // room; if the channel is already closed, the failure is only logged.
                        trySendBlocking(result).onFailure { t ->
                            Logger.log("Facebook login error: ${t?.message}")
                        }
                    }

                    override fun onCancel() {
                        // A cancel sends null, which becomes an Error result, and then closes the
                        // channel. This ends the flow, so a new collection is needed to observe
                        // later logins.
                        trySendBlocking(null)
                        channel.close()
                    }

                    override fun onError(error: FacebookException) {
                        Logger.log("Facebook error: ${error.message}")
                        // An error also sends null, but unlike a cancel the channel stays open for
                        // the next attempt.
                        trySendBlocking(null)
                    }
                },
            )

            awaitClose {
                LoginManager.getInstance().unregisterCallback(callbackManager)
            }
        }.transformLatest {
            emitAll(
                flow {
                    if (it == null) {
                        emit(FacebookLoginResult.Error(RuntimeException("Facebook login error")))
                    } else {
                        emit(FacebookLoginResult.Progressing)
                        val verificationResult = verifyFacebook(it.accessToken)
                        emit(verificationResult)
                    }
                },
            )
        }

    /**
     * The profile is fetched before logging in only to supply the email. Any exception there
     * becomes an UnknownError result, and any failed userManager.login is treated as an account
     * that still needs creating.
     */
    private suspend fun loginFacebook(accessToken: AccessToken): FacebookLoginResult {
        val userCreationRequest =
            try {
                requestUserCreationData(accessToken)
            } catch (e: Exception) {
                return FacebookLoginResult.Error(
                    ApiException(
                        networkStatus = NetworkStatus.UnknownError,
                        errorMessage = e.message,
                    ),
                )
            }

        return when (
            val result =
                userManager.login(
                    userId = accessToken.userId,
                    email = userCreationRequest.email,
                    provider = ExternalAuthenticationProvider.Facebook,
                    token = accessToken.token,
                    navOptions = navOptions,
                    welcomeLoginOptionsType = welcomeLoginOptionsType,
                )
        ) {
            is ManagerResult.Error -> {
                this.userCreationRequest = userCreationRequest
                FacebookLoginResult.CreateUser(userCreateRequest = userCreationRequest)
            }
            is ManagerResult.Success -> FacebookLoginResult.Success(result.data)
        }
    }

    /**
     * Runs on IO because executeAndWait blocks until the Graph response arrives.
     */
    private suspend fun requestUserCreationData(accessToken: AccessToken): PartialUserCreationRequest =
        withContext(Dispatchers.IO) {
            val request = GraphRequest.newMeRequest(accessToken, null)
            val parameters = Bundle()
            // These fields match the public_profile and email permissions requested in login().
            parameters.putString("fields", "email,first_name,last_name")
            request.parameters = parameters

            val response = request.executeAndWait()

            // A missing key reads as an empty string, so absent and empty names both become null;
            // a response with first_name "" gives firstName = null.
            val firstName =
                if (response?.jsonObject?.optString("first_name")?.isNotEmpty() == true && response.jsonObject != null) {
                    response.jsonObject?.optString("first_name")
                } else {
                    null
                }
            val lastName =
                if (response?.jsonObject?.optString("last_name")?.isNotEmpty() == true && response.jsonObject != null) {
                    response.jsonObject?.optString("last_name")
                } else {
                    null
                }
            val email =
                if (response?.jsonObject?.optString("email")?.isNotEmpty() == true && response.jsonObject != null) {
                    response.jsonObject?.optString("email")
                } else {
                    null
                }

            PartialUserCreationRequest(
                firstName = firstName,
                lastName = lastName,
                email = email,
                externalId = accessToken.userId,
                externalAuthenticationProvider = ExternalAuthenticationProvider.Facebook,
                token = accessToken.token,
            )
        }

    /**
     * Asks the user manager whether this Facebook id is already linked. An error there becomes an
     * UnknownError result, true leads to loginFacebook, and false builds a creation request
     * without attempting a login.
     */
    internal suspend fun verifyFacebook(accessToken: AccessToken): FacebookLoginResult {
        val exist =
            userManager.externalIdExist(
                externalId = accessToken.userId,
            )

        when (exist) {
            is ManagerResult.Error -> return FacebookLoginResult.Error(
                ApiException(
                    networkStatus = NetworkStatus.UnknownError,
                    errorMessage = exist.errorMessage,
                ),
            )
            is ManagerResult.Success -> {
                if (exist.data) {
                    return loginFacebook(accessToken)
                } else {
                    val userCreationRequest =
                        try {
                            requestUserCreationData(accessToken)
                        } catch (e: Exception) {
                            return FacebookLoginResult.Error(
                                ApiException(
                                    networkStatus = NetworkStatus.UnknownError,
                                    errorMessage = e.message,
                                ),
                            )
                        }
                    this.userCreationRequest = userCreationRequest
                    return FacebookLoginResult.CreateUser(userCreateRequest = userCreationRequest)
                }
            }
        }
    }

    override fun login(
        owner: ActivityResultRegistryOwner,
        navOptions: INavigationOptions?,
        welcomeLoginOptionsType: WelcomeLoginOptionsType?,
    ) {
        // Stored before the SDK login starts, because verification reads them later when the
        // callback fires.
        this.navOptions = navOptions
        this.welcomeLoginOptionsType = welcomeLoginOptionsType
        // Clears any current SDK session so that each call starts a new sign-in.
        logout()
        // Uses the native Facebook app when one is available and falls back to the web dialog
        // otherwise.
        LoginManager.getInstance().loginBehavior = LoginBehavior.NATIVE_WITH_FALLBACK
        LoginManager.getInstance().logIn(owner, callbackManager, listOf("public_profile", "email"))
    }

    /**
     * Also triggered by user-manager Logout events and at the start of every login() call.
     */
    fun logout() {
        LoginManager.getInstance().logOut()
    }
}
