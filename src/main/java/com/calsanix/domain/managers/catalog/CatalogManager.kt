/*
 * Looks up categories in two trees that the catalog service returns for the current market: nested
 * categories and rooms. getCategory, getParentCategory and isSubCategory each fetch both trees at
 * the same time on the IO dispatcher. Each fetch stores its failure in a local err variable or its
 * list in a local variable. Each then searches the nested categories before the rooms, using the
 * private recursive helpers. A match in either tree is returned even when the other fetch failed.
 * The stored error is returned only when nothing matched.
 */
package com.calsanix.domain.managers.catalog

import com.calsanix.api.services.catalog.ICatalogService
import com.calsanix.core.extensions.nullIfEmpty
import com.calsanix.domain.extensions.Culture
import com.calsanix.domain.extensions.toManagerResult
import com.calsanix.domain.managers.ManagerResult
import com.calsanix.domain.model.search.Category
import com.calsanix.domain.model.settings.ISettings
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

internal class CatalogManager @Inject constructor(
    private val catalogService: ICatalogService,
    private val settings: ISettings,
) : ICatalogManager {

    // Matches by category id (and content id when given), or by content id alone when no category id is given.
    private fun getCategory(
        categoryId: String?,
        contentId: Int?,
        category: Category,
        searchInSubCategories: Boolean = true,
    ): Category? {
        // If the ids match but a given contentId differs, nothing is returned here and the search
        // goes on into children. For example, categoryId "a" with contentId 5 against a category
        // with id "a" and contentId 7 continues downward.
        if (category.categoryId == categoryId) {
            if (contentId == null) return category
            if (contentId == category.contentId) return category
        }

        // Only when no categoryId is given does contentId alone decide a match. A non-null
        // categoryId that differs never matches on contentId.
        if (categoryId == null && contentId != null) {
            if (contentId == category.contentId) return category
        }

        // Depth-first and pre-order: the first match in list order wins. The recursive call takes
        // the default true, so once descent begins, every deeper level is searched.
        if (searchInSubCategories) {
            category.subCategories.forEach { subCategory ->
                getCategory(
                    categoryId,
                    contentId,
                    subCategory,
                )?.let { return it }
            }
        }

        return null
    }

    /**
     * Compares only categoryId, not contentId. It returns the first category, in depth-first
     * order, that has a direct child with the child's id. A category at the top of a tree is never
     * found as a child, so it yields null.
     */
    private fun getParentCategory(category: Category, child: Category): Category? {
        category.subCategories.forEach { subCategory ->
            if (subCategory.categoryId == child.categoryId) {
                // A labeled return inside the forEach lambda leaves the whole function, not just
                // the current iteration.
                return@getParentCategory category
            }
            getParentCategory(subCategory, child)?.let {
                return@getParentCategory it
            }
        }

        return null
    }

    override suspend fun getCategory(
        categoryId: String?,
        contentId: Int?,
    ): ManagerResult<Category?> = withContext(Dispatchers.IO) {
        // These three variables are written from both async blocks. If both fetches fail,
        // whichever block assigns err last decides which error is kept.
        var err: ManagerResult.Error? = null
        var subCategories: List<Category> = emptyList()
        var rooms: List<Category> = emptyList()

        // awaitAll suspends until both fetches finish, so the lists below are complete or still
        // empty when they are read.
        listOf(
            async {
                getNestedCategories().apply {
                    when (this) {
                        is ManagerResult.Error -> {
                            err = this
                        }
                        is ManagerResult.Success -> {
                            subCategories = data
                        }
                    }
                }
            },
            async {
                getRooms().apply {
                    when (this) {
                        is ManagerResult.Error -> {
                            err = this
                        }
                        is ManagerResult.Success -> {
                            rooms = data
                        }
                    }
                }
            },
        ).awaitAll()

        // nullIfEmpty makes an empty categoryId count as absent, which turns on the match by
        // contentId alone.
        subCategories.forEach { category ->
            getCategory(
                categoryId.nullIfEmpty(),
                contentId,
                category,
            )?.let {
                return@withContext ManagerResult.Success(it)
            }
        }
        rooms.forEach { category ->
            getCategory(
                categoryId.nullIfEmpty(),
                contentId,
                category,
            )?.let {
                return@withContext ManagerResult.Success(it)
            }
        }

        // A failed fetch is reported only after neither tree produced a match.
        err?.let { return@withContext it }

        // Success with null means neither tree held a match.
        ManagerResult.Success(null)
    }

    override suspend fun getParentCategory(child: Category): ManagerResult<Category?> {
        return withContext(Dispatchers.IO) {
            var err: ManagerResult.Error? = null
            var subCategories: List<Category> = emptyList()
            var rooms: List<Category> = emptyList()

            listOf(
                async {
                    getNestedCategories().apply {
                        when (this) {
                            is ManagerResult.Error -> {
                                err = this
                            }
                            is ManagerResult.Success -> {
                                subCategories = data
                            }
                        }
                    }
                },
                async {
                    getRooms().apply {
                        when (this) {
                            is ManagerResult.Error -> {
                                err = this
                            }
                            is ManagerResult.Success -> {
                                rooms = data
                            }
                        }
                    }
                },
            ).awaitAll()

            // Nested categories are searched first, so a parent found there hides any parent with
            // the same child id among the rooms.
            subCategories.forEach { category ->
                getParentCategory(category, child)?.let {
                    return@withContext ManagerResult.Success(it)
                }
            }

            rooms.forEach { category ->
                getParentCategory(category, child)?.let {
                    return@withContext ManagerResult.Success(it)
                }
            }

            // As in getCategory, the error surfaces only when no parent was found.
            err?.let { return@withContext it }

            ManagerResult.Success(null)
        }
    }

    /**
     * settings.market is read on every call, so a market change takes effect on the next lookup.
     */
    override suspend fun getNestedCategories(): ManagerResult<List<Category>> =
        catalogService.getNestedCategories(Culture(settings.market)).toManagerResult {
            it.map { category ->
                Category(category, 0)
            }
        }

    /**
     * Rooms are mapped with the one-argument Category constructor, unlike the nested categories
     * above.
     */
    override suspend fun getRooms(): ManagerResult<List<Category>> =
        catalogService.getRooms(Culture(settings.market)).toManagerResult {
            it.map { category ->
                Category(category)
            }
        }

    override suspend fun isSubCategory(
        categoryId: String?,
        contentId: Int?,
    ): ManagerResult<Boolean> = withContext(Dispatchers.IO) {
        var err: ManagerResult.Error? = null
        var subCategories: List<Category> = emptyList()
        var rooms: List<Category> = emptyList()

        listOf(
            async {
                getNestedCategories().apply {
                    when (this) {
                        is ManagerResult.Error -> {
                            err = this
                        }
                        is ManagerResult.Success -> {
                            subCategories = data
                        }
                    }
                }
            },
            async {
                getRooms().apply {
                    when (this) {
                        is ManagerResult.Error -> {
                            err = this
                        }
                        is ManagerResult.Success -> {
                            rooms = data
                        }
                    }
                }
            },
        ).awaitAll()

        // A match among the top-level categories or anywhere in the rooms means it is not a sub category.
        subCategories.forEach { category ->
            getCategory(
                categoryId.nullIfEmpty(),
                contentId,
                category,
                false,
            )?.let {
                // Because false is passed, only the top-level nested categories are compared here,
                // never their children.
                return@withContext ManagerResult.Success(false)
            }
        }
        rooms.forEach { category ->
            getCategory(
                categoryId.nullIfEmpty(),
                contentId,
                category,
            )?.let {
                // Rooms are searched at every depth, so any match in the rooms tree gives false.
                return@withContext ManagerResult.Success(false)
            }
        }

        // If either fetch failed and nothing matched, the error is returned in place of true.
        err?.let { return@withContext it }

        // True is also returned for ids found nowhere when both fetches succeeded, because only
        // top-level and room matches are checked.
        ManagerResult.Success(true)
    }
}
