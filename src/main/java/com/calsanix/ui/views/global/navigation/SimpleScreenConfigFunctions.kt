/*
 * Builds a SimpleScreenConfig for a destination, with the default top bar and a hidden bottom bar
 * unless other bar configurations are passed. Passing null for either bar configuration is
 * allowed. One builder takes a composable that registers the screen's dependencies, and the other
 * sets buildDependencies to null for screens that need none.
 */
package com.calsanix.ui.views.global.navigation

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.navigation.DependenciesContainerBuilder
import com.calsanix.ui.views.destinations.TypedDestination
import com.calsanix.ui.views.global.bottombar.BottomBarConfiguration
import com.calsanix.ui.views.global.topbar.TopBarConfiguration

/**
 * The dependency lambda receives both the destination and the container builder, so one lambda can
 * serve several screens.
 */
fun TypedDestination<out Any?>.createScreenConfig(
    topBarConfiguration: TopBarConfiguration? = SimpleScreenConfig.topBarDefaultConfiguration,
    bottomBarConfiguration: BottomBarConfiguration? = SimpleScreenConfig.bottomBarHiddenConfiguration,
    buildDependencies: @Composable
        (destination: TypedDestination<out Any?>, dependenciesContainerBuilder: DependenciesContainerBuilder<*>) -> Unit
):
        SimpleScreenConfig {
    return SimpleScreenConfig(
        destination = this,
        topBarConfiguration = topBarConfiguration,
        bottomBarConfiguration = bottomBarConfiguration,
        buildDependencies = buildDependencies,
    )
}

fun TypedDestination<out Any?>.createScreenConfigWithoutViewModel(
    topBarConfiguration: TopBarConfiguration? = SimpleScreenConfig.topBarDefaultConfiguration,
    bottomBarConfiguration: BottomBarConfiguration? = SimpleScreenConfig.bottomBarHiddenConfiguration,
):
        SimpleScreenConfig {
    return SimpleScreenConfig(
        destination = this,
        topBarConfiguration = topBarConfiguration,
        bottomBarConfiguration = bottomBarConfiguration,
        buildDependencies = null,
    )
}
