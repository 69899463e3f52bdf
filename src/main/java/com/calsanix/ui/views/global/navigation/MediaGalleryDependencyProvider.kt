package com.calsanix.ui.views.global.navigation

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel

import com.ramcosta.composedestinations.navigation.DependenciesContainerBuilder
import com.ramcosta.composedestinations.navigation.dependency
import com.calsanix.ui.views.destinations.TypedDestination
import com.calsanix.ui.views.screens.productDetails.mediaGallery.MediaGalleryViewModel

/**
 * Registers a Hilt-provided ViewModel as a navigation dependency
 * when the builder's destination has the same route as the given destination.
 */
@Composable
fun MediaGalleryDependencyProvider(
    destination: TypedDestination<*>,
    dependenciesContainerBuilder: DependenciesContainerBuilder<*>,
) {
    // Routes are compared after getOriginalDestination on both sides, so a wrapped builder
    // destination still matches the plain one. If they differ, no dependency is added.
    dependenciesContainerBuilder.dependency(destination) { hiltViewModel<MediaGalleryViewModel>() }
}
