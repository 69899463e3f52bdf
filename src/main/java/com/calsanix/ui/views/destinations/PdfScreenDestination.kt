/*
 * Defines the PDF destination, which carries one mandatory string, url, as a route path segment.
 * invoke turns a url into a Direction, and the argsFrom overloads recover it from a Bundle or a
 * SavedStateHandle, throwing when it is missing. Content resolves PdfViewModel and MainViewModel
 * from one dependency container for PdfScreen.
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
import com.ramcosta.composedestinations.spec.Direction
import com.calsanix.ui.views.screens.main.MainViewModel
import com.calsanix.ui.views.screens.pdf.PdfScreen
import com.calsanix.ui.views.screens.pdf.PdfScreenNavArgs
import com.calsanix.ui.views.screens.pdf.PdfViewModel

object PdfScreenDestination : TypedDestination<PdfScreenNavArgs> {

    override val baseRoute: String = "pdf_screen"

    /**
     * The {url} placeholder must match the argument name and the key read by both argsFrom
     * overloads.
     */
    override val route: String = "$baseRoute/{url}"

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("url") {
                type = DestinationsStringNavType
            }
        )

    override fun invoke(navArgs: PdfScreenNavArgs): Direction = with(navArgs) {
        invoke(url = url)
    }

    operator fun invoke(url: String): Direction {
        // The url is serialized before it is appended, so that its own slashes and query
        // characters do not split or break the "pdf_screen/{url}" pattern.
        return Direction(baseRoute + "/" + DestinationsStringNavType.serializeValue("url", url))
    }

    override fun argsFrom(bundle: Bundle?): PdfScreenNavArgs {
        val url = DestinationsStringNavType.safeGet(bundle, "url")
            ?: throw RuntimeException("'url' argument is mandatory, but was not present!")
        return PdfScreenNavArgs(url)
    }

    /**
     * This reads the same key from a SavedStateHandle, and the same missing-value rule applies.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): PdfScreenNavArgs {
        val url = DestinationsStringNavType.get(savedStateHandle, "url")
            ?: throw RuntimeException("'url' argument is mandatory, but was not present!")
        return PdfScreenNavArgs(url)
    }

    @Composable
    override fun DestinationScope<PdfScreenNavArgs>.Content() {
        // Both view models are required from this one container.
        val dependenciesContainer = buildDependencies()
        PdfScreen(
            viewModel = dependenciesContainer.require<PdfViewModel>(),
            mainViewModel = dependenciesContainer.require<MainViewModel>(),
            navigator = destinationsNavigator
        )
    }
}
