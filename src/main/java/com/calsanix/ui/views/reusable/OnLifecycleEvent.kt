package com.calsanix.ui.views.reusable

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Simply pass a callback function to this composable, and it'll return current LifecycleOwner and Event in the callback.
 */
@Composable
fun OnLifecycleEvent(onEvent: (owner: LifecycleOwner, event: Lifecycle.Event) -> Unit) {
    // Safely update the current `onEvent` lambda when a new one is provided:
    val current by rememberUpdatedState(onEvent)
    // Keying the effect on the owner means a new owner from the composition tears down the old
    // observer and registers on the new lifecycle.
    val lifecycleOwner by rememberUpdatedState(LocalLifecycleOwner.current) // Must do this here since no LifecycleOwner on callback below.

    DisposableEffect(lifecycleOwner) {
        val lifecycle = lifecycleOwner.lifecycle
        val observer = LifecycleEventObserver { owner, event ->
            current(owner, event)
        }

        // Adding an observer replays events up to the current state, so the callback may fire
        // immediately with ON_CREATE, ON_START and similar.
        lifecycle.addObserver(observer)
        onDispose {
            // Removing on dispose keeps the lifecycle from holding this observer after the
            // composable leaves.
            lifecycle.removeObserver(observer)
        }
    }
}
