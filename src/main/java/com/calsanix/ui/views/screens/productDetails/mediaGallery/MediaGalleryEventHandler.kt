/*
 * Maps gallery view-model events to navigation.
 */
package com.calsanix.ui.views.screens.productDetails.mediaGallery

import com.ramcosta.composedestinations.navigation.DestinationsNavigator

@Suppress("RedundantSuspendModifier")
internal suspend fun handleMediaGalleryEvent(
    event: MediaGalleryViewModel.MediaGalleryEvent,
    navigator: DestinationsNavigator,
) {
    when (event) {
        // Dismiss pops the navigator's back stack.
        MediaGalleryViewModel.MediaGalleryEvent.Dismiss -> navigator.popBackStack()
    }
}
