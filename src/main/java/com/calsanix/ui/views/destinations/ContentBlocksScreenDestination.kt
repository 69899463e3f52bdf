/*
 * Declares a typed destination for the content-blocks screen that takes a mandatory integer id in
 * the path and an optional boolean preview flag in the query. The arguments list tells the
 * navigation library how to parse both values. The argsFrom overloads rebuild
 * ContentBlocksScreenNavArgs from a Bundle or a SavedStateHandle, and invoke formats the same
 * values back into a route. Content resolves the screen's view models and also forwards the back
 * stack entry.
 */
package com.calsanix.ui.views.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.navargs.primitives.DestinationsBooleanNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsIntNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
import com.calsanix.ui.views.screens.contentBlocks.ContentBlocksScreen
import com.calsanix.ui.views.screens.contentBlocks.ContentBlocksScreenNavArgs
import com.calsanix.ui.views.screens.contentBlocks.ContentBlocksViewModel
import com.calsanix.ui.views.screens.main.MainViewModel

object ContentBlocksScreenDestination : TypedDestination<ContentBlocksScreenNavArgs> {

    override val baseRoute: String = "content_blocks_screen"

    /**
     * The placeholders must match the names in arguments and in invoke's output; for example, id
     * 42 with preview true becomes content_blocks_screen/42?preview=true.
     */
    override val route: String = baseRoute + "/{id}?preview={preview}"

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("id") {
                type = DestinationsIntNavType
            },
            navArgument("preview") {
                type = DestinationsBooleanNavType
                // With this default, a route without the preview query still yields false instead
                // of a missing value.
                defaultValue = false
            },
        )

    /**
     * Throws a RuntimeException when id cannot be read; preview normally falls back to its
     * declared default.
     */
    override fun argsFrom(bundle: Bundle?): ContentBlocksScreenNavArgs {
        return ContentBlocksScreenNavArgs(
            id = DestinationsIntNavType.safeGet(bundle, "id") ?: throw RuntimeException("'id' argument is mandatory, but was not present!"),
            preview = DestinationsBooleanNavType.safeGet(bundle, "preview") ?: throw RuntimeException("'preview' argument is not mandatory and not nullable but was not present!"),
        )
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): ContentBlocksScreenNavArgs {
            return ContentBlocksScreenNavArgs(
            id = DestinationsIntNavType.get(savedStateHandle, "id") ?: throw RuntimeException("'id' argument is mandatory, but was not present!"),
            preview = DestinationsBooleanNavType.get(savedStateHandle, "preview") ?: throw RuntimeException("'preview' argument is not mandatory and not nullable but was not present!"),
        )
    }

    /**
     * Delegates to the operator below so that route formatting lives in one place.
     */
    override fun invoke(navArgs: ContentBlocksScreenNavArgs): Direction = with(navArgs) {
        invoke(id = id, preview = preview)
    }

    // Builds the concrete route for the given id and preview flag
    operator fun invoke(id: Int, preview: Boolean = false): Direction {
        return Direction(
            baseRoute + "/" + DestinationsIntNavType.serializeValue(id) +
                "?preview=" + DestinationsBooleanNavType.serializeValue(preview)
        )
    }

    @Composable
    override fun DestinationScope<ContentBlocksScreenNavArgs>.Content() {
        val dependenciesContainerBuilder = buildDependencies()
        
        val viewModel: ContentBlocksViewModel = dependenciesContainerBuilder
            .require<ContentBlocksViewModel>(false)
        
        val mainViewModel: MainViewModel = dependenciesContainerBuilder
            .require<MainViewModel>(false)

        // Unlike the other screens here, this one also receives the back stack entry.
        ContentBlocksScreen(
    
        viewModel = viewModel,
        mainViewModel = mainViewModel,
        navigator = destinationsNavigator,
        navBackStackEntry = navBackStackEntry,
    
    )
    }

}
