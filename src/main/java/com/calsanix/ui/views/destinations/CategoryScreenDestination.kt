/*
 * Describes the navigation destination for a category screen, which takes two mandatory path
 * arguments, a categoryId string and a categoryIds string list, plus an optional nullable Int
 * contentId query argument. Each argument name is used in four places: the route template, its
 * navArgument, both argsFrom readers and the placeholder replaced in invoke. When a mandatory
 * value is missing, either argsFrom overload throws a RuntimeException instead of building args.
 * Content resolves MainViewModel and CategoryViewModel from the dependency container and passes
 * them to CategoryScreen along with the navigator.
 */
package com.calsanix.ui.views.destinations

import android.os.Bundle

import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument

import com.ramcosta.composedestinations.navargs.primitives.DestinationsIntNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.navargs.primitives.arraylist.DestinationsStringArrayListNavType
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
import com.calsanix.ui.views.screens.category.CategoryScreen
import com.calsanix.ui.views.screens.category.CategoryScreenNavArgs
import com.calsanix.ui.views.screens.category.CategoryViewModel
import com.calsanix.ui.views.screens.main.MainViewModel

object CategoryScreenDestination : TypedDestination<CategoryScreenNavArgs> {
    override val baseRoute: String = "category_screen"
    /**
     * The path segments carry the two required values in the order categoryId, then categoryIds.
     * contentId is a query parameter, so a route without it still matches.
     */
    override val route: String = "category_screen/{categoryId}/{categoryIds}?contentId={contentId}"

    /**
     * The order of the entries in this list differs from the route's order. Arguments are matched
     * by name, not by position.
     */
    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("categoryId") {
                type = DestinationsStringNavType
            },
            navArgument("contentId") {
                type = DestinationsIntNavType
                // Only contentId may be null. The other two arguments are not nullable and have no
                // default, so every route must supply them.
                nullable = true
            },
            navArgument("categoryIds") {
                type = DestinationsStringArrayListNavType
            },
        )

    override fun argsFrom(bundle: Bundle?) = CategoryScreenNavArgs(
        categoryId = bundle.run {
            // safeGet yields null when the key is absent, and the elvis throw turns that into a
            // hard failure for this required argument.
            DestinationsStringNavType.safeGet(this, "categoryId")
                ?: throw RuntimeException("'categoryId' argument is mandatory, but was not present!")
        },
        contentId = bundle.run {
            // No elvis here, so a missing contentId simply becomes null in the args.
            DestinationsIntNavType.safeGet(this, "contentId")
        },
        categoryIds = bundle.run {
            DestinationsStringArrayListNavType.safeGet(this, "categoryIds")
                ?: throw RuntimeException("'categoryIds' argument is mandatory, but was not present!")
        },
    )

    /**
     * Reads the same three keys from a SavedStateHandle, with the same rules: the two required
     * ones throw when absent and contentId may be null.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): CategoryScreenNavArgs {
        return CategoryScreenNavArgs(
            categoryId = savedStateHandle.run {
                DestinationsStringNavType.get(this, "categoryId")
                    ?: throw RuntimeException("'categoryId' argument is mandatory, but was not present!")
            },
            contentId = savedStateHandle.run {
                DestinationsIntNavType.get(this, "contentId")
            },
            categoryIds = savedStateHandle.run {
                DestinationsStringArrayListNavType.get(this, "categoryIds")
                    ?: throw RuntimeException("'categoryIds' argument is mandatory, but was not present!")
            },
        )
    }

    @Composable
    override fun DestinationScope<CategoryScreenNavArgs>.Content() {
        val navigator: DestinationsNavigator = destinationsNavigator
        val dependenciesContainer = buildDependencies()
        CategoryScreen(
            dependenciesContainer.require<MainViewModel>(),
            dependenciesContainer.require<CategoryViewModel>(),
            navigator,
        )
    }

    /**
     * Forwards to the operator overload so every Direction is built in one place.
     */
    override fun invoke(navArgs: CategoryScreenNavArgs): Direction = with(navArgs) {
        invoke(categoryId = categoryId, contentId = contentId, categoryIds = categoryIds)
    }

    operator fun invoke(
        categoryId: String,
        contentId: Int?,
        categoryIds: ArrayList<String>,
    ): Direction {
        val baseRoute = baseRoute
        // The route is built in three steps: baseRoute, then "/", then both path placeholders
        // replaced, then "?contentId=" with the serialized Int. For example, categoryId "a",
        // categoryIds ["x","y"] and contentId 5 give "category_screen/" + ser("a") + "/" +
        // ser(list) + "?contentId=" + ser(5).
        return Direction(
            route = baseRoute
                .plus("/")
                .plus("{categoryId}/{categoryIds}"
                    .replace(
                        oldValue = "{categoryId}",
                        newValue = DestinationsStringNavType.serializeValue("categoryId", categoryId),
                    )
                    .replace(
                        oldValue = "{categoryIds}",
                        newValue = DestinationsStringArrayListNavType.serializeValue(categoryIds),
                    ))
                .plus(
                    "?"
                        .plus("contentId={contentId}"
                            .replace(
                                oldValue = "{contentId}",
                                newValue = DestinationsIntNavType.serializeValue(contentId),
                            ))
                ),
        )
    }
}
