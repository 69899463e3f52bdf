/*
 * Defines the navigation destination for the email-and-password account creation screen, shown as
 * a bottom sheet. Its route carries two path values, a WelcomeLoginOptionsType and an email
 * string, whose nav types are declared in arguments. The two argsFrom overloads rebuild the nav
 * args from a Bundle or a SavedStateHandle, and the invoke operators serialize the values back
 * into the same route shape to make a Direction. Content resolves the view model from this
 * destination's dependencies and passes it, with the navigator, to the screen.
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
import com.calsanix.domain.managers.user.WelcomeLoginOptionsType
import com.calsanix.ui.views.navtype.welcomeLoginOptionsTypeEnumNavType
import com.calsanix.ui.views.screens.authentication.email.CreateUserEmailPasswordScreen
import com.calsanix.ui.views.screens.authentication.email.CreateUserEmailPasswordScreenNavArgs
import com.calsanix.ui.views.screens.authentication.email.CreateUserEmailPasswordViewModel

object CreateUserEmailPasswordScreenDestination : TypedDestination<CreateUserEmailPasswordScreenNavArgs> {

    override val baseRoute: String = "create_user_email_password_screen"

    /**
     * Both values are path segments rather than query parameters, so neither can be left out of a
     * Direction built for this route.
     */
    override val route: String = "$baseRoute/{type}/{email}"

    override val style: DestinationStyle = DestinationStyleBottomSheet

    override val arguments: kotlin.collections.List<NamedNavArgument>
        get() = listOf(
            navArgument("type") {
                // The same enum nav type is used in argsFrom and invoke, so values are parsed with
                // the same type that serialized them.
                type = welcomeLoginOptionsTypeEnumNavType
			},
			navArgument("email") {
				type = DestinationsStringNavType
			}
        )

    /**
     * Both arguments are mandatory: if either lookup yields null, a RuntimeException naming the
     * missing key is thrown instead of returning defaults.
     */
    override fun argsFrom(bundle: Bundle?): CreateUserEmailPasswordScreenNavArgs {
        return CreateUserEmailPasswordScreenNavArgs(
            welcomeLoginOptionsTypeEnumNavType.safeGet(bundle, "type") ?: throw RuntimeException("'type' argument is mandatory, but was not present!"),
            DestinationsStringNavType.safeGet(bundle, "email") ?: throw RuntimeException("'email' argument is mandatory, but was not present!")
        )
    }

    /**
     * This follows the same rule as the Bundle overload, but reads the values from a
     * SavedStateHandle.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): CreateUserEmailPasswordScreenNavArgs {
        return CreateUserEmailPasswordScreenNavArgs(
            welcomeLoginOptionsTypeEnumNavType.get(savedStateHandle, "type") ?: throw RuntimeException("'type' argument is mandatory, but was not present!"),
            DestinationsStringNavType.get(savedStateHandle, "email") ?: throw RuntimeException("'email' argument is mandatory, but was not present!")
        )
    }

    /**
     * Delegates to the typed operator, so both entry points build identical routes.
     */
    override fun invoke(navArgs: CreateUserEmailPasswordScreenNavArgs): Direction = with(navArgs) {
        invoke(type = type, email = email)
    }

    /**
     * The result has the form "create_user_email_password_screen/<serialized type>/<serialized
     * email>". The email goes through the string nav type's serializer rather than raw
     * interpolation, matching how argsFrom reads it back.
     */
    operator fun invoke(type: WelcomeLoginOptionsType, email: String): Direction {
        return Direction(
            "$baseRoute/${welcomeLoginOptionsTypeEnumNavType.serializeValue(type)}/${DestinationsStringNavType.serializeValue("email", email)}"
        )
    }

    @Composable
    override fun DestinationScope<CreateUserEmailPasswordScreenNavArgs>.Content() {
        // require() takes the view model the screen expects from the dependencies built for this
        // destination.
        CreateUserEmailPasswordScreen(
            viewModel = buildDependencies().require(),
            navigator = destinationsNavigator
        )
    }
}
