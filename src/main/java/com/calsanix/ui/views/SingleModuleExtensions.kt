package com.calsanix.ui.views

import androidx.navigation.NavController
import com.ramcosta.composedestinations.utils.currentDestinationFlow
import com.calsanix.ui.views.destinations.TypedDestination
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Flow of this controller's current destination, cast to the app's [TypedDestination].
 */
val NavController.appCurrentDestinationFlow: Flow<TypedDestination<*>>
    get() = currentDestinationFlow.map { it as TypedDestination<*> }
