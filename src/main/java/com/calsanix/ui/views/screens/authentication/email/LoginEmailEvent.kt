package com.calsanix.ui.views.screens.authentication.email

import java.util.UUID

/**
 * Where the email step continues: to the password of an existing account or to account creation.
 */
sealed class LoginEmailEvent(private val id: String = UUID.randomUUID().toString()) {
    /**
     * Objects are singletons, so each one's id is generated once, not per emission.
     */
    data object NavigateToPassword : LoginEmailEvent()
    data object NavigateToCreateUser : LoginEmailEvent()
}
