/*
 * Writes the user's anonymous flag into Compose state; a null user counts as anonymous.
 */
package com.calsanix.ui.views.screens.checkout.basket

import androidx.compose.runtime.MutableState
import com.calsanix.domain.managers.user.UserState

suspend fun updateAnonymousState(
    state: UserState,
    isAnonymousState: MutableState<Boolean>
) {
    isAnonymousState.value = state.user?.isAnonymous ?: true
}
