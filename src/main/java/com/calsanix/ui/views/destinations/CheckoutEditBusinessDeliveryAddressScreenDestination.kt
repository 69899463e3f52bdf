/*
 * Describes the navigation destination for the checkout screen that edits a business delivery
 * address, which takes one mandatory Boolean path argument, inputNewAddress. The operator invoke
 * appends the serialized Boolean to the base route as a path segment, matching the route template.
 * When navigation arrives, argsFrom rebuilds the args from a Bundle or a SavedStateHandle and
 * throws a RuntimeException if the flag is absent. Content resolves MainViewModel,
 * CheckoutViewModel and CheckoutEditBusinessDeliveryAddressViewModel from the dependency container
 * and hands them, with the navigator, to the screen composable.
 */
package com.calsanix.ui.views.destinations

import android.os.Bundle

import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument

import com.ramcosta.composedestinations.navargs.primitives.DestinationsBooleanNavType
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
import com.calsanix.ui.views.screens.checkout.CheckoutViewModel
import com.calsanix.ui.views.screens.checkout.editBusinessDeliveryAddress.CheckoutEditBusinessDeliveryAddressScreen
import com.calsanix.ui.views.screens.checkout.editBusinessDeliveryAddress.CheckoutEditBusinessDeliveryAddressScreenNavArgs
import com.calsanix.ui.views.screens.checkout.editBusinessDeliveryAddress.CheckoutEditBusinessDeliveryAddressViewModel
import com.calsanix.ui.views.screens.main.MainViewModel

object CheckoutEditBusinessDeliveryAddressScreenDestination : TypedDestination<CheckoutEditBusinessDeliveryAddressScreenNavArgs> {
    override val baseRoute: String = "checkout_edit_business_delivery_address_screen"
    /**
     * The flag is a path segment rather than a query parameter, so the route only matches when a
     * value is present.
     */
    override val route: String = "checkout_edit_business_delivery_address_screen/{inputNewAddress}"

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("inputNewAddress") {
                // Not nullable and has no default, so callers must always pass true or false.
                type = DestinationsBooleanNavType
            },
        )

    override fun argsFrom(bundle: Bundle?) = CheckoutEditBusinessDeliveryAddressScreenNavArgs(
        inputNewAddress = bundle.run {
            // A missing key makes safeGet yield null, which the elvis turns into a
            // RuntimeException rather than a default false.
            DestinationsBooleanNavType.safeGet(this, "inputNewAddress")
                ?: throw RuntimeException("'inputNewAddress' argument is mandatory, but was not present!")
        },
    )

    override fun argsFrom(savedStateHandle: SavedStateHandle):
        CheckoutEditBusinessDeliveryAddressScreenNavArgs {
        return CheckoutEditBusinessDeliveryAddressScreenNavArgs(
            inputNewAddress = savedStateHandle.run {
                // Reads the same key as the Bundle overload and fails the same way when it is
                // missing.
                DestinationsBooleanNavType.get(this, "inputNewAddress")
                    ?: throw RuntimeException("'inputNewAddress' argument is mandatory, but was not present!")
            },
        )
    }

    @Composable
    override fun DestinationScope<CheckoutEditBusinessDeliveryAddressScreenNavArgs>.Content() {
        val navigator: DestinationsNavigator = destinationsNavigator
        val dependenciesContainer = buildDependencies()
        // This screen gets three view models, the shared CheckoutViewModel among them, so the
        // order of these arguments must match the composable's parameter order.
        CheckoutEditBusinessDeliveryAddressScreen(
            dependenciesContainer.require<MainViewModel>(),
            dependenciesContainer.require<CheckoutViewModel>(),
            dependenciesContainer.require<CheckoutEditBusinessDeliveryAddressViewModel>(),
            navigator,
        )
    }

    /**
     * Delegates to the operator overload so that args objects and a bare Boolean produce identical
     * routes.
     */
    override fun invoke(navArgs: CheckoutEditBusinessDeliveryAddressScreenNavArgs): Direction = with(navArgs) {
        invoke(inputNewAddress = inputNewAddress)
    }

    operator fun invoke(
        inputNewAddress: Boolean,
    ): Direction {
        val baseRoute = baseRoute
        // For example, invoke(true) gives "checkout_edit_business_delivery_address_screen/"
        // followed by the serialized true, which fills the single placeholder of the route
        // template.
        return Direction(
            route = baseRoute
                .plus("/")
                .plus("{inputNewAddress}"
                    .replace(
                        oldValue = "{inputNewAddress}",
                        newValue = DestinationsBooleanNavType.serializeValue(inputNewAddress),
                    )),
        )
    }
}
