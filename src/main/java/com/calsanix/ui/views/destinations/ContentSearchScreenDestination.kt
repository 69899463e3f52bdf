/*
 * Declares a typed destination for the content search screen whose single path argument is a
 * ContentType value. The custom contentTypeEnumNavType parses and serializes that enum in two
 * places. argsFrom uses it to rebuild ContentSearchScreenNavArgs from a Bundle or
 * SavedStateHandle, and invoke uses it to build the route. Content resolves the search and main
 * view models and passes them with the navigator to the screen.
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
import com.calsanix.domain.model.contentBlocks.reusable.ContentType
import com.calsanix.ui.views.navtype.contentTypeEnumNavType
import com.calsanix.ui.views.screens.contentSearch.ContentSearchScreen
import com.calsanix.ui.views.screens.contentSearch.ContentSearchScreenNavArgs
import com.calsanix.ui.views.screens.contentSearch.ContentSearchViewModel
import com.calsanix.ui.views.screens.main.MainViewModel

object ContentSearchScreenDestination : TypedDestination<ContentSearchScreenNavArgs> {

    override val baseRoute: String = "content_search_screen"

    /**
     * The type segment has no default, so every route to this screen must include a serialized
     * ContentType.
     */
    override val route: String = baseRoute + "/{type}"

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("type") {
                type = contentTypeEnumNavType
            },
        )

    override fun argsFrom(bundle: Bundle?): ContentSearchScreenNavArgs {
        return ContentSearchScreenNavArgs(
            type = contentTypeEnumNavType.safeGet(bundle, "type") ?: throw RuntimeException("'type' argument is mandatory, but was not present!"),
        )
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): ContentSearchScreenNavArgs {
            return ContentSearchScreenNavArgs(
            type = contentTypeEnumNavType.get(savedStateHandle, "type") ?: throw RuntimeException("'type' argument is mandatory, but was not present!"),
        )
    }

    override fun invoke(navArgs: ContentSearchScreenNavArgs): Direction = with(navArgs) {
        // Unpacks the nav args and reuses the operator, keeping one place that formats the route.
        invoke(type = type)
    }

    // Builds the concrete route for the given content type
    operator fun invoke(type: ContentType): Direction {
        // The segment is written with the same nav type that argsFrom reads, so the value
        // round-trips through the route string.
        return Direction(baseRoute + "/" + contentTypeEnumNavType.serializeValue(type))
    }

    @Composable
    override fun DestinationScope<ContentSearchScreenNavArgs>.Content() {
        val dependenciesContainerBuilder = buildDependencies()
        
        val viewModel: ContentSearchViewModel = dependenciesContainerBuilder
            .require<ContentSearchViewModel>(false)
        
        val mainViewModel: MainViewModel = dependenciesContainerBuilder
            .require<MainViewModel>(false)

        ContentSearchScreen(
    
        viewModel = viewModel,
        navigator = destinationsNavigator,
        mainViewModel = mainViewModel,
    
    )
    }

}
