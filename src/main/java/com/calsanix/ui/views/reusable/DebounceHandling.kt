/*
 * Returns a remembered shared flow of actions whose collector runs only the newest action once
 * debounceDelay milliseconds pass without another emission.
 */
package com.calsanix.ui.views.reusable

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.debounce

@Composable
fun setupDebounceHandling(debounceDelay: Long): MutableSharedFlow<() -> Unit> {
    val debounceState = remember {
        // No replay and one DROP_OLDEST buffer slot, so tryEmit always succeeds and only the
        // latest pending action is kept.
        MutableSharedFlow<() -> Unit>(0, 1, BufferOverflow.DROP_OLDEST)
    }

    LaunchedEffect(true) {
        debounceState.debounce(debounceDelay).collect { update -> (update)() }
    }

    return debounceState
}
