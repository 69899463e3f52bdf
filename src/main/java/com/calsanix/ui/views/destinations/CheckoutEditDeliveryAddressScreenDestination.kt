/*
 * Describes the navigation destination for the edit-delivery-address checkout screen, which
 * carries one mandatory Boolean argument, inputNewAddress, as a path segment of its route. Callers
 * build a Direction through invoke, which serializes the Boolean into the route. On arrival,
 * argsFrom reads the value back from a Bundle or a SavedStateHandle and fails if it is absent.
 * Content then gets the screen's view models from the dependency container and renders the screen
 * with them and the navigator.
 */
package com.calsanix.ui.views.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.navargs.primitives.DestinationsBooleanNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
import com.calsanix.ui.views.screens.checkout.CheckoutViewModel
import com.calsanix.ui.views.screens.checkout.editDeliveryAddress.CheckoutEditDeliveryAddressScreen
import com.calsanix.ui.views.screens.checkout.editDeliveryAddress.CheckoutEditDeliveryAddressScreenNavArgs
import com.calsanix.ui.views.screens.checkout.editDeliveryAddress.CheckoutEditDeliveryAddressViewModel
import com.calsanix.ui.views.screens.main.MainViewModel

object CheckoutEditDeliveryAddressScreenDestination : TypedDestination<CheckoutEditDeliveryAddressScreenNavArgs> {
    override val baseRoute = "checkout_edit_delivery_address_screen"

    /**
     * The placeholder name must match the key used in arguments and in both argsFrom methods, or
     * the argument cannot be read back.
     */
    override val route = "$baseRoute/{inputNewAddress}"

    /**
     * There is no default value, so a missing key throws a RuntimeException instead of silently
     * choosing true or false.
     */
    override fun argsFrom(bundle: Bundle?): CheckoutEditDeliveryAddressScreenNavArgs {
        return CheckoutEditDeliveryAddressScreenNavArgs(
            inputNewAddress = DestinationsBooleanNavType.safeGet(bundle, "inputNewAddress")
                ?: throw RuntimeException("'inputNewAddress' argument is mandatory, but was not present!")
        )
    }

    /**
     * Same contract as the Bundle overload, so the view model side and the composable side see the
     * same value.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): CheckoutEditDeliveryAddressScreenNavArgs {
        return CheckoutEditDeliveryAddressScreenNavArgs(
            inputNewAddress = DestinationsBooleanNavType.get(savedStateHandle, "inputNewAddress")
                ?: throw RuntimeException("'inputNewAddress' argument is mandatory, but was not present!")
        )
    }

    @Composable
    override fun DestinationScope<CheckoutEditDeliveryAddressScreenNavArgs>.Content() {
        // Main, checkout and delivery-address view models are resolved by type from this
        // container.
        val dependenciesContainerBuilder = buildDependencies()
        CheckoutEditDeliveryAddressScreen(
            mainViewModel = dependenciesContainerBuilder.require<MainViewModel>(),
            checkoutViewModel = dependenciesContainerBuilder.require<CheckoutViewModel>(),
            deliveryAddressViewModel = dependenciesContainerBuilder.require<CheckoutEditDeliveryAddressViewModel>(),
            navigator = destinationsNavigator
        )
    }

    override val arguments: List<NamedNavArgument>
        get() {
            return listOf(
                navArgument("inputNewAddress") {
                    type = DestinationsBooleanNavType
                }
            )
        }

    /**
     * Routes through the operator overload so both entry points build the identical route string.
     */
    override fun invoke(navArgs: CheckoutEditDeliveryAddressScreenNavArgs): Direction = with(navArgs) {
        invoke(inputNewAddress = inputNewAddress)
    }

    /**
     * For example, invoke(true) yields the base route, a slash, then whatever
     * DestinationsBooleanNavType produces for true.
     */
    operator fun invoke(inputNewAddress: Boolean): Direction =
        Direction("$baseRoute/${DestinationsBooleanNavType.serializeValue(inputNewAddress)}")
}
