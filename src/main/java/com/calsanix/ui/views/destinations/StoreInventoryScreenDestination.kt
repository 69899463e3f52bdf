/*
 * Describes the store inventory screen as a navigation destination that needs two string
 * arguments, a product id and a variant SKU. invoke serializes both values into path segments
 * after the base route. The two argsFrom methods rebuild StoreInventoryScreenNavArgs from a Bundle
 * or a SavedStateHandle. The argument names must match across route, arguments, both argsFrom
 * methods and invoke; otherwise a lookup finds nothing and argsFrom throws.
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
import com.calsanix.ui.views.screens.store.storeInventory.StoreInventoryScreen
import com.calsanix.ui.views.screens.store.storeInventory.StoreInventoryScreenNavArgs
import com.calsanix.ui.views.screens.store.storeInventory.StoreInventoryViewModel

object StoreInventoryScreenDestination : TypedDestination<StoreInventoryScreenNavArgs> {

    override val baseRoute: String
        get() = "store_inventory_screen"

    /**
     * Both placeholders are path segments rather than query parameters, so a matching route must
     * supply both of them.
     */
    override val route: String
        get() = "store_inventory_screen/{productId}/{variantSku}"

    @Composable
    override fun DestinationScope<StoreInventoryScreenNavArgs>.Content() {
        // Content passes no navigation arguments to the screen itself; it only supplies the two
        // view models and the navigator.
        val dependenciesContainer = buildDependencies()
        val storeInventoryViewModel = dependenciesContainer.require<StoreInventoryViewModel>()
        val mainViewModel = dependenciesContainer.require<MainViewModel>()
        StoreInventoryScreen(
            viewModel = storeInventoryViewModel,
            mainViewModel = mainViewModel,
            navigator = destinationsNavigator
        )
    }

    /**
     * Both values are mandatory: if either one is absent, a RuntimeException is thrown rather than
     * a null being put into the non-null fields.
     */
    override fun argsFrom(bundle: Bundle?): StoreInventoryScreenNavArgs {
        return StoreInventoryScreenNavArgs(
            productId = DestinationsStringNavType.safeGet(bundle, "productId")
                ?: throw RuntimeException("'productId' argument is mandatory, but was not present!"),
            variantSku = DestinationsStringNavType.safeGet(bundle, "variantSku")
                ?: throw RuntimeException("'variantSku' argument is mandatory, but was not present!"),
        )
    }

    /**
     * Reads the same two keys as the Bundle version, but from the handle, and fails the same way
     * when a value is missing.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): StoreInventoryScreenNavArgs {
        val productIdArgValue: String? =
            DestinationsStringNavType.get(savedStateHandle, "productId")
        val productId: String =
            productIdArgValue
                ?: throw RuntimeException("'productId' argument is mandatory, but was not present!")
        val variantSkuArgValue: String? =
            DestinationsStringNavType.get(savedStateHandle, "variantSku")
        val variantSku: String =
            variantSkuArgValue
                ?: throw RuntimeException("'variantSku' argument is mandatory, but was not present!")
        return StoreInventoryScreenNavArgs(
            productId = productId,
            variantSku = variantSku,
        )
    }

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("productId") {
                type = DestinationsStringNavType
            },
            navArgument("variantSku") {
                type = DestinationsStringNavType
            }
        )

    /**
     * Delegates to the operator overload, so an args object and the bare values produce the same
     * route.
     */
    override fun invoke(navArgs: StoreInventoryScreenNavArgs): Direction = with(navArgs) {
        invoke(productId = productId, variantSku = variantSku)
    }

    /**
     * Builds the route in the same order as the template. For example, productId p1 and variantSku
     * S9, which need no escaping, give store_inventory_screen/p1/S9.
     */
    operator fun invoke(productId: String, variantSku: String): Direction {
        val route: String = baseRoute +
            "/" + DestinationsStringNavType.serializeValue("productId", productId) +
            "/" + DestinationsStringNavType.serializeValue("variantSku", variantSku)
        return Direction(route)
    }
}
