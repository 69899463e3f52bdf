/*
 * Defines the bottom-sheet navigation destination that shows eco-part information for one product
 * variant. Callers build a Direction from a product id and a variant SKU, which become two path
 * segments after the base route. When the screen opens, argsFrom reads the same two keys back from
 * a Bundle or a SavedStateHandle into EcoPartInformationScreenNavArgs. The route template, the
 * arguments list, invoke and both argsFrom overloads must all use the same two names in the same
 * order, or building the route and parsing the arguments fall out of step.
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
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import com.ramcosta.composedestinations.spec.Direction
import com.calsanix.ui.views.screens.productDetails.ecopartinformation.EcoPartInformationScreen
import com.calsanix.ui.views.screens.productDetails.ecopartinformation.EcoPartInformationScreenNavArgs
import com.calsanix.ui.views.screens.productDetails.ecopartinformation.EcoPartInformationViewModel

object EcoPartInformationScreenDestination : TypedDestination<EcoPartInformationScreenNavArgs> {

    /**
     * Unpacks the typed args so both entry points build the route through the same code.
     */
    override fun invoke(navArgs: EcoPartInformationScreenNavArgs): Direction = with(navArgs) {
        invoke(productId = productId, variantSku = variantSku)
    }

    operator fun invoke(
        productId: String,
        variantSku: String,
    ): Direction {
        // The segment order must match the route template. For example, productId "42" and
        // variantSku "A1" give "eco_part_information_screen/42/A1". Each value goes through
        // serializeValue so that characters that would break the path are encoded.
        return Direction(
            baseRoute +
                "/" + DestinationsStringNavType.serializeValue("productId", productId) +
                "/" + DestinationsStringNavType.serializeValue("variantSku", variantSku)
        )
    }

    override val baseRoute: String = "eco_part_information_screen"

    override val route: String = "$baseRoute/{productId}/{variantSku}"

    /**
     * This is a getter, so each read builds a new list. The names here are the keys read back in
     * argsFrom.
     */
    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("productId") { type = DestinationsStringNavType },
            navArgument("variantSku") { type = DestinationsStringNavType },
        )

    /**
     * Opens the screen as a bottom sheet instead of a full-screen destination.
     */
    override val style: DestinationStyle = DestinationStyleBottomSheet

    @Composable
    override fun DestinationScope<EcoPartInformationScreenNavArgs>.Content() {
        // The view model comes from the container built here, and the navigator comes from the
        // destination scope.
        val dependenciesContainer = buildDependencies()
        EcoPartInformationScreen(
            dependenciesContainer.require<EcoPartInformationViewModel>(),
            destinationsNavigator,
        )
    }

    /**
     * Both values are mandatory, so a missing key throws a RuntimeException instead of returning
     * partial args.
     */
    override fun argsFrom(bundle: Bundle?): EcoPartInformationScreenNavArgs {
        val productId = DestinationsStringNavType.safeGet(bundle, "productId")
            ?: throw RuntimeException("'productId' argument is mandatory, but was not present!")
        val variantSku = DestinationsStringNavType.safeGet(bundle, "variantSku")
            ?: throw RuntimeException("'variantSku' argument is mandatory, but was not present!")
        return EcoPartInformationScreenNavArgs(productId, variantSku)
    }

    /**
     * Uses the same keys and the same failure rule as the Bundle overload.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): EcoPartInformationScreenNavArgs {
        val productId = DestinationsStringNavType.get(savedStateHandle, "productId")
            ?: throw RuntimeException("'productId' argument is mandatory, but was not present!")
        val variantSku = DestinationsStringNavType.get(savedStateHandle, "variantSku")
            ?: throw RuntimeException("'variantSku' argument is mandatory, but was not present!")
        return EcoPartInformationScreenNavArgs(productId, variantSku)
    }
}
