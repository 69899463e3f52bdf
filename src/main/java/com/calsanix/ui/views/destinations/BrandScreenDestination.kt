/*
 * Declares the brand screen as a destination that carries one mandatory string argument, brandId,
 * as a path segment of its route. The argument travels both ways: invoke turns a brand id into a
 * Direction for navigation, while the two argsFrom overloads read it back from a Bundle or a
 * SavedStateHandle into BrandScreenNavArgs. Content then builds the screen from its view models,
 * the navigator and the back stack entry.
 */
package com.calsanix.ui.views.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
import com.calsanix.ui.views.screens.brand.BrandScreen
import com.calsanix.ui.views.screens.brand.BrandScreenNavArgs
import com.calsanix.ui.views.screens.brand.BrandViewModel
import com.calsanix.ui.views.screens.main.MainViewModel

object BrandScreenDestination : TypedDestination<BrandScreenNavArgs> {

    override val baseRoute = "brand_screen"

    /**
     * The placeholder name must match the name used in arguments, argsFrom and invoke. For
     * example, brand id abc yields a route of brand_screen/ followed by the serialized abc.
     */
    override val route = "$baseRoute/{brandId}"

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("brandId") {
                type = DestinationsStringNavType
            }
        )

    override fun argsFrom(bundle: Bundle?): BrandScreenNavArgs {
        // A missing value is an error rather than a default, so a route without brandId fails here
        // with a RuntimeException.
        val brandId = DestinationsStringNavType.safeGet(bundle, "brandId")
            ?: throw RuntimeException("'brandId' argument is mandatory, but was not present!")
        return BrandScreenNavArgs(brandId)
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): BrandScreenNavArgs {
        val brandId = DestinationsStringNavType.get(savedStateHandle, "brandId")
            ?: throw RuntimeException("'brandId' argument is mandatory, but was not present!")
        return BrandScreenNavArgs(brandId)
    }

    @Composable
    override fun DestinationScope<BrandScreenNavArgs>.Content() {
        val dependencies = buildDependencies()
        BrandScreen(
            viewModel = dependencies.require<BrandViewModel>(),
            mainViewModel = dependencies.require<MainViewModel>(),
            navigator = destinationsNavigator,
            navBackStackEntry = navBackStackEntry
        )
    }

    override fun invoke(navArgs: BrandScreenNavArgs): Direction = with(navArgs) {
        invoke(brandId = brandId)
    }

    operator fun invoke(brandId: String): Direction {
        return Direction(baseRoute + "/" + DestinationsStringNavType.serializeValue("brandId", brandId))
    }
}
