/*
 * Builds one scrolling list: caller-supplied header items scroll away, a row of tabs then stays
 * pinned at the top, and below it the selected tab adds its own items to the same list. The
 * selected index lives in the caller's currentPage state. Reading that state during composition
 * makes both the tab row and the content recompose when a tab writes a new index. Header, tabs and
 * content share one LazyListState, so the caller can observe or drive the scrolling of all of them
 * together.
 */
package com.calsanix.ui.views.global.navigation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Icon
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.button
import kotlinx.collections.immutable.ImmutableList

/**
 * One list holding the header items, a sticky row with one tab per [TabItem], and the content of
 * the selected tab. currentPage holds the index of the selected tab; selecting a tab sets it and
 * then calls spacerHeader.
 */
@Composable
fun TabMenuView(
    tabs: ImmutableList<TabItem>,
    tabsTopPadding: Dp,
    currentPage: MutableState<Int>,
    lazyListState: LazyListState = rememberLazyListState(),
    headerComposable: LazyListScope.() -> Unit = {},
    spacerHeader: () -> Unit = {},
    bottomContentPadding: PaddingValues = PaddingValues(),
) {
    // The list state and padding come from the caller; the default PaddingValues() adds no
    // padding.
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        state = lazyListState,
        contentPadding = bottomContentPadding,
    ) {
        // Header items are emitted first, so they sit above the sticky row and scroll out of view.
        headerComposable()

        // stickyHeader keeps the tab row pinned at the top once the header items have scrolled
        // away.
        stickyHeader {
            // The background is applied before the padding, so the top padding area above the tabs
            // is also filled with sand20.
            TabRow(
                selectedTabIndex = currentPage.value,
                modifier = Modifier
                    .background(AppColor.sand20)
                    .padding(top = tabsTopPadding),
                backgroundColor = AppColor.sand20,
                contentColor = AppColor.brown80,
            ) {
                // A tab's position in the list is the index written to currentPage, so reordering
                // tabs changes which index selects which tab.
                tabs.forEachIndexed { index, tab ->
                    val title = stringResource(tab.title).uppercase()
                    // onClick writes the index before calling spacerHeader, so the callback
                    // already sees the new page; a tab with no icon passes a null icon slot.
                    Tab(
                        selected = currentPage.value == index,
                        onClick = {
                            currentPage.value = index
                            spacerHeader()
                        },
                        text = {
                            // The count, when there is one, follows the title in brackets.
                            Text(
                                text = tab.count?.let { "$title ($it)" } ?: title,
                                style = button,
                            )
                        },
                        icon = tab.icon?.let { icon ->
                            { Icon(painter = painterResource(icon), contentDescription = null) }
                        },
                    )
                }
            }
        }

        // currentPage must stay within 0 until tabs.size; with three tabs it holds 0, 1 or 2. The
        // content receives this list scope, so its items follow the sticky row.
        tabs[currentPage.value].content(this)
    }
}
