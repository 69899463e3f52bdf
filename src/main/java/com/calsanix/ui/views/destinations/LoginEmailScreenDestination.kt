/*
 * Describes the navigation destination for the email-entry login step, shown as a bottom sheet and
 * keyed by a single login option type. The operator invoke serializes that type into the one path
 * segment of the route. argsFrom recovers it from a Bundle or a SavedStateHandle, and Content
 * renders the screen with a view model taken from the destination's dependencies. The key "type"
 * must match across route, arguments, argsFrom and invoke.
 */
package com.calsanix.ui.views.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import com.calsanix.domain.managers.user.WelcomeLoginOptionsType
import com.calsanix.ui.views.navtype.welcomeLoginOptionsTypeEnumNavType
import com.calsanix.ui.views.screens.authentication.email.LoginEmailScreen
import com.calsanix.ui.views.screens.authentication.email.LoginEmailScreenNavArgs
import com.calsanix.ui.views.screens.authentication.email.LoginEmailViewModel

object LoginEmailScreenDestination :
    TypedDestination<LoginEmailScreenNavArgs> {

    override val baseRoute: String = "login_email_screen"

    override val route = "login_email_screen/{type}"

    /**
     * A missing type is fatal here, because a null lookup throws a RuntimeException instead of
     * producing args.
     */
    override fun argsFrom(bundle: Bundle?): LoginEmailScreenNavArgs {
        return LoginEmailScreenNavArgs(
            type = welcomeLoginOptionsTypeEnumNavType.safeGet(bundle, "type")
                ?: throw RuntimeException("'type' argument is mandatory, but was not present!")
        )
    }

    /**
     * Performs the same check as the Bundle overload, with the value read from saved state.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): LoginEmailScreenNavArgs {
        return LoginEmailScreenNavArgs(
            type = welcomeLoginOptionsTypeEnumNavType.get(savedStateHandle, "type")
                ?: throw RuntimeException("'type' argument is mandatory, but was not present!")
        )
    }

    @Composable
    override fun DestinationScope<LoginEmailScreenNavArgs>.Content() {
        LoginEmailScreen(
            viewModel = buildDependencies().require<LoginEmailViewModel>(),
            navigator = destinationsNavigator
        )
    }

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("type") {
                type = welcomeLoginOptionsTypeEnumNavType
            }
        )

    override val style: DestinationStyle = DestinationStyleBottomSheet

    override fun invoke(navArgs: LoginEmailScreenNavArgs): com.ramcosta.composedestinations.spec.Direction = with(navArgs) {
        invoke(type = type)
    }

    /**
     * For type T the route is baseRoute + "/" + serialized T, which fills the single {type}
     * placeholder of route.
     */
    operator fun invoke(type: WelcomeLoginOptionsType): com.ramcosta.composedestinations.spec.Direction =
        com.ramcosta.composedestinations.spec.Direction(
            route = baseRoute + "/" +
                "${welcomeLoginOptionsTypeEnumNavType.serializeValue(type).toString()
                }"
        )
}
