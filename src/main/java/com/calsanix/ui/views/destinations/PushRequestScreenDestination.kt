/*
 * Registers the push-request prompt as a bottom-sheet destination with three required path
 * arguments: a sheet type enum and two strings, a title and a class. Both `argsFrom` overloads
 * rebuild `PushRequestScreenNavArgs` from saved state or a Bundle and throw on the first missing
 * value. `invoke` serializes the arguments into path segments in the same order as the route
 * template. `Content` fetches the view model and hands it, with the navigator, to
 * `PushRequestScreen`.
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
import com.calsanix.domain.managers.push.EnablePushRequestType
import com.calsanix.ui.views.navtype.enablePushRequestTypeEnumNavType
import com.calsanix.ui.views.screens.nudge.push.PushRequestScreen
import com.calsanix.ui.views.screens.nudge.push.PushRequestScreenNavArgs
import com.calsanix.ui.views.screens.nudge.push.PushRequestViewModel

object PushRequestScreenDestination : TypedDestination<PushRequestScreenNavArgs> {
    override val baseRoute = "push_request_screen"
    /**
     * Path placeholders make all three values part of the route match, so a Direction missing any
     * segment does not resolve here, and their order must match the concatenation in `invoke`.
     */
    override val route: String = "$baseRoute/{sheetType}/{screenTitle}/{screenClass}"
    /**
     * The bottom-sheet style presents this screen as a sheet over the current content instead of a
     * full screen.
     */
    override val style: DestinationStyle = DestinationStyleBottomSheet

    override fun argsFrom(savedStateHandle: SavedStateHandle): PushRequestScreenNavArgs {
        // The checks run in the order sheetType, screenTitle, screenClass, so only the first
        // absent argument is named in the exception.
        val sheetType = enablePushRequestTypeEnumNavType.get(savedStateHandle, "sheetType")
            ?: throw RuntimeException("'sheetType' argument is mandatory, but was not present!")

        val screenTitle = DestinationsStringNavType.get(savedStateHandle, "screenTitle")
            ?: throw RuntimeException("'screenTitle' argument is mandatory, but was not present!")

        val screenClass = DestinationsStringNavType.get(savedStateHandle, "screenClass")
            ?: throw RuntimeException("'screenClass' argument is mandatory, but was not present!")

        return PushRequestScreenNavArgs(
            sheetType = sheetType,
            screenTitle = screenTitle,
            screenClass = screenClass
        )
    }

    override fun argsFrom(bundle: Bundle?): PushRequestScreenNavArgs {
        // This Bundle variant mirrors the `SavedStateHandle` one key for key, so both sources
        // yield identical args or fail the same way.
        val sheetType = enablePushRequestTypeEnumNavType.safeGet(bundle, "sheetType")
            ?: throw RuntimeException("'sheetType' argument is mandatory, but was not present!")

        val screenTitle = DestinationsStringNavType.safeGet(bundle, "screenTitle")
            ?: throw RuntimeException("'screenTitle' argument is mandatory, but was not present!")

        val screenClass = DestinationsStringNavType.safeGet(bundle, "screenClass")
            ?: throw RuntimeException("'screenClass' argument is mandatory, but was not present!")

        return PushRequestScreenNavArgs(
            sheetType = sheetType,
            screenTitle = screenTitle,
            screenClass = screenClass
        )
    }

    @Composable
    override fun DestinationScope<PushRequestScreenNavArgs>.Content() {
        val dependencies =
            buildDependencies()
        // The lookup throws if the container lacks this view model.
        val pushRequestViewModel: PushRequestViewModel = dependencies.require<PushRequestViewModel>(false)
        PushRequestScreen(pushRequestViewModel, destinationsNavigator)
    }

    /**
     * No argument declares a default, which fits their role as required path segments.
     */
    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("sheetType") { type = enablePushRequestTypeEnumNavType },
            navArgument("screenTitle") { type = DestinationsStringNavType },
            navArgument("screenClass") { type = DestinationsStringNavType }
        )

    /**
     * Unpacking `navArgs` and delegating keeps one place that formats the route, so typed and
     * direct calls produce identical strings.
     */
    override fun invoke(navArgs: PushRequestScreenNavArgs): Direction = with(navArgs) {
        invoke(sheetType = sheetType, screenTitle = screenTitle, screenClass = screenClass)
    }

    operator fun invoke(
        sheetType: EnablePushRequestType,
        screenTitle: kotlin.String,
        screenClass: kotlin.String,
    ): Direction {
        // The segments are joined as `"push_request_screen/" + type + "/" + title + "/" + class`,
        // and the string serializer also takes the argument name along with its value.
        return Direction(
            baseRoute + "/" + enablePushRequestTypeEnumNavType.serializeValue(sheetType) + "/" +
                DestinationsStringNavType.serializeValue("screenTitle", screenTitle) + "/" +
                DestinationsStringNavType.serializeValue("screenClass", screenClass),
        )
    }
}
