/*
 * Renders one category tile in a row: an optional image above an uppercase title, in a column that
 * shares the row's width with its siblings. While isLoading is true, the title is drawn with the
 * skeleton modifier and taps are dropped. Otherwise a tap passes this category to
 * navigateToCategory. The click handler and semantics come from clickableAndClearAndSetSemantics,
 * which receives the plain title.
 */
package com.calsanix.ui.views.screens.browsecategories.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

import com.calsanix.domain.model.search.Category
import com.calsanix.extensions.clickableAndClearAndSetSemantics
import com.calsanix.managers.ImageProcessorManager
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.categoryNavigation
import com.calsanix.ui.views.reusable.AsyncImageView
import com.calsanix.ui.views.reusable.modifiers.skeleton

@Composable
fun RowScope.RoomView(
    category: Category,
    isLoading: Boolean,
    navigateToCategory: (Category) -> Unit
) {
    val title = category.title.value
    Column(
        modifier = Modifier
            .background(AppColor.sand10)
            .weight(1f)
            .clickableAndClearAndSetSemantics(
                {
                    // Clicks are ignored while the skeleton placeholder is shown
                    if (!isLoading) {
                        navigateToCategory(category)
                    }
                },
                title,
                null
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val imageUrl = category.imageUrl
        // Tiles without an image skip both the image and the 8dp spacer, so the title sits at the
        // top of the tile.
        if (imageUrl != null) {
            AsyncImageView(
                url = imageUrl,
                contentDescription = category.title.value,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1.4047619f),
                contentScale = ContentScale.FillWidth,
                format = ImageProcessorManager.Format.PNG,
                resize = ImageProcessorManager.Resize.Crop
            )
            Spacer(modifier = Modifier.height(8.dp))
        }
        Text(
            text = category.title.multilineValue.uppercase(),
            modifier = Modifier.skeleton(isLoading, AppColor.sand20),
            color = AppColor.brown80,
            style = categoryNavigation
        )
    }
}
