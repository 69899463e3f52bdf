/*
 * Shows a horizontally scrolling row of tappable sub-category tiles (circular image plus uppercase
 * title) for a category, leaving out those hidden from navigation. An invisible SubcomposeLayout
 * measures every tile to find the tallest one, and that height sets the row height. An
 * onGloballyPositioned callback on the surrounding Box recomputes the tile width from the row's
 * measured width. Both values are remembered state, so changing either recomposes the row and
 * measures the tiles again. Tapping a tile passes its Category to navigateToSubCategory.
 */
package com.calsanix.ui.views.screens.category.views

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.calsanix.domain.model.search.Category
import com.calsanix.extensions.dpToPx
import com.calsanix.extensions.pxToDp
import com.calsanix.managers.ImageProcessorManager
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.subHeader1
import com.calsanix.ui.views.reusable.AsyncImageView

@Composable
fun CategoryTopView(
    category: Category,
    navigateToSubCategory: (Category) -> Unit,
) {
    val listState = rememberLazyListState()
    val density = LocalDensity.current

    // Starts at zero, so until the measuring pass writes it, the row is only its 24.dp top padding
    // tall.
    var categoryMaxHeight by remember { mutableStateOf(0.dp) }
    // The 88.dp default is also the base width passed to calculateCategoryViewWidth.
    var categoryWidth by remember { mutableStateOf(88.dp) }

    val categories = category
        .subCategories
        .filterNot { it.hideInNavigation }

    // Calculate CategoryView height
    SubcomposeLayout(measurePolicy = { _ ->
        categories.forEach { item ->
            subcompose(item.categoryId) {
                // Each tile is measured with unbounded Constraints(), giving its natural height at
                // the current categoryWidth.
                CategoryView(
                    subCategory = item,
                    width = categoryWidth,
                    navigateToSubCategory = navigateToSubCategory
                )
            }
                .maxOfOrNull { it.measure(Constraints()).height }
                ?.let { height ->
                    val heightDp = with(density) { height.toDp() }
                    // The stored height only ever grows, so a later narrower or shorter tile never
                    // lowers it.
                    if (heightDp > categoryMaxHeight) {
                        categoryMaxHeight = heightDp
                    }
                }
        }

        layout(0, 0) {}
    })

    val horizontalPadding = 12.dp
    val itemSpacing = 20.dp
    // The callback runs after layout; writing categoryWidth recomposes the tiles at the new width,
    // and the measuring pass may then raise categoryMaxHeight.
    Box(
        modifier = Modifier.onGloballyPositioned { layout ->
            categoryWidth = calculateCategoryViewWidth(
                layout.size.width.pxToDp(),
                88.dp, categories.size, itemSpacing, horizontalPadding
            )
        },
        contentAlignment = Alignment.TopStart,
    ) {
        LazyRow(
            modifier = Modifier
                .fillMaxWidth()
                .height(categoryMaxHeight + 24.dp)
                .padding(top = 24.dp),
            state = listState,
            contentPadding = PaddingValues(horizontal = horizontalPadding),
            horizontalArrangement = Arrangement.spacedBy(itemSpacing, Alignment.CenterHorizontally),
        ) {
            items(
                count = categories.size,
            ) {
                val item = categories[it]
                CategoryView(item, categoryWidth, navigateToSubCategory)
            }
        }
    }
}

@Composable
private fun CategoryView(
    subCategory: Category,
    width: Dp,
    navigateToSubCategory: (Category) -> Unit = {},
) {
    val imageUrl = subCategory.imageUrl

    Column(
        modifier = Modifier
            .width(width)
            .composed {
                // composed gives each tile its own remembered interaction source; indication =
                // null shows no ripple on tap.
                clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                ) { navigateToSubCategory(subCategory) }
            }
            .clearAndSetSemantics {
                // clearAndSetSemantics drops the children's semantics, so accessibility services
                // read only the title, not the image description.
                contentDescription = subCategory.title.multilineValue
            },
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterVertically),
    ) {
        Box(
            modifier = Modifier
                .size(width)
                .clip(CircleShape)
                .background(AppColor.sand40),
            contentAlignment = Alignment.Center
        ) {
            if (imageUrl != null) {
                // The image is requested at 64.dp in pixels, whatever its displayed size of width
                // minus 24.dp.
                AsyncImageView(
                    url = imageUrl,
                    contentDescription = subCategory.title.value,
                    modifier = Modifier.size(width - 24.dp),
                    contentScale = ContentScale.Fit,
                    backgroundColor = AppColor.sand40,
                    width = 64.dp.dpToPx().toDouble(),
                    height = 64.dp.dpToPx().toDouble(),
                    format = ImageProcessorManager.Format.PNG,
                )
            }
        }

        Text(
            text = subCategory.title.multilineValue.uppercase(),
            modifier = Modifier.fillMaxWidth(),
            color = AppColor.brown80,
            textAlign = TextAlign.Center,
            style = subHeader1,
        )
    }
}

/**
 * Returns the base width if every item fits in the row; otherwise it may resize tiles so the row
 * shows a whole number of items plus about half of one.
 */
private fun calculateCategoryViewWidth(
    rowWidth: Dp,
    categoryWidth: Dp,
    itemsCount: Int,
    itemSpacing: Dp,
    horizontalPadding: Dp,
): Dp {
    // Total row width with every tile at base width; padding is counted once.
    val maxWidth = (categoryWidth * itemsCount) +
            (itemSpacing * (itemsCount - 1)) +
            horizontalPadding
    return if (maxWidth > rowWidth) {
        val internalWidth = categoryWidth + itemSpacing
        // Example: rowWidth 420, base 88, spacing 20, padding 12 gives internalWidth 108 and
        // newRowWidth 418.
        val newRowWidth = rowWidth - (horizontalPadding - itemSpacing / 2)
        val itemsInRow = newRowWidth / internalWidth
        // 418 / 108 = 3.87, so the rounded count is 3.5.
        val itemsInRowRounded = itemsInRow.toInt() + 0.5
        // Fraction of one item slot left over after the whole items
        val idealCount = newRowWidth.value % internalWidth.value / internalWidth.value

        // Here 418 % 108 = 94 and 94 / 108 = 0.87, which is above 0.7, so the width is recomputed;
        // a leftover between 0.3 and 0.7 already shows a partial item, so the base width is kept.
        if (idealCount > 0.7 || idealCount < 0.3) {
            // Continuing the example: 418 / 3.5 - 20 = 99.4.dp per tile.
            Dp((newRowWidth.value / itemsInRowRounded - itemSpacing.value).toFloat())
        } else {
            categoryWidth
        }
    } else {
        categoryWidth
    }
}
