/*
 * Describes the navigation destination for the browse-categories screen, which takes one optional
 * "origin" query argument that falls back to BrowseCategoriesTabOrigin.Categories. The operator
 * invoke builds the concrete route by putting the serialized origin into the same query template
 * that the route property declares. On arrival, argsFrom rebuilds the typed args from a Bundle or
 * a SavedStateHandle with the same enum nav type. Content looks up MainViewModel and
 * BrowseCategoriesViewModel in the dependency container and renders BrowseCategoriesScreen with
 * the navigator.
 */
package com.calsanix.ui.views.destinations

import android.os.Bundle

import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument

import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction
import com.calsanix.ui.views.global.navigation.transitions.FadeScreenTransitions
import com.calsanix.ui.views.navtype.browseCategoriesTabOriginEnumNavType
import com.calsanix.ui.views.screens.browsecategories.BrowseCategoriesScreen
import com.calsanix.ui.views.screens.browsecategories.BrowseCategoriesScreenNavArgs
import com.calsanix.ui.views.screens.browsecategories.BrowseCategoriesTabOrigin
import com.calsanix.ui.views.screens.browsecategories.BrowseCategoriesViewModel
import com.calsanix.ui.views.screens.main.MainViewModel

object BrowseCategoriesScreenDestination : TypedDestination<BrowseCategoriesScreenNavArgs> {
    override val baseRoute: String = "browse_categories_screen"
    /**
     * The origin sits in the query part, after "?", so a route without it still matches this
     * template. The placeholder name must stay "origin" to match the navArgument and the replace
     * call in invoke.
     */
    override val route: String = "browse_categories_screen?origin={origin}"

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("origin") {
                // The custom enum nav type here must be the same one used to serialize in invoke
                // and to read in both argsFrom overloads, or values will not round-trip.
                type = browseCategoriesTabOriginEnumNavType
                nullable = true
                // If a route leaves out origin, the navigation library supplies Categories
                // instead.
                defaultValue = BrowseCategoriesTabOrigin.Categories
            },
        )

    override fun argsFrom(bundle: Bundle?) = BrowseCategoriesScreenNavArgs(
        origin = bundle.run {
            // origin is passed on as nullable, and nothing here throws when it is missing, unlike
            // the mandatory arguments on the other destinations.
            browseCategoriesTabOriginEnumNavType.safeGet(this, "origin")
        },
    )

    override fun argsFrom(savedStateHandle: SavedStateHandle): BrowseCategoriesScreenNavArgs {
        return BrowseCategoriesScreenNavArgs(
            origin = savedStateHandle
                .run { browseCategoriesTabOriginEnumNavType.get(this, "origin") },
        )
    }

    override val style: DestinationStyle = FadeScreenTransitions

    @Composable
    override fun DestinationScope<BrowseCategoriesScreenNavArgs>.Content() {
        val navigator: DestinationsNavigator = destinationsNavigator
        val dependenciesContainer = buildDependencies()
        BrowseCategoriesScreen(
            dependenciesContainer.require<MainViewModel>(),
            dependenciesContainer.require<BrowseCategoriesViewModel>(),
            navigator,
        )
    }

    /**
     * Forwards to the operator overload, so a Direction built from a whole args object and one
     * built from a bare origin follow the same route-building path.
     */
    override fun invoke(navArgs: BrowseCategoriesScreenNavArgs): Direction = with(navArgs) {
        invoke(origin = origin)
    }

    operator fun invoke(
        origin: BrowseCategoriesTabOrigin?,
    ): Direction {
        val baseRoute = baseRoute
        // The result is baseRoute + "?origin=" + the serialized origin, which mirrors the route
        // template with the placeholder filled in.
        return Direction(
            route = baseRoute +
                "?" +
                "origin={origin}"
                    .replace(
                        oldValue = "{origin}",
                        newValue = browseCategoriesTabOriginEnumNavType.serializeValue(origin),
                    ),
        )
    }
}
