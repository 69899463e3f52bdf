/*
 * Renders one tappable category tile as a fixed-height, sand-coloured box. Inside is a row with
 * the uppercased title at the start and an optional image at the end. While isLoading is true, the
 * title gets a skeleton placeholder and taps are ignored, so navigateToCategory runs only for
 * loaded data.
 */
package com.calsanix.ui.views.screens.browsecategories.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.calsanix.domain.model.search.Category
import com.calsanix.extensions.clickableAndClearAndSetSemantics
import com.calsanix.managers.ImageProcessorManager
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.Spacing
import com.calsanix.ui.views.global.theme.brandonTypography
import com.calsanix.ui.views.reusable.AsyncImageView
import com.calsanix.ui.views.reusable.modifiers.skeleton

/**
 * Stateless: everything shown comes from category and isLoading, and navigation is left to the
 * caller through navigateToCategory.
 */
@Composable
fun CategoryRowView(
    category: Category,
    isLoading: Boolean,
    navigateToCategory: (Category) -> Unit
) {
    // Padding comes before background in the chain, so the colour fills only the inset area and
    // leaves a 16dp gap on each side.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .height(96.dp)
            .background(color = AppColor.sand40),
        contentAlignment = Alignment.Center,
    ) {
        // The whole inner row is the click target, with the plain title as its semantics text. The
        // lambda checks the isLoading captured in this composition, so a tap on a placeholder row
        // does nothing.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickableAndClearAndSetSemantics(
                    { if (isLoading.not()) navigateToCategory(category) },
                    category.title.value,
                    null,
                )
                .padding(horizontal = Spacing.Pt24.value, vertical = Spacing.Pt12.value),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Only the visible text is uppercased. The semantics and the image description keep
            // the original title, and a single line with ellipsis stops long titles from wrapping
            // inside the fixed height.
            Text(
                text = category.title.value.uppercase(),
                modifier = Modifier
                    .skeleton(
                        isLoading = isLoading,
                        color = AppColor.sand20,
                    ),
                style = brandonTypography.h3,
                color = AppColor.brown80,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            // The weighted spacer takes the width left after the title, which pushes the image to
            // the end edge.
            Spacer(modifier = Modifier.weight(1f))
            // With a null imageUrl no image is drawn, and the row holds only the title and spacer.
            category.imageUrl?.let { imageUrl ->
                AsyncImageView(
                    url = imageUrl,
                    format = ImageProcessorManager.Format.PNG,
                    contentDescription = category.title.value,
                    modifier = Modifier.size(72.dp),
                    contentScale = ContentScale.Fit,
                )
            }
        }
    }
}
