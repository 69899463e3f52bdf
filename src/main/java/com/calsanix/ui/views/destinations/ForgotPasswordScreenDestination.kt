/*
 * Describes the forgot-password screen as a bottom-sheet navigation destination that takes two
 * mandatory path arguments, type and email. Callers build a Direction through the invoke
 * operators, which serialize both values into the route string. The navigation host parses them
 * back using the argument list, and argsFrom turns either the resulting Bundle or a
 * SavedStateHandle into ForgotPasswordScreenNavArgs. The placeholders in route, the names in
 * arguments and the keys read in argsFrom must stay identical, since a missing key makes argsFrom
 * throw.
 */
package com.calsanix.ui.views.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import com.ramcosta.composedestinations.spec.Direction
import com.calsanix.ui.views.navtype.forgotPasswordTypeEnumNavType
import com.calsanix.ui.views.screens.authentication.forgotpassword.ForgotPasswordScreen
import com.calsanix.ui.views.screens.authentication.forgotpassword.ForgotPasswordScreenNavArgs
import com.calsanix.ui.views.screens.authentication.forgotpassword.ForgotPasswordViewModel

object ForgotPasswordScreenDestination : TypedDestination<ForgotPasswordScreenNavArgs> {

    override val style: DestinationStyle = DestinationStyleBottomSheet

    /**
     * Both arguments are path segments, so neither can be left out; a Direction built by invoke
     * takes the form forgot_password_screen/<serialized type>/<serialized email>.
     */
    override val route: String =
        "forgot_password_screen/{type}/{email}"

    /**
     * Prefix that invoke puts before the serialized arguments; it must match the literal start of
     * route for the built Direction to resolve to this destination.
     */
    override val baseRoute: String =
        "forgot_password_screen"

    @Composable
    override fun DestinationScope<ForgotPasswordScreenNavArgs>.Content() {
        // buildDependencies supplies the scope that require searches for the view model instance
        // passed to the screen.
        with(buildDependencies()) {
            ForgotPasswordScreen(
                viewModel = require<ForgotPasswordViewModel>(),
                navigator = destinationsNavigator,
            )
        }
    }

    /**
     * A getter, so each read builds a new list; each name here must equal a placeholder in route
     * and a key read by argsFrom.
     */
    override val arguments: List<androidx.navigation.NamedNavArgument> get() = listOf(
        androidx.navigation.navArgument(
            "type",
            fun androidx.navigation.NavArgumentBuilder.() {
                // The enum value travels through this custom nav type, and invoke and argsFrom use
                // the same object to write and read it.
                type = forgotPasswordTypeEnumNavType
            }),
        androidx.navigation.navArgument(
            "email",
            fun androidx.navigation.NavArgumentBuilder.() {
                type = DestinationsStringNavType
            }),
    )

    /**
     * Delegates to the operator invoke below, so route building lives in one place.
     */
    override fun invoke(navArgs: ForgotPasswordScreenNavArgs): Direction = with(navArgs) {
        invoke(type = type, email = email)
    }

    operator fun invoke(
        type: com.calsanix.ui.views.screens.authentication.forgotpassword.ForgotPasswordType,
        email: kotlin.String,
    ): com.ramcosta.composedestinations.spec.Direction {
        // The string serializer is given the argument name as well as the value; the type is
        // encoded by the same enum nav type that parses it back.
        return Direction(
            route = "$baseRoute/${forgotPasswordTypeEnumNavType.serializeValue(type)}/${DestinationsStringNavType.serializeValue("email", email)}",
        )
    }

    /**
     * Neither argument has a default, so if either is absent from the Bundle, a RuntimeException
     * naming that argument is thrown instead of returning args with a null.
     */
    override fun argsFrom(bundle: Bundle?): ForgotPasswordScreenNavArgs {
        return ForgotPasswordScreenNavArgs(
            type = forgotPasswordTypeEnumNavType.safeGet(bundle, "type")
                ?: throw RuntimeException("'type' argument is mandatory, but was not present!"),
            email = DestinationsStringNavType.safeGet(bundle, "email")
                ?: throw RuntimeException("'email' argument is mandatory, but was not present!"),
        )
    }

    /**
     * Same keys and the same failure on a missing value as the Bundle overload, but reads from a
     * SavedStateHandle, as a view model receives it.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): ForgotPasswordScreenNavArgs {
        return ForgotPasswordScreenNavArgs(
            type = forgotPasswordTypeEnumNavType.get(savedStateHandle, "type")
                ?: throw RuntimeException("'type' argument is mandatory, but was not present!"),
            email = DestinationsStringNavType.get(savedStateHandle, "email")
                ?: throw RuntimeException("'email' argument is mandatory, but was not present!"),
        )
    }
}
