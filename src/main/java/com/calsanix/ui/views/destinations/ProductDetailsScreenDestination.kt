/*
 * Defines the product details destination, which carries two optional string arguments in the
 * query part of its route. The argsFrom overloads read these arguments from a Bundle or a
 * SavedStateHandle into ProductDetailsScreenNavArgs. The invoke operators turn arguments back into
 * a Direction whose string follows the route template. Building and parsing must therefore agree
 * on the names productId and variantSku.
 */
package com.calsanix.ui.views.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
import com.calsanix.ui.views.screens.productDetails.ProductDetailsScreen
import com.calsanix.ui.views.screens.productDetails.ProductDetailsScreenNavArgs
import com.calsanix.ui.views.screens.productDetails.ProductDetailsViewModel

object ProductDetailsScreenDestination : TypedDestination<ProductDetailsScreenNavArgs> {

    /**
     * Query-style placeholders let a route match even when either value is left out, which fits
     * the nullable argument declarations below.
     */
    override val route =
        "product_details_screen?productId={productId}&variantSku={variantSku}"

    override val baseRoute = "product_details_screen"

    /**
     * Neither field is checked for presence, so a missing key gives a null field rather than an
     * exception.
     */
    override fun argsFrom(bundle: Bundle?) = ProductDetailsScreenNavArgs(
        productId = com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType.safeGet(
            bundle,
            "productId"
        ),
        variantSku = com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType.safeGet(
            bundle,
            "variantSku"
        )
    )

    override fun argsFrom(savedStateHandle: SavedStateHandle) = ProductDetailsScreenNavArgs(
        productId = com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType.get(
            savedStateHandle,
            "productId"
        ),
        variantSku = com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType.get(
            savedStateHandle,
            "variantSku"
        )
    )

    /**
     * Both arguments are declared nullable, which is what allows invoke to pass null for either
     * one.
     */
    override val arguments = listOf(
        navArgument(
            "productId",
            {
                type =
                    com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
                nullable = true
            }
        ),
        navArgument(
            "variantSku",
            {
                type =
                    com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
                nullable = true
            }
        )
    )

    @Composable
    override fun DestinationScope<ProductDetailsScreenNavArgs>.Content() {
        val dependenciesContainer =
            buildDependencies()
        ProductDetailsScreen(
            viewModel = dependenciesContainer.require<ProductDetailsViewModel>(false),
            navigator = destinationsNavigator
        )
    }

    override fun invoke(navArgs: ProductDetailsScreenNavArgs): Direction = invoke(navArgs.productId, navArgs.variantSku)

    /**
     * Appends each serialized value after its query key, in the same order as the route template.
     * For a productId of "42", the string starts with product_details_screen?productId= followed
     * by the serialized "42".
     */
    operator fun invoke(productId: String?, variantSku: String?) = Direction(
        baseRoute + "?productId=" +
                DestinationsStringNavType.serializeValue(
                    "productId",
                    productId
                ) +
                "&variantSku=" +
                DestinationsStringNavType.serializeValue(
                    "variantSku",
                    variantSku
                )
    )
}
