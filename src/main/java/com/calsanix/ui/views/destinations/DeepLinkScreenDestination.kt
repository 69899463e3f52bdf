/*
 * Defines the navigation destination for a screen reached from external links, shown with fade
 * transitions. The route has one mandatory path value, locale, and four optional query values.
 * deepLinks maps several URI shapes onto those same names, so incoming links and in-app Directions
 * land on one destination. The argsFrom overloads rebuild NavArgs and fail only when locale is
 * missing. invoke serializes all five values back into the route. Content destructures the args
 * and hands them, with the view model and the navigator, to the screen.
 */
package com.calsanix.ui.views.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink
import androidx.navigation.navArgument
import androidx.navigation.navDeepLink
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction
import com.calsanix.ui.views.global.navigation.transitions.FadeScreenTransitions
import com.calsanix.ui.views.screens.deeplink.DeepLinkScreen
import com.calsanix.ui.views.screens.deeplink.DeepLinkViewModel

object DeepLinkScreenDestination : TypedDestination<DeepLinkScreenDestination.NavArgs> {

    override val baseRoute: String = "deep_link_screen"

    /**
     * locale sits in the path and so must always be present; the other four are query parameters,
     * declared nullable below, and may be absent.
     */
    override val route: String = "$baseRoute/{locale}?deepLinkIdentifier={deepLinkIdentifier}&variant={variant}&shareType={shareType}&shareId={shareId}"

    override val style: DestinationStyle = FadeScreenTransitions

    override val arguments: kotlin.collections.List<NamedNavArgument>
        get() = listOf(
            navArgument("locale") {
				type = DestinationsStringNavType
			},
			navArgument("deepLinkIdentifier") {
				type = DestinationsStringNavType
				// Nullable lets an absent query value resolve to null instead of failing the
				// match.
				nullable = true
			},
			navArgument("variant") {
				type = DestinationsStringNavType
				nullable = true
			},
			navArgument("shareType") {
				type = DestinationsStringNavType
				nullable = true
			},
			navArgument("shareId") {
				type = DestinationsStringNavType
				nullable = true
			}
        )

    override val deepLinks: kotlin.collections.List<NavDeepLink>
        get() = listOf(
            navDeepLink {
                // These four patterns differ only in how many wildcard segments lie between locale
                // and deepLinkIdentifier. Each captures locale and the identifier from the path,
                // and variant from the query string.
                uriPattern = ".*/{locale}/.*/.*/.*/.*/{deepLinkIdentifier}?variant={variant}"
            },
            navDeepLink {
                uriPattern = ".*/{locale}/.*/.*/.*/{deepLinkIdentifier}?variant={variant}"
            },
            navDeepLink {
                uriPattern = ".*/{locale}/.*/.*/{deepLinkIdentifier}?variant={variant}"
            },
            navDeepLink {
                uriPattern = ".*/{locale}/.*/{deepLinkIdentifier}?variant={variant}"
            },
            navDeepLink {
                // Share links fill locale, shareType and shareId, while deepLinkIdentifier and
                // variant stay null.
                uriPattern = ".*/share/{locale}/{shareType}/{shareId}"
            },
            navDeepLink {
                // Of the values this pattern captures, argsFrom reads only locale, so this link
                // reaches the screen with all four optional arguments null.
                uriPattern = ".*/{locale}/system/callback?handle=changepassword&token={token}"
            }
        )

    /**
     * Only locale throws when missing; each optional value is passed through as null if absent.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            locale = DestinationsStringNavType.safeGet(bundle, "locale") ?: throw RuntimeException("'locale' argument is mandatory, but was not present!"),
            deepLinkIdentifier = DestinationsStringNavType.safeGet(bundle, "deepLinkIdentifier"),
            variant = DestinationsStringNavType.safeGet(bundle, "variant"),
            shareType = DestinationsStringNavType.safeGet(bundle, "shareType"),
            shareId = DestinationsStringNavType.safeGet(bundle, "shareId")
        )
    }

    /**
     * This follows the same rule as the Bundle overload, but reads the values from a
     * SavedStateHandle.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            locale = DestinationsStringNavType.get(savedStateHandle, "locale") ?: throw RuntimeException("'locale' argument is mandatory, but was not present!"),
            deepLinkIdentifier = DestinationsStringNavType.get(savedStateHandle, "deepLinkIdentifier"),
            variant = DestinationsStringNavType.get(savedStateHandle, "variant"),
            shareType = DestinationsStringNavType.get(savedStateHandle, "shareType"),
            shareId = DestinationsStringNavType.get(savedStateHandle, "shareId")
        )
    }

    /**
     * Every optional value is written, even when null, so the query always lists all four keys in
     * a fixed order. How null is encoded is left to the string nav type's serializer, and argsFrom
     * reads it back with that same type.
     */
    override fun invoke(navArgs: NavArgs): Direction = with(navArgs) {
        Direction(
            baseRoute + "/" + DestinationsStringNavType.serializeValue("locale", locale) +
                "?deepLinkIdentifier=" + DestinationsStringNavType.serializeValue("deepLinkIdentifier", deepLinkIdentifier) +
                "&variant=" + DestinationsStringNavType.serializeValue("variant", variant) +
                "&shareType=" + DestinationsStringNavType.serializeValue("shareType", shareType) +
                "&shareId=" + DestinationsStringNavType.serializeValue("shareId", shareId)
        )
    }

    @Composable
    override fun DestinationScope<DeepLinkScreenDestination.NavArgs>.Content() {
        val dependencyContainer = buildDependencies()
        // Destructuring follows NavArgs constructor order. All five values are strings, so
        // reordering the NavArgs properties would swap them without a compile error.
        val (locale, deepLinkIdentifier, variant, shareType, shareId) = navArgs
        DeepLinkScreen(
            viewModel = dependencyContainer.require(),
            navigator = destinationsNavigator,
            locale = locale,
            deepLinkIdentifier = deepLinkIdentifier,
            variant = variant,
            shareType = shareType,
            shareId = shareId
        )
    }

    /**
     * Property order matters, because Content destructures these values by position.
     */
    data class NavArgs(
		val locale: String,
		val deepLinkIdentifier: String?,
		val variant: String?,
		val shareType: String?,
		val shareId: String?
	)
}
