/*
 * Describes the info sheet as a bottom-sheet destination with two mandatory path arguments,
 * showWithBackButton and infoSheetType, and three optional query arguments:
 * bottomSheetHeightByContent, contentUrl and title. The invoke operators encode these values into
 * a route string, the argument list tells the navigation host how to parse them and what defaults
 * to apply, and the two argsFrom overloads rebuild InfoSheetScreenNavArgs from a Bundle or a
 * SavedStateHandle. Content shows the screen with the shared MainViewModel and its own
 * InfoSheetViewModel, taken from the scope's dependencies. Argument names must match across route,
 * arguments, invoke and argsFrom.
 */
package com.calsanix.ui.views.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import com.ramcosta.composedestinations.navargs.primitives.DestinationsBooleanNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import com.ramcosta.composedestinations.spec.Direction
import com.calsanix.ui.views.navtype.infoSheetTypeEnumNavType
import com.calsanix.ui.views.screens.infosheet.InfoSheetScreen
import com.calsanix.ui.views.screens.infosheet.InfoSheetScreenNavArgs
import com.calsanix.ui.views.screens.infosheet.InfoSheetViewModel
import com.calsanix.ui.views.screens.main.MainViewModel

object InfoSheetScreenDestination : TypedDestination<InfoSheetScreenNavArgs> {

    override val style: DestinationStyle = DestinationStyleBottomSheet

    /**
     * Required values sit in the path and come first; the optional ones follow the question mark
     * as query parameters, so the host can fall back to their defaults when a parameter is absent.
     */
    override val route: String =
        "info_sheet_screen/{showWithBackButton}/{infoSheetType}?bottomSheetHeightByContent={bottomSheetHeightByContent}&contentUrl={contentUrl}&title={title}"

    override val baseRoute: String =
        "info_sheet_screen"

    @Composable
    override fun DestinationScope<InfoSheetScreenNavArgs>.Content() {
        // buildDependencies supplies the scope that require searches for both view models.
        with(buildDependencies()) {
            InfoSheetScreen(
                mainViewModel = require<MainViewModel>(),
                viewModel = require<InfoSheetViewModel>(),
                navigator = destinationsNavigator,
            )
        }
    }

    override val arguments: List<androidx.navigation.NamedNavArgument> get() = listOf(
        androidx.navigation.navArgument(
            "showWithBackButton",
            fun androidx.navigation.NavArgumentBuilder.() {
                // No default is set, so showWithBackButton has to be present in the path.
                type = DestinationsBooleanNavType
            }),
        androidx.navigation.navArgument(
            "bottomSheetHeightByContent",
            fun androidx.navigation.NavArgumentBuilder.() {
                type = DestinationsBooleanNavType
                // The false default lets the host fill this key when the query parameter is
                // absent, which keeps the null check for this key in argsFrom from throwing.
                defaultValue = false
            }),
        androidx.navigation.navArgument(
            "infoSheetType",
            fun androidx.navigation.NavArgumentBuilder.() {
                type = infoSheetTypeEnumNavType
            }),
        androidx.navigation.navArgument(
            "contentUrl",
            fun androidx.navigation.NavArgumentBuilder.() {
                type = DestinationsStringNavType
                // Nullable with a null default, so contentUrl may be absent or null, and argsFrom
                // passes it on without a check.
                nullable = true
                defaultValue = null
            }),
        androidx.navigation.navArgument(
            "title",
            fun androidx.navigation.NavArgumentBuilder.() {
                // Treated the same as contentUrl: an absent title reaches the screen as null.
                type = DestinationsStringNavType
                nullable = true
                defaultValue = null
            }),
    )

    /**
     * Copies every field into the operator invoke so the route is built in only one place.
     */
    override fun invoke(navArgs: InfoSheetScreenNavArgs): Direction = with(navArgs) {
        invoke(showWithBackButton = showWithBackButton, bottomSheetHeightByContent = bottomSheetHeightByContent, infoSheetType = infoSheetType, contentUrl = contentUrl, title = title)
    }

    /**
     * Defaults mirror those in arguments, so invoke(showWithBackButton = true, infoSheetType = t)
     * yields bottomSheetHeightByContent=false and a null contentUrl and title.
     */
    operator fun invoke(
        showWithBackButton: kotlin.Boolean,
        bottomSheetHeightByContent: kotlin.Boolean = false,
        infoSheetType: com.calsanix.domain.model.disclaimer.InfoSheetType,
        contentUrl: kotlin.String? = null,
        title: kotlin.String? = null,
    ): com.ramcosta.composedestinations.spec.Direction {
        // Every query parameter is written, even when it holds its default; the string serializer
        // receives the argument name together with the value, including a null contentUrl or
        // title.
        return Direction(
            route = "$baseRoute/${DestinationsBooleanNavType.serializeValue(showWithBackButton)}/${infoSheetTypeEnumNavType.serializeValue(infoSheetType)}?bottomSheetHeightByContent=${DestinationsBooleanNavType.serializeValue(bottomSheetHeightByContent)}&contentUrl=${DestinationsStringNavType.serializeValue("contentUrl", contentUrl)}&title=${DestinationsStringNavType.serializeValue("title", title)}",
        )
    }

    /**
     * A missing showWithBackButton or infoSheetType throws a RuntimeException, as does a missing
     * bottomSheetHeightByContent, which the false default normally supplies; contentUrl and title
     * stay null when absent.
     */
    override fun argsFrom(bundle: Bundle?): InfoSheetScreenNavArgs {
        return InfoSheetScreenNavArgs(
            showWithBackButton = DestinationsBooleanNavType.safeGet(bundle, "showWithBackButton")
                ?: throw RuntimeException("'showWithBackButton' argument is mandatory, but was not present!"),
            bottomSheetHeightByContent = DestinationsBooleanNavType.safeGet(bundle, "bottomSheetHeightByContent")
                ?: throw RuntimeException("'bottomSheetHeightByContent' argument is not mandatory and not nullable but was not present!"),
            infoSheetType = infoSheetTypeEnumNavType.safeGet(bundle, "infoSheetType")
                ?: throw RuntimeException("'infoSheetType' argument is mandatory, but was not present!"),
            contentUrl = DestinationsStringNavType.safeGet(bundle, "contentUrl"),
            title = DestinationsStringNavType.safeGet(bundle, "title"),
        )
    }

    /**
     * Reads the same keys with the same failures as the Bundle overload, taking them from a
     * SavedStateHandle instead.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): InfoSheetScreenNavArgs {
        return InfoSheetScreenNavArgs(
            showWithBackButton = DestinationsBooleanNavType.get(savedStateHandle, "showWithBackButton")
                ?: throw RuntimeException("'showWithBackButton' argument is mandatory, but was not present!"),
            bottomSheetHeightByContent = DestinationsBooleanNavType.get(savedStateHandle, "bottomSheetHeightByContent")
                ?: throw RuntimeException("'bottomSheetHeightByContent' argument is not mandatory and not nullable but was not present!"),
            infoSheetType = infoSheetTypeEnumNavType.get(savedStateHandle, "infoSheetType")
                ?: throw RuntimeException("'infoSheetType' argument is mandatory, but was not present!"),
            contentUrl = DestinationsStringNavType.get(savedStateHandle, "contentUrl"),
            title = DestinationsStringNavType.get(savedStateHandle, "title"),
        )
    }
}
