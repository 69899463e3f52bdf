/*
 * Builds the header of a category screen inside a lazy list: an item holding the category image,
 * then a sticky row of tab buttons for switching between the category and its subcategories. The
 * screen owns the selection and passes it in as a category id plus a content id. Tapping an
 * unselected tab reports the chosen Category through onChange. The row then scrolls so the tapped
 * tab stays in view. The selected tab is redrawn once the caller passes back the new ids.
 */
package com.calsanix.ui.views.screens.category.views

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.calsanix.R
import com.calsanix.domain.model.search.Category
import com.calsanix.extensions.accessibilityHeight
import com.calsanix.extensions.dpToPx
import com.calsanix.managers.ImageProcessorManager
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.categoryNavigation
import com.calsanix.ui.views.reusable.AsyncImageView
import kotlinx.coroutines.launch

/**
 * Lays out the tab row: a leading "show all" tab for the parent category, then one tab per
 * subcategory not marked hideInNavigation. The list state and coroutine scope are remembered so
 * scroll position survives recomposition and scroll animations can run from click handlers.
 */
@Composable
private fun SubCategoriesRow(selectedCategoryId: String?, category: Category, selectedContentId: Int?, onChange: (category: Category) -> Unit) {
    val listState: LazyListState = rememberLazyListState()
    val scope = rememberCoroutineScope()
    LazyRow(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppColor.sand10)
            .padding(bottom = 8.dp),
        state = listState,
        contentPadding = PaddingValues(horizontal = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp, alignment = Alignment.CenterHorizontally)
    ) {
        item {
            // The "show all" tab counts as selected when nothing is selected yet, or when both ids
            // match the parent category itself.
            val isSelected = selectedCategoryId == null || (selectedCategoryId == category.categoryId && selectedContentId == category.contentId)
            TabButton(
                subCategory = null,
                selected = isSelected,
                onClick = {
                    if (!isSelected) {
                        // Tapping "show all" selects the parent category and scrolls back to the
                        // row start.
                        onChange(category)
                        scope.launch {
                            listState.animateScrollToItem(0)
                        }
                    }
                }
            )
        }
    
        // The index here counts only visible subcategories. Because of the leading "show all"
        // item, subcategory index i sits at LazyRow item i + 1.
        itemsIndexed(
            category.subCategories.filter { !it.hideInNavigation }
        ) { index, subCategory ->
            val isSelected = (selectedCategoryId == subCategory.categoryId && selectedContentId == subCategory.contentId)
            TabButton(
                subCategory,
                isSelected,
                onClick = { selectedSubCategory ->
                    if (!isSelected && selectedSubCategory != null) {
                        onChange(selectedSubCategory)
                        scope.launch {
                            // Centre the tapped tab if it is visible, otherwise jump to it
                            listState.layoutInfo.visibleItemsInfo
                                .firstOrNull { it.index == index + 1 }
                                ?.let { itemInfo ->
                                    val center = listState.layoutInfo.viewportEndOffset / 2
                                    // For example, with viewportEndOffset 1000, the centre is 500.
                                    // A tab at offset 700 with size 200 has its centre at 800, so
                                    // the row scrolls by 800 - 500 + 12 = 312 pixels.
                                    val childCenter = itemInfo.offset + itemInfo.size / 2
                                    listState.animateScrollBy((childCenter - center + 12).toFloat())
                                } ?: listState.animateScrollToItem(index)
                        }
                    }
                }
            )
        }
    }
}

/**
 * A single tab. A null subCategory stands for the "show all" tab. Selection only swaps the
 * background and content colours.
 */
@Composable
internal fun TabButton(subCategory: Category?, selected: Boolean, onClick: (subCategory: Category?) -> Unit) {
    Button(
        modifier = Modifier.accessibilityHeight(40.dp),
        onClick = { onClick(subCategory) },
        shape = RoundedCornerShape(5.dp),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = if (selected) AppColor.brown80 else AppColor.sand20,
            contentColor = if (selected) AppColor.sand10 else AppColor.brown80
        ),
        elevation = null,
        contentPadding = PaddingValues(0.dp)
    ) {
        // Uses the subcategory's multiline title, or falls back to the localized "show all" string
        // when there is no subcategory or title. The label is always uppercased.
        Text(
            text = (subCategory?.title?.multilineValue ?: stringResource(R.string.category_top_view_show_all)).uppercase(),
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 10.dp),
            style = categoryNavigation
        )
    }
}

/**
 * Adds one item and, when needed, one sticky header to the caller's lazy list. Call it inside a
 * LazyColumn or similar builder so the tab row stays pinned while the content below scrolls.
 */
fun LazyListScope.subCategoryTopView(category: Category, selectedCategoryId: String?, selectedContentId: Int?, onChange: (category: Category) -> Unit) {
    item {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(AppColor.sand10)
                .padding(
                    top = 8.dp,
                    bottom = if (category.subCategories.isEmpty()) 0.dp else 32.dp
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The image is omitted entirely when imageUrl is null. The Column then keeps only its
            // top padding, plus 32 dp of bottom padding when subCategories is non-empty.
            category.imageUrl?.let { imageUrl ->
                AsyncImageView(
                    url = imageUrl,
                    contentDescription = category.title?.value,
                    modifier = Modifier.size(120.dp),
                    backgroundColor = AppColor.sand10,
                    loadingColor = AppColor.sand10,
                    width = 120.dp.dpToPx().toDouble(),
                    format = ImageProcessorManager.Format.PNG,
                )
            }
        }
    }

    // The sticky tab row appears only if at least one subcategory is visible. If every subcategory
    // is hidden, the 32 dp bottom padding above still applies but no row is shown.
    if (category.subCategories.any { !it.hideInNavigation }) {
        stickyHeader {
            SubCategoriesRow(selectedCategoryId, category, selectedContentId, onChange)
        }
    }
}
