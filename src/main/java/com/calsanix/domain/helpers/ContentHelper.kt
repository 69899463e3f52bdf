/*
 * Loads content search results one page at a time into a MutableStateFlow<ContentState> that the
 * caller owns. fetchContent reads the filters and page number from that state and calls the
 * content service with a page size of 40, along with settings values and the signed-in account's
 * details. It then writes the merged items and paging flags back into the same state.
 * clearContentRequest replaces the state with defaults, so the next fetch starts again at page 1.
 */
package com.calsanix.domain.helpers

import com.calsanix.api.services.contentService.IContentService
import com.calsanix.api.services.helpers.ApiResult
import com.calsanix.domain.extensions.Culture
import com.calsanix.domain.extensions.toManagerResult
import com.calsanix.domain.managers.ManagerResult
import com.calsanix.domain.managers.user.IUserManager
import com.calsanix.domain.model.contentBlocks.reusable.ContentPreviewListItem
import com.calsanix.domain.model.settings.ISettings
import com.calsanix.domain.model.user.User
import javax.inject.Inject
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.MutableStateFlow

class ContentHelper @Inject constructor(
    private val contentService: IContentService,
    private val settings: ISettings,
    private val userManager: IUserManager,
) : IContentHelper {
    override fun clearContentRequest(contentState: MutableStateFlow<ContentState>) {
        contentState.value = ContentState()
    }

    override suspend fun fetchContent(
        contentState: MutableStateFlow<ContentState>,
        handleError: suspend (ManagerResult<Nothing>) -> Unit,
    ) {
        // Skip the call while a request is running, or once the first page has arrived and nothing
        // more remains. hasMoreItems starts false, so the hasFetchedInitialResult check is what
        // lets the first call through.
        if (contentState.value.isFetching
            || (!contentState.value.hasMoreItems && contentState.value.hasFetchedInitialResult)
        ) {
            return
        }
        // With no query, type or category there is nothing to search, so the state is left
        // untouched.
        if (contentState.value.query == null
            && contentState.value.type == null
            && contentState.value.categoryId == null
        ) {
            return
        }

        // Set before the suspending call, so any fetch made while this one is suspended returns at
        // the first guard.
        contentState.value = contentState.value.copy(
            isFetching = true
        )
        val result =
            contentService.getSearchResult(
                contentState.value.query,
                contentState.value.type?.dto,
                contentState.value.categoryId,
                contentState.value.page,
                pageSize = 40,
                settings.anonymousId,
                (userManager.state.value.user as? User.Account)?.accountId,
                (userManager.state.value.user as? User.Account)?.accountInfo?.email,
                culture = Culture(settings.market),
            )
        when (result) {
            is ApiResult.Error -> {
                // Only isFetching is reset, and page and items are kept, so the next call retries
                // the same page.
                contentState.value = contentState.value.copy(
                    isFetching = false
                )

                handleError(result.toManagerResult())
            }

            is ApiResult.Success -> {
                // Missing data or results give an empty page rather than an error.
                var items: List<ContentPreviewListItem> = result.data?.results.orEmpty()
                    .mapNotNull { ContentPreviewListItem(it) }
                    .toImmutableList()
                // Page 1 replaces the list and later pages append to it: 40 stored items plus 40
                // new ones give 80.
                if (contentState.value.page > 1) {
                    items = contentState.value.items + items
                }

                contentState.value = contentState.value.copy(
                    isFetching = false,
                    page = contentState.value.page + 1,
                    hasMoreItems = items.size < (result.data?.totalResults ?: 0),
                    hasFetchedInitialResult = true,
                    itemsCount = result.data?.totalResults ?: 0,
                    items = items,
                )
            }
        }
    }
}
