/*
 * Defines the order details destination, which carries one mandatory string, orderId, in its route
 * path. Callers build a Direction through invoke, which serializes the id into the path. On
 * arrival, one of the argsFrom overloads reads it back from a Bundle or a SavedStateHandle and
 * throws if it is absent. Content only resolves OrderDetailsViewModel.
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
import com.calsanix.ui.views.screens.orderhistory.OrderDetailsScreen
import com.calsanix.ui.views.screens.orderhistory.OrderDetailsScreenNavArgs
import com.calsanix.ui.views.screens.orderhistory.OrderDetailsViewModel

object OrderDetailsScreenDestination : TypedDestination<OrderDetailsScreenNavArgs> {

    override val baseRoute: String = "order_details_screen"

    /**
     * The {orderId} placeholder must match the name declared in arguments and the key read by
     * argsFrom, or the value will not be found.
     */
    override val route: String = "$baseRoute/{orderId}"

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("orderId") {
                type = DestinationsStringNavType
            }
        )

    override fun invoke(navArgs: OrderDetailsScreenNavArgs): Direction = with(navArgs) {
        invoke(orderId = orderId)
    }

    operator fun invoke(orderId: String): Direction {
        // For orderId "42" this yields "order_details_screen/42"; the id goes through
        // serializeValue before joining so it fits the path.
        return Direction(baseRoute + "/" + DestinationsStringNavType.serializeValue("orderId", orderId))
    }

    /**
     * A null bundle or a missing key gives null here, which reaches the mandatory-argument throw.
     */
    override fun argsFrom(bundle: Bundle?): OrderDetailsScreenNavArgs {
        val orderId = DestinationsStringNavType.safeGet(bundle, "orderId")
            ?: throw RuntimeException("'orderId' argument is mandatory, but was not present!")
        return OrderDetailsScreenNavArgs(orderId)
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): OrderDetailsScreenNavArgs {
        val orderId = DestinationsStringNavType.get(savedStateHandle, "orderId")
            ?: throw RuntimeException("'orderId' argument is mandatory, but was not present!")
        return OrderDetailsScreenNavArgs(orderId)
    }

    @Composable
    override fun DestinationScope<OrderDetailsScreenNavArgs>.Content() {
        OrderDetailsScreen(
            viewModel = buildDependencies().require<OrderDetailsViewModel>()
        )
    }
}
