/*
 * Defines a destination shown as a bottom sheet that takes three required string arguments as path
 * segments. The two argsFrom overloads rebuild ProductInformationScreenNavArgs from a Bundle or a
 * SavedStateHandle and throw when any argument is absent. Content connects the screen to its view
 * model and navigator. The invoke operators serialize the arguments back into a path that must
 * follow the segment order of the route template.
 */
package com.calsanix.ui.views.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.calsanix.ui.views.screens.productDetails.productInformation.ProductInformationScreen
import com.calsanix.ui.views.screens.productDetails.productInformation.ProductInformationScreenNavArgs
import com.calsanix.ui.views.screens.productDetails.productInformation.ProductInformationViewModel

object ProductInformationScreenDestination : TypedDestination<ProductInformationScreenNavArgs> {

    /**
     * Presents the screen as a bottom sheet over the current content instead of as a full-screen
     * destination.
     */
    override val style =
        com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet

    /**
     * Each placeholder is a path segment, so all three values must be present for the route to
     * match. Their order here fixes the order used when a Direction is built.
     */
    override val route =
        "product_information_screen/{productId}/{variantSku}/{sectionTitle}"

    override val baseRoute = "product_information_screen"

    /**
     * Every argument is mandatory, so a missing value stops with a RuntimeException that names
     * that argument, and the args object never holds a null.
     */
    override fun argsFrom(bundle: Bundle?) = ProductInformationScreenNavArgs(
        productId =
            com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType.safeGet(
                bundle,
                "productId"
            )
                ?: throw RuntimeException("'productId' argument is mandatory, but was not present!"),
        variantSku =
            com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType.safeGet(
                bundle,
                "variantSku"
            )
                ?: throw RuntimeException("'variantSku' argument is mandatory, but was not present!"),
        sectionTitle =
            com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType.safeGet(
                bundle,
                "sectionTitle"
            )
                ?: throw RuntimeException("'sectionTitle' argument is mandatory, but was not present!")
    )

    /**
     * Applies the same mandatory checks as the Bundle overload, but reads from the
     * SavedStateHandle that the back stack entry keeps.
     */
    @Suppress("SENSELESS_COMPARISON")
    override fun argsFrom(savedStateHandle: SavedStateHandle) = ProductInformationScreenNavArgs(
        productId =
            com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType.get(
                savedStateHandle,
                "productId"
            )
                ?: throw RuntimeException("'productId' argument is mandatory, but was not present!"),
        variantSku =
            com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType.get(
                savedStateHandle,
                "variantSku"
            )
                ?: throw RuntimeException("'variantSku' argument is mandatory, but was not present!"),
        sectionTitle =
            com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType.get(
                savedStateHandle,
                "sectionTitle"
            )
                ?: throw RuntimeException("'sectionTitle' argument is mandatory, but was not present!")
    )

    /**
     * No nullable flag or default value is set, so each argument is required when navigating.
     */
    override val arguments = listOf(
        navArgument(
            "productId",
            { type = com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType }
        ),
        navArgument(
            "variantSku",
            { type = com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType }
        ),
        navArgument(
            "sectionTitle",
            { type = com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType }
        )
    )

    @Composable
    override fun DestinationScope<ProductInformationScreenNavArgs>.Content() {
        val dependenciesContainer =
            buildDependencies()
        ProductInformationScreen(
            viewModel = dependenciesContainer.require<ProductInformationViewModel>(false),
            navigator = destinationsNavigator
        )
    }

    /**
     * Delegates to the three-argument operator using named parameters, so the field order in the
     * args class cannot swap the segments.
     */
    override fun invoke(navArgs: ProductInformationScreenNavArgs): com.ramcosta.composedestinations.spec.Direction = with(navArgs) {
        invoke(productId = productId, variantSku = variantSku, sectionTitle = sectionTitle)
    }

    /**
     * Joins the serialized values with slashes in the same order as the template, giving
     * product_information_screen followed by productId, variantSku and sectionTitle as separate
     * segments. All three are strings, so swapping two serialize calls would give the screen the
     * wrong values without any error.
     */
    operator fun invoke(
        productId: String, variantSku: String, sectionTitle: String
    ) = com.ramcosta.composedestinations.spec.Direction(
        "product_information_screen" + "/" + "" +
                com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType.serializeValue(
                    "productId",
                    productId
                ) + "/" + "" +
                com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType.serializeValue(
                    "variantSku",
                    variantSku
                ) + "/" + "" +
                com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType.serializeValue(
                    "sectionTitle",
                    sectionTitle
                )
    )
}
