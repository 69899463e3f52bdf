/*
 * Describes the navigation destination for the checkout receipt screen. It turns thirteen receipt
 * values into a route string, reads them back from a Bundle or a SavedStateHandle, and renders the
 * screen. The route template, the arguments list, both argsFrom readers and the operator invoke
 * all use the same keys in the same order, so adding or renaming an argument means changing all
 * five together. The three Double values go through doubleNavType and all the others through
 * DestinationsStringNavType.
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
import com.calsanix.ui.views.navtype.doubleNavType
import com.calsanix.ui.views.screens.checkout.receipt.CheckoutReceiptScreen
import com.calsanix.ui.views.screens.checkout.receipt.CheckoutReceiptScreenNavArgs
import com.calsanix.ui.views.screens.checkout.receipt.CheckoutReceiptViewModel
import com.calsanix.ui.views.screens.main.MainViewModel

/**
 * Typed with CheckoutReceiptScreenNavArgs, so callers can navigate by passing that args object to
 * invoke, and readers get the whole object back from argsFrom.
 */
object CheckoutReceiptScreenDestination : TypedDestination<CheckoutReceiptScreenNavArgs> {

    /**
     * Shared prefix of the route template and of every Direction built by invoke; the two must
     * match for a built route to resolve to this destination.
     */
    override val baseRoute = "checkout_receipt_screen"

    /**
     * Each placeholder name is the key used in arguments and argsFrom. Position matters too,
     * because invoke appends values as slash-separated segments in exactly this order. For
     * example, the tenth segment is matched to {shippingPrice}, so swapping the shippingPrice and
     * freeLimit lines in invoke would silently swap those two amounts.
     */
    override val route =
        "$baseRoute/{basketId}/{orderNumber}/{email}/{firstName}/{lastName}/{street}/{postalCode}/{city}/{transactionId}/{shippingPrice}/{freeLimit}/{totalCost}/{paymentMethod}"

    /**
     * Rebuilds the args from the destination's argument Bundle. Every field is required, so the
     * first one that comes back null stops construction with a RuntimeException naming that key,
     * and a receipt is never built from a partial set of values. Strings and Doubles are each read
     * with the same nav type that wrote them.
     */
    override fun argsFrom(bundle: Bundle?) = CheckoutReceiptScreenNavArgs(
        basketId = DestinationsStringNavType.safeGet(bundle, "basketId") ?: throw RuntimeException(
            "'basketId' argument is mandatory, but was not present!"
        ),
        orderNumber = DestinationsStringNavType.safeGet(
            bundle,
            "orderNumber"
        ) ?: throw RuntimeException(
            "'orderNumber' argument is mandatory, but was not present!"
        ),
        email = DestinationsStringNavType.safeGet(bundle, "email") ?: throw RuntimeException(
            "'email' argument is mandatory, but was not present!"
        ),
        firstName = DestinationsStringNavType.safeGet(
            bundle,
            "firstName"
        ) ?: throw RuntimeException(
            "'firstName' argument is mandatory, but was not present!"
        ),
        lastName = DestinationsStringNavType.safeGet(bundle, "lastName") ?: throw RuntimeException(
            "'lastName' argument is mandatory, but was not present!"
        ),
        street = DestinationsStringNavType.safeGet(bundle, "street") ?: throw RuntimeException(
            "'street' argument is mandatory, but was not present!"
        ),
        postalCode = DestinationsStringNavType.safeGet(
            bundle,
            "postalCode"
        ) ?: throw RuntimeException(
            "'postalCode' argument is mandatory, but was not present!"
        ),
        city = DestinationsStringNavType.safeGet(bundle, "city") ?: throw RuntimeException(
            "'city' argument is mandatory, but was not present!"
        ),
        transactionId = DestinationsStringNavType.safeGet(bundle, "transactionId")
            ?: throw RuntimeException(
                "'transactionId' argument is mandatory, but was not present!"
            ),
        shippingPrice = doubleNavType.safeGet(bundle, "shippingPrice") ?: throw RuntimeException(
            "'shippingPrice' argument is mandatory, but was not present!"
        ),
        freeLimit = doubleNavType.safeGet(bundle, "freeLimit") ?: throw RuntimeException(
            "'freeLimit' argument is mandatory, but was not present!"
        ),
        totalCost = doubleNavType.safeGet(bundle, "totalCost") ?: throw RuntimeException(
            "'totalCost' argument is mandatory, but was not present!"
        ),
        paymentMethod = DestinationsStringNavType.safeGet(
            bundle,
            "paymentMethod"
        ) ?: throw RuntimeException(
            "'paymentMethod' argument is mandatory, but was not present!"
        )
    )

