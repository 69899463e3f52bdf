/*
 * A press scope whose tryAwaitRelease suspends on a mutex until release or cancel unlocks it. It
 * returns true only after release. reset must run before each press so the mutex is locked again
 * and both flags are cleared.
 */
package com.calsanix.ui.views.screens.productDetails.mediaGallery

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.ui.unit.Density
import kotlinx.coroutines.sync.Mutex

@OptIn(ExperimentalFoundationApi::class)
private class PressGestureScopeImpl(density: Density) : PressGestureScope, Density by density {
    private val mutex = Mutex()
    private var isReleased = false
    private var isCanceled = false

    @OptIn(ExperimentalFoundationApi::class)
    fun cancel() {
        isCanceled = true
        mutex.unlock()
    }

    @OptIn(ExperimentalFoundationApi::class)
    fun release() {
        isReleased = true
        mutex.unlock()
    }

    @OptIn(ExperimentalFoundationApi::class)
    fun reset() {
        // tryLock is used rather than lock, so reset does not suspend when the mutex is already
        // held.
        mutex.tryLock()
        isReleased = false
        isCanceled = false
    }

    @ExperimentalFoundationApi
    override suspend fun tryAwaitRelease(): Boolean {
        // Once either flag is set, the lock is skipped, so calls made after release or cancel
        // return at once.
        if (!isReleased && !isCanceled) {
            mutex.lock()
        }
        return isReleased
    }
}
