package com.calsanix.ui.views.global.navigation

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import com.ramcosta.composedestinations.dynamic.originalDestination
import com.ramcosta.composedestinations.navigation.DependenciesContainerBuilder
import com.ramcosta.composedestinations.navigation.DestinationDependenciesContainerImpl
import com.calsanix.ui.views.destinations.TypedDestination
import com.calsanix.ui.views.screens.news.NewsViewModel

/**
 * Adds the Hilt NewsViewModel to the builder's dependencies when the builder is for the given
 * destination. For any other route nothing is added.
 */
@Composable
fun NewsDependency(destination: TypedDestination<*>, dependenciesContainerBuilder: DependenciesContainerBuilder<*>) {
    // The cast assumes the builder is a DestinationDependenciesContainerImpl. Any other
    // implementation throws ClassCastException here.
    if (dependenciesContainerBuilder.destination.originalDestination.route == destination.originalDestination.route) {
        (dependenciesContainerBuilder as DestinationDependenciesContainerImpl<*>)
            .dependency(hiltViewModel<NewsViewModel>(), asType = NewsViewModel::class)
    }
}
