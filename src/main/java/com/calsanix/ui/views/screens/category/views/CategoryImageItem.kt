/*
 * Shows a category's image in a lazy list item as a fixed 120 dp square, requesting a PNG of
 * matching pixel size.
 */
package com.calsanix.ui.views.screens.category.views

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.calsanix.domain.model.search.Category
import com.calsanix.extensions.dpToPx
import com.calsanix.managers.ImageProcessorManager
import com.calsanix.ui.views.reusable.AsyncImageView

@Composable
fun LazyItemScope.CategoryImageItem(category: Category) {
    // Without an image URL nothing is drawn, so the item takes no space.
    val imageUrl = category.imageUrl ?: return

    // Sets both the layout size and the requested pixel dimensions, so the loaded image matches
    // its slot.
    val targetSize = 120.dp

    AsyncImageView(
        url = imageUrl,
        contentDescription = category.title.value,
        modifier = Modifier.size(targetSize),
        backgroundColor = Color.Transparent,
        width = targetSize.dpToPx().toDouble(),
        height = targetSize.dpToPx().toDouble(),
        alpha = 1f,
        format = ImageProcessorManager.Format.PNG,
    )
}
