package com.calsanix.ui.views.global.navigation

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import com.ramcosta.composedestinations.navigation.DependenciesContainerBuilder
import com.ramcosta.composedestinations.navigation.dependency
import com.calsanix.ui.views.destinations.TypedDestination
import com.calsanix.ui.views.screens.checkout.delivery.droppoint.CheckoutSelectDropPointParcelShopViewModel

// Provides the view model only when the builder belongs to the given destination; original destinations are
// compared so dynamic destinations match as well.
internal val ComposableSingletonsScreenConfigurationsKt36:
  @Composable (TypedDestination<*>, DependenciesContainerBuilder<*>) -> Unit =
  { destination, dependenciesContainerBuilder ->
    dependenciesContainerBuilder.dependency(destination) { hiltViewModel<CheckoutSelectDropPointParcelShopViewModel>() }
  }
