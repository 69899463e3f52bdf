/*
 * Describes the navigation destination for the email-and-password login step, shown as a bottom
 * sheet and keyed by a login option type and an email. Callers build a Direction through the
 * operator invoke, which serializes both values into path segments. argsFrom reads them back from
 * a Bundle or a SavedStateHandle, and Content renders the screen with a view model taken from the
 * destination's dependencies. The keys "type" and "email" must agree across route, arguments,
 * argsFrom and invoke, since every step looks values up by those strings.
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
import com.calsanix.domain.managers.user.WelcomeLoginOptionsType
import com.calsanix.ui.views.navtype.welcomeLoginOptionsTypeEnumNavType
import com.calsanix.ui.views.screens.authentication.email.LoginEmailPasswordNavArgs
import com.calsanix.ui.views.screens.authentication.email.LoginEmailPasswordScreen
import com.calsanix.ui.views.screens.authentication.email.LoginEmailPasswordViewModel

object LoginEmailPasswordScreenDestination :
    TypedDestination<LoginEmailPasswordNavArgs> {

    override val baseRoute: String = "login_email_password_screen"

    /**
     * Both placeholders are path segments, so a route needs both to match, and the names in braces
     * must equal the keys declared in arguments.
     */
    override val route = "login_email_password_screen/{type}/{email}"

    /**
     * Reads each argument with safeGet, and if either lookup yields null it throws a
     * RuntimeException naming that argument instead of building args with a gap.
     */
    override fun argsFrom(bundle: Bundle?): LoginEmailPasswordNavArgs {
        return LoginEmailPasswordNavArgs(
            type = welcomeLoginOptionsTypeEnumNavType.safeGet(bundle, "type")
                ?: throw RuntimeException("'type' argument is mandatory, but was not present!"),
            email = DestinationsStringNavType.safeGet(bundle, "email")
                ?: throw RuntimeException("'email' argument is mandatory, but was not present!")
        )
    }

    /**
     * Applies the same mandatory checks as the Bundle overload, but reads the values from saved
     * state.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): LoginEmailPasswordNavArgs {
        return LoginEmailPasswordNavArgs(
            type = welcomeLoginOptionsTypeEnumNavType.get(savedStateHandle, "type")
                ?: throw RuntimeException("'type' argument is mandatory, but was not present!"),
            email = DestinationsStringNavType.get(savedStateHandle, "email")
                ?: throw RuntimeException("'email' argument is mandatory, but was not present!")
        )
    }

    @Composable
    override fun DestinationScope<LoginEmailPasswordNavArgs>.Content() {
        LoginEmailPasswordScreen(
            viewModel = buildDependencies().require<LoginEmailPasswordViewModel>(),
            navigator = destinationsNavigator
        )
    }

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("type") {
                type = welcomeLoginOptionsTypeEnumNavType
            },
            navArgument("email") {
                type = DestinationsStringNavType
            }
        )

    override val style: DestinationStyle = DestinationStyleBottomSheet

    /**
     * Unpacks the args object and forwards to the operator invoke, so both ways of navigating
     * produce the same route string.
     */
    override fun invoke(navArgs: LoginEmailPasswordNavArgs): com.ramcosta.composedestinations.spec.Direction = with(navArgs) {
        invoke(type = type, email = email)
    }

    /**
     * Builds the route in template order: for type T and email E the result is baseRoute, "/", the
     * serialized T, "/", then the serialized E.
     */
    operator fun invoke(
        type: WelcomeLoginOptionsType,
        email: String
    ): com.ramcosta.composedestinations.spec.Direction =
        com.ramcosta.composedestinations.spec.Direction(
            route = baseRoute + "/" +
                "${welcomeLoginOptionsTypeEnumNavType.serializeValue(type).toString()
                }" +
                "/" +
                "${DestinationsStringNavType.serializeValue("email", email).toString()
                }"
        )
}
