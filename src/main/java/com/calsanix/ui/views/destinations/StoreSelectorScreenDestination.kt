/*
 * Describes the store selector screen as a navigation destination with one mandatory string
 * argument, the selected store id. invoke appends the serialized id to the base route. The
 * argsFrom methods read the id back from a Bundle or a SavedStateHandle into
 * StoreSelectorScreenNavArgs. Content gets the selector and main view models from the dependency
 * container and passes them, with the navigator, to the screen.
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
import com.calsanix.ui.views.screens.main.MainViewModel
import com.calsanix.ui.views.screens.store.storeSelector.StoreSelectorScreen
import com.calsanix.ui.views.screens.store.storeSelector.StoreSelectorScreenNavArgs
import com.calsanix.ui.views.screens.store.storeSelector.StoreSelectorViewModel

object StoreSelectorScreenDestination : TypedDestination<StoreSelectorScreenNavArgs> {

    override val baseRoute: String
        get() = "store_selector_screen"

    /**
     * The single placeholder name must match the key used in arguments, in both argsFrom methods
     * and in invoke.
     */
    override val route: String
        get() = "store_selector_screen/{selectedStoreId}"

    @Composable
    override fun DestinationScope<StoreSelectorScreenNavArgs>.Content() {
        val dependenciesContainer = buildDependencies()
        val storeSelectorViewModel = dependenciesContainer.require<StoreSelectorViewModel>()
        val mainViewModel = dependenciesContainer.require<MainViewModel>()
        StoreSelectorScreen(
            viewModel = storeSelectorViewModel,
            mainViewModel = mainViewModel,
            navigator = destinationsNavigator
        )
    }

    /**
     * If the id is not in the bundle, a RuntimeException is thrown, so the args are never built
     * without a store id.
     */
    override fun argsFrom(bundle: Bundle?): StoreSelectorScreenNavArgs {
        return StoreSelectorScreenNavArgs(
            selectedStoreId = DestinationsStringNavType.safeGet(bundle, "selectedStoreId")
                ?: throw RuntimeException("'selectedStoreId' argument is mandatory, but was not present!"),
        )
    }

    /**
     * Follows the same rule as the Bundle version: a missing id throws instead of producing args.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): StoreSelectorScreenNavArgs {
        val selectedStoreIdArgValue: String? =
            DestinationsStringNavType.get(savedStateHandle, "selectedStoreId")
        val selectedStoreId: String =
            selectedStoreIdArgValue
                ?: throw RuntimeException("'selectedStoreId' argument is mandatory, but was not present!")
        return StoreSelectorScreenNavArgs(
            selectedStoreId = selectedStoreId,
        )
    }

    override val arguments: List<NamedNavArgument>
        get() = listOf(navArgument("selectedStoreId") {
            type = DestinationsStringNavType
        })

    /**
     * Delegates to the operator overload, so an args object and a bare id produce the same route.
     */
    override fun invoke(navArgs: StoreSelectorScreenNavArgs): Direction = with(navArgs) {
        invoke(selectedStoreId = selectedStoreId)
    }

    /**
     * For an id such as s42, which needs no escaping, the route becomes store_selector_screen/s42.
     */
    operator fun invoke(selectedStoreId: String): Direction {
        val route: String = baseRoute +
            "/" + DestinationsStringNavType.serializeValue("selectedStoreId", selectedStoreId)
        return Direction(route)
    }
}
