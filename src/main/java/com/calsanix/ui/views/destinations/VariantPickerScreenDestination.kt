/*
 * Defines the bottom-sheet destination for the variant picker, which carries three path arguments:
 * productId, variantSku and actionTrackingInformation. Callers get a Direction from invoke, which
 * fills the route pattern in order. When the screen opens, argsFrom rebuilds
 * VariantPickerScreenNavArgs from a Bundle or SavedStateHandle using the nav types listed in
 * arguments. The segment order and the key names must match across route, arguments, invoke and
 * both argsFrom methods, or the built route will not match the pattern. Content takes the view
 * model from the scope's dependencies and passes it, with the navigator, to VariantPickerScreen.
 */
package com.calsanix.ui.views.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import com.ramcosta.composedestinations.spec.Direction
import com.calsanix.domain.model.tracking.ActionTrackingInformation
import com.calsanix.ui.views.navtype.actionTrackingInformationNavType
import com.calsanix.ui.views.reusable.variantPicker.VariantPickerScreenNavArgs
import com.calsanix.ui.views.reusable.variantPicker.VariantPickerViewModel

object VariantPickerScreenDestination: TypedDestination<VariantPickerScreenNavArgs> {
    override val baseRoute: String
        get() = "variant_picker_screen"

    /**
     * Each {name} placeholder takes one path segment, so every argument is required and
     * positional. Renaming one also means changing the matching key in arguments and in both
     * argsFrom methods.
     */
    override val route: String
        get() = "variant_picker_screen/{productId}/{variantSku}/{actionTrackingInformation}"

    override val style: DestinationStyle
        get() = DestinationStyleBottomSheet

    /**
     * The nav type given to each argument decides how its segment is parsed back. The two strings
     * use the library string type, while actionTrackingInformation uses a custom type for the
     * domain object.
     */
    override val arguments: List<NamedNavArgument>
        get() = listOf<NamedNavArgument>(navArgument("productId") {
            type = com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
        },
            navArgument("variantSku") {
                type = com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
            },
            navArgument("actionTrackingInformation") {
                type = com.calsanix.ui.views.navtype.actionTrackingInformationNavType
            })

    override val deepLinks: List<NavDeepLink>
        get() = super.deepLinks

    /**
     * This overload unpacks the args object into the operator overload below, so both entry points
     * build the same route.
     */
    override fun invoke(navArgs: VariantPickerScreenNavArgs): Direction = with(navArgs) {
        invoke(productId = productId, variantSku = variantSku, actionTrackingInformation = actionTrackingInformation)
    }

    operator fun invoke(
        productId: String,
        variantSku: String,
        actionTrackingInformation: ActionTrackingInformation,
    ): Direction = Direction(route =
    buildString {
        append(baseRoute)
        append("""/""")
        // Values go through the same nav types named in arguments rather than being appended raw,
        // so each segment is read back by the type that wrote it.
        append(DestinationsStringNavType.serializeValue("productId", productId))
        append("""/""")
        append(DestinationsStringNavType.serializeValue("variantSku", variantSku))
        append("""/""")
        append(actionTrackingInformationNavType.serializeValue(actionTrackingInformation))
    }
    )

    /**
     * Each field is read by its key. A missing value throws a RuntimeException naming the argument
     * instead of falling back to a default.
     */
    override fun argsFrom(bundle: Bundle?): VariantPickerScreenNavArgs = VariantPickerScreenNavArgs(productId =
    com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType.safeGet(bundle, "productId")
        ?: throw RuntimeException("'productId' argument is mandatory, but was not present!"),
        variantSku =
        com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType.safeGet(bundle, "variantSku")
            ?: throw RuntimeException("'variantSku' argument is mandatory, but was not present!"),
        actionTrackingInformation =
        com.calsanix.ui.views.navtype.actionTrackingInformationNavType.safeGet(bundle,
            "actionTrackingInformation")
            ?: throw RuntimeException("'actionTrackingInformation' argument is mandatory, but was not present!"))

    /**
     * This is the SavedStateHandle counterpart of the Bundle version, with the same three keys and
     * the same throw on a missing value.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): VariantPickerScreenNavArgs = VariantPickerScreenNavArgs(productId =
    com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType.get(savedStateHandle, "productId")
        ?: throw RuntimeException("'productId' argument is mandatory, but was not present!"),
        variantSku =
        com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType.get(savedStateHandle, "variantSku")
            ?: throw RuntimeException("'variantSku' argument is mandatory, but was not present!"),
        actionTrackingInformation =
        com.calsanix.ui.views.navtype.actionTrackingInformationNavType.get(savedStateHandle,
            "actionTrackingInformation")
            ?: throw RuntimeException("'actionTrackingInformation' argument is mandatory, but was not present!"))

    @Composable
    override fun DestinationScope<VariantPickerScreenNavArgs>.Content() {
        // require fetches the VariantPickerViewModel from the dependencies built for this
        // destination scope.
        val viewModel = buildDependencies().require<VariantPickerViewModel>()
        com.calsanix.ui.views.reusable.variantPicker.VariantPickerScreen(viewModel = viewModel,
            navigator = destinationsNavigator)
    }
}
