/*
 * Registers the profile screen as a navigation destination with one enum argument, `origin`. The
 * argument travels as a query parameter and has a declared default. Both `argsFrom` overloads read
 * `origin` back from saved state or a Bundle. `invoke` builds the matching route string. `Content`
 * fetches two view models and passes them, with the navigator, to `ProfileScreen`.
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
import com.ramcosta.composedestinations.spec.Direction
import com.calsanix.ui.views.global.navigation.transitions.FadeScreenTransitions
import com.calsanix.ui.views.navtype.profileTabOriginEnumNavType
import com.calsanix.ui.views.screens.main.MainViewModel
import com.calsanix.ui.views.screens.profile.ProfileScreen
import com.calsanix.ui.views.screens.profile.ProfileScreenNavArgs
import com.calsanix.ui.views.screens.profile.ProfileTabOrigin
import com.calsanix.ui.views.screens.profile.ProfileViewModel

object ProfileScreenDestination : TypedDestination<ProfileScreenNavArgs> {
    override val baseRoute = "profile_screen"
    /**
     * Because `origin` is a query parameter and not a path segment, the route still matches when
     * it is omitted, and navigation then supplies the default declared in `arguments`.
     */
    override val route: String = baseRoute + "?origin={origin}"
    override val style: DestinationStyle = FadeScreenTransitions

    override fun argsFrom(savedStateHandle: SavedStateHandle): ProfileScreenNavArgs {
        // A null lookup is turned into an exception, so callers always receive a non-null
        // `origin`.
        val origin = profileTabOriginEnumNavType.get(savedStateHandle, "origin")
            ?: throw RuntimeException("'origin' argument is not mandatory and not nullable but was not present!")
        return ProfileScreenNavArgs(origin = origin)
    }

    override fun argsFrom(bundle: Bundle?): ProfileScreenNavArgs {
        // This is the same check as above but reads a possibly null Bundle, and a missing key
        // throws the same exception.
        val origin = profileTabOriginEnumNavType.safeGet(bundle, "origin")
            ?: throw RuntimeException("'origin' argument is not mandatory and not nullable but was not present!")
        return ProfileScreenNavArgs(origin = origin)
    }

    @Composable
    override fun DestinationScope<ProfileScreenNavArgs>.Content() {
        val dependencies =
            buildDependencies()
        val profileViewModel: ProfileViewModel = dependencies.require<ProfileViewModel>(false)
        val mainViewModel: MainViewModel = dependencies.require<MainViewModel>(false)
        // `ProfileScreen` receives both view models plus the navigator that this scope provides.
        ProfileScreen(profileViewModel, mainViewModel, destinationsNavigator)
    }

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("origin") {
                type = profileTabOriginEnumNavType
                // A route that omits `origin` lands on the screen with `Inspiration`.
                defaultValue = ProfileTabOrigin.Inspiration
            }
        )

    override fun invoke(navArgs: ProfileScreenNavArgs): Direction = with(navArgs) {
        invoke(origin = origin)
    }

    operator fun invoke(origin: ProfileTabOrigin): Direction {
        // For example, this yields `"profile_screen?origin="` plus the serialized enum, and the
        // key must equal the route placeholder name or the value is not parsed back.
        return Direction(
            baseRoute + "?" + "origin" + "=" + profileTabOriginEnumNavType.serializeValue(origin),
        )
    }
}
