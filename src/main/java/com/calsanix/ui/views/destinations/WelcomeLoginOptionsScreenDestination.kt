/*
 * Defines the bottom-sheet destination for the welcome login options screen, which has a single
 * path argument, a WelcomeLoginOptionsType. invoke serializes the enum into the route, and
 * argsFrom reads it back through the same enum nav type from a Bundle or a SavedStateHandle.
 * Content gets the view model from the scope and hands it, with the navigator, to
 * WelcomeLoginOptionsScreen.
 */
package com.calsanix.ui.views.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import com.calsanix.domain.managers.user.WelcomeLoginOptionsType
import com.calsanix.ui.views.navtype.welcomeLoginOptionsTypeEnumNavType
import com.calsanix.ui.views.screens.welcome.WelcomeLoginOptionsScreen
import com.calsanix.ui.views.screens.welcome.WelcomeLoginOptionsScreenNavArgs
import com.calsanix.ui.views.screens.welcome.WelcomeLoginOptionsViewModel

object WelcomeLoginOptionsScreenDestination: TypedDestination<WelcomeLoginOptionsScreenNavArgs> {
    override val baseRoute: String
        get() = "welcome_login_options_screen"

    /**
     * The single {type} segment is required, so a route built without it will not match this
     * destination.
     */
    override val route: String
        get() = "welcome_login_options_screen/{type}"

    override val style: DestinationStyle
        get() = DestinationStyleBottomSheet

    override val arguments: List<NamedNavArgument>
        get() = listOf<NamedNavArgument>(navArgument("type") {
            type = com.calsanix.ui.views.navtype.welcomeLoginOptionsTypeEnumNavType
        })

    override val deepLinks: List<NavDeepLink>
        get() = super.deepLinks

    override fun invoke(navArgs: WelcomeLoginOptionsScreenNavArgs): Direction = with(navArgs) {
        invoke(type = type)
    }

    /**
     * The enum is serialized through welcomeLoginOptionsTypeEnumNavType, the same type declared in
     * arguments, so it parses back to the same constant.
     */
    operator fun invoke(type: WelcomeLoginOptionsType): Direction = Direction(route =
    buildString {
        append(baseRoute)
        append("""/""")
        append(welcomeLoginOptionsTypeEnumNavType.serializeValue(type))
    }
    )

    /**
     * A missing "type" throws instead of defaulting, so this screen cannot open without a chosen
     * option type.
     */
    override fun argsFrom(bundle: Bundle?): WelcomeLoginOptionsScreenNavArgs = WelcomeLoginOptionsScreenNavArgs(type =
    com.calsanix.ui.views.navtype.welcomeLoginOptionsTypeEnumNavType.safeGet(bundle, "type")
        ?: throw RuntimeException("'type' argument is mandatory, but was not present!"))

    /**
     * This mirrors the Bundle reader for a SavedStateHandle, using the same key and the same
     * failure.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): WelcomeLoginOptionsScreenNavArgs = WelcomeLoginOptionsScreenNavArgs(type =
    com.calsanix.ui.views.navtype.welcomeLoginOptionsTypeEnumNavType.get(savedStateHandle, "type")
        ?: throw RuntimeException("'type' argument is mandatory, but was not present!"))

    @Composable
    override fun DestinationScope<WelcomeLoginOptionsScreenNavArgs>.Content() {
        // require fetches WelcomeLoginOptionsViewModel from the dependencies built for this scope.
        val viewModel = buildDependencies().require<WelcomeLoginOptionsViewModel>()
        WelcomeLoginOptionsScreen(viewModel = viewModel, navigator =
        destinationsNavigator)
    }
}