    /**
     * Same mapping and same failure rule as the Bundle overload, but reading from a
     * SavedStateHandle for code that holds saved state instead of a Bundle; both overloads must
     * list identical keys.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle) = CheckoutReceiptScreenNavArgs(
        basketId = DestinationsStringNavType.get(savedStateHandle, "basketId")
            ?: throw RuntimeException(
                "'basketId' argument is mandatory, but was not present!"
            ),
        orderNumber = DestinationsStringNavType.get(savedStateHandle, "orderNumber")
            ?: throw RuntimeException(
                "'orderNumber' argument is mandatory, but was not present!"
            ),
        email = DestinationsStringNavType.get(savedStateHandle, "email") ?: throw RuntimeException(
            "'email' argument is mandatory, but was not present!"
        ),
        firstName = DestinationsStringNavType.get(savedStateHandle, "firstName")
            ?: throw RuntimeException(
                "'firstName' argument is mandatory, but was not present!"
            ),
        lastName = DestinationsStringNavType.get(savedStateHandle, "lastName")
            ?: throw RuntimeException(
                "'lastName' argument is mandatory, but was not present!"
            ),
        street = DestinationsStringNavType.get(savedStateHandle, "street") ?: throw RuntimeException(
            "'street' argument is mandatory, but was not present!"
        ),
        postalCode = DestinationsStringNavType.get(savedStateHandle, "postalCode")
            ?: throw RuntimeException(
                "'postalCode' argument is mandatory, but was not present!"
            ),
        city = DestinationsStringNavType.get(savedStateHandle, "city") ?: throw RuntimeException(
            "'city' argument is mandatory, but was not present!"
        ),
        transactionId = DestinationsStringNavType.get(savedStateHandle, "transactionId")
            ?: throw RuntimeException(
                "'transactionId' argument is mandatory, but was not present!"
            ),
        shippingPrice = doubleNavType.get(savedStateHandle, "shippingPrice") ?: throw RuntimeException(
            "'shippingPrice' argument is mandatory, but was not present!"
        ),
        freeLimit = doubleNavType.get(savedStateHandle, "freeLimit") ?: throw RuntimeException(
            "'freeLimit' argument is mandatory, but was not present!"
        ),
        totalCost = doubleNavType.get(savedStateHandle, "totalCost") ?: throw RuntimeException(
            "'totalCost' argument is mandatory, but was not present!"
        ),
        paymentMethod = DestinationsStringNavType.get(savedStateHandle, "paymentMethod")
            ?: throw RuntimeException(
                "'paymentMethod' argument is mandatory, but was not present!"
            )
    )

    /**
     * Composable entry point for the destination; it runs inside a DestinationScope typed with the
     * receipt args, which is where destinationsNavigator comes from.
     */
    @Composable
    override fun DestinationScope<CheckoutReceiptScreenNavArgs>.Content() {
        // The require calls below look up each view model type in the container built here.
        val dependencyContainer = buildDependencies()
        // Parameter order matters: the receipt view model comes first, then MainViewModel, then
        // the navigator from this destination scope.
        CheckoutReceiptScreen(
            dependencyContainer.require<CheckoutReceiptViewModel>(),
            dependencyContainer.require<MainViewModel>(),
            destinationsNavigator
        )
    }

    /**
     * Declares each route placeholder with its nav type so the navigation graph can parse the path
     * segments back into typed values. The three amounts use doubleNavType and all others are
     * strings. The getter builds a fresh list on each read.
     */
    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("basketId") { type = DestinationsStringNavType },
            navArgument("orderNumber") { type = DestinationsStringNavType },
            navArgument("email") { type = DestinationsStringNavType },
            navArgument("firstName") { type = DestinationsStringNavType },
            navArgument("lastName") { type = DestinationsStringNavType },
            navArgument("street") { type = DestinationsStringNavType },
            navArgument("postalCode") { type = DestinationsStringNavType },
            navArgument("city") { type = DestinationsStringNavType },
            navArgument("transactionId") { type = DestinationsStringNavType },
            navArgument("shippingPrice") { type = doubleNavType },
            navArgument("freeLimit") { type = doubleNavType },
            navArgument("totalCost") { type = doubleNavType },
            navArgument("paymentMethod") { type = DestinationsStringNavType },
        )

    /**
     * Unpacks an args object field by field into the operator invoke below, so both entry points
     * produce the same route.
     */
    override fun invoke(navArgs: CheckoutReceiptScreenNavArgs): Direction = with(navArgs) {
        invoke(basketId = basketId, orderNumber = orderNumber, email = email, firstName = firstName, lastName = lastName, street = street, postalCode = postalCode, city = city, transactionId = transactionId, shippingPrice = shippingPrice, freeLimit = freeLimit, totalCost = totalCost, paymentMethod = paymentMethod)
    }

    // Builds the concrete route by serializing each argument into its path segment.
    operator fun invoke(
        basketId: String,
        orderNumber: String,
        email: String,
        firstName: String,
        lastName: String,
        street: String,
        postalCode: String,
        city: String,
        transactionId: String,
        shippingPrice: Double,
        freeLimit: Double,
        totalCost: Double,
        paymentMethod: String
    ): Direction = Direction(
        baseRoute +
            "/${DestinationsStringNavType.serializeValue("basketId", basketId)}" +
            "/${DestinationsStringNavType.serializeValue("orderNumber", orderNumber)}" +
            "/${DestinationsStringNavType.serializeValue("email", email)}" +
            "/${DestinationsStringNavType.serializeValue("firstName", firstName)}" +
            "/${DestinationsStringNavType.serializeValue("lastName", lastName)}" +
            "/${DestinationsStringNavType.serializeValue("street", street)}" +
            "/${DestinationsStringNavType.serializeValue("postalCode", postalCode)}" +
            "/${DestinationsStringNavType.serializeValue("city", city)}" +
            "/${DestinationsStringNavType.serializeValue("transactionId", transactionId)}" +
            "/${doubleNavType.serializeValue(shippingPrice)}" +
            "/${doubleNavType.serializeValue(freeLimit)}" +
            "/${doubleNavType.serializeValue(totalCost)}" +
            "/${DestinationsStringNavType.serializeValue("paymentMethod", paymentMethod)}"
    )
}
