/*
 * Suspends the calling coroutine for a fixed 1600 ms without blocking its thread.
 */
package com.calsanix.ui.views.screens.checkout

import kotlinx.coroutines.delay

private suspend fun pauseBriefly() {
    delay(1600L)
}
