/*
 * Builds and parses the route for the email sign-up information step, which is shown as a bottom
 * sheet. invoke encodes type, email, password and birthday as four required path segments in a
 * fixed order. argsFrom decodes them back from a Bundle or SavedStateHandle and throws if any of
 * them is absent. Content resolves CreateUserEmailInfoViewModel from the dependency container and
 * hands it to the screen together with the navigator. The argument names and their order must
 * agree across route, arguments, invoke and both argsFrom overloads.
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
import com.calsanix.ui.views.navtype.localDateNavType
import com.calsanix.ui.views.navtype.welcomeLoginOptionsTypeEnumNavType
import com.calsanix.ui.views.screens.authentication.email.CreateUserEmailInfoScreen
import com.calsanix.ui.views.screens.authentication.email.CreateUserEmailInfoScreenNavArgs
import com.calsanix.ui.views.screens.authentication.email.CreateUserEmailInfoViewModel
import org.threeten.bp.LocalDate

object CreateUserEmailInfoScreenDestination : TypedDestination<CreateUserEmailInfoScreenNavArgs> {

    override fun invoke(navArgs: CreateUserEmailInfoScreenNavArgs): Direction = with(navArgs) {
        // Forwards each field of navArgs to the operator overload, so the route string is
        // assembled in only one place.
        invoke(type = type, email = email, password = password, birthday = birthday)
    }

    operator fun invoke(
        type: WelcomeLoginOptionsType,
        email: String,
        password: String,
        birthday: LocalDate,
    ): Direction {
        // Each value is serialized by the nav type declared for it in arguments, and the string
        // values also pass their argument name to DestinationsStringNavType. The segments are
        // joined in the order type, email, password, birthday, which must match the placeholders
        // in route.
        return Direction(
            baseRoute + "/" +
                welcomeLoginOptionsTypeEnumNavType.serializeValue(type) + "/" +
                DestinationsStringNavType.serializeValue("email", email) + "/" +
                DestinationsStringNavType.serializeValue("password", password) + "/" +
                localDateNavType.serializeValue(birthday)
        )
    }

    override val baseRoute = "create_user_email_info_screen"

    /**
     * All four arguments are path segments and none of them sets nullable, so every navigation to
     * this destination has to supply all of them.
     */
    override val route = "$baseRoute/{type}/{email}/{password}/{birthday}"

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("type") {
                type = welcomeLoginOptionsTypeEnumNavType
            },
            navArgument("email") {
                type = DestinationsStringNavType
            },
            navArgument("password") {
                type = DestinationsStringNavType
            },
            navArgument("birthday") {
                // birthday uses the threetenbp LocalDate nav type, so invoke and argsFrom must
                // both go through localDateNavType to round-trip the value.
                type = localDateNavType
            }
        )

    /**
     * Presents this destination as a bottom sheet.
     */
    override val style: DestinationStyle = DestinationStyleBottomSheet

    @Composable
    override fun DestinationScope<CreateUserEmailInfoScreenNavArgs>.Content() {
        val dependenciesContainer = buildDependencies()
        CreateUserEmailInfoScreen(
            dependenciesContainer.require<CreateUserEmailInfoViewModel>(),
            destinationsNavigator
        )
    }

    /**
     * Each lookup uses the same key as route, and a null from any nav type raises a
     * RuntimeException that names the missing argument. The values are passed positionally to
     * CreateUserEmailInfoScreenNavArgs, so their order matters.
     */
    override fun argsFrom(bundle: Bundle?): CreateUserEmailInfoScreenNavArgs {
        return CreateUserEmailInfoScreenNavArgs(
            welcomeLoginOptionsTypeEnumNavType.safeGet(bundle, "type")
                ?: throw RuntimeException("'type' argument is mandatory, but was not present!"),
            DestinationsStringNavType.safeGet(bundle, "email")
                ?: throw RuntimeException("'email' argument is mandatory, but was not present!"),
            DestinationsStringNavType.safeGet(bundle, "password")
                ?: throw RuntimeException("'password' argument is mandatory, but was not present!"),
            localDateNavType.safeGet(bundle, "birthday")
                ?: throw RuntimeException("'birthday' argument is mandatory, but was not present!"),
        )
    }

    /**
     * Mirrors the Bundle overload against saved state with the same keys and order, so any change
     * to one overload must be repeated in the other.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): CreateUserEmailInfoScreenNavArgs {
        return CreateUserEmailInfoScreenNavArgs(
            welcomeLoginOptionsTypeEnumNavType.get(savedStateHandle, "type")
                ?: throw RuntimeException("'type' argument is mandatory, but was not present!"),
            DestinationsStringNavType.get(savedStateHandle, "email")
                ?: throw RuntimeException("'email' argument is mandatory, but was not present!"),
            DestinationsStringNavType.get(savedStateHandle, "password")
                ?: throw RuntimeException("'password' argument is mandatory, but was not present!"),
            localDateNavType.get(savedStateHandle, "birthday")
                ?: throw RuntimeException("'birthday' argument is mandatory, but was not present!"),
        )
    }
}
