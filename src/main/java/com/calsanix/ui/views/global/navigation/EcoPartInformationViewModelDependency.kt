/*
 * Attaches an EcoPartInformationViewModel obtained from Hilt to a single navigation destination
 * while its dependencies are being built, called through the invoke operator.
 */
package com.calsanix.ui.views.global.navigation

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import com.ramcosta.composedestinations.navigation.DependenciesContainerBuilder
import com.ramcosta.composedestinations.navigation.dependency
import com.calsanix.ui.views.destinations.TypedDestination
import com.calsanix.ui.views.screens.productDetails.ecopartinformation.EcoPartInformationViewModel

object EcoPartInformationViewModelDependency {
  @Composable
  operator fun invoke(
    destination: TypedDestination<*>,
    dependenciesContainerBuilder: DependenciesContainerBuilder<*>
  ) {
    // The provider lambda calls hiltViewModel, so it needs the composable context that the
    // @Composable invoke supplies.
    dependenciesContainerBuilder.dependency(destination) { hiltViewModel<EcoPartInformationViewModel>() }
  }
}
