/*
 * Registers a bottom-sheet screen whose route puts a required id in the path and four optional
 * values in the query: a content type, a name, a screen class and tracking information. Two of the
 * argument types are custom nav types from the navtype package, while the rest use the library's
 * string type. invoke turns typed values into a concrete route string. The two argsFrom methods
 * rebuild FavoriteOnboardingScreenNavArgs from a Bundle or a SavedStateHandle and fail when id is
 * absent. Keys must stay identical across the argument list, route, readers and builder.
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
import com.calsanix.domain.model.contentBlocks.reusable.ContentType
import com.calsanix.domain.model.tracking.ActionTrackingInformation
import com.calsanix.ui.views.navtype.actionTrackingInformationNavType
import com.calsanix.ui.views.navtype.contentTypeEnumNavType
import com.calsanix.ui.views.screens.favoriteOnboarding.FavoriteOnboardingScreen
import com.calsanix.ui.views.screens.favoriteOnboarding.FavoriteOnboardingScreenNavArgs

public object FavoriteOnboardingScreenDestination : TypedDestination<FavoriteOnboardingScreenNavArgs> {

    override val baseRoute: String = "favorite_onboarding_screen"

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("id") {
                type = DestinationsStringNavType
            }, navArgument("type") {
                type = contentTypeEnumNavType
                nullable = true
            }, navArgument("name") {
                type = DestinationsStringNavType
                nullable = true
            }, navArgument("screenClass") {
                type = DestinationsStringNavType
                nullable = true
            }, navArgument("actionTrackingInformation") {
                type = actionTrackingInformationNavType
                nullable = true
            }
        )

    /**
     * id is written as a path segment before the "?", while the other four follow it as query
     * parameters.
     */
    override val route: String = baseRoute + "/{id}?type={type}&name={name}&screenClass={screenClass}&actionTrackingInformation={actionTrackingInformation}"

    override val style: DestinationStyle = DestinationStyleBottomSheet

    /**
     * A missing id raises a RuntimeException instead of producing args with an empty id. The other
     * four fields simply stay null when absent.
     */
    override fun argsFrom(bundle: Bundle?): FavoriteOnboardingScreenNavArgs {
        return FavoriteOnboardingScreenNavArgs(
                id = DestinationsStringNavType.safeGet(bundle, "id") as String?
                    ?: throw RuntimeException("'id' argument is mandatory, but was not present!"),
                type = contentTypeEnumNavType.safeGet(bundle, "type") as ContentType?,
                name = DestinationsStringNavType.safeGet(bundle, "name") as String?,
                screenClass = DestinationsStringNavType.safeGet(bundle, "screenClass") as String?,
                actionTrackingInformation = actionTrackingInformationNavType.safeGet(bundle, "actionTrackingInformation"),
            )
    }

    /**
     * Forwards each field to the typed invoke, so navigating from an existing args object yields
     * the same route as a direct call.
     */
    override operator fun invoke(navArgs: FavoriteOnboardingScreenNavArgs): Direction {
        return invoke(
                id = navArgs.id,
                type = navArgs.type,
                name = navArgs.name,
                screenClass = navArgs.screenClass,
                actionTrackingInformation = navArgs.actionTrackingInformation,
            )
    }

    /**
     * Mirrors the Bundle reader, including the exception for a missing id, so arguments read from
     * saved state follow the same rules.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): FavoriteOnboardingScreenNavArgs {
        return FavoriteOnboardingScreenNavArgs(
                id = DestinationsStringNavType.get(savedStateHandle, "id")
                    ?: throw RuntimeException("'id' argument is mandatory, but was not present!"),
                type = contentTypeEnumNavType.get(savedStateHandle, "type") as ContentType?,
                name = DestinationsStringNavType.get(savedStateHandle, "name"),
                screenClass = DestinationsStringNavType.get(savedStateHandle, "screenClass"),
                actionTrackingInformation = actionTrackingInformationNavType.get(savedStateHandle, "actionTrackingInformation"),
            )
    }

    @Composable
    override fun DestinationScope<FavoriteOnboardingScreenNavArgs>.Content() {
        FavoriteOnboardingScreen(
            viewModel = buildDependencies().require(),
            navigator = destinationsNavigator,
        )
    }

    /**
     * The two custom nav types serialize from the value alone, while the string type also receives
     * the key. id goes into the path and the rest into the query, in the same order as route.
     */
    public operator fun invoke(
        id: String,
        type: ContentType?,
        name: String?,
        screenClass: String?,
        actionTrackingInformation: ActionTrackingInformation?,
    ): Direction = Direction(baseRoute + "/${DestinationsStringNavType.serializeValue("id", id)}?type=${contentTypeEnumNavType.serializeValue(type)}&name=${DestinationsStringNavType.serializeValue("name", name)}&screenClass=${DestinationsStringNavType.serializeValue("screenClass", screenClass)}&actionTrackingInformation=${actionTrackingInformationNavType.serializeValue(actionTrackingInformation)}")
}
