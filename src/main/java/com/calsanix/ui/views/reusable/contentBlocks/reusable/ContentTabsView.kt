/*
 * Adds a tabbed section to a lazy list: a sticky header with a sand-colored band and a tab row,
 * then one item holding a horizontal pager that shows either the steps or the material groups. The
 * header and the pager item each build their own pager state through syncedPagerState. The two
 * stay in step only through the shared tabsState flow. A page change in one reports its index
 * through updateContentBlockState, and once the caller publishes that index as currentPage, the
 * other pager animates to it.
 */
package com.calsanix.ui.views.reusable.contentBlocks.reusable

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.LeadingIconTab
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import com.calsanix.R
import com.calsanix.domain.model.contentBlocks.reusable.ContentMaterialGroup
import com.calsanix.domain.model.contentBlocks.reusable.ContentStep
import com.calsanix.extensions.pxToDp
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.button
import com.calsanix.ui.views.reusable.appBarHeight
import com.calsanix.ui.views.reusable.contentBlocks.state.IContentBlockTabsState
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

fun LazyListScope.contentTabsView(
    contentBlockId: String,
    steps: ImmutableList<ContentStep>,
    groups: ImmutableList<ContentMaterialGroup>,
    tabsState: StateFlow<IContentBlockTabsState>,
    onTabSelected: (String) -> Unit,
    @StringRes stepsTitle: Int = R.string.content_steps,
    @StringRes itemsTitle: Int = R.string.content_items,
    @StringRes genericCompleteTitleResId: Int? = null,
    @StringRes genericCompleteSubtitleResId: Int? = null,
    updateContentBlockState: (String, Int) -> Unit
) {
    // The tab list is computed once, outside the composable lambdas, so the tab row and the pager
    // index the same list; for example, no steps and three groups gives [Items], making page 0 the
    // items page with a single tab.
    val tabs = visibleTabs(steps = steps, groups = groups)

    stickyHeader {
        val tabsState by tabsState.collectAsState()

        // The header remembers its own pager state, separate from the one created in the item
        // below, so the index in tabsState is what links them.
        val pagerState = syncedPagerState(
            tabs = tabs,
            updateContentBlockState = updateContentBlockState,
            contentBlockId = contentBlockId,
            externalCurrentPageIndex = tabsState.currentPage
        )

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            //fake app bar
            Box(
                modifier = Modifier
                    .fillMaxWidth(fraction = 1F)
                    .height(
                        WindowInsets.systemBars.getTop(LocalDensity.current).pxToDp() + appBarHeight
                    )
                    .background(color = AppColor.sand10)
            )
            // The band above is as tall as the top system bar inset, converted from pixels to dp,
            // plus appBarHeight. While the header is stuck, the tab row therefore sits below that
            // space.
            Tabs(
                tabs = tabs,
                pagerState = pagerState,
                onTabSelected = onTabSelected,
                stepsTitle = stepsTitle,
                itemsTitle = itemsTitle
            )
        }
    }
    item {
        val tabsState by tabsState.collectAsState()

        // Page i renders tabs[i]; with no tabs the page count is zero and no page is drawn.
        HorizontalPager(
            state = syncedPagerState(
                tabs = tabs,
                updateContentBlockState = updateContentBlockState,
                contentBlockId = contentBlockId,
                externalCurrentPageIndex = tabsState.currentPage
            ),
            verticalAlignment = Alignment.Top
        ) { index ->
            when (tabs[index]) {
                Tab.Steps -> ContentStepsView(
                    steps = steps,
                    genericCompleteTitleResId = genericCompleteTitleResId,
                    genericCompleteSubtitleResId = genericCompleteSubtitleResId
                )

                Tab.Items -> {
                    ContentMaterialGroupsView(
                        groups = groups
                    )
                }
            }
        }
    }
    stickyHeader {
        Spacer(
            modifier = Modifier
        )
    }
}

@Composable
private fun Tabs(
    tabs: ImmutableList<Tab>,
    pagerState: PagerState,
    onTabSelected: (String) -> Unit,
    @StringRes stepsTitle: Int,
    @StringRes itemsTitle: Int
) {
    val coroutineScope = rememberCoroutineScope()

    // An empty tab list draws no tab row.
    if (tabs.isNotEmpty()) TabRow(
        selectedTabIndex = pagerState.currentPage,
        modifier = Modifier.background(
            color = AppColor.sand10
        ),
        backgroundColor = AppColor.sand10,
        contentColor = AppColor.brown80,
        divider = {}
    ) {
        tabs.forEachIndexed { index, tab ->
            val tabName = stringResource(
                if (tab == Tab.Steps) stepsTitle else itemsTitle
            ).uppercase()

            LeadingIconTab(
                selected = pagerState.currentPage == index,
                onClick = remember(onTabSelected, tabName, coroutineScope, pagerState, index) {
                    {
                        // The callback receives the localized, uppercased title rather than the
                        // index. The new index reaches external state through syncedPagerState's
                        // first effect once the pager's current page changes.
                        onTabSelected(tabName)
                        coroutineScope.launch {
                            pagerState.animateScrollToPage(index)
                        }
                    }
                },
                text = {
                    Text(
                        text = tabName,
                        textAlign = TextAlign.Center,
                        style = button
                    )
                },
                icon = {}
            )
        }
    }
    HorizontalPager(
        state = pagerState,
        verticalAlignment = Alignment.Top
    ) { }
}

@Composable
private fun syncedPagerState(
    tabs: ImmutableList<Tab>,
    updateContentBlockState: (String, Int) -> Unit,
    contentBlockId: String,
    externalCurrentPageIndex: Int
): PagerState {
    // The page count is read through a lambda, so it follows tabs.size.
    val pagerState = rememberPagerState(
        pageCount = { tabs.size }
    )

    // Update external state when pager page changes
    LaunchedEffect(pagerState.currentPage) {
        // This guard keeps the two effects from echoing each other. After the second effect
        // scrolls to an externally set index, currentPage already equals it, so nothing is written
        // back. The check uses externalCurrentPageIndex as captured when this effect started.
        if (externalCurrentPageIndex != pagerState.currentPage) {
            updateContentBlockState(
                contentBlockId,
                pagerState.currentPage
            )
        }
    }

    // Update pager page when state changes externally
    LaunchedEffect(externalCurrentPageIndex) {
        // For example, tabsState.currentPage becomes 1 while this pager shows 0, so it animates to
        // 1; the first effect then sees 1 equal to 1 and stays quiet.
        if (externalCurrentPageIndex != pagerState.currentPage) {
            pagerState.animateScrollToPage(externalCurrentPageIndex)
        }
    }
    return pagerState
}

private fun visibleTabs(
    steps: ImmutableList<ContentStep>,
    groups: ImmutableList<ContentMaterialGroup>
) = buildList {
    // Steps is added before Items, so when both lists have entries Steps is page 0 and Items is
    // page 1.
    if (steps.isNotEmpty()) {
        add(Tab.Steps)
    }
    if (groups.isNotEmpty()) {
        add(Tab.Items)
    }
}.toImmutableList()
