/*
 * Builds and parses the navigation route for the screen that creates a user from an external
 * authentication provider. Either invoke overload produces a Direction that puts the required
 * welcomeLoginOptionsType in the path and the optional provider in a query parameter. On arrival,
 * each argsFrom overload rebuilds CreateExternalUserScreenNavArgs from a Bundle or
 * SavedStateHandle using the same two enum nav types. Content then passes two view models and the
 * navigator to the screen. The string keys in route, arguments and argsFrom must stay identical,
 * because every lookup is by name.
 */
package com.calsanix.ui.views.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
import com.calsanix.domain.managers.user.WelcomeLoginOptionsType
import com.calsanix.domain.managers.user.request.ExternalAuthenticationProvider
import com.calsanix.ui.views.navtype.externalAuthenticationProviderEnumNavType
import com.calsanix.ui.views.navtype.welcomeLoginOptionsTypeEnumNavType
import com.calsanix.ui.views.screens.authentication.external.CreateExternalUserScreen
import com.calsanix.ui.views.screens.authentication.external.CreateExternalUserScreenNavArgs
import com.calsanix.ui.views.screens.authentication.external.CreateExternalUserViewModel
import com.calsanix.ui.views.screens.main.MainViewModel

object CreateExternalUserScreenDestination : TypedDestination<CreateExternalUserScreenNavArgs> {

    /**
     * Unpacks navArgs into the operator overload so that both entry points share one route
     * builder.
     */
    override fun invoke(navArgs: CreateExternalUserScreenNavArgs): Direction = with(navArgs) {
        invoke(provider = provider, welcomeLoginOptionsType = welcomeLoginOptionsType)
    }

    operator fun invoke(
        provider: ExternalAuthenticationProvider?,
        welcomeLoginOptionsType: WelcomeLoginOptionsType,
    ): Direction {
        // The string must follow the shape of route, so a welcomeLoginOptionsType W with provider
        // P becomes create_external_user_screen/<W serialized>?provider=<P serialized>.
        return Direction(
            baseRoute + "/" +
                welcomeLoginOptionsTypeEnumNavType.serializeValue(welcomeLoginOptionsType) +
                "?provider=" +
                externalAuthenticationProviderEnumNavType.serializeValue(provider)
        )
    }

    override val baseRoute = "create_external_user_screen"

    /**
     * provider is a query parameter rather than a path segment, which lets the route still match
     * when it is absent, in line with nullable = true below.
     */
    override val route = "$baseRoute/{welcomeLoginOptionsType}?provider={provider}"

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("provider") {
                type = externalAuthenticationProviderEnumNavType
                nullable = true
            },
            navArgument("welcomeLoginOptionsType") {
                type = welcomeLoginOptionsTypeEnumNavType
            }
        )

    @Composable
    override fun DestinationScope<CreateExternalUserScreenNavArgs>.Content() {
        val dependenciesContainer = buildDependencies()
        CreateExternalUserScreen(
            dependenciesContainer.require<CreateExternalUserViewModel>(),
            dependenciesContainer.require<MainViewModel>(),
            destinationsNavigator
        )
    }

    /**
     * A missing provider simply yields null, but a missing welcomeLoginOptionsType raises a
     * RuntimeException, so the screen cannot be built without it.
     */
    override fun argsFrom(bundle: Bundle?): CreateExternalUserScreenNavArgs {
        return CreateExternalUserScreenNavArgs(
            externalAuthenticationProviderEnumNavType.safeGet(bundle, "provider"),
            welcomeLoginOptionsTypeEnumNavType.safeGet(bundle, "welcomeLoginOptionsType")
                ?: throw RuntimeException("'welcomeLoginOptionsType' argument is mandatory, but was not present!"),
        )
    }

    /**
     * Uses the same keys and null rules as the Bundle overload, reading from saved state instead,
     * so the two overloads must be changed together.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): CreateExternalUserScreenNavArgs {
        return CreateExternalUserScreenNavArgs(
            externalAuthenticationProviderEnumNavType.get(savedStateHandle, "provider"),
            welcomeLoginOptionsTypeEnumNavType.get(savedStateHandle, "welcomeLoginOptionsType")
                ?: throw RuntimeException("'welcomeLoginOptionsType' argument is mandatory, but was not present!"),
        )
    }
}
