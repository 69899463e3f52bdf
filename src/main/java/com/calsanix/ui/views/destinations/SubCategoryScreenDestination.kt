/*
 * Describes the sub-category screen as a navigation destination whose arguments fill
 * CategoryScreenNavArgs: a category id, a list of category ids and an optional integer content id.
 * invoke puts the first two into path segments and the content id into a query parameter. argsFrom
 * reverses this from a Bundle or a SavedStateHandle. Content takes the main and category view
 * models from the dependency container and passes them, with the navigator, to SubCategoryScreen.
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
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
import com.calsanix.ui.views.screens.category.CategoryScreenNavArgs
import com.calsanix.ui.views.screens.category.CategoryViewModel
import com.calsanix.ui.views.screens.category.SubCategoryScreen
import com.calsanix.ui.views.screens.main.MainViewModel

object SubCategoryScreenDestination : TypedDestination<CategoryScreenNavArgs> {

    override val baseRoute: String
        get() = "sub_category_screen"

    /**
     * categoryId and categoryIds are path segments and are required. contentId follows the
     * question mark as a query parameter, which matches its nullable declaration in arguments.
     */
    override val route: String
        get() =
            "sub_category_screen/{categoryId}/{categoryIds}?contentId={contentId}"

    @Composable
    override fun DestinationScope<CategoryScreenNavArgs>.Content() {
        val dependenciesContainer = buildDependencies()
        val mainViewModel = dependenciesContainer.require<MainViewModel>()
        val categoryViewModel = dependenciesContainer.require<CategoryViewModel>()
        SubCategoryScreen(
            mainViewModel = mainViewModel,
            viewModel = categoryViewModel,
            navigator = destinationsNavigator
        )
    }

    /**
     * Only categoryId and categoryIds throw when absent. contentId is taken as read, so a missing
     * value reaches the args as null.
     */
    override fun argsFrom(bundle: Bundle?): CategoryScreenNavArgs {
        return CategoryScreenNavArgs(
            categoryId = DestinationsStringNavType.safeGet(bundle, "categoryId")
                ?: throw RuntimeException("'categoryId' argument is mandatory, but was not present!"),
            contentId = DestinationsIntNavType.safeGet(bundle, "contentId"),
            categoryIds = DestinationsStringArrayListNavType.safeGet(bundle, "categoryIds")
                ?: throw RuntimeException("'categoryIds' argument is mandatory, but was not present!"),
        )
    }

    /**
     * Applies the same rules as the Bundle version: the two category arguments are mandatory, and
     * contentId may be null.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): CategoryScreenNavArgs {
        return CategoryScreenNavArgs(
            categoryId = DestinationsStringNavType.get(savedStateHandle, "categoryId")
                ?: throw RuntimeException("'categoryId' argument is mandatory, but was not present!"),
            contentId = DestinationsIntNavType.get(savedStateHandle, "contentId"),
            categoryIds = DestinationsStringArrayListNavType.get(savedStateHandle, "categoryIds")
                ?: throw RuntimeException("'categoryIds' argument is mandatory, but was not present!"),
        )
    }

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("categoryId") {
                type = DestinationsStringNavType
            },
            navArgument("contentId") {
                type = DestinationsIntNavType
                // Declared nullable to agree with the Int? that invoke accepts and both argsFrom
                // methods return.
                nullable = true
            },
            navArgument("categoryIds") {
                type = DestinationsStringArrayListNavType
            }
        )

    override fun invoke(navArgs: CategoryScreenNavArgs): Direction = with(navArgs) {
        invoke(categoryId = categoryId, contentId = contentId, categoryIds = categoryIds)
    }

    operator fun invoke(
        categoryId: String,
        contentId: Int?,
        categoryIds: ArrayList<String>,
    ): Direction {
        // The list is serialized into a single segment after the category id. The contentId query
        // parameter is always appended, even when contentId is null, and DestinationsIntNavType
        // decides how a null value is written.
        val route: String = baseRoute +
            "/" + DestinationsStringNavType.serializeValue("categoryId", categoryId) +
            "/" + DestinationsStringArrayListNavType.serializeValue(categoryIds) +
            "?contentId=" + DestinationsIntNavType.serializeValue(contentId)
        return Direction(route)
    }
}
