/*
 * Declares the bottom-sheet navigation destination for the market-list dialog. The invoke builders
 * turn three values into a route string, and the argsFrom overloads read those values back from a
 * Bundle or a SavedStateHandle. Content shows SelectMarketListDialogScreen with view models taken
 * from the dependency container. The route template, the invoke builder and the arguments list
 * must all use the same names and nav types, because Navigation matches the template's
 * placeholders to the declared arguments and argsFrom reads them by those names.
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
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import com.ramcosta.composedestinations.spec.Direction
import com.calsanix.ui.views.navtype.selectMarketListOriginEnumNavType
import com.calsanix.ui.views.screens.authentication.market.SelectMarketListDialogScreen
import com.calsanix.ui.views.screens.authentication.market.SelectMarketListOrigin
import com.calsanix.ui.views.screens.authentication.market.SelectMarketListScreenNavArgs
import com.calsanix.ui.views.screens.authentication.market.SelectMarketListViewModel
import com.calsanix.ui.views.screens.main.MainViewModel

object SelectMarketListDialogScreenDestination: TypedDestination<SelectMarketListScreenNavArgs> {

    /**
     * Shown as a bottom sheet, the same style that SelectMarketListScreenDestination uses.
     */
    override val style: DestinationStyle = DestinationStyleBottomSheet

    /**
     * Rebuilds the typed args from a Bundle. Each value is read with the nav type that serialized
     * it. A missing key throws a RuntimeException instead of falling back to a value, so the
     * result always has all three fields set.
     */
    override fun argsFrom(bundle: Bundle?): SelectMarketListScreenNavArgs {
        val showDescription_ = DestinationsBooleanNavType.safeGet(bundle, "showDescription") ?: throw RuntimeException("'showDescription' argument is mandatory, but was not present!")
        val temporarySelectedMarket_ = DestinationsBooleanNavType.safeGet(bundle, "temporarySelectedMarket") ?: throw RuntimeException("'temporarySelectedMarket' argument is mandatory, but was not present!")
        // When a route leaves out origin, the Settings default declared in arguments is expected
        // to fill it in, so this throw covers only a key that is missing altogether.
        val origin_ = selectMarketListOriginEnumNavType.safeGet(bundle, "origin") ?: throw RuntimeException("'origin' argument is not mandatory and not nullable but was not present!")
        return SelectMarketListScreenNavArgs(
            showDescription = showDescription_,
            temporarySelectedMarket = temporarySelectedMarket_,
            origin = origin_,
        )
    }

    /**
     * Applies the same reads and failure rules as the Bundle overload, but takes its values from a
     * SavedStateHandle, for example one held by a view model.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): SelectMarketListScreenNavArgs {
        val showDescription_ = DestinationsBooleanNavType.get(savedStateHandle, "showDescription") ?: throw RuntimeException("'showDescription' argument is mandatory, but was not present!")
        val temporarySelectedMarket_ = DestinationsBooleanNavType.get(savedStateHandle, "temporarySelectedMarket") ?: throw RuntimeException("'temporarySelectedMarket' argument is mandatory, but was not present!")
        val origin_ = selectMarketListOriginEnumNavType.get(savedStateHandle, "origin") ?: throw RuntimeException("'origin' argument is not mandatory and not nullable but was not present!")
        return SelectMarketListScreenNavArgs(
            showDescription = showDescription_,
            temporarySelectedMarket = temporarySelectedMarket_,
            origin = origin_,
        )
    }

    @Composable
    override fun DestinationScope<SelectMarketListScreenNavArgs>.Content() {
        // Both view models and the navigator come from this destination's scope and are passed
        // straight to the dialog screen.
        val dependenciesContainer = buildDependencies()
        SelectMarketListDialogScreen(
            mainViewModel = dependenciesContainer.require<MainViewModel>(false),
            viewModel = dependenciesContainer.require<SelectMarketListViewModel>(false),
            navigator = destinationsNavigator,

        )
    }

    /**
     * The placeholder names must match the arguments list: the two booleans are required path
     * segments and origin is an optional query parameter.
     */
    override val route: String =
        "select_market_list_dialog_screen/{showDescription}/{temporarySelectedMarket}?origin={origin}"

    /**
     * This prefix is what invoke extends with serialized values, so it must equal the start of
     * route.
     */
    override val baseRoute: String =
        "select_market_list_dialog_screen"

    /**
     * Unpacks an args object into the operator overload, so both entry points build the same
     * Direction.
     */
    override fun invoke(navArgs: SelectMarketListScreenNavArgs): Direction = with(navArgs) {
        invoke(showDescription = showDescription, temporarySelectedMarket = temporarySelectedMarket, origin = origin)
    }

    /**
     * Fills the template in order. For example, invoke(true, false, o) gives baseRoute, then "/"
     * and serialized true, then "/" and serialized false, then "?origin=" and serialized o. Unlike
     * the non-dialog destination, origin has no default here, so every caller must pass it.
     */
    operator fun invoke(
        showDescription: Boolean,
        temporarySelectedMarket: Boolean,
        origin: SelectMarketListOrigin,
    ): Direction =
        Direction(
            baseRoute +
                "/${DestinationsBooleanNavType.serializeValue(showDescription)}" +
                "/${DestinationsBooleanNavType.serializeValue(temporarySelectedMarket)}" +
                "?origin=${selectMarketListOriginEnumNavType.serializeValue(origin)}"
        )

    /**
     * Tells Navigation how to parse each route part back into a typed value. Because this is a
     * getter, every read builds a new list.
     */
    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument(name = "showDescription") {
                type = DestinationsBooleanNavType
            },
            navArgument(name = "temporarySelectedMarket") {
                type = DestinationsBooleanNavType
            },
            navArgument(name = "origin") {
                type = selectMarketListOriginEnumNavType
                // Used when a route reaches this destination without an origin query parameter.
                // Directions built by invoke always include one.
                defaultValue = SelectMarketListOrigin.Settings
            },
        )
}
