/*
 * Provides NewsViewModel to one navigation destination through the dependencies container, so it
 * must run while that container is being built.
 */
package com.calsanix.ui.views.global.navigation

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import com.ramcosta.composedestinations.navigation.DependenciesContainerBuilder
import com.ramcosta.composedestinations.navigation.dependency
import com.calsanix.ui.views.destinations.TypedDestination
import com.calsanix.ui.views.screens.news.NewsViewModel

@Composable
fun NewsDependency(destination: TypedDestination<*>, dependenciesContainerBuilder: DependenciesContainerBuilder<*>) {
    // hiltViewModel is called inside the lambda, so the ViewModel is fetched only when the
    // provider runs.
    dependenciesContainerBuilder.dependency(destination) { hiltViewModel<NewsViewModel>() }
}
