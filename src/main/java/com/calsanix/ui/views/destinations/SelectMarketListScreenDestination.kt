/*
 * Declares the bottom-sheet destination for the market-list screen, with the same three arguments
 * as the dialog variant but a different base route and composable. Callers build a Direction
 * through invoke. Navigation then parses the route with the argument list, and argsFrom turns the
 * parsed Bundle or SavedStateHandle back into SelectMarketListScreenNavArgs. Content hands those
 * dependencies to SelectMarketListScreen. The names in route, invoke and arguments have to stay in
 * step, because a mismatch breaks parsing or makes argsFrom throw.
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
import com.calsanix.ui.views.screens.authentication.market.SelectMarketListOrigin
import com.calsanix.ui.views.screens.authentication.market.SelectMarketListScreen
import com.calsanix.ui.views.screens.authentication.market.SelectMarketListScreenNavArgs
import com.calsanix.ui.views.screens.authentication.market.SelectMarketListViewModel
import com.calsanix.ui.views.screens.main.MainViewModel

object SelectMarketListScreenDestination: TypedDestination<SelectMarketListScreenNavArgs> {

    /**
     * Despite the screen name, this destination is still displayed as a bottom sheet.
     */
    override val style: DestinationStyle = DestinationStyleBottomSheet

    /**
     * Each argument must decode from the Bundle, or a RuntimeException is thrown. No partially
     * filled args object is ever returned.
     */
    override fun argsFrom(bundle: Bundle?): SelectMarketListScreenNavArgs {
        val showDescription_ = DestinationsBooleanNavType.safeGet(bundle, "showDescription") ?: throw RuntimeException("'showDescription' argument is mandatory, but was not present!")
        val temporarySelectedMarket_ = DestinationsBooleanNavType.safeGet(bundle, "temporarySelectedMarket") ?: throw RuntimeException("'temporarySelectedMarket' argument is mandatory, but was not present!")
        // Origin should normally be present, because the arguments list supplies Settings when the
        // query parameter is absent. Only a key missing altogether reaches this throw.
        val origin_ = selectMarketListOriginEnumNavType.safeGet(bundle, "origin") ?: throw RuntimeException("'origin' argument is not mandatory and not nullable but was not present!")
        return SelectMarketListScreenNavArgs(
            showDescription = showDescription_,
            temporarySelectedMarket = temporarySelectedMarket_,
            origin = origin_,
        )
    }

    /**
     * Mirrors the Bundle overload for a SavedStateHandle, with the same keys, nav types and
     * exceptions, so both sources give identical args.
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
        // require looks up the view models passed in as dependencies.
        val dependenciesContainer = buildDependencies()
        // Passes the shared MainViewModel, the screen's own view model and the navigator to the
        // screen.
        SelectMarketListScreen(
            mainViewModel = dependenciesContainer.require<MainViewModel>(false),
            viewModel = dependenciesContainer.require<SelectMarketListViewModel>(false),
            navigator = destinationsNavigator,

        )
    }

    /**
     * Uses path segments for the two mandatory booleans and a query parameter for origin, which
     * has a default.
     */
    override val route: String =
        "select_market_list_screen/{showDescription}/{temporarySelectedMarket}?origin={origin}"

    /**
     * The invoke builder starts from this prefix, so it must match the fixed part of route.
     */
    override val baseRoute: String =
        "select_market_list_screen"

    /**
     * Forwards the fields of an args object to the operator overload, so both entry points
     * serialize the same way.
     */
    override fun invoke(navArgs: SelectMarketListScreenNavArgs): Direction = with(navArgs) {
        invoke(showDescription = showDescription, temporarySelectedMarket = temporarySelectedMarket, origin = origin)
    }

    /**
     * Origin defaults to Settings here, which matches the default in arguments, so invoke(true,
     * false) and a route without origin resolve to the same args. The result is baseRoute, then
     * "/" and serialized showDescription, "/" and serialized temporarySelectedMarket, then
     * "?origin=" and serialized origin.
     */
    operator fun invoke(
        showDescription: Boolean,
        temporarySelectedMarket: Boolean,
        origin: SelectMarketListOrigin = SelectMarketListOrigin.Settings,
    ): Direction =
        Direction(
            baseRoute +
                "/${DestinationsBooleanNavType.serializeValue(showDescription)}" +
                "/${DestinationsBooleanNavType.serializeValue(temporarySelectedMarket)}" +
                "?origin=${selectMarketListOriginEnumNavType.serializeValue(origin)}"
        )

    /**
     * Each nav type here must be the one used by invoke and argsFrom for the same key. A new list
     * is built on each access.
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
                // Applied only when the origin query parameter is missing from the route being
                // navigated.
                defaultValue = SelectMarketListOrigin.Settings
            },
        )
}
